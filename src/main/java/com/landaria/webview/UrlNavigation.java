/*
 * Routes every navigation of the app's WebViews and passes on their page events.
 * shouldOverrideUrlLoading decides first by scheme, then by tab and internal or external status,
 * using AppConfig and the screen's IUrlNavigation listener. The other methods forward
 * WebViewClient events to that listener. They add the page's HTML after a load, and an
 * availability status when a main page fails. The hosting activity is only asked whether opening
 * in an external browser is allowed.
 */
package com.landaria.webview;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.landaria.config.entities.AppConfig;
import com.landaria.ui.fragments.interfaces.IMainCommunicator;
import com.landaria.utils.UIntents;
import com.landaria.webview.interfaces.ISlideWebView;

/**
 * Where a link goes: phone, mail and sms links to their apps, other app links (market:, whatsapp:)
 * to the app that opens them; external pages to the browser, unless the config keeps them in the
 * app; pages the screen accepts load in its WebView.
 */
public class UrlNavigation extends UrlNavigationBase {

    private final Context mCtx;
    private final IMainCommunicator mActivity;

    public UrlNavigation(Context ctx, IMainCommunicator activity) {
        mCtx = ctx;
        mActivity = activity;
    }

    public boolean shouldOverrideUrlLoading(ISlideWebView view, String url, IUrlNavigation listener, Fragment fragment, boolean newTab) {
        return shouldOverrideUrlLoading(view, url, false, listener, fragment, newTab);
    }

    /**
     * True when the app took the URL over, false when the WebView goes on loading it.
     */
    public boolean shouldOverrideUrlLoading(ISlideWebView view, String url, boolean isRedirect, IUrlNavigation listener, Fragment fragment, boolean newTab) {
        // The scheme is lowercased, so TEL: and tel: route the same way. A URL with no scheme gets
        // an empty one and falls to the default branch.
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        switch (scheme) {
            case "tel":
                UIntents.openDialer(mCtx, uri.getSchemeSpecificPart());
                return true;
            case "mailto":
                UIntents.openEmail(mCtx, uri.getSchemeSpecificPart(), "", "", null);
                return true;
            case "sms":
                UIntents.openSMS(mCtx, uri.getSchemeSpecificPart(), "");
                return true;
            case "http":
            case "https":
                break;
            // The WebView handles these schemes itself, so they load without any further checks.
            case "about":
            case "javascript":
            case "data":
            case "blob":
                return false;
            default:
                // Any other scheme, such as market:, is handed outside the app and never loaded
                // here.
                UIntents.openLinkInBrowser(mCtx, uri);
                return true;
        }
        // A URL that belongs to another tab is taken over and not loaded in this WebView.
        if (listener.isUrlInAnotherTab(url)) {
            return true;
        }
        boolean internal = isInternalUri(uri);
        TUrlNavigation type = internal ? TUrlNavigation.INTERNAL : TUrlNavigation.EXTERNAL;
        // When in-app opening of external links is off, an external link never loads in the
        // WebView. It reaches the browser only if the activity allows it or the navigation is a
        // redirect. Otherwise it is dropped.
        if (!internal && !AppConfig.instance().navigation.openExternalLinksInApp) {
            if (mActivity.isExternalBrowserUrlOpeningAllowed(url) || isRedirect) {
                UIntents.openLinkInBrowser(mCtx, uri);
            }
            return true;
        }
        // Only an allowed URL is announced through loadingUrl, whose result is ignored; returning
        // false lets the WebView load it. A refused URL is blocked.
        if (listener.canLoadUrl(url, type, fragment)) {
            listener.loadingUrl(url, type, fragment);
            return false;
        }
        return true;
    }

    public void onPageStarted(ISlideWebView view, String url, IUrlNavigation listener, Fragment fragment) {
        listener.onPageStartedLoading(view, url, fragment);
    }

    public void onPageFinished(final ISlideWebView view, String url, final IUrlNavigation listener, final Fragment fragment) {
        listener.onPageFinishedLoading(view, url, fragment);
        // evaluateJavascript returns its result as a JSON value, so the HTML arrives as a quoted,
        // escaped string. It arrives asynchronously, after onPageFinishedLoading has run.
        view.evaluateJavascript("document.documentElement.outerHTML", html -> listener.onHTMLObtained(view, html, fragment));
    }

    public void onPageCommitVisible(ISlideWebView view, String url, IUrlNavigation listener, Fragment fragment) {
        listener.onPageCommitVisible(view, url, fragment);
    }

    /**
     * An error of the page itself (not of one of its resources) shows the unavailable-page overlay.
     */
    public void onReceivedError(ISlideWebView view, int errorCode, String description, String failingUrl, IUrlNavigation listener, Fragment fragment) {
        listener.onReceivedError(view, errorCode, description, failingUrl, fragment);
        // Comparing with the WebView's current URL limits the overlay to failures of the main
        // page. The listener still hears every error through the call above.
        if (failingUrl == null || !failingUrl.equals(view.getUrl())) {
            return;
        }
        // Host lookup, connection and timeout failures count as no connection. Any other code, for
        // example file not found, is a page error.
        boolean offline = errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_CONNECT
                || errorCode == WebViewClient.ERROR_TIMEOUT;
        IUrlNavigation.AvailabilityStatus status = offline ? IUrlNavigation.AvailabilityStatus.UNAVAILABLE_NO_CONNECTION
                : IUrlNavigation.AvailabilityStatus.UNAVAILABLE_PAGE_ERROR;
        listener.pageUnavailablePlaceholderDisplayed(status.withError(errorCode, description, failingUrl));
    }

}
