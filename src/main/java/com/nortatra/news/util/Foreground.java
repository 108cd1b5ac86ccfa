/*
 * Tells whether the app is out of the foreground by scanning the running processes for a
 * foreground one that carries this app's package.
 */
package com.nortatra.news.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class Foreground {

    /**
     * True when no process of this app is in the foreground, e.g. during onPause after Home.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // With no activity manager or no process list, the app counts as being in the background.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                // One process can host several packages, so each one is compared with this app's
                // package name.
                for (String name : process.pkgList) {
                    if (name.equals(context.getPackageName())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
