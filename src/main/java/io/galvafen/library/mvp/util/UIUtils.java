/*
 * Reads resources and screen values from the current application, so results follow its
 * configuration rather than any particular activity's.
 */
package io.galvafen.library.mvp.util;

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

    public static int getDisplayWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2Px(int dip) {
        // Adds 0.5 before truncating, to round to the nearest pixel; for example, 10 dip at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dip * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
