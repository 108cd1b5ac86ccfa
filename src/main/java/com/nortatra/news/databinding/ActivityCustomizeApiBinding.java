/*
 * Holds typed references to the views of the activity_customize_api layout. That layout has a
 * LinearLayout root, an EditText, a header with a back icon and title, and several TextViews,
 * among them ones named for an FCM token, a Firebase token, a reminder and an update action. Both
 * inflate overloads inflate that layout and end in bind. bind finds nine children by ID, throws on
 * the first one that is missing, and otherwise builds the binding through the private constructor.
 * Unlike some layouts, the root has no public field of its own and is reached only through
 * getRoot().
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

public final class ActivityCustomizeApiBinding implements ViewBinding {
    /**
     * This field is filled from the view given to bind, cast to LinearLayout only after every
     * child has been found.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etCustomizeApi;
    @NonNull
    public final ImageView ivNavBack;
    @NonNull
    public final RelativeLayout topLayout;
    @NonNull
    public final TextView tvCustomizeApi;
    @NonNull
    public final TextView tvCustomizeApiTitle;
    @NonNull
    public final TextView tvFCMToken;
    @NonNull
    public final TextView tvFirebaseToken;
    @NonNull
    public final TextView tvSubReminder;
    @NonNull
    public final TextView tvUpdate;

    /**
     * The constructor is private, so bind is the only caller, and every argument it passes has
     * already been checked for null.
     */
    private ActivityCustomizeApiBinding(@NonNull LinearLayout rootView, @NonNull EditText etCustomizeApi,
            @NonNull ImageView ivNavBack, @NonNull RelativeLayout topLayout, @NonNull TextView tvCustomizeApi,
            @NonNull TextView tvCustomizeApiTitle, @NonNull TextView tvFCMToken,
            @NonNull TextView tvFirebaseToken, @NonNull TextView tvSubReminder, @NonNull TextView tvUpdate) {
        this.rootView = rootView;
        this.etCustomizeApi = etCustomizeApi;
        this.ivNavBack = ivNavBack;
        this.topLayout = topLayout;
        this.tvCustomizeApi = tvCustomizeApi;
        this.tvCustomizeApiTitle = tvCustomizeApiTitle;
        this.tvFCMToken = tvFCMToken;
        this.tvFirebaseToken = tvFirebaseToken;
        this.tvSubReminder = tvSubReminder;
        this.tvUpdate = tvUpdate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCustomizeApiBinding bind(@NonNull View view) {
        int id;
        // The block is exited early by the first null lookup, with id naming that view. Otherwise
        // the return inside it is reached and the throw after it is skipped.
        missingId: {
            // Lookups run from et_customize_api down to tv_update and stop at the first miss. For
            // example, if tvFCMToken and tv_update are both absent, only tvFCMToken is reported.
            id = R.id.et_customize_api;
            // findChildViewById returns null for an absent ID. Its generic result is cast to the
            // declared type at this assignment, so a view of a different class under this ID
            // throws ClassCastException.
            EditText etCustomizeApi = ViewBindings.findChildViewById(view, id);
            if (etCustomizeApi == null) {
                break missingId;
            }

            id = R.id.iv_nav_back;
            ImageView ivNavBack = ViewBindings.findChildViewById(view, id);
            if (ivNavBack == null) {
                break missingId;
            }

            id = R.id.top_layout;
            RelativeLayout topLayout = ViewBindings.findChildViewById(view, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.tv_customize_api;
            TextView tvCustomizeApi = ViewBindings.findChildViewById(view, id);
            if (tvCustomizeApi == null) {
                break missingId;
            }

            id = R.id.tv_customize_api_title;
            TextView tvCustomizeApiTitle = ViewBindings.findChildViewById(view, id);
            if (tvCustomizeApiTitle == null) {
                break missingId;
            }

            id = R.id.tvFCMToken;
            TextView tvFCMToken = ViewBindings.findChildViewById(view, id);
            if (tvFCMToken == null) {
                break missingId;
            }

            id = R.id.tvFirebaseToken;
            TextView tvFirebaseToken = ViewBindings.findChildViewById(view, id);
            if (tvFirebaseToken == null) {
                break missingId;
            }

            id = R.id.tv_sub_reminder;
            TextView tvSubReminder = ViewBindings.findChildViewById(view, id);
            if (tvSubReminder == null) {
                break missingId;
            }

            id = R.id.tv_update;
            TextView tvUpdate = ViewBindings.findChildViewById(view, id);
            if (tvUpdate == null) {
                break missingId;
            }

            // The root cast happens here, after all nine lookups. A root that is missing a child
            // therefore reports the missing ID, even if the root is also not a LinearLayout.
            return new ActivityCustomizeApiBinding((LinearLayout) view, etCustomizeApi, ivNavBack, topLayout,
                    tvCustomizeApi, tvCustomizeApiTitle, tvFCMToken, tvFirebaseToken, tvSubReminder, tvUpdate);
        }
        // The numeric ID is turned into a package:id/entry name for the exception text, for
        // example ...:id/tv_sub_reminder.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityCustomizeApiBinding inflate(@NonNull LayoutInflater inflater) {
        // This passes no parent and no attach, so the root is returned detached and without layout
        // parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCustomizeApiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so that the inflater returns the layout root that bind
        // expects, not parent.
        View root = inflater.inflate(R.layout.activity_customize_api, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent makes this call throw NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
}
