/*
 * Holds typed references to the three children of the activity_dont_support_buy_vip layout: a back
 * icon, a header RelativeLayout and a reminder-tips TextView, all under a LinearLayout root. The
 * inflate methods inflate the layout and pass the root to bind. bind checks each child in turn and
 * builds the binding only if all three are present.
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

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityDontSupportBuyVipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivNavBack;
    @NonNull
    public final RelativeLayout topLayout;
    @NonNull
    public final TextView tvReminderTips;

    /**
     * The constructor is private, so bind is the only way to get an instance, and it guarantees
     * that all three fields are non-null.
     */
    private ActivityDontSupportBuyVipBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNavBack,
            @NonNull RelativeLayout topLayout, @NonNull TextView tvReminderTips) {
        this.rootView = rootView;
        this.ivNavBack = ivNavBack;
        this.topLayout = topLayout;
        this.tvReminderTips = tvReminderTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDontSupportBuyVipBinding bind(@NonNull View view) {
        int id;
        // The first lookup that returns null leaves this block with id holding that ID. For
        // example, a missing tv_reminder_tips leaves id equal to R.id.tv_reminder_tips for the
        // message.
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

            id = R.id.tv_reminder_tips;
            TextView tvReminderTips = ViewBindings.findChildViewById(view, id);
            if (tvReminderTips == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, so the missing-ID checks above come
            // before any ClassCastException from a root of the wrong type.
            return new ActivityDontSupportBuyVipBinding((LinearLayout) view, ivNavBack, topLayout, tvReminderTips);
        }
        String missingId = view.getResources().getResourceName(id);
        // The thrown NullPointerException includes the resource name, such as
        // ...:id/tv_reminder_tips, rather than the bare integer.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityDontSupportBuyVipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDontSupportBuyVipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflater returns the layout root itself. The optional
        // attach happens on the next line.
        View root = inflater.inflate(R.layout.activity_dont_support_buy_vip, parent, false);
        if (attachToParent) {
            // This line needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
}
