/*
 * Wraps one MMKV instance, chosen by its mmap ID, in typed getters and put/delete methods. The
 * getters fall back to a default, and the put/delete methods return this, so calls can be chained.
 * initMMKV in the companion must run before any instance is built, because the constructor throws
 * IllegalStateException when MMKV.mmkvWithID returns null. Each value type has a getter and a put
 * overload. Strings are normalized so that empty and "null" inputs read back as the caller's
 * default.
 */
package com.android.arch.storage

import android.app.Application
import android.os.Parcelable
import android.text.TextUtils
import com.getkeepsafe.relinker.ReLinker
import com.tencent.mmkv.MMKV
import com.nortatra.news.util.log.AppLogger

class MMKVStorage constructor(mmapID: String) {
    private val mmkv: MMKV =
        MMKV.mmkvWithID(mmapID) ?: throw IllegalStateException("You should Call MMKV.initialize() first.")


    /***************************************************** Function Boolean *****************************************************/
    fun boolean(key: String, defValue: Boolean = false): Boolean {
        // Returns defValue when the key has never been written, so an absent key and a stored
        // false both read as false by default.
        return mmkv.decodeBool(key, defValue)
    }

    fun put(key: String, b: Boolean): MMKVStorage {
        mmkv.encode(key, b)
        return this
    }
    /***************************************************** Function ByteArray *****************************************************/
    fun byteArray(key: String, defValue: ByteArray? = null): ByteArray? {
        return mmkv.decodeBytes(key, defValue)
    }

    fun put(key: String, value: ByteArray): MMKVStorage {
        mmkv.encode(key, value)
        return this
    }

    /***************************************************** Function Parcelable *****************************************************/
    fun <T : Parcelable> parcelable(key: String, tClass: Class<T>): T? {
        // Checks contains first, so a missing key yields null without attempting a decode.
        return if(mmkv.contains(key)) mmkv.decodeParcelable(key, tClass) else null
    }

    fun <T : Parcelable> put(key: String, value: T): MMKVStorage  {
        mmkv.encode(key, value)
        return this
    }
    /***************************************************** Function Int *****************************************************/
    fun int(key: String, defValue: Int = 0): Int {
        return mmkv.decodeInt(key, defValue)
    }

    fun put(key: String, t: Int): MMKVStorage {
        mmkv.encode(key, t)
        return this
    }
    /***************************************************** Function Long *****************************************************/

    fun long(key: String, defValue: Long = 0L): Long {
        return mmkv.decodeLong(key, defValue)
    }
    fun put(key: String, t: Long): MMKVStorage {
        mmkv.encode(key, t)
        return this
    }
    /***************************************************** Function Float *****************************************************/
    fun float(key: String, defValue: Float = 0f): Float = mmkv.decodeFloat(key, defValue)

    fun put(key: String, t: Float): MMKVStorage {
        mmkv.encode(key, t)
        return this
    }
    /***************************************************** Function Double *****************************************************/
    fun double(key: String, defValue: Double = 0.0): Double = mmkv.decodeDouble(key, defValue)

    fun put(key: String, t: Double): MMKVStorage {
        mmkv.encode(key, t)
        return this
    }
    /***************************************************** Function String *****************************************************/
    fun string(key: String, defaultValue: String = ""): String {
        val str = mmkv.decodeString(key, defaultValue)
        // Both a null decode and a stored empty string map back to defaultValue. For example,
        // after put("k", null), string("k", "x") returns "x".
        return if (str.isNullOrEmpty()) defaultValue else str
    }

    fun put(key: String, t: String?): MMKVStorage {
        // Null, empty, and the literal text "null" are all written as an empty string. The
        // string() getter then reports that empty string as its default.
        if (TextUtils.isEmpty(t) || t == "null") {
            mmkv.encode(key, "")
        } else {
            mmkv.encode(key, t)
        }
        return this
    }
    /***************************************************** Function StringSet *****************************************************/
    fun stringSet(key: String, defValue: Set<String>? = null): Set<String>? {
        // Unlike the primitive getters, the default here is null, so callers must handle an absent
        // set.
        return mmkv.decodeStringSet(key, defValue)
    }

    fun put(key: String, value: Set<String>): MMKVStorage {
        mmkv.encode(key, value)
        return this
    }
    /***************************************************** Function Contain *****************************************************/

    fun isContains(key: String): Boolean {
        return mmkv.contains(key)
    }

    /***************************************************** Function Remove *****************************************************/

    /** remove value of the key */
    fun delete(key: String): MMKVStorage {
        mmkv.removeValueForKey(key)
        return this
    }

    fun delete(vararg keys: String): MMKVStorage {
        // Removes all the given keys through a single MMKV call.
        mmkv.removeValuesForKeys(keys)
        return this
    }

    /** clear all */
    fun clearAll(): MMKVStorage {
        mmkv.clearAll()
        return this
    }

    companion object {
        /**
         * Lets Java callers invoke this as a static method on MMKVStorage.
         */
        @JvmStatic
        fun initMMKV(application: Application) {
            // MMKV data lives in an mmkv folder inside the app's internal files directory.
            val rootDir = application.filesDir.absolutePath + "/mmkv"
            // Native library loading goes through ReLinker. A load exception is logged and not
            // rethrown.
            MMKV.initialize(application, rootDir) { libName ->
                try {
                    ReLinker.loadLibrary(application, libName)
                } catch (e: Exception) {
                    AppLogger.error(e, "Fail load MMKV .so")
                }
            }
        }
    }
}
