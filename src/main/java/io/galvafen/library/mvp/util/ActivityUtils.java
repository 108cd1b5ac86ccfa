/*
 * Reports the simple class name of the activity DFContextPotion gives as current, such as
 * "MainActivity", or null when there is none.
 */
package io.galvafen.library.mvp.util;

import android.app.Activity;

import com.android.arch.context.DFContextPotion;

public class ActivityUtils {

    /** The simple class name of the activity in front, or null. */
    public static String getCurrentActivityName() {
        Activity activity = DFContextPotion.currentActivity();
        return activity == null ? null : activity.getClass().getSimpleName();
    }
}
