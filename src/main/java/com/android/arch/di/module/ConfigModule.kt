/*
 * Turns the settings gathered on one global Builder object into Dagger bindings and supplies
 * defaults where the app set nothing. Apps call builder() and chain setters before the graph is
 * built, because each provider reads the Builder only when Dagger first asks for its value, and
 * singleton providers keep that first value. Optional hooks and widgets are passed on as null when
 * unset, while the executor, base URL and cache factory fall back to built-in values.
 */
package com.android.arch.di.module

import android.app.Application
import com.android.arch.cache.Cache
import com.android.arch.cache.CacheType
import com.android.arch.cache.IntelligentCache
import com.android.arch.cache.LruCache
import dagger.Module
import dagger.Provides
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor

@Module
class ConfigModule {
    @Singleton
    @Provides
    fun provideGsonConfiguration(): NetworkModule.GsonConfiguration? {
        return builder().gsonConfiguration
    }

    @Singleton
    @Provides
    fun provideOkHttpConfiguration(): NetworkModule.OkHttpConfiguration? {
        return builder().okHttpConfiguration
    }

    @Singleton
    @Provides
    fun provideRetrofitConfiguration(): NetworkModule.RetrofitConfiguration? {
        return builder().retrofitConfiguration
    }

    @Singleton
    @Provides
    fun provideEncryptConfiguration(): NetworkModule.EncryptConfiguration? {
        return builder().encryptConfiguration
    }

    @Singleton
    @Provides
    fun provideInterceptors(): ArrayList<Interceptor>? {
        return builder().interceptors
    }

    @Singleton
    @Provides
    fun provideExecutorService(): ExecutorService {
        // The default pool has no core threads and no upper bound; SynchronousQueue hands each
        // task straight to a thread, so a task that arrives when no thread is idle starts a new
        // one, and idle threads end after 60 seconds.
        return builder().executorService ?: ThreadPoolExecutor(
            0, Int.MAX_VALUE, 60L,
            TimeUnit.SECONDS, SynchronousQueue()
        )
    }

    @Singleton
    @Provides
    fun provideLoadingStateWidget(): LoadingStateWidget? {
        return builder().loadingStateWidget
    }

    @Singleton
    @Provides
    fun provideForegroundStateWidget(): ForegroundStateWidget? {
        return builder().foregroundStateWidget
    }

    @Singleton
    @Provides
    fun provideActivityLifecycleWidget(): Application.ActivityLifecycleCallbacks? {
        return builder().activityLifecycleWidget
    }

    @Provides
    @Singleton
    fun provideRetrofitBaseUrl(): HttpUrl {
        val apiUrl = builder().apiUrl
        // Used when baseUrl was never called or its string could not be parsed, since both leave
        // apiUrl null.
        return apiUrl ?: "https://xxx/".toHttpUrl()
    }

    @Singleton
    @Provides
    fun provideCacheFactory(application: Application): Cache.Factory<String, Any> {
        val cacheFactory = builder().cacheFactory
        // The default factory picks the implementation by the type's id: an id of 2 gives
        // IntelligentCache and any other id gives LruCache, each sized by the type's own
        // calculation against the Application.
        return cacheFactory ?: object : Cache.Factory<String, Any> {
            override fun build(type: CacheType): Cache<String, Any> {
                //若想扩展到 LruCache 以外的缓存策略, 使用 type.getCacheTypeId() 区分其他策略的实现
                return when (type.cacheTypeId) {
                    2 -> IntelligentCache(type.calculateCacheSize(application))
                    else -> LruCache(type.calculateCacheSize(application))
                }
            }
        }
    }

    @Singleton
    @Provides
    fun provideExtrasCache(cacheFactory: Cache.Factory<String, Any>): Cache<String, Any> {
        return cacheFactory.build(CacheType.EXTRAS)
    }

    /**
     * A Kotlin object, so every builder() call returns this one process-wide instance and settings
     * last for the life of the process; setters overwrite earlier values and return the same
     * object for chaining.
     */
    object Builder {
        /**
         * Private setters mean outside code changes each value only through the chained methods
         * below.
         */
        @get:JvmName("getGsonConfiguration")
        var gsonConfiguration: NetworkModule.GsonConfiguration? = null
            private set

