/*
 * Binds the rv_item_constraint_news_hot_topics layout, exposing its six required child views as
 * final fields. The inflate overloads inflate the layout and delegate to bind, and bind can also
 * wrap a root that already exists. bind looks up the views in declaration order and returns a
 * fully populated binding, or it throws a NullPointerException naming the first ID it could not
 * find.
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

import com.nortatra.news.R;

import io.library.android.recyclerview.LQRRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemConstraintNewsHotTopicsBinding implements ViewBinding {
  /**
   * The layout root, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LinearLayout, so in this layout the contentView element must be a LinearLayout, or
   * the lookup throws a ClassCastException.
   */
  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final ImageView ivMainNewsBg;

  @NonNull
  public final ImageView ivMainNewsChannelShadow;

  @NonNull
  public final LinearLayout llMainNavChannelTitle;

  /**
   * Typed as LQRRecyclerView, so the element with rlv_hot_topics must be of that class, or the
   * assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final LQRRecyclerView rlvHotTopics;

  @NonNull
  public final TextView tvHotTopicsTitle;

  /**
   * Called only from bind, once all six views have been found.
   */
  private RvItemConstraintNewsHotTopicsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentView, @NonNull ImageView ivMainNewsBg,
      @NonNull ImageView ivMainNewsChannelShadow, @NonNull LinearLayout llMainNavChannelTitle,
      @NonNull LQRRecyclerView rlvHotTopics, @NonNull TextView tvHotTopicsTitle) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.ivMainNewsBg = ivMainNewsBg;
    this.ivMainNewsChannelShadow = ivMainNewsChannelShadow;
    this.llMainNavChannelTitle = llMainNavChannelTitle;
    this.rlvHotTopics = rlvHotTopics;
    this.tvHotTopicsTitle = tvHotTopicsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemConstraintNewsHotTopicsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into LayoutParams until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemConstraintNewsHotTopicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout root, not the parent, is returned. If
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.rv_item_constraint_news_hot_topics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemConstraintNewsHotTopicsBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds its ID for the error message.
    int id;
    missingId: {
      id = R.id.contentView;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.iv_main_news_bg;
      ImageView ivMainNewsBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMainNewsBg == null) {
        break missingId;
      }

      id = R.id.iv_main_news_channel_shadow;
      ImageView ivMainNewsChannelShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivMainNewsChannelShadow == null) {
        break missingId;
      }

      id = R.id.ll_main_nav_channel_title;
      LinearLayout llMainNavChannelTitle = ViewBindings.findChildViewById(rootView, id);
      if (llMainNavChannelTitle == null) {
        break missingId;
      }

      id = R.id.rlv_hot_topics;
      LQRRecyclerView rlvHotTopics = ViewBindings.findChildViewById(rootView, id);
      if (rlvHotTopics == null) {
        // For example, if every view before rlv_hot_topics is present but it is not, id is
        // R.id.rlv_hot_topics here, and the thrown message names that resource.
        break missingId;
      }

      id = R.id.tv_hot_topics_title;
      TextView tvHotTopicsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHotTopicsTitle == null) {
        break missingId;
      }

      // The cast requires the root element to be a ConstraintLayout.
      return new RvItemConstraintNewsHotTopicsBinding((ConstraintLayout) rootView, contentView,
          ivMainNewsBg, ivMainNewsChannelShadow, llMainNavChannelTitle, rlvHotTopics,
          tvHotTopicsTitle);
    }
    // Converts the failing ID to its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
