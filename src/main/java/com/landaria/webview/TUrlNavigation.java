/*
 * Marks whether a URL counts as internal or external to the app's site.
 */
package com.landaria.webview;

public enum TUrlNavigation {
    INTERNAL, EXTERNAL
}
