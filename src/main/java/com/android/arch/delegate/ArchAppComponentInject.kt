/*
 * Sets the application up when onCreate is called. It requires the Application to be an
 * AppDelegate, lets it configure ConfigModule, gets the Hilt AppComponent entry point, registers
 * the session-tracking lifecycle adapter, and then initializes ARouter and MMKV. onTerminate and
 * getAppComponent rely on fields set there, so both must come after onCreate.
 */
package com.android.arch.delegate

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.android.arch.base.ArchBaseApplication
import com.android.arch.di.component.AppComponent
import com.android.arch.di.module.ConfigModule
import com.android.arch.storage.MMKVStorage
import dagger.hilt.android.EntryPointAccessors

class ArchAppComponentInject : AppLifecycles {
    private lateinit var mApplication: Application
    private lateinit var mAppComponent: AppComponent
    private lateinit var mActivityLifecycle: ActivityLifecycleAdapter

    override fun attachBaseContext(base: Context) {}

    override fun onCreate(application: Application) {
        // Fails fast with IllegalStateException, because configModule is called on the application
        // as an AppDelegate just below.
        if (application !is AppDelegate) {
            throw IllegalStateException("your application must implement " + AppDelegate::class.java.name + " or "
                    + ArchBaseApplication::class.java.name + " subclass.")
        }
        this.mApplication = application

        (mApplication as AppDelegate).configModule(ConfigModule.builder())
        mAppComponent = EntryPointAccessors.fromApplication(application, AppComponent::class.java)

        /**
         * 注册Activity生命周期监听，用于前后台切换及会话统计
         */
        mActivityLifecycle = ActivityLifecycleAdapter(
            application,
            ConfigModule.builder().foregroundStateWidget,
            ConfigModule.builder().activityLifecycleWidget
        )
        // The widgets handed to the adapter are read from ConfigModule.builder() only after
        // configModule has run.
        mApplication.registerActivityLifecycleCallbacks(mActivityLifecycle)

        //初始化路由
        ARouter.init(application)
        //初始化MMKV
        MMKVStorage.initMMKV(application)
    }

    override fun onTerminate() {
        mApplication.unregisterActivityLifecycleCallbacks(mActivityLifecycle)
    }

    override fun onLowMemory() {

    }

    override fun onTrimMemory(level: Int) {

    }

    /**
     * 返回依赖注入 [AppComponent]
     */
    fun getAppComponent(): AppComponent {
        // Throws UninitializedPropertyAccessException if called before onCreate.
        return mAppComponent
    }
}
