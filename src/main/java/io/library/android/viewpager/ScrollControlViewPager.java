/*
 * Swiping can be turned off at runtime with setCanScroll(false). setCurrentItem still changes the
 * page because it does not go through touch handling.
 */
package io.library.android.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping between pages can be switched off; setCurrentItem still works.
 */
public class ScrollControlViewPager extends ViewPager {

    private boolean mCanScroll = true;

    public ScrollControlViewPager(Context context) {
        super(context);
    }

    public ScrollControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While swiping is off the pager never intercepts, so touches go to the page's children.
        return mCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false while swiping is off means the pager does not consume the gesture, and
        // it does not move.
        return mCanScroll && super.onTouchEvent(ev);
    }
}
