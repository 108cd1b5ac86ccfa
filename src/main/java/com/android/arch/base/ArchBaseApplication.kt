/*
 * Forwards the Application lifecycle to an ArchAppComponentInject that is created in
 * attachBaseContext, and exposes that helper's AppComponent through AppDelegate. attachBaseContext
 * runs before onCreate, so the helper exists by the time onCreate and the memory and termination
 * callbacks forward to it.
 */
package com.android.arch.base

import android.app.Application
import android.content.Context
import com.android.arch.delegate.AppDelegate
import com.android.arch.delegate.ArchAppComponentInject
import com.android.arch.di.component.AppComponent

/**
 * Application基类
 *
 */
abstract class ArchBaseApplication : Application(), AppDelegate {
    private var appComponentInject: ArchAppComponentInject? = null

    /**
     * Throws IllegalStateException if read before attachBaseContext has created the helper.
     */
    override val appComponent: AppComponent
        get() = appComponentInject?.getAppComponent() ?: throw IllegalStateException("${ArchAppComponentInject::class.java.name} cannot be null")

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        if (appComponentInject == null) {
            appComponentInject = ArchAppComponentInject()
        }
        appComponentInject?.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        appComponentInject?.onCreate(this)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        appComponentInject?.onLowMemory()
    }

    override fun onTerminate() {
        super.onTerminate()
        appComponentInject?.onTerminate()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        appComponentInject?.onTrimMemory(level)
    }
}
