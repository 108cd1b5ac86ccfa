/*
 * One regex rule with an internal flag, read from the config JSON.
 */
package com.landaria.config.entities;

import com.google.gson.annotations.SerializedName;
import com.landaria.utils.UString;

import java.util.regex.Pattern;

public class ConfRegexIEItem extends ConfBase {

    @SerializedName("Regex")
    public String regex;
    @SerializedName("Internal")
    public boolean isInternal;

    /**
     * Transient, so Gson neither reads nor writes it. It is set by validateFields, stays null when
     * UString.stringExists rejects the regex, and an invalid regex makes Pattern.compile throw
     * PatternSyntaxException out of validateFields.
     */
    public transient Pattern regexPattern;

    @Override
    public void validateFields() {
        regexPattern = UString.stringExists(regex) ? Pattern.compile(regex) : null;
    }
}
