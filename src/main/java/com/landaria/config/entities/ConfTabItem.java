/*
 * One tab of the tab bar: its URL, label, type, icons, colors, preload and reload flags, and the
 * alert settings of an alerts tab. validateFields normalizes the fields and compiles urlRegex into
 * urlRegexPattern, which is transient so Gson skips it.
 */
package com.landaria.config.entities;

import com.google.gson.annotations.SerializedName;
import com.landaria.utils.UString;
import com.landaria.webview.URLInjector;

import java.util.regex.Pattern;

public class ConfTabItem extends ConfBase {

    /**
     * Tab kinds. isType compares ignoring case against the tabType string, which validateFields
     * defaults to "WEBVIEW".
     */
    public enum JsonTabItemType {
        WEBVIEW, ALERTS;

        public boolean isType(String type) {
            return name().equalsIgnoreCase(type);
        }
    }

    @SerializedName("URL")
    public String url;
    @SerializedName("Label")
    public LocalizableLabel label;
    @SerializedName("Type")
    public String tabType;
    @SerializedName("Icon_URL")
    public String iconURL;
    @SerializedName("Icon_Font_Name")
    public String iconFontName;
    @SerializedName("Icon_Font")
    public String iconFont;
    @SerializedName("Status_Bar_Color")
    public String statusBarColor;
    /**
     * Primitive booleans, so a key missing from the JSON simply reads as false.
     */
    @SerializedName("Preload")
    public boolean preload;
    @SerializedName("Reload_On_Click")
    public boolean reloadOnClick;
    @SerializedName("URL_Regex")
    public String urlRegex;
    @SerializedName("Background_Color")
    public String backgroundColor;
    @SerializedName("Alerts_URL")
    public String tabAlertsUrl;
    @SerializedName("Settings_Title")
    public String tabSettingsTitle;
    @SerializedName("Alerts_General_Switch_Label")
    public String tabAlertsGeneralSwitchLabel;

    /**
     * Rebuilt on every validateFields call; a malformed URL_Regex makes Pattern.compile throw out
     * of validateFields.
     */
    public transient Pattern urlRegexPattern;

    public ConfTabItem() {
    }

    @Override
    public void validateFields() {
        // The URL first goes through checkAndConfigure, and the result then goes through
        // URLInjector.injectParameters, so the injected parameters apply to the configured value.
        url = URLInjector.injectParameters(AppConfig.checkAndConfigure(url));
        label = AppConfig.checkAndConfigure(label);
        tabType = AppConfig.checkAndConfigure(tabType, JsonTabItemType.WEBVIEW.name());
        iconURL = AppConfig.checkAndConfigure(iconURL);
        iconFontName = AppConfig.checkAndConfigure(iconFontName);
        iconFont = AppConfig.checkAndConfigure(iconFont);
        // An absent status bar color stays "" and gets no fallback; only a present color is passed
        // to validateColor.
        statusBarColor = UString.stringExists(statusBarColor) ? AppConfig.validateColor(statusBarColor) : "";
        urlRegexPattern = Pattern.compile(AppConfig.checkAndConfigure(urlRegex));
        backgroundColor = AppConfig.checkAndConfigure(backgroundColor);
        tabAlertsUrl = AppConfig.checkAndConfigure(tabAlertsUrl);
    }
}
