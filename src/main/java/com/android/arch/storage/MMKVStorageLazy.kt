@file:JvmName("MMKVStorageLazy")

package com.android.arch.storage

/** Lazily created storages for app-wide and user-specific data. */
val appCache: MMKVStorage by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    // First access must follow initMMKV, or the constructor throws.
    MMKVStorage("app_cache")
}

val userCache: MMKVStorage by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    MMKVStorage("user_cache")
}
