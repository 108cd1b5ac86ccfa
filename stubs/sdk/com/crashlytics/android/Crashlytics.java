// Stand-in for Fabric Crashlytics: a logged exception goes to android.util.Log; no crash server is reached.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static void logException(Throwable throwable) {
        // This stub only writes to Logcat, while Crashlytics records the exception as a non-fatal
        // report to upload.
        Log.e("Crashlytics", "", throwable);
    }
}
