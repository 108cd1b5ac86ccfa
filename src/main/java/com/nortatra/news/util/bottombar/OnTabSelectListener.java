/*
 * Receives the android:id of the tab the user selects.
 */
package com.nortatra.news.util.bottombar;

public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
