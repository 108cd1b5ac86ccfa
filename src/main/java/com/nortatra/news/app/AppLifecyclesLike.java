/*
 * Passes the application's attachBaseContext, onCreate and onTerminate callbacks to one
 * AppLifecyclesImpl at normal priority; onLowMemory and onTrimMemory do nothing.
 */
package com.nortatra.news.app;

import android.app.Application;
import android.content.Context;

import com.hm.lifecycle.api.IApplicationLifecycleCallbacks;
import com.nortatra.news.app.configuration.AppLifecyclesImpl;

public class AppLifecyclesLike implements IApplicationLifecycleCallbacks {

    /**
     * One instance per object, so all three forwarded callbacks reach the same implementation.
     */
    private final AppLifecyclesImpl appLifecycles = new AppLifecyclesImpl();

    @Override
    public void attachBaseContext(Context base) {
        appLifecycles.attachBaseContext(base);
    }

    @Override
    public int getPriority() {
        return NORM_PRIORITY;
    }

    @Override
    public void onCreate(Application application) {
        appLifecycles.onCreate(application);
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTerminate() {
        appLifecycles.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
    }
}
