/*
 * Defines two cache kinds. Each has a fixed id and a size derived from the memory class that
 * ActivityManager reports. Both anonymous instances call sizeFor with their own cap and
 * multiplier, so RETROFIT_SERVICE_CACHE and EXTRAS differ only in those two numbers and their id.
 */
package com.android.arch.cache;

import android.app.ActivityManager;
import android.content.Context;

/**
 * A kind of cache with its id and its size, which grows with the memory the system gives the app.
 */
public interface CacheType {

    int RETROFIT_SERVICE_CACHE_TYPE_ID = 0;
    int EXTRAS_TYPE_ID = 2;

    CacheType RETROFIT_SERVICE_CACHE = new CacheType() {
        private static final int MAX_SIZE = 150;
        private static final float MAX_SIZE_MULTIPLIER = 0.002f;

        @Override
        public int getCacheTypeId() {
            return RETROFIT_SERVICE_CACHE_TYPE_ID;
        }

        @Override
        public int calculateCacheSize(Context context) {
            return sizeFor(context, MAX_SIZE, MAX_SIZE_MULTIPLIER);
        }
    };

    CacheType EXTRAS = new CacheType() {
        private static final int MAX_SIZE = 500;
        private static final float MAX_SIZE_MULTIPLIER = 0.005f;

        @Override
        public int getCacheTypeId() {
            return EXTRAS_TYPE_ID;
        }

        @Override
        public int calculateCacheSize(Context context) {
            return sizeFor(context, MAX_SIZE, MAX_SIZE_MULTIPLIER);
        }
    };

    int getCacheTypeId();

    int calculateCacheSize(Context context);

    /** The app's memory class in bytes times the multiplier, at most maxSize. */
    static int sizeFor(Context context, int maxSize, float multiplier) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The size is truncated toward zero. For a memory class of 64 it is 64 * 0.002 * 1024 =
        // 131.07, giving 131, which is under the cap of 150. With EXTRAS' 0.005 it is 327.68,
        // giving 327.
        int size = (int) (am.getMemoryClass() * multiplier * 1024);
        // The cap wins on large devices. The floor of 1 keeps a very small memory class from
        // producing an empty cache.
        return Math.max(1, Math.min(size, maxSize));
    }
}
