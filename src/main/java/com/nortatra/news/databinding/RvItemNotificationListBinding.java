/*
 * Binds the rv_item_notification_list layout, whose root is a RelativeLayout. bind first requires
 * the icon and its RelativeLayout holder, then both text views. inflate always ends in bind, so a
 * missing id surfaces at creation as a NullPointerException naming it. llvNotificationListRootview
 * is filled from the root itself, so it and getRoot return the same object.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemNotificationListBinding implements ViewBinding {
    /**
     * bind casts to RelativeLayout, so a layout whose root is a LinearLayout or any other class
     * fails with ClassCastException.
     */
    private final RelativeLayout rootView;

    public final ImageView ivNotificationIcon;

    /**
     * This holds the root view itself, not a child found by id, so it is never absent once the
     * cast succeeds.
     */
    public final RelativeLayout llvNotificationListRootview;

    public final RelativeLayout rlvIcon;

    public final TextView tvNotificationContent;

    public final TextView tvNotificationTimestamp;

    private RvItemNotificationListBinding(RelativeLayout rootView,
            ImageView ivNotificationIcon, RelativeLayout llvNotificationListRootview,
            RelativeLayout rlvIcon, TextView tvNotificationContent,
            TextView tvNotificationTimestamp) {
        this.rootView = rootView;
        this.ivNotificationIcon = ivNotificationIcon;
        this.llvNotificationListRootview = llvNotificationListRootview;
        this.rlvIcon = rlvIcon;
        this.tvNotificationContent = tvNotificationContent;
        this.tvNotificationTimestamp = tvNotificationTimestamp;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static RvItemNotificationListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RvItemNotificationListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The false argument returns the inflated item and still lets a non-null parent provide
        // layout params. Explicit attachment needs parent to be non-null.
        View root = inflater.inflate(R.layout.rv_item_notification_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RvItemNotificationListBinding bind(View rootView) {
        // Each lookup records its id so the exception below can name the missing view.
        int id;
        // The lookups run in field order, and the first null one breaks out. If
        // tv_notification_content is missing, the timestamp lookup never runs, and the message
        // names tv_notification_content.
        missingId: {
            id = R.id.iv_notification_icon;
            ImageView ivNotificationIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivNotificationIcon == null) {
                break missingId;
            }

            // No lookup happens here, so id still holds R.id.iv_notification_icon. The step cannot
            // cause the missing-view exception, and only the cast can fail.
            RelativeLayout llvNotificationListRootview = (RelativeLayout) rootView;

            id = R.id.rlv_icon;
            RelativeLayout rlvIcon = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlvIcon == null) {
                break missingId;
            }

            id = R.id.tv_notification_content;
            TextView tvNotificationContent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNotificationContent == null) {
                break missingId;
            }

            id = R.id.tv_notification_timestamp;
            TextView tvNotificationTimestamp = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNotificationTimestamp == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as llvNotificationListRootview,
            // so both fields refer to one view.
            return new RvItemNotificationListBinding((RelativeLayout) rootView, ivNotificationIcon,
                    llvNotificationListRootview, rlvIcon, tvNotificationContent, tvNotificationTimestamp);
        }
        // The name comes from the last id assigned, which is the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
