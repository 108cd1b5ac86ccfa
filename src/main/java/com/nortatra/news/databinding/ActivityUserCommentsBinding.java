/*
 * Binds the activity_user_comments layout: a root LinearLayout plus seven children, which are
 * three TextViews under btn_comments ids, an ImageView, a RelativeLayout, a title TextView and a
 * ViewPagerFixed from the common SDK. inflate creates the view tree from the layout and hands it
 * to bind, and bind can also be called on a tree the caller already holds. Each child is found
 * once, so callers use the final fields instead of searching the tree again.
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

import com.nortatra.android.commonsdk.widget.ViewPagerFixed;
import com.nortatra.news.R;

public final class ActivityUserCommentsBinding implements ViewBinding {

  /**
   * Returned by getRoot; it is the same view that bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCommentsHistory;

  @NonNull
  public final TextView btnCommentsReceived;

  @NonNull
  public final TextView btnCommentsSalon;

  @NonNull
  public final ImageView ivNavBack;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView tvCommentsTitle;

  @NonNull
  public final ViewPagerFixed viewpagerComments;

  private ActivityUserCommentsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCommentsHistory, @NonNull TextView btnCommentsReceived,
      @NonNull TextView btnCommentsSalon, @NonNull ImageView ivNavBack,
      @NonNull RelativeLayout topLayout, @NonNull TextView tvCommentsTitle,
      @NonNull ViewPagerFixed viewpagerComments) {
    this.rootView = rootView;
    this.btnCommentsHistory = btnCommentsHistory;
    this.btnCommentsReceived = btnCommentsReceived;
    this.btnCommentsSalon = btnCommentsSalon;
    this.ivNavBack = ivNavBack;
    this.topLayout = topLayout;
    this.tvCommentsTitle = tvCommentsTitle;
    this.viewpagerComments = viewpagerComments;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is unattached and has no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the inflater returns the layout root itself; a non-null
    // parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_user_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserCommentsBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first and breaks out of this block on null, so control reaches the
    // throw below with id naming the first missing view. A complete set of lookups returns from
    // inside the block.
    missingId: {
      id = R.id.btn_comments_history;
      TextView btnCommentsHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnCommentsHistory == null) {
        break missingId;
      }

      id = R.id.btn_comments_received;
      TextView btnCommentsReceived = ViewBindings.findChildViewById(rootView, id);
      if (btnCommentsReceived == null) {
        break missingId;
      }

      id = R.id.btn_comments_salon;
      TextView btnCommentsSalon = ViewBindings.findChildViewById(rootView, id);
      if (btnCommentsSalon == null) {
        break missingId;
      }

      id = R.id.iv_nav_back;
      ImageView ivNavBack = ViewBindings.findChildViewById(rootView, id);
      if (ivNavBack == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_comments_title;
      TextView tvCommentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentsTitle == null) {
        break missingId;
      }

      id = R.id.viewpager_comments;
      // ViewPagerFixed is looked up like the platform views; if the view under this id is of
      // another class, the assignment throws ClassCastException.
      ViewPagerFixed viewpagerComments = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerComments == null) {
        break missingId;
      }

      return new ActivityUserCommentsBinding((LinearLayout) rootView, btnCommentsHistory,
          btnCommentsReceived, btnCommentsSalon, ivNavBack, topLayout, tvCommentsTitle,
          viewpagerComments);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
