/*
 * Callbacks a delegate implements, mirroring the Application's start, termination and memory-trim
 * events.
 */
package com.android.arch.delegate

import android.app.Application
import android.content.Context

interface AppLifecycles {
    fun attachBaseContext(base: Context)

    fun onCreate(application: Application)

    fun onTerminate()

    fun onLowMemory()

    fun onTrimMemory(level: Int)
}
