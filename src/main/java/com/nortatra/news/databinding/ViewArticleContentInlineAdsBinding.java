/*
 * Binds the inline article ad layout: a FrameLayout root that is itself the ad container, holding
 * one ImageView for the ad. inflate builds the tree and hands the root to bind. bind casts the
 * root for the container, finds the image, and either returns the binding or throws with the
 * missing id's name.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

public final class ViewArticleContentInlineAdsBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Holds the same object as rootView, because bind passes the one cast root for both.
   */
  public final FrameLayout inlineAdsContainer;

  public final ImageView ivArticleInlineAds;

  private ViewArticleContentInlineAdsBinding(final FrameLayout rootView,
      final FrameLayout inlineAdsContainer, final ImageView ivArticleInlineAds) {
    this.rootView = rootView;
    this.inlineAdsContainer = inlineAdsContainer;
    this.ivArticleInlineAds = ivArticleInlineAds;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ViewArticleContentInlineAdsBinding bind(final View rootView) {
    // id holds the id of the view being looked up, for the error message.
    int id;
    missingId: {
      // The root is cast before the lookup, so a wrong root type shows up as ClassCastException
      // rather than as a missing view.
      final FrameLayout inlineAdsContainer = (FrameLayout) rootView;

      id = R.id.iv_article_inline_ads;
      ImageView ivArticleInlineAds = ViewBindings.findChildViewById(rootView, id);
      if (ivArticleInlineAds == null) {
        break missingId;
      }

      return new ViewArticleContentInlineAdsBinding((FrameLayout) rootView, inlineAdsContainer,
          ivArticleInlineAds);
    }
    // Only reached when the image lookup returns null; the message then ends in a name of the form
    // package:id/iv_article_inline_ads.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ViewArticleContentInlineAdsBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewArticleContentInlineAdsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // false keeps the inflater's return value as the inflated root; passing true would return
    // parent. A parent passed with attachToParent true must be non-null for addView below.
    final View root = inflater.inflate(R.layout.view_article_content_inline_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
