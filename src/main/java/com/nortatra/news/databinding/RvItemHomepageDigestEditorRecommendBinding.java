/*
 * Binds the rv_item_homepage_digest_editor_recommend layout, rooted in a FrameLayout, to six typed
 * descendants: two ConstraintLayout Guidelines, two ImageViews and two TextViews. Both inflate
 * overloads inflate the layout and hand its root to bind. bind looks up each descendant by id in
 * declaration order and returns an instance only when all six are present. Otherwise it throws,
 * naming the first missing id.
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
import androidx.constraintlayout.widget.Guideline;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemHomepageDigestEditorRecommendBinding implements ViewBinding {
  /**
   * Guidelines are looked up and checked like any other view, so removing one from the layout
   * makes bind throw even though a Guideline draws nothing.
   */
  @NonNull
  public final Guideline headLine;

  @NonNull
  public final ImageView ivItemChannelCenter;

  @NonNull
  public final ImageView ivNewsTitleShadow;

  @NonNull
  public final Guideline shadowLine;

  @NonNull
  public final TextView tvMainNewsHeadline;

  @NonNull
  public final TextView tvMainNewsLead;

  /**
   * The layout's top view, typed as FrameLayout and returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  private RvItemHomepageDigestEditorRecommendBinding(@NonNull FrameLayout rootView,
      @NonNull Guideline headLine, @NonNull ImageView ivItemChannelCenter,
      @NonNull ImageView ivNewsTitleShadow, @NonNull Guideline shadowLine,
      @NonNull TextView tvMainNewsHeadline, @NonNull TextView tvMainNewsLead) {
    this.rootView = rootView;
    this.headLine = headLine;
    this.ivItemChannelCenter = ivItemChannelCenter;
    this.ivNewsTitleShadow = ivNewsTitleShadow;
    this.shadowLine = shadowLine;
    this.tvMainNewsHeadline = tvMainNewsHeadline;
    this.tvMainNewsLead = tvMainNewsLead;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemHomepageDigestEditorRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHomepageDigestEditorRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent for layout params but never attaches here, so inflate returns the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.rv_item_homepage_digest_editor_recommend, parent, false);
    // If true, parent must be non-null, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHomepageDigestEditorRecommendBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out so its id can be reported.
    int id;
    missingId: {
      // Example: if both guidelines are absent, headLine fails first and the exception names
      // headLine, never shadowLine.
      id = R.id.headLine;
      Guideline headLine = ViewBindings.findChildViewById(rootView, id);
      if (headLine == null) {
        break missingId;
      }

      id = R.id.iv_item_channel_center;
      ImageView ivItemChannelCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivItemChannelCenter == null) {
        break missingId;
      }

      id = R.id.iv_news_title_shadow;
      ImageView ivNewsTitleShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsTitleShadow == null) {
        break missingId;
      }

      id = R.id.shadowLine;
      Guideline shadowLine = ViewBindings.findChildViewById(rootView, id);
      if (shadowLine == null) {
        break missingId;
      }

      id = R.id.tv_main_news_headline;
      TextView tvMainNewsHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvMainNewsHeadline == null) {
        break missingId;
      }

      id = R.id.tv_main_news_lead;
      TextView tvMainNewsLead = ViewBindings.findChildViewById(rootView, id);
      if (tvMainNewsLead == null) {
        break missingId;
      }

      // Reached only when all six were found; the root must be a FrameLayout or the cast throws
      // ClassCastException.
      return new RvItemHomepageDigestEditorRecommendBinding((FrameLayout) rootView, headLine,
          ivItemChannelCenter, ivNewsTitleShadow, shadowLine, tvMainNewsHeadline, tvMainNewsLead);
    }
    // id here is the one whose lookup returned null; getResourceName turns it into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
