/*
 * Gives ScrollIndicatorView an unattached plain View filled with one colour at a fixed height. Its
 * width follows the tab, so when ScrollIndicatorView blends between tabs of different widths the
 * bar grows or shrinks as it slides.
 */
package io.library.android.indicator.slidebar;

import android.content.Context;
import android.view.View;

import io.library.android.indicator.ScrollBar;

/** A bar of one colour and the given height, as wide as the tab it sits under. */
public class ColorBar implements ScrollBar {

    private final View view;
    private final int height;

    public ColorBar(Context context, int color, int height) {
        this.view = new View(context);
        this.view.setBackgroundColor(color);
        this.height = height;
    }

    @Override
    public View getSlideView() {
        return view;
    }

    @Override
    public int getHeight(View tab) {
        return height;
    }

    @Override
    public int getWidth(View tab) {
        // Reads the tab's current width, so the answer is 0 until the tab has been laid out.
        return tab.getWidth();
    }
}
