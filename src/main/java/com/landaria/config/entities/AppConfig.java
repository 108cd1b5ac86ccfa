/*
 * Root of the app configuration parsed by Gson, held as one shared instance and normalised so that
 * callers can read sections without null checks. instance() and setInstance both run
 * validateFields, which gives each listed section a default object when missing and lets that
 * section fill its own defaults. Every section class calls the static checkAndConfigure overloads,
 * validateColor and configure here to turn absent values into fixed fallbacks. A config built with
 * no input therefore already holds every default.
 */
package com.landaria.config.entities;

import android.graphics.Color;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.landaria.utils.UString;

import java.util.ArrayList;

public class AppConfig extends ConfBase {

    @Expose
    private static AppConfig mInstance = null;

    @SerializedName("Analytics")
    public ConfAnalytics analytics;
    @SerializedName("App_Permissions")
    public ConfPermissions appPermissions;
    @SerializedName("App_Rater")
    public ConfAppRater appRater;
    @SerializedName("Code_Injecting")
    public ConfCodeInjecting codeInjecting;
    @SerializedName("Deep_Links")
    public ArrayList<ConfSchemes> deepLinkSchemes;
    @SerializedName("Deep_Linking")
    public ConfDeepLinkingInjection deepLinking;
    @SerializedName("Errors")
    public ConfErrors error;
    @SerializedName("General")
    public ConfGeneral general;
    @SerializedName("Login")
    public ConfLogin login;
    @SerializedName("Navigation")
    public ConfNav navigation;
    @SerializedName("Notification_Sequence")
    public ConfNotificationSequence notificationSequence;
    @SerializedName("Parameter_Injection")
    public ConfParameterInjection parameterInjection;
    @SerializedName("Printing")
    public ConfPrinting printing;
    @SerializedName("Push_Notifications")
    public ConfPushNotifications pushNotifications;
    @SerializedName("Redirect")
    public ConfRedirect redirect;
    @SerializedName("Regex_Internal_External")
    public ConfRegexIE regexIE;
    @SerializedName("Regex_Back_Bar_Visibility")
    public ConfRegexTopBarVisibility regexTopBarVisibility;
    @SerializedName("Regex_Navigation_Bar_Visibility")
    public ConfRegexTopBarVisibilityUsingCurrentURL regexTopBarVisibilityUsingCurrentURL;
    @SerializedName("Regex_Social_Login")
    public ConfRegexSocialLogin regexSocialLogin;
    @SerializedName("Settings_Menu")
    public ConfSettingsMenu settingsMenu;
    @SerializedName("Styling")
    public ConfStyling styling;
    @SerializedName("Tab_Menu")
    public ConfTab tab;
    @SerializedName("Floating_Back_Button")
    public ConfFloatingBackButton floatingBackButton;

    /**
     * The new object is stored before validateFields runs, so a call to instance() made during
     * validation returns it instead of building another.
     */
    public static AppConfig instance(){
        if(mInstance == null){
            mInstance = new AppConfig();
            mInstance.validateFields();
        }
        return mInstance;
    }

    /**
     * A null config keeps the current instance, or builds the default one if none exists. Any
     * other config replaces it and is validated at once.
     */
    public static void setInstance(AppConfig config){
        if(config == null){
            instance();
        } else {
            mInstance = config;
            mInstance.validateFields();
        }
    }

    /**
     * Whichever object comes back has its validateFields run, so defaults nest: a missing section
     * becomes the supplied fresh object, which then fills its own fields. Callers build the
     * default object even when it goes unused.
     */
    static ConfBase checkAndConfigure(ConfBase source, ConfBase defaultValue) {
        if (source == null) {
            source = defaultValue;
        }

        source.validateFields();

        return source;
    }

    static Boolean checkAndConfigure(Boolean source, Boolean defaultValue) {
        return source == null ? defaultValue : source;
    }

    static Float checkAndConfigure(Float source, Float defaultValue) {
        return source == null ? defaultValue : source;
    }

    static String checkAndConfigure (String source, String defaultValue) {
        return source == null ? defaultValue : source;
    }

    /**
     * The one-argument forms use fixed fallbacks: an empty string, false, -1 for Integer, an empty
     * array for String[] and a new LocalizableLabel.
     */
    static String checkAndConfigure(String source) {
        return checkAndConfigure(source, "");
    }

    static Boolean checkAndConfigure(Boolean source) {
        return checkAndConfigure(source, false);
    }

    static LocalizableLabel checkAndConfigure(LocalizableLabel source) {
        return source == null ? new LocalizableLabel() : source;
    }

