/*
 * Binds the share-edit layout: a LinearLayout root holding seven child views, including an
 * EditText, two ImageViews, a RelativeLayout and three TextViews. The inflate overloads create the
 * tree from R.layout.activity_share_edit and pass it to bind. bind looks up every child by id in a
 * fixed order and builds the object only if all are found. The first missing one triggers a
 * NullPointerException with its resource name.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

public final class ActivityShareEditBinding implements ViewBinding {
  /**
   * The root bind received, exposed through getRoot as a LinearLayout.
   */
  private final LinearLayout rootView;

  public final EditText etShareContent;

  /**
   * Cast to ImageView when assigned, so the layout element under iv_nav_back must be an ImageView
   * or a subclass of it.
   */
  public final ImageView ivNavBack;

  public final ImageView ivSharePic;

  public final RelativeLayout topLayout;

  public final TextView tvSharePlatfromName;

  public final TextView tvShareSend;

  public final TextView tvTextNum;

  private ActivityShareEditBinding(LinearLayout rootView,
      EditText etShareContent, ImageView ivNavBack,
      ImageView ivSharePic, RelativeLayout topLayout,
      TextView tvSharePlatfromName, TextView tvShareSend,
      TextView tvTextNum) {
    this.rootView = rootView;
    this.etShareContent = etShareContent;
    this.ivNavBack = ivNavBack;
    this.ivSharePic = ivSharePic;
    this.topLayout = topLayout;
    this.tvSharePlatfromName = tvSharePlatfromName;
    this.tvShareSend = tvShareSend;
    this.tvTextNum = tvTextNum;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root unattached.
   */
  public static ActivityShareEditBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityShareEditBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the result is the layout's root even when a parent is supplied.
    // That parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_share_edit, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityShareEditBinding bind(View rootView) {
    // Stores the id of the current lookup, so the error can name the missing view.
    int id;
    missingId: {
      // Lookups run top to bottom. With iv_share_pic and tv_text_num both missing, id equals
      // iv_share_pic at the break, and the message names only that view.
      id = R.id.et_share_content;
      EditText etShareContent = ViewBindings.findChildViewById(rootView, R.id.et_share_content);
      if (etShareContent == null) {
        break missingId;
      }

      id = R.id.iv_nav_back;
      ImageView ivNavBack = ViewBindings.findChildViewById(rootView, R.id.iv_nav_back);
      if (ivNavBack == null) {
        break missingId;
      }

      id = R.id.iv_share_pic;
      ImageView ivSharePic = ViewBindings.findChildViewById(rootView, R.id.iv_share_pic);
      if (ivSharePic == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, R.id.top_layout);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_share_platfrom_name;
      TextView tvSharePlatfromName = ViewBindings.findChildViewById(rootView, R.id.tv_share_platfrom_name);
      if (tvSharePlatfromName == null) {
        break missingId;
      }

      id = R.id.tv_share_send;
      TextView tvShareSend = ViewBindings.findChildViewById(rootView, R.id.tv_share_send);
      if (tvShareSend == null) {
        break missingId;
      }

      id = R.id.tv_text_num;
      TextView tvTextNum = ViewBindings.findChildViewById(rootView, R.id.tv_text_num);
      if (tvTextNum == null) {
        break missingId;
      }

      // Only reached once all seven views were found. A root of another type throws
      // ClassCastException here.
      return new ActivityShareEditBinding((LinearLayout) rootView, etShareContent, ivNavBack,
          ivSharePic, topLayout, tvSharePlatfromName, tvShareSend, tvTextNum);
    }
    // Converts the int id into its package:type/entry resource name before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