        @get:JvmName("getOkHttpConfiguration")
        var okHttpConfiguration: NetworkModule.OkHttpConfiguration? = null
            private set

        @get:JvmName("getRetrofitConfiguration")
        var retrofitConfiguration: NetworkModule.RetrofitConfiguration? = null
            private set

        @get:JvmName("getEncryptConfiguration")
        var encryptConfiguration: NetworkModule.EncryptConfiguration? = null
            private set

        @get:JvmName("getInterceptors")
        var interceptors: ArrayList<Interceptor>? = null
            private set

        @get:JvmName("getExecutorService")
        var executorService: ExecutorService? = null
            private set

        @get:JvmName("getLoadingStateWidget")
        var loadingStateWidget: LoadingStateWidget? = null
            private set

        @get:JvmName("getForegroundStateWidget")
        var foregroundStateWidget: ForegroundStateWidget? = null
            private set

        @get:JvmName("getActivityLifecycleWidget")
        var activityLifecycleWidget: Application.ActivityLifecycleCallbacks? = null
            private set

        @get:JvmName("getApiUrl")
        var apiUrl: HttpUrl? = null
            private set

        @get:JvmName("getCacheFactory")
        var cacheFactory: Cache.Factory<String, Any>? = null
            private set


        fun gsonConfiguration(gsonConfiguration: NetworkModule.GsonConfiguration): Builder {
            this.gsonConfiguration = gsonConfiguration
            return this
        }

        fun okHttpConfiguration(okHttpConfiguration: NetworkModule.OkHttpConfiguration): Builder {
            this.okHttpConfiguration = okHttpConfiguration
            return this
        }

        fun retrofitConfiguration(retrofitConfiguration: NetworkModule.RetrofitConfiguration): Builder {
            this.retrofitConfiguration = retrofitConfiguration
            return this
        }

        fun encryptConfiguration(encryptConfiguration: NetworkModule.EncryptConfiguration): Builder {
            this.encryptConfiguration = encryptConfiguration
            return this
        }

        /**
         * Creates the list on first use and appends in call order, which is the order OkHttp later
         * runs them; adding the same interceptor twice puts it in the list twice.
         */
        fun addInterceptor(interceptor: Interceptor): Builder {
            if (interceptors == null) {
                interceptors = ArrayList()
            }
            interceptors?.add(interceptor)
            return this
        }

        fun executorService(executorService: ExecutorService): Builder {
            this.executorService = executorService
            return this
        }

        fun loadingStateWidget(loadingState: LoadingStateWidget): Builder {
            loadingStateWidget = loadingState
            return this
        }

        fun foregroundStateWidget(foregroundStateWidget: ForegroundStateWidget): Builder {
            this.foregroundStateWidget = foregroundStateWidget
            return this
        }

        fun activityLifecycleWidget(widget: Application.ActivityLifecycleCallbacks): Builder {
            this.activityLifecycleWidget = widget
            return this
        }

        /**
         * Null or empty input throws IllegalStateException from check; a non-empty string OkHttp
         * cannot parse, such as one without an http or https scheme, sets apiUrl to null, and the
         * default URL then applies.
         */
        fun baseUrl(url: String?): Builder {
            check(!(url == null || url.isEmpty())) { "url cannot be empty!" }
            apiUrl = url.toHttpUrlOrNull()
            return this
        }

        fun cacheFactory(cacheFactory: Cache.Factory<String, Any>): Builder {
            this.cacheFactory = cacheFactory
            return this
        }
    }

    interface LoadingStateWidget {
        fun showLoading()
        fun dismissLoading()
    }

    /**
     * Handed to ActivityLifecycleAdapter by AppModule.
     */
    interface ForegroundStateWidget {
        fun onForeground()
        fun onBackground()
        fun onTrackAppStart()
        fun onTrackAppExit()
    }

    companion object {
        /**
         * JvmStatic lets Java callers write ConfigModule.builder() without going through
         * Companion.
         */
        @JvmStatic
        fun builder(): Builder {
            return Builder
        }
    }
}
