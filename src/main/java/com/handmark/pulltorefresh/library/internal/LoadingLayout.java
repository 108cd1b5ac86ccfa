/*
 * Centres a 24 dp CircleSeekBar, fixed at three-quarters full, in a frame; its colours can be
 * switched between white and black.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The space shown above (or below) the list while it is pulled, holding a loading ring in dark or
 * light colours; screens can hide what it holds and draw their own indicator.
 */
public class LoadingLayout extends FrameLayout {

    private final CircleSeekBar mLoading;

    public LoadingLayout(Context context) {
        super(context);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        mLoading = new CircleSeekBar(context);
        // Set once here and not changed elsewhere in this class, so the ring shows a fixed
        // 270-degree arc.
        mLoading.setProgress(75);
        addView(mLoading, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void hideAllViews() {
        for (int i = 0; i < getChildCount(); i++) {
            // INVISIBLE keeps each child's space, so the layout's height and the centring are
            // unchanged.
            getChildAt(i).setVisibility(View.INVISIBLE);
        }
    }

    public void setLoadingWhite() {
        mLoading.setColors(Color.WHITE, Color.WHITE);
    }

    public void setLoadingBlack() {
        mLoading.setColors(Color.BLACK, Color.BLACK);
    }
}
