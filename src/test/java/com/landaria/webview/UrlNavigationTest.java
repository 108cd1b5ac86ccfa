/*
 * Drives UrlNavigation through a LauncherActivity built by Robolectric, after the shared AppConfig
 * is replaced first. The tests check whether a link stays in the WebView or leaves by an intent,
 * and how isInternalUri lets config rules win over the main page host. The ShadowApplication
 * records started intents in order, so each check reads only the intent caused by the call just
 * before it.
 */
package com.landaria.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.landaria.config.entities.AppConfig;
import com.landaria.ui.activities.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class UrlNavigationTest {

    @Test
    public void linksGoToTheirAppTheBrowserOrTheWebView() {
        AppConfig.setInstance(new Gson().fromJson("{\"General\": {\"Main_Page_URL\": \"https://site.example/\"}}", AppConfig.class));
        // The activity is only created, not started or resumed, and supplies the UrlNavigation
        // under test.
        LauncherActivity screen = Robolectric.buildActivity(LauncherActivity.class).create().get();
        UrlNavigation navigation = screen.getUrlNav();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

        // A false return means the WebView keeps loading the page itself. The null view and the
        // trailing null and false arguments are enough here.
        assertFalse("an internal page loads in the WebView",
                navigation.shouldOverrideUrlLoading(null, "https://site.example/news", screen, null, false));
        // No intent may be queued for an internal page.
        assertNull(app.getNextStartedActivity());

        // A host other than the main page host is taken over and handed to the browser with the
        // same URL.
        assertTrue(navigation.shouldOverrideUrlLoading(null, "https://other.example/page", screen, null, false));
        Intent browser = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://other.example/page", browser.getDataString());

        // A tel: link goes to the dialer with ACTION_DIAL, so it is never opened by ACTION_VIEW.
        assertTrue(navigation.shouldOverrideUrlLoading(null, "tel:123456", screen, null, false));
        Intent dial = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("the dialer gets the number", "tel:123456", dial.getDataString());
    }

    @Test
    public void internalLinksFollowTheFirstMatchingRuleThenTheMainPageHost() {
        // Each "\\\\." in the Java source becomes "\\." in the JSON and then "\." in the regex,
        // which matches a literal dot.
        AppConfig.setInstance(new Gson().fromJson("{"
                + "\"General\": {\"Main_Page_URL\": \"https://site.example/\"},"
                + "\"Regex_Internal_External\": {\"Internal_External_Rules\": ["
                + "  {\"Regex\": \"https://site\\\\.example/shop.*\", \"Internal\": false},"
                + "  {\"Regex\": \"https://site\\\\.example/shop/cart\", \"Internal\": true},"
                + "  {\"Regex\": \"https://partner\\\\.example/.*\", \"Internal\": true}]}}", AppConfig.class));

        // No rule matches, so the main page host decides, and the query string has no effect.
        assertTrue(UrlNavigation.isInternalUri(Uri.parse("https://site.example/news?page=2")));
        // A subdomain of the main page host also counts as internal.
        assertTrue(UrlNavigation.isInternalUri(Uri.parse("https://m.site.example/news")));
        // Both shop rules match this URL. The first one, marked external, decides, so the order of
        // the rules matters.
        assertFalse(UrlNavigation.isInternalUri(Uri.parse("https://site.example/shop/cart?id=1")));
        // A rule can make a different host internal.
        assertTrue(UrlNavigation.isInternalUri(Uri.parse("https://partner.example/offer")));
        // The host ends in "site.example" but is not a subdomain of it, so it is not treated as
        // the main page host.
        assertFalse(UrlNavigation.isInternalUri(Uri.parse("https://notsite.example/")));
        // A mailto: URI is not internal even though its address uses the site's domain.
        assertFalse(UrlNavigation.isInternalUri(Uri.parse("mailto:someone@site.example")));
    }
}
