// Stand-in for Firebase Performance's trace: times from start to stop and logs the time; metrics are not kept.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

public class Trace {
    private final String name;
    private long startTime;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void stop() {
        Log.d("Trace", name + ": " + (SystemClock.elapsedRealtime() - startTime) + " ms");
    }

    /**
     * This stub drops the value, while Firebase adds it to the named counter on the trace.
     */
    public void incrementMetric(String metricName, long incrementBy) {
    }
}
