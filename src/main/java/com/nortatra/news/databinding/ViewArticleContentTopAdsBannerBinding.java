/*
 * Binds the top ad banner of an article: a RelativeLayout root holding a banner image, a close
 * image and an ad label. inflate builds the tree and passes the root to bind. bind resolves the
 * three views in a fixed order and builds the binding only when all are found, otherwise it throws
 * with the first missing id.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

public final class ViewArticleContentTopAdsBannerBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView ivTopBanner;

  public final ImageView ivTopBannerClose;

  public final TextView tvTopBannerAds;

  private ViewArticleContentTopAdsBannerBinding(final RelativeLayout rootView,
      final ImageView ivTopBanner, final ImageView ivTopBannerClose,
      final TextView tvTopBannerAds) {
    this.rootView = rootView;
    this.ivTopBanner = ivTopBanner;
    this.ivTopBannerClose = ivTopBannerClose;
    this.tvTopBannerAds = tvTopBannerAds;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ViewArticleContentTopAdsBannerBinding bind(final View rootView) {
    // id holds the id of the view being looked up, for the error message.
    int id;
    missingId: {
      // The lookups run in order and stop at the first miss. For example, if iv_top_banner is
      // found but iv_top_banner_close is not, id still holds R.id.iv_top_banner_close when the
      // block exits and the message names that view; tv_top_banner_ads is never searched.
      id = R.id.iv_top_banner;
      ImageView ivTopBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBanner == null) {
        break missingId;
      }

      id = R.id.iv_top_banner_close;
      ImageView ivTopBannerClose = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBannerClose == null) {
        break missingId;
      }

      id = R.id.tv_top_banner_ads;
      TextView tvTopBannerAds = ViewBindings.findChildViewById(rootView, id);
      if (tvTopBannerAds == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a missing view is reported
      // before a wrong root type would be.
      return new ViewArticleContentTopAdsBannerBinding((RelativeLayout) rootView, ivTopBanner,
          ivTopBannerClose, tvTopBannerAds);
    }
    // getResourceName turns the id left in id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ViewArticleContentTopAdsBannerBinding inflate(
      @NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewArticleContentTopAdsBannerBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // false makes the inflater return the banner's own root, not parent; the manual addView below
    // then attaches it when requested, and needs a non-null parent.
    final View root = inflater.inflate(R.layout.view_article_content_top_ads_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
