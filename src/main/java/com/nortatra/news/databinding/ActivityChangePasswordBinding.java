/*
 * Exposes the activity_change_password layout as typed fields: three EditTexts for the old, new
 * and confirmed password, their four labels, a title, a back icon and a header. inflate produces
 * the tree and passes its root to bind, which must find all ten ids before it builds the binding.
 * A single missing view makes bind throw, naming that view's resource, so the holder is
 * all-or-nothing.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

public final class ActivityChangePasswordBinding implements ViewBinding {

    /**
     * Root of the password layout; it is a LinearLayout only because bind casts it so, and getRoot
     * returns it under that type.
     */
    private final android.widget.LinearLayout rootView;


    public final android.widget.EditText etConfirmNewPassword;


    public final android.widget.EditText etNewPassword;


    public final android.widget.EditText etOldPassword;


    public final android.widget.ImageView ivNavBack;


    public final android.widget.RelativeLayout topLayout;


    public final android.widget.TextView tvConfirmModifyPassword;


    public final android.widget.TextView tvConfirmNewPassword;


    public final android.widget.TextView tvNewPassword;


    public final android.widget.TextView tvOldPassword;


    public final android.widget.TextView tvTitle;


    /**
     * Ten views plus the root, filled in one step from bind; since the constructor is private and
     * bind calls it only after every lookup succeeds, none of these fields can be null.
     */
    private ActivityChangePasswordBinding(android.widget.LinearLayout rootView, android.widget.EditText etConfirmNewPassword, android.widget.EditText etNewPassword, android.widget.EditText etOldPassword, android.widget.ImageView ivNavBack, android.widget.RelativeLayout topLayout, android.widget.TextView tvConfirmModifyPassword, android.widget.TextView tvConfirmNewPassword, android.widget.TextView tvNewPassword, android.widget.TextView tvOldPassword, android.widget.TextView tvTitle) {
        this.rootView = rootView;
        this.etConfirmNewPassword = etConfirmNewPassword;
        this.etNewPassword = etNewPassword;
        this.etOldPassword = etOldPassword;
        this.ivNavBack = ivNavBack;
        this.topLayout = topLayout;
        this.tvConfirmModifyPassword = tvConfirmModifyPassword;
        this.tvConfirmNewPassword = tvConfirmNewPassword;
        this.tvNewPassword = tvNewPassword;
        this.tvOldPassword = tvOldPassword;
        this.tvTitle = tvTitle;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }


    /**
     * Checks ten ids in the order written below, starting with et_confirm_new_password and ending
     * with tv_title.
     */
    public static ActivityChangePasswordBinding bind(View rootView) {
        // Each lookup records its id first so a missing view can be named in the error.
        int id;
        // Ten checks guard this block, and any null result breaks out to the error path below. For
        // instance, if only tv_old_password is absent, the first eight lookups succeed, the ninth
        // breaks, and tv_title is never looked up.
        missingId: {
            id = R.id.et_confirm_new_password;
            android.widget.EditText etConfirmNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (etConfirmNewPassword == null) {
                break missingId;
            }

            id = R.id.et_new_password;
            android.widget.EditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (etNewPassword == null) {
                break missingId;
            }

            id = R.id.et_old_password;
            android.widget.EditText etOldPassword = ViewBindings.findChildViewById(rootView, id);
            if (etOldPassword == null) {
                break missingId;
            }

            id = R.id.iv_nav_back;
            android.widget.ImageView ivNavBack = ViewBindings.findChildViewById(rootView, id);
            if (ivNavBack == null) {
                break missingId;
            }

            id = R.id.top_layout;
            android.widget.RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.tv_confirm_modify_password;
            android.widget.TextView tvConfirmModifyPassword = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirmModifyPassword == null) {
                break missingId;
            }

            id = R.id.tv_confirm_new_password;
            android.widget.TextView tvConfirmNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirmNewPassword == null) {
                break missingId;
            }

            id = R.id.tv_new_password;
            android.widget.TextView tvNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (tvNewPassword == null) {
                break missingId;
            }

            id = R.id.tv_old_password;
            android.widget.TextView tvOldPassword = ViewBindings.findChildViewById(rootView, id);
            if (tvOldPassword == null) {
                break missingId;
            }

            id = R.id.tv_title;
            android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after all ten lookups succeed; a root that is not a LinearLayout throws
            // ClassCastException here.
            return new ActivityChangePasswordBinding((android.widget.LinearLayout) rootView, etConfirmNewPassword,
                    etNewPassword, etOldPassword, ivNavBack, topLayout, tvConfirmModifyPassword, tvConfirmNewPassword,
                    tvNewPassword, tvOldPassword, tvTitle);
        }
        // id was set just before the failing lookup, so this resolves the name of exactly that
        // view for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Builds the layout detached and without a parent, leaving the root's LayoutParams unset until
     * it is added somewhere.
     */
    public static ActivityChangePasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityChangePasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root itself; with true it would
        // return parent, and bind would search the wrong view.
        View root = inflater.inflate(R.layout.activity_change_password, parent, false);
        // Manual attach: this preserves the return value above, and it requires a non-null parent
        // when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
