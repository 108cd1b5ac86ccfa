/*
 * Binds the activity_post_comment layout, rooted at a RelativeLayout, to typed fields. These are a
 * comment EditText, title and post text views, a back image, a progress container and a
 * CircleSeekBar. bind checks each child id in turn and builds the instance only if all are found.
 * The first one missing is reported by resource name in a NullPointerException. The root is
 * reachable both through getRoot and through the activityPostComment field.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.internal.CircleSeekBar;
import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityPostCommentBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /**
     * Not filled by a child lookup: bind assigns it the root view itself, so it is the same object
     * that getRoot returns.
     */
    public final RelativeLayout activityPostComment;

    public final CircleSeekBar csbLoading;

    public final EditText etComment;

    public final ImageView ivNavBack;

    public final RelativeLayout rlProgress;

    public final RelativeLayout rlTitle;

    public final TextView tvCommentTitle;

    public final TextView tvHeadline;

    public final TextView tvPost;

    private ActivityPostCommentBinding(RelativeLayout rootView, RelativeLayout activityPostComment,
            CircleSeekBar csbLoading, EditText etComment, ImageView ivNavBack, RelativeLayout rlProgress,
            RelativeLayout rlTitle, TextView tvCommentTitle, TextView tvHeadline, TextView tvPost) {
        this.rootView = rootView;
        this.activityPostComment = activityPostComment;
        this.csbLoading = csbLoading;
        this.etComment = etComment;
        this.ivNavBack = ivNavBack;
        this.rlProgress = rlProgress;
        this.rlTitle = rlTitle;
        this.tvCommentTitle = tvCommentTitle;
        this.tvHeadline = tvHeadline;
        this.tvPost = tvPost;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityPostCommentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A given parent is used only to resolve layout parameters at inflation. The view is attached
     * later through addView, so passing true with a null parent fails there.
     */
    public static ActivityPostCommentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_post_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPostCommentBinding bind(View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            // Casting first means a root that is not a RelativeLayout throws a ClassCastException
            // before any id is checked. This step assigns no id.
            RelativeLayout activityPostComment = (RelativeLayout) rootView;

            // Each lookup from here on is required. If csb_loading is found but et_comment is
            // absent, id becomes R.id.et_comment and the break skips the checks for iv_nav_back
            // through tv_post.
            id = R.id.csb_loading;
            CircleSeekBar csbLoading = ViewBindings.findChildViewById(rootView, R.id.csb_loading);
            if (csbLoading == null) {
                break missingId;
            }

            id = R.id.et_comment;
            EditText etComment = ViewBindings.findChildViewById(rootView, R.id.et_comment);
            if (etComment == null) {
                break missingId;
            }

            id = R.id.iv_nav_back;
            ImageView ivNavBack = ViewBindings.findChildViewById(rootView, R.id.iv_nav_back);
            if (ivNavBack == null) {
                break missingId;
            }

            id = R.id.rl_progress;
            RelativeLayout rlProgress = ViewBindings.findChildViewById(rootView, R.id.rl_progress);
            if (rlProgress == null) {
                break missingId;
            }

            id = R.id.rl_title;
            RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, R.id.rl_title);
            if (rlTitle == null) {
                break missingId;
            }

            id = R.id.tv_comment_title;
            TextView tvCommentTitle = ViewBindings.findChildViewById(rootView, R.id.tv_comment_title);
            if (tvCommentTitle == null) {
                break missingId;
            }

            id = R.id.tv_headline;
            TextView tvHeadline = ViewBindings.findChildViewById(rootView, R.id.tv_headline);
            if (tvHeadline == null) {
                break missingId;
            }

            id = R.id.tv_post;
            TextView tvPost = ViewBindings.findChildViewById(rootView, R.id.tv_post);
            if (tvPost == null) {
                break missingId;
            }

            // The root is cast again here and passed next to activityPostComment, so these two
            // constructor arguments are one object.
            return new ActivityPostCommentBinding((RelativeLayout) rootView, activityPostComment, csbLoading, etComment, ivNavBack, rlProgress, rlTitle, tvCommentTitle, tvHeadline, tvPost);
        }
        // Only a break reaches this point. The id left by the failed lookup is turned into its
        // "package:id/name" text for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
