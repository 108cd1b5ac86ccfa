/*
 * Checks the news app's start from its launch screen: once through a local news API, where the
 * main screen's four tab fragments must be created in order, and once with a splash ad, where
 * closing the ad just before its timer ends must open the main screen only once.
 */
package com.nortatra.news.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.nortatra.news.R;
import com.nortatra.news.app.AppPreference;
import com.nortatra.news.entity.AppAdsConfig;
import com.nortatra.news.ui.MaterialMainActivity;
import com.nortatra.news.ui.article.HomepagArticleFragment;
import com.nortatra.news.ui.channel.HomeChannelFragment;
import com.nortatra.news.ui.splash.StartActivity;
import com.nortatra.news.ui.tracking.HomeTrackingFragment;
import com.nortatra.news.ui.userCenter.UserCenterFragment;

import newsapi.NewsApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(NewsAppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class AppStartTest {

    @Test
    public void launcherOpensMainScreenWithItsFourTabsOverTheApi() throws Exception {
        // NewsAppStart.run receives the server's URL and returns the screens started, in order,
        // and the checks below read the first and the last of them.
        NewsApiServer server = new NewsApiServer(0).start();
        try {
            List<Activity> screens = NewsAppStart.run(server.url());
            assertEquals(StartActivity.class, screens.get(0).getClass());
            Activity last = screens.get(screens.size() - 1);
            assertEquals(MaterialMainActivity.class, last.getClass());
            // The start screen finishes once it hands over, so it does not stay on the back stack.
            assertTrue(screens.get(0).isFinishing());

            ViewPager pager = last.findViewById(R.id.viewPager);
            assertEquals(4, pager.getAdapter().getCount());
            List<Class<?>> tabs = new ArrayList<>();
            // Every fragment must have its view created, and their classes must match the tab
            // order.
            for (Fragment fragment : ((FragmentActivity) last).getSupportFragmentManager().getFragments()) {
                assertNotNull(fragment.getView());
                tabs.add(fragment.getClass());
            }
            assertEquals(Arrays.asList(HomepagArticleFragment.class, HomeTrackingFragment.class,
                    HomeChannelFragment.class, UserCenterFragment.class), tabs);
        } finally {
            server.stop();
        }
    }

    // Closing the splash ad just before its time is up opens the main screen once.
    @Test
    public void closingTheSplashAdAsItsTimeEndsOpensTheMainScreenOnce() throws Exception {
        NewsApiServer server = Jobs.api();
        Jobs.quiet();
        try {
            // An ad config with an inline image and a validity window from 2000 to 2100, so the ad
            // counts as current.
            AppPreference.setAppAdsConfig(new AppAdsConfig(null, null, null, null, null, null,
                    "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=",
                    null, null, "2000-01-01T00:00:00Z", "2100-01-01T00:00:00Z"));
            Application app = RuntimeEnvironment.getApplication();
            StartActivity start = Jobs.open(StartActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            // Stops 100 ms before the splash timer: for example, a 3-second splash idles for 2,900
            // ms, and the 200 ms after the close click reach 3,100 ms, past the timer's end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppPreference.getSplashDuration() * 1000L - 100));
            start.findViewById(R.id.iv_close).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertEquals(MaterialMainActivity.class.getName(), Jobs.next().getComponent().getClassName());
            // A second start would mean that both the close and the expired timer opened the main
            // screen.
            assertNull(Jobs.next());
        } finally {
            Jobs.closeScreens();
            server.stop();
        }
    }
}
