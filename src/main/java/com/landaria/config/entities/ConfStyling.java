/*
 * Holds the app's styling options from the config JSON: a theme name, top bar, spinner, tab bar,
 * toggle switch, banner and splash-screen settings, mostly colors kept as strings. validateFields
 * reassigns every field in place. Flags and plain strings go through AppConfig.checkAndConfigure
 * with a default as the second argument. Colors go through AppConfig.validateColor with a fallback
 * color string. Until validateFields has run, the fields still hold the raw parsed values, nulls
 * included, so readers depend on it having been called first.
 */
package com.landaria.config.entities;

import com.google.gson.annotations.SerializedName;

public class ConfStyling extends ConfBase {

    /**
     * isOfType compares ignoring case, so "dark", "Dark" and "DARK" all match DARK. A null or
     * unknown theme string matches neither constant, because equalsIgnoreCase(null) is false.
     */
    public enum TAndroidTheme {
        LIGHT, DARK;

        public boolean isOfType(String theme) {
            return name().equalsIgnoreCase(theme);
        }
    }

    /**
     * Free-text theme name. validateFields defaults it to "LIGHT", which LIGHT.isOfType accepts.
     */
    @SerializedName("Android_Theme")
    public String androidTheme;
    @SerializedName("Topbar_Logo_URL")
    public String topbarLogoUrl;
    @SerializedName("Spinner_Position")
    public String spinnerPosition;
    /**
     * The opacity stays a string, defaulting to "1"; nothing here parses it or checks its range.
     */
    @SerializedName("Spinner_Overlay_Opacity")
    public String spinnerOverlayOpacity;
    /**
     * These flags are boxed Booleans, so a key missing from the JSON leaves null instead of false.
     * validateFields can then tell "absent" from "off" and apply its own default.
     */
    @SerializedName("Topbar_Fixed")
    public Boolean isTopbarFixed;
    @SerializedName("Spinner_Showing_State")
    public Boolean spinnerShowingState;
    @SerializedName("Spinner_Overlay_State")
    public Boolean spinnerOverlayState;
    @SerializedName("Tab_Bar_Border_Enabled")
    public Boolean isTabBarBorderEnabled;
    @SerializedName("Tab_Bar_Click_Effect_Enabled")
    public Boolean isTabBarClickEffectEnabled;
    /**
     * Color strings, each passed through AppConfig.validateColor with a fallback in
     * validateFields.
     */
    @SerializedName("Status_Bar_Color")
    public String statusBarColor;
    @SerializedName("External_Links_Status_Bar_Color")
    public String externalLinksStatusBarColor;
    @SerializedName("View_Background_Color")
    public String viewBackgroundColor;
    @SerializedName("Topbar_Background_Color")
    public String topbarBackgroundColor;
    @SerializedName("Topbar_Back_Button_Color")
    public String topbarBackButtonColor;
    @SerializedName("Topbar_Loading_Spinner_Color")
    public String topbarLoadingSpinnerColor;
    @SerializedName("Spinner_Color")
    public String spinnerColor;
    @SerializedName("Spinner_Overlay_Color")
    public String spinnerOverlayColor;
    @SerializedName("Tab_Bar_Background_Color")
    public String tabBarBckgndColor;
    @SerializedName("Tab_Bar_Border_Color")
    public String tabBarBorderColor;
    @SerializedName("Tab_Bar_Button_Animation_Color")
    public String tabBarBtnAnimationColor;
    @SerializedName("Web_Page_Unavailable_Button_Color")
    public String webPageUnavailableBtnColor;
    @SerializedName("Toggle_Switch_Thumb_Color_On")
    public String toggleSwitchThumbColorOn;
    @SerializedName("Toggle_Switch_Thumb_Color_Off")
    public String toggleSwitchThumbColorOff;
    @SerializedName("Toggle_Switch_Background_Color_On")
    public String toggleSwitchBckgndColorOn;
    @SerializedName("Toggle_Switch_Background_Color_Off")
    public String toggleSwitchBckgndColorOff;
    @SerializedName("Tab_Bar_Button_Default_Color")
    public String tabBarBtnDefaultColor;
    @SerializedName("Tab_Bar_Button_Selected_Color")
    public String tabBarBtnSelectedColor;
    @SerializedName("Message_Banner_No_Network_Background_Color")
    public String msgBannerNoNetworkBckgndColor;
    @SerializedName("Message_Banner_No_Network_Text_Color")
    public String msgBannerNoNetworkTextColor;
    @SerializedName("Splash_Screen_Loading_Progress_Color")
    public String splashScreenLoadingProgressColor;
    @SerializedName("Splash_Screen_Loading_Background_Color")
    public String splashScreenLoadingBackgroundColor;

