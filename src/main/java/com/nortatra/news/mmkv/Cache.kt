/*
 * Wraps one MMKV instance per CacheArea, opened by the area's string ID, behind typed put, get and
 * delete calls. Every put and delete returns this Cache, so calls can be chained. Construction
 * throws IllegalStateException when mmkvWithID returns null. Most reads fall back to a
 * caller-given default when a key is absent.
 */
package com.nortatra.news.mmkv

import android.os.Parcelable
import android.text.TextUtils
import com.tencent.mmkv.MMKV

/**
 * 用MMKV二次包装，统一化Key/Value的管理
 */
class Cache(cacheArea: CacheArea) {
    /**
     * 区域缓存单位
     */
    private val mmkv = MMKV.mmkvWithID(cacheArea.area) ?: throw IllegalStateException("You should Call MMKV.initialize() first.")

    /**
     *存储数据
     */
    fun put(key: String, value: Int) = apply {
        mmkv.encode(key, value)
    }

    fun put(key: String, value: Long) = apply {
        mmkv.encode(key, value)
    }

    fun put(key: String, value: Float) = apply {
        mmkv.encode(key, value)
    }

    fun put(key: String, value: Double) = apply {
        mmkv.encode(key, value)
    }

    fun put(key: String, value: Boolean) = apply {
        mmkv.encode(key, value)
    }

    fun put(key: String, value: ByteArray) = apply {
        mmkv.encode(key, value)
    }

    fun put(key: String, value: String?) = apply {
        // Null, empty and the literal text "null" are all stored as an empty string, so the key
        // then exists and getString returns "" instead of its default.
        if (TextUtils.isEmpty(value) || value == "null"){
            mmkv.encode(key, "")
        } else{
            mmkv.encode(key, value)
        }
    }

    fun put(key: String, value: Set<String>) = apply {
        mmkv.encode(key, value)
    }

    fun <T : Parcelable> put(key: String, value: T) = apply {
        mmkv.encode(key, value)
    }

    fun <T : Parcelable> getParcelable(key: String, tClass: Class<T>): T? {
        // Checks contains first, so a missing key gives null without decoding.
        return if (mmkv.contains(key)) mmkv.decodeParcelable(key, tClass) else null
    }

    /**
    * 读取数据
    */
    fun getBoolean(key: String, defaultValue: Boolean = false) = mmkv.decodeBool(key, defaultValue)

    fun getInt(key: String, defaultValue: Int = 0) = mmkv.decodeInt(key, defaultValue)

    fun getLong(key: String, defaultValue: Long = 0L) = mmkv.decodeLong(key, defaultValue)

    fun getFloat(key: String, defaultValue: Float = 0F) = mmkv.decodeFloat(key, defaultValue)

    fun getDouble(key: String, defaultValue: Double = 0.0) = mmkv.decodeDouble(key, defaultValue)

    fun getByteArray(key: String, defaultValue: ByteArray? = null): ByteArray? = mmkv.decodeBytes(key, defaultValue)

    /**
     * If decodeString gives null, the caller's default is returned, so the result is never null.
     */
    fun getString(key: String, defaultValue: String = "") = mmkv.decodeString(key, defaultValue) ?: defaultValue

    fun getStringSet(key: String, defaultValue: Set<String>? = null): Set<String>? = mmkv.decodeStringSet(key, defaultValue)

    /**
     * 自动识别上面的6种数据（常用）
     */
    operator fun get(key: String, defaultValue: Any): Any? {
        // Picks the decoder from the runtime type of defaultValue, so get("n", 0) reads an Int and
        // get("n", 0L) reads a Long. Any other default type, such as a Set or a Short, returns
        // null without reading.
        return when (defaultValue) {
            is String ->  mmkv.decodeString(key, defaultValue)
            is Int -> mmkv.decodeInt(key, defaultValue)
            is Boolean -> mmkv.decodeBool(key, defaultValue)
            is Float -> mmkv.decodeFloat(key, defaultValue)
            is Double -> mmkv.decodeDouble(key, defaultValue)
            is Long -> mmkv.decodeLong(key, defaultValue)
            else -> null
        }

    }

    /**
     * 删除数据
     */
    fun delete(key: String) = apply {
        mmkv.removeValueForKey(key)
    }

    fun delete(vararg keys: String) = apply {
        // Removes all the given keys in one call.
        mmkv.removeValuesForKeys(keys)
    }

    fun clearAll() = apply {
        // Clears only this area's MMKV instance, and caches of other areas keep their data.
        mmkv.clearAll()
    }

    fun isContains(key: String) = mmkv.contains(key)

}
