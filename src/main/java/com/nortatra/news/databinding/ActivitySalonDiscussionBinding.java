/*
 * Binds the salon-discussion layout to an object holding its RelativeLayout root and six typed
 * fields. inflate creates the tree from R.layout.activity_salon_discussion and hands it to bind.
 * bind uses the root itself as activityCommentRootview and looks up five views by id. It wraps the
 * one under rly_footer in SalonLayoutAddCommentBinding, so the footer's own views are reached
 * through rlyFooter. A missing view ends bind with a NullPointerException that names its id.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.com.mc.view.ptr.PtrClassicFrameLayout;
import com.nortatra.news.R;

public final class ActivitySalonDiscussionBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * The root itself, the same object as rootView.
   */
  public final RelativeLayout activityCommentRootview;

  public final ImageView ivSalonCommentNavBack;

  public final PtrClassicFrameLayout ptrSalonDiscussionComment;

  /**
   * A nested binding over the view found under R.id.rly_footer rather than a plain view. Its
   * fields give access to that included layout's children.
   */
  public final SalonLayoutAddCommentBinding rlyFooter;

  public final RecyclerView rvSalonDiscussionComment;

  public final RelativeLayout topLayout;

  private ActivitySalonDiscussionBinding(RelativeLayout rootView,
      RelativeLayout activityCommentRootview, ImageView ivSalonCommentNavBack,
      PtrClassicFrameLayout ptrSalonDiscussionComment,
      SalonLayoutAddCommentBinding rlyFooter,
      RecyclerView rvSalonDiscussionComment, RelativeLayout topLayout) {
    this.rootView = rootView;
    this.activityCommentRootview = activityCommentRootview;
    this.ivSalonCommentNavBack = ivSalonCommentNavBack;
    this.ptrSalonDiscussionComment = ptrSalonDiscussionComment;
    this.rlyFooter = rlyFooter;
    this.rvSalonDiscussionComment = rvSalonDiscussionComment;
    this.topLayout = topLayout;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivitySalonDiscussionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySalonDiscussionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching, when requested, happens
    // through addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_salon_discussion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySalonDiscussionBinding bind(View rootView) {
    // Set before each lookup, so the catch-all at the end reports the view that was not found.
    int id;
    missingId: {
      // Taken before any lookup and with no id recorded. A root that is not a RelativeLayout
      // throws ClassCastException at once, before any missing-view check.
      RelativeLayout activityCommentRootview = (RelativeLayout) rootView;

      id = R.id.iv_salon_comment_nav_back;
      ImageView ivSalonCommentNavBack = ViewBindings.findChildViewById(rootView, R.id.iv_salon_comment_nav_back);
      if (ivSalonCommentNavBack == null) {
        break missingId;
      }

      id = R.id.ptr_salon_discussion_comment;
      PtrClassicFrameLayout ptrSalonDiscussionComment = ViewBindings.findChildViewById(rootView, R.id.ptr_salon_discussion_comment);
      if (ptrSalonDiscussionComment == null) {
        break missingId;
      }

      id = R.id.rly_footer;
      // Fetched as a plain View, because only the nested binding below needs its children.
      View rlyFooter = ViewBindings.findChildViewById(rootView, R.id.rly_footer);
      if (rlyFooter == null) {
        break missingId;
      }
      // Runs only after the null check above, so a missing footer is reported as rly_footer.
      // Whatever SalonLayoutAddCommentBinding.bind does with the footer happens before
      // rv_salon_discussion_comment is searched.
      SalonLayoutAddCommentBinding binding_rlyFooter = SalonLayoutAddCommentBinding.bind(rlyFooter);

      id = R.id.rv_salon_discussion_comment;
      RecyclerView rvSalonDiscussionComment = ViewBindings.findChildViewById(rootView, R.id.rv_salon_discussion_comment);
      if (rvSalonDiscussionComment == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, R.id.top_layout);
      if (topLayout == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as activityCommentRootview.
      return new ActivitySalonDiscussionBinding((RelativeLayout) rootView,
          activityCommentRootview, ivSalonCommentNavBack, ptrSalonDiscussionComment,
          binding_rlyFooter, rvSalonDiscussionComment, topLayout);
    }
    // The message carries the full resource name of the id held at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
