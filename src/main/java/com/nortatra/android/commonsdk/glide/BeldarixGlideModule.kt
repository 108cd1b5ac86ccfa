/*
 * Configures Glide's caches when the app builds its Glide instance. The memory cache and bitmap
 * pool are sized at 1.2 times the defaults that MemorySizeCalculator works out for the device.
 * Decoded files go to a disk cache named "glide" in the app's internal cache directory, capped at
 * 100 MiB. Manifest parsing is off, so Glide modules declared in the manifest are not read.
 */
package com.nortatra.android.commonsdk.glide

import android.content.Context

import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class BeldarixGlideModule : AppGlideModule() {

    override fun isManifestParsingEnabled(): Boolean {
        return false
    }

    /**
     * 104,857,600 bytes, widened to Long where the disk cache factory is built.
     */
    private val IMAGE_DISK_CACHE_MAX_SIZE = 100 * 1024 * 1024 // 100m

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val memorySizeCalculator = MemorySizeCalculator.Builder(context).build()
        val defaultMemoryCacheSize = memorySizeCalculator.memoryCacheSize
        val defaultBitmapPoolSize = memorySizeCalculator.bitmapPoolSize
        // Multiplies in Double and truncates toward zero; for example, a default of 83,886,080
        // bytes becomes 100,663,296.
        val customMemoryCacheSize = (1.2 * defaultMemoryCacheSize).toLong()
        val customBitmapPoolSize = (1.2 * defaultBitmapPoolSize).toLong()
        builder
                .setMemoryCache(LruResourceCache(customMemoryCacheSize))
                .setBitmapPool(LruBitmapPool(customBitmapPoolSize))
                .setDiskCache(InternalCacheDiskCacheFactory(context, "glide", IMAGE_DISK_CACHE_MAX_SIZE.toLong()))
    }
}
