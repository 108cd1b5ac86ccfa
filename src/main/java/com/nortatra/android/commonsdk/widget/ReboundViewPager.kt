/*
 * Handles touch only: offset holds the overscroll, the view's translationX shows it, and lastX
 * keeps the previous finger x between move events.
 */
package com.nortatra.android.commonsdk.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * A ViewPager that, dragged past its first or last page, follows the finger at a third of the
 * distance and springs back when let go.
 */
class ReboundViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPagerFixed(context, attrs) {

    private var lastX = 0f
    private var offset = 0f

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val count = adapter?.count ?: 0
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> lastX = ev.x
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - lastX
                lastX = ev.x
                // offset > 0 keeps the overscroll active while the finger moves back toward the
                // page, so the view can return to rest.
                val atStart = currentItem == 0 && (dx > 0 || offset > 0)
                val atEnd = currentItem == count - 1 && (dx < 0 || offset < 0)
                if (count > 0 && (atStart || atEnd)) {
                    // For example, a 30 px drag to the right on the first page adds 10 to offset
                    // and shifts the view 10 px.
                    offset += dx / 3
                    // Clamps at zero so that dragging back does not carry the view past rest into
                    // the other direction.
                    if ((atStart && offset < 0) || (atEnd && offset > 0)) offset = 0f
                    translationX = offset
                    // Returning true keeps the move from the pager, so the pages do not scroll
                    // while the view is displaced.
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (offset != 0f) {
                offset = 0f
                // offset is reset at once, while the view animates back to rest over 200 ms.
                animate().translationX(0f).setDuration(200).start()
                return true
            }
        }
        return super.onTouchEvent(ev)
    }
}
