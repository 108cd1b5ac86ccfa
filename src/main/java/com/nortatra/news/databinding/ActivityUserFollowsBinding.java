/*
 * Binds the activity_user_follows layout, giving typed access to its root LinearLayout and five
 * children: an ImageView, a ScrollIndicatorView, a ViewPager, a RelativeLayout and a TextView.
 * Either inflate overload builds the tree and calls bind, which resolves the five ids in order and
 * throws on the first one it cannot find, so a returned binding has no null field.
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

import com.nortatra.news.R;

import io.library.android.indicator.ScrollIndicatorView;

public final class ActivityUserFollowsBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNavBack;

  @NonNull
  public final ScrollIndicatorView tabIndicator;

  @NonNull
  public final ViewPager tabViewPager;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView tvTitle;

  private ActivityUserFollowsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNavBack,
      @NonNull ScrollIndicatorView tabIndicator, @NonNull ViewPager tabViewPager,
      @NonNull RelativeLayout topLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivNavBack = ivNavBack;
    this.tabIndicator = tabIndicator;
    this.tabViewPager = tabViewPager;
    this.topLayout = topLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserFollowsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the result stays detached until the caller adds
    // getRoot() to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserFollowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root for bind rather than parent;
    // attaching happens on the next lines.
    View root = inflater.inflate(R.layout.activity_user_follows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserFollowsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the exit path for missing views: a break skips the constructor call and
    // falls through to building the exception.
    missingId: {
      id = R.id.iv_nav_back;
      ImageView ivNavBack = ViewBindings.findChildViewById(rootView, id);
      if (ivNavBack == null) {
        break missingId;
      }

      id = R.id.tabIndicator;
      ScrollIndicatorView tabIndicator = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast to LinearLayout fails with ClassCastException if bind is handed a view of
      // another class.
      return new ActivityUserFollowsBinding((LinearLayout) rootView, ivNavBack, tabIndicator,
          tabViewPager, topLayout, tvTitle);
    }
    // The view's id name goes into the message, for example com.nortatra.news:id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
