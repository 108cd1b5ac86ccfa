/*
 * Millisecond timings, the SharedPreferences file and key, and the Handler message codes that
 * ActivityLifecycleAdapter uses.
 */
@file:JvmName("ActivityLifecycleAdapterKt")

package com.android.arch.delegate

internal const val SESSION_INTERVAL_TIME = 6000L

internal const val TIME_INTERVAL = 2000L

internal const val TRACK_SP_NAME = "sp_tracking_sensors"

internal const val TRACK_SP_KEY = "track_timer"

internal const val MESSAGE_CODE_APP_END = 0

internal const val MESSAGE_CODE_TIMER = 300
