/*
 * A single regex string, read from the JSON key regex, which is lowercase unlike the other config
 * keys.
 */
package com.landaria.config.entities;

import com.google.gson.annotations.SerializedName;

public class UrlRegex {

    @SerializedName("regex")
    public String regex;
}
