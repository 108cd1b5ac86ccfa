/*
 * Binds a fixed-style bottom-bar item made of an icon and a title, inflated into a parent that
 * then serves as the root. The icon is looked up first, then the title. If either is missing, the
 * exception names the ID that failed.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BbBottomBarItemFixedBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatImageView bbBottomBarIcon;

    /**
     * Found under the same root as the icon; both must exist for a binding to be built.
     */
    @NonNull
    public final TextView bbBottomBarTitle;

    private BbBottomBarItemFixedBinding(@NonNull View rootView,
            @NonNull AppCompatImageView bbBottomBarIcon, @NonNull TextView bbBottomBarTitle) {
        this.rootView = rootView;
        this.bbBottomBarIcon = bbBottomBarIcon;
        this.bbBottomBarTitle = bbBottomBarTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BbBottomBarItemFixedBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Null is rejected up front, since inflating into a missing parent would leave nothing to
        // bind.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaches the layout's views to parent, so parent is what bind searches.
        inflater.inflate(R.layout.bb_bottom_bar_item_fixed, parent);
        return bind(parent);
    }

    @NonNull
    public static BbBottomBarItemFixedBinding bind(@NonNull View rootView) {
        // Set before each lookup so the thrown message matches the view that was absent; with the
        // icon present and the title absent, it names bb_bottom_bar_title.
        int id;
        missingId: {
            id = R.id.bb_bottom_bar_icon;
            AppCompatImageView bbBottomBarIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.bb_bottom_bar_icon);
            if (bbBottomBarIcon != null) {
                id = R.id.bb_bottom_bar_title;
                TextView bbBottomBarTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.bb_bottom_bar_title);
                if (bbBottomBarTitle != null) {
                    return new BbBottomBarItemFixedBinding(rootView, bbBottomBarIcon, bbBottomBarTitle);
                }
                // Only a missing title takes this break; a missing icon exits the block by
                // skipping the if.
                break missingId;
            }
        }
        // Resolves the numeric ID into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
