/*
 * Keeps a SpannableStringBuilder and start, the index where the last appended piece begins; every
 * style setter spans from start to the current end, so it applies to that piece only. Example:
 * append("Hi ") then append("Bob").setBold() sets start to 3 and bolds 3 to 6.
 */
package com.nortatra.android.commonsdk.util

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.android.arch.context.DFContextPotion

/**
 * Builds styled text piece by piece: each setter styles the piece appended last.
 */
class SpanUtils {

    private val builder = SpannableStringBuilder()
    private var start = 0

    fun append(text: CharSequence): SpanUtils {
        start = builder.length
        builder.append(text)
        return this
    }

    fun appendImage(@DrawableRes resId: Int): SpanUtils {
        start = builder.length
        // A space stands in for the image; when the drawable is null it stays plain text.
        builder.append(" ")
        val drawable = DFContextPotion.currentApplication.getDrawable(resId)
        if (drawable != null) {
            // ImageSpan draws at the drawable's bounds, so they are set to its intrinsic size.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            builder.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), start, builder.length, FLAG)
        }
        return this
    }

    fun setForegroundColor(@ColorInt color: Int): SpanUtils = span(ForegroundColorSpan(color))

    fun setFontSize(size: Int, isDp: Boolean): SpanUtils = span(AbsoluteSizeSpan(size, isDp))

    fun setBold(): SpanUtils = span(StyleSpan(Typeface.BOLD))

    fun setTypeface(typeface: Typeface): SpanUtils = span(TypefaceSpan(typeface))

    fun setClickSpan(clickSpan: ClickableSpan): SpanUtils = span(clickSpan)

    /**
     * Returns the live builder, not a copy, so further calls still change text already handed out.
     */
    fun create(): SpannableStringBuilder = builder

    private fun span(what: Any): SpanUtils {
        builder.setSpan(what, start, builder.length, FLAG)
        return this
    }

    companion object {
        /**
         * Exclusive at both ends, so text appended later does not pick up earlier styles.
         */
        private const val FLAG = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    }
}
