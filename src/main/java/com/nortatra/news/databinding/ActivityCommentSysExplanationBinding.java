/*
 * Holds typed references to the views of the activity_comment_sys_explanation layout. That layout
 * has a LinearLayout root, a header RelativeLayout with a back icon and title, a terms-of-services
 * TextView and a JsBridgeWebView. The inflate methods inflate that layout and pass its root to
 * bind. bind resolves the five children by ID and only then calls the private constructor, so
 * every public field of a returned binding is non-null.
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
import com.nortatra.news.util.jsbridge.JsBridgeWebView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCommentSysExplanationBinding implements ViewBinding {
    /**
     * This is the same object as activityCommentSysExplanation, since bind passes the cast root
     * view for both parameters.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout activityCommentSysExplanation;
    @NonNull
    public final ImageView ivNavBack;
    @NonNull
    public final RelativeLayout topLayout;
    @NonNull
    public final TextView tvCommentTitle;
    @NonNull
    public final TextView tvTermsOfServices;
    @NonNull
    public final JsBridgeWebView wvTermsOfServices;

    /**
     * The constructor is private, so instances only come from bind, after all of its checks have
     * passed.
     */
    private ActivityCommentSysExplanationBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout activityCommentSysExplanation, @NonNull ImageView ivNavBack,
            @NonNull RelativeLayout topLayout, @NonNull TextView tvCommentTitle,
            @NonNull TextView tvTermsOfServices, @NonNull JsBridgeWebView wvTermsOfServices) {
        this.rootView = rootView;
        this.activityCommentSysExplanation = activityCommentSysExplanation;
        this.ivNavBack = ivNavBack;
        this.topLayout = topLayout;
        this.tvCommentTitle = tvCommentTitle;
        this.tvTermsOfServices = tvTermsOfServices;
        this.wvTermsOfServices = wvTermsOfServices;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCommentSysExplanationBinding bind(@NonNull View view) {
        int id;
        // Each failed lookup breaks to the end of this block with id set to the ID that was
        // missing, which lets a single throw statement report whichever child was absent.
        missingId: {
            // This cast comes first, so a root that is not a LinearLayout throws
            // ClassCastException before any child is searched for.
            LinearLayout activityCommentSysExplanation = (LinearLayout) view;

            id = R.id.iv_nav_back;
            // findChildViewById searches the descendants of view and gives null when none has the
            // ID. This is why each lookup is followed by a null check.
            ImageView ivNavBack = ViewBindings.findChildViewById(view, id);
            if (ivNavBack == null) {
                break missingId;
            }

            id = R.id.top_layout;
            RelativeLayout topLayout = ViewBindings.findChildViewById(view, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.tv_comment_title;
            TextView tvCommentTitle = ViewBindings.findChildViewById(view, id);
            if (tvCommentTitle == null) {
                break missingId;
            }

            id = R.id.tv_terms_of_services;
            TextView tvTermsOfServices = ViewBindings.findChildViewById(view, id);
            if (tvTermsOfServices == null) {
                break missingId;
            }

            id = R.id.wv_terms_of_services;
            // This is the last check. If only wv_terms_of_services is missing, id still equals
            // R.id.wv_terms_of_services when the block exits, and the message ends in
            // :id/wv_terms_of_services.
            JsBridgeWebView wvTermsOfServices = ViewBindings.findChildViewById(view, id);
            if (wvTermsOfServices == null) {
                break missingId;
            }

            return new ActivityCommentSysExplanationBinding((LinearLayout) view, activityCommentSysExplanation,
                    ivNavBack, topLayout, tvCommentTitle, tvTermsOfServices, wvTermsOfServices);
        }
        String missingId = view.getResources().getResourceName(id);
        // The message carries the resolved resource name, not the raw integer, so the missing view
        // can be told apart without looking up numbers.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityCommentSysExplanationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCommentSysExplanationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so that the returned View is the layout root and not
        // parent. Attaching, if asked, is done separately below.
        View root = inflater.inflate(R.layout.activity_comment_sys_explanation, parent, false);
        if (attachToParent) {
            // If attachToParent is true and parent is null, this line throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
}
