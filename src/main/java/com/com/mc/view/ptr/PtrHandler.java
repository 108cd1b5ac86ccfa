/*
 * Lets a pull-to-refresh frame ask whether a refresh or a load-more may start, and tells the owner
 * to begin one. Both checks default to static helpers on PtrDefaultHandler2.
 */
package com.com.mc.view.ptr;

import android.view.View;

/**
 * Starts the refresh or the load-more; by default a pull is allowed when the content is scrolled
 * to its top (refresh) or its end (load-more).
 */
public interface PtrHandler {

    /**
     * Override to allow or veto a pull from the top; the default only forwards the same three
     * views.
     */
    default boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler2.checkContentCanBePulledDown(frame, content, header);
    }

    default boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
    }

    void onRefreshBegin(PtrFrameLayout frame);

    void onLoadMoreBegin(PtrFrameLayout frame);
}
