/*
 * Connects the activity_channels_nav layout to typed fields for a back icon, a pull-to-refresh
 * frame, a list, a title and a header. inflate builds the views and passes the root to bind, which
 * must find all five ids or throws, naming the first absent one.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

public final class ActivityChannelsNavBinding implements ViewBinding {

    /**
     * Root as LinearLayout, cast in bind and returned by getRoot.
     */
    private final android.widget.LinearLayout rootView;


    public final android.widget.ImageView ivNavBack;


    public final com.com.mc.view.ptr.PtrClassicFrameLayout ptrList;


    /**
     * A view type from the app's common module; the lookup result is cast to it on assignment.
     */
    public final com.nortatra.android.commonsdk.widget.LoadMoreLQRRecyclerView rvList;


    public final android.widget.TextView topBarTitle;


    public final android.widget.RelativeLayout topLayout;


    private ActivityChannelsNavBinding(android.widget.LinearLayout rootView, android.widget.ImageView ivNavBack, com.com.mc.view.ptr.PtrClassicFrameLayout ptrList, com.nortatra.android.commonsdk.widget.LoadMoreLQRRecyclerView rvList, android.widget.TextView topBarTitle, android.widget.RelativeLayout topLayout) {
        this.rootView = rootView;
        this.ivNavBack = ivNavBack;
        this.ptrList = ptrList;
        this.rvList = rvList;
        this.topBarTitle = topBarTitle;
        this.topLayout = topLayout;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }


    /**
     * Can also be called on a root inflated elsewhere, as long as it contains these five ids.
     */
    public static ActivityChannelsNavBinding bind(View rootView) {
        // Each lookup records its id first so a missing view can be named in the error.
        int id;
        // A null from any lookup breaks out of this block to the exception. For example, if
        // rv_list is missing, the error names rv_list and the checks for topBarTitle and
        // top_layout never run.
        missingId: {
            id = R.id.iv_nav_back;
            android.widget.ImageView ivNavBack = ViewBindings.findChildViewById(rootView, id);
            if (ivNavBack == null) {
                break missingId;
            }

            id = R.id.ptr_list;
            com.com.mc.view.ptr.PtrClassicFrameLayout ptrList = ViewBindings.findChildViewById(rootView, id);
            if (ptrList == null) {
                break missingId;
            }

            id = R.id.rv_list;
            com.nortatra.android.commonsdk.widget.LoadMoreLQRRecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.topBarTitle;
            android.widget.TextView topBarTitle = ViewBindings.findChildViewById(rootView, id);
            if (topBarTitle == null) {
                break missingId;
            }

            id = R.id.top_layout;
            android.widget.RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed; a root of another type than
            // LinearLayout throws ClassCastException.
            return new ActivityChannelsNavBinding((android.widget.LinearLayout) rootView, ivNavBack, ptrList, rvList,
                    topBarTitle, topLayout);
        }
        // Maps the failing id back to its resource name for the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates detached with no parent; the caller adds the root to a container later.
     */
    public static ActivityChannelsNavBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityChannelsNavBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout root rather than parent; bind
        // relies on this.
        View root = inflater.inflate(R.layout.activity_channels_nav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
