/*
 * Wraps the rv_item_mine_tracking_author layout so callers reach its views through typed final
 * fields. Both inflate overloads build the view tree and hand it to bind. bind looks up four
 * required children by id and passes them, with the root, to the private constructor. A tree
 * lacking any of the four ids therefore fails at creation with a NullPointerException, so a
 * binding never holds a null field.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemMineTrackingAuthorBinding implements ViewBinding {
    /**
     * This is the same object that getRoot returns. bind casts the view it receives to
     * LinearLayout, so a root of any other class fails with ClassCastException.
     */
    private final LinearLayout rootView;

    public final TextView actionBtn;

    public final ImageView ivPic;

    public final TextView subTitleLabel;

    public final TextView titleLabel;

    private RvItemMineTrackingAuthorBinding(LinearLayout rootView, TextView actionBtn,
            ImageView ivPic, TextView subTitleLabel, TextView titleLabel) {
        this.rootView = rootView;
        this.actionBtn = actionBtn;
        this.ivPic = ivPic;
        this.subTitleLabel = subTitleLabel;
        this.titleLabel = titleLabel;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RvItemMineTrackingAuthorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RvItemMineTrackingAuthorBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The call passes false and adds the view to the parent itself. This way the inflater can
        // still take layout params from a non-null parent, and the returned view is the item
        // itself rather than the parent. If attachToParent is true and parent is null, addView
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.rv_item_mine_tracking_author, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RvItemMineTrackingAuthorBinding bind(View rootView) {
        // Each lookup records its id so the exception below can name the missing view.
        int id;
        // Any break skips the return and lands on the throw, so a binding is returned only when
        // all four lookups succeed. Lookups run in field order: if both ivPic and titleLabel are
        // absent, the message names ivPic.
        missingId: {
            id = R.id.actionBtn;
            TextView actionBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (actionBtn == null) {
                break missingId;
            }

            id = R.id.ivPic;
            ImageView ivPic = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivPic == null) {
                break missingId;
            }

            id = R.id.subTitleLabel;
            TextView subTitleLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subTitleLabel == null) {
                break missingId;
            }

            id = R.id.titleLabel;
            TextView titleLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            // A view under one of these ids that has a different class has already failed its cast
            // above with ClassCastException.
            return new RvItemMineTrackingAuthorBinding((LinearLayout) rootView, actionBtn, ivPic, subTitleLabel,
                    titleLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
