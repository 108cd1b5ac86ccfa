/*
 * Holds typed references to six views of one inflated row layout, so callers reach them as fields
 * rather than searching by id each time. Either inflate overload inflates the layout and passes
 * its top view to bind. bind can also be called directly on a view inflated elsewhere. It resolves
 * the six ids in a fixed order and either builds the instance or throws, so every child field of a
 * returned instance is non-null. All fields are final and set once by the private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemTrackingArticlePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addBtn;

  @NonNull
  public final FrameLayout channelPicLayout;

  @NonNull
  public final ImageView ivItemChannelCenter;

  @NonNull
  public final Guideline shadowLine;

  @NonNull
  public final TextView tvItemChannelCenter;

  @NonNull
  public final View vMainImportantNewsBannerShadow;

  private RvItemTrackingArticlePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addBtn, @NonNull FrameLayout channelPicLayout,
      @NonNull ImageView ivItemChannelCenter, @NonNull Guideline shadowLine,
      @NonNull TextView tvItemChannelCenter, @NonNull View vMainImportantNewsBannerShadow) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.channelPicLayout = channelPicLayout;
    this.ivItemChannelCenter = ivItemChannelCenter;
    this.shadowLine = shadowLine;
    this.tvItemChannelCenter = tvItemChannelCenter;
    this.vMainImportantNewsBannerShadow = vMainImportantNewsBannerShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemTrackingArticlePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the inflated view gets no parent layout params and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemTrackingArticlePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent only supplies layout params, so the
    // call returns the inflated top view itself rather than the parent, and that view is what bind
    // needs.
    View root = inflater.inflate(R.layout.rv_item_tracking_article_preview, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a null parent makes this call throw NullPointerException, so
      // a parent is required in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemTrackingArticlePreviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the one that
      // failed. For example, if addBtn and channelPicLayout are found but iv_item_channel_center
      // is not, the block exits with id equal to R.id.iv_item_channel_center and the later ids are
      // never tried.
      id = R.id.addBtn;
      ImageView addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.channelPicLayout;
      FrameLayout channelPicLayout = ViewBindings.findChildViewById(rootView, id);
      if (channelPicLayout == null) {
        break missingId;
      }

      id = R.id.iv_item_channel_center;
      ImageView ivItemChannelCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivItemChannelCenter == null) {
        break missingId;
      }

      id = R.id.shadowLine;
      Guideline shadowLine = ViewBindings.findChildViewById(rootView, id);
      if (shadowLine == null) {
        break missingId;
      }

      id = R.id.tv_item_channel_center;
      TextView tvItemChannelCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvItemChannelCenter == null) {
        break missingId;
      }

      id = R.id.v_main_important_news_banner_shadow;
      View vMainImportantNewsBannerShadow = ViewBindings.findChildViewById(rootView, id);
      if (vMainImportantNewsBannerShadow == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view. The cast throws ClassCastException if
      // the top view is not a ConstraintLayout.
      return new RvItemTrackingArticlePreviewBinding((ConstraintLayout) rootView, addBtn,
          channelPicLayout, ivItemChannelCenter, shadowLine, tvItemChannelCenter,
          vMainImportantNewsBannerShadow);
    }
    // Runs only after a break. getResourceName turns the numeric id kept in id into its resource
    // name, so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
