/*
 * Supplies the indicator with one slide view and sizes it per tab: a fixed height, and a width
 * taken from the tab's text.
 */
package com.nortatra.android.commonsdk.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import io.library.android.indicator.Indicator
import io.library.android.indicator.ScrollBar

/**
 * A tab bar of the given drawable and height, as wide as the text of the tab it sits under in
 * the given indicator.
 */
class RoundTextWidthColorBar(
    context: Context,
    @DrawableRes drawableRes: Int,
    indicator: Indicator,
    private val barHeight: Int
) : ScrollBar {

    /**
     * One view, created once, is returned for every tab.
     */
    private val view = View(context).apply { setBackgroundResource(drawableRes) }

    override fun getSlideView(): View = view

    override fun getHeight(tab: View): Int = barHeight

    override fun getWidth(tab: View): Int {
        // A tab that is not a TextView gets its full width.
        if (tab !is TextView) return tab.width
        val text = tab.text.toString()
        // Only the text is measured, without padding; for example, a 200 px tab whose text
        // measures 80 px gets an 80 px bar.
        return tab.paint.measureText(text).toInt()
    }
}
