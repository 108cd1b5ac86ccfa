/*
 * Resource helpers that read the application context held by DFContextPotion, so they need no
 * Context argument.
 */
package com.nortatra.news.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.android.arch.context.DFContextPotion;

public class UIUtils {

    public static Context getContext() {
        return DFContextPotion.currentApplication;
    }

    public static int getColor(int colorResId) {
        return ContextCompat.getColor(getContext(), colorResId);
    }

    public static int dip2Px(float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // which gives 28 pixels.
        return (int) (dip * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDisplayWidth() {
        // Reads widthPixels from the current display metrics, so the value changes with
        // orientation.
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
