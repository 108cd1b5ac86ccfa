/*
 * Holds the fixed channel and resolves the API host, with a log line for both.
 */
package com.nortatra.news.app;

import android.text.TextUtils;
import android.util.Log;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * Build environment of the app: its distribution channel and the API host it talks to.
 */
public final class AppEnv {
    private static final String TAG = "AppEnv";
    private static final String CHANNEL_MARKET = "market";
    /**
     * The channel is a constant equal to CHANNEL_MARKET, so isGooglePlayChannelApk always returns
     * true.
     */
    private static final String APP_CHANNEL = CHANNEL_MARKET;
    private static final String DEFAULT_END_POINT = "https://api.newsapp.example";

    private AppEnv() {
    }

    public static String getAppChannelInfo() {
        return APP_CHANNEL;
    }

    public static boolean isGooglePlayChannelApk() {
        return CHANNEL_MARKET.equals(getAppChannelInfo());
    }

    public static void printEnv() {
        // Logs the stored custom API value as it is, even when empty.
        Log.i(TAG, "channel: " + getAppChannelInfo() + ", customize api: " + AppPreference.getCustomizeApi());
    }

    /**
     * The API host set on the customize-API screen, else the default one; requests carrying the
     * API_DOMAIN_URL domain header go to it.
     */
    public static String findFinalEndPoints() {
        String customizeApi = AppPreference.getCustomizeApi();
        // A null or empty custom value falls back to the default host.
        String endPoint = TextUtils.isEmpty(customizeApi) ? DEFAULT_END_POINT : customizeApi;
        // The host is registered again on every call, so calling after the preference changes
        // points later requests at the new host.
        RetrofitUrlManager.getInstance().putDomain("API_DOMAIN_URL", endPoint);
        return endPoint;
    }
}
