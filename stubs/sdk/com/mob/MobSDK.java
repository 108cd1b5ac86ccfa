// Stand-in for MobSDK: keeps the application context that the ShareSDK stand-in shares from.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context sContext;

    /**
     * appKey and appSecret are ignored, unlike in MobSDK.
     */
    public static void init(Context context, String appKey, String appSecret) {
        sContext = context.getApplicationContext();
    }

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }

    public static Context getContext() {
        return sContext;
    }
}
