/*
 * Binds the tablet variant of the bottom-bar item container, which adds a shadow view to the
 * overlay, item container and outer container. inflate merges the layout into the given parent and
 * binds that parent. bind looks up the four children in a fixed order and throws on the first one
 * missing. The resulting fields are never null, so callers may use them without checks.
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

public final class BbBottomBarItemContainerTabletBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View bbBottomBarBackgroundOverlay;

    @NonNull
    public final LinearLayout bbBottomBarItemContainer;

    @NonNull
    public final FrameLayout bbBottomBarOuterContainer;

    /**
     * Present only in this tablet layout; the check for it comes last, so it is looked up only
     * after the other three are found.
     */
    @NonNull
    public final View bbBottomBarShadow;

    private BbBottomBarItemContainerTabletBinding(@NonNull View rootView,
            @NonNull View bbBottomBarBackgroundOverlay, @NonNull LinearLayout bbBottomBarItemContainer,
            @NonNull FrameLayout bbBottomBarOuterContainer, @NonNull View bbBottomBarShadow) {
        this.rootView = rootView;
        this.bbBottomBarBackgroundOverlay = bbBottomBarBackgroundOverlay;
        this.bbBottomBarItemContainer = bbBottomBarItemContainer;
        this.bbBottomBarOuterContainer = bbBottomBarOuterContainer;
        this.bbBottomBarShadow = bbBottomBarShadow;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BbBottomBarItemContainerTabletBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent is rejected before inflating, because the views are attached to it and it
        // becomes the root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The layout's children land directly in parent, which is why bind receives parent rather
        // than a freshly inflated root.
        inflater.inflate(R.layout.bb_bottom_bar_item_container_tablet, parent);
        return bind(parent);
    }

    @NonNull
    public static BbBottomBarItemContainerTabletBinding bind(@NonNull View rootView) {
        // Holds whichever ID is being checked when the chain ends. If every view but the shadow
        // exists, the message ends with the name for bb_bottom_bar_shadow.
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
                        id = R.id.bb_bottom_bar_shadow;
                        View bbBottomBarShadow = ViewBindings.findChildViewById(rootView, R.id.bb_bottom_bar_shadow);
                        if (bbBottomBarShadow != null) {
                            return new BbBottomBarItemContainerTabletBinding(rootView, bbBottomBarBackgroundOverlay,
                                bbBottomBarItemContainer, bbBottomBarOuterContainer, bbBottomBarShadow);
                        }
                    }
                }
                // Any failure after the overlay lookup jumps out here; a missing overlay falls out
                // of the block on its own.
                break missingId;
            }
        }
        // getResourceName turns the numeric ID into a package:id/entry name so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
