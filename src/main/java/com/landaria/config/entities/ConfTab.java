/*
 * Tab bar settings: the tab items, and whether the tab menu shows and hides itself. validateFields
 * replaces a missing item list with an empty one and passes any other list through
 * AppConfig.configure. It shows the menu by default and runs the auto-hide flag through
 * checkAndConfigure without a default.
 */
package com.landaria.config.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ConfTab extends ConfBase {

    @SerializedName("Tab_Items")
    public ArrayList<ConfTabItem> items;
    @SerializedName("Show_Tab_Menu")
    public Boolean showTabMenu;
    @SerializedName("Auto_Hide_Tab_Menu")
    public Boolean autoHideTabMenu;

    @Override
    public void validateFields() {
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items = (ArrayList<ConfTabItem>) AppConfig.configure(items);
        }
        showTabMenu = AppConfig.checkAndConfigure(showTabMenu, true);
        autoHideTabMenu = AppConfig.checkAndConfigure(autoHideTabMenu);
    }
}
