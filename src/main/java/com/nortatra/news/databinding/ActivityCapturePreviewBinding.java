/*
 * Binds the activity_capture_preview layout to typed fields. inflate builds the view tree and
 * hands its root to bind, which finds six required children by id and keeps them with the
 * FrameLayout root. A binding object exists only after all six lookups succeed, so a caller never
 * sees a partly filled one.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

public final class ActivityCapturePreviewBinding implements ViewBinding {

    /**
     * Held as FrameLayout because bind casts the root to that type, so getRoot hands it back
     * without another cast.
     */
    private final android.widget.FrameLayout rootView;


    public final android.widget.ImageView ivNavBack;


    public final android.widget.ImageView ivNavMoremenu;


    public final android.widget.LinearLayout llHideFoot;


    public final android.widget.ImageView pvpPhoto;


    public final android.widget.RelativeLayout rlHideHead;


    public final android.widget.TextView tvFootContent;


    /**
     * Private so that bind is the only way to build one, which keeps every field non-null.
     */
    private ActivityCapturePreviewBinding(android.widget.FrameLayout rootView, android.widget.ImageView ivNavBack, android.widget.ImageView ivNavMoremenu, android.widget.LinearLayout llHideFoot, android.widget.ImageView pvpPhoto, android.widget.RelativeLayout rlHideHead, android.widget.TextView tvFootContent) {
        this.rootView = rootView;
        this.ivNavBack = ivNavBack;
        this.ivNavMoremenu = ivNavMoremenu;
        this.llHideFoot = llHideFoot;
        this.pvpPhoto = pvpPhoto;
        this.rlHideHead = rlHideHead;
        this.tvFootContent = tvFootContent;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }


    public static ActivityCapturePreviewBinding bind(View rootView) {
        // Each lookup records its id first so a missing view can be named in the error.
        int id;
        // Breaking out of this labelled block skips the return and falls through to the error.
        // Lookups stop at the first miss, so if iv_nav_moremenu and tv_foot_content are both
        // absent, only iv_nav_moremenu is reported.
        missingId: {
            id = R.id.iv_nav_back;
            android.widget.ImageView ivNavBack = ViewBindings.findChildViewById(rootView, id);
            if (ivNavBack == null) {
                break missingId;
            }

            id = R.id.iv_nav_moremenu;
            android.widget.ImageView ivNavMoremenu = ViewBindings.findChildViewById(rootView, id);
            if (ivNavMoremenu == null) {
                break missingId;
            }

            id = R.id.ll_hide_foot;
            android.widget.LinearLayout llHideFoot = ViewBindings.findChildViewById(rootView, id);
            if (llHideFoot == null) {
                break missingId;
            }

            id = R.id.pvp_photo;
            android.widget.ImageView pvpPhoto = ViewBindings.findChildViewById(rootView, id);
            if (pvpPhoto == null) {
                break missingId;
            }

            id = R.id.rl_hide_head;
            android.widget.RelativeLayout rlHideHead = ViewBindings.findChildViewById(rootView, id);
            if (rlHideHead == null) {
                break missingId;
            }

            id = R.id.tv_foot_content;
            android.widget.TextView tvFootContent = ViewBindings.findChildViewById(rootView, id);
            if (tvFootContent == null) {
                break missingId;
            }

            // Reached only when all six views were found; a root that is not a FrameLayout fails
            // here with ClassCastException.
            return new ActivityCapturePreviewBinding((android.widget.FrameLayout) rootView, ivNavBack, ivNavMoremenu,
                    llHideFoot, pvpPhoto, rlHideHead, tvFootContent);
        }
        // Turns the numeric id left by the failed lookup into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ActivityCapturePreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCapturePreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false because LayoutInflater would otherwise return parent instead of
        // the layout's own root, and bind needs that root; a non-null parent still supplies layout
        // params.
        View root = inflater.inflate(R.layout.activity_capture_preview, parent, false);
        // Attaching by hand keeps the right return value; parent must be non-null whenever
        // attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
