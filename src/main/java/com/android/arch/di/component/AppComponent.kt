/*
 * Declares read-only accessors through which code outside injection reaches the shared app-wide
 * objects built by the modules, such as the repository, networking pieces, caches and executor.
 */
package com.android.arch.di.component

import android.app.Application
import com.android.arch.cache.Cache
import com.android.arch.delegate.IRepositoryManager
import com.android.arch.di.module.ConfigModule
import com.android.arch.network.callback.FileDownloadProgressInterceptor
import com.google.gson.Gson
import java.util.concurrent.ExecutorService
import okhttp3.OkHttpClient

interface AppComponent {
    fun application(): Application

    fun repository(): IRepositoryManager

    fun gson(): Gson

    fun extrasCache(): Cache<String, Any>

    fun cacheFactory(): Cache.Factory<String, Any>

    fun executorService(): ExecutorService

    fun downloadProgressInterceptor(): FileDownloadProgressInterceptor

    /**
     * Null when no widget was registered on ConfigModule's builder.
     */
    fun loadingStateWidget(): ConfigModule.LoadingStateWidget?

    fun okHttpClient(): OkHttpClient
}
