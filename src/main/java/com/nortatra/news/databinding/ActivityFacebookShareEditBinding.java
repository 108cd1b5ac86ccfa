/*
 * Holds typed references to the views of the activity_facebook_share_edit layout. That layout has
 * an EditText for content, a back icon, an ImageView for a shared picture, two RelativeLayouts
 * named for a notice and picture actions, a header RelativeLayout and a send TextView, all under a
 * LinearLayout root. Both inflate overloads inflate that layout and pass its root to bind. bind
 * looks up the seven children in declaration order and constructs the binding only when none is
 * missing.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityFacebookShareEditBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etFacebookContent;
    @NonNull
    public final ImageView ivNavBack;
    @NonNull
    public final ImageView ivSharePic;
    @NonNull
    public final RelativeLayout rlNotify;
    @NonNull
    public final RelativeLayout rlPicAction;
    @NonNull
    public final RelativeLayout topLayout;
    @NonNull
    public final TextView tvShareSend;

    /**
     * The constructor is private, so every instance comes from bind with all seven views already
     * checked.
     */
    private ActivityFacebookShareEditBinding(@NonNull LinearLayout rootView,
            @NonNull EditText etFacebookContent, @NonNull ImageView ivNavBack,
            @NonNull ImageView ivSharePic, @NonNull RelativeLayout rlNotify,
            @NonNull RelativeLayout rlPicAction, @NonNull RelativeLayout topLayout,
            @NonNull TextView tvShareSend) {
        this.rootView = rootView;
        this.etFacebookContent = etFacebookContent;
        this.ivNavBack = ivNavBack;
        this.ivSharePic = ivSharePic;
        this.rlNotify = rlNotify;
        this.rlPicAction = rlPicAction;
        this.topLayout = topLayout;
        this.tvShareSend = tvShareSend;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFacebookShareEditBinding bind(@NonNull View view) {
        int id;
        // The block is left early on the first null lookup, and id keeps the failing ID for the
        // error message after it.
        missingId: {
            id = R.id.et_facebook_content;
            // findChildViewById returns null when no descendant has the ID. The result is cast to
            // EditText at this assignment, so a view of another type under et_facebook_content
            // throws ClassCastException.
            EditText etFacebookContent = ViewBindings.findChildViewById(view, id);
            if (etFacebookContent == null) {
                break missingId;
            }

            id = R.id.iv_nav_back;
            ImageView ivNavBack = ViewBindings.findChildViewById(view, id);
            if (ivNavBack == null) {
                break missingId;
            }

            id = R.id.iv_share_pic;
            ImageView ivSharePic = ViewBindings.findChildViewById(view, id);
            if (ivSharePic == null) {
                break missingId;
            }

            // The order of lookups sets which ID is reported. For example, with rl_notify and
            // tv_share_send both missing, the exception names rl_notify.
            id = R.id.rl_notify;
            RelativeLayout rlNotify = ViewBindings.findChildViewById(view, id);
            if (rlNotify == null) {
                break missingId;
            }

            id = R.id.rl_pic_action;
            RelativeLayout rlPicAction = ViewBindings.findChildViewById(view, id);
            if (rlPicAction == null) {
                break missingId;
            }

            id = R.id.top_layout;
            RelativeLayout topLayout = ViewBindings.findChildViewById(view, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.tv_share_send;
            TextView tvShareSend = ViewBindings.findChildViewById(view, id);
            if (tvShareSend == null) {
                break missingId;
            }

            // The root is cast to LinearLayout here, after the lookups, so a missing child is
            // reported before a wrong root type would be.
            return new ActivityFacebookShareEditBinding((LinearLayout) view, etFacebookContent, ivNavBack,
                    ivSharePic, rlNotify, rlPicAction, topLayout, tvShareSend);
        }
        // The ID is turned into its package:id/entry resource name, such as ...:id/tv_share_send,
        // before being added to the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityFacebookShareEditBinding inflate(@NonNull LayoutInflater inflater) {
        // This passes no parent, so the root is neither attached nor given layout parameters by a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFacebookShareEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the returned View is the layout root, not parent.
        // Attaching is done on the next line if requested.
        View root = inflater.inflate(R.layout.activity_facebook_share_edit, parent, false);
        if (attachToParent) {
            // This requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
}
