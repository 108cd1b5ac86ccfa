/*
 * Pixel sizes, colours and strings from resources, and screen and status bar sizes from the system
 * display. Helpers exist as top-level functions, Context extensions and static UIExt methods, so
 * Kotlin and Java callers get the same call; screen sizes need no Context.
 */
package com.nortatra.android.commonsdk.ext

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

fun dimenValPxInt(context: Context, @DimenRes id: Int): Int = context.resources.getDimensionPixelSize(id)

/**
 * Renamed on the JVM because this extension and the two-argument function above would compile to
 * the same static method signature.
 */
@JvmName("contextDimenValPxInt")
fun Context.dimenValPxInt(@DimenRes id: Int): Int = dimenValPxInt(this, id)

fun colorById(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

@JvmName("contextColorById")
fun Context.colorById(@ColorRes id: Int): Int = colorById(this, id)

fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

object UIExt {

    @JvmStatic
    fun dimenValPxInt(context: Context, @DimenRes id: Int): Int = context.dimenValPxInt(id)

    @JvmStatic
    fun colorById(context: Context, @ColorRes id: Int): Int = context.colorById(id)

    @JvmStatic
    fun strById(context: Context, @StringRes id: Int): String = context.getString(id)

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    @JvmStatic
    fun getScreenWidth(): Int = com.nortatra.android.commonsdk.ext.getScreenWidth()

    @JvmStatic
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    @JvmStatic
    fun getStatusBarHeight(): Int {
        val res = Resources.getSystem()
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the dimen is not found, and the height is then 0.
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
