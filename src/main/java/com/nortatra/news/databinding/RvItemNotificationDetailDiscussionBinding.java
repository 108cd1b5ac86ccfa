/*
 * Binds the rv_item_notification_detail_discussion layout, exposing twenty-two views as final
 * fields. inflate creates the tree and always passes it to bind. bind finds twenty-one children by
 * id in field order, stopping at the first that is absent, and throws a NullPointerException
 * naming it. The remaining field is the root itself, which is not looked up. Because the private
 * constructor is reached only after every check passes, no field of a returned binding is null.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortatra.news.R;
import com.nortatra.news.ui.widget.ExpandableTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemNotificationDetailDiscussionBinding implements ViewBinding {
    /**
     * The same object as llvSalonDiscussionRootview, since bind assigns both from the one
     * rootView.
     */
    private final LinearLayout rootView;

    public final TextView expandCollapse;

    /**
     * Typed as the app's own ExpandableTextView. If the view under expand_text_view has another
     * class, bind fails with ClassCastException instead of the NullPointerException used for a
     * missing id.
     */
    public final ExpandableTextView expandTextView;

    public final TextView expandableText;

    public final ImageView ivDiscussionUserAvater;

    public final ImageView ivDownvoteDiscussion;

    public final ImageView ivHostIdentification;

    public final ImageView ivUpvoteDiscussion;

    public final ImageView ivUserBadge;

    public final LinearLayout llvAction;

    public final LinearLayout llvAddDiscussion;

    public final LinearLayout llvDiscussionUser;

    public final LinearLayout llvDownvoteDiscussion;

    /**
     * Filled from the root rather than by an id lookup, so it can never trigger the missing-view
     * exception and always equals getRoot().
     */
    public final LinearLayout llvSalonDiscussionRootview;

    public final LinearLayout llvUpvoteDiscussion;

    public final RelativeLayout rlAction;

    public final RelativeLayout rlvComment;

    public final TextView tvAddDiscussion;

    public final TextView tvDiscussionTime;

    public final TextView tvDiscussionUserName;

    public final TextView tvDownvoteDiscussion;

    public final TextView tvUpvoteDiscussion;

    /**
     * Declared as plain View, so a view of any class under view_split_line is accepted without a
     * cast.
     */
    public final View viewSplitLine;

    /**
     * The private constructor takes its arguments positionally. Many of them share a type, such as
     * TextView or LinearLayout, so arguments in the wrong order would still compile but would swap
     * fields.
     */
    private RvItemNotificationDetailDiscussionBinding(LinearLayout rootView,
            TextView expandCollapse, ExpandableTextView expandTextView,
            TextView expandableText, ImageView ivDiscussionUserAvater,
            ImageView ivDownvoteDiscussion, ImageView ivHostIdentification,
            ImageView ivUpvoteDiscussion, ImageView ivUserBadge, LinearLayout llvAction,
            LinearLayout llvAddDiscussion, LinearLayout llvDiscussionUser,
            LinearLayout llvDownvoteDiscussion, LinearLayout llvSalonDiscussionRootview,
            LinearLayout llvUpvoteDiscussion, RelativeLayout rlAction,
            RelativeLayout rlvComment, TextView tvAddDiscussion,
            TextView tvDiscussionTime, TextView tvDiscussionUserName,
            TextView tvDownvoteDiscussion, TextView tvUpvoteDiscussion,
            View viewSplitLine) {
        this.rootView = rootView;
        this.expandCollapse = expandCollapse;
        this.expandTextView = expandTextView;
        this.expandableText = expandableText;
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
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RvItemNotificationDetailDiscussionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RvItemNotificationDetailDiscussionBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater returns this item's root, and a non-null parent
        // still supplies its layout params. A true attachToParent then needs a non-null parent, or
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.rv_item_notification_detail_discussion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RvItemNotificationDetailDiscussionBinding bind(View rootView) {
        // Each lookup records its id so the exception below can name the missing view.
        int id;
        // The lookup order fixes which id is reported. If both iv_user_badge and tv_add_discussion
        // are missing, the loop stops at iv_user_badge, and id holds that value when the throw
        // runs.
        missingId: {
            id = R.id.expand_collapse;
            TextView expandCollapse = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (expandCollapse == null) {
                break missingId;
            }

            id = R.id.expand_text_view;
            // A view with this id but a different class throws ClassCastException here, before the
            // lookups after it run.
            ExpandableTextView expandTextView = (ExpandableTextView) ViewBindings.findChildViewById(rootView, id);
            if (expandTextView == null) {
                break missingId;
            }

            id = R.id.expandable_text;
            TextView expandableText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (expandableText == null) {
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

            // The root view is used as-is, and id is left unchanged, because there is no lookup
            // here that could come back null. Only the cast can fail, with ClassCastException.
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
            // No cast is needed, because the field type is View.
            View viewSplitLine = ViewBindings.findChildViewById(rootView, id);
            if (viewSplitLine == null) {
                break missingId;
            }

            // The argument order must follow the constructor's parameter list. The two TextView
            // vote counts, for example, would swap silently if exchanged.
            return new RvItemNotificationDetailDiscussionBinding((LinearLayout) rootView, expandCollapse,
                    expandTextView, expandableText, ivDiscussionUserAvater, ivDownvoteDiscussion,
                    ivHostIdentification, ivUpvoteDiscussion, ivUserBadge, llvAction, llvAddDiscussion,
                    llvDiscussionUser, llvDownvoteDiscussion, llvSalonDiscussionRootview, llvUpvoteDiscussion,
                    rlAction, rlvComment, tvAddDiscussion, tvDiscussionTime, tvDiscussionUserName,
                    tvDownvoteDiscussion, tvUpvoteDiscussion, viewSplitLine);
        }
        // Because id holds the last id attempted, the message carries a name such as
        // package:id/tv_discussion_time when that view is the first one missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
