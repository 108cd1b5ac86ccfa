// Stand-in for the Mobile Ads error (missing from the served 19.0.1): an error code and message.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        // This stub gives plain text, while the Mobile Ads AdError prints itself as JSON.
        return "Code: " + code + ", Message: " + message;
    }
}
