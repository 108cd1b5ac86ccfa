// Stand-in for KLog: hands its messages on to android.util.Log.
package com.socks.library;

import android.util.Log;

public final class KLog {
    private static final String TAG = "KLog";
    private static boolean sShowLog = true;

    private KLog() {
    }

    public static void init(boolean showLog) {
        sShowLog = showLog;
    }

    public static void d(Object msg) {
        d(TAG, msg);
    }

    public static void d(String tag, Object msg) {
        if (sShowLog) {
            Log.d(tag, text(msg));
        }
    }

    public static void i(String tag, Object msg) {
        if (sShowLog) {
            Log.i(tag, text(msg));
        }
    }

    public static void e(Object msg) {
        e(TAG, msg);
    }

    public static void e(String tag, Object msg) {
        if (sShowLog) {
            Log.e(tag, text(msg));
        }
    }

    private static String text(Object msg) {
        return msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg);
    }
}
