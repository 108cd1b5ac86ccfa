/*
 * Static helpers over Android resources and system services: dp and sp to pixels through the
 * current display metrics, screen width, window flags and colours, hiding the soft keyboard,
 * checking running processes, and reading the app's own version. Both version getters share
 * packageInfo, which turns a failed lookup into null so callers get 0 or an empty string.
 */
package io.galvafen.library.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public class AndroidUtils {

    public static int dpToPx(Context context, float dp) {
        // The float from applyDimension is cast, so fractions are dropped: 1.5 dp at density 3.0
        // gives 4.5, returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int spToPx(Context context, float sp) {
        // Like dpToPx, but also scaled by the user's font size setting.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void setNavigationBarColor(Activity activity, int color) {
        activity.getWindow().setNavigationBarColor(color);
    }

    public static void setTranslucentStatus(Activity activity, boolean on) {
        if (on) {
            // FLAG_TRANSLUCENT_STATUS lets the layout draw behind a see-through status bar;
            // clearing it restores the default bar.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void hideActivityInput(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token of any view in the focused window is enough to dismiss the keyboard;
        // flag 0 sets no extra hide conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Whether a process of the package is running. */
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null, hence the guard; false is returned then.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Exact match on the process name, so a process named "pkg:remote" does not count
                // for "pkg".
                if (info.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Looks up this app's own package; flags 0 ask for no extra sections.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
