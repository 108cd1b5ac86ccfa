/*
 * Builds, on first use, an RxCache proxy for NetCacheProviders that stores entries as Gson JSON in
 * an apiNetworkCache folder under the app cache directory, then returns that same proxy on later
 * calls.
 */
package com.nortatra.news.app.api.cache;

import com.android.arch.context.DFContextPotion;

import io.rx_cache2.internal.RxCache;
import io.victoralbertos.jolyglot.GsonSpeaker;

import java.io.File;

public class NetCacheProviderFactory {

    private static NetCacheProviders netCacheProviders;

    private static String getApiCachePath(){
        // Gives cacheDir/apiNetworkCache/ with a trailing separator; the folder is created when
        // absent.
        String cachePath = DFContextPotion.currentApplication.getCacheDir().getAbsolutePath()+ File.separator +"apiNetworkCache"+File.separator;
        File file = new File(cachePath);
        if(!file.exists()){
            file.mkdirs();
        }
        return cachePath;
    }

    public static NetCacheProviders getNetCacheInstance(){
        if(netCacheProviders == null){
            File apiCacheDirectory = new File(getApiCachePath());
            netCacheProviders = new RxCache.Builder().persistence(apiCacheDirectory, new GsonSpeaker())
                    .using(NetCacheProviders.class);
        }
        return netCacheProviders;
    }

}
