/*
 * The hosting activity implements this contract for its web fragments. Because it extends
 * IUrlNavigation, page-load and link callbacks reach the activity. It also gives each fragment the
 * shared UrlNavigation router and a FileDownloader for its WebView. It receives progress,
 * page-change, fullscreen and scroll events that drive the surrounding bars, and it opens pushed
 * or deep-linked URLs.
 */
package com.landaria.ui.fragments.interfaces;

import android.view.View;
import android.webkit.WebView;

import com.landaria.config.entities.ConfTabItem;
import com.landaria.ui.fragments.bases.BaseTabFragment;
import com.landaria.ui.tabbar.TabItemType;
import com.landaria.webview.IUrlNavigation;
import com.landaria.webview.UrlNavigation;
import com.landaria.webview.download.FileDownloader;

/**
 * What a web content fragment asks of the activity that hosts it.
 */
public interface IMainCommunicator extends IUrlNavigation {
    UrlNavigation getUrlNav();
    FileDownloader getFileDownloader(WebView webView);
    /**
     * Progress comes with the reporting fragment and its tab's config item, so the host can tell
     * which tab is loading.
     */
    void onTabContentProgress(BaseTabFragment fragment, String url, ConfTabItem confTabItem, int progress);
    void onPageChanged(String newUrl, String oldUrl);
    void onToggleFullScreen(boolean isFullscreen);
    void onFullscreenToggled(boolean isFullscreen);
    void onWebViewVerticalScrolled(int scrollY);
    void onWebViewStoppedScrolling();
    void onConfirmButtonClicked();
    boolean openUrlFromPushOrLinking(String url);
    String getUrlForTabType(TabItemType tabType);
    View.OnClickListener getTopbarBackClickListener();
    void sendToBackground();
    void bringToForeground();
}
