/*
 * Checks that a JSON config parsed by Gson and installed as the shared AppConfig comes back with
 * defaults filled in, colors normalized, the login method resolved and top-bar rules applied. Each
 * test calls apply, which replaces the shared instance, so no test depends on another or on their
 * order.
 */
package com.landaria.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.landaria.config.entities.AppConfig;
import com.landaria.config.entities.ConfLogin;
import com.landaria.config.entities.ConfTabItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    /**
     * Gson builds the raw object and setInstance installs it. The result is read back through
     * instance(), so the assertions see the config as the app reads it, not the bare Gson fields.
     */
    private static AppConfig apply(String json) {
        AppConfig.setInstance(new Gson().fromJson(json, AppConfig.class));
        return AppConfig.instance();
    }

    @Test
    public void missingSectionsAndValuesGetTheirDefaults() {
        // Only the main page URL and one tab with just a URL are given. Every other value asserted
        // below must come from a default.
        AppConfig config = apply("{\"General\": {\"Main_Page_URL\": \"https://site.example/\"},"
                + "\"Tab_Menu\": {\"Tab_Items\": [{\"URL\": \"https://site.example/a\"}]}}");

        assertEquals("https://site.example/", config.general.remoteServerRootURL);
        // The cast unboxes the value so that assertEquals compares two numbers rather than two
        // objects.
        assertEquals(1, (int) config.general.defaultShowingTab);
        ConfTabItem tab = config.tab.items.get(0);
        assertTrue(ConfTabItem.JsonTabItemType.WEBVIEW.isType(tab.tabType));
        // A tab with no pattern gets an empty regex, not a null one.
        assertEquals("", tab.urlRegexPattern.pattern());
        assertTrue(config.tab.showTabMenu);
        assertFalse(config.login.isEnabled);
        assertEquals(ConfLogin.LoginMethod.DEFAULT, config.login.getLoginMethod());
        assertTrue(config.regexIE.rules.isEmpty());
        // With no hidden rules and a null referrer, the top bar is still allowed.
        assertTrue(config.regexTopBarVisibility.allowsTopBar("https://site.example/a", null));
    }

    @Test
    public void colorsGetTheirHashAndBadColorsTheirDefault() {
        AppConfig config = apply("{\"Styling\": {\"Status_Bar_Color\": \"FF0000\", \"Spinner_Color\": \"not a color\","
                + " \"Tab_Bar_Border_Color\": \"\"}, \"Login\": {\"Login_Method\": \"cookie_name\"}}");

        assertEquals("#FF0000", config.styling.statusBarColor);
        assertEquals("#1565C0", config.styling.spinnerColor);
        assertEquals("", config.styling.tabBarBorderColor);
        assertEquals(ConfLogin.LoginMethod.COOKIE_NAME, config.login.getLoginMethod());
    }

    @Test
    public void aTopBarRuleHidesTheBarOnlyWhereItsUrlAndReferrerMatch() {
        AppConfig config = apply("{\"Regex_Back_Bar_Visibility\": {\"Hidden_Rules\": ["
                + "{\"Regex\": \"/checkout\", \"Referrer_Regex\": \"/cart\"}]}}");

        // The rule hides the bar only when both regexes match. They match part of the URL, since
        // "/checkout" is found inside the full address.
        assertFalse(config.regexTopBarVisibility.allowsTopBar("https://site.example/checkout", "https://site.example/cart"));
        // The URL matches but the referrer does not, so the bar stays.
        assertTrue(config.regexTopBarVisibility.allowsTopBar("https://site.example/checkout", "https://site.example/home"));
        // Only the referrer matches, which is again not enough to hide the bar.
        assertTrue(config.regexTopBarVisibility.allowsTopBar("https://site.example/news", "https://site.example/cart"));
    }
}
