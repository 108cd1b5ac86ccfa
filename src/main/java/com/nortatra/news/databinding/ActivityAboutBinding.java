/*
 * Binds the views of the activity_about layout to typed fields. inflate builds the view tree from
 * that layout and passes its root to bind, which looks up four views by id before the private
 * constructor stores them. Both entry points end in bind, so each returned instance has all four
 * fields non-null, and a layout lacking any of them fails with an exception instead.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;
import com.nortatra.news.util.jsbridge.JsBridgeWebView;

public final class ActivityAboutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView ivNavBack;

  public final RelativeLayout topLayout;

  public final TextView tvTitle;

  public final JsBridgeWebView wvContent;

  private ActivityAboutBinding(LinearLayout rootView, ImageView ivNavBack,
      RelativeLayout topLayout, TextView tvTitle, JsBridgeWebView wvContent) {
    this.rootView = rootView;
    this.ivNavBack = ivNavBack;
    this.topLayout = topLayout;
    this.tvTitle = tvTitle;
    this.wvContent = wvContent;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityAboutBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not turned into layout params until the
    // caller attaches the returned root somewhere.
    return inflate(inflater, null, false);
  }

  public static ActivityAboutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches here, and attaching happens afterward. A null parent is fine when
    // attachToParent is false, but with true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAboutBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_nav_back;
      ImageView ivNavBack = ViewBindings.findChildViewById(rootView, id);
      if (ivNavBack == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wv_content;
      JsBridgeWebView wvContent = ViewBindings.findChildViewById(rootView, id);
      if (wvContent == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityAboutBinding((LinearLayout) rootView, ivNavBack, topLayout, tvTitle,
          wvContent);
    }
    // Only the first absent id in lookup order is reported. If tv_title and wv_content were both
    // absent, the message would name tv_title, in the package:id/name form that getResourceName
    // returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
