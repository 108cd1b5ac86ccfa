/*
 * One top-bar hiding rule: a URL regex and an optional referrer regex, as allowsTopBar reads them.
 */
package com.landaria.config.entities;

import com.google.gson.annotations.SerializedName;

public class ConfRegexTopBarVisibilityRule {

    @SerializedName("Regex")
    public String regex;
    @SerializedName("Referrer_Regex")
    public String referrerRegex;
}
