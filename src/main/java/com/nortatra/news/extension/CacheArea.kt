package com.nortatra.news.extension

/**
 *  @description: 缓存的分类
 */
enum class CacheArea(val area: String) {
    /**
     * Each area string is a separate MMKV instance ID, so renaming one orphans its stored data.
     */
    App("app_cache"),   //与app相关的缓存
    Article("article_cache"), //文章相关缓存
    User("user_cache")  //用户相关缓存
}
