/*
 * Sets the navigation bar colour of the given activity's window to an ARGB int.
 */
package io.galvafen.library.mvp.util;

import android.app.Activity;

public class StatusBarUtils {

    public static void setNavigationBarColor(Activity activity, int color) {
        activity.getWindow().setNavigationBarColor(color);
    }
}
