/*
 * Keeps articles and several kinds of digest lists in `CacheExt.articleCache` as JSON strings,
 * stored under keys built from a prefix, an id and the current API language parameter. Article and
 * digest-list reads and writes run on the app component's executor. Readers hand their result back
 * through a callback posted with `MainLooper.runOnUiThread`, and any failure turns into a null
 * result. `preloadArticleInfoToCache` downloads an article only when it is not already cached,
 * then stores it through `saveArticleToCache`. The in-memory key list stops repeat preloads until
 * `clearCache` resets it along with the stored entries.
 */
package com.nortatra.news.util

import com.android.arch.di.component.AppComponent
import com.google.gson.reflect.TypeToken
import com.nortatra.android.commonsdk.util.AppLanguageHelper
import com.nortatra.android.commonsdk.util.GsonUtils
import com.nortatra.news.util.rxjava.RxUtils
import com.nortatra.news.app.AppContext
import com.nortatra.news.entity.Article
import com.nortatra.news.entity.Digests
import com.nortatra.news.entity.LastSeenArticle
import com.nortatra.news.extension.CacheExt
import com.nortatra.news.module.ArticleModule
import com.nortatra.news.util.rxjava.ApiObserver
import com.nortatra.news.util.rxjava.RetryWithDelay
import com.nortatra.news.util.log.AppLogger
import java.lang.reflect.Type
import kotlin.LazyThreadSafetyMode

class AppArticleCacheHelper {

    /**
     * Taken from `AppContext` at construction, so `AppContext.getInstance()` must already be
     * usable when `instance` is first read.
     */
    val appComponent: AppComponent

    // Cache keys already handled by preloadArticleInfoToCache
    private val articleCachingUUIDs = arrayListOf<String>()

    init {
        appComponent = AppContext.getInstance().appComponent
    }

    /**
     * Empties both the stored cache and the preload key list, so a later preload for any article
     * checks and downloads again.
     */
    fun clearCache() {
        CacheExt.articleCache.clearAll()
        articleCachingUUIDs.clear()
    }

    /**
     * Runs the work on the same executor that the cache reads and writes below use.
     */
    fun executeBackground(runnable: Runnable) {
        appComponent.executorService().execute(runnable)
    }

    /**
     * Does nothing for a null uuid or a key already handled. Otherwise it logs whether the entry
     * is stored, and downloads and saves the article when it is not.
     */
    fun preloadArticleInfoToCache(uuid: String?) {
        if (uuid == null) {
            return
        }
        val cacheKey: String = getArticleCacheKey(uuid)
        // The key includes the language parameter, so after a language change the same uuid is
        // preloaded again under its new key.
        if (articleCachingUUIDs.contains(cacheKey)) {
            return
        }
        // The key is recorded before the download starts, so repeat calls never start a second
        // request. If the download fails, the key stays recorded and no further preload happens
        // for it until `clearCache`.
        articleCachingUUIDs.add(cacheKey)
        if (CacheExt.articleCache.isContains(cacheKey)) {
            AppLogger.tag("cache_log").e("本地已有${cacheKey} 缓存")
        } else {
            AppLogger.tag("cache_log").e("本地没有${cacheKey} 的缓存，开始下载")
            // Runs the request through `RxUtils.backgroundRequest()` and routes errors through
            // `retryWhen` with `RetryWithDelay(3, 1000)`. Only a successful result is written to
            // the cache.
            ArticleModule.getArticleByUuid(uuid, "")
                .compose(RxUtils.backgroundRequest())
                .retryWhen(RetryWithDelay(3, 1000))
                .subscribe(
                    object : ApiObserver<Article>() {
                        override fun success(article: Article) {
                            saveArticleToCache(article)
                        }
                    }
                )
        }
    }

    /**
     * A null uuid calls back at once with null on the caller's thread. Otherwise lookup and
     * parsing run on the executor and the result is delivered on the main thread.
     */
    fun restoreArticleCacheIfExist(uuid: String?, callback: (Article?) -> Unit) {
        if (uuid == null) {
            callback(null)
            return
        }
        appComponent.executorService().execute {
            try {
                val cacheKey: String = getArticleCacheKey(uuid)
                // A missing entry yields the default passed here. A stored value that is not a
                // String makes the cast throw, which the catch below turns into a null callback.
                val cacheJson: String = CacheExt.articleCache.get(cacheKey, "") as String
                val type: Type = object : TypeToken<Article?>() {}.type
                val article: Article? = GsonUtils.fromJson(cacheJson, type)
                MainLooper.runOnUiThread { callback(article) }
            } catch (e: Exception) {
                MainLooper.runOnUiThread { callback(null) }
            }
        }
    }

