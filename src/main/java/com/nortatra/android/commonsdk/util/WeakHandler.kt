package com.nortatra.android.commonsdk.util

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

/** A main-thread Handler that holds its callback weakly, so a posted message keeps no screen alive. */
class WeakHandler(callback: Handler.Callback) {

    private val callbackRef = WeakReference(callback)

    private val handler = Handler(Looper.getMainLooper()) { msg: Message ->
        callbackRef.get()?.handleMessage(msg) ?: false
    }

    fun postDelayed(r: Runnable, delayMillis: Long): Boolean = handler.postDelayed(r, delayMillis)

    fun removeCallbacks(r: Runnable) = handler.removeCallbacks(r)
}
