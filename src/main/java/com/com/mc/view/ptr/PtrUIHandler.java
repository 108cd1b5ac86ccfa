/*
 * Callbacks that a pull-to-refresh frame sends to its header or footer so the view can redraw
 * itself at each step of a pull.
 */
package com.com.mc.view.ptr;

import com.com.mc.view.ptr.indicator.PtrIndicator;

/**
 * A header or footer view that follows the pull: reset, prepare, begin, complete and each move.
 * isHeader in onUIRefreshComplete tells whether the refresh (true) or a load-more ended.
 */
public interface PtrUIHandler {

    void onUIReset(PtrFrameLayout frame);

    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame, boolean isHeader);

    /**
     * Gets the raw status byte and the indicator holding the current and previous offsets, so a
     * view can compare them.
     */
    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
