/*
 * Screens post delayed runnables through postDelayed and cancel them with removeCallbacks; both go
 * to one ExecHandler on the main looper, which also delivers messages to the callback. onDestroy
 * runs only if the caller adds this object as an observer to a Lifecycle.
 */
package com.nortatra.android.commonsdk.util

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

/**
 * A main-thread Handler whose messages reach the callback only through a weak reference; the
 * callback lives as long as this WeakHandler (held by its screen), so a pending message keeps
 * no screen alive. Observing the screen's lifecycle, it drops everything pending when the screen
 * is destroyed.
 */
class WeakHandler(private val callback: Handler.Callback) : DefaultLifecycleObserver {

    private val handler = ExecHandler(WeakReference(callback))

    fun postDelayed(r: Runnable, delayMillis: Long): Boolean = handler.postDelayed(r, delayMillis)

    fun removeCallbacks(r: Runnable) = handler.removeCallbacks(r)

    override fun onDestroy(owner: LifecycleOwner) {
        // The null token matches every runnable and message in this handler, so all pending work
        // is cleared, not just one runnable.
        handler.removeCallbacksAndMessages(null)
    }

    private class ExecHandler(private val callback: WeakReference<Handler.Callback>) : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // If the callback has been collected, the message is dropped without any effect.
            callback.get()?.handleMessage(msg)
        }
    }
}
