/*
 * Binds a bottom-bar item container layout whose views are inflated straight into a
 * caller-supplied parent, so that parent becomes the binding's root. The overlay, item container
 * and outer container are then looked up beneath it. Both inflate and bind end in the same lookup
 * chain, which throws naming the first view ID it cannot find.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BbBottomBarItemContainerBinding implements ViewBinding {
    /**
     * After inflate this holds the parent passed in, not a view created by the inflater.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final View bbBottomBarBackgroundOverlay;

    @NonNull
    public final LinearLayout bbBottomBarItemContainer;

    @NonNull
    public final FrameLayout bbBottomBarOuterContainer;

    private BbBottomBarItemContainerBinding(@NonNull View rootView, @NonNull View bbBottomBarBackgroundOverlay,
            @NonNull LinearLayout bbBottomBarItemContainer, @NonNull FrameLayout bbBottomBarOuterContainer) {
        this.rootView = rootView;
        this.bbBottomBarBackgroundOverlay = bbBottomBarBackgroundOverlay;
        this.bbBottomBarItemContainer = bbBottomBarItemContainer;
        this.bbBottomBarOuterContainer = bbBottomBarOuterContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BbBottomBarItemContainerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The layout's views are added directly into parent, so a null parent has nowhere to go
        // and stops here with the message "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new children to parent, so its return value is
        // ignored and parent itself is bound.
        inflater.inflate(R.layout.bb_bottom_bar_item_container, parent);
        return bind(parent);
    }

    @NonNull
    public static BbBottomBarItemContainerBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so the exception names the view that stopped the
        // chain. For example, if the overlay and item container are found but the outer container
        // is not, id is left at bb_bottom_bar_outer_container.
        int id;
        missingId: {
            id = R.id.bb_bottom_bar_background_overlay;
            View bbBottomBarBackgroundOverlay = ViewBindings.findChildViewById(rootView, R.id.bb_bottom_bar_background_overlay);
            if (bbBottomBarBackgroundOverlay != null) {
                id = R.id.bb_bottom_bar_item_container;
                LinearLayout bbBottomBarItemContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.bb_bottom_bar_item_container);
                if (bbBottomBarItemContainer != null) {
                    id = R.id.bb_bottom_bar_outer_container;
                    FrameLayout bbBottomBarOuterContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.bb_bottom_bar_outer_container);
                    if (bbBottomBarOuterContainer != null) {
                        return new BbBottomBarItemContainerBinding(rootView, bbBottomBarBackgroundOverlay,
                            bbBottomBarItemContainer, bbBottomBarOuterContainer);
                    }
                }
                // Reached when a later lookup fails; a missing overlay skips the if and leaves the
                // block normally, and both paths reach the same throw.
                break missingId;
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