    /**
     * Works like `restoreArticleCacheIfExist`, but reads a digest list stored by
     * `saveArticleSlugDigestToCache` under the article-slug key.
     */
    fun restoreArticleSlugDigestCacheIfExist(uuid: String?, callback: (List<Digests>?) -> Unit) {
        if (uuid == null) {
            callback(null)
            return
        }
        appComponent.executorService().execute {
            try {
                val cacheKey: String = getArticleSlugCacheKey(uuid)
                val cacheJson: String = CacheExt.articleCache.get(cacheKey, "") as String
                val type: Type = object : TypeToken<List<Digests?>?>() {}.type
                val digestsList: List<Digests>? = GsonUtils.fromJson(cacheJson, type)
                MainLooper.runOnUiThread { callback(digestsList) }
            } catch (e: Exception) {
                MainLooper.runOnUiThread { callback(null) }
            }
        }
    }

    /**
     * Works like the reader above, for the list written by `saveChannelDigestsToCache` under the
     * channel key.
     */
    fun restoreChannelDigestCacheIfExist(uuid: String?, callback: (List<Digests>?) -> Unit) {
        if (uuid == null) {
            callback(null)
            return
        }
        appComponent.executorService().execute {
            try {
                val cacheKey: String = getChannelCacheKey(uuid)
                val cacheJson: String = CacheExt.articleCache.get(cacheKey, "") as String
                val type: Type = object : TypeToken<List<Digests?>?>() {}.type
                val digestsList: List<Digests>? = GsonUtils.fromJson(cacheJson, type)
                MainLooper.runOnUiThread { callback(digestsList) }
            } catch (e: Exception) {
                MainLooper.runOnUiThread { callback(null) }
            }
        }
    }

    /**
     * Runs synchronously on the caller's thread, unlike the callback readers. It uses a fixed key
     * that does not depend on language.
     */
    fun restoreLastSeenData(): LastSeenArticle? {
        val json: Any? = CacheExt.articleCache.get("config_last_seen_data", "")
        return GsonUtils.fromJson(
            if (json is String) {
                json as? String
            } else {
                null
            },
            LastSeenArticle::class.java
        )
    }

    /**
     * Reads the list written by `saveSalonToCache`, with the same threading and null rules as the
     * other readers.
     */
    fun restoreSalonCacheIfExist(uuid: String?, callback: (List<Digests>?) -> Unit) {
        if (uuid == null) {
            callback(null)
            return
        }
        appComponent.executorService().execute {
            try {
                val cacheKey: String = getSalonCacheKey(uuid)
                val cacheJson: String = CacheExt.articleCache.get(cacheKey, "") as String
                val type: Type = object : TypeToken<List<Digests?>?>() {}.type
                val digestsList: List<Digests>? = GsonUtils.fromJson(cacheJson, type)
                MainLooper.runOnUiThread { callback(digestsList) }
            } catch (e: Exception) {
                MainLooper.runOnUiThread { callback(null) }
            }
        }
    }

    /**
     * Reads the list written by `saveSalonListToCache`, with the same threading and null rules.
     */
    fun restoreSalonListCacheIfExist(uuid: String?, callback: (List<Digests>?) -> Unit) {
        if (uuid == null) {
            callback(null)
            return
        }
        appComponent.executorService().execute {
            try {
                val cacheKey: String = getSalonListCacheKey(uuid)
                val cacheJson: String = CacheExt.articleCache.get(cacheKey, "") as String
                val type: Type = object : TypeToken<List<Digests?>?>() {}.type
                val digestsList: List<Digests>? = GsonUtils.fromJson(cacheJson, type)
                MainLooper.runOnUiThread { callback(digestsList) }
            } catch (e: Exception) {
                MainLooper.runOnUiThread { callback(null) }
            }
        }
    }

