package com.com.mc.view.ptr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
        layout.setHeaderView(new View(layout.getContext()));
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
        layout.autoRefresh(false);
        assertTrue(layout.isRefreshing());
        assertEquals(1, refreshes[0]);

        layout.refreshComplete();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(layout.isRefreshing());

        layout.autoRefresh();
        assertEquals(2, refreshes[0]);
    }
}
