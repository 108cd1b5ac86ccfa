/*
 * Binds the author card layout, whose root is a LinearLayout, to typed fields for seven required
 * children. Both inflate overloads expand R.layout.activity_author_card_info and call bind. bind
 * resolves the children by id in a fixed order and throws at the first one missing, so a returned
 * binding has every field set.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.com.mc.view.ptr.PtrClassicFrameLayout;
import com.nortatra.android.commonsdk.widget.LoadMoreLQRRecyclerView;
import com.nortatra.news.R;

public final class ActivityAuthorCardInfoBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final ImageView ivNavBack;

    /**
     * The view with id ptr_list must be a PtrClassicFrameLayout or a subclass; any other type
     * makes bind throw ClassCastException.
     */
    public final PtrClassicFrameLayout ptrList;

    /**
     * The view with id rv_list must be a LoadMoreLQRRecyclerView, as checked by the cast in bind.
     */
    public final LoadMoreLQRRecyclerView rvList;

    public final TextView topBarCancalTrackBtn;

    public final TextView topBarPostTrackBtn;

    public final TextView topBarTitle;

    public final RelativeLayout topLayout;

    /**
     * Private; reached only from bind once all seven lookups have succeeded.
     */
    private ActivityAuthorCardInfoBinding(LinearLayout rootView, ImageView ivNavBack,
            PtrClassicFrameLayout ptrList, LoadMoreLQRRecyclerView rvList,
            TextView topBarCancalTrackBtn, TextView topBarPostTrackBtn, TextView topBarTitle,
            RelativeLayout topLayout) {
        this.rootView = rootView;
        this.ivNavBack = ivNavBack;
        this.ptrList = ptrList;
        this.rvList = rvList;
        this.topBarCancalTrackBtn = topBarCancalTrackBtn;
        this.topBarPostTrackBtn = topBarPostTrackBtn;
        this.topBarTitle = topBarTitle;
        this.topLayout = topLayout;
    }

    /**
     * Returns the root typed as LinearLayout, cast in bind.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and attaches nothing; the caller places getRoot() itself.
     */
    public static ActivityAuthorCardInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because it is passed straight to
     * addView.
     */
    public static ActivityAuthorCardInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always inflates detached so that root is the LinearLayout that bind casts, not the
        // parent.
        View root = inflater.inflate(R.layout.activity_author_card_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: if iv_nav_back is found but ptr_list is absent, the second check fails, id holds
     * R.id.ptr_list, and the exception names ptr_list without searching rv_list or the later ids.
     */
    public static ActivityAuthorCardInfoBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.iv_nav_back;
            ImageView ivNavBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivNavBack != null) {
                id = R.id.ptr_list;
                PtrClassicFrameLayout ptrList = (PtrClassicFrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (ptrList != null) {
                    id = R.id.rv_list;
                    LoadMoreLQRRecyclerView rvList = (LoadMoreLQRRecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (rvList != null) {
                        id = R.id.topBarCancalTrackBtn;
                        TextView topBarCancalTrackBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (topBarCancalTrackBtn != null) {
                            id = R.id.topBarPostTrackBtn;
                            TextView topBarPostTrackBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (topBarPostTrackBtn != null) {
                                id = R.id.topBarTitle;
                                TextView topBarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (topBarTitle != null) {
                                    id = R.id.top_layout;
                                    RelativeLayout topLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (topLayout != null) {
                                        // rootView must itself be a LinearLayout, or this throws
                                        // ClassCastException after all children were found.
                                        return new ActivityAuthorCardInfoBinding((LinearLayout) rootView, ivNavBack, ptrList,
                                                rvList, topBarCancalTrackBtn, topBarPostTrackBtn,
                                                topBarTitle, topLayout);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs only when a lookup returned null, and the message carries the readable name of that
        // id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
