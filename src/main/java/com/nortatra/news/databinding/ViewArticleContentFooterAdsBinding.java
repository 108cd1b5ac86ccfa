/*
 * Binds the article footer ad layout, whose FrameLayout root also serves as the ad container and
 * holds one ImageView. inflate creates the tree and passes its root to bind. bind casts the root,
 * looks up the image and builds the binding, or throws with the name of the id it could not find.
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

public final class ViewArticleContentFooterAdsBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Same object as rootView; bind assigns the one cast root to both, so getRoot() and this field
   * are interchangeable.
   */
  public final FrameLayout footerAdsContainer;

  public final ImageView ivArticleFooterAds;

  private ViewArticleContentFooterAdsBinding(final FrameLayout rootView,
      final FrameLayout footerAdsContainer, final ImageView ivArticleFooterAds) {
    this.rootView = rootView;
    this.footerAdsContainer = footerAdsContainer;
    this.ivArticleFooterAds = ivArticleFooterAds;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ViewArticleContentFooterAdsBinding bind(final View rootView) {
    // id holds the id of the view being looked up, for the error message.
    int id;
    missingId: {
      // The container needs no lookup because it is the root itself, so a root that is not a
      // FrameLayout fails here with ClassCastException before any id is searched.
      final FrameLayout footerAdsContainer = (FrameLayout) rootView;

      id = R.id.iv_article_footer_ads;
      ImageView ivArticleFooterAds = ViewBindings.findChildViewById(rootView, id);
      if (ivArticleFooterAds == null) {
        break missingId;
      }

      return new ViewArticleContentFooterAdsBinding((FrameLayout) rootView, footerAdsContainer,
          ivArticleFooterAds);
    }
    // Reached only through break missingId. getResourceName turns the numeric id into a name of
    // the form package:id/iv_article_footer_ads for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ViewArticleContentFooterAdsBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewArticleContentFooterAdsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent. Attaching happens
    // by hand below, and only when a non-null parent is given with attachToParent true.
    final View root = inflater.inflate(R.layout.view_article_content_footer_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
