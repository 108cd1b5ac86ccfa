/*
 * Forwards each application lifecycle call, unchanged, to one AppLifecyclesLike instance that is
 * created along with the proxy. Every method here, including getPriority, returns or acts exactly
 * as that delegate does.
 */
package com.hm.iou.lifecycle.apt.proxy;

import android.app.Application;
import android.content.Context;

import com.hm.lifecycle.api.IApplicationLifecycleCallbacks;
import com.nortatra.news.app.AppLifecyclesLike;

public class AppLife$$AppLifecyclesLike$$Proxy implements IApplicationLifecycleCallbacks {

   /**
    * The delegate is created once per proxy and typed as the interface, so only interface methods
    * can reach it.
    */
   private final IApplicationLifecycleCallbacks mApplicationLifecycleCallback = new AppLifecyclesLike();


   public void attachBaseContext(Context base) {
        mApplicationLifecycleCallback.attachBaseContext(base);
    }

   public int getPriority() {
        return mApplicationLifecycleCallback.getPriority();
    }

   public void onCreate(Application application) {
        mApplicationLifecycleCallback.onCreate(application);
    }

   public void onLowMemory() {
        mApplicationLifecycleCallback.onLowMemory();
    }

   public void onTerminate() {
        mApplicationLifecycleCallback.onTerminate();
    }

   public void onTrimMemory(int level) {
        mApplicationLifecycleCallback.onTrimMemory(level);
    }
}
