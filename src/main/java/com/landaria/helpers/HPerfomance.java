/*
 * Times page loads with Firebase Performance traces. A static map shared by startUrlTracking and
 * stopUrlTracking keeps one running trace per URL string, and each stop ends the trace and removes
 * its entry.
 */
package com.landaria.helpers;

import android.util.Log;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.HashMap;
import java.util.Map;

public class HPerfomance {

    private static HPerfomance mInstance = new HPerfomance();
    private static String TAG = "HPerfomance";

    private HPerfomance() {
    }

    public static HPerfomance instance() {
        if (mInstance == null) mInstance = new HPerfomance();
        return mInstance;
    }

    private static Map<String, Trace> metrics = new HashMap<String, Trace>();

    public void startUrlTracking(String url) {
        if (url != null && !url.trim().isEmpty()) {
            // The trace is named by the trimmed URL but stored under the raw string, so stop must
            // receive exactly the same string. For example, " /a " is traced as "/a" but keyed as
            // " /a ".
            Trace trace = FirebasePerformance.getInstance().newTrace(url.trim());
            // Starting the same URL again replaces the stored trace in the map.
            metrics.put(url, trace);
            trace.start();
            Log.i(TAG, "Started url tracking: " + url);
        } else {
            Log.w(TAG, "URL tracking skipped: URL is null or empty.");
        }
    }

    public void stopUrlTracking(String url) {
        // An unknown or already-stopped URL is only logged.
        Trace trace = metrics.get(url);
        if (trace != null){
            trace.stop();
            metrics.remove(url);
            Log.i(TAG, "Stopped url tracking: " + url);
        } else {
            Log.i(TAG, "Missing url tracking: " + url);
        }
    }
}
