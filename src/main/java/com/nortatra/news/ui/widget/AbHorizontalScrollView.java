/*
 * A HorizontalScrollView that reports each new horizontal scroll offset to one optional listener,
 * registered through setiHorizontalListener.
 */
package com.nortatra.news.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class AbHorizontalScrollView extends HorizontalScrollView {

    private IHorizontalListener iHorizontalListener;

    public interface IHorizontalListener {
        void onScrollChanged(int l);
    }

    public AbHorizontalScrollView(Context context) {
        super(context);
    }

    public AbHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setiHorizontalListener(IHorizontalListener iHorizontalListener) {
        this.iHorizontalListener = iHorizontalListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scrolling behaves as in the base class. Only the new left offset
        // is forwarded; the vertical and previous values are dropped.
        if (iHorizontalListener != null) {
            iHorizontalListener.onScrollChanged(l);
        }
    }
}
