/*
 * Draws a custom vertical scroll bar over a RecyclerView on every draw pass. First it draws a grey
 * track near the right edge, inset 20dp at the top and bottom. It then draws a black thumb whose
 * position follows the list's scroll offset. Sizes are converted from dp once at construction, but
 * the track length is recomputed from the parent height on each draw.
 */
package com.nortatra.news.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView

class VerticalScrollBarDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val barWidth = dp2px(context, 3f)
    /**
     * The starting value is replaced on each onDrawOver by the parent height minus both offsets.
     */
    private var scrollHeight = dp2px(context, 100f)
    private val lineBgColor = Color.parseColor("#FFAFAFAF")
    private val indicatorColor = Color.parseColor("#FF000000")
    private val indicatorHeight = dp2px(context, 30f)
    private val paddingRight = dp2px(context, 1f)
    private val barHeightOffset = dp2px(context, 20f)

    /**
     * Rounds to the nearest pixel: for example, 3dp at density 2.75 gives 8.25 + 0.5 = 8.75, which
     * truncates to 8.
     */
    private fun dp2px(context: Context, dp: Float): Int {
        val density = context.resources.displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // For example, a parent height of 1000px at density 2.75 uses an offset of 55px per end,
        // giving a track of 890px.
        scrollHeight = parent.height - barHeightOffset * 2

        // step 1, 绘制背景条 （若需要设置一个长度，可使用这种方式，否则改用step3类似的方法可绘制到底）
        val bgBarXpoint = (parent.width - paddingRight).toFloat()
        val startY = (0 + barHeightOffset).toFloat()
        val paint = Paint()
        paint.isAntiAlias = true
        paint.color = lineBgColor
        // With round caps, each line reaches half the stroke width past its endpoints.
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = barWidth.toFloat()

        c.drawLine(bgBarXpoint, startY, bgBarXpoint, startY + scrollHeight, paint)


        // step 2-2计算 ScrollOffset(滑动距离)/ScrollExtent(内容显示高度) / ScrollRange(内容全部高度), 及边界距离
        val ScrollExtent = parent.computeVerticalScrollExtent()
        val ScrollRange = parent.computeVerticalScrollRange()
        val ScrollOffset = parent.computeVerticalScrollOffset()
        // This is the distance left to scroll; it is zero or less when all content fits on screen.
        val scrollBoundSpace = ScrollRange - ScrollExtent


        // step 3. 绘制滚动指示条
        // 根据上面计算结果计算当前指示条位置，画出指示条，（若需要设置一个长度，也可以手动计算指示条top\bottom画出来）
        if (scrollBoundSpace.toFloat() > 0) {
            val indicatorXpoint = (parent.width - paddingRight).toFloat()
            // This fraction runs from 0 at the top to 1 at the bottom. For example, an offset of
            // 300 out of 600 gives 0.5, and a 890px track with an 83px thumb moves the thumb down
            // (890 - 83) * 0.5 = 403.5px.
            val viewScoureRates = ScrollOffset / scrollBoundSpace.toFloat()
            val offset = (scrollHeight - indicatorHeight) * viewScoureRates
            paint.color = indicatorColor
            c.drawLine(
                indicatorXpoint,
                startY + offset,
                indicatorXpoint,
                startY + indicatorHeight + offset,
                paint
            )
        } else {
            // When nothing can scroll, the thumb covers the whole track and hides the grey
            // background.
            val indicatorXpoint = (parent.width - paddingRight).toFloat()
            paint.color = indicatorColor
            c.drawLine(indicatorXpoint, startY, indicatorXpoint, startY + scrollHeight, paint)
        }
    }
}
