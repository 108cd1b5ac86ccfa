/*
 * Binds a pull-to-refresh footer layout rooted in a FrameLayout. It holds a CircleSeekBar, a
 * seekbar frame, two image views, a text group and a text view. inflate creates the root and
 * optionally attaches it. bind checks each child in a fixed order and builds the binding only if
 * all are present. The root is also exposed as flInner, so both fields point at one view.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.handmark.pulltorefresh.library.internal.CircleSeekBar;
import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CubePtrClassicDefaultFooterBinding implements ViewBinding {
    /**
     * The same object as flInner, because bind passes the cast root for both.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CircleSeekBar csbLoading;

    /**
     * Not a separate child: bind fills it with the root cast to FrameLayout, so changes made
     * through it affect the root.
     */
    @NonNull
    public final FrameLayout flInner;

    @NonNull
    public final FrameLayout flySeekbar;

    @NonNull
    public final ImageView ivMoreBottom;

    @NonNull
    public final ImageView ivMoreUp;

    @NonNull
    public final LinearLayout llyTextGroup;

    @NonNull
    public final TextView pullToRefreshText;

    private CubePtrClassicDefaultFooterBinding(@NonNull FrameLayout rootView,
            @NonNull CircleSeekBar csbLoading, @NonNull FrameLayout flInner,
            @NonNull FrameLayout flySeekbar, @NonNull ImageView ivMoreBottom,
            @NonNull ImageView ivMoreUp, @NonNull LinearLayout llyTextGroup,
            @NonNull TextView pullToRefreshText) {
        this.rootView = rootView;
        this.csbLoading = csbLoading;
        this.flInner = flInner;
        this.flySeekbar = flySeekbar;
        this.ivMoreBottom = ivMoreBottom;
        this.ivMoreUp = ivMoreUp;
        this.llyTextGroup = llyTextGroup;
        this.pullToRefreshText = pullToRefreshText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CubePtrClassicDefaultFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CubePtrClassicDefaultFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater may use parent for layout params, and the root is attached only when
        // attachToParent is true. In that case parent must not be null.
        View root = inflater.inflate(R.layout.cube_ptr_classic_default_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CubePtrClassicDefaultFooterBinding bind(@NonNull View rootView) {
        // id names the view being checked. flInner needs no lookup, so it never changes id, and
        // the six child IDs are tried in the order csb_loading, fly_seekbar, iv_more_bottom,
        // iv_more_up, lly_text_group, pull_to_refresh_text.
        int id;
        missingId: {
            id = R.id.csb_loading;
            CircleSeekBar csbLoading = (CircleSeekBar) ViewBindings.findChildViewById(rootView, R.id.csb_loading);
            if (csbLoading != null) {
                // Taken from the root rather than looked up; a root that is not a FrameLayout
                // throws ClassCastException here, after the loading bar has been found.
                FrameLayout flInner = (FrameLayout) rootView;
                // From here on each found view advances id. For example, if iv_more_up is absent,
                // the message names iv_more_up and the later two are never searched.
                id = R.id.fly_seekbar;
                FrameLayout flySeekbar = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.fly_seekbar);
                if (flySeekbar != null) {
                    id = R.id.iv_more_bottom;
                    ImageView ivMoreBottom = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_more_bottom);
                    if (ivMoreBottom != null) {
                        id = R.id.iv_more_up;
                        ImageView ivMoreUp = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_more_up);
                        if (ivMoreUp != null) {
                            id = R.id.lly_text_group;
                            LinearLayout llyTextGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.lly_text_group);
                            if (llyTextGroup != null) {
                                id = R.id.pull_to_refresh_text;
                                TextView pullToRefreshText = (TextView) ViewBindings.findChildViewById(rootView, R.id.pull_to_refresh_text);
                                if (pullToRefreshText != null) {
                                    // flInner is passed twice, once as the root and once as the
                                    // flInner field.
                                    return new CubePtrClassicDefaultFooterBinding(flInner, csbLoading, flInner,
                                        flySeekbar, ivMoreBottom, ivMoreUp, llyTextGroup, pullToRefreshText);
                                }
                            }
                        }
                    }
                }
                // Any lookup after the loading bar that fails jumps here; a missing loading bar
                // leaves the block by skipping the if.
                break missingId;
            }
        }
        // Converts the ID left in id into its resource name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
