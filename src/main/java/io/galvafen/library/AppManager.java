/*
 * Keeps the app's live activities in creation order. Activities are added on create and removed on
 * destroy by callbacks registered on the current application when the singleton is first built.
 * Lookups walk from the newest end, and both lookup and finishing match the exact class, not
 * subclasses.
 */
package io.galvafen.library;

import android.app.Activity;
import android.os.Bundle;

import com.android.arch.context.ActivityLifecycleCallbacksAdapter;
import com.android.arch.context.DFContextPotion;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of the app's living activities, kept from the application's lifecycle callbacks.
 */
public class AppManager {

    private static AppManager instance;
    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
        DFContextPotion.currentApplication.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksAdapter() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
        // The callbacks only see activities created after registration, so the activity in front
        // at that moment is added by hand.
        Activity current = DFContextPotion.currentActivity();
        if (current != null) {
            activities.add(current);
        }
    }

    /**
     * Synchronized so that two first callers cannot build two managers and register the callbacks
     * twice.
     */
    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /** The newest living activity of the class, or null. */
    public Activity getActivity(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass().equals(cls)) {
                return activities.get(i);
            }
        }
        return null;
    }

    public void finishActivity(Class<?> cls) {
        // Iterates a copy so the list can change while activities finish. Every live instance of
        // the class is finished, not only the newest.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }
}
