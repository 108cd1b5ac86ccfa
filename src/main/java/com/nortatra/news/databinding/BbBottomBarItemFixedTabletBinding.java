/*
 * Binds the tablet fixed-style bottom-bar item, whose root is a FrameLayout holding just the icon.
 * Unlike the phone variants, inflate creates a standalone root and attaches it to a parent only on
 * request. bind requires the icon to exist and the root to be a FrameLayout.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BbBottomBarItemFixedTabletBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView bbBottomBarIcon;

    private BbBottomBarItemFixedTabletBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatImageView bbBottomBarIcon) {
        this.rootView = rootView;
        this.bbBottomBarIcon = bbBottomBarIcon;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BbBottomBarItemFixedTabletBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no parent-derived layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BbBottomBarItemFixedTabletBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from it
        // while attaching happens below. When attachToParent is true, parent must be non-null or
        // addView throws.
        View root = inflater.inflate(R.layout.bb_bottom_bar_item_fixed_tablet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BbBottomBarItemFixedTabletBinding bind(@NonNull View rootView) {
        // Searched for under the root; a missing icon fails immediately with its resource name.
        AppCompatImageView bbBottomBarIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.bb_bottom_bar_icon);
        if (bbBottomBarIcon == null) {
            String missingId = rootView.getResources().getResourceName(R.id.bb_bottom_bar_icon);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root must be a FrameLayout, or this cast throws ClassCastException.
        return new BbBottomBarItemFixedTabletBinding((FrameLayout) rootView, bbBottomBarIcon);
    }
}
