/*
 * Checks that PersistentCookieStore keeps cookies between separate jars on the same Robolectric
 * application context and drops a cookie whose expiry has passed. A new CookieJarImpl with a new
 * store plays the part of the app starting again. The helper builds cookies for one domain with
 * path "/" and a chosen expiry.
 */
package com.android.arch.network.cookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.arch.network.cookie.store.PersistentCookieStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.nortatra.news.host.NewsAppRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

@RunWith(NewsAppRunner.class)
public class CookieJarImplTest {

    private static final HttpUrl URL = HttpUrl.get("https://api.newsapp.example/api/v2/user");

    private static Cookie cookie(String name, long expiresAt) {
        return new Cookie.Builder().name(name).value("v-" + name).domain("api.newsapp.example")
                .path("/").expiresAt(expiresAt).build();
    }

    @Test
    public void persistentCookiesOutliveTheJarAndExpiredOnesAreDropped() {
        Context context = RuntimeEnvironment.getApplication();
        // One hour (3 600 000 ms) ahead, so both first cookies are still valid when read back.
        long future = System.currentTimeMillis() + 3_600_000L;
        CookieJarImpl jar = new CookieJarImpl(new PersistentCookieStore(context));
        jar.saveFromResponse(URL, Arrays.asList(cookie("session", future), cookie("old", future)));
        // Same name, domain and path as the earlier "old" cookie but already expired. The test
        // expects the stored "old" to be removed, not kept.
        jar.saveFromResponse(URL, Arrays.asList(cookie("old", System.currentTimeMillis() - 1000)));

        CookieJarImpl restarted = new CookieJarImpl(new PersistentCookieStore(context));
        List<Cookie> cookies = restarted.loadForRequest(URL);
        // Only "session" is left, read back through a jar that never saw the saves.
        assertEquals(1, cookies.size());
        assertEquals("v-session", cookies.get(0).value());

        // removeAll clears the persisted copies as well: a third jar on the same context finds
        // nothing.
        restarted.getCookieStore().removeAll();
        assertTrue(new CookieJarImpl(new PersistentCookieStore(context)).loadForRequest(URL).isEmpty());
    }
}
