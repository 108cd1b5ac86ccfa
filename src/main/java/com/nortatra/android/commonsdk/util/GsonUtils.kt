/*
 * Wraps one shared Gson in parse helpers that return null instead of throwing, and a serializer
 * that returns a string instead of throwing. Every fromJson returns null for null input, for an
 * empty string, or when Gson throws JsonParseException (which includes its syntax and I/O
 * subclasses); other runtime exceptions still propagate. On a parse failure, the String variants
 * and the JsonElement-with-Class variant report to Crashlytics, while the remaining variants
 * discard the error. toJson maps null input, or a JsonParseException, to an empty string.
 */
package com.nortatra.android.commonsdk.util

import com.android.arch.context.DFContextPotion
import com.android.arch.util.ofAppComponent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.io.Reader
import java.lang.reflect.Type

object GsonUtils {

    @JvmStatic
    val gson: Gson by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        DFContextPotion.currentApplication.ofAppComponent().gson()
    }

    @JvmStatic
    fun <T> fromJson(src: String?, type: Type): T? {
        // A blank string such as "" is filtered here, but a whitespace-only string still reaches
        // Gson.
        if (src == null || src.isEmpty()) return null

        try {
            return gson.fromJson(src, type)
        } catch (e: JsonParseException) {
            // The raw JSON text becomes the message of the reported exception, with the Gson error
            // as its cause, so the report shows the exact payload that failed.
            FirebaseCrashlytics.getInstance().recordException(com.google.gson.JsonParseException(src, e))
        }

        return null
    }

    @JvmStatic
    fun <T> fromJson(src: String?, type: Class<T>): T? {
        if (src == null || src.isEmpty()) return null

        try {
            return gson.fromJson(src, type)
        } catch (e: JsonParseException) {
            FirebaseCrashlytics.getInstance().recordException(com.google.gson.JsonParseException(src, e))
        }

        return null
    }

    @JvmStatic
    fun <T> fromJson(json: JsonElement?, type: Class<T>): T? {
        if (json == null) return null

        try {
            return gson.fromJson(json, type)
        } catch (e: JsonParseException) {
            // toString serializes the element back to JSON text for the report message.
            FirebaseCrashlytics.getInstance().recordException(com.google.gson.JsonParseException(json.toString(), e))
        }

        return null
    }

    @JvmStatic
    fun <T> fromJson(json: JsonElement?, type: Type): T? {
        if (json == null) return null

        try {
            return gson.fromJson(json, type)
        } catch (e: JsonParseException) {
            // not to report this exception to firebase

        }

        return null
    }

    @JvmStatic
    fun <T> fromJson(json: Reader?, type: Class<T>): T? {
        if (json == null) return null

        try {
            return gson.fromJson(json, type)
        } catch (e: JsonParseException) {
            // not to report this exception to firebase

        }

        return null
    }


    @JvmStatic
    fun <T> fromJson(json: Reader?, type: Type): T? {
        if (json == null) return null

        try {
            return gson.fromJson(json, type)
        } catch (e: JsonParseException) {
            // not to report this exception to firebase

        }

        return null
    }

    @JvmStatic
    fun toJson(src: Any?): String {
        // Gson itself would turn null into the text "null"; this returns "" instead.
        if (src == null) return ""
        try {
            return gson.toJson(src)
        } catch (e: JsonParseException) {

        }

        return ""
    }

}
