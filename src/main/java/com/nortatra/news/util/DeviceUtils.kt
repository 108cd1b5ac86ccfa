/*
 * Collects device identifiers and CPU details. createNewDeviceId hashes the Android id, model,
 * manufacturer, the getCpuinfo summary and the current time, where getCpuinfo reads fields that
 * cpuInfoMap parses from /proc/cpuinfo. getGoogleServiceFrameworkId reads a separate id from the
 * Google services content provider. The readers catch their errors and fall back to empty strings
 * or maps.
 */
package com.nortatra.news.util

import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.google.android.gms.ads.initialization.AdapterStatus
import com.nortatra.news.util.log.AppLogger
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

object DeviceUtils {
    /**
     * The timestamp in the input makes calls at different times return different ids, so callers
     * must store the result to keep one id per install.
     */
    @JvmStatic
    fun createNewDeviceId(context: Context): String {
        val sb = StringBuilder()
        val androidId = getAndroidId(context)
        val model = Build.MODEL
        val manufacturer = Build.MANUFACTURER
        val cpuInfo = getCpuinfo()
        sb.append(androidId)
            .append("AI")
            .append(model)
            .append(manufacturer)
            .append(cpuInfo)
            .append(System.currentTimeMillis())
        return "I" + MD5Utils.encode(sb.toString())
    }


    /**
     * Yields an empty string when the lookup returns null or throws, so callers test isEmpty
     * rather than null.
     */
    @JvmStatic
    fun getAndroidId(context: Context): String {
        var id = ""
        try {
            id = Settings.System.getString(
                context.contentResolver, Settings.Secure.ANDROID_ID
            ) ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return id
    }

    /**
     * Formats each entry as "[key=K,value=description] "; an empty map gives an empty string.
     */
    @JvmStatic
    fun printMapKeyValues(map: Map<String, AdapterStatus>): String {
        val result = StringBuilder()
        for ((key, value) in map) {
            result.append("[").append("key=").append(key).append(",").append("value=")
                .append(value.description).append("] ");
        }
        return result.toString();
    }

    /**
     * Splits each /proc/cpuinfo line at its first colon and trims both sides, e.g. "Hardware :
     * abc" maps Hardware to abc. Lines without a colon are skipped, and a repeated key keeps its
     * first value. On a read error, whatever was parsed before it is returned.
     */
    fun cpuInfoMap(key: String?): HashMap<String, String> {
        val map = HashMap<String, String>()
        var reader: BufferedReader? = null
        try {
            File(key)
            reader = BufferedReader(FileReader("/proc/cpuinfo"))
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                val values = line!!.split(":".toRegex(), limit = 2).toTypedArray()
                if (values.size >= 2) {
                    // keep the first value seen for each key
                    if (map[values[0].trim { it <= ' ' }] == null) {
                        map[values[0].trim { it <= ' ' }] = values[1].trim { it <= ' ' }
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            try {
                AppLogger.e("CpuInfo %s", "getCpu() failed." + e)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return map
    }

    /**
     * Joins five fields as ": a: b: c: d: e"; a missing key prints as the text null, so the result
     * is never actually null.
     */
    fun getCpuinfo(): String? {
        var cpuInfo = ""
        var cpuInfoMap = HashMap<String, String>()
        if (cpuInfoMap.size == 0) {
            cpuInfoMap = cpuInfoMap("\"/proc/cpuinfo\"")
        }
        val Features = cpuInfoMap["Features"]
        val Processor = cpuInfoMap["Processor"]
        val CPUarchitecture = cpuInfoMap["CPU architecture"]
        val Hardware = cpuInfoMap["Hardware"]
        val Serial = cpuInfoMap["Serial"]
        cpuInfo = ": $Features: $Processor: $CPUarchitecture: $Hardware: $Serial"
        AppLogger.e("CpuInfo %s", "getCpu()===:$cpuInfo")
        return cpuInfo
    }

    /**
     * Returns an empty string when the com.android.vending package is absent or the provider gives
     * no usable row. Otherwise column 1 of the first row is read as a decimal long and returned in
     * hex, e.g. "255" becomes "ff".
     */
    fun getGoogleServiceFrameworkId(context: Context): String {
        val NAME_VENDING = "com.android.vending"
        try {
            val pm = context.packageManager
            val pi = pm.getPackageInfo(NAME_VENDING, 0)
            if (pi == null) {
                return "";
            }
        } catch (e: Exception) {
            return "";
        }
        val GOOGLE_CONTENT_URI = Uri.parse("content://com.google.android.gsf.gservices")
        val KEY_ID = "android_id"
        var framework_id = ""
        try {
            val c = context.contentResolver.query(
                GOOGLE_CONTENT_URI, null, null,
                arrayOf(KEY_ID), null
            )
            if (c == null || !c.moveToFirst() || c.columnCount < 2) {
                return ""
            }
            try {
                framework_id = java.lang.Long.toHexString(c.getString(1).toLong())

            } catch (e: Exception) {

            }
        } catch (e: Exception) {
            return ""
        }
        return framework_id
    }
}
