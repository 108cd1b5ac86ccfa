/*
 * Reaches the current application through DFContextPotion and tracks whether the app is in front.
 * Listeners are kept by key. The first registration for an application hooks its activity
 * callbacks, which count started activities. Every listener is called when that count leaves or
 * reaches zero, except for a stop and start caused by a configuration change.
 */
package io.galvafen.library.mvp.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.android.arch.context.ActivityLifecycleCallbacksAdapter;
import com.android.arch.context.DFContextPotion;

import io.galvafen.library.util.AndroidUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppUtils {

    public static Application getApp() {
        return DFContextPotion.currentApplication;
    }

    public static boolean isAppAlive(Context context, String packageName) {
        return AndroidUtils.isAppAlive(context, packageName);
    }

    /**
     * Keyed, so registering again with the same key replaces the listener; insertion order sets
     * the call order.
     */
    private static final Map<Object, OnAppStatusChangedListener> STATUS_LISTENERS = new LinkedHashMap<>();
    private static Application statusTrackedApp;
    private static int startedActivities;
    private static boolean changingConfigurations;

    public static void registerAppStatusChangedListener(Object key, OnAppStatusChangedListener listener) {
        STATUS_LISTENERS.put(key, listener);
        Application app = getApp();
        // Callbacks are hooked once per application, and later calls only add the listener.
        if (statusTrackedApp == app) {
            return;
        }
        statusTrackedApp = app;
        // Reset because activities started before the hook are not counted.
        startedActivities = 0;
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksAdapter() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Foreground fires on 0→1 unless the last stop was a configuration change. For
                // example, on rotation the old activity stops with the flag set, so the count
                // drops to 0 with no background call; the new activity then starts with no
                // foreground call, and the flag is cleared.
                if (startedActivities++ == 0 && !changingConfigurations) {
                    // Iterating a copy lets a listener register another one during the call.
                    for (OnAppStatusChangedListener l : new ArrayList<>(STATUS_LISTENERS.values())) {
                        l.onForeground();
                    }
                }
                changingConfigurations = false;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                changingConfigurations = activity.isChangingConfigurations();
                // The > 0 guard keeps the count from going negative when an activity started
                // before the hook stops.
                if (startedActivities > 0 && --startedActivities == 0 && !changingConfigurations) {
                    for (OnAppStatusChangedListener l : new ArrayList<>(STATUS_LISTENERS.values())) {
                        l.onBackground();
                    }
                }
            }
        });
    }

    public interface OnAppStatusChangedListener {
        void onForeground();

        void onBackground();
    }
}
