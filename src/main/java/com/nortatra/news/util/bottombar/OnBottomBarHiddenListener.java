/*
 * Told true when the bar slides away and false when it returns.
 */
package com.nortatra.news.util.bottombar;

public interface OnBottomBarHiddenListener {
    void onBottomBarHidden(boolean isHidden);
}
