/*
 * A single Handler bound to the main looper, used to run work on the UI thread from any thread.
 */
package com.nortatra.news.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's handler.
 */
public class MainLooper extends Handler {
    /**
     * Created eagerly when the class loads, so every caller shares one handler.
     */
    private static final MainLooper instance = new MainLooper();

    private MainLooper() {
        super(Looper.getMainLooper());
    }

    public static MainLooper getInstance() {
        return instance;
    }

    /**
     * Runs the task now when called on the main thread, else posts it there.
     */
    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the task runs at once, before this returns; from any other thread it
        // runs later from the main queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            instance.post(runnable);
        }
    }
}