    /**
     * Reads the list written by `saveTrackingAuthorDigestsToCache` under the tracking-author key.
     */
    fun restoreTrackingAuthorDigestCacheIfExist(uuid: String?, callback: (List<Digests>?) -> Unit) {
        if (uuid == null) {
            callback(null)
            return
        }
        appComponent.executorService().execute {
            try {
                val cacheKey: String = getTrackingAuthorCacheKey(uuid)
                val cacheJson: String = CacheExt.articleCache.get(cacheKey, "") as String
                val type: Type = object : TypeToken<List<Digests?>?>() {}.type
                val digestsList: List<Digests>? = GsonUtils.fromJson(cacheJson, type)
                MainLooper.runOnUiThread { callback(digestsList) }
            } catch (e: Exception) {
                MainLooper.runOnUiThread { callback(null) }
            }
        }
    }

    /**
     * Reads the list written by `saveTrackingChannelDigestsToCache` under the tracking-channel
     * key.
     */
    fun restoreTrackingChannelDigestCacheIfExist(uuid: String?, callback: (List<Digests>?) -> Unit) {
        if (uuid == null) {
            callback(null)
            return
        }
        appComponent.executorService().execute {
            try {
                val cacheKey: String = getTrackingChannelCacheKey(uuid)
                val cacheJson: String = CacheExt.articleCache.get(cacheKey, "") as String
                val type: Type = object : TypeToken<List<Digests?>?>() {}.type
                val digestsList: List<Digests>? = GsonUtils.fromJson(cacheJson, type)
                MainLooper.runOnUiThread { callback(digestsList) }
            } catch (e: Exception) {
                MainLooper.runOnUiThread { callback(null) }
            }
        }
    }

    fun saveArticleSlugDigestToCache(uuid: String?, digestsList: List<Digests>?) {
        if (uuid == null) {
            return
        }
        // A null or empty list leaves any previously cached entry unchanged rather than
        // overwriting it.
        if (digestsList == null || digestsList.isEmpty()) {
            return
        }
        // Serialising and storing happen off the caller's thread, and exceptions are swallowed. A
        // read issued right after this call may still see the old value.
        appComponent.executorService().execute {
            try {
                val json: String? = GsonUtils.toJson(digestsList)
                val cacheKey: String = getArticleSlugCacheKey(uuid)
                CacheExt.articleCache.put(cacheKey, json)
            } catch (ignore: Exception) {
            }
        }
    }

    /**
     * Skips articles without a uuid because the key is built from it. This is also the save step
     * used by `preloadArticleInfoToCache`.
     */
    fun saveArticleToCache(article: Article) {
        if (article.uuid == null) {
            return
        }
        appComponent.executorService().execute {
            try {
                val json: String = GsonUtils.toJson(article)
                val cacheKey: String = getArticleCacheKey(article.uuid)
                CacheExt.articleCache.put(cacheKey, json)
            } catch (ignore: Exception) {
            }
        }
    }

    fun saveChannelDigestsToCache(uuid: String?, digestsList: List<Digests>?) {
        if (uuid == null) {
            return
        }
        if (digestsList == null || digestsList.isEmpty()) {
            return
        }
        appComponent.executorService().execute {
            try {
                val json: String? = GsonUtils.toJson(digestsList)
                val cacheKey: String = getChannelCacheKey(uuid)
                CacheExt.articleCache.put(cacheKey, json)
            } catch (ignore: Exception) {
            }
        }
    }

    /**
     * Writes synchronously. Passing null deletes the entry, so `restoreLastSeenData` afterwards
     * reads the default value.
     */
    fun saveLastSeenData(lastSeenArticle: LastSeenArticle?) {
        if (lastSeenArticle != null) {
            CacheExt.articleCache.put("config_last_seen_data", GsonUtils.toJson(lastSeenArticle))
        } else {
            CacheExt.articleCache.delete("config_last_seen_data")
        }
    }

    /**
     * Same null and empty guards and background write as `saveArticleSlugDigestToCache`, under the
     * salon-list key.
     */
    fun saveSalonListToCache(uuid: String?, digestsList: List<Digests>?) {
        if (uuid == null) {
            return
        }
        if (digestsList == null || digestsList.isEmpty()) {
            return
        }
        appComponent.executorService().execute {
            try {
                val json: String? = GsonUtils.toJson(digestsList)
                val cacheKey: String = getSalonListCacheKey(uuid)
                CacheExt.articleCache.put(cacheKey, json)
            } catch (ignore: Exception) {
            }
        }
    }

