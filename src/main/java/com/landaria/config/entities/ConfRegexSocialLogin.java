/*
 * Social-login settings: a list of ConfRegexIEItem rules and an opening method. validateFields
 * replaces a missing list with an empty one and passes any other list through AppConfig.configure.
 * It defaults the opening method to "popup".
 */
package com.landaria.config.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ConfRegexSocialLogin extends ConfBase {

    @SerializedName("Social_Login_Rules")
    public ArrayList<ConfRegexIEItem> rules;
    @SerializedName("Opening_Method")
    public String regexSocialLoginOpeningMethod;

    @Override
    public void validateFields() {
        if (rules == null) {
            rules = new ArrayList<>();
        } else {
            rules = (ArrayList<ConfRegexIEItem>) AppConfig.configure(rules);
        }
        regexSocialLoginOpeningMethod = AppConfig.checkAndConfigure(regexSocialLoginOpeningMethod, "popup");
    }
}
