/*
 * Holds typed references to the rv_item_main_news_instream_ads layout: thirteen views plus the
 * RelativeLayout root. inflate builds the tree and passes its root to bind. bind looks up twelve
 * descendants in a fixed order and throws NullPointerException naming the first missing id. The
 * thirteenth field, rlMainImportantNewsBanner, is not looked up but taken from the root itself, so
 * it and getRoot() return the same object. Several ids, such as iv_main_news_channel_line and
 * v_spacing, are the same R.id constants the other row bindings search for, since resource ids are
 * shared across an app's layouts.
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

public final class RvItemMainNewsInstreamAdsBinding implements ViewBinding {

  /**
   * This is the same object as rlMainImportantNewsBanner; bind sets both from the view it
   * received.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAdBg;

  @NonNull
  public final ImageView ivAdShadow;

  @NonNull
  public final ImageView ivMainNewsChannelLine;

  @NonNull
  public final LinearLayout llMainNavChannelTitle;

  @NonNull
  public final RelativeLayout rlAdAdvertiserNormal;

  @NonNull
  public final RelativeLayout rlAdHeadlineShadow;

  /**
   * Unlike in the headline binding, this field is not searched for: bind assigns the cast root to
   * it, because findChildViewById never matches the root view itself. It therefore cannot be
   * reported as missing.
   */
  @NonNull
  public final RelativeLayout rlMainImportantNewsBanner;

  @NonNull
  public final RelativeLayout rlMainNewsFeedTitle;

  @NonNull
  public final RelativeLayout rlMainNormalNews;

  @NonNull
  public final TextView tvAdAdvertiser;

  @NonNull
  public final AutoFixTextView tvAdHeadline;

  @NonNull
  public final TextView tvAdLabel;

  @NonNull
  public final View vSpacing;

  /**
   * Private, and bind is the only caller. bind passes the root twice, once as rootView and once as
   * rlMainImportantNewsBanner.
   */
  private RvItemMainNewsInstreamAdsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAdBg, @NonNull ImageView ivAdShadow,
      @NonNull ImageView ivMainNewsChannelLine, @NonNull LinearLayout llMainNavChannelTitle,
      @NonNull RelativeLayout rlAdAdvertiserNormal, @NonNull RelativeLayout rlAdHeadlineShadow,
      @NonNull RelativeLayout rlMainImportantNewsBanner, @NonNull RelativeLayout rlMainNewsFeedTitle,
      @NonNull RelativeLayout rlMainNormalNews, @NonNull TextView tvAdAdvertiser,
      @NonNull AutoFixTextView tvAdHeadline, @NonNull TextView tvAdLabel, @NonNull View vSpacing) {
    this.rootView = rootView;
    this.ivAdBg = ivAdBg;
    this.ivAdShadow = ivAdShadow;
    this.ivMainNewsChannelLine = ivMainNewsChannelLine;
    this.llMainNavChannelTitle = llMainNavChannelTitle;
    this.rlAdAdvertiserNormal = rlAdAdvertiserNormal;
    this.rlAdHeadlineShadow = rlAdHeadlineShadow;
    this.rlMainImportantNewsBanner = rlMainImportantNewsBanner;
    this.rlMainNewsFeedTitle = rlMainNewsFeedTitle;
    this.rlMainNormalNews = rlMainNormalNews;
    this.tvAdAdvertiser = tvAdAdvertiser;
    this.tvAdHeadline = tvAdHeadline;
    this.tvAdLabel = tvAdLabel;
    this.vSpacing = vSpacing;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemMainNewsInstreamAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemMainNewsInstreamAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the call returns the row view, while the parent still
    // supplies layout params. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.rv_item_main_news_instream_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemMainNewsInstreamAdsBinding bind(@NonNull View rootView) {
    int id;
    // The twelve lookups run in a fixed order, and each sets id before searching. A break
    // therefore leaves id holding the id of the first absent view. Each result is checked for null
    // before the next search starts.
    missingId: {
      id = R.id.iv_ad_bg;
      ImageView ivAdBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAdBg == null) {
        break missingId;
      }

      id = R.id.iv_ad_shadow;
      ImageView ivAdShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivAdShadow == null) {
        break missingId;
      }

      id = R.id.iv_main_news_channel_line;
      ImageView ivMainNewsChannelLine = ViewBindings.findChildViewById(rootView, id);
      if (ivMainNewsChannelLine == null) {
        break missingId;
      }

      id = R.id.ll_main_nav_channel_title;
      LinearLayout llMainNavChannelTitle = ViewBindings.findChildViewById(rootView, id);
      if (llMainNavChannelTitle == null) {
        break missingId;
      }

      id = R.id.rl_ad_advertiser_normal;
      RelativeLayout rlAdAdvertiserNormal = ViewBindings.findChildViewById(rootView, id);
      if (rlAdAdvertiserNormal == null) {
        break missingId;
      }

      id = R.id.rl_ad_headline_shadow;
      RelativeLayout rlAdHeadlineShadow = ViewBindings.findChildViewById(rootView, id);
      if (rlAdHeadlineShadow == null) {
        break missingId;
      }

      // The banner is the root view itself.
      RelativeLayout rlMainImportantNewsBanner = (RelativeLayout) rootView;

      // The banner step sets no id and has no null check. If this lookup fails, id names
      // rl_main_news_feed_title, never the banner.
      id = R.id.rl_main_news_feed_title;
      RelativeLayout rlMainNewsFeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlMainNewsFeedTitle == null) {
        break missingId;
      }

      id = R.id.rl_main_normal_news;
      RelativeLayout rlMainNormalNews = ViewBindings.findChildViewById(rootView, id);
      if (rlMainNormalNews == null) {
        break missingId;
      }

      id = R.id.tv_ad_advertiser;
      TextView tvAdAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (tvAdAdvertiser == null) {
        break missingId;
      }

      id = R.id.tv_ad_headline;
      AutoFixTextView tvAdHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvAdHeadline == null) {
        break missingId;
      }

      id = R.id.tv_ad_label;
      TextView tvAdLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAdLabel == null) {
        break missingId;
      }

      id = R.id.v_spacing;
      View vSpacing = ViewBindings.findChildViewById(rootView, id);
      if (vSpacing == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout here and in the banner step above. A root of another
      // type throws ClassCastException at that earlier cast, after six lookups and before the rest
      // run.
      return new RvItemMainNewsInstreamAdsBinding((RelativeLayout) rootView, ivAdBg, ivAdShadow,
          ivMainNewsChannelLine, llMainNavChannelTitle, rlAdAdvertiserNormal, rlAdHeadlineShadow,
          rlMainImportantNewsBanner, rlMainNewsFeedTitle, rlMainNormalNews, tvAdAdvertiser,
          tvAdHeadline, tvAdLabel, vSpacing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break. The message joins the fixed text with the full resource name
    // of id. getResourceName throws Resources.NotFoundException instead if id has no name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
