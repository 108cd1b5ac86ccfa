/*
 * Extension helpers for views. They give a view a rounded solid-colour background, put one
 * compound drawable on a chosen side of a TextView, show or hide many views at once, add click
 * listeners that throttle taps or wait for a double tap, and play a press-scale animation. Both
 * click helpers use the timems window. Each call installs a fresh listener with its own captured
 * counters, which replaces any click listener set on that view before.
 */
package com.nortatra.android.commonres.helper

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.nortatra.android.commonres.R
import io.galvafen.library.mvp.util.UIUtils

/**
 * Window in milliseconds shared by onClick, where it is the minimum gap between handled clicks,
 * and onDoubleClick, where it is the maximum gap between the two taps.
 */
const val timems = 600

fun View.setDynamicNotificationTypeBackgroundShape(argb: Int) {
    val shape = GradientDrawable()
    shape.shape = GradientDrawable.RECTANGLE
    // GradientDrawable takes the radius in pixels, so the corner is not scaled by screen density.
    shape.cornerRadius = 7f
    shape.setColor(argb)
    background = shape
}

/**
 * Setting an icon clears the other three sides, and a null iconResId clears all four. Explicit
 * bounds are needed because setCompoundDrawables draws with the drawable's own bounds. If
 * getDrawable returns null, the left slot is simply cleared.
 */
fun TextView.changeLeftDrawableIcon(context: Context, iconResId: Int?, iconSize: Int) {
    if (iconResId != null) {
        val drawable = ContextCompat.getDrawable(context, iconResId)
        val iconSize = UIUtils.dip2Px(iconSize)
        drawable?.setBounds(0, 0, iconSize, iconSize)
        setCompoundDrawables(drawable, null, null, null)
    } else {
        setCompoundDrawables(null, null, null, null)
    }
}

fun TextView.changeRightDrawableIcon(context: Context, iconResId: Int?, iconSize: Int) {
    if (iconResId != null) {
        val drawable = ContextCompat.getDrawable(context, iconResId)
        val iconSize = UIUtils.dip2Px(iconSize)
        drawable?.setBounds(0, 0, iconSize, iconSize)
        setCompoundDrawables(null, null, drawable, null)
    } else {
        setCompoundDrawables(null, null, null, null)
    }
}

/**
 * Unlike the left and right variants, iconSize is used directly as the bounds without passing
 * through UIUtils.dip2Px.
 */
fun TextView.changeTopDrawableIcon(context: Context, iconResId: Int?, iconSize: Int) {
    if (iconResId != null) {
        val drawable = ContextCompat.getDrawable(context, iconResId)
        drawable?.setBounds(0, 0, iconSize, iconSize)
        setCompoundDrawables(null, drawable, null, null)
    } else {
        setCompoundDrawables(null, null, null, null)
    }
}

fun hideMultiViews(vararg views: View) {
    views.forEach {
        it.visibility = View.GONE
    }
}

fun showMultiViews(vararg views: View) {
    views.forEach {
        it.visibility = View.VISIBLE
    }
}

/**
 * lastClickTime starts at 0, so the first click always runs. A dropped click does not move the
 * window. For example, with clicks at 1000, 1400 and 1700 ms, the click at 1000 runs, the one at
 * 1400 is dropped (400 < 600), and the one at 1700 runs (700 ≥ 600 from 1000).
 */
fun View.onClick(handler: (view: View) -> Unit?) {
    var lastClickTime = 0L
    this.setOnClickListener { v ->
        val currentClickTime = System.currentTimeMillis()
        if (currentClickTime - lastClickTime >= timems) {
            lastClickTime = currentClickTime
            handler(v)
        }
    }
}

/**
 * Every tap updates lastClickTime. A tap within timems of the previous one raises count, and a
 * slower tap restarts it at 1. The handler fires when count reaches 2, then count resets to 0. For
 * taps at 1000, 1300 and 1500 ms, the handler fires at 1300, and 1500 starts a new pair with count
 * 1.
 */
fun View.onDoubleClick(handler: (view: View) -> Unit?) {
    var lastClickTime = 0L
    var count = 0;
    this.setOnClickListener { v ->
        if (System.currentTimeMillis() - lastClickTime < timems) {
            count++
        } else {
            count = 1
        }
        lastClickTime = System.currentTimeMillis()
        if (count == 2) {
            count = 0
            handler(v)
        }
    }

}

/**
 * Plays a scale-down animation on ACTION_DOWN and a scale-up animation on ACTION_UP. A cancelled
 * gesture starts no scale-up.
 */
fun View.setTouchScaleAnim() {
    this.setOnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_DOWN) {
            startAnimation(AnimationUtils.loadAnimation(context, R.anim.btn_scale_down))
        }
        if (event.action == MotionEvent.ACTION_UP) {
            startAnimation(AnimationUtils.loadAnimation(context, R.anim.btn_scale_up))
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
            }
        }

        // Returning false leaves the event unconsumed, so the view's normal touch handling still
        // runs and click listeners such as onClick still fire.
        return@setOnTouchListener false
    }
}
