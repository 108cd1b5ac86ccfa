/*
 * Holds the rule that sorts http(s) URLs into internal and external, reading AppConfig on each
 * call.
 */
package com.landaria.webview;

import android.net.Uri;

import com.landaria.config.entities.AppConfig;
import com.landaria.config.entities.ConfRegexIEItem;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class UrlNavigationBase {

    /**
     * An http(s) URL is internal when the first Regex_Internal_External rule matching it (without
     * its query) says so, or, with no rule matching, when it is on the main page's host or a
     * subdomain of it.
     */
    public static boolean isInternalUri(Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || !(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
            return false;
        }
        // Only the text before the first "?" is tested, so a fragment stays in when there is no
        // query. matches() requires the whole string to fit, and rules are tried in config order.
        String withoutQuery = uri.toString().split("\\?")[0];
        ArrayList<ConfRegexIEItem> rules = AppConfig.instance().regexIE.rules;
        for (ConfRegexIEItem rule : rules) {
            Pattern pattern = rule.regexPattern;
            if (pattern != null && pattern.matcher(withoutQuery).matches()) {
                return rule.isInternal;
            }
        }
        String host = uri.getHost();
        String mainHost = Uri.parse(AppConfig.instance().general.mainPageURL).getHost();
        // A host ending in a dot followed by the main host counts as internal. A host that merely
        // ends with the main host's text, without the dot, does not.
        return host != null && mainHost != null && (host.equals(mainHost) || host.endsWith("." + mainHost));
    }
}
