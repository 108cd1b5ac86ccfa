/*
 * Builds one RxCache-backed NetCacheProviders instance on first use, storing entries as
 * Gson-serialized files under Config.getApiCachePath(), and returns that same instance afterwards.
 */
package com.nortatra.news.cache;

import com.nortatra.android.commonsdk.util.Config;
import io.rx_cache2.internal.RxCache;
import io.victoralbertos.jolyglot.GsonSpeaker;

import java.io.File;

/**
 * 提供缓存操作
 *
 */
public class NetCacheProviderFactory {
    private static NetCacheProviders netCacheProviders;

    //实例化框架，获取接口列表
    public static NetCacheProviders getNetCacheInstance() {
        // The builder runs only while the field is null; later calls reuse the instance and its
        // cache directory.
        if (netCacheProviders == null) {
            //设置缓存的存储位置
            File cacheDirectory = new File(Config.getApiCachePath());
            //传入interface
            netCacheProviders = new RxCache.Builder()
                    .persistence(cacheDirectory, new GsonSpeaker()) //使用Gson解析
                    .using(NetCacheProviders.class);
        }
        return netCacheProviders;
    }
}
