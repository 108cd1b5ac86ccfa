/*
 * Parses the code injection section. Injection defaults to enabled when the flag is absent, and a
 * missing item list becomes empty; otherwise each non-null item is validated through
 * AppConfig.configure.
 */
package com.landaria.config.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ConfCodeInjecting extends ConfBase {

    @SerializedName("Enable_Injecting")
    public Boolean isEnabled;

    @SerializedName("Code_Injecting_Items")
    public ArrayList<ConfCodeInjectingItem> items;

    @Override
    public void validateFields() {
        isEnabled = AppConfig.checkAndConfigure(isEnabled, true);

        if (items == null){
            items = new ArrayList<>();
        } else {
            items = (ArrayList<ConfCodeInjectingItem>)AppConfig.configure(items);
        }
    }
}
