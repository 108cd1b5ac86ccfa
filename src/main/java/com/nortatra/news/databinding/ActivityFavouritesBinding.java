/*
 * Holds typed references to the views of the activity_favourites layout. That layout has a header
 * with a back icon and an edit TextView, a ScrollIndicatorView and a ViewPagerFixed, under a
 * LinearLayout root. The inflate overloads inflate that layout and pass its root to bind. bind
 * resolves the five children by ID in order and returns a binding only when all are found,
 * otherwise it throws NullPointerException naming the first one absent.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortatra.android.commonsdk.widget.ViewPagerFixed;
import com.nortatra.news.R;

import io.library.android.indicator.ScrollIndicatorView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityFavouritesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivNavBack;
    @NonNull
    public final RelativeLayout topLayout;
    @NonNull
    public final ScrollIndicatorView topicTabIndicator;
    @NonNull
    public final TextView tvEdit;
    @NonNull
    public final ViewPagerFixed viewpagerFavourites;

    /**
     * The constructor is private, so bind is its only caller, and each argument has passed a null
     * check there.
     */
    private ActivityFavouritesBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNavBack,
            @NonNull RelativeLayout topLayout, @NonNull ScrollIndicatorView topicTabIndicator,
            @NonNull TextView tvEdit, @NonNull ViewPagerFixed viewpagerFavourites) {
        this.rootView = rootView;
        this.ivNavBack = ivNavBack;
        this.topLayout = topLayout;
        this.topicTabIndicator = topicTabIndicator;
        this.tvEdit = tvEdit;
        this.viewpagerFavourites = viewpagerFavourites;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFavouritesBinding bind(@NonNull View view) {
        int id;
        // A null lookup breaks out of this block with id set to the missing view's ID, and control
        // then reaches the throw after the block.
        missingId: {
            id = R.id.iv_nav_back;
            ImageView ivNavBack = ViewBindings.findChildViewById(view, id);
            if (ivNavBack == null) {
                break missingId;
            }

            id = R.id.top_layout;
            RelativeLayout topLayout = ViewBindings.findChildViewById(view, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.topic_tab_indicator;
            // findChildViewById searches only the descendants of view. The assignment casts the
            // result to ScrollIndicatorView, so a view of another class under topic_tab_indicator
            // throws ClassCastException.
            ScrollIndicatorView topicTabIndicator = ViewBindings.findChildViewById(view, id);
            if (topicTabIndicator == null) {
                break missingId;
            }

            id = R.id.tv_edit;
            TextView tvEdit = ViewBindings.findChildViewById(view, id);
            if (tvEdit == null) {
                break missingId;
            }

            // This is the last lookup. If only viewpager_favourites is missing, the message ends
            // in :id/viewpager_favourites, but a missing earlier ID such as tv_edit would be
            // reported first.
            id = R.id.viewpager_favourites;
            ViewPagerFixed viewpagerFavourites = ViewBindings.findChildViewById(view, id);
            if (viewpagerFavourites == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all five children are found.
            return new ActivityFavouritesBinding((LinearLayout) view, ivNavBack, topLayout, topicTabIndicator, tvEdit,
                    viewpagerFavourites);
        }
        // The resource name, in package:id/entry form, replaces the raw integer in the exception
        // text.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityFavouritesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFavouritesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, so it returns the layout root that bind casts
        // and not parent.
        View root = inflater.inflate(R.layout.activity_favourites, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent, this line throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
}
