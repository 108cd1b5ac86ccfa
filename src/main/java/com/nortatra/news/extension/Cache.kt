/*
 * Wraps one MMKV store, chosen by a CacheArea, behind typed put and get methods. Every put and
 * delete returns the same Cache so calls chain, e.g. cache.put("a", 1).put("b", true). Reads take
 * a default for absent keys, and MMKV must be initialized before any Cache is built.
 */
package com.nortatra.news.extension

import android.os.Parcelable
import android.text.TextUtils

import com.tencent.mmkv.MMKV

/**
 *  @description: 统一缓存
 */
class Cache constructor(cacheArea: CacheArea) {
    /**
     * Each area string opens its own MMKV instance; if mmkvWithID yields null the constructor
     * throws rather than keep a null store.
     */
    private val mmkv: MMKV =
        MMKV.mmkvWithID(cacheArea.area) ?: error("You should Call MMKV.initialize() first.")

    fun put(key: String, value: String?): Cache {
        // Null, empty and the literal text "null" are all stored as an empty string, so the key
        // still exists afterwards.
        if (TextUtils.isEmpty(value) || value == "null") {
            mmkv.encode(key, "")
        } else {
            mmkv.encode(key, value)
        }
        return this
    }

    fun put(key: String, value: Set<String>): Cache {
        mmkv.encode(key, value)
        return this
    }

    fun put(key: String, value: Int): Cache {
        mmkv.encode(key, value)
        return this
    }

    fun put(key: String, value: Long): Cache {
        mmkv.encode(key, value)
        return this
    }

    fun put(key: String, value: Float): Cache {
        mmkv.encode(key, value)
        return this
    }

    fun put(key: String, value: Double): Cache {
        mmkv.encode(key, value)
        return this
    }

    fun put(key: String, value: Boolean): Cache {
        mmkv.encode(key, value)
        return this
    }

    fun put(key: String, value: ByteArray): Cache {
        mmkv.encode(key, value)
        return this
    }

    fun <T : Parcelable> put(key: String, value: T): Cache {
        mmkv.encode(key, value)
        return this
    }

    fun getBoolean(key: String, defValue: Boolean = false): Boolean {
        return mmkv.decodeBool(key, defValue)
    }

    fun getDouble(key: String, defValue: Double = 0.0): Double {
        return mmkv.decodeDouble(key, defValue)
    }

    fun getFloat(key: String, defValue: Float = 0f): Float {
        return mmkv.decodeFloat(key, defValue)
    }

    fun getInt(key: String, defValue: Int = 0): Int {
        return mmkv.decodeInt(key, defValue)
    }

    fun getLong(key: String, defValue: Long = 0): Long {
        return mmkv.decodeLong(key, defValue)
    }

    fun getString(key: String, defaultValue: String = ""): String  {
        // The elvis keeps the result non-null even if MMKV returns null.
        return mmkv.decodeString(key, defaultValue) ?: defaultValue
    }

    fun getStringSet(key: String, defValue: Set<String>? = null): Set<String>? {
        return mmkv.decodeStringSet(key, defValue)
    }

    fun getByteArray(key: String, defValue: ByteArray? = null): ByteArray? {
        return mmkv.decodeBytes(key, defValue)
    }

    fun <T : Parcelable> getParcelable(key: String, tClass: Class<T>): T? {
        // Checking contains first makes a missing key return null without decoding.
        return if (mmkv.contains(key)) mmkv.decodeParcelable(key, tClass) else null
    }

    fun delete(key: String): Cache {
        mmkv.removeValueForKey(key)
        return this
    }

    fun get(key: String, defaultValue: Any): Any? {
        // The runtime type of defaultValue picks the decoder, e.g. get("count", 5) goes to getInt;
        // any other type, such as a Set or ByteArray, gives null.
        return when (defaultValue) {
            is String -> {
                // Unlike getString, this branch calls decodeString directly, so its result is not
                // forced non-null.
                mmkv.decodeString(key, defaultValue)
            }
            is Int -> {
                getInt(key, defaultValue)
            }
            is Boolean -> {
                getBoolean(key, defaultValue)
            }
            is Float -> {
                getFloat(key, defaultValue)
            }
            is Double -> {
                getDouble(key, defaultValue)
            }
            is Long -> {
                getLong(key, defaultValue)
            }
            else -> {
                null
            }
        }
    }

    fun isContains(key: String): Boolean {
        return mmkv.contains(key)
    }

    fun delete(vararg keys: String): Cache {
        mmkv.removeValuesForKeys(keys)
        return this
    }

    /**
     * 清空
     */
    fun clearAll(): Cache {
        // Clears only this area's store; caches of other areas keep their keys.
        mmkv.clearAll()
        return this
    }

}
