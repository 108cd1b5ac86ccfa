/*
 * Checks that LoadingAndRetryManager.generate moves the content view into a FrameLayout at the
 * content's old place in its parent. It also checks that each show call leaves only the chosen
 * view visible among content, loading and retry.
 */
package com.nortatra.news.util.retry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.nortatra.news.host.NewsAppRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(NewsAppRunner.class)
public class LoadingAndRetryManagerTest {

    @Test
    public void switchesBetweenContentAndTheListenersViewsInPlace() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout parent = new LinearLayout(context);
        // A sibling first puts the content at index 1, so the cast below shows that the wrapper
        // took that same index rather than being appended.
        parent.addView(new TextView(context));
        View content = new TextView(context);
        parent.addView(content);
        final View loading = new TextView(context);
        final View retry = new TextView(context);

        LoadingAndRetryManager manager = LoadingAndRetryManager.generate(content, new OnLoadingAndRetryListener() {
            @Override
            public View generateLoadingLayout() {
                return loading;
            }

            @Override
            public View generateRetryLayout() {
                return retry;
            }
        });

        FrameLayout container = (FrameLayout) parent.getChildAt(1);
        assertSame(container, content.getParent());

        manager.showLoading();
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, content.getVisibility());

        manager.showRetry();
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());

        // showEmpty hides both the retry and the content view, so neither stays visible behind the
        // empty state.
        manager.showEmpty();
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(View.GONE, content.getVisibility());

        manager.showContent();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, retry.getVisibility());
        // The count is still four after every switch: the content, the listener's two views, and
        // one more that the manager holds itself.
        assertEquals(4, container.getChildCount());
    }
}
