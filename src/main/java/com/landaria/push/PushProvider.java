/*
 * Resolves the build-time provider string to a constant by matching names without regard to case;
 * a null or unmatched string falls back to the first constant.
 */
package com.landaria.push;

import com.landaria.BuildConfig;

public enum PushProvider {
    OneSignal, Klaviyo;

    /**
     * The provider this build was made for (BuildConfig.NOTIFICATION_PROVIDER).
     */
    public static PushProvider getPushProvider() {
        for (PushProvider provider : values()) {
            if (provider.name().equalsIgnoreCase(BuildConfig.NOTIFICATION_PROVIDER)) {
                return provider;
            }
        }
        return OneSignal;
    }
}
