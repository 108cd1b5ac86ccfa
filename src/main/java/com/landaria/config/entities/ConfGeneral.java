/*
 * Holds the general app settings and fills in defaults in validateFields. Most flags and strings
 * get fixed values, the main page URL passes through URLInjector, and the RTL flag is finally
 * recomputed from the device locale. The order of steps matters, because the server root URL falls
 * back to the already processed main page URL.
 */
package com.landaria.config.entities;

import androidx.core.text.TextUtilsCompat;

import com.google.gson.annotations.SerializedName;
import com.landaria.webview.URLInjector;

import java.util.Locale;

public class ConfGeneral extends ConfBase {

    @SerializedName("Configuration_Id")
    public String configurationId;
    @SerializedName("Demo_Mode_On")
    public Boolean isDemoModeOn;
    @SerializedName("Demo_Prompt")
    public Boolean isDemoPromptShown;
    @SerializedName("Development_Always_Download_New_Config")
    public Boolean bypassLocalConfigs;
    @SerializedName("Main_Page_URL")
    public String mainPageURL;
    @SerializedName("Powered_By_MobiLoud")
    public Boolean poweredByMobiLoud;
    @SerializedName("Preload_Main_Page_URL")
    public Boolean preloadMainPageUrl;
    @SerializedName("Remote_Configuration_URL")
    public String remoteConfigURL;
    @SerializedName("Remote_Server_Root_URL")
    public String remoteServerRootURL;
    @SerializedName("Allow_Local_Caching_For_Offline_Mode")
    public Boolean isCached;
    @SerializedName("Android_Caching")
    public Boolean isDefaultCacheEnabled;
    @SerializedName("DOM_Storage")
    public Boolean isDomStorage;
    @SerializedName("Remote_Server_Available")
    public Boolean isMlPluginAvailable;
    @SerializedName("Welcome_Screen_URL")
    public String welcomeScreenURL;
    @SerializedName("Multi_Configuration_URL")
    public String configurationSelectionURL;
    /**
     * This is a primitive, so it is false when absent, and validation never touches it.
     */
    @SerializedName("Dark_Mode")
    public boolean isDarkModePossible;
    @SerializedName("Default_Tab")
    public Integer defaultShowingTab;
    @SerializedName("Contact_Email_Address")
    public String contactEmail;
    @SerializedName("RTL_Enabled")
    public Boolean isRTLEnabled;
    @SerializedName("Is_Webview_Load_Reporting_Disabled")
    public Boolean isWebviewLoadReportingDisabled;

    @Override
    public void validateFields() {
        isDemoModeOn = AppConfig.checkAndConfigure(isDemoModeOn, false);
        isDemoPromptShown = AppConfig.checkAndConfigure(isDemoPromptShown, false);
        // Passing null as the default leaves this flag null when absent, unlike the other flags
        // here.
        bypassLocalConfigs = AppConfig.checkAndConfigure(bypassLocalConfigs, null);
        // A missing URL becomes an empty string before injection, so URLInjector never receives
        // null.
        mainPageURL = URLInjector.injectParameters(AppConfig.checkAndConfigure(mainPageURL));
        remoteConfigURL = AppConfig.checkAndConfigure(remoteConfigURL);
        poweredByMobiLoud = AppConfig.checkAndConfigure(poweredByMobiLoud);
        preloadMainPageUrl = AppConfig.checkAndConfigure(preloadMainPageUrl);
        // Uses mainPageURL as it stands after injection on the line above.
        remoteServerRootURL = AppConfig.checkAndConfigure(remoteServerRootURL, mainPageURL);
        isCached = AppConfig.checkAndConfigure(isCached, false);
        isDefaultCacheEnabled = AppConfig.checkAndConfigure(isDefaultCacheEnabled, true);
        isDomStorage = AppConfig.checkAndConfigure(isDomStorage, true);
        welcomeScreenURL = AppConfig.checkAndConfigure(welcomeScreenURL);
        configurationSelectionURL = AppConfig.checkAndConfigure(configurationSelectionURL);
        configurationId = AppConfig.checkAndConfigure(configurationId);
        isMlPluginAvailable = AppConfig.checkAndConfigure(isMlPluginAvailable, false);
        defaultShowingTab = AppConfig.checkAndConfigure(defaultShowingTab, 1);
        contactEmail = AppConfig.checkAndConfigure(contactEmail, "support@example.com");
        isRTLEnabled = AppConfig.checkAndConfigure(isRTLEnabled, false);
        isWebviewLoadReportingDisabled = AppConfig.checkAndConfigure(isWebviewLoadReportingDisabled, false);

        //ignore defaultLanguage isRTL when default language is RTL
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) != 1 && AppConfig.checkAndConfigure(isRTLEnabled, false)) {
            isRTLEnabled = true;
        } else {
            isRTLEnabled = false;
        }
    }
}
