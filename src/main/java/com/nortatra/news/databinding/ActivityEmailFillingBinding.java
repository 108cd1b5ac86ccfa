/*
 * Holds typed references to the views of the activity_email_filling layout. That layout has an
 * EditText for an email account, a FrameLayout and TextView tied to login, a loading ImageView, an
 * ImageButton for back navigation, a header RelativeLayout and title and notification TextViews.
 * Callers inflate R.layout.activity_email_filling through either inflate overload, or call bind on
 * an existing root. bind resolves nine children in a fixed order and either returns a binding with
 * every field non-null or throws NullPointerException naming the first missing ID.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityEmailFillingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etLoginEmailAccount;
    @NonNull
    public final FrameLayout flLogin;
    @NonNull
    public final ImageView ivLoading;
    /**
     * In this layout iv_nav_back is bound as an ImageButton. bind assigns it to that type, so a
     * view of another class under this ID would throw ClassCastException during bind.
     */
    @NonNull
    public final ImageButton ivNavBack;
    @NonNull
    public final RelativeLayout topLayoutReal;
    @NonNull
    public final TextView tvLogin;
    @NonNull
    public final TextView tvLoginEmail;
    @NonNull
    public final TextView tvNotification;
    @NonNull
    public final TextView tvTitle;

    /**
     * The constructor is private, so it is only reached from bind, after every argument has passed
     * its null check.
     */
    private ActivityEmailFillingBinding(@NonNull LinearLayout rootView,
            @NonNull EditText etLoginEmailAccount, @NonNull FrameLayout flLogin,
            @NonNull ImageView ivLoading, @NonNull ImageButton ivNavBack,
            @NonNull RelativeLayout topLayoutReal, @NonNull TextView tvLogin,
            @NonNull TextView tvLoginEmail, @NonNull TextView tvNotification,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.etLoginEmailAccount = etLoginEmailAccount;
        this.flLogin = flLogin;
        this.ivLoading = ivLoading;
        this.ivNavBack = ivNavBack;
        this.topLayoutReal = topLayoutReal;
        this.tvLogin = tvLogin;
        this.tvLoginEmail = tvLoginEmail;
        this.tvNotification = tvNotification;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEmailFillingBinding bind(@NonNull View view) {
        int id;
        // Each null result breaks out of this labeled block while id still names the child that
        // failed. Only a full set of nine finds reaches the return.
        missingId: {
            id = R.id.et_login_email_account;
            // findChildViewById looks only under view, so IDs such as iv_nav_back resolve within
            // this root alone, even though other layouts use the same ID.
            EditText etLoginEmailAccount = ViewBindings.findChildViewById(view, id);
            if (etLoginEmailAccount == null) {
                break missingId;
            }

            id = R.id.fl_login;
            FrameLayout flLogin = ViewBindings.findChildViewById(view, id);
            if (flLogin == null) {
                break missingId;
            }

            id = R.id.iv_loading;
            ImageView ivLoading = ViewBindings.findChildViewById(view, id);
            if (ivLoading == null) {
                break missingId;
            }

            id = R.id.iv_nav_back;
            // Because lookups stop at the first miss, a layout lacking both iv_nav_back and
            // tv_title reports only iv_nav_back.
            ImageButton ivNavBack = ViewBindings.findChildViewById(view, id);
            if (ivNavBack == null) {
                break missingId;
            }

            id = R.id.top_layout_real;
            RelativeLayout topLayoutReal = ViewBindings.findChildViewById(view, id);
            if (topLayoutReal == null) {
                break missingId;
            }

            id = R.id.tv_login;
            TextView tvLogin = ViewBindings.findChildViewById(view, id);
            if (tvLogin == null) {
                break missingId;
            }

            id = R.id.tv_login_email;
            TextView tvLoginEmail = ViewBindings.findChildViewById(view, id);
            if (tvLoginEmail == null) {
                break missingId;
            }

            id = R.id.tv_notification;
            TextView tvNotification = ViewBindings.findChildViewById(view, id);
            if (tvNotification == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(view, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast of the root to LinearLayout comes after all lookups, so an absent child is
            // reported before any root-type mismatch.
            return new ActivityEmailFillingBinding((LinearLayout) view, etLoginEmailAccount, flLogin, ivLoading,
                    ivNavBack, topLayoutReal, tvLogin, tvLoginEmail, tvNotification, tvTitle);
        }
        // The numeric ID is resolved to a package:id/entry name, for example
        // ...:id/et_login_email_account, for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityEmailFillingBinding inflate(@NonNull LayoutInflater inflater) {
        // This delegates with a null parent and no attach, which gives a detached root with no
        // container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEmailFillingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false here makes the inflater return the layout root that bind needs. With true it would
        // return parent instead.
        View root = inflater.inflate(R.layout.activity_email_filling, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent has to be non-null, otherwise this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
}
