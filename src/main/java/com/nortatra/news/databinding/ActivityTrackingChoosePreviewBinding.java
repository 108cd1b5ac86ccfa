/*
 * Holds typed references to the root LinearLayout and ten named child views of the
 * activity_tracking_choose_preview layout, among them an AppBarLayout, a ViewPager, a
 * RecyclerIndicatorView and two nested layout widgets from the common SDK. Both inflate overloads
 * end in bind, which looks up each id in a fixed order and stops at the first one that is absent.
 * A binding therefore exists only with every field set. The fields are final, so a new view tree
 * needs a new binding.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.nortatra.android.commonsdk.widget.NestedFrameLayout;
import com.nortatra.android.commonsdk.widget.NestedLinearLayout;
import com.nortatra.news.R;

import io.library.android.indicator.RecyclerIndicatorView;

public final class ActivityTrackingChoosePreviewBinding implements ViewBinding {

  /**
   * Kept private and exposed through getRoot, which returns it as a LinearLayout rather than the
   * plain View the interface declares.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionBtn;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView ivNavBack;

  @NonNull
  public final NestedFrameLayout pinHeaderView;

  @NonNull
  public final RecyclerIndicatorView tabIndicator;

  @NonNull
  public final ViewPager tabViewPager;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final NestedLinearLayout trackingBottomActions;

  @NonNull
  public final TextView trackingCountLabel;

  @NonNull
  public final TextView tvTitle;

  private ActivityTrackingChoosePreviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionBtn, @NonNull AppBarLayout appBarLayout, @NonNull ImageView ivNavBack,
      @NonNull NestedFrameLayout pinHeaderView, @NonNull RecyclerIndicatorView tabIndicator,
      @NonNull ViewPager tabViewPager, @NonNull RelativeLayout topLayout,
      @NonNull NestedLinearLayout trackingBottomActions, @NonNull TextView trackingCountLabel,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.appBarLayout = appBarLayout;
    this.ivNavBack = ivNavBack;
    this.pinHeaderView = pinHeaderView;
    this.tabIndicator = tabIndicator;
    this.tabViewPager = tabViewPager;
    this.topLayout = topLayout;
    this.trackingBottomActions = trackingBottomActions;
    this.trackingCountLabel = trackingCountLabel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackingChoosePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackingChoosePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with attach set it would return the parent
    // instead of the layout root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_tracking_choose_preview, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackingChoosePreviewBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id of
    // the lookup that failed and can name it in the exception.
    int id;
    missingId: {
      id = R.id.actionBtn;
      // findChildViewById returns the type of the variable it is assigned to, so a view with this
      // id of another class throws ClassCastException here rather than yielding null.
      TextView actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.iv_nav_back;
      ImageView ivNavBack = ViewBindings.findChildViewById(rootView, id);
      if (ivNavBack == null) {
        break missingId;
      }

      id = R.id.pinHeaderView;
      NestedFrameLayout pinHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (pinHeaderView == null) {
        break missingId;
      }

      id = R.id.tabIndicator;
      RecyclerIndicatorView tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.tabViewPager;
      ViewPager tabViewPager = ViewBindings.findChildViewById(rootView, id);
      if (tabViewPager == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.trackingBottomActions;
      NestedLinearLayout trackingBottomActions = ViewBindings.findChildViewById(rootView, id);
      if (trackingBottomActions == null) {
        break missingId;
      }

      id = R.id.trackingCountLabel;
      TextView trackingCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (trackingCountLabel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the root passed to bind is a LinearLayout; any other root type throws
      // ClassCastException even when all ten children were found.
      return new ActivityTrackingChoosePreviewBinding((LinearLayout) rootView, actionBtn,
          appBarLayout, ivNavBack, pinHeaderView, tabIndicator, tabViewPager, topLayout,
          trackingBottomActions, trackingCountLabel, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // This point is reached only by a break. The lookups run in declaration order, so if both
    // tabIndicator and tvTitle were missing, the message would name tabIndicator.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
