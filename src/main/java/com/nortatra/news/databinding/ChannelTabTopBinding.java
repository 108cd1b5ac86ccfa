/*
 * Binds a tab-title layout whose root view is itself the TextView. There are no children to look
 * up, so the root and tvMainTitle refer to the same object.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;

public final class ChannelTabTopBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvMainTitle;

    private ChannelTabTopBinding(@NonNull TextView rootView, @NonNull TextView tvMainTitle) {
        this.rootView = rootView;
        this.tvMainTitle = tvMainTitle;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ChannelTabTopBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached root with no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChannelTabTopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params here; when attachToParent is true, parent must be
        // non-null for addView to work.
        View root = inflater.inflate(R.layout.channel_tab_top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChannelTabTopBinding bind(@NonNull View rootView) {
        // Null is rejected with the message "rootView" before the cast, which would otherwise pass
        // null through.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The whole layout is one TextView, so the root is cast and stored both as the root and as
        // tvMainTitle; a root of another type throws ClassCastException.
        TextView tvMainTitle = (TextView) rootView;
        return new ChannelTabTopBinding(tvMainTitle, tvMainTitle);
    }
}
