/*
 * Gives typed access to the views of the activity_whats_new_page layout: a back button, a title
 * text, the navigation bar holding them and a JsBridgeWebView. inflate builds the layout and hands
 * its root to bind, which finds the four required children by id and passes them to the private
 * constructor, so each public field is set once and is non-null. A layout missing any of those ids
 * makes bind throw.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;
import com.nortatra.news.util.jsbridge.JsBridgeWebView;

public final class ActivityWhatsNewPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNavBack;

  @NonNull
  public final RelativeLayout rlWebNav;

  @NonNull
  public final TextView tvWebTitle;

  @NonNull
  public final JsBridgeWebView wvContent;

  private ActivityWhatsNewPageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivNavBack, @NonNull RelativeLayout rlWebNav,
      @NonNull TextView tvWebTitle, @NonNull JsBridgeWebView wvContent) {
    this.rootView = rootView;
    this.ivNavBack = ivNavBack;
    this.rlWebNav = rlWebNav;
    this.tvWebTitle = tvWebTitle;
    this.wvContent = wvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWhatsNewPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWhatsNewPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachToRoot is false and the root is added below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_whats_new_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order iv_nav_back, rl_web_nav, tv_web_title, wv_content, and the first null
   * one ends the search and decides the message.
   */
  @NonNull
  public static ActivityWhatsNewPageBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing, with its id in id.
    int id;
    missingId: {
      id = R.id.iv_nav_back;
      ImageView ivNavBack = ViewBindings.findChildViewById(rootView, id);
      if (ivNavBack == null) {
        break missingId;
      }

      id = R.id.rl_web_nav;
      RelativeLayout rlWebNav = ViewBindings.findChildViewById(rootView, id);
      if (rlWebNav == null) {
        break missingId;
      }

      id = R.id.tv_web_title;
      TextView tvWebTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWebTitle == null) {
        break missingId;
      }

      id = R.id.wv_content;
      JsBridgeWebView wvContent = ViewBindings.findChildViewById(rootView, id);
      if (wvContent == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with ClassCastException if the layout root is
      // another type.
      return new ActivityWhatsNewPageBinding((LinearLayout) rootView, ivNavBack, rlWebNav,
          tvWebTitle, wvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
