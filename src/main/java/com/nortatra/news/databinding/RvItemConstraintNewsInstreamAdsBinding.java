/*
 * Holds typed references to the root and nine child views of the
 * rv_item_constraint_news_instream_ads layout. Both inflate overloads build the view tree and pass
 * it to bind. bind looks up each child by id in a fixed order. It either returns an instance with
 * every field filled or throws, naming the first id it could not find. Callers then reach the
 * child views through the public final fields, which are set once in the constructor and never
 * reassigned.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

public final class RvItemConstraintNewsInstreamAdsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final ImageView ivAdBg;

  @NonNull
  public final ImageView ivMainNewsChannelShadow;

  @NonNull
  public final ImageView ivNewsTitleShadow;

  @NonNull
  public final LinearLayout llMainNavChannelTitle;

  @NonNull
  public final ConstraintLayout rlAdAdvertiserNormal;

  @NonNull
  public final TextView tvAdAdvertiser;

  @NonNull
  public final TextView tvAdHeadline;

  @NonNull
  public final TextView tvAdLabel;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private RvItemConstraintNewsInstreamAdsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull ImageView ivAdBg,
      @NonNull ImageView ivMainNewsChannelShadow, @NonNull ImageView ivNewsTitleShadow,
      @NonNull LinearLayout llMainNavChannelTitle,
      @NonNull ConstraintLayout rlAdAdvertiserNormal, @NonNull TextView tvAdAdvertiser,
      @NonNull TextView tvAdHeadline, @NonNull TextView tvAdLabel) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.ivAdBg = ivAdBg;
    this.ivMainNewsChannelShadow = ivMainNewsChannelShadow;
    this.ivNewsTitleShadow = ivNewsTitleShadow;
    this.llMainNavChannelTitle = llMainNavChannelTitle;
    this.rlAdAdvertiserNormal = rlAdAdvertiserNormal;
    this.tvAdAdvertiser = tvAdAdvertiser;
    this.tvAdHeadline = tvAdHeadline;
    this.tvAdLabel = tvAdLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemConstraintNewsInstreamAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is attached nowhere;
    // the caller must add it to a view group itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemConstraintNewsInstreamAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done separately below, so passing true with a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.rv_item_constraint_news_instream_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. A layout missing a required child therefore throws only after
    // the root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static RvItemConstraintNewsInstreamAdsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Breaking out of this labelled block skips the return and lands on the throw below, with id
    // still holding the lookup that failed. For example, if iv_ad_bg is absent, the checks stop
    // there and the later ids are never looked up.
    missingId: {
      id = R.id.contentView;
      // Each cast assumes the layout declares that view class. A view with the right id but a
      // different class raises ClassCastException, not the missing-view error.
      ConstraintLayout contentView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.iv_ad_bg;
      ImageView ivAdBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAdBg == null) {
        break missingId;
      }

      id = R.id.iv_main_news_channel_shadow;
      ImageView ivMainNewsChannelShadow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMainNewsChannelShadow == null) {
        break missingId;
      }

      id = R.id.iv_news_title_shadow;
      ImageView ivNewsTitleShadow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNewsTitleShadow == null) {
        break missingId;
      }

      id = R.id.ll_main_nav_channel_title;
      LinearLayout llMainNavChannelTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMainNavChannelTitle == null) {
        break missingId;
      }

      id = R.id.rl_ad_advertiser_normal;
      ConstraintLayout rlAdAdvertiserNormal = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlAdAdvertiserNormal == null) {
        break missingId;
      }

      id = R.id.tv_ad_advertiser;
      TextView tvAdAdvertiser = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAdAdvertiser == null) {
        break missingId;
      }

      id = R.id.tv_ad_headline;
      TextView tvAdHeadline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAdHeadline == null) {
        break missingId;
      }

      id = R.id.tv_ad_label;
      TextView tvAdLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAdLabel == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast requires the root itself to be a
      // ConstraintLayout, otherwise a ClassCastException is thrown here.
      return new RvItemConstraintNewsInstreamAdsBinding((ConstraintLayout) rootView, contentView,
          ivAdBg, ivMainNewsChannelShadow, ivNewsTitleShadow, llMainNavChannelTitle,
          rlAdAdvertiserNormal, tvAdAdvertiser, tvAdHeadline, tvAdLabel);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a readable view name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
