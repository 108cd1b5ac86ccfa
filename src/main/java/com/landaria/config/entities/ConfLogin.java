/*
 * A login config section read by Gson: switches, the login URL, a success message and the way
 * login is detected. validateFields passes the other fields through AppConfig.checkAndConfigure,
 * two of them with true as the extra argument. loginMethod is left as raw text and parsed on
 * demand.
 */
package com.landaria.config.entities;

import com.google.gson.annotations.SerializedName;

public class ConfLogin extends ConfBase {

    public enum LoginMethod {DEFAULT, CONTENT, COOKIE_COUNT, COOKIE_NAME}

    @SerializedName("Enabled")
    public Boolean isEnabled;
    @SerializedName("Show_Login_On_Start")
    public Boolean showLoginOnStart;
    @SerializedName("Show_Connect_Screen_Back_Button")
    public Boolean showConnectScreenBackBtn;
    @SerializedName("Show_Spinner_On_Login_Screen")
    public Boolean isSpinnerShownOnLoginScreen;
    @SerializedName("Clear_Libraries_On_Logout")
    public Boolean clearLibrariesOnLogout;
    @SerializedName("Login_URL")
    public String loginUrl;
    @SerializedName("Login_Success_Message")
    public String loginSuccessMessage;
    @SerializedName("Login_Method")
    public String loginMethod;

    /**
     * Matches the raw text case-insensitively, so "cookie_name" gives COOKIE_NAME; null or unknown
     * text falls back to DEFAULT.
     */
    public LoginMethod getLoginMethod() {
        for (LoginMethod method : LoginMethod.values()) {
            if (method.name().equalsIgnoreCase(loginMethod)) {
                return method;
            }
        }
        return LoginMethod.DEFAULT;
    }

    @Override
    public void validateFields() {
        isEnabled = AppConfig.checkAndConfigure(isEnabled);
        showLoginOnStart = AppConfig.checkAndConfigure(showLoginOnStart);
        showConnectScreenBackBtn = AppConfig.checkAndConfigure(showConnectScreenBackBtn, true);
        isSpinnerShownOnLoginScreen = AppConfig.checkAndConfigure(isSpinnerShownOnLoginScreen, true);
        clearLibrariesOnLogout = AppConfig.checkAndConfigure(clearLibrariesOnLogout);
        loginUrl = AppConfig.checkAndConfigure(loginUrl);
        loginSuccessMessage = AppConfig.checkAndConfigure(loginSuccessMessage);
    }
}
