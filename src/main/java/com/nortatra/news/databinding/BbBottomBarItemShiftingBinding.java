/*
 * Binds a shifting-style bottom-bar item that holds an icon, a title and a Space spacer. The
 * layout is inflated into the caller's parent, which becomes the root. bind checks the three views
 * in order and reports the first one absent by its resource name.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BbBottomBarItemShiftingBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatImageView bbBottomBarIcon;

    @NonNull
    public final TextView bbBottomBarTitle;

    @NonNull
    public final Space spacer;

    private BbBottomBarItemShiftingBinding(@NonNull View rootView,
            @NonNull AppCompatImageView bbBottomBarIcon, @NonNull TextView bbBottomBarTitle,
            @NonNull Space spacer) {
        this.rootView = rootView;
        this.bbBottomBarIcon = bbBottomBarIcon;
        this.bbBottomBarTitle = bbBottomBarTitle;
        this.spacer = spacer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BbBottomBarItemShiftingBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The parent is mandatory because the layout's views are placed in it and it is then
        // treated as the root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The inflated children are attached to parent, so parent rather than a new view is handed
        // to bind.
        inflater.inflate(R.layout.bb_bottom_bar_item_shifting, parent);
        return bind(parent);
    }

    @NonNull
    public static BbBottomBarItemShiftingBinding bind(@NonNull View rootView) {
        // id is advanced before each lookup; with icon and title found but no spacer, the message
        // names spacer.
        int id;
        missingId: {
            id = R.id.bb_bottom_bar_icon;
            AppCompatImageView bbBottomBarIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.bb_bottom_bar_icon);
            if (bbBottomBarIcon != null) {
                id = R.id.bb_bottom_bar_title;
                TextView bbBottomBarTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.bb_bottom_bar_title);
                if (bbBottomBarTitle != null) {
                    // The spacer is a plain Space, and a view with this ID of another type makes
                    // the cast throw.
                    id = R.id.spacer;
                    Space spacer = (Space) ViewBindings.findChildViewById(rootView, R.id.spacer);
                    if (spacer != null) {
                        return new BbBottomBarItemShiftingBinding(rootView, bbBottomBarIcon,
                            bbBottomBarTitle, spacer);
                    }
                }
                // Taken when the title or spacer is missing; a missing icon skips the if and
                // reaches the same throw.
                break missingId;
            }
        }
        // The numeric ID is turned into a resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
