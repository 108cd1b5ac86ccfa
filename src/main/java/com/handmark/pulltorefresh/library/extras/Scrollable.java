/*
 * Contract for views that report scrolls to callbacks, scroll to and report a vertical offset, and
 * take a touch-interception parent.
 */
package com.handmark.pulltorefresh.library.extras;

import android.view.ViewGroup;

public interface Scrollable {
    void setScrollViewCallbacks(ObservableScrollViewCallbacks listener);

    void scrollVerticallyTo(int y);

    int getCurrentScrollY();

    void setTouchInterceptionViewGroup(ViewGroup viewGroup);
}
