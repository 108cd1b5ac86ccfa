/*
 * Span that paints its text as a white rounded label with a dot drawable and red text, all centred
 * on the line's vertical middle. getSize reports only the rounded text width and leaves the font
 * metrics untouched, so the line height stays the same.
 */
package com.nortatra.news.util

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan
import androidx.core.graphics.withSave
import com.android.arch.context.DFContextPotion
import com.nortatra.android.commonsdk.ext.dimenValPxInt
import com.nortatra.news.R
import kotlin.math.abs

class BreakingNewBarLabelBackground(private val dotDrawable: Drawable) : ReplacementSpan() {


    private val bgColor = Color.WHITE
    private val textColor = Color.parseColor("#DB4B4B")
    private val radius = DFContextPotion.currentApplication.dimenValPxInt(R.dimen.dp_3).toFloat()

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        // Midpoint between line top and bottom; the background is one font height (bottom minus
        // top) centred on it.
        val realY = (bottom + top).toFloat().div(2)

        //draw bg
        val rectF = RectF(x, realY - (paint.fontMetrics.bottom - paint.fontMetrics.top).div(2), x + paint.measureText(text, start, end), realY + (paint.fontMetrics.bottom - paint.fontMetrics.top).div(2))
        paint.color = bgColor
        canvas.drawRoundRect(rectF, radius, radius, paint)
        //draw dot
        val y = realY - ((dotDrawable.bounds.bottom - dotDrawable.bounds.top) / 2)

        // The dot is drawn 8 px right of x and centred vertically using its own bounds height.
        canvas.withSave {
            translate(x + 8, y)
            dotDrawable.draw(canvas)
        }

        //draw text
        paint.color = textColor
        // The baseline centres the glyphs: with ascent -20 and descent 5 it lands at realY + 7.5.
        canvas.drawText(text ?: "", start, end, x, realY + (abs(paint.fontMetrics.ascent) - paint.fontMetrics.descent) / 2, paint)
    }


    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return Math.round(paint.measureText(text, start, end))
    }

}
