/*
 * Caps the measured height at four fifths of the display height before FrameLayout measures its
 * children.
 */
package com.nortatra.news.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame no taller than four fifths of the screen, so a long dialog leaves its edges in view.
 */
public class MaxHeightView extends FrameLayout {

    public MaxHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = getResources().getDisplayMetrics().heightPixels * 4 / 5;
        int size = MeasureSpec.getSize(heightMeasureSpec);
        // For a 2000px display the cap is 1600. An EXACTLY 1800 spec or an unspecified height
        // becomes AT_MOST 1600, while EXACTLY 1000 passes through unchanged.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || size > maxHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
