/*
 * Gets the app-wide dependency component from any Context through its application context, which
 * must implement AppDelegate.
 */
@file:JvmName("ArchUtil")

package com.android.arch.util

import android.content.Context
import com.android.arch.delegate.AppDelegate
import com.android.arch.di.component.AppComponent

fun Context.ofAppComponent(): AppComponent {
    val app = this.applicationContext
    // Throws right away when the application class isn't an AppDelegate.
    if (app !is AppDelegate) {
        throw IllegalStateException("${app.javaClass.name} must be implements ${AppDelegate::class.java.name}")
    }
    return app.appComponent
}
