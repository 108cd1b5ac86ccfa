/*
 * Lists the storage areas, and each string becomes one Cache's MMKV ID.
 */
package com.nortatra.news.mmkv

enum class CacheArea(val area: String) {
    App("app_cache"),
    Article("article_cache"),
    User("user_cache")
}
