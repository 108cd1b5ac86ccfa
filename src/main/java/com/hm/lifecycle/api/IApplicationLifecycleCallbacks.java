/*
 * Callback contract for receiving Application lifecycle events, where getPriority orders the
 * implementations. The constants bound the value it should return.
 */
package com.hm.lifecycle.api;

import android.app.Application;
import android.content.Context;

/**
 * 功能描述: Application 生命周期回调接口
 */
public interface IApplicationLifecycleCallbacks {

    public static final int NORM_PRIORITY = 5;
    public static final int MIN_PRIORITY = 1;
    public static final int MAX_PRIORITY = 10;

    /**
     * 该方法优先于Application#onCreate方法回调
     */
    void attachBaseContext(Context base);

    /**
     * 生命周期回调执行顺序，取值范围为1-10,值越大优先级越高，默认为5
     */
    int getPriority();

    /**
     * Counterpart of Application#onCreate, which receives the running Application as its argument.
     */
    void onCreate(Application application);

    /**
     * 类似Application.onLowMemory方法
     */
    void onLowMemory();

    /**
     * 类似Application.onTerminate方法
     */
    void onTerminate();

    /**
     * 类似Application.onTrimMemory方法
     */
    void onTrimMemory(int level);
}
