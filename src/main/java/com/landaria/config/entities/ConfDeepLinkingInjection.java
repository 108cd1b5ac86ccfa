/*
 * Parses the deep linking section. Validation turns a missing allow flag into false and a missing
 * blocked-URL list into an empty one, and leaves listed URLs unchecked.
 */
package com.landaria.config.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ConfDeepLinkingInjection extends ConfBase {

    @SerializedName("Allow_Deep_Linking")
    public Boolean allowDeepLinking;
    @SerializedName("Blocked_Urls")
    public ArrayList<String> blockedUrls;

    @Override
    public void validateFields() {
        allowDeepLinking = AppConfig.checkAndConfigure(allowDeepLinking);

        if (blockedUrls == null) {
            blockedUrls = new ArrayList<>();
        }
    }
}
