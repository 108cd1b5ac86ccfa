// Stand-in for Firebase Performance's OkHttp wrapper: enqueues the call as it is.
package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;

public class FirebasePerfOkHttpClient {
    public static void enqueue(Call call, Callback callback) {
        // This stub does no timing, while Firebase wraps the callback to record network metrics.
        call.enqueue(callback);
    }
}
