/*
 * Checks that PtrFrameLayout runs one refresh per cycle. A running refresh ignores further
 * autoRefresh calls. refreshComplete plus a second of main-looper time ends the refresh, and a
 * later autoRefresh calls onRefreshBegin again. The handler counts onRefreshBegin calls in a
 * one-element array, which the anonymous class can change. The layout gets a content child, a
 * header 100 px high at least, and an exact 480×800 measure before any refresh.
 */
package com.com.mc.view.ptr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.nortatra.news.host.NewsAppRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(NewsAppRunner.class)
public class PtrFrameLayoutTest {

    @Test
    public void refreshRunsOnceUntilCompletedThenCanStartAgain() {
        PtrFrameLayout layout = new PtrFrameLayout(RuntimeEnvironment.getApplication());
        layout.addView(new FrameLayout(layout.getContext()));
        View header = new View(layout.getContext());
        // A header with no height would leave nothing to pull open.
        header.setMinimumHeight(100);
        layout.setHeaderView(header);
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        final int[] refreshes = new int[1];
        layout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshes[0]++;
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
            }
        });

        layout.autoRefresh();
        // Made while the first refresh runs, so the count must stay at 1.
        layout.autoRefresh(false);
        assertTrue(layout.isRefreshing());
        assertEquals(1, refreshes[0]);

        layout.refreshComplete();
        // Gives the header a second of looper time to close after the refresh completes.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(layout.isRefreshing());

        layout.autoRefresh();
        // A fresh cycle starts a second refresh.
        assertEquals(2, refreshes[0]);

        // A tap while the header animates closed must not leave it stuck.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        layout.refreshComplete();
        // A tap: down and up at the same point (10, 10), 10 ms apart.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        layout.autoRefresh();
        assertEquals(3, refreshes[0]);
    }
}
