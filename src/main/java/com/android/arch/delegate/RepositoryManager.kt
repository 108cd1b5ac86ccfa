/*
 * Hands out Retrofit service proxies, creating each interface's proxy once and reusing it from a
 * cache made by the injected factory; it also exposes the Application as the context.
 */
package com.android.arch.delegate

import android.app.Application
import android.content.Context
import com.android.arch.cache.Cache
import com.android.arch.cache.CacheType
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import retrofit2.Retrofit

@Singleton
class RepositoryManager @Inject constructor() : IRepositoryManager {
    @Inject
    protected lateinit var mApplication: Application

    @Inject
    protected lateinit var mRetrofit: Provider<Retrofit>

    @Inject
    protected lateinit var mCacheFactory: Cache.Factory<String, Any>

    private var mRetrofitServiceCache: Cache<String, Any>? = null


    /**
     * On the first call this builds the cache, then looks up the interface's canonical name; on a
     * miss it gets Retrofit from the provider, creates the proxy and stores it, so repeat calls
     * for one interface share one object.
     */
    private fun <T> createWrapperService(c: Class<T>): T {
        if (mRetrofitServiceCache == null) {
            mRetrofitServiceCache = mCacheFactory.build(CacheType.RETROFIT_SERVICE_CACHE)
        }
        return (mRetrofitServiceCache!!.get(c.canonicalName) ?: mRetrofit.get().create(c).apply {
            mRetrofitServiceCache!!.put(c.canonicalName, this!!)
        })!! as T
    }

    override fun getContext(): Context {
        return mApplication
    }


    override fun <T> ofRetrofit(service: Class<T>): T {
        return createWrapperService(service)
    }
}
