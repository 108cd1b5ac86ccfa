/*
 * Gives the WebView's clients what they cannot own (file upload helper, full-screen layout, URL
 * navigation, a downloader per WebView) and carries their events back: progress, full-screen
 * changes, first full load, alerts, page finish.
 */
package com.landaria.webview.interfaces;

import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.landaria.helpers.HWebviewFileUpload;
import com.landaria.webview.UrlNavigation;
import com.landaria.webview.download.FileDownloader;

/**
 * What the WebView's clients ask of the fragment that holds the WebView.
 */
public interface IWebViewToParentComm {
    HWebviewFileUpload getFileUploadHelper();
    RelativeLayout getFullScreenLayout();
    void onToggleFullScreen(boolean enter);
    void onFullscreenToggled(boolean enter);
    void onWebViewPageProgressChanged(int newProgress);
    void chromeClientFirstTimeFullyLoaded();
    /**
     * Same shape as WebChromeClient.onJsAlert: returning true means the alert is handled here, and
     * the JsResult must then be confirmed or cancelled.
     */
    boolean onJsAlert(WebView view, String url, String message, JsResult result);
    void onJsPageFinishDetected();
    UrlNavigation getUrlNav();
    FileDownloader getFileDownloader(WebView webView);
}
