/*
 * Binds the activity_channel_menu_nav layout, with twelve required children, to typed fields. The
 * children are a content container, four menu icons, two language toggles, a mall icon, a back
 * icon, a header, a pull-to-refresh frame and a list. inflate builds the tree from that layout and
 * passes its root to bind. bind resolves each id in turn, and the first one missing stops the
 * process with an exception naming it. A returned binding therefore holds every view, including
 * the two views of library types that bind fetches the same way as the platform widgets.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

public final class ActivityChannelMenuNavBinding implements ViewBinding {

    /**
     * Layout root as LinearLayout; bind performs this cast, and getRoot returns it without
     * another.
     */
    private final android.widget.LinearLayout rootView;


    public final android.widget.FrameLayout contentView;


    public final android.widget.ImageView ivMallView;


    public final android.widget.ImageView ivNavBack;


    public final android.widget.ImageView menuFacebook;


    public final android.widget.ImageView menuInstagram;


    public final android.widget.ImageView menuTwitter;


    public final android.widget.ImageView menuYoutube;


    /**
     * Library view type; bind fetches it with the same lookup and null check as the platform
     * widgets.
     */
    public final com.com.mc.view.ptr.PtrClassicFrameLayout ptrSections;


    /**
     * Also a library view type; its field type must match the class the layout declares for
     * rvSections.
     */
    public final io.library.android.recyclerview.LQRRecyclerView rvSections;


    public final android.widget.RelativeLayout topLayout;


    public final android.widget.TextView tvSimplifiedLanguageView;


    public final android.widget.TextView tvTraditionLanguageView;


    /**
     * Twelve views and the root are set once here; bind is the only caller, so each field is
     * non-null and fixed for the binding's life.
     */
    private ActivityChannelMenuNavBinding(android.widget.LinearLayout rootView, android.widget.FrameLayout contentView, android.widget.ImageView ivMallView, android.widget.ImageView ivNavBack, android.widget.ImageView menuFacebook, android.widget.ImageView menuInstagram, android.widget.ImageView menuTwitter, android.widget.ImageView menuYoutube, com.com.mc.view.ptr.PtrClassicFrameLayout ptrSections, io.library.android.recyclerview.LQRRecyclerView rvSections, android.widget.RelativeLayout topLayout, android.widget.TextView tvSimplifiedLanguageView, android.widget.TextView tvTraditionLanguageView) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.ivMallView = ivMallView;
        this.ivNavBack = ivNavBack;
        this.menuFacebook = menuFacebook;
        this.menuInstagram = menuInstagram;
        this.menuTwitter = menuTwitter;
        this.menuYoutube = menuYoutube;
        this.ptrSections = ptrSections;
        this.rvSections = rvSections;
        this.topLayout = topLayout;
        this.tvSimplifiedLanguageView = tvSimplifiedLanguageView;
        this.tvTraditionLanguageView = tvTraditionLanguageView;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }


    /**
     * Resolves twelve ids, from contentView through tvTraditionLanguageView, in the order written
     * below.
     */
    public static ActivityChannelMenuNavBinding bind(View rootView) {
        // Each lookup records its id first so a missing view can be named in the error.
        int id;
        // Every null check breaks out of this block to the error code after it. For example, if
        // menuTwitter is absent, lookups for contentView through menuInstagram succeed, the sixth
        // fails, and menuYoutube onward is skipped.
        missingId: {
            id = R.id.contentView;
            android.widget.FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.ivMallView;
            android.widget.ImageView ivMallView = ViewBindings.findChildViewById(rootView, id);
            if (ivMallView == null) {
                break missingId;
            }

            id = R.id.iv_nav_back;
            android.widget.ImageView ivNavBack = ViewBindings.findChildViewById(rootView, id);
            if (ivNavBack == null) {
                break missingId;
            }

            id = R.id.menuFacebook;
            android.widget.ImageView menuFacebook = ViewBindings.findChildViewById(rootView, id);
            if (menuFacebook == null) {
                break missingId;
            }

            id = R.id.menuInstagram;
            android.widget.ImageView menuInstagram = ViewBindings.findChildViewById(rootView, id);
            if (menuInstagram == null) {
                break missingId;
            }

            id = R.id.menuTwitter;
            android.widget.ImageView menuTwitter = ViewBindings.findChildViewById(rootView, id);
            if (menuTwitter == null) {
                break missingId;
            }

            id = R.id.menuYoutube;
            android.widget.ImageView menuYoutube = ViewBindings.findChildViewById(rootView, id);
            if (menuYoutube == null) {
                break missingId;
            }

            id = R.id.ptrSections;
            // findChildViewById is generic, so the result is cast to this type on assignment; a
            // view of another class under ptrSections throws ClassCastException instead of
            // returning null.
            com.com.mc.view.ptr.PtrClassicFrameLayout ptrSections = ViewBindings.findChildViewById(rootView, id);
            if (ptrSections == null) {
                break missingId;
            }

            id = R.id.rvSections;
            // The same cast on assignment applies to this list view type.
            io.library.android.recyclerview.LQRRecyclerView rvSections = ViewBindings.findChildViewById(rootView, id);
            if (rvSections == null) {
                break missingId;
            }

            id = R.id.top_layout;
            android.widget.RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.tvSimplifiedLanguageView;
            android.widget.TextView tvSimplifiedLanguageView = ViewBindings.findChildViewById(rootView, id);
            if (tvSimplifiedLanguageView == null) {
                break missingId;
            }

            id = R.id.tvTraditionLanguageView;
            android.widget.TextView tvTraditionLanguageView = ViewBindings.findChildViewById(rootView, id);
            if (tvTraditionLanguageView == null) {
                break missingId;
            }

            // Only reached when all twelve lookups succeed; throws ClassCastException if the root
            // is not a LinearLayout.
            return new ActivityChannelMenuNavBinding((android.widget.LinearLayout) rootView, contentView, ivMallView,
                    ivNavBack, menuFacebook, menuInstagram, menuTwitter, menuYoutube, ptrSections, rvSections, topLayout,
                    tvSimplifiedLanguageView, tvTraditionLanguageView);
        }
        // Names the resource whose lookup failed, using the id still held from that step.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Calls the full form with no parent and no attaching.
     */
    public static ActivityChannelMenuNavBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityChannelMenuNavBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so that the returned view is the layout's own root and
        // not parent, which bind needs.
        View root = inflater.inflate(R.layout.activity_channel_menu_nav, parent, false);
        // Attaching happens here instead, which requires a non-null parent whenever attachToParent
        // is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
