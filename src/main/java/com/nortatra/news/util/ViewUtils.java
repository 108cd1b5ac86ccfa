/*
 * Layout helpers for colours given as strings and for views drawn under the status bar. Both
 * status bar helpers size from the platform's own status_bar_height dimension.
 */
package com.nortatra.news.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    /**
     * A colour written with or without its '#'; light grey if it cannot be read.
     */
    public static int parseColor(String color) {
        return CommonUtils.stringBgColorToInt(color, Color.parseColor("#f2f2f2"));
    }

    /**
     * Sizes the placeholder view that stands under the status bar to the bar's height.
     */
    public static void fitStatusBar(Activity activity, View statusBarView) {
        if (statusBarView != null) {
            ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
            // The height replaces whatever the layout set, so repeated calls give the same result.
            lp.height = statusBarHeight(activity);
            statusBarView.setLayoutParams(lp);
        }
    }

    /**
     * Moves the view's content down by the status bar's height.
     */
    public static void adjustForStatusBar(Activity activity, View view) {
        if (view != null) {
            // Adds to the existing top padding, so each call pushes the content down by another
            // bar height.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight(activity),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    private static int statusBarHeight(Activity activity) {
        // Looked up by name in the android package; when the resource is not found the height is 0
        // and views stay unchanged.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
