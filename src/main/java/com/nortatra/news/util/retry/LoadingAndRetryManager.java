/*
 * Takes a content view out of its parent and puts a FrameLayout in the same slot, with the same
 * index and layout params, holding the content. The loading, retry and empty views are created the
 * first time each is shown, from the listener or a base layout id, and stacked in the same frame.
 * show then makes exactly one child visible and hides the rest.
 */
package com.nortatra.news.util.retry;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps a content view in a frame and shows one of content, loading, retry, empty or a given view.
 */
public class LoadingAndRetryManager {

    /**
     * App-wide fallback layouts, used when the listener returns null; 0 means no fallback, and
     * then no view is added.
     */
    public static int BASE_LOADING_LAYOUT_ID = 0;
    public static int BASE_EMPTY_LAYOUT_ID = 0;

    private final FrameLayout container;
    private final View contentView;
    private final OnLoadingAndRetryListener listener;
    private View loadingView;
    private View retryView;
    private View emptyView;

    private LoadingAndRetryManager(View contentView, OnLoadingAndRetryListener listener) {
        this.contentView = contentView;
        // A null listener becomes one whose methods all return null, leaving only the base layout
        // ids.
        this.listener = listener == null ? new OnLoadingAndRetryListener() { } : listener;
        container = new FrameLayout(contentView.getContext());
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(contentView);
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            parent.removeView(contentView);
            // Same index and params, so the frame takes over exactly the place the content had.
            parent.addView(container, index, lp);
        }
        container.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static LoadingAndRetryManager generate(View contentView, OnLoadingAndRetryListener listener) {
        return new LoadingAndRetryManager(contentView, listener);
    }

    public void showContent() {
        show(contentView);
    }

    public void showLoading() {
        if (loadingView == null) {
            // The listener's view wins; otherwise the base id is inflated. If both yield nothing,
            // loadingView stays null, the next call tries again, and show(null) hides every child.
            loadingView = add(listener.generateLoadingLayout(), BASE_LOADING_LAYOUT_ID);
        }
        show(loadingView);
    }

    public void showRetry() {
        if (retryView == null) {
            // Retry has no base layout: only the listener's view is used, and without one the
            // screen goes blank.
            retryView = add(listener.generateRetryLayout(), 0);
        }
        show(retryView);
    }

    public void showEmpty() {
        if (emptyView == null) {
            emptyView = add(listener.generateEmptyLayout(), BASE_EMPTY_LAYOUT_ID);
        }
        show(emptyView);
    }

    /**
     * Shows a view of the caller's instead of the content.
     */
    public void showReplaceView(View view) {
        // A view already in the frame is only shown. One from elsewhere is detached first, because
        // Android rejects adding a view that still has a parent.
        if (view.getParent() != container) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            add(view, 0);
        }
        show(view);
    }

    private View add(View view, int layoutId) {
        if (view == null && layoutId != 0) {
            // Inflated without attaching, so the MATCH_PARENT params below are the ones it gets.
            view = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
        }
        if (view != null) {
            container.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return view;
    }

    private void show(View shown) {
        // Every child is set, including views added earlier by showReplaceView, so exactly one is
        // visible, or none when shown is null.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            child.setVisibility(child == shown ? View.VISIBLE : View.GONE);
        }
    }
}
