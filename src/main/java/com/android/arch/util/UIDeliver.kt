/*
 * Runs tasks on the main thread: right away when already on it, otherwise through one shared
 * main-looper Handler.
 */
package com.android.arch.util

import android.os.Handler
import android.os.Looper

/**
 *
 * 运行在UI主线程
 */
object UIDeliver {
    private val looper = Handler(Looper.getMainLooper())

    @JvmStatic
    fun runOnUIThread(task: Runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            task.run()
        } else {
            looper.post(task)
        }
    }

    @JvmStatic
    fun runOnUIThread(task: Runnable, delay: Long) {
        // A positive delay always goes through the Handler, even on the main thread; zero or a
        // negative delay works like the one-argument overload.
        if (delay > 0) {
            looper.postDelayed(task, delay)
        } else {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                task.run()
            } else {
                looper.post(task)
            }
        }
    }
}
