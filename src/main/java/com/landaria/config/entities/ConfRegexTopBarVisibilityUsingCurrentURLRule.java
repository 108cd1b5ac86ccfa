/*
 * A single URL regex rule, read from the JSON key Regex.
 */
package com.landaria.config.entities;

import com.google.gson.annotations.SerializedName;

public class ConfRegexTopBarVisibilityUsingCurrentURLRule {

    @SerializedName("Regex")
    public String regex;
}
