/*
 * Inflates the rv_item_homepage_digest_special_section layout and holds typed references to its
 * ConstraintLayout root and the three child views the layout must contain. Both inflate overloads
 * funnel into bind, and callers holding an already inflated view can call bind directly. bind
 * looks up each child once and passes it to the private constructor. After that the object only
 * stores final references, so it keeps no other state and can be reused for the life of the
 * inflated view.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemHomepageDigestSpecialSectionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivChannelTrackingState;

    @NonNull
    public final ImageView ivItemChannelCenter;

    @NonNull
    public final TextView tvItemChannelCenter;

    private RvItemHomepageDigestSpecialSectionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivChannelTrackingState, @NonNull ImageView ivItemChannelCenter, @NonNull TextView tvItemChannelCenter) {
        this.rootView = rootView;
        this.ivChannelTrackingState = ivChannelTrackingState;
        this.ivItemChannelCenter = ivItemChannelCenter;
        this.tvItemChannelCenter = tvItemChannelCenter;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attaching. The root is therefore inflated without layout params
     * taken from any container, and it stays detached until the caller adds it somewhere.
     */
    @NonNull
    public static RvItemHomepageDigestSpecialSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. With true and a null parent,
     * parent.addView throws a NullPointerException before bind is reached.
     */
    @NonNull
    public static RvItemHomepageDigestSpecialSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed even when attaching, because inflating with true would return parent
        // instead of the layout root, and bind would then search and cast the wrong view. parent
        // still supplies the layout params.
        View root = inflater.inflate(R.layout.rv_item_homepage_digest_special_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in a fixed order and stop at the first miss, so only one absent id is reported
     * even when several are missing.
     */
    @NonNull
    public static RvItemHomepageDigestSpecialSectionBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out to the error below, reporting its id.
        int id;
        missingId: {
            id = R.id.ivChannelTrackingState;
            ImageView ivChannelTrackingState = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivChannelTrackingState == null) {
                break missingId;
            }

            id = R.id.iv_item_channel_center;
            ImageView ivItemChannelCenter = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivItemChannelCenter == null) {
                break missingId;
            }

            id = R.id.tv_item_channel_center;
            TextView tvItemChannelCenter = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvItemChannelCenter == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout. A different root class,
            // or a child whose id matches but whose class differs from its cast above, throws
            // ClassCastException instead of the missing-view error.
            return new RvItemHomepageDigestSpecialSectionBinding((ConstraintLayout) rootView, ivChannelTrackingState, ivItemChannelCenter, tvItemChannelCenter);
        }
        // id still holds the value assigned just before the failed lookup. For example, if
        // ivChannelTrackingState is found but iv_item_channel_center is not, the message ends with
        // a full name of the form package:id/iv_item_channel_center.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
