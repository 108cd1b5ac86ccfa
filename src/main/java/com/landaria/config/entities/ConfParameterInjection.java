/*
 * Parses the parameter injection section. Validation defaults the flag to false and the parameter
 * to an empty string. It replaces a missing rule list with an empty one, or else validates each
 * non-null rule in place.
 */
package com.landaria.config.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ConfParameterInjection extends ConfBase {

    @SerializedName("Enabled")
    public Boolean isEnabled;
    @SerializedName("Parameter")
    public String parameter;
    @SerializedName("Exclusion_Rules")
    public ArrayList<ConfRegexIEItem> rules;

    @Override
    public void validateFields() {
        isEnabled = AppConfig.checkAndConfigure(isEnabled);
        parameter = AppConfig.checkAndConfigure(parameter);

        if (rules == null) {
            rules = new ArrayList<>();
        } else {
            rules = (ArrayList<ConfRegexIEItem>)AppConfig.configure(rules);
        }
    }
}
