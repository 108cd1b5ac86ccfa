/*
 * LoadingAndRetryManager asks for each view only the first time that state is shown. A null answer
 * leaves loading and empty to the base layout ids, and leaves retry with no view.
 */
package com.nortatra.news.util.retry;

import android.view.View;

/**
 * Supplies the views a LoadingAndRetryManager switches to; a null view falls back to the base layout.
 */
public interface OnLoadingAndRetryListener {

    default View generateLoadingLayout() {
        return null;
    }

    default View generateRetryLayout() {
        return null;
    }

    default View generateEmptyLayout() {
        return null;
    }
}
