/*
 * Creates one Cache per area on first access, with synchronized initialization so concurrent first
 * reads share a single instance; CacheExt re-exposes them with static getters for Java callers.
 */
package com.nortatra.news.extension

import kotlin.LazyThreadSafetyMode

//使用lazy同步枷锁
val userCache: Cache by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Cache(CacheArea.User) }
val appCache: Cache by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Cache(CacheArea.App) }
val articleCache: Cache by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Cache(CacheArea.Article) }

object CacheExt {
    val articleCache: Cache get() = com.nortatra.news.extension.articleCache

    @JvmStatic
    fun getAppCache(): Cache = appCache

    @JvmStatic
    fun getUserCache(): Cache = userCache
}
