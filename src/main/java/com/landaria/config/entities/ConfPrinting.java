/*
 * Printing settings from the config JSON: an enabled flag and a regex string. validateFields
 * passes both through AppConfig.checkAndConfigure, and the regex is left uncompiled.
 */
package com.landaria.config.entities;

import com.google.gson.annotations.SerializedName;

public class ConfPrinting extends ConfBase {

    @SerializedName("Enabled")
    public Boolean isEnabled;
    @SerializedName("Regex")
    public String regex;

    @Override
    public void validateFields() {
        isEnabled = AppConfig.checkAndConfigure(isEnabled);
        regex = AppConfig.checkAndConfigure(regex);
    }
}
