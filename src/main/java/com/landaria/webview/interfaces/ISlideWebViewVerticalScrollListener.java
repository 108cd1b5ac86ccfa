/*
 * Receives a WebView's vertical scroll position changes and the end of scrolling.
 */
package com.landaria.webview.interfaces;

public interface ISlideWebViewVerticalScrollListener {
    void onWebViewScrolledVertically(int newScrollYPosition);
    void onWebViewStoppedScrolling();
}
