/*
 * Holds an array of URL-regex rules under the JSON key Rules. It has no matching logic of its own,
 * and the array is whatever the constructor or Gson sets, null included.
 */
package com.landaria.config.entities;

import com.google.gson.annotations.SerializedName;

public class ConfRegexTopBarVisibilityUsingCurrentURL {

    @SerializedName("Rules")
    public ConfRegexTopBarVisibilityUsingCurrentURLRule[] rules;

    public ConfRegexTopBarVisibilityUsingCurrentURL(ConfRegexTopBarVisibilityUsingCurrentURLRule[] rules) {
        this.rules = rules;
    }
}
