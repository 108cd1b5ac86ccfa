/*
 * Gives typed access to the views of the rv_item_constraint_salon_scoop layout: its root
 * ConstraintLayout plus eleven descendants with the same ids and types as the normal salon item
 * binding. Both inflate overloads inflate that layout and pass the result to bind, and bind can
 * also be called on any view already inflated from it. bind resolves every child by id and stops
 * at the first one not found, throwing with that id's resource name, so a returned instance never
 * holds a null field. Fields are final and assigned only by the private constructor.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemConstraintSalonScoopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final ImageView ivMainNewsBg;

  @NonNull
  public final ImageView ivMainNewsChannelShadow;

  @NonNull
  public final LinearLayout llMainNavChannelTitle;

  @NonNull
  public final LinearLayout llvSalonGuest;

  @NonNull
  public final LinearLayout rlyTitleHotTopic;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvMainNewsHeadline;

  @NonNull
  public final TextView tvSalonGuestName;

  @NonNull
  public final TextView tvSalonGuestOnAir;

  @NonNull
  public final View vMainImportantNewsBannerShadow;

  /**
   * Top view of the inflated layout, exposed through getRoot rather than as a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private RvItemConstraintSalonScoopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull ImageView ivMainNewsBg,
      @NonNull ImageView ivMainNewsChannelShadow, @NonNull LinearLayout llMainNavChannelTitle,
      @NonNull LinearLayout llvSalonGuest, @NonNull LinearLayout rlyTitleHotTopic,
      @NonNull TextView tvChannelName, @NonNull TextView tvMainNewsHeadline,
      @NonNull TextView tvSalonGuestName, @NonNull TextView tvSalonGuestOnAir,
      @NonNull View vMainImportantNewsBannerShadow) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.ivMainNewsBg = ivMainNewsBg;
    this.ivMainNewsChannelShadow = ivMainNewsChannelShadow;
    this.llMainNavChannelTitle = llMainNavChannelTitle;
    this.llvSalonGuest = llvSalonGuest;
    this.rlyTitleHotTopic = rlyTitleHotTopic;
    this.tvChannelName = tvChannelName;
    this.tvMainNewsHeadline = tvMainNewsHeadline;
    this.tvSalonGuestName = tvSalonGuestName;
    this.tvSalonGuestOnAir = tvSalonGuestOnAir;
    this.vMainImportantNewsBannerShadow = vMainImportantNewsBannerShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching; the caller decides where the root goes.
   */
  @NonNull
  public static RvItemConstraintSalonScoopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemConstraintSalonScoopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the layout's own root, not the parent; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.rv_item_constraint_salon_scoop, parent, false);
    // Passing true with a null parent fails at parent.addView, so a parent is required in that
    // case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemConstraintSalonScoopBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out so its id can be reported.
    int id;
    missingId: {
      // Ids are checked in declaration order; the first null stops the search, leaving later ids
      // unchecked.
      id = R.id.contentView;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.llv_salon_guest;
      LinearLayout llvSalonGuest = ViewBindings.findChildViewById(rootView, id);
      if (llvSalonGuest == null) {
        break missingId;
      }

      id = R.id.rly_title_hot_topic;
      LinearLayout rlyTitleHotTopic = ViewBindings.findChildViewById(rootView, id);
      if (rlyTitleHotTopic == null) {
        break missingId;
      }

      id = R.id.tv_channel_name;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tv_main_news_headline;
      TextView tvMainNewsHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvMainNewsHeadline == null) {
        break missingId;
      }

      id = R.id.tv_salon_guest_name;
      TextView tvSalonGuestName = ViewBindings.findChildViewById(rootView, id);
      if (tvSalonGuestName == null) {
        break missingId;
      }

      id = R.id.tv_salon_guest_on_air;
      TextView tvSalonGuestOnAir = ViewBindings.findChildViewById(rootView, id);
      if (tvSalonGuestOnAir == null) {
        break missingId;
      }

      // If every earlier view exists and only the banner shadow is missing, id is
      // R.id.v_main_important_news_banner_shadow when the break fires, and that is the name in the
      // message.
      id = R.id.v_main_important_news_banner_shadow;
      View vMainImportantNewsBannerShadow = ViewBindings.findChildViewById(rootView, id);
      if (vMainImportantNewsBannerShadow == null) {
        break missingId;
      }

      // All lookups passed here. rootView must itself be a ConstraintLayout, or the cast throws
      // ClassCastException.
      return new RvItemConstraintSalonScoopBinding((ConstraintLayout) rootView, contentView,
          ivMainNewsBg, ivMainNewsChannelShadow, llMainNavChannelTitle, llvSalonGuest,
          rlyTitleHotTopic, tvChannelName, tvMainNewsHeadline, tvSalonGuestName, tvSalonGuestOnAir,
          vMainImportantNewsBannerShadow);
    }
    // Only reached after a break. id still holds the id whose lookup returned null, and
    // getResourceName converts it to a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
