/*
 * Switches the app between configurations. Both actions change persisted keys, delete the cached
 * config file, and then relaunch LauncherActivity in a fresh task. The preferences and cache are
 * changed before the restart, so the relaunched app reads the new state.
 */
package com.landaria.helpers;

import android.app.Activity;
import android.content.Intent;

import com.landaria.BuildConfig;
import com.landaria.config.managers.MConfigSingletonBase;
import com.landaria.configuration_selection_screen.MConfigurationSelectionScreen;
import com.landaria.ui.activities.LauncherActivity;
import com.landaria.ws.utils.UPersistent;

public class HGeneralActions {

    /**
     * The chosen configuration (its remote config URL, or its id on the config service) becomes the
     * app's remote config, and the app starts again with it.
     */
    public static void onConfigurationSelected(Activity activity, String configuration) {
        // A value starting with "http" is taken as a complete URL. Any other value is an id
        // wrapped in the BuildConfig start and end parts: "abc" becomes CONFIG_FILE_STARTPOINT +
        // "abc" + CONFIG_FILE_ENDPOINT. The configuration must not be null.
        String url = configuration.startsWith("http")
                ? configuration
                : BuildConfig.CONFIG_FILE_STARTPOINT + configuration + BuildConfig.CONFIG_FILE_ENDPOINT;
        UPersistent.setString(activity, url, MConfigSingletonBase.SHARED_PREF_REMOTE_OVERRIDDEN_URL_STRING);
        MConfigurationSelectionScreen.instance().configurationSelected(activity);
        MConfigSingletonBase.removeCachedFile(activity);
        restart(activity);
    }

    /**
     * Forgets the chosen configuration, so the app starts again from its own config.
     */
    public static void onConfigurationReset(Activity activity) {
        // All three keys are removed, so the override URL, the selection flag and the loaded-once
        // flag read as unset after the restart.
        UPersistent.removeKeyValuePair(activity, MConfigSingletonBase.SHARED_PREF_REMOTE_OVERRIDDEN_URL_STRING);
        UPersistent.removeKeyValuePair(activity, MConfigurationSelectionScreen.SHARED_PREF_CONFIGURATION_SELECTED);
        UPersistent.removeKeyValuePair(activity, MConfigSingletonBase.SHARED_PREF_LOADED_REMOTE_AT_LEAST_ONCE);
        MConfigSingletonBase.removeCachedFile(activity);
        restart(activity);
    }

    private static void restart(Activity activity) {
        Intent intent = new Intent(activity, LauncherActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the activities already in the task, so the
        // launcher starts the app over. finish also closes the calling activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
