/*
 * Adapts a CookieStore to OkHttp's CookieJar. OkHttp calls saveFromResponse with each response's
 * cookies and loadForRequest before each request, and both forward to the store under the jar's
 * lock. The store is required at construction, is never replaced, and is exposed through
 * getCookieStore.
 */
package com.android.arch.network.cookie;

import com.android.arch.network.cookie.store.CookieStore;
import com.android.arch.network.cookie.store.HasCookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * OkHttp's cookie jar backed by a CookieStore: responses' cookies go in, requests get the host's.
 */
public class CookieJarImpl implements CookieJar, HasCookieStore {

    private final CookieStore cookieStore;

    public CookieJarImpl(CookieStore cookieStore) {
        if (cookieStore == null) {
            throw new IllegalArgumentException("cookieStore can not be null.");
        }
        this.cookieStore = cookieStore;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.add(url, cookies);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.get(url);
    }

    @Override
    public CookieStore getCookieStore() {
        return cookieStore;
    }
}
