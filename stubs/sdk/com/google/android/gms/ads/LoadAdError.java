// Stand-in for the Mobile Ads load error (missing from the served 19.0.1).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
