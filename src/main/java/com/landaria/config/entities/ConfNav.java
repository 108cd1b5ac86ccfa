/*
 * A navigation config section filled from JSON by Gson, covering link handling, topbar visibility,
 * pull to refresh and transition switches. validateFields passes each Boolean through
 * AppConfig.checkAndConfigure, with true as the extra argument for seven of them and no extra
 * argument for the other three.
 */
package com.landaria.config.entities;

import com.google.gson.annotations.SerializedName;

public class ConfNav extends ConfBase {

    @SerializedName("Wait_For_Content_To_Be_Loaded")
    public Boolean waitForContentToBeLoaded;
    @SerializedName("Anchor_Link_Scrolling")
    public Boolean anchorLinkScrolling;
    @SerializedName("Topbar_Enabled")
    public Boolean isTopbarEnabled;
    @SerializedName("Topbar_Enabled_For_App_Links")
    public Boolean isTopbarEnabledForAppLinks;
    @SerializedName("Topbar_Enabled_For_Deep_Links")
    public Boolean isTopbarEnabledForDeepLinks;
    @SerializedName("Open_External_Links_In_App")
    public Boolean openExternalLinksInApp;
    @SerializedName("Android_Pull_To_Refresh")
    public Boolean androidPullToRefresh;
    @SerializedName("Enable_Webview_Transition_Animation")
    public Boolean enableWebviewTransitionAnimation;
    @SerializedName("Open_Internal_Links_In_New_Screen")
    public Boolean openInternalLinksInNewScreen;
    @SerializedName("Open_External_Links_In_New_Screen")
    public Boolean openExternalLinksInNewScreen;

    /**
     * Picks the internal or the external setting and unboxes it, so the chosen Boolean must be
     * non-null when this runs.
     */
    public boolean isOpenLinkInNewScreen(boolean internal) {
        return internal ? openInternalLinksInNewScreen : openExternalLinksInNewScreen;
    }

    @Override
    public void validateFields() {
        waitForContentToBeLoaded = AppConfig.checkAndConfigure(waitForContentToBeLoaded, true);
        anchorLinkScrolling = AppConfig.checkAndConfigure(anchorLinkScrolling);
        isTopbarEnabled = AppConfig.checkAndConfigure(isTopbarEnabled, true);
        isTopbarEnabledForAppLinks = AppConfig.checkAndConfigure(isTopbarEnabledForAppLinks, true);
        isTopbarEnabledForDeepLinks = AppConfig.checkAndConfigure(isTopbarEnabledForDeepLinks, true);
        openExternalLinksInApp = AppConfig.checkAndConfigure(openExternalLinksInApp);
        androidPullToRefresh = AppConfig.checkAndConfigure(androidPullToRefresh, true);
        enableWebviewTransitionAnimation = AppConfig.checkAndConfigure(enableWebviewTransitionAnimation, true);
        openInternalLinksInNewScreen = AppConfig.checkAndConfigure(openInternalLinksInNewScreen);
        openExternalLinksInNewScreen = AppConfig.checkAndConfigure(openExternalLinksInNewScreen, true);
    }
}
