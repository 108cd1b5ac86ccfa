/*
 * Resolves the six required views of the activity_font_scale_settings layout, two of them custom
 * view types from other packages, and exposes them as final fields. Callers obtain it from
 * inflate, which creates the tree, or from bind, for a tree that already exists.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;
import com.nortatra.news.util.FontScaleSeekBar;

import io.library.android.recyclerview.LQRRecyclerView;

public final class ActivityFontScaleSettingsBinding implements ViewBinding {

  /**
   * Private so the root is read through getRoot, which satisfies ViewBinding with the narrower
   * LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontScaleSeekBar fontSeekBar;

  @NonNull
  public final ImageView ivNavBack;

  @NonNull
  public final LQRRecyclerView lqrArticleContent;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView tvBottomTips;

  @NonNull
  public final TextView tvTitle;

  private ActivityFontScaleSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull FontScaleSeekBar fontSeekBar, @NonNull ImageView ivNavBack,
      @NonNull LQRRecyclerView lqrArticleContent, @NonNull RelativeLayout topLayout,
      @NonNull TextView tvBottomTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.fontSeekBar = fontSeekBar;
    this.ivNavBack = ivNavBack;
    this.lqrArticleContent = lqrArticleContent;
    this.topLayout = topLayout;
    this.tvBottomTips = tvBottomTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFontScaleSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFontScaleSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation comes first and lookup second; bind sees a detached tree unless attachToParent is
    // true, and the lookups work either way since they search only below the root.
    View root = inflater.inflate(R.layout.activity_font_scale_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFontScaleSettingsBinding bind(@NonNull View rootView) {
    // Left unassigned until the first lookup; Java's definite-assignment rules accept its use
    // after the block because every break follows an assignment.
    int id;
    missingId: {
      // The lookup order here, not the layout order, decides which missing ID is reported when
      // several are absent: fontSeekBar is checked first.
      id = R.id.fontSeekBar;
      // findChildViewById searches the descendants of rootView and skips rootView itself, so the
      // root's own ID would never match.
      FontScaleSeekBar fontSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (fontSeekBar == null) {
        break missingId;
      }

      id = R.id.iv_nav_back;
      ImageView ivNavBack = ViewBindings.findChildViewById(rootView, id);
      if (ivNavBack == null) {
        break missingId;
      }

      id = R.id.lqrArticleContent;
      LQRRecyclerView lqrArticleContent = ViewBindings.findChildViewById(rootView, id);
      if (lqrArticleContent == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_bottom_tips;
      TextView tvBottomTips = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached after all six checks pass, which is what lets every field carry @NonNull.
      return new ActivityFontScaleSettingsBinding((LinearLayout) rootView, fontSeekBar, ivNavBack,
          lqrArticleContent, topLayout, tvBottomTips, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
