package com.nortatra.news.util.retry;

import android.view.View;

/**
 * Supplies the views a LoadingAndRetryManager switches to; a null view falls back to the base layout.
 */
public abstract class OnLoadingAndRetryListener {

    public View generateLoadingLayout() {
        return null;
    }

    public View generateRetryLayout() {
        return null;
    }

    public View generateEmptyLayout() {
        return null;
    }
}
