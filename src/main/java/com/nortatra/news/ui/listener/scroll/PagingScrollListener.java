/*
 * Wraps a RecyclerView scroll listener around two optional targets: a PagingListener told the
 * direction of large vertical steps, and a plain listener that gets every event unchanged. The
 * threshold starts at 0, so until it is set any nonzero dy counts.
 */
package com.nortatra.news.ui.listener.scroll;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports the direction of each scroll step larger than the threshold to a PagingListener, and
 * passes every scroll event on to an optional RecyclerView.OnScrollListener.
 */
public class PagingScrollListener extends RecyclerView.OnScrollListener {
    private PagingListener pagingListener;
    private RecyclerView.OnScrollListener onScrollListener;
    private int scrollThreshold;

    public void setPagingListener(PagingListener pagingListener) {
        this.pagingListener = pagingListener;
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setScrollThreshold(int scrollThreshold) {
        this.scrollThreshold = scrollThreshold;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // The test is strict: with threshold 10, a dy of -15 calls onScrollUp, a dy of 10 calls
        // nothing, and a dy of 0 never qualifies while the threshold is zero or more.
        if (pagingListener != null && Math.abs(dy) > scrollThreshold) {
            if (dy < 0) {
                pagingListener.onScrollUp();
            } else {
                pagingListener.onScrollDown();
            }
        }
        // Forwarding does not depend on the threshold, so the plain listener also sees the small
        // steps.
        if (onScrollListener != null) {
            onScrollListener.onScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(recyclerView, newState);
        }
    }
}
