/*
 * Binds the single recycler view of fragment_tracking_choose_preview_tab, whose root is a
 * LinearLayout. The inflate overloads and bind work as in the other bindings: inflate detached,
 * optionally attach, then look up the child and throw a NullPointerException naming it if it is
 * missing.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nortatra.news.R;

import io.library.android.recyclerview.LQRRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTrackingChoosePreviewTabBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final LQRRecyclerView rvItems;

    private FragmentTrackingChoosePreviewTabBinding(LinearLayout rootView, LQRRecyclerView rvItems) {
        this.rootView = rootView;
        this.rvItems = rvItems;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentTrackingChoosePreviewTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is done by addView after inflation, so parent must be non-null when attachToParent
     * is true.
     */
    public static FragmentTrackingChoosePreviewTabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_tracking_choose_preview_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTrackingChoosePreviewTabBinding bind(View rootView) {
        int id;
        missingId: {
            // The assignment inside the call stores the ID before the lookup, so the error path
            // below can name it.
            LQRRecyclerView rvItems = ViewBindings.findChildViewById(rootView, id = R.id.rvItems);
            if (rvItems != null) {
                // The cast requires the root to be a LinearLayout.
                return new FragmentTrackingChoosePreviewTabBinding((LinearLayout) rootView, rvItems);
            }
            // Only reached when rvItems was not found, with id still set to R.id.rvItems.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
