/*
 * Binds the activity_related_article_list layout, rooted at a LinearLayout, to typed fields. These
 * are a navigation ImageButton, a pull-to-refresh frame, a load-more recycler list, top-bar text
 * views and the containers around them. Both inflate overloads end in bind. bind looks up each
 * child id in turn and builds the instance only when all are found; otherwise it names the first
 * missing id in a NullPointerException. The root is exposed through getRoot and again as
 * rlArticleList.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.com.mc.view.ptr.PtrClassicFrameLayout;
import com.nortatra.android.commonsdk.widget.LoadMoreLQRRecyclerView;
import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityRelatedArticleListBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageButton ivNavBack;

    public final PtrClassicFrameLayout ptrList;

    public final LinearLayout rightActions;

    /**
     * Filled in bind with the root view itself, not by a lookup, so it is the same LinearLayout
     * that getRoot returns.
     */
    public final LinearLayout rlArticleList;

    public final LoadMoreLQRRecyclerView rvList;

    public final TextView topBarTitle;

    public final TextView topBarTrackBtn;

    public final TextView topBarTrackingBtn;

    public final RelativeLayout topLayout;

    private ActivityRelatedArticleListBinding(LinearLayout rootView, ImageButton ivNavBack,
            PtrClassicFrameLayout ptrList, LinearLayout rightActions, LinearLayout rlArticleList,
            LoadMoreLQRRecyclerView rvList, TextView topBarTitle, TextView topBarTrackBtn, TextView topBarTrackingBtn,
            RelativeLayout topLayout) {
        this.rootView = rootView;
        this.ivNavBack = ivNavBack;
        this.ptrList = ptrList;
        this.rightActions = rightActions;
        this.rlArticleList = rlArticleList;
        this.rvList = rvList;
        this.topBarTitle = topBarTitle;
        this.topBarTrackBtn = topBarTrackBtn;
        this.topBarTrackingBtn = topBarTrackingBtn;
        this.topLayout = topLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityRelatedArticleListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation uses the parent only for layout parameters and never attaches to it. The later
     * addView runs only when attachToParent is true and then needs a non-null parent.
     */
    public static ActivityRelatedArticleListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_related_article_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityRelatedArticleListBinding bind(View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Lookups stop at the first absent view. With iv_nav_back and ptr_list present but
        // rightActions absent, id holds R.id.rightActions and the remaining ids are skipped. The
        // ids mix snake_case and camelCase forms, and each must match the layout exactly.
        missingId: {
            id = R.id.iv_nav_back;
            ImageButton ivNavBack = ViewBindings.findChildViewById(rootView, R.id.iv_nav_back);
            if (ivNavBack == null) {
                break missingId;
            }

            id = R.id.ptr_list;
            PtrClassicFrameLayout ptrList = ViewBindings.findChildViewById(rootView, R.id.ptr_list);
            if (ptrList == null) {
                break missingId;
            }

            id = R.id.rightActions;
            LinearLayout rightActions = ViewBindings.findChildViewById(rootView, R.id.rightActions);
            if (rightActions == null) {
                break missingId;
            }

            // This cast sits between lookups and sets no id. If the root is not a LinearLayout, a
            // ClassCastException is thrown here after three lookups succeed, and the missing-id
            // message is never built.
            LinearLayout rlArticleList = (LinearLayout) rootView;

            id = R.id.rv_list;
            LoadMoreLQRRecyclerView rvList = ViewBindings.findChildViewById(rootView, R.id.rv_list);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.topBarTitle;
            TextView topBarTitle = ViewBindings.findChildViewById(rootView, R.id.topBarTitle);
            if (topBarTitle == null) {
                break missingId;
            }

            id = R.id.topBarTrackBtn;
            TextView topBarTrackBtn = ViewBindings.findChildViewById(rootView, R.id.topBarTrackBtn);
            if (topBarTrackBtn == null) {
                break missingId;
            }

            id = R.id.topBarTrackingBtn;
            TextView topBarTrackingBtn = ViewBindings.findChildViewById(rootView, R.id.topBarTrackingBtn);
            if (topBarTrackingBtn == null) {
                break missingId;
            }

            id = R.id.top_layout;
            RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, R.id.top_layout);
            if (topLayout == null) {
                break missingId;
            }

            // The root is cast again and passed twice, as rootView and as rlArticleList.
            return new ActivityRelatedArticleListBinding((LinearLayout) rootView, ivNavBack, ptrList, rightActions, rlArticleList, rvList, topBarTitle, topBarTrackBtn, topBarTrackingBtn, topLayout);
        }
        // Reached only through a break. getResourceName renders the failed id as "package:id/name"
        // text, so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