    @Override
    public void validateFields() {
        // For example, a config with no Android_Theme and no Spinner_Position ends with
        // androidTheme "LIGHT" and spinnerPosition "top", and a missing logo URL gives "".
        androidTheme = AppConfig.checkAndConfigure(androidTheme, "LIGHT");
        topbarLogoUrl = AppConfig.checkAndConfigure(topbarLogoUrl, "");
        spinnerPosition = AppConfig.checkAndConfigure(spinnerPosition, "top");
        spinnerOverlayOpacity = AppConfig.checkAndConfigure(spinnerOverlayOpacity, "1");
        // By default the top bar is fixed, the spinner shows, and the tab bar border and click
        // effect are on. The spinner overlay defaults to off.
        isTopbarFixed = AppConfig.checkAndConfigure(isTopbarFixed, true);
        spinnerShowingState = AppConfig.checkAndConfigure(spinnerShowingState, true);
        spinnerOverlayState = AppConfig.checkAndConfigure(spinnerOverlayState, false);
        isTabBarBorderEnabled = AppConfig.checkAndConfigure(isTabBarBorderEnabled, true);
        isTabBarClickEffectEnabled = AppConfig.checkAndConfigure(isTabBarClickEffectEnabled, true);
        // Required colors each get a fixed fallback. The status bar, top-bar spinner, spinner,
        // unavailable-page button and toggle background when on share one fallback value. The
        // view, top bar, overlay, tab bar and toggle thumbs share another.
        statusBarColor = AppConfig.validateColor(statusBarColor, "#1565C0");
        externalLinksStatusBarColor = AppConfig.validateColor(externalLinksStatusBarColor, "#424242");
        viewBackgroundColor = AppConfig.validateColor(viewBackgroundColor, "#FFFFFF");
        topbarBackgroundColor = AppConfig.validateColor(topbarBackgroundColor, "#FFFFFF");
        topbarBackButtonColor = AppConfig.validateColor(topbarBackButtonColor, "#212121");
        topbarLoadingSpinnerColor = AppConfig.validateColor(topbarLoadingSpinnerColor, "#1565C0");
        spinnerColor = AppConfig.validateColor(spinnerColor, "#1565C0");
        spinnerOverlayColor = AppConfig.validateColor(spinnerOverlayColor, "#FFFFFF");
        tabBarBckgndColor = AppConfig.validateColor(tabBarBckgndColor, "#FFFFFF");
        tabBarBtnAnimationColor = AppConfig.validateColor(tabBarBtnAnimationColor, "#BBDEFB");
        webPageUnavailableBtnColor = AppConfig.validateColor(webPageUnavailableBtnColor, "#1565C0");
        toggleSwitchThumbColorOn = AppConfig.validateColor(toggleSwitchThumbColorOn, "#FFFFFF");
        toggleSwitchThumbColorOff = AppConfig.validateColor(toggleSwitchThumbColorOff, "#FFFFFF");
        toggleSwitchBckgndColorOn = AppConfig.validateColor(toggleSwitchBckgndColorOn, "#1565C0");
        toggleSwitchBckgndColorOff = AppConfig.validateColor(toggleSwitchBckgndColorOff, "#BDBDBD");
        // Optional colors stay "" when absent; their callers then keep their own colors.
        tabBarBtnDefaultColor = AppConfig.validateColor(tabBarBtnDefaultColor, "");
        tabBarBorderColor = AppConfig.validateColor(tabBarBorderColor, "");
        tabBarBtnSelectedColor = AppConfig.validateColor(tabBarBtnSelectedColor, "");
        msgBannerNoNetworkBckgndColor = AppConfig.validateColor(msgBannerNoNetworkBckgndColor, "");
        msgBannerNoNetworkTextColor = AppConfig.validateColor(msgBannerNoNetworkTextColor, "");
        splashScreenLoadingProgressColor = AppConfig.validateColor(splashScreenLoadingProgressColor, "");
        splashScreenLoadingBackgroundColor = AppConfig.validateColor(splashScreenLoadingBackgroundColor, "");
    }
}
