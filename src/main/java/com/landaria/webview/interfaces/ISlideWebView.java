/*
 * Declares the calls the app makes on its WebView. The first group matches methods that
 * android.webkit.WebView and View already have, so a WebView subclass satisfies them by
 * inheritance. The second group lists operations an implementation has to write itself, such as
 * leaving full screen, moving the view to the foreground or background, and reporting vertical
 * scrolling to one listener.
 */
package com.landaria.webview.interfaces;

import android.content.Context;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

/**
 * The app's WebView (SlideWebView): the WebView calls the app makes, and its own.
 */
public interface ISlideWebView {
    void loadUrl(String url);
    String getUrl();
    String getTitle();
    boolean canGoBack();
    boolean canGoForward();
    void goBack();
    void goForward();
    void reload();
    void stopLoading();
    void clearHistory();
    void clearCache(boolean includeDiskFiles);
    void evaluateJavascript(String script, ValueCallback<String> resultCallback);
    void addJavascriptInterface(Object object, String name);
    WebBackForwardList copyBackForwardList();
    void onResume();
    void onPause();
    void destroy();
    int getProgress();
    int getContentHeight();
    int getScrollY();
    void setBackgroundColor(int color);
    WebSettings getSettings();
    Context getContext();
    boolean post(Runnable action);
    void setVisibility(int visibility);
    void setWebViewClient(WebViewClient client);
    void setWebChromeClient(WebChromeClient client);

    boolean exitFullScreen();
    boolean isPreviousPageBlank();
    void bringToForeground();
    void sendToBackground();
    void loadUrlCleaningHistory(String url);
    String getReferrer();
    /**
     * Unlike evaluateJavascript, this takes no callback, so this method hands no result of the
     * script back to the caller.
     */
    void runJavascript(String javascriptCode);
    void setVerticalScrollListener(ISlideWebViewVerticalScrollListener callback);
}
