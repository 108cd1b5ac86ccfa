// Stand-in for KLog: hands its messages on to android.util.Log.
package com.socks.library;

import android.util.Log;

public final class KLog {
    private static final String TAG = "KLog";

    private KLog() {
    }

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg));
    }
}
