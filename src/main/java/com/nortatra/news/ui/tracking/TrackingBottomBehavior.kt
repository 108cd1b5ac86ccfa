/*
 * Attached to the bottom bar as a CoordinatorLayout behaviour, it follows vertical nested scrolls
 * and animates the bar's translation. The hidden flag records which way the bar last moved, so
 * only a change of direction starts an animation.
 */
package com.nortatra.news.ui.tracking

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

/**
 * Slides the bottom action bar out of view while the list scrolls on and back when it scrolls
 * back.
 */
class TrackingBottomBehavior(context: Context?, attrs: AttributeSet?) : CoordinatorLayout.Behavior<View>(context, attrs) {

    private var hidden = false

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View, axes: Int, type: Int
    ): Boolean = axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout, child: View, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int
    ) {
        // Returns when dy is zero or points the way already taken, such as a downward dy while
        // hidden, so repeated steps do not restart the animation.
        if (dy == 0 || (dy > 0) == hidden) return
        hidden = dy > 0
        val lp = child.layoutParams as? CoordinatorLayout.LayoutParams
        // Adding the bottom margin moves the bar fully off screen: height 56 plus margin 8 gives a
        // translationY of 64.
        val height = child.height + (lp?.bottomMargin ?: 0)
        child.animate().translationY(if (hidden) height.toFloat() else 0f).setDuration(200).start()
    }
}
