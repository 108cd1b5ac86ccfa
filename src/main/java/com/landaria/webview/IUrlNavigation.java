/*
 * UrlNavigation sends these callbacks to a web screen as its WebView works. For a link, it asks
 * canLoadUrl and reports loadingUrl only when that allows the load. Load events arrive as started,
 * commit-visible and finished, and the page's HTML follows finished. A failed main page yields an
 * AvailabilityStatus for the unavailable placeholder. The rest are queries about external opening,
 * other tabs, sharing and a login modal.
 */
package com.landaria.webview;

import androidx.fragment.app.Fragment;

import com.landaria.webview.interfaces.ISlideWebView;

/**
 * What a screen hosting web pages is told about, and asked, while its pages load.
 */
public interface IUrlNavigation {

    /**
     * Why a page can't be shown: no connection (not severe) or a page error (severe), with the
     * failing request's details attached.
     */
    enum AvailabilityStatus {
        UNAVAILABLE_NO_CONNECTION(false),
        UNAVAILABLE_PAGE_ERROR(true);

        private final boolean severe;
        private int errorCode;
        private String description;
        private String failingUrl;

        AvailabilityStatus(boolean severe) {
            this.severe = severe;
        }

        /**
         * The details are stored on the constant itself and the same constant is returned, so
         * later reads see the values from the latest call.
         */
        public AvailabilityStatus withError(int errorCode, String description, String failingUrl) {
            this.errorCode = errorCode;
            this.description = description;
            this.failingUrl = failingUrl;
            return this;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getDescription() {
            return description;
        }

        public String getFailingUrl() {
            return failingUrl;
        }

        public boolean isSevere() {
            return severe;
        }
    }

    boolean canLoadUrl(String url, TUrlNavigation type, Fragment fragment);
    boolean loadingUrl(String url, TUrlNavigation type, Fragment fragment);
    void onPageStartedLoading(ISlideWebView view, String url, Fragment fragment);
    void onPageFinishedLoading(ISlideWebView view, String url, Fragment fragment);
    void onPageCommitVisible(ISlideWebView view, String url, Fragment fragment);
    void onReceivedError(ISlideWebView view, int errorCode, String description, String failingUrl, Fragment fragment);
    void onHTMLObtained(ISlideWebView view, String html, Fragment fragment);
    void pageUnavailablePlaceholderDisplayed(AvailabilityStatus status);
    boolean isExternalBrowserUrlOpeningAllowed(String url);
    boolean isUrlInAnotherTab(String url);
    void onShareStarted(String url);
    void onShareFinished(boolean mustRefresh);
    boolean isShareUndergoing();
    boolean isLoginModalShowing();
}
