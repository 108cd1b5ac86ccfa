/*
 * Contract an Application implements to configure ConfigModule and expose the injected
 * AppComponent.
 */
package com.android.arch.delegate

import com.android.arch.di.component.AppComponent
import com.android.arch.di.module.ConfigModule

interface AppDelegate {
    fun configModule(configModuleBuilder: ConfigModule.Builder)

    val appComponent: AppComponent
}
