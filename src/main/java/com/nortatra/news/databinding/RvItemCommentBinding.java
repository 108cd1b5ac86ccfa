/*
 * Binds the rv_item_comment layout, whose FrameLayout root must contain eight views: four
 * TextViews, an ImageView, a LinearLayout, a RecyclerView and an ExpandableTextView. Both inflate
 * overloads hand the inflated root to bind. bind resolves the eight ids in a fixed order,
 * expand_collapse first and tv_comment_user last, and builds the holder only when every one is
 * found. The first absent id ends the labeled block and becomes a NullPointerException naming it,
 * so later ids are never checked.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.nortatra.news.R;
import com.nortatra.news.ui.widget.ExpandableTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemCommentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView expandCollapse;

  /**
   * Looked up on its own id, separately from tvCommentContent. bind requires both expand_collapse
   * and expandable_text to resolve among the root's descendants, wherever they sit in the tree.
   */
  @NonNull
  public final TextView expandableText;

  @NonNull
  public final ImageView ivCommentMenu;

  /**
   * A LinearLayout found below the root, distinct from the FrameLayout returned by getRoot.
   */
  @NonNull
  public final LinearLayout llCommentRoot;

  /**
   * Declared as the androidx RecyclerView, so any subclass under rv_comment_response binds.
   */
  @NonNull
  public final RecyclerView rvCommentResponse;

  /**
   * Typed as the app's ExpandableTextView, so the view under tv_comment_content must be that class
   * or bind throws ClassCastException.
   */
  @NonNull
  public final ExpandableTextView tvCommentContent;

  @NonNull
  public final TextView tvCommentTime;

  @NonNull
  public final TextView tvCommentUser;

  private RvItemCommentBinding(@NonNull FrameLayout rootView, @NonNull TextView expandCollapse,
      @NonNull TextView expandableText, @NonNull ImageView ivCommentMenu,
      @NonNull LinearLayout llCommentRoot, @NonNull RecyclerView rvCommentResponse,
      @NonNull ExpandableTextView tvCommentContent, @NonNull TextView tvCommentTime,
      @NonNull TextView tvCommentUser) {
    this.rootView = rootView;
    this.expandCollapse = expandCollapse;
    this.expandableText = expandableText;
    this.ivCommentMenu = ivCommentMenu;
    this.llCommentRoot = llCommentRoot;
    this.rvCommentResponse = rvCommentResponse;
    this.tvCommentContent = tvCommentContent;
    this.tvCommentTime = tvCommentTime;
    this.tvCommentUser = tvCommentUser;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only supplies layout parameters. The addView below
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.rv_item_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is overwritten before every lookup. For example, if tv_comment_time is the first
      // missing view, id equals R.id.tv_comment_time when the break lands, and the message names
      // it.
      id = R.id.expand_collapse;
      TextView expandCollapse = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (expandCollapse == null) {
        break missingId;
      }

      id = R.id.expandable_text;
      TextView expandableText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }

      id = R.id.iv_comment_menu;
      ImageView ivCommentMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCommentMenu == null) {
        break missingId;
      }

      id = R.id.ll_comment_root;
      LinearLayout llCommentRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCommentRoot == null) {
        break missingId;
      }

      id = R.id.rv_comment_response;
      RecyclerView rvCommentResponse = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvCommentResponse == null) {
        break missingId;
      }

      id = R.id.tv_comment_content;
      // The cast is to the app widget, so a plain TextView under this id throws ClassCastException
      // here instead of the missing-view error.
      ExpandableTextView tvCommentContent =
          (ExpandableTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCommentContent == null) {
        break missingId;
      }

      id = R.id.tv_comment_time;
      TextView tvCommentTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCommentTime == null) {
        break missingId;
      }

      id = R.id.tv_comment_user;
      TextView tvCommentUser = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCommentUser == null) {
        break missingId;
      }

      return new RvItemCommentBinding((FrameLayout) rootView, expandCollapse, expandableText,
          ivCommentMenu, llCommentRoot, rvCommentResponse, tvCommentContent, tvCommentTime,
          tvCommentUser);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
