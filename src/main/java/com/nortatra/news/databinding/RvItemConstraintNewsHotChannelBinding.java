/*
 * Binds the rv_item_constraint_news_hot_channel layout to seven required child views held in
 * final, typed fields. Both inflate overloads inflate the layout and pass the root to bind, which
 * can also be called directly on a root inflated elsewhere. bind checks the views in declaration
 * order, and it either returns a binding whose fields are all non-null or throws naming the first
 * missing view. Nothing here configures the views; setting text, images or the list adapter is
 * left to callers.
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

public final class RvItemConstraintNewsHotChannelBinding implements ViewBinding {
  /**
   * The layout root, set by casting the view passed to bind and exposed through getRoot.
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
  public final ImageView ivMainNewsChannelShadow;

  @NonNull
  public final LinearLayout llMainNavChannelTitle;

  /**
   * This class never sets an adapter or layout manager on the RecyclerView. The caller has to set
   * both before items appear.
   */
  @NonNull
  public final RecyclerView rlvHotChannel;

  @NonNull
  public final TextView tvAllHotChannels;

  @NonNull
  public final TextView tvHotChannelTitle;

  /**
   * Private, so only bind creates instances, and only after all seven views are found.
   */
  private RvItemConstraintNewsHotChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentView, @NonNull ImageView ivMainNewsBg,
      @NonNull ImageView ivMainNewsChannelShadow, @NonNull LinearLayout llMainNavChannelTitle,
      @NonNull RecyclerView rlvHotChannel, @NonNull TextView tvAllHotChannels,
      @NonNull TextView tvHotChannelTitle) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.ivMainNewsBg = ivMainNewsBg;
    this.ivMainNewsChannelShadow = ivMainNewsChannelShadow;
    this.llMainNavChannelTitle = llMainNavChannelTitle;
    this.rlvHotChannel = rlvHotChannel;
    this.tvAllHotChannels = tvAllHotChannels;
    this.tvHotChannelTitle = tvHotChannelTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemConstraintNewsHotChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes are not turned into LayoutParams until a
    // container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemConstraintNewsHotChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root that bind expects. When
    // attachment is requested, it happens below.
    View root = inflater.inflate(R.layout.rv_item_constraint_news_hot_channel, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemConstraintNewsHotChannelBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds its ID for the error message.
    int id;
    // Any failed check breaks to the code after this block. The block itself always ends in a
    // return.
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

      id = R.id.rlv_hot_channel;
      RecyclerView rlvHotChannel = ViewBindings.findChildViewById(rootView, id);
      if (rlvHotChannel == null) {
        break missingId;
      }

      id = R.id.tv_all_hot_channels;
      TextView tvAllHotChannels = ViewBindings.findChildViewById(rootView, id);
      // For example, if tv_all_hot_channels is the first view not found, id is
      // R.id.tv_all_hot_channels at this break, and the message names that resource.
      if (tvAllHotChannels == null) {
        break missingId;
      }

      id = R.id.tv_hot_channel_title;
      TextView tvHotChannelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHotChannelTitle == null) {
        break missingId;
      }

      // The root element must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new RvItemConstraintNewsHotChannelBinding((ConstraintLayout) rootView, contentView,
          ivMainNewsBg, ivMainNewsChannelShadow, llMainNavChannelTitle, rlvHotChannel,
          tvAllHotChannels, tvHotChannelTitle);
    }
    // Builds a readable package:type/entry name from the failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
