/*
 * Contract for the sliding bar of a tab indicator: it follows page scroll offsets, reports its
 * size for a given item width, and uses Gravity to say where it sits relative to the indicator.
 */
package com.nortatra.news.ui.widget.indicator.slidebar;

import android.view.View;

public interface ScrollBar {

    enum Gravity {
        /** 在指示器上面 */
        TOP,
        /** 在指示器上面，覆盖 */
        TOP_FLOAT,
        /** 在指示器下面 */
        BOTTOM,
        /** 在指示器下面，覆盖 */
        BOTTOM_FLOAT,
        /** 在指示器的中间 */
        CENTENT,
        /** 在指示器的中间，并且做为指示器背景 */
        CENTENT_BACKGROUND
    }

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    int getWidth(int itemWidth);

    int getHeight(int itemWidth);

    Gravity getGravity();

    View getSlideView();
}
