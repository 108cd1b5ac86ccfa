/*
 * Exposes Activity extras and Fragment arguments as lazy delegates, so each value is read on first
 * access and then cached. That first access must come after the intent or arguments are set, and
 * later changes to them are not seen. Activity readers for primitives and strings try an explicit
 * extra first, then a query parameter of the URI string stored under one fixed extra key, and
 * finally a type default. Fragment readers use only the arguments bundle, with the same defaults.
 */
package com.nortatra.android.commonsdk.ext

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * The reified cast throws ClassCastException on first access if the extra holds another type; a
 * missing extra gives null.
 */
inline fun <reified T> Activity.argSerializable(key: String) =
    lazy { intent.getSerializableExtra(key) as T? }

fun Activity.argBoolean(key: String) =
    lazy {
        val link = if (intent.hasExtra("NTeRQWvye18AkPd6G")) intent.getStringExtra("NTeRQWvye18AkPd6G") else null
        // Uri.getBooleanQueryParameter treats a present parameter as false only for "false" or
        // "0"; an absent one yields the passed false.
        val deepLink = if (link.isNullOrEmpty()) null else Uri.parse(link).getBooleanQueryParameter(key, false)
        // An explicit extra wins even when the link also carries the same key.
        return@lazy (if (intent.hasExtra(key)) intent.getBooleanExtra(key, false) else deepLink) ?: false
    }

fun Activity.argDouble(key: String) =
    lazy {
        val link = if (intent.hasExtra("NTeRQWvye18AkPd6G")) intent.getStringExtra("NTeRQWvye18AkPd6G") else null
        val deepLink = if (link.isNullOrEmpty()) null else Uri.parse(link).getQueryParameter(key)?.toDoubleOrNull()
        return@lazy (if (intent.hasExtra(key)) intent.getDoubleExtra(key, 0.0) else deepLink) ?: 0.0
    }

fun Activity.argFloat(key: String) =
    lazy {
        val link = if (intent.hasExtra("NTeRQWvye18AkPd6G")) intent.getStringExtra("NTeRQWvye18AkPd6G") else null
        val deepLink = if (link.isNullOrEmpty()) null else Uri.parse(link).getQueryParameter(key)?.toFloatOrNull()
        return@lazy (if (intent.hasExtra(key)) intent.getFloatExtra(key, 0F) else deepLink) ?: 0F
    }

fun Activity.argInt(key: String) =
    lazy {
        val link = if (intent.hasExtra("NTeRQWvye18AkPd6G")) intent.getStringExtra("NTeRQWvye18AkPd6G") else null
        val deepLink = if (link.isNullOrEmpty()) null else Uri.parse(link).getQueryParameter(key)?.toIntOrNull()
        return@lazy (if (intent.hasExtra(key)) intent.getIntExtra(key, 0) else deepLink) ?: 0
    }

fun Activity.argBundle(key: String): Lazy<Bundle?> =
    lazy { return@lazy intent.getBundleExtra(key) }

fun Activity.argString(key: String) =
    lazy {
        val link = if (intent.hasExtra("NTeRQWvye18AkPd6G")) intent.getStringExtra("NTeRQWvye18AkPd6G") else null
        val deepLink = if (link.isNullOrEmpty()) null else Uri.parse(link).getQueryParameter(key)
        // A missing, null or empty value from either source becomes the empty string.
        return@lazy (if (intent.hasExtra(key)) intent.getStringExtra(key) else deepLink)
            .let { if (it.isNullOrEmpty()) "" else it }
    }

inline fun <reified T> Fragment.argSerializable(key: String) =
    lazy { return@lazy arguments?.getSerializable(key) as T? }

fun Fragment.argBoolean(key: String) =
    lazy { return@lazy arguments?.getBoolean(key, false) ?: false }

fun Fragment.argDouble(key: String) =
    lazy { return@lazy arguments?.getDouble(key, 0.0) ?: 0.0 }

fun Fragment.argFloat(key: String) =
    lazy { return@lazy arguments?.getFloat(key, 0F) ?: 0F }

fun Fragment.argInt(key: String) =
    lazy { return@lazy arguments?.getInt(key, 0) ?: 0 }

fun Fragment.argBundle(key: String): Lazy<Bundle?> =
    lazy { return@lazy arguments?.getBundle(key) }

fun Fragment.argString(key: String) =
    lazy { return@lazy arguments?.getString(key, "").let { if (it.isNullOrEmpty()) "" else it }
    }