    static Integer checkAndConfigure(Integer source, Integer defaultValue) {
        return source == null ? defaultValue : source;
    }

    static Integer checkAndConfigure(Integer source) {
        return checkAndConfigure(source, -1);
    }

    static String[] checkAndConfigure(String[] source) {
        if (source == null) {
            source = new String[0];
        }

        return source;
    }

    /**
     * A string with no '#' anywhere gets one prefixed, so FF0000 becomes #FF0000. Color.parseColor
     * then checks it, and an IllegalArgumentException yields defaultValue, as does a missing
     * string.
     */
    static String validateColor(String source, String defaultValue) {
        if (UString.stringExists(source)) {
            if (!source.contains("#")) {
                source = "#" + source;
            }
            try {
                Color.parseColor(source);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return defaultValue;
            }
            // source is non-null here, so this returns it unchanged.
            return checkAndConfigure(source, defaultValue);
        }
        return defaultValue;
    }

    static String validateColor(String source) {
        return validateColor(source, "#000000");
    }


    /**
     * Validates each non-null element in place and returns the same list, which callers cast back
     * to their element type. Null or empty lists come back as given.
     */
    static ArrayList<?> configure(ArrayList<? extends IConfBase> source) {

        if (source != null && source.size() > 0) {
            for (IConfBase item : source) {
                if (item != null) {
                    item.validateFields();
                }
            }
        }

        return source;
    }

    /**
     * This goes through instance(), so it builds the default config if none is set. A missing flag
     * counts as disabled.
     */
    public static boolean isAnchorLinkScrollingEnabled() {
        return (instance().navigation != null && Boolean.TRUE.equals(instance().navigation.anchorLinkScrolling));
    }

    /**
     * Every section assigned here ends non-null. Most pass through checkAndConfigure and are
     * validated. The two visibility-rule sections only get an empty rule array when missing, and a
     * present one is kept without validation.
     */
    @Override
    public void validateFields() {
        parameterInjection = (ConfParameterInjection) checkAndConfigure(parameterInjection, new ConfParameterInjection());
        general = (ConfGeneral) checkAndConfigure(general, new ConfGeneral());
        navigation = (ConfNav) checkAndConfigure(navigation, new ConfNav());
        tab = (ConfTab) checkAndConfigure(tab, new ConfTab());
        regexIE = (ConfRegexIE) checkAndConfigure(regexIE, new ConfRegexIE());
        regexSocialLogin = (ConfRegexSocialLogin) checkAndConfigure(regexSocialLogin, new ConfRegexSocialLogin());
        styling = (ConfStyling) checkAndConfigure(styling, new ConfStyling());
        appRater = (ConfAppRater) checkAndConfigure(appRater, new ConfAppRater());
        redirect = (ConfRedirect) checkAndConfigure(redirect, new ConfRedirect());
        codeInjecting = (ConfCodeInjecting) checkAndConfigure(codeInjecting, new ConfCodeInjecting());
        login = (ConfLogin) checkAndConfigure(login, new ConfLogin());
        pushNotifications = (ConfPushNotifications) checkAndConfigure(pushNotifications, new ConfPushNotifications());
        appPermissions = (ConfPermissions) checkAndConfigure(appPermissions, new ConfPermissions());
        analytics = (ConfAnalytics) checkAndConfigure(analytics, new ConfAnalytics());
        notificationSequence = (ConfNotificationSequence) checkAndConfigure(notificationSequence, new ConfNotificationSequence());
        regexTopBarVisibilityUsingCurrentURL = regexTopBarVisibilityUsingCurrentURL == null ? new ConfRegexTopBarVisibilityUsingCurrentURL(new ConfRegexTopBarVisibilityUsingCurrentURLRule[0]) : regexTopBarVisibilityUsingCurrentURL;
        regexTopBarVisibility = regexTopBarVisibility == null ? new ConfRegexTopBarVisibility(new ConfRegexTopBarVisibilityRule[0]) : regexTopBarVisibility;
        // The scheme list is never null afterwards, and existing entries are validated one by one.
        if (deepLinkSchemes == null) {
            deepLinkSchemes = new ArrayList<>();
        } else {
            deepLinkSchemes = (ArrayList<ConfSchemes>) configure(deepLinkSchemes);
        }
        printing = (ConfPrinting) checkAndConfigure(printing, new ConfPrinting());
        error = (ConfErrors) checkAndConfigure(error, new ConfErrors());
        floatingBackButton = (ConfFloatingBackButton) checkAndConfigure(floatingBackButton, new ConfFloatingBackButton());
    }
}