    /**
     * Same guards and background write, under the salon key.
     */
    fun saveSalonToCache(uuid: String?, digestsList: List<Digests>?) {
        if (uuid == null) {
            return
        }
        if (digestsList == null || digestsList.isEmpty()) {
            return
        }
        appComponent.executorService().execute {
            try {
                val json: String? = GsonUtils.toJson(digestsList)
                val cacheKey: String = getSalonCacheKey(uuid)
                CacheExt.articleCache.put(cacheKey, json)
            } catch (ignore: Exception) {
            }
        }
    }

    /**
     * Same guards and background write, under the tracking-author key.
     */
    fun saveTrackingAuthorDigestsToCache(uuid: String?, digestsList: List<Digests>?) {
        if (uuid == null) {
            return
        }
        if (digestsList == null || digestsList.isEmpty()) {
            return
        }
        appComponent.executorService().execute {
            try {
                val json: String? = GsonUtils.toJson(digestsList)
                val cacheKey: String = getTrackingAuthorCacheKey(uuid)
                CacheExt.articleCache.put(cacheKey, json)
            } catch (ignore: Exception) {
            }
        }
    }

    /**
     * Same guards and background write, under the tracking-channel key.
     */
    fun saveTrackingChannelDigestsToCache(uuid: String?, digestsList: List<Digests>?) {
        if (uuid == null) {
            return
        }
        if (digestsList == null || digestsList.isEmpty()) {
            return
        }
        appComponent.executorService().execute {
            try {
                val json: String? = GsonUtils.toJson(digestsList)
                val cacheKey: String = getTrackingChannelCacheKey(uuid)
                CacheExt.articleCache.put(cacheKey, json)
            } catch (ignore: Exception) {
            }
        }
    }

    companion object {
        private const val CACHE_ARTICLE_PREFIX = "cache_article_"
        private const val CACHE_ARTICLE_SLUG_PREFIX = "cache_article_slug_"
        private const val CACHE_CHANNEL_PREFIX = "cache_channel_"
        private const val CACHE_SALON_PREFIX = "cache_salon_"
        private const val CACHE_SALON_LIST_PREFIX = "cache_salon_list_"
        private const val CACHE_TRACKING_AUTHOR_PREFIX = "cache_tracking_author_slug_"
        private const val CACHE_TRACKING_CHANNEL_PREFIX = "cache_tracking_channel_slug_"
        /**
         * Creates one shared helper on first access. Synchronized initialisation means concurrent
         * first callers get the same object.
         */
        private val instanceDelegate = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AppArticleCacheHelper()
        }
        @JvmStatic
        val instance by instanceDelegate

        /**
         * Builds the key from the prefix, id and language parameter read at call time. For
         * example, uuid `abc` with parameter `en` gives `cache_article_abc_en`, and the same uuid
         * under another language maps to a different entry.
         */
        fun getArticleCacheKey(articleUuid: String): String {
            return "${CACHE_ARTICLE_PREFIX}${articleUuid}_${AppLanguageHelper.getApiLangParam()}"
        }

        fun getArticleSlugCacheKey(tagSlug: String): String {
            return "${CACHE_ARTICLE_SLUG_PREFIX}${tagSlug}_${AppLanguageHelper.getApiLangParam()}"
        }

        fun getChannelCacheKey(channelUuid: String): String {
            return "${CACHE_CHANNEL_PREFIX}${channelUuid}_${AppLanguageHelper.getApiLangParam()}"
        }

        fun getSalonCacheKey(key: String): String {
            return "${CACHE_SALON_PREFIX}${key}_${AppLanguageHelper.getApiLangParam()}"
        }

        fun getSalonListCacheKey(key: String): String {
            return "${CACHE_SALON_LIST_PREFIX}${key}_${AppLanguageHelper.getApiLangParam()}"
        }

        /**
         * Uses the same pattern as the keys above, with the tracking-author prefix. Readers and
         * writers of one kind must both go through the same key function to find each other's
         * entries.
         */
        fun getTrackingAuthorCacheKey(tagSlug: String): String  {
            return "${CACHE_TRACKING_AUTHOR_PREFIX}${tagSlug}_${AppLanguageHelper.getApiLangParam()}"
        }

        fun getTrackingChannelCacheKey(channelSlug: String): String {
            return "${CACHE_TRACKING_CHANNEL_PREFIX}${channelSlug}_${AppLanguageHelper.getApiLangParam()}"
        }
    }
}
