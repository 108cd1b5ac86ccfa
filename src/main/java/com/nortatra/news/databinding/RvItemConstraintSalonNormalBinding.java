/*
 * Connects the rv_item_constraint_salon_normal layout to typed references for its root
 * ConstraintLayout and eleven descendant views. Callers either call inflate, which inflates the
 * layout and hands the new root to bind, or call bind directly on a root they already hold. bind
 * looks up each child by id in a fixed order and builds an instance only once all eleven are
 * found, so every public field is non-null afterwards. The first absent id aborts with an
 * exception naming it. All fields are final and set once in the private constructor.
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

public final class RvItemConstraintSalonNormalBinding implements ViewBinding {
  /**
   * Descendant with id contentView, a separate view from the root even though both are
   * ConstraintLayouts.
   */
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
   * The inflated layout's top view, kept private and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private RvItemConstraintSalonNormalBinding(@NonNull ConstraintLayout rootView,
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
   * Inflates without a parent and without attaching, so no parent is available to build the root's
   * layout params from the XML.
   */
  @NonNull
  public static RvItemConstraintSalonNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemConstraintSalonNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the XML's layout params are built for it, but attachToRoot is always
    // false. When attaching is asked for, the addView below does it instead.
    View root = inflater.inflate(R.layout.rv_item_constraint_salon_normal, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemConstraintSalonNormalBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out so its id can be reported.
    int id;
    missingId: {
      // Lookups run in this order, so if several ids are absent the one reported is the earliest
      // here.
      id = R.id.contentView;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // Example: contentView is found but iv_main_news_bg is not. The break leaves id equal to
      // R.id.iv_main_news_bg, and the exception names that id rather than contentView.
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

      id = R.id.v_main_important_news_banner_shadow;
      View vMainImportantNewsBannerShadow = ViewBindings.findChildViewById(rootView, id);
      if (vMainImportantNewsBannerShadow == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast requires the layout's root to be
      // a ConstraintLayout; any other root type throws ClassCastException here.
      return new RvItemConstraintSalonNormalBinding((ConstraintLayout) rootView, contentView,
          ivMainNewsBg, ivMainNewsChannelShadow, llMainNavChannelTitle, llvSalonGuest,
          rlyTitleHotTopic, tvChannelName, tvMainNewsHeadline, tvSalonGuestName, tvSalonGuestOnAir,
          vMainImportantNewsBannerShadow);
    }
    // Reached only through a break, with id holding the failed lookup's id; getResourceName turns
    // it into the full resource name for the message. The local missingId does not clash with the
    // label, since labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
