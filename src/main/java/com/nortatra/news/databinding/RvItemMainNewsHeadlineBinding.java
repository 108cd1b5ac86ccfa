/*
 * Holds typed references to the views of the rv_item_main_news_headline layout so callers can set
 * text, images and visibility without searching the view tree again. Control enters either through
 * inflate, which creates the view tree and forwards its root to bind, or through bind directly
 * with a root inflated elsewhere. bind looks up seventeen descendant views in a fixed order and
 * stops at the first one that is absent, reporting that id in a NullPointerException. It calls the
 * private constructor only when all of them are found. The fields are final, so one instance stays
 * tied to one view tree.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortatra.news.R;
import com.nortatra.news.ui.widget.AutoFixTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemMainNewsHeadlineBinding implements ViewBinding {

  /**
   * The outer RelativeLayout of the row. It is the same object bind received, after casting, and
   * the view getRoot returns so the caller can place it in a container.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMainNewsBg;

  @NonNull
  public final ImageView ivMainNewsChannelLine;

  @NonNull
  public final ImageView ivMainNewsChannelShadow;

  @NonNull
  public final ImageView ivMainNewsFeedTitlePic;

  @NonNull
  public final LinearLayout llMainNavChannelTitle;

  @NonNull
  public final LinearLayout llMainNewsFeedTitlePic;

  @NonNull
  public final RelativeLayout rlMainImportantNewsBanner;

  @NonNull
  public final RelativeLayout rlMainNewsFeedTitle;

  @NonNull
  public final RelativeLayout rlMainNewsTitleShadow;

  @NonNull
  public final RelativeLayout rlyKickContainer;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvKickLabel;

  @NonNull
  public final TextView tvMainNewsFeedTitlePic;

  /**
   * Declared as the app's AutoFixTextView, so the lookup in bind is cast to that class. If the
   * view with this id is a plain TextView, bind throws ClassCastException instead of returning.
   */
  @NonNull
  public final AutoFixTextView tvMainNewsHeadline;

  @NonNull
  public final TextView tvMainNewsLead;

  @NonNull
  public final View vMainImportantNewsBannerShadow;

  @NonNull
  public final View vSpacing;

  private RvItemMainNewsHeadlineBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivMainNewsBg, @NonNull ImageView ivMainNewsChannelLine,
      @NonNull ImageView ivMainNewsChannelShadow, @NonNull ImageView ivMainNewsFeedTitlePic,
      @NonNull LinearLayout llMainNavChannelTitle, @NonNull LinearLayout llMainNewsFeedTitlePic,
      @NonNull RelativeLayout rlMainImportantNewsBanner, @NonNull RelativeLayout rlMainNewsFeedTitle,
      @NonNull RelativeLayout rlMainNewsTitleShadow, @NonNull RelativeLayout rlyKickContainer,
      @NonNull TextView tvChannelName, @NonNull TextView tvKickLabel,
      @NonNull TextView tvMainNewsFeedTitlePic, @NonNull AutoFixTextView tvMainNewsHeadline,
      @NonNull TextView tvMainNewsLead, @NonNull View vMainImportantNewsBannerShadow,
      @NonNull View vSpacing) {
    this.rootView = rootView;
    this.ivMainNewsBg = ivMainNewsBg;
    this.ivMainNewsChannelLine = ivMainNewsChannelLine;
    this.ivMainNewsChannelShadow = ivMainNewsChannelShadow;
    this.ivMainNewsFeedTitlePic = ivMainNewsFeedTitlePic;
    this.llMainNavChannelTitle = llMainNavChannelTitle;
    this.llMainNewsFeedTitlePic = llMainNewsFeedTitlePic;
    this.rlMainImportantNewsBanner = rlMainImportantNewsBanner;
    this.rlMainNewsFeedTitle = rlMainNewsFeedTitle;
    this.rlMainNewsTitleShadow = rlMainNewsTitleShadow;
    this.rlyKickContainer = rlyKickContainer;
    this.tvChannelName = tvChannelName;
    this.tvKickLabel = tvKickLabel;
    this.tvMainNewsFeedTitlePic = tvMainNewsFeedTitlePic;
    this.tvMainNewsHeadline = tvMainNewsHeadline;
    this.tvMainNewsLead = tvMainNewsLead;
    this.vMainImportantNewsBannerShadow = vMainImportantNewsBannerShadow;
    this.vSpacing = vSpacing;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and stays detached. The
   * caller adds getRoot() wherever it belongs.
   */
  @NonNull
  public static RvItemMainNewsHeadlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemMainNewsHeadlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here because with true, LayoutInflater returns the parent instead of the
    // inflated view, and bind would then receive the wrong root. parent is still passed so the
    // inflater can build layout params that fit it.
    View root = inflater.inflate(R.layout.rv_item_main_news_headline, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemMainNewsHeadlineBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed, which the code after the block reads.
    int id;
    missingId: {
      // Every step stores its id before searching. findChildViewById looks only at descendants of
      // rootView, never at rootView itself, and returns null when nothing matches. Because the
      // steps run in this fixed order, a layout lacking both iv_main_news_bg and v_spacing reports
      // only iv_main_news_bg. A view with the right id but another type fails at the assignment
      // with ClassCastException.
      id = R.id.iv_main_news_bg;
      ImageView ivMainNewsBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMainNewsBg == null) {
        break missingId;
      }

      id = R.id.iv_main_news_channel_line;
      ImageView ivMainNewsChannelLine = ViewBindings.findChildViewById(rootView, id);
      if (ivMainNewsChannelLine == null) {
        break missingId;
      }

      id = R.id.iv_main_news_channel_shadow;
      ImageView ivMainNewsChannelShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivMainNewsChannelShadow == null) {
        break missingId;
      }

      id = R.id.iv_main_news_feed_title_pic;
      ImageView ivMainNewsFeedTitlePic = ViewBindings.findChildViewById(rootView, id);
      if (ivMainNewsFeedTitlePic == null) {
        break missingId;
      }

      id = R.id.ll_main_nav_channel_title;
      LinearLayout llMainNavChannelTitle = ViewBindings.findChildViewById(rootView, id);
      if (llMainNavChannelTitle == null) {
        break missingId;
      }

      id = R.id.ll_main_news_feed_title_pic;
      LinearLayout llMainNewsFeedTitlePic = ViewBindings.findChildViewById(rootView, id);
      if (llMainNewsFeedTitlePic == null) {
        break missingId;
      }

      id = R.id.rl_main_important_news_banner;
      RelativeLayout rlMainImportantNewsBanner = ViewBindings.findChildViewById(rootView, id);
      if (rlMainImportantNewsBanner == null) {
        break missingId;
      }

      id = R.id.rl_main_news_feed_title;
      RelativeLayout rlMainNewsFeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlMainNewsFeedTitle == null) {
        break missingId;
      }

      id = R.id.rl_main_news_title_shadow;
      RelativeLayout rlMainNewsTitleShadow = ViewBindings.findChildViewById(rootView, id);
      if (rlMainNewsTitleShadow == null) {
        break missingId;
      }

      id = R.id.rly_kick_container;
      RelativeLayout rlyKickContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlyKickContainer == null) {
        break missingId;
      }

      id = R.id.tv_channel_name;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tv_kick_label;
      TextView tvKickLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvKickLabel == null) {
        break missingId;
      }

      id = R.id.tv_main_news_feed_title_pic;
      TextView tvMainNewsFeedTitlePic = ViewBindings.findChildViewById(rootView, id);
      if (tvMainNewsFeedTitlePic == null) {
        break missingId;
      }

      id = R.id.tv_main_news_headline;
      AutoFixTextView tvMainNewsHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvMainNewsHeadline == null) {
        break missingId;
      }

      id = R.id.tv_main_news_lead;
      TextView tvMainNewsLead = ViewBindings.findChildViewById(rootView, id);
      if (tvMainNewsLead == null) {
        break missingId;
      }

      id = R.id.v_main_important_news_banner_shadow;
      View vMainImportantNewsBannerShadow = ViewBindings.findChildViewById(rootView, id);
      if (vMainImportantNewsBannerShadow == null) {
        break missingId;
      }

      id = R.id.v_spacing;
      View vSpacing = ViewBindings.findChildViewById(rootView, id);
      if (vSpacing == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeeded. The cast requires the layout root to
      // be a RelativeLayout, and any other root type throws ClassCastException here.
      return new RvItemMainNewsHeadlineBinding((RelativeLayout) rootView, ivMainNewsBg,
          ivMainNewsChannelLine, ivMainNewsChannelShadow, ivMainNewsFeedTitlePic,
          llMainNavChannelTitle, llMainNewsFeedTitlePic, rlMainImportantNewsBanner,
          rlMainNewsFeedTitle, rlMainNewsTitleShadow, rlyKickContainer, tvChannelName, tvKickLabel,
          tvMainNewsFeedTitlePic, tvMainNewsHeadline, tvMainNewsLead, vMainImportantNewsBannerShadow,
          vSpacing);
    }
    // Reached only through a break. Turns the numeric id into a name of the form
    // "com.nortatra.news:id/v_spacing" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException even though nothing was dereferenced. If
    // id has no resource name, getResourceName above throws Resources.NotFoundException first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
