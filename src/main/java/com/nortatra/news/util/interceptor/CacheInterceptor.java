/*
 * An OkHttp interceptor that checks connectivity once per request, through
 * BridgeUtil.isNetworkConnected on the current application, and uses that one answer twice.
 * Offline, it forces the request onto the cache. In both cases it rewrites the response's caching
 * headers to match that answer.
 */
package com.nortatra.news.util.interceptor;

import com.android.arch.context.DFContextPotion;
import com.nortatra.news.util.jsbridge.BridgeUtil;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Offline reading: without a network, requests are answered from the HTTP cache (up to four
 * weeks old); with one, responses are stored but always revalidated.
 */
public class CacheInterceptor implements Interceptor {
    /**
     * 28 days in seconds: 60 × 60 × 24 × 28 = 2,419,200.
     */
    private static final int MAX_STALE_SECONDS = 60 * 60 * 24 * 28;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        boolean online = BridgeUtil.isNetworkConnected(DFContextPotion.currentApplication);
        if (!online) {
            // FORCE_CACHE makes OkHttp answer only from its cache; with nothing usable cached it
            // returns a 504 response instead of going to the network.
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        Response response = chain.proceed(request);
        String cacheControl = online ? "public, max-age=0" : "public, only-if-cached, max-stale=" + MAX_STALE_SECONDS;
        return response.newBuilder().removeHeader("Pragma").header("Cache-Control", cacheControl).build();
    }
}
