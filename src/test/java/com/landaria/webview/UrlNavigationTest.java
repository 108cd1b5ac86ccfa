package com.landaria.webview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.google.gson.Gson;
import com.landaria.config.entities.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlNavigationTest {

    @Test
    public void internalLinksFollowTheFirstMatchingRuleThenTheMainPageHost() {
        AppConfig.setInstance(new Gson().fromJson("{"
                + "\"General\": {\"Main_Page_URL\": \"https://site.example/\"},"
                + "\"Regex_Internal_External\": {\"Internal_External_Rules\": ["
                + "  {\"Regex\": \"https://site\\\\.example/shop.*\", \"Internal\": false},"
                + "  {\"Regex\": \"https://site\\\\.example/shop/cart\", \"Internal\": true},"
                + "  {\"Regex\": \"https://partner\\\\.example/.*\", \"Internal\": true}]}}", AppConfig.class));

        assertTrue(UrlNavigation.isInternalUri(Uri.parse("https://site.example/news?page=2")));
        assertTrue(UrlNavigation.isInternalUri(Uri.parse("https://m.site.example/news")));
        assertFalse(UrlNavigation.isInternalUri(Uri.parse("https://site.example/shop/cart?id=1")));
        assertTrue(UrlNavigation.isInternalUri(Uri.parse("https://partner.example/offer")));
        assertFalse(UrlNavigation.isInternalUri(Uri.parse("https://notsite.example/")));
        assertFalse(UrlNavigation.isInternalUri(Uri.parse("mailto:someone@site.example")));
    }
}
