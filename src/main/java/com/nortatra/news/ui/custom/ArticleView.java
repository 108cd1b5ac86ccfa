/*
 * ScrollView that records the furthest bottom edge of the visible area the reader has reached, and
 * reports it once scrolling settles. Scroll changes restart a 100 ms settle check and touch events
 * track whether a finger is down. Both paths end in onChanged(SCROLL_STATE_IDLE).
 */
package com.nortatra.news.ui.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ArticleView extends ScrollView {

    private OnArticleScrollChangeListener onArticleScrollChangeListener;

    private int prevScrollY;
    public static int SCROLL_STATE_IDLE = 0;
    public static int SCROLL_STATE_TOUCH_SCROLL = 1;
    private boolean isScrolling;
    private boolean isTouching;
    /**
     * Largest scrollY + height seen at an idle point; it only grows.
     */
    private int maxReadingOffset;

    private Runnable scrollingRunnable;

    public ArticleView(Context context) {
        this(context, null);
    }

    public ArticleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning 0 stops the view from scrolling by itself to bring a focused or requested child
     * rectangle on screen.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }

    public interface OnArticleScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onChange(int maxReadingOffset);
    }


    /**
     * Only SCROLL_STATE_IDLE does anything; the listener hears the maximum on every idle, even
     * when it did not grow.
     */
    public void onChanged(int action) {
        if (action == SCROLL_STATE_IDLE) {
            // E.g. scrollY 1200 with height 800 gives 2000; scrolling back to 0 later gives 800
            // and leaves the maximum at 2000.
            int offset = getScrollY() + getHeight();
            if (offset > maxReadingOffset) {
                maxReadingOffset = offset;
            }

            if (this.onArticleScrollChangeListener != null) {
                this.onArticleScrollChangeListener.onChange(maxReadingOffset);
            }
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // An IllegalArgumentException from the parent is logged and the event treated as not
        // intercepted.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.onArticleScrollChangeListener != null) {
            this.onArticleScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
        // Cancelling the pending check means only the last scroll change in a burst is tested
        // after 100 ms.
        removeCallbacks(scrollingRunnable);
        scrollingRunnable = null;
        prevScrollY = getScrollY();
        postDelayed(scrollingRunnable = new Runnable() {
            @Override
            public void run() {
                // An unchanged position means scrolling stopped; a finger still down defers the
                // report to ACTION_UP.
                if (prevScrollY == getScrollY()) {
                    isScrolling = false;
                    if (!isTouching) {
                        onChanged(SCROLL_STATE_IDLE);
                    }
                }
            }
        }, 100);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            isTouching = true;
            isScrolling = true;
            onChanged(SCROLL_STATE_TOUCH_SCROLL);
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            isTouching = false;
            // If the settle check already ran, report now; otherwise the pending check reports.
            if (!isScrolling) {
                onChanged(SCROLL_STATE_IDLE);
            }
        }

        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setOnArticleScrollChangeListener(OnArticleScrollChangeListener onArticleScrollChangeListener) {
        this.onArticleScrollChangeListener = onArticleScrollChangeListener;
    }
}
