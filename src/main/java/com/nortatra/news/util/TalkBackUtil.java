/*
 * Reports whether a screen reader is running.
 */
package com.nortatra.news.util;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

public class TalkBackUtil {

    /**
     * True while a screen reader such as TalkBack is on.
     */
    public static boolean isAccessibilityEnabled(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Screen readers switch on touch exploration; isEnabled alone is true for any
        // accessibility service.
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }
}
