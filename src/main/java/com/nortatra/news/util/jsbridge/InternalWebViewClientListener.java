/*
 * Four void callbacks covering URL loading, page start and finish, and load errors. Unlike
 * WebViewClientSubListener, none of them returns a result.
 */
package com.nortatra.news.util.jsbridge;

import android.webkit.WebView;

public interface InternalWebViewClientListener {
    void shouldOverrideUrlLoading(WebView view, String url);
    void onPageStarted(WebView view, String url);
    void onPageFinished(WebView view, String url);
    void receiveError(int errorCode, String description, String failingUrl);
}
