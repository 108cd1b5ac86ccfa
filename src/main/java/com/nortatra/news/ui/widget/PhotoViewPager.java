/*
 * Runs the normal ViewPager touch handling inside a catch for IllegalArgumentException, on both
 * the intercept path and the touch path.
 */
package com.nortatra.news.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager of zoomable photos: a pinch that ends outside the pager's bounds makes ViewPager throw
 * "pointerIndex out of range", which this swallows.
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // A caught event counts as not intercepted, so the children keep receiving the
            // gesture.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // A caught event here is reported as not consumed; other exception types still
            // propagate.
            return false;
        }
    }
}
