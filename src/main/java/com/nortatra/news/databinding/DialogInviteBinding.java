/*
 * Binds an invite dialog layout rooted in a LinearLayout, holding four LinearLayout option rows
 * and two TextViews. inflate creates the root and may attach it to a parent. bind looks up all six
 * children in declaration order, stops at the first one missing and names it in the exception.
 * Only when all six are found is a binding returned, so its fields are never null.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogInviteBinding implements ViewBinding {
    /**
     * The dialog's top-level LinearLayout, cast from the view handed to bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llInviteFacebook;

    @NonNull
    public final LinearLayout llInviteMessage;

    @NonNull
    public final LinearLayout llInviteWechat;

    @NonNull
    public final LinearLayout llInviteWechatMoments;

    @NonNull
    public final TextView tvDimissShare;

    @NonNull
    public final TextView tvInviteDialogTitle;

    private DialogInviteBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llInviteFacebook,
            @NonNull LinearLayout llInviteMessage, @NonNull LinearLayout llInviteWechat,
            @NonNull LinearLayout llInviteWechatMoments, @NonNull TextView tvDimissShare,
            @NonNull TextView tvInviteDialogTitle) {
        this.rootView = rootView;
        this.llInviteFacebook = llInviteFacebook;
        this.llInviteMessage = llInviteMessage;
        this.llInviteWechat = llInviteWechat;
        this.llInviteWechatMoments = llInviteWechatMoments;
        this.tvDimissShare = tvDimissShare;
        this.tvInviteDialogTitle = tvInviteDialogTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogInviteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInviteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params only; the root is added to it below when attachToParent is
        // true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_invite, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogInviteBinding bind(@NonNull View rootView) {
        // Tracks the ID currently being searched so the failure message points at it.
        int id;
        missingId: {
            // The lookup order is fixed. If the first five views exist but tv_invite_dialog_title
            // does not, id ends at that ID and the message names it.
            id = R.id.ll_invite_facebook;
            LinearLayout llInviteFacebook = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_invite_facebook);
            if (llInviteFacebook != null) {
                id = R.id.ll_invite_message;
                LinearLayout llInviteMessage = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_invite_message);
                if (llInviteMessage != null) {
                    id = R.id.ll_invite_wechat;
                    LinearLayout llInviteWechat = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_invite_wechat);
                    if (llInviteWechat != null) {
                        id = R.id.ll_invite_wechat_moments;
                        LinearLayout llInviteWechatMoments = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_invite_wechat_moments);
                        if (llInviteWechatMoments != null) {
                            id = R.id.tv_dimiss_share;
                            TextView tvDimissShare = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_dimiss_share);
                            if (tvDimissShare != null) {
                                id = R.id.tv_invite_dialog_title;
                                TextView tvInviteDialogTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_invite_dialog_title);
                                if (tvInviteDialogTitle != null) {
                                    // The root is cast only after every child is found; a root
                                    // that is not a LinearLayout throws ClassCastException here.
                                    return new DialogInviteBinding((LinearLayout) rootView, llInviteFacebook,
                                        llInviteMessage, llInviteWechat, llInviteWechatMoments, tvDimissShare,
                                        tvInviteDialogTitle);
                                }
                            }
                        }
                    }
                }
                // Every failed lookup after the first ends here; a missing first row skips the
                // outer if and falls through to the same throw.
                break missingId;
            }
        }
        // The numeric ID in id is resolved to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
