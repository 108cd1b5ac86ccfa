/*
 * Checks a URL and its referrer against a list of hiding rules, given through the constructor or
 * read from the Hidden_Rules array.
 */
package com.landaria.config.entities;

import com.google.gson.annotations.SerializedName;
import com.landaria.utils.UString;

import java.util.regex.Pattern;

/**
 * Pages whose top bar is hidden: a rule hides it where its regex matches the url and, when
 * given, its referrer regex matches the referrer.
 */
public class ConfRegexTopBarVisibility {

    @SerializedName("Hidden_Rules")
    public ConfRegexTopBarVisibilityRule[] rules;

    public ConfRegexTopBarVisibility(ConfRegexTopBarVisibilityRule[] rules) {
        this.rules = rules;
    }

    /**
     * True when the top bar may show, false when a rule hides it.
     */
    public boolean allowsTopBar(String url, String referrer) {
        // With no rules or no URL, nothing can hide the bar.
        if (rules == null || url == null) {
            return true;
        }
        for (ConfRegexTopBarVisibilityRule rule : rules) {
            // A rule with no regex is skipped, and so is one whose regex is not found anywhere in
            // the url. find accepts a partial match, so "pay" matches ".../payment". Each pattern
            // is compiled on every call.
            if (rule == null || !UString.stringExists(rule.regex) || !Pattern.compile(rule.regex).matcher(url).find()) {
                continue;
            }
            // A matching rule with no referrer regex hides the bar outright. One with a referrer
            // regex hides it only when a referrer is given and matches. For example, rule
            // "checkout" with referrer regex "cart" hides the bar for ".../checkout" opened from
            // ".../cart", but not when the referrer is null.
            if (!UString.stringExists(rule.referrerRegex)
                    || (referrer != null && Pattern.compile(rule.referrerRegex).matcher(referrer).find())) {
                return false;
            }
        }
        return true;
    }
}
