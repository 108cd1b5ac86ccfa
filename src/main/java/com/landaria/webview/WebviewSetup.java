/*
 * Prepares one WebView for a fragment. The fragment, cast to IUrlNavigation, becomes the listener
 * of a new SlideWebviewClient, which routes links through the parent's shared UrlNavigation. The
 * parent also supplies the chrome client's context and the FileDownloader. Page scripts then get
 * up to four window objects: AndroidBlob, nativeFunctions, klaviyoBridge and AndroidPrint. Objects
 * added with addJavascriptInterface become visible to pages from their next load.
 */
package com.landaria.webview;

import android.app.Activity;
import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.landaria.BuildConfig;
import com.landaria.config.entities.AppConfig;
import com.landaria.loginregister.ILoginStateChanged;
import com.landaria.ui.activities.BaseActivity;
import com.landaria.webview.bridges.BlobDownloadInterface;
import com.landaria.webview.bridges.KlaviyoBridge;
import com.landaria.webview.bridges.NativeFunctionsJsBridge;
import com.landaria.webview.download.FileDownloader;
import com.landaria.webview.interfaces.ISlideWebView;
import com.landaria.webview.interfaces.IWebViewToParentComm;

import java.io.File;

/**
 * Makes a fragment's WebView one of the app's: settings from the config, the app's clients,
 * downloads, and the objects its pages can call.
 */
public class WebviewSetup {

    public void setupWebView(final Activity activity, ISlideWebView webView, IWebViewToParentComm parent, File cacheDirectory,
                             Fragment fragment, boolean openLinkInNewTab, ILoginStateChanged loginStateChanged) {
        // The ISlideWebView must be a WebView and the fragment must be an IUrlNavigation; other
        // types fail with ClassCastException here or below.
        final WebView view = (WebView) webView;
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setDomStorageEnabled(AppConfig.instance().general.isDomStorage);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setGeolocationEnabled(AppConfig.instance().appPermissions.enableLocation);
        settings.setGeolocationDatabasePath(cacheDirectory.getAbsolutePath());
        // With the default cache turned off, every load goes to the network.
        settings.setCacheMode(AppConfig.instance().general.isDefaultCacheEnabled ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        // The build's suffix is appended to the stock user agent rather than replacing it.
        settings.setUserAgentString(settings.getUserAgentString() + BuildConfig.USER_AGENT_APPEND);

        view.setWebViewClient(new SlideWebviewClient(activity, parent.getUrlNav(), (IUrlNavigation) fragment, fragment, openLinkInNewTab, loginStateChanged));
        view.setWebChromeClient(new SlideWebChromeClient(parent, fragment, activity));

        FileDownloader downloader = parent.getFileDownloader(view);
        // Without a downloader the WebView has no download listener and no AndroidBlob object, so
        // neither file downloads nor blob downloads are handled.
        if (downloader != null) {
            view.setDownloadListener(downloader);
            view.addJavascriptInterface(new BlobDownloadInterface(downloader), BlobDownloadInterface.JS_NAME);
        }
        // nativeFunctions needs a BaseActivity to forward to. It gets no listener, so login
        // changes reach only the activity.
        if (activity instanceof BaseActivity) {
            view.addJavascriptInterface(new NativeFunctionsJsBridge(null, (BaseActivity) activity, webView), "nativeFunctions");
        }
        view.addJavascriptInterface(new KlaviyoBridge(activity), "klaviyoBridge");
        // Bridge methods run on a background thread, so printing is posted to the view's thread,
        // where the WebView and the print service are used.
        view.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void printPage() {
                view.post(() -> {
                    PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
                    printManager.print("Print", view.createPrintDocumentAdapter(), new PrintAttributes.Builder().build());
                });
            }
        }, "AndroidPrint");
    }
}
