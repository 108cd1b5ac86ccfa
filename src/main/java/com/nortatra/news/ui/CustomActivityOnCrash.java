package com.nortatra.news.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;

/**
 * On an uncaught exception the app starts again from its launch screen instead of showing the
 * system's crash dialog; a second crash within a few seconds of a restart goes to the system's
 * handler, so a crash at start-up cannot loop.
 */
public class CustomActivityOnCrash {
    private static final String PREFS = "custom_activity_on_crash";
    private static final String LAST_CRASH = "last_crash_timestamp";
    private static final long MIN_TIME_BETWEEN_CRASHES_MS = 3000;

    public static void install(Context context) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous instanceof RestartHandler) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new RestartHandler(app, previous));
    }

    private static class RestartHandler implements Thread.UncaughtExceptionHandler {
        private final Context context;
        private final Thread.UncaughtExceptionHandler previous;

        RestartHandler(Context context, Thread.UncaughtExceptionHandler previous) {
            this.context = context;
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            long now = System.currentTimeMillis();
            long last = prefs.getLong(LAST_CRASH, 0);
            prefs.edit().putLong(LAST_CRASH, now).commit();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (now - last < MIN_TIME_BETWEEN_CRASHES_MS || launch == null) {
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                    return;
                }
            } else {
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(launch);
            }
            Process.killProcess(Process.myPid());
            System.exit(10);
        }
    }
}
