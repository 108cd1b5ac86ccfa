/*
 * Display helpers that read the context's resources: converting dp to pixels, the screen height,
 * and the heights of the system status and navigation bars.
 */
package com.landaria.utils;

import android.content.Context;
import android.content.res.Resources;

public class UScreen {

    /**
     * Multiplies by the display density. For example, 16dp at density 2.0 gives 32px.
     */
    public static float convertDpToPixel(float dp, Context ctx) {
        return dp * ctx.getResources().getDisplayMetrics().density;
    }

    public static int getScreenHeight(Context ctx) {
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context ctx) {
        return dimenOfSystem(ctx, "status_bar_height");
    }

    public static int getNavBarHeight(Context ctx) {
        return dimenOfSystem(ctx, "navigation_bar_height");
    }

    /**
     * Looks up the platform's own dimen by name. getIdentifier returns 0 for an unknown name, and
     * the height is then reported as 0 instead of failing.
     */
    private static int dimenOfSystem(Context ctx, String name) {
        Resources res = ctx.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
