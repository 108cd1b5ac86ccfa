/*
 * Holds typed references to the views of the activity_comment layout. That layout has a
 * RelativeLayout root, a header with a back icon, a title and a right-hand text, a
 * PtrClassicFrameLayout, a RecyclerView, and a FrameLayout used as the post-comment button. An
 * instance comes either from one of the inflate methods, which inflate the layout and pass the new
 * root to bind, or from calling bind on a root that is already inflated. bind finds every child
 * before the private constructor runs, so a returned binding never holds a null field.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.com.mc.view.ptr.PtrClassicFrameLayout;
import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCommentBinding implements ViewBinding {
    /**
     * This is the same object as activityComment, because bind passes the root view for both, so
     * getRoot() and activityComment always return one RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout activityComment;
    @NonNull
    public final FrameLayout btnPostComment;
    @NonNull
    public final ImageView ivNavBack;
    @NonNull
    public final PtrClassicFrameLayout ptrComment;
    @NonNull
    public final RecyclerView rvComment;
    @NonNull
    public final RelativeLayout topLayout;
    @NonNull
    public final TextView tvCommentRightBtn;
    @NonNull
    public final TextView tvCommentTitle;

    /**
     * The constructor is private, so bind is the only place that builds an instance, and it calls
     * this only after each of the seven lookups has returned a non-null view.
     */
    private ActivityCommentBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout activityComment,
            @NonNull FrameLayout btnPostComment, @NonNull ImageView ivNavBack,
            @NonNull PtrClassicFrameLayout ptrComment, @NonNull RecyclerView rvComment,
            @NonNull RelativeLayout topLayout, @NonNull TextView tvCommentRightBtn,
            @NonNull TextView tvCommentTitle) {
        this.rootView = rootView;
        this.activityComment = activityComment;
        this.btnPostComment = btnPostComment;
        this.ivNavBack = ivNavBack;
        this.ptrComment = ptrComment;
        this.rvComment = rvComment;
        this.topLayout = topLayout;
        this.tvCommentRightBtn = tvCommentRightBtn;
        this.tvCommentTitle = tvCommentTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCommentBinding bind(@NonNull View view) {
        int id;
        // A failed lookup breaks out of this labeled block with id still holding the resource ID
        // that was not found, and control falls through to the throw below. The return statement
        // is reached only when all seven children exist.
        missingId: {
            // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
            // ClassCastException before any missing-ID check is made.
            RelativeLayout activityComment = (RelativeLayout) view;

            id = R.id.btn_post_comment;
            // findChildViewById returns null when no descendant of view has this ID. Its result
            // type comes from the assignment, so a view of another class under this ID throws
            // ClassCastException here.
            FrameLayout btnPostComment = ViewBindings.findChildViewById(view, id);
            if (btnPostComment == null) {
                break missingId;
            }

            // The lookups run in a fixed order and stop at the first miss. For example, if both
            // iv_nav_back and rv_comment are absent, the message names only iv_nav_back.
            id = R.id.iv_nav_back;
            ImageView ivNavBack = ViewBindings.findChildViewById(view, id);
            if (ivNavBack == null) {
                break missingId;
            }

            id = R.id.ptr_comment;
            PtrClassicFrameLayout ptrComment = ViewBindings.findChildViewById(view, id);
            if (ptrComment == null) {
                break missingId;
            }

            id = R.id.rv_comment;
            RecyclerView rvComment = ViewBindings.findChildViewById(view, id);
            if (rvComment == null) {
                break missingId;
            }

            id = R.id.top_layout;
            RelativeLayout topLayout = ViewBindings.findChildViewById(view, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.tv_comment_right_btn;
            TextView tvCommentRightBtn = ViewBindings.findChildViewById(view, id);
            if (tvCommentRightBtn == null) {
                break missingId;
            }

            id = R.id.tv_comment_title;
            TextView tvCommentTitle = ViewBindings.findChildViewById(view, id);
            if (tvCommentTitle == null) {
                break missingId;
            }

            return new ActivityCommentBinding((RelativeLayout) view, activityComment, btnPostComment, ivNavBack,
                    ptrComment, rvComment, topLayout, tvCommentRightBtn, tvCommentTitle);
        }
        // getResourceName turns the numeric ID into a name of the form package:id/entry, so a
        // missing title view is reported as ...:id/tv_comment_title.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false is always passed to the inflater so that it returns the layout root, which bind
        // casts; with true it would return parent instead. The parent only supplies layout
        // parameters here, and attaching is done in the next step.
        View root = inflater.inflate(R.layout.activity_comment, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, otherwise this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
}
