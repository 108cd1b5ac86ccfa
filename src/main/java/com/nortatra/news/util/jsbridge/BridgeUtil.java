package com.nortatra.news.util.jsbridge;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The URL side of the bridge protocol shared with assets/WebViewJavascriptBridge.js: the page asks
 * native to fetch its queue by loading yy://__QUEUE_MESSAGE__/ and answers a fetch by loading
 * yy://return/{function}/{URI-encoded JSON}; native calls the page through
 * WebViewJavascriptBridge._fetchQueue() and WebViewJavascriptBridge._handleMessageFromNative(json).
 */
public class BridgeUtil {
    static final String YY_OVERRIDE_SCHEMA = "yy://";
    static final String YY_RETURN_DATA = YY_OVERRIDE_SCHEMA + "return/";
    static final String JS_FETCH_QUEUE_FROM_JAVA = "javascript:WebViewJavascriptBridge._fetchQueue();";
    static final String JS_HANDLE_MESSAGE_FROM_JAVA = "javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');";
    static final String FETCH_QUEUE_FUNCTION = "_fetchQueue";

    /** The function name in yy://return/{function}/{data}. */
    static String getFunctionFromReturnUrl(String url) {
        String rest = url.substring(YY_RETURN_DATA.length());
        int slash = rest.indexOf('/');
        return slash < 0 ? rest : rest.substring(0, slash);
    }

    /** The data in yy://return/{function}/{data}, or null when there is none. */
    static String getDataFromReturnUrl(String url) {
        String rest = url.substring(YY_RETURN_DATA.length());
        int slash = rest.indexOf('/');
        return slash < 0 || slash == rest.length() - 1 ? null : rest.substring(slash + 1);
    }

    /** Runs a script from the app's assets in the page. */
    public static void webViewLoadLocalJs(WebView view, String path) {
        StringBuilder js = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(view.getContext().getAssets().open(path), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line keeps a trailing newline, so a // comment in the script cannot swallow
                // the code on the lines after it.
                js.append(line).append('\n');
            }
        } catch (Exception e) {
            // Any read failure, such as a missing asset, leaves the page without the script and
            // reports nothing.
            return;
        }
        view.loadUrl("javascript:" + js);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
