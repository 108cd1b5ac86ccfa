/*
 * A JavaScript bridge whose methods are called by pages on the WebView's bridge thread and forward
 * to the BaseActivity. postNativeFunctionsLoadedMessage tells the page it may start calling them.
 */
package com.landaria.webview.bridges;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.landaria.ui.activities.BaseActivity;
import com.landaria.webview.interfaces.ISlideWebView;

/**
 * window.nativeFunctions: what the site's pages ask of the app (choose or reset the app's
 * configuration, report a login change). Calls reach the screen on its UI thread.
 */
public class NativeFunctionsJsBridge {

    public interface NativeFunctionsListener {
        void onLoginStateChanged(boolean isLoggedIn);
    }

    private final NativeFunctionsListener mListener;
    private final BaseActivity mActivity;
    private final ISlideWebView mWebView;

    public NativeFunctionsJsBridge(NativeFunctionsListener listener, BaseActivity activity, ISlideWebView webView) {
        mListener = listener;
        mActivity = activity;
        mWebView = webView;
    }

    /**
     * Tells the page that window.nativeFunctions can be called.
     */
    public static void postNativeFunctionsLoadedMessage(WebView view) {
        // Sends a "nativeFunctionsLoaded" message event to the page's own window, accepting any
        // target origin. A page listening for message events learns from it that the bridge is
        // ready. Call this on the WebView's thread.
        view.evaluateJavascript("window.postMessage('nativeFunctionsLoaded', '*');", null);
    }

    @JavascriptInterface
    public void selectConfiguration(final String configuration) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                mActivity.onConfigurationSelected(configuration);
            }
        });
    }

    @JavascriptInterface
    public void resetConfiguration() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                mActivity.onConfigurationReset();
            }
        });
    }

    /**
     * The optional listener is told first, then the activity.
     */
    @JavascriptInterface
    public void loginStateChanged(final boolean isLoggedIn) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onLoginStateChanged(isLoggedIn);
                }
                mActivity.onLoginStateChanged(isLoggedIn);
            }
        });
    }

    /**
     * Calls are dropped, not queued, when there is no activity or it is finishing.
     */
    private void runOnUi(Runnable action) {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.runOnUiThread(action);
        }
    }
}
