/*
 * Measures the grid with an unbounded height so that it reports the height of all its rows.
 */
package com.nortatra.android.commonsdk.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

/** A GridView that shows all its rows, for use inside a scrolling parent. */
class AdjustGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GridView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // AT_MOST with a huge size lets GridView add up every row; the size is shifted right by
        // two because the top two bits of a MeasureSpec hold the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
    }
}
