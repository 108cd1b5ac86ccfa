/*
 * Binds five child views of an inflated RelativeLayout-rooted layout: three TextViews, a
 * ConstraintLayout and an AdjustViewPager. The inflate overloads create the view and pass it to
 * bind, which can also be used on a view inflated by other code. bind resolves the ids one after
 * another and throws at the first absent one, so every child field of a returned instance is
 * non-null. The private constructor only stores the references, and the final fields never change
 * afterwards.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.nortatra.android.commonsdk.widget.AdjustViewPager;
import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SalonLayoutDiscussionViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCommentSysExplanation;

  @NonNull
  public final TextView btnSalonDiscussionHot;

  @NonNull
  public final TextView btnSalonDiscussionLatest;

  @NonNull
  public final ConstraintLayout lvSalonDiscussionTop;

  @NonNull
  public final AdjustViewPager viewpagerSalonDiscussion;

  private SalonLayoutDiscussionViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnCommentSysExplanation, @NonNull TextView btnSalonDiscussionHot,
      @NonNull TextView btnSalonDiscussionLatest,
      @NonNull ConstraintLayout lvSalonDiscussionTop,
      @NonNull AdjustViewPager viewpagerSalonDiscussion) {
    this.rootView = rootView;
    this.btnCommentSysExplanation = btnCommentSysExplanation;
    this.btnSalonDiscussionHot = btnSalonDiscussionHot;
    this.btnSalonDiscussionLatest = btnSalonDiscussionLatest;
    this.lvSalonDiscussionTop = lvSalonDiscussionTop;
    this.viewpagerSalonDiscussion = viewpagerSalonDiscussion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalonLayoutDiscussionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the view carries no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalonLayoutDiscussionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. That keeps the returned value the layout's own top view rather
    // than the parent, which is what bind casts and searches.
    View root = inflater.inflate(R.layout.salon_layout_discussion_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalonLayoutDiscussionViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Example: with btn_comment_sys_explanation and btn_salon_discussion_hot present but
      // btn_salon_discussion_latest absent, the block breaks with id set to
      // R.id.btn_salon_discussion_latest. The two later lookups are skipped.
      id = R.id.btn_comment_sys_explanation;
      TextView btnCommentSysExplanation = ViewBindings.findChildViewById(rootView, id);
      if (btnCommentSysExplanation == null) {
        break missingId;
      }

      id = R.id.btn_salon_discussion_hot;
      TextView btnSalonDiscussionHot = ViewBindings.findChildViewById(rootView, id);
      if (btnSalonDiscussionHot == null) {
        break missingId;
      }

      id = R.id.btn_salon_discussion_latest;
      TextView btnSalonDiscussionLatest = ViewBindings.findChildViewById(rootView, id);
      if (btnSalonDiscussionLatest == null) {
        break missingId;
      }

      id = R.id.lv_salon_discussion_top;
      // The result is cast to ConstraintLayout on assignment, so a different view class under this
      // id throws ClassCastException rather than breaking.
      ConstraintLayout lvSalonDiscussionTop = ViewBindings.findChildViewById(rootView, id);
      if (lvSalonDiscussionTop == null) {
        break missingId;
      }

      id = R.id.viewpager_salon_discussion;
      // Same rule: the view under this id must be an AdjustViewPager or assignment throws
      // ClassCastException.
      AdjustViewPager viewpagerSalonDiscussion = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerSalonDiscussion == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The top view must be a RelativeLayout or
      // this cast throws.
      return new SalonLayoutDiscussionViewBinding((RelativeLayout) rootView,
          btnCommentSysExplanation, btnSalonDiscussionHot, btnSalonDiscussionLatest,
          lvSalonDiscussionTop, viewpagerSalonDiscussion);
    }
    // Only a break leads here. The id of the failed lookup becomes its resource name in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
