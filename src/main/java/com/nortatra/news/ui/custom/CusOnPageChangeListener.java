/*
 * Page-change listener that decides once per drag whether the user swipes left or right, then
 * calls the matching overridable hook, which does nothing here. Starting a drag arms
 * checkDirection. onPageScrolled consumes it on the first usable offset by comparing pixel
 * offsets, or on the last page by the fractional offset.
 */
package com.nortatra.news.ui.custom;

import androidx.viewpager.widget.ViewPager;

public class CusOnPageChangeListener implements ViewPager.OnPageChangeListener {

    private static final float thresholdOffset = 0.5f;
    private static final int thresholdOffsetPixels = 1;
    private boolean scrollStarted, checkDirection;
    ViewPager viewPager;
    private int lastPositionOffsetPixels = 0;

    /**
     * A null pager throws RuntimeException, since onPageScrolled reads its adapter and current
     * item.
     */
    public CusOnPageChangeListener(ViewPager vp) {
        if (vp != null) {
            this.viewPager = vp;
        } else {
            throw new RuntimeException("viewPager must not be Null");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Any later state clears scrollStarted, but checkDirection stays armed until
        // onPageScrolled uses it.
        if (!scrollStarted && state == ViewPager.SCROLL_STATE_DRAGGING) {
            scrollStarted = true;
            checkDirection = true;
        } else {
            scrollStarted = false;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (viewPager.getAdapter() == null){
            return;
        }

        if (viewPager.getCurrentItem() < viewPager.getAdapter().getCount() - 1) {
            // Offsets within 0.1 of a page edge are only recorded, not judged.
            if (positionOffset < 0.1f || positionOffset > 0.9f) {
                this.lastPositionOffsetPixels = positionOffsetPixels;
                return;
            }

            if (checkDirection) {
                // E.g. last 300 px, now 280 px: shrinking means swipe right; growing means left.
                if (lastPositionOffsetPixels > positionOffsetPixels) {
                    onSwipeToRight();
                } else if (lastPositionOffsetPixels < positionOffsetPixels) {
                    onSwipeToLeft();
                }
                checkDirection = false;
            }
            this.lastPositionOffsetPixels = positionOffsetPixels;
        } else {
            // On the last page the fractional offset alone decides.
            if (checkDirection) {
                if (positionOffset < 0.1f) {
                    onSwipeToLeft();
                } else if (positionOffset > 0.9f) {
                    onSwipeToRight();
                }
                checkDirection = false;
            }
        }
    }

    public void onSwipeToRight() {

    }

    public void onSwipeToLeft() {

    }

    @Override
    public void onPageSelected(int position) {

    }

}
