/*
 * Gives typed access to the views of one salon discussion list item whose root is a LinearLayout.
 * An instance can be made only by bind, either on a view the caller already has or through
 * inflate, which inflates rv_item_salon_discussion and then binds it. bind looks up each required
 * child by id in a fixed order and hands them all to the private constructor, so a returned
 * binding has every field set. If any child is absent it throws instead of returning a partial
 * object. The root is kept twice, as rootView and as llvSalonDiscussionRootview.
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
import com.nortatra.news.ui.widget.ExpandableTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * All public fields are final and set once in the constructor, so a binding always points at the
 * views it was built from and is never re-targeted.
 */
public final class RvItemSalonDiscussionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView expandCollapse;

  /**
   * expandTextView, expandableText and expandCollapse are each looked up on their own from the
   * root, so nothing in this class depends on how they nest inside each other.
   */
  @NonNull
  public final ExpandableTextView expandTextView;

  @NonNull
  public final TextView expandableText;

  @NonNull
  public final ImageView ivCommentMenu;

  @NonNull
  public final ImageView ivDiscussionUserAvater;

  @NonNull
  public final ImageView ivDownvoteDiscussion;

  @NonNull
  public final ImageView ivHostIdentification;

  @NonNull
  public final ImageView ivUpvoteDiscussion;

  @NonNull
  public final ImageView ivUserBadge;

  @NonNull
  public final LinearLayout llvAction;

  @NonNull
  public final LinearLayout llvAddDiscussion;

  @NonNull
  public final LinearLayout llvDiscussionUser;

  @NonNull
  public final LinearLayout llvDownvoteDiscussion;

  /**
   * Not a child view: bind sets this to the same object as rootView by casting the root, without
   * an id lookup or a null check.
   */
  @NonNull
  public final LinearLayout llvSalonDiscussionRootview;

  @NonNull
  public final LinearLayout llvUpvoteDiscussion;

  @NonNull
  public final RelativeLayout rlAction;

  @NonNull
  public final RelativeLayout rlvComment;

  @NonNull
  public final TextView tvAddDiscussion;

  @NonNull
  public final TextView tvDiscussionTime;

  @NonNull
  public final TextView tvDiscussionUserName;

  @NonNull
  public final TextView tvDownvoteDiscussion;

  @NonNull
  public final TextView tvUpvoteDiscussion;

  /**
   * Typed as a plain View, so bind does no cast here and any view class under that id is accepted.
   */
  @NonNull
  public final View viewSplitLine;

  /**
   * Private, so bind is the only way in; it only assigns and checks nothing, relying on bind to
   * have rejected every null before calling it.
   */
  private RvItemSalonDiscussionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView expandCollapse, @NonNull ExpandableTextView expandTextView,
      @NonNull TextView expandableText, @NonNull ImageView ivCommentMenu,
      @NonNull ImageView ivDiscussionUserAvater, @NonNull ImageView ivDownvoteDiscussion,
      @NonNull ImageView ivHostIdentification, @NonNull ImageView ivUpvoteDiscussion,
      @NonNull ImageView ivUserBadge, @NonNull LinearLayout llvAction,
      @NonNull LinearLayout llvAddDiscussion, @NonNull LinearLayout llvDiscussionUser,
      @NonNull LinearLayout llvDownvoteDiscussion,
      @NonNull LinearLayout llvSalonDiscussionRootview,
      @NonNull LinearLayout llvUpvoteDiscussion, @NonNull RelativeLayout rlAction,
      @NonNull RelativeLayout rlvComment, @NonNull TextView tvAddDiscussion,
      @NonNull TextView tvDiscussionTime, @NonNull TextView tvDiscussionUserName,
      @NonNull TextView tvDownvoteDiscussion, @NonNull TextView tvUpvoteDiscussion,
      @NonNull View viewSplitLine) {
    this.rootView = rootView;
    this.expandCollapse = expandCollapse;
    this.expandTextView = expandTextView;
    this.expandableText = expandableText;
    this.ivCommentMenu = ivCommentMenu;
    this.ivDiscussionUserAvater = ivDiscussionUserAvater;
    this.ivDownvoteDiscussion = ivDownvoteDiscussion;
    this.ivHostIdentification = ivHostIdentification;
    this.ivUpvoteDiscussion = ivUpvoteDiscussion;
    this.ivUserBadge = ivUserBadge;
    this.llvAction = llvAction;
    this.llvAddDiscussion = llvAddDiscussion;
    this.llvDiscussionUser = llvDiscussionUser;
    this.llvDownvoteDiscussion = llvDownvoteDiscussion;
    this.llvSalonDiscussionRootview = llvSalonDiscussionRootview;
    this.llvUpvoteDiscussion = llvUpvoteDiscussion;
    this.rlAction = rlAction;
    this.rlvComment = rlvComment;
    this.tvAddDiscussion = tvAddDiscussion;
    this.tvDiscussionTime = tvDiscussionTime;
    this.tvDiscussionUserName = tvDiscussionUserName;
    this.tvDownvoteDiscussion = tvDownvoteDiscussion;
    this.tvUpvoteDiscussion = tvUpvoteDiscussion;
    this.viewSplitLine = viewSplitLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view passed to bind, the same instance stored in llvSalonDiscussionRootview.
    return rootView;
  }

  @NonNull
  public static RvItemSalonDiscussionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root are not turned into layout
    // params, and the view is attached nowhere until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemSalonDiscussionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params for that parent type, but attach is
    // always false so inflate returns the item root instead of the parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.rv_item_salon_discussion, parent, false);
    // Attaching is done here by hand; asking to attach with a null parent fails at addView with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Can throw if the inflated layout lacks any of the required ids.
    return bind(root);
  }

  @NonNull
  public static RvItemSalonDiscussionBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, which the error message then names.
    int id;
    // Every break jumps past the return straight to the throw, so the return is reached only when
    // all lookups have found a view.
    missingId: {
      // The lookup order decides which id is reported: if both expand_collapse and
      // tv_discussion_time were missing, the error names expand_collapse, the first one checked.
      id = R.id.expand_collapse;
      // findChildViewById searches below the root, not the root itself; a view found under this id
      // but of another type makes the cast throw ClassCastException.
      TextView expandCollapse = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (expandCollapse == null) {
        break missingId;
      }

      id = R.id.expand_text_view;
      ExpandableTextView expandTextView = (ExpandableTextView) ViewBindings.findChildViewById(rootView, id);
      if (expandTextView == null) {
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

      id = R.id.iv_discussion_user_avater;
      ImageView ivDiscussionUserAvater = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDiscussionUserAvater == null) {
        break missingId;
      }

      id = R.id.iv_downvote_discussion;
      ImageView ivDownvoteDiscussion = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDownvoteDiscussion == null) {
        break missingId;
      }

      id = R.id.iv_host_identification;
      ImageView ivHostIdentification = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHostIdentification == null) {
        break missingId;
      }

      id = R.id.iv_upvote_discussion;
      ImageView ivUpvoteDiscussion = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUpvoteDiscussion == null) {
        break missingId;
      }

      id = R.id.iv_user_badge;
      ImageView ivUserBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUserBadge == null) {
        break missingId;
      }

      id = R.id.llv_action;
      LinearLayout llvAction = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llvAction == null) {
        break missingId;
      }

      id = R.id.llv_add_discussion;
      LinearLayout llvAddDiscussion = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llvAddDiscussion == null) {
        break missingId;
      }

      id = R.id.llv_discussion_user;
      LinearLayout llvDiscussionUser = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llvDiscussionUser == null) {
        break missingId;
      }

      id = R.id.llv_downvote_discussion;
      LinearLayout llvDownvoteDiscussion = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llvDownvoteDiscussion == null) {
        break missingId;
      }

      // This cast requires the root to be a LinearLayout; the constructor call below makes the
      // same cast for rootView.
      LinearLayout llvSalonDiscussionRootview = (LinearLayout) rootView;

      id = R.id.llv_upvote_discussion;
      LinearLayout llvUpvoteDiscussion = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llvUpvoteDiscussion == null) {
        break missingId;
      }

      id = R.id.rl_action;
      RelativeLayout rlAction = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlAction == null) {
        break missingId;
      }

      id = R.id.rlv_comment;
      RelativeLayout rlvComment = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlvComment == null) {
        break missingId;
      }

      id = R.id.tv_add_discussion;
      TextView tvAddDiscussion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddDiscussion == null) {
        break missingId;
      }

      id = R.id.tv_discussion_time;
      TextView tvDiscussionTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDiscussionTime == null) {
        break missingId;
      }

      id = R.id.tv_discussion_user_name;
      TextView tvDiscussionUserName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDiscussionUserName == null) {
        break missingId;
      }

      id = R.id.tv_downvote_discussion;
      TextView tvDownvoteDiscussion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDownvoteDiscussion == null) {
        break missingId;
      }

      id = R.id.tv_upvote_discussion;
      TextView tvUpvoteDiscussion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUpvoteDiscussion == null) {
        break missingId;
      }

      id = R.id.view_split_line;
      // No cast, matching the plain View type of the field.
      View viewSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitLine == null) {
        break missingId;
      }

      // The root is cast once more for rootView, so rootView and llvSalonDiscussionRootview end up
      // as the same object.
      return new RvItemSalonDiscussionBinding((LinearLayout) rootView, expandCollapse,
          expandTextView, expandableText, ivCommentMenu, ivDiscussionUserAvater, ivDownvoteDiscussion,
          ivHostIdentification, ivUpvoteDiscussion, ivUserBadge, llvAction, llvAddDiscussion,
          llvDiscussionUser, llvDownvoteDiscussion, llvSalonDiscussionRootview, llvUpvoteDiscussion,
          rlAction, rlvComment, tvAddDiscussion, tvDiscussionTime, tvDiscussionUserName,
          tvDownvoteDiscussion, tvUpvoteDiscussion, viewSplitLine);
    }
    // Turns the numeric id into its resource name, in the form "com.nortatra.news:id/rl_action",
    // so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child becomes a NullPointerException instead of a null return, and every failed
    // lookup above reaches this same throw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
