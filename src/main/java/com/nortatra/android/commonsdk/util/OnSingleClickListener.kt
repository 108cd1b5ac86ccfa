/*
 * Drops clicks that follow too soon. Example: clicks at 1000, 1300 and 1600 ms pass, drop and
 * pass, because a dropped click does not reset the time.
 */
package com.nortatra.android.commonsdk.util

import android.view.View

/** Passes a click on only when the last one is at least [MIN_CLICK_DELAY] ms ago. */
abstract class OnSingleClickListener : View.OnClickListener {

    private var lastClickTime = 0L

    abstract fun onSingleClick(v: View)

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime >= MIN_CLICK_DELAY) {
            lastClickTime = now
            onSingleClick(v)
        }
    }

    companion object {
        const val MIN_CLICK_DELAY = 500L
    }
}
