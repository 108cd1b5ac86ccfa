/*
 * Binds a titleless bottom-bar item that has only an icon, inflated into a caller-supplied parent
 * that serves as the root. A single lookup suffices, so bind checks the icon directly instead of
 * using a labeled block.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BbBottomBarItemTitlelessBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatImageView bbBottomBarIcon;

    private BbBottomBarItemTitlelessBinding(@NonNull View rootView,
            @NonNull AppCompatImageView bbBottomBarIcon) {
        this.rootView = rootView;
        this.bbBottomBarIcon = bbBottomBarIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BbBottomBarItemTitlelessBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects a null parent, since the layout is merged into it and it is what gets bound.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Adds the layout's views to parent; the returned view is not kept.
        inflater.inflate(R.layout.bb_bottom_bar_item_titleless, parent);
        return bind(parent);
    }

    @NonNull
    public static BbBottomBarItemTitlelessBinding bind(@NonNull View rootView) {
        // If no icon exists under the root, the exception carries the resolved name of
        // bb_bottom_bar_icon.
        AppCompatImageView bbBottomBarIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.bb_bottom_bar_icon);
        if (bbBottomBarIcon == null) {
            String missingId = rootView.getResources().getResourceName(R.id.bb_bottom_bar_icon);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new BbBottomBarItemTitlelessBinding(rootView, bbBottomBarIcon);
    }
}
