/*
 * Sends web service calls through one Volley queue kept in a static field. build creates and
 * starts it once, and since instances come only from build, the queue exists before any request
 * runs.
 */
package com.landaria.ws;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.landaria.config.entities.AppConfig;
import com.landaria.ws.interfaces.ResponseListener;

import java.io.File;

/**
 * The app's web service calls, sent through one Volley queue.
 */
public class WsBuilder {

    private static RequestQueue mQueue;

    private WsBuilder() {
    }

    public static synchronized WsBuilder build(Context ctx) {
        if (mQueue == null) {
            mQueue = new RequestQueue(new DiskBasedCache(new File(ctx.getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
            mQueue.start();
        }
        return new WsBuilder();
    }

    public void getRemoteConfigFile(ResponseListener<AppConfig> listener, String url) {
        // One listener serves as both success and error listener; with caching off, the answer is
        // neither read from nor stored in the disk cache.
        mQueue.add(new JsonObjectRequest(Request.Method.GET, url, null, listener, listener).setShouldCache(false));
    }
}
