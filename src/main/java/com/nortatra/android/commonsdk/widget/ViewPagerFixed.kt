/*
 * Wraps both touch entry points of the pager in a handler for IllegalArgumentException.
 */
package com.nortatra.android.commonsdk.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/** A ViewPager that drops the touch events whose pointer index went stale (zoomable pages). */
open class ViewPagerFixed @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    /**
     * When the pager throws, the event is reported as unhandled instead of ending the app.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean = try {
        super.onTouchEvent(ev)
    } catch (e: IllegalArgumentException) {
        false
    }

    /**
     * Returning false on failure leaves the gesture with the child.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = try {
        super.onInterceptTouchEvent(ev)
    } catch (e: IllegalArgumentException) {
        false
    }
}
