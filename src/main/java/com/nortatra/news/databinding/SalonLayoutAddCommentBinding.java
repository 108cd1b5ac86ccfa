/*
 * Binds five child views of an inflated RelativeLayout-rooted layout to final fields: an EditText,
 * a LinearLayout, a TextView and two views typed only as View. The inflate overloads create the
 * view and hand it to bind. bind resolves the five ids in a fixed order and throws on the first
 * one it cannot find, so every child field of a returned instance is non-null.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SalonLayoutAddCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etSalonDiscussion;

  @NonNull
  public final LinearLayout llEditSalonDiscussion;

  @NonNull
  public final TextView sendSalonDiscussion;

  @NonNull
  public final View viewHover;

  @NonNull
  public final View viewSplit;

  private SalonLayoutAddCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etSalonDiscussion, @NonNull LinearLayout llEditSalonDiscussion,
      @NonNull TextView sendSalonDiscussion, @NonNull View viewHover, @NonNull View viewSplit) {
    this.rootView = rootView;
    this.etSalonDiscussion = etSalonDiscussion;
    this.llEditSalonDiscussion = llEditSalonDiscussion;
    this.sendSalonDiscussion = sendSalonDiscussion;
    this.viewHover = viewHover;
    this.viewSplit = viewSplit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalonLayoutAddCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller receives a detached view without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalonLayoutAddCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own top view, which bind
    // needs; the parent only contributes layout params.
    View root = inflater.inflate(R.layout.salon_layout_add_comment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalonLayoutAddCommentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // For example, if et_salon_discussion is found but ll_edit_salon_discussion is not, the
      // break leaves id equal to R.id.ll_edit_salon_discussion, and the message names it.
      id = R.id.et_salon_discussion;
      // The lookup result is cast to the declared variable type, so a view of another class under
      // this id throws ClassCastException here instead of breaking out.
      EditText etSalonDiscussion = ViewBindings.findChildViewById(rootView, id);
      if (etSalonDiscussion == null) {
        break missingId;
      }

      id = R.id.ll_edit_salon_discussion;
      LinearLayout llEditSalonDiscussion = ViewBindings.findChildViewById(rootView, id);
      if (llEditSalonDiscussion == null) {
        break missingId;
      }

      id = R.id.send_salon_discussion;
      TextView sendSalonDiscussion = ViewBindings.findChildViewById(rootView, id);
      if (sendSalonDiscussion == null) {
        break missingId;
      }

      id = R.id.view_hover;
      // Declared only as View, so a view of any class under this id passes.
      View viewHover = ViewBindings.findChildViewById(rootView, id);
      if (viewHover == null) {
        break missingId;
      }

      id = R.id.view_split;
      View viewSplit = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast throws ClassCastException unless
      // the top view is a RelativeLayout.
      return new SalonLayoutAddCommentBinding((RelativeLayout) rootView, etSalonDiscussion,
          llEditSalonDiscussion, sendSalonDiscussion, viewHover, viewSplit);
    }
    // Only reached through a break. id still holds the failed lookup, which getResourceName
    // converts to a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
