/*
 * Wraps an inflated rv_item_constraint_news_editor_recommend layout and exposes its nine required
 * child views as final, typed fields. Callers create it through inflate, which inflates the layout
 * and hands the root to bind, or they call bind on a root they already have. bind checks the views
 * in declaration order and builds the instance only when every view is present; otherwise it
 * throws. The binding only hands out views, and it configures none of them, including the
 * RecyclerView.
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
import androidx.recyclerview.widget.RecyclerView;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemConstraintNewsEditorRecommendBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot and obtained in bind by casting the view passed in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LinearLayout, so this layout's contentView element must be a LinearLayout, or the
   * lookup in bind throws a ClassCastException.
   */
  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final ImageView ivMainNewsBg;

  @NonNull
  public final ImageView ivRecommendDescriptionShadow;

  @NonNull
  public final ImageView ivRecommendTitleShadow;

  @NonNull
  public final LinearLayout llMainNavChannelTitle;

  /**
   * This class sets no adapter or layout manager on the RecyclerView, so the caller must set them
   * before it can show items.
   */
  @NonNull
  public final RecyclerView rlvEditorRecommend;

  /**
   * A ConstraintLayout nested below the root, separate from the root field.
   */
  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView tvEditorRecommendLead;

  @NonNull
  public final TextView tvEditorRecommendTitle;

  /**
   * Private, so an instance exists only after bind has found all nine views non-null.
   */
  private RvItemConstraintNewsEditorRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentView, @NonNull ImageView ivMainNewsBg,
      @NonNull ImageView ivRecommendDescriptionShadow, @NonNull ImageView ivRecommendTitleShadow,
      @NonNull LinearLayout llMainNavChannelTitle, @NonNull RecyclerView rlvEditorRecommend,
      @NonNull ConstraintLayout titleLayout, @NonNull TextView tvEditorRecommendLead,
      @NonNull TextView tvEditorRecommendTitle) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.ivMainNewsBg = ivMainNewsBg;
    this.ivRecommendDescriptionShadow = ivRecommendDescriptionShadow;
    this.ivRecommendTitleShadow = ivRecommendTitleShadow;
    this.llMainNavChannelTitle = llMainNavChannelTitle;
    this.rlvEditorRecommend = rlvEditorRecommend;
    this.titleLayout = titleLayout;
    this.tvEditorRecommendLead = tvEditorRecommendLead;
    this.tvEditorRecommendTitle = tvEditorRecommendTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemConstraintNewsEditorRecommendBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent means the root's layout attributes are not turned into LayoutParams until some
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemConstraintNewsEditorRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's LayoutParams are built for it. attachToRoot stays
    // false, so the call returns the layout root, which bind needs.
    View root = inflater.inflate(R.layout.rv_item_constraint_news_editor_recommend, parent, false);
    // If attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemConstraintNewsEditorRecommendBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds its ID for the error message.
    int id;
    // A failed check breaks out of this labeled block to the throw below. Falling off the end is
    // impossible, because the block ends in a return.
    missingId: {
      id = R.id.contentView;
      // The variable's type fixes the expected class: a view with this ID but another class throws
      // a ClassCastException here, not the NullPointerException below.
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.iv_main_news_bg;
      ImageView ivMainNewsBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMainNewsBg == null) {
        break missingId;
      }

      id = R.id.iv_recommend_description_shadow;
      ImageView ivRecommendDescriptionShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendDescriptionShadow == null) {
        break missingId;
      }

      id = R.id.iv_recommend_title_shadow;
      ImageView ivRecommendTitleShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendTitleShadow == null) {
        break missingId;
      }

      id = R.id.ll_main_nav_channel_title;
      LinearLayout llMainNavChannelTitle = ViewBindings.findChildViewById(rootView, id);
      if (llMainNavChannelTitle == null) {
        break missingId;
      }

      id = R.id.rlv_editor_recommend;
      RecyclerView rlvEditorRecommend = ViewBindings.findChildViewById(rootView, id);
      // For example, if every view before rlv_editor_recommend is found but it is not, id equals
      // R.id.rlv_editor_recommend here, and the thrown message names that resource.
      if (rlvEditorRecommend == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_editor_recommend_lead;
      TextView tvEditorRecommendLead = ViewBindings.findChildViewById(rootView, id);
      if (tvEditorRecommendLead == null) {
        break missingId;
      }

      id = R.id.tv_editor_recommend_title;
      TextView tvEditorRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEditorRecommendTitle == null) {
        break missingId;
      }

      // Requires the root element of the layout to be a ConstraintLayout, or this cast throws a
      // ClassCastException.
      return new RvItemConstraintNewsEditorRecommendBinding((ConstraintLayout) rootView, contentView,
          ivMainNewsBg, ivRecommendDescriptionShadow, ivRecommendTitleShadow, llMainNavChannelTitle,
          rlvEditorRecommend, titleLayout, tvEditorRecommendLead, tvEditorRecommendTitle);
    }
    // Converts the failing ID to its package:type/entry name, so the message can be read without
    // looking up the integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
