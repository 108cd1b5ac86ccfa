/*
 * Binds RepositoryManager as the IRepositoryManager implementation and builds the activity
 * lifecycle adapter from the Application plus the optional widgets supplied by ConfigModule.
 */
package com.android.arch.di.module

import android.app.Application
import com.android.arch.delegate.ActivityLifecycleAdapter
import com.android.arch.delegate.IRepositoryManager
import com.android.arch.delegate.RepositoryManager
import dagger.Binds
import dagger.Module
import dagger.Provides

@Module(includes = [AppModule.Bindings::class])
class AppModule {

    @Module
    interface Bindings {
        @Binds
        fun bindRepositoryManager(repositoryManager: RepositoryManager): IRepositoryManager
    }


    /**
     * Unscoped, so every injection site gets a new adapter; both widget arguments may be null when
     * none was registered.
     */
    @Provides
    fun provideActivityLifecycleCallbacks(
        context: Application,
        widget: ConfigModule.ForegroundStateWidget?,
        callbacks: Application.ActivityLifecycleCallbacks?
    ): ActivityLifecycleAdapter {
        return ActivityLifecycleAdapter(context, widget, callbacks)
    }
}
