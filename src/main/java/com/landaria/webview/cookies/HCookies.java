/*
 * Reads and writes go straight to the process-wide CookieManager; this object keeps no cookies of
 * its own.
 */
package com.landaria.webview.cookies;

import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Shares the WebView's cookies with OkHttp calls, so they are made as the user the pages show.
 */
public class HCookies implements CookieJar {

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        CookieManager manager = CookieManager.getInstance();
        for (Cookie cookie : cookies) {
            // Each cookie is written in Set-Cookie form for the response URL, and flush persists
            // the store at once.
            manager.setCookie(url.toString(), cookie.toString());
        }
        manager.flush();
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        // getCookie returns only name=value pairs joined by "; ", so parsed cookies get default
        // attributes for this URL. Parts that fail to parse are skipped, and no cookie header
        // gives an empty list.
        String header = CookieManager.getInstance().getCookie(url.toString());
        if (header != null) {
            for (String part : header.split(";")) {
                Cookie cookie = Cookie.parse(url, part.trim());
                if (cookie != null) {
                    cookies.add(cookie);
                }
            }
        }
        return cookies;
    }

    /**
     * Empties the shared store, so both pages and OkHttp calls start without cookies.
     */
    public static void clearAll() {
        CookieManager manager = CookieManager.getInstance();
        manager.removeAllCookies(null);
        manager.flush();
    }
}
