/*
 * Decides whether the welcome modal shows: only while a welcome URL is configured and the confirm
 * flag in preferences is unset.
 */
package com.landaria.welcome_screen;

import android.content.Context;

import com.landaria.config.entities.AppConfig;
import com.landaria.utils.UString;
import com.landaria.ws.utils.UPersistent;

/**
 * The welcome page shows until its confirm button has been pressed once.
 */
public class MWelcomeScreen {

    private static final String SHARED_PREF_WELCOME_CONFIRMED = "welcome_screen_confirmed";

    private static MWelcomeScreen mInstance;

    /**
     * Lazily created, synchronized singleton; the class keeps no other state, so every caller
     * reads the same preference flag.
     */
    public static synchronized MWelcomeScreen instance() {
        if (mInstance == null) {
            mInstance = new MWelcomeScreen();
        }
        return mInstance;
    }

    public boolean isModalEnabled(Context ctx) {
        return UString.stringExists(AppConfig.instance().general.welcomeScreenURL) && !isConfirmed(ctx);
    }

    public boolean isConfirmed(Context ctx) {
        // False by default, so a fresh install shows the modal; confirmPressed sets it true and
        // nothing here clears it.
        return UPersistent.getBoolean(ctx, SHARED_PREF_WELCOME_CONFIRMED, false);
    }

    public void confirmPressed(Context ctx) {
        UPersistent.setBoolean(ctx, true, SHARED_PREF_WELCOME_CONFIRMED);
    }
}
