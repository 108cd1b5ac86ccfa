/*
 * Binds the rv_item_article_share_platform layout: a FrameLayout root with an ImageView
 * iv_platform_icon and a TextView tv_platform_name. inflate creates the views and defers to bind,
 * which resolves both children in that order and throws on the first one missing.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemArticleSharePlatformBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPlatformIcon;

  @NonNull
  public final TextView tvPlatformName;

  private RvItemArticleSharePlatformBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivPlatformIcon, @NonNull TextView tvPlatformName) {
    this.rootView = rootView;
    this.ivPlatformIcon = ivPlatformIcon;
    this.tvPlatformName = tvPlatformName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemArticleSharePlatformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemArticleSharePlatformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the optional addView below can do it. parent is still
    // used for layout parameters.
    View root = inflater.inflate(R.layout.rv_item_article_share_platform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemArticleSharePlatformBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run icon first, then name. If both are absent, only iv_platform_icon is reported,
    // because the first break skips the second lookup.
    missingId: {
      id = R.id.iv_platform_icon;
      ImageView ivPlatformIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlatformIcon == null) {
        break missingId;
      }

      id = R.id.tv_platform_name;
      TextView tvPlatformName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlatformName == null) {
        break missingId;
      }

      return new RvItemArticleSharePlatformBinding((FrameLayout) rootView, ivPlatformIcon,
          tvPlatformName);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
