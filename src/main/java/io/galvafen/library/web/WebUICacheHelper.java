/*
 * Wipes WebView data in one call: the HTTP cache through a throwaway WebView, all web storage and
 * cookies, then the WebView folders on disk.
 */
package io.galvafen.library.web;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebView;

import java.io.File;

public class WebUICacheHelper {

    /** Clears the WebView's HTTP cache, web storage, cookies and its cache folders. */
    public static void clearWebKitCache(Context context) {
        // A WebView can only be built on the UI thread, so clearWebKitCache must be called there.
        new WebView(context).clearCache(true);
        WebStorage.getInstance().deleteAllData();
        // null means no callback for the asynchronous removal.
        CookieManager.getInstance().removeAllCookies(null);
        deleteAll(new File(context.getCacheDir(), "WebView"));
        deleteAll(new File(context.getFilesDir().getParentFile(), "app_webview"));
    }

    /**
     * Depth first, because a folder is only deleted once empty; for a file or a missing path
     * listFiles gives null and only delete is tried.
     */
    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
