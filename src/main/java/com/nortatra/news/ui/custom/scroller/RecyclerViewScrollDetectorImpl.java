/*
 * Routes the direction callbacks of RecyclerViewScrollDetector to a ScrollDirectionListener and
 * relays raw scroll events to a second, optional RecyclerView.OnScrollListener. Both listeners are
 * plain fields read at call time, so either can be swapped while the list scrolls, and setting one
 * to null stops its calls.
 */
package com.nortatra.news.ui.custom.scroller;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Hands the detected direction to a ScrollDirectionListener and every scroll event on to an
 * optional RecyclerView.OnScrollListener.
 */
public class RecyclerViewScrollDetectorImpl extends RecyclerViewScrollDetector {
    private ScrollDirectionListener scrollDirectionListener;
    private RecyclerView.OnScrollListener onScrollListener;

    public void setScrollDirectionListener(ScrollDirectionListener listener) {
        scrollDirectionListener = listener;
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    void onScrollUp() {
        // A null listener means the direction change is dropped; nothing is kept for a listener
        // set later.
        if (scrollDirectionListener != null) {
            scrollDirectionListener.onScrollUp();
        }
    }

    @Override
    void onScrollDown() {
        if (scrollDirectionListener != null) {
            scrollDirectionListener.onScrollDown();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The detector's own handling runs first, then the extra listener gets the same dx and dy.
        super.onScrolled(recyclerView, dx, dy);
        if (onScrollListener != null) {
            onScrollListener.onScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Same order as onScrolled: superclass first, then the forwarded state.
        super.onScrollStateChanged(recyclerView, newState);
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(recyclerView, newState);
        }
    }
}
