/*
 * Binds a pull-to-refresh header layout rooted in a LinearLayout that contains one CircleSeekBar.
 * inflate builds the root and attaches it only on request. bind requires the seek bar and a
 * LinearLayout root.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.handmark.pulltorefresh.library.internal.CircleSeekBar;
import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CubePtrClassicDefaultHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CircleSeekBar csbLoading;

    private CubePtrClassicDefaultHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull CircleSeekBar csbLoading) {
        this.rootView = rootView;
        this.csbLoading = csbLoading;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CubePtrClassicDefaultHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CubePtrClassicDefaultHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent feeds layout params only; attaching with a null parent would fail at addView.
        View root = inflater.inflate(R.layout.cube_ptr_classic_default_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CubePtrClassicDefaultHeaderBinding bind(@NonNull View rootView) {
        // With just one required child, a direct null check replaces the labeled lookup chain.
        CircleSeekBar csbLoading = (CircleSeekBar) ViewBindings.findChildViewById(rootView, R.id.csb_loading);
        if (csbLoading == null) {
            String missingId = rootView.getResources().getResourceName(R.id.csb_loading);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new CubePtrClassicDefaultHeaderBinding((LinearLayout) rootView, csbLoading);
    }
}
