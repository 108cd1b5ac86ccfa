// Stand-in for the Ad Manager request (missing from the served 19.0.1): its targeting goes nowhere, as no ad loads.
package com.google.android.gms.ads.admanager;

import android.content.Context;

public class AdManagerAdRequest {
    public boolean isTestDevice(Context context) {
        // This stub always returns false, while the SDK checks the device against its configured
        // test devices.
        return false;
    }

    public static class Builder {
        public Builder addCustomTargeting(String key, String value) {
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
