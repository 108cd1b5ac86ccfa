/*
 * Lets an owner decide when pull-to-refresh may start: SwipeRefreshLayout asks canChildScrollUp
 * before taking a downward drag, and this override answers from a callback when one is set.
 */
package com.landaria.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh whose "can the content scroll up" answer comes from its owner (the WebView's
 * page scroll), as a WebView child does not tell it reliably.
 */
public class SwipeToRefreshView extends SwipeRefreshLayout {

    public interface CanChildScrollUpCallback {
        boolean canSwipeRefreshChildScrollUp();
    }

    private CanChildScrollUpCallback mCanChildScrollUpCallback;

    public SwipeToRefreshView(Context context) {
        super(context);
    }

    public SwipeToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanChildScrollUpCallback(CanChildScrollUpCallback callback) {
        mCanChildScrollUpCallback = callback;
    }

    @Override
    public boolean canChildScrollUp() {
        // true means the content can still scroll up, so the drag scrolls it instead of
        // refreshing; with no callback, the stock check on the child applies.
        if (mCanChildScrollUpCallback != null) {
            return mCanChildScrollUpCallback.canSwipeRefreshChildScrollUp();
        }
        return super.canChildScrollUp();
    }
}
