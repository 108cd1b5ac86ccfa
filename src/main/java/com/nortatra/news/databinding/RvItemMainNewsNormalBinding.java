/*
 * Holds typed references to the views of the rv_item_main_news_normal layout. Its seventeen fields
 * match the headline binding's, except that rlMainNormalNews takes the place of
 * rlMainImportantNewsBanner; vMainImportantNewsBannerShadow is still required. inflate builds the
 * tree and hands the root to bind, and bind can also take a root inflated elsewhere. bind searches
 * the descendants one by one, stops at the first absent id and throws NullPointerException naming
 * it. It calls the private constructor only when all seventeen are found.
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

public final class RvItemMainNewsNormalBinding implements ViewBinding {

  /**
   * The row's RelativeLayout root as received by bind. getRoot returns it so the caller can add it
   * to a container.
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
  public final RelativeLayout rlMainNewsFeedTitle;

  @NonNull
  public final RelativeLayout rlMainNewsTitleShadow;

  /**
   * Looked up by rl_main_normal_news, an id this layout shares with the in-stream ad layout.
   * Resource ids are app-wide, so both bindings use the same constant.
   */
  @NonNull
  public final RelativeLayout rlMainNormalNews;

  @NonNull
  public final RelativeLayout rlyKickContainer;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvKickLabel;

  @NonNull
  public final TextView tvMainNewsFeedTitlePic;

  /**
   * Typed as AutoFixTextView, and bind's assignment casts to it. A plain TextView under
   * tv_main_news_headline therefore makes bind throw ClassCastException.
   */
  @NonNull
  public final AutoFixTextView tvMainNewsHeadline;

  @NonNull
  public final TextView tvMainNewsLead;

  @NonNull
  public final View vMainImportantNewsBannerShadow;

  @NonNull
  public final View vSpacing;

  /**
   * Private so that instances come only from bind, after each argument has passed its null check.
   */
  private RvItemMainNewsNormalBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivMainNewsBg, @NonNull ImageView ivMainNewsChannelLine,
      @NonNull ImageView ivMainNewsChannelShadow, @NonNull ImageView ivMainNewsFeedTitlePic,
      @NonNull LinearLayout llMainNavChannelTitle, @NonNull LinearLayout llMainNewsFeedTitlePic,
      @NonNull RelativeLayout rlMainNewsFeedTitle, @NonNull RelativeLayout rlMainNewsTitleShadow,
      @NonNull RelativeLayout rlMainNormalNews, @NonNull RelativeLayout rlyKickContainer,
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
    this.rlMainNewsFeedTitle = rlMainNewsFeedTitle;
    this.rlMainNewsTitleShadow = rlMainNewsTitleShadow;
    this.rlMainNormalNews = rlMainNormalNews;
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
   * No parent is given, so the root has no container layout params and stays detached until the
   * caller adds getRoot().
   */
  @NonNull
  public static RvItemMainNewsNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemMainNewsNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated row. With true, LayoutInflater would
    // return parent and bind would look in the wrong tree. parent only supplies layout params
    // here.
    View root = inflater.inflate(R.layout.rv_item_main_news_normal, parent, false);
    // attachToParent set to true with a null parent fails here, so that case needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemMainNewsNormalBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so the failure code after it can read the id of the lookup
    // that broke out.
    int id;
    missingId: {
      // Order matters for reporting. If both iv_main_news_bg and tv_main_news_lead are absent, id
      // is set to iv_main_news_bg, the first check breaks, and only that name appears in the
      // message. findChildViewById searches below rootView and never returns rootView itself.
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

      id = R.id.rl_main_normal_news;
      RelativeLayout rlMainNormalNews = ViewBindings.findChildViewById(rootView, id);
      if (rlMainNormalNews == null) {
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

      // Reached once all seventeen views are non-null. The root must be a RelativeLayout, or this
      // cast throws ClassCastException.
      return new RvItemMainNewsNormalBinding((RelativeLayout) rootView, ivMainNewsBg,
          ivMainNewsChannelLine, ivMainNewsChannelShadow, ivMainNewsFeedTitlePic,
          llMainNavChannelTitle, llMainNewsFeedTitlePic, rlMainNewsFeedTitle, rlMainNewsTitleShadow,
          rlMainNormalNews, rlyKickContainer, tvChannelName, tvKickLabel, tvMainNewsFeedTitlePic,
          tvMainNewsHeadline, tvMainNewsLead, vMainImportantNewsBannerShadow, vSpacing);
    }
    // Reached only by break. Builds a readable name such as
    // "com.nortatra.news:id/tv_main_news_lead" for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing a view ends in an unchecked NullPointerException, so it propagates unless
    // the caller catches it. An id with no resource name would instead raise
    // Resources.NotFoundException in getResourceName above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
