/*
 * A config entry Gson fills from JSON: CSS or JS code, given inline or by URL, plus a regex.
 * validateFields passes the regex and the type through AppConfig.checkAndConfigure.
 */
package com.landaria.config.entities;

import com.google.gson.annotations.SerializedName;

public class ConfCodeInjectingItem extends ConfBase {

    public enum TCodeInject {
        CSS, JS;

        /**
         * Compares case-insensitively, so "css" matches CSS; a null type matches neither value.
         */
        public boolean isType(String type) {
            return name().equalsIgnoreCase(type);
        }
    }

    @SerializedName("Code_URL")
    public String codeUrl;
    @SerializedName("Code")
    public String code;
    @SerializedName("Regex")
    public String regex;
    @SerializedName("Type")
    public String type;

    @Override
    public void validateFields() {
        regex = AppConfig.checkAndConfigure(regex, ".*");
        type = AppConfig.checkAndConfigure(type);
    }
}
