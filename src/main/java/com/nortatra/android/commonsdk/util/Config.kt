/*
 * Holds one SharedPreferences file and the name of the app's data folder, both taken from
 * register's name. Until register runs, preferences go to a file named after DATA_PATH, "app" by
 * default, opened from DFContextPotion.currentApplication and cached. Path getters build folders
 * under external files, internal files or the cache folder and create them when missing.
 */
package com.nortatra.android.commonsdk.util

import android.content.Context
import android.content.SharedPreferences
import com.android.arch.context.DFContextPotion
import java.io.File

/** Key/value settings in one SharedPreferences file, and the app's storage folders. */
object Config {

    /**
     * Cached on first use; register replaces it, so values written before a register with a new
     * name stay in the old file.
     */
    private var prefs: SharedPreferences? = null
    @JvmField
    var DATA_PATH: String = "app"

    @JvmStatic
    fun register(context: Context, name: String) {
        DATA_PATH = name
        prefs = context.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    private fun sp(): SharedPreferences = prefs
        ?: DFContextPotion.currentApplication.getSharedPreferences(DATA_PATH, Context.MODE_PRIVATE).also { prefs = it }

    @JvmStatic
    fun getString(key: String): String? = sp().getString(key, null)

    @JvmStatic
    fun getString(key: String, defValue: String): String = sp().getString(key, defValue) ?: defValue

    /**
     * A null value removes the key, as SharedPreferences.Editor.putString does with null.
     */
    @JvmStatic
    fun putString(key: String, value: String?) = sp().edit().putString(key, value).apply()

    @JvmStatic
    fun getBoolean(key: String, defValue: Boolean): Boolean = sp().getBoolean(key, defValue)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = sp().edit().putBoolean(key, value).apply()

    @JvmStatic
    fun getInt(key: String?): Int = sp().getInt(key, 0)

    @JvmStatic
    fun putInt(key: String?, value: Int) = sp().edit().putInt(key, value).apply()

    @JvmStatic
    fun remove(key: String) = sp().edit().remove(key).apply()

    /** The app's own folder on external storage, or in internal storage when there is none. */
    @JvmStatic
    fun getDataPath(): String {
        val ctx = DFContextPotion.currentApplication
        // getExternalFilesDir returns null when shared storage is not available, and the internal
        // files folder is used then.
        val base = ctx.getExternalFilesDir(null) ?: ctx.filesDir
        return dir(File(base, DATA_PATH))
    }

    @JvmStatic
    fun getImagePath(): String = dir(File(getDataPath(), "Image")) + File.separator

    @JvmStatic
    fun getImageCachePath(): String = dir(File(DFContextPotion.currentApplication.cacheDir, "image"))

    @JvmStatic
    fun getFilePath(): String = dir(File(getDataPath(), "File")) + File.separator

    @JvmStatic
    fun getCaptureFileCachePath(): String = dir(File(DFContextPotion.currentApplication.cacheDir, "capture"))

    @JvmStatic
    fun getApiCachePath(): String = dir(File(DFContextPotion.currentApplication.cacheDir, "api"))

    /** Deletes the app's data folder and its cache folder. */
    @JvmStatic
    fun clearAppData() {
        FileUtils.deleteAllFile(getDataPath())
        FileUtils.deleteAllFile(DFContextPotion.currentApplication.cacheDir.absolutePath)
    }

    @JvmStatic
    fun getAppDataSize(): Long = FileUtils.getDirSize(File(getDataPath()))

    private fun dir(f: File): String {
        if (!f.exists()) f.mkdirs()
        return f.absolutePath
    }
}
