/*
 * Returns the URL with the configured parameter added, reading the settings from AppConfig on
 * every call.
 */
package com.landaria.webview;

import com.landaria.config.entities.AppConfig;
import com.landaria.config.entities.ConfParameterInjection;
import com.landaria.config.entities.ConfRegexIEItem;
import com.landaria.utils.UString;

/**
 * Adds the configured parameter (such as "app=1") to web page URLs, except where an exclusion
 * rule matches or the URL carries it already.
 */
public class URLInjector {

    public static String injectParameters(String url) {
        ConfParameterInjection injection = AppConfig.instance().parameterInjection;
        // The URL comes back unchanged in four cases. Injection is off, and a null isEnabled
        // counts as off. The parameter is blank. The URL doesn't start with "http", and that check
        // is case-sensitive. Or the parameter's text already appears anywhere in the URL.
        if (injection == null || !Boolean.TRUE.equals(injection.isEnabled) || !UString.stringExists(injection.parameter)
                || url == null || !url.startsWith("http") || url.contains(injection.parameter)) {
            return url;
        }
        if (injection.rules != null) {
            for (ConfRegexIEItem rule : injection.rules) {
                // Exclusion rules use find, so a match anywhere in the full URL, query included,
                // is enough.
                if (rule != null && rule.regexPattern != null && rule.regexPattern.matcher(url).find()) {
                    return url;
                }
            }
        }
        // The parameter goes before any fragment. With app=1, a URL ending /p?x=1#top becomes
        // /p?x=1&app=1#top, and one ending /p becomes /p?app=1.
        int hash = url.indexOf('#');
        String fragment = hash < 0 ? "" : url.substring(hash);
        String base = hash < 0 ? url : url.substring(0, hash);
        return base + (base.contains("?") ? "&" : "?") + injection.parameter + fragment;
    }
}
