/*
 * A LinearLayoutManager whose vertical scroll extent, offset and range overrides pass straight to
 * the base class, so scrolling is measured exactly as in LinearLayoutManager.
 */
package com.nortatra.news.util

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class OffsetLinearLayoutManager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * These three values together set the scrollbar's size and position, so changing one without
     * the others makes them inconsistent.
     */
    override fun computeVerticalScrollExtent(state: RecyclerView.State): Int {
        return super.computeVerticalScrollExtent(state)
    }

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        return super.computeVerticalScrollOffset(state)

    }

    override fun computeVerticalScrollRange(state: RecyclerView.State): Int {
        return super.computeVerticalScrollRange(state)

    }
}
