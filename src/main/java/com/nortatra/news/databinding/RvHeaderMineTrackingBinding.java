/*
 * Binds the tracking header layout, a FrameLayout root holding an action text and a title text,
 * and hands both to callers as fields. inflate builds the layout, optionally attaches it, and then
 * bind looks up the two children in order, throwing on the first one that is missing.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

public final class RvHeaderMineTrackingBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView actionBtn;
    public final TextView tvTitle;

    private RvHeaderMineTrackingBinding(FrameLayout frameLayout, TextView textView, TextView textView2) {
        this.rootView = frameLayout;
        this.actionBtn = textView;
        this.tvTitle = textView2;
    }

    public static RvHeaderMineTrackingBinding bind(View view) {
        // j is reassigned before each lookup, so the exception reports whichever id was absent.
        int j = R.id.actionBtn;
        TextView textView = ViewBindings.findChildViewById(view, j);
        if (textView != null) {
            j = R.id.tv_title;
            TextView textView2 = ViewBindings.findChildViewById(view, j);
            if (textView2 != null) {
                return new RvHeaderMineTrackingBinding((FrameLayout) view, textView, textView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(j)));
    }

    public static RvHeaderMineTrackingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static RvHeaderMineTrackingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflating with attachToRoot false still lets the parent supply layout params. Attaching
        // is done separately so that bind always receives the layout's own root. With z true, a
        // null viewGroup fails at addView.
        View inflate = layoutInflater.inflate(R.layout.rv_header_mine_tracking, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
