/*
 * PagingScrollListener picks which of the two to call from the sign of dy.
 */
package com.nortatra.news.ui.listener.scroll;

/**
 * Told when a list is scrolled back towards its top (up) or on towards its end (down).
 */
public interface PagingListener {
    void onScrollUp();

    void onScrollDown();
}
