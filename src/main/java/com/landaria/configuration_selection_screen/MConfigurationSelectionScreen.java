/*
 * A lazily created singleton that reads and writes one persisted flag through UPersistent.
 * isModalEnabled stays true until configurationSelected stores true under this key.
 */
package com.landaria.configuration_selection_screen;

import android.content.Context;

import com.landaria.ws.utils.UPersistent;

/**
 * Whether the configuration-selection page still has to be shown: until a configuration is chosen.
 */
public class MConfigurationSelectionScreen {

    /**
     * Public so other code can remove the key. HGeneralActions.onConfigurationReset does this,
     * which makes the modal enabled again.
     */
    public static final String SHARED_PREF_CONFIGURATION_SELECTED = "configuration_selected";

    private static MConfigurationSelectionScreen mInstance;

    public static synchronized MConfigurationSelectionScreen instance() {
        if (mInstance == null) {
            mInstance = new MConfigurationSelectionScreen();
        }
        return mInstance;
    }

    /**
     * A flag that was never stored reads as false, so a fresh install has the modal enabled.
     */
    public boolean isModalEnabled(Context ctx) {
        return !UPersistent.getBoolean(ctx, SHARED_PREF_CONFIGURATION_SELECTED, false);
    }

    public void configurationSelected(Context ctx) {
        UPersistent.setBoolean(ctx, true, SHARED_PREF_CONFIGURATION_SELECTED);
    }
}
