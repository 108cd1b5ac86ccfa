/*
 * Binds the rv_item_mine_tracking_topic layout, whose four required children have the same ids and
 * types as the author item. inflate creates the views and always routes them through bind. bind
 * checks each id in turn and returns a binding only when every one resolves. Otherwise it throws a
 * NullPointerException naming the first id it could not find.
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

public final class RvItemMineTrackingTopicBinding implements ViewBinding {
    /**
     * The root passed to bind, cast to LinearLayout; getRoot returns it unchanged.
     */
    private final LinearLayout rootView;

    public final TextView actionBtn;

    public final ImageView ivPic;

    public final TextView subTitleLabel;

    public final TextView titleLabel;

    private RvItemMineTrackingTopicBinding(LinearLayout rootView, TextView actionBtn,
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

    public static RvItemMineTrackingTopicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RvItemMineTrackingTopicBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the item view, not the parent. When a parent
        // is given, its layout params still apply. A true attachToParent then adds the view
        // explicitly, which needs a non-null parent.
        View root = inflater.inflate(R.layout.rv_item_mine_tracking_topic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RvItemMineTrackingTopicBinding bind(View rootView) {
        // Each lookup records its id so the exception below can name the missing view.
        int id;
        // The block exits by break on the first null lookup. If actionBtn is present but ivPic is
        // absent, id holds R.id.ivPic, and the checks after it never run.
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

            return new RvItemMineTrackingTopicBinding((LinearLayout) rootView, actionBtn, ivPic, subTitleLabel,
                    titleLabel);
        }
        // getResourceName returns a name of the form package:id/entry, so the message names the
        // view in readable form rather than as a raw int.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
