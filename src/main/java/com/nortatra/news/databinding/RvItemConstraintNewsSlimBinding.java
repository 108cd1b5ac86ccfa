/*
 * Holds typed references to the root and fifteen child views of the rv_item_constraint_news_slim
 * layout. Both inflate overloads build the view tree and pass it to bind. bind resolves every
 * child by id, one after another, stopping at the first one absent. The result is either a fully
 * populated instance or a NullPointerException whose message names that id. The public final
 * fields are set once in the private constructor, so a holder never points at views outside the
 * tree it was bound to.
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

public final class RvItemConstraintNewsSlimBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final ImageView ivMainNewsBg;

  @NonNull
  public final ImageView ivMainNewsChannelShadow;

  @NonNull
  public final ImageView ivMainNewsFeedTitlePic;

  @NonNull
  public final ImageView ivNewsFeedVideoFlag;

  @NonNull
  public final ImageView ivNewsTitleShadow;

  @NonNull
  public final LinearLayout llMainNavChannelTitle;

  @NonNull
  public final LinearLayout llMainNewsFeedTitlePic;

  @NonNull
  public final ConstraintLayout rlyKickContainer;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvKickLabel;

  @NonNull
  public final TextView tvMainNewsFeedTitlePic;

  @NonNull
  public final TextView tvMainNewsHeadline;

  @NonNull
  public final TextView tvMainNewsLead;

  /**
   * Declared as plain View, so the layout may use any view class for this id without breaking the
   * binding.
   */
  @NonNull
  public final View vMainImportantNewsBannerShadow;

  /**
   * Private; bind is the only caller and passes views it has already checked for null, one
   * argument per field in the same order.
   */
  private RvItemConstraintNewsSlimBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull ImageView ivMainNewsBg,
      @NonNull ImageView ivMainNewsChannelShadow, @NonNull ImageView ivMainNewsFeedTitlePic,
      @NonNull ImageView ivNewsFeedVideoFlag, @NonNull ImageView ivNewsTitleShadow,
      @NonNull LinearLayout llMainNavChannelTitle, @NonNull LinearLayout llMainNewsFeedTitlePic,
      @NonNull ConstraintLayout rlyKickContainer, @NonNull TextView tvChannelName,
      @NonNull TextView tvKickLabel, @NonNull TextView tvMainNewsFeedTitlePic,
      @NonNull TextView tvMainNewsHeadline, @NonNull TextView tvMainNewsLead,
      @NonNull View vMainImportantNewsBannerShadow) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.ivMainNewsBg = ivMainNewsBg;
    this.ivMainNewsChannelShadow = ivMainNewsChannelShadow;
    this.ivMainNewsFeedTitlePic = ivMainNewsFeedTitlePic;
    this.ivNewsFeedVideoFlag = ivNewsFeedVideoFlag;
    this.ivNewsTitleShadow = ivNewsTitleShadow;
    this.llMainNavChannelTitle = llMainNavChannelTitle;
    this.llMainNewsFeedTitlePic = llMainNewsFeedTitlePic;
    this.rlyKickContainer = rlyKickContainer;
    this.tvChannelName = tvChannelName;
    this.tvKickLabel = tvKickLabel;
    this.tvMainNewsFeedTitlePic = tvMainNewsFeedTitlePic;
    this.tvMainNewsHeadline = tvMainNewsHeadline;
    this.tvMainNewsLead = tvMainNewsLead;
    this.vMainImportantNewsBannerShadow = vMainImportantNewsBannerShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemConstraintNewsSlimBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attach. The root is returned detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemConstraintNewsSlimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here and handled by hand below. The parent is still passed
    // so the root's layout params are built for that container. A true flag with a null parent
    // makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.rv_item_constraint_news_slim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a failed lookup still leaves the root added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static RvItemConstraintNewsSlimBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this block to the throw below, so only the first missing id
    // in this fixed order is reported. If rly_kick_container were absent, the first eight lookups
    // would succeed and the seven after it would never run.
    missingId: {
      id = R.id.contentView;
      // The cast trusts the layout's declared class. A mismatch throws ClassCastException here
      // rather than the missing-view error.
      ConstraintLayout contentView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.iv_main_news_bg;
      ImageView ivMainNewsBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMainNewsBg == null) {
        break missingId;
      }

      id = R.id.iv_main_news_channel_shadow;
      ImageView ivMainNewsChannelShadow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMainNewsChannelShadow == null) {
        break missingId;
      }

      id = R.id.iv_main_news_feed_title_pic;
      ImageView ivMainNewsFeedTitlePic = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMainNewsFeedTitlePic == null) {
        break missingId;
      }

      id = R.id.iv_news_feed_video_flag;
      ImageView ivNewsFeedVideoFlag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNewsFeedVideoFlag == null) {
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

      id = R.id.ll_main_news_feed_title_pic;
      LinearLayout llMainNewsFeedTitlePic = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMainNewsFeedTitlePic == null) {
        break missingId;
      }

      id = R.id.rly_kick_container;
      ConstraintLayout rlyKickContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlyKickContainer == null) {
        break missingId;
      }

      id = R.id.tv_channel_name;
      TextView tvChannelName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tv_kick_label;
      TextView tvKickLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvKickLabel == null) {
        break missingId;
      }

      id = R.id.tv_main_news_feed_title_pic;
      TextView tvMainNewsFeedTitlePic = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMainNewsFeedTitlePic == null) {
        break missingId;
      }

      id = R.id.tv_main_news_headline;
      TextView tvMainNewsHeadline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMainNewsHeadline == null) {
        break missingId;
      }

      id = R.id.tv_main_news_lead;
      TextView tvMainNewsLead = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMainNewsLead == null) {
        break missingId;
      }

      id = R.id.v_main_important_news_banner_shadow;
      // No cast is applied, unlike the other lookups, matching the plain View type of the field.
      View vMainImportantNewsBannerShadow = ViewBindings.findChildViewById(rootView, id);
      if (vMainImportantNewsBannerShadow == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned non-null. The cast requires the root
      // passed to bind to be a ConstraintLayout.
      return new RvItemConstraintNewsSlimBinding((ConstraintLayout) rootView, contentView,
          ivMainNewsBg, ivMainNewsChannelShadow, ivMainNewsFeedTitlePic, ivNewsFeedVideoFlag,
          ivNewsTitleShadow, llMainNavChannelTitle, llMainNewsFeedTitlePic, rlyKickContainer,
          tvChannelName, tvKickLabel, tvMainNewsFeedTitlePic, tvMainNewsHeadline, tvMainNewsLead,
          vMainImportantNewsBannerShadow);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into
    // the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
