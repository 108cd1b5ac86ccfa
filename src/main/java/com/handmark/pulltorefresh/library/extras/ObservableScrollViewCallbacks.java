/*
 * Receives scroll position changes and touch down, up or cancel events, with a ScrollState on
 * release.
 */
package com.handmark.pulltorefresh.library.extras;

public interface ObservableScrollViewCallbacks {
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
