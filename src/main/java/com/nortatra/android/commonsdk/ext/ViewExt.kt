/*
 * Adds four view helpers: a one-shot callback after the first non-zero measurement, a
 * screen-coordinate hit test, and click throttling whose last-click time and delay live in view
 * tags shared with OnLazyClickListener. The last helper enlarges a child's touch area through a
 * delegate on its parent, which maps each expanded child to its rectangle.
 */
@file:JvmName("ViewExt")

package com.nortatra.android.commonsdk.ext

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.ViewGroupUtils
import com.nortatra.android.commonsdk.R

const val CLICK_DELAY = 500L

fun <T : View> T.afterMeasured(f: T.() -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        @SuppressLint("ObsoleteSdkInt")
        override fun onGlobalLayout() {
            // Layout passes that leave either dimension at zero keep the listener; removing it
            // before f runs makes f fire once.
            if (measuredWidth > 0 && measuredHeight > 0) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                f()
            }
        }
    })
}

/**
 * 避免多次点击
 */
fun <T : View> T.clickWithTrigger(delay: Long = CLICK_DELAY, block: (T) -> Unit) {
    // Storing the delay in a view tag lets clickEnable read it per view.
    triggerDelay = delay
    setOnClickListener { if (clickEnable()) block(this) }
}

fun isTouchedInsideView(view: View?, event: MotionEvent): Boolean {
    view ?: return false
    val location = intArrayOf(0, 0)
    view.getLocationOnScreen(location)
    val x = location[0]
    val y = location[1]
    val w = view.measuredWidth
    val h = view.measuredHeight
    // Edges are inclusive: a view at screen (100, 200) measuring 50x30 accepts raw x from 100 to
    // 150 and raw y from 200 to 230.
    return (event.rawY >= y
            && event.rawY <= y + h && event.rawX >= x
            && event.rawX <= x + w)
}

//<editor-fold desc="Click Trigger">
private var <T : View> T.triggerLastTime: Long
    get() {
        // An unset tag yields 500, so the first click's elapsed time far exceeds any ordinary
        // delay.
        return if (getTag(R.id.triggerLastTimeKey) != null) getTag(R.id.triggerLastTimeKey) as Long else CLICK_DELAY
    }
    set(value) {
        setTag(R.id.triggerLastTimeKey, value)
    }

private var <T : View> T.triggerDelay: Long
    get() = if (getTag(R.id.triggerDelayKey) != null) getTag(R.id.triggerDelayKey) as Long else CLICK_DELAY
    set(value) {
        setTag(R.id.triggerDelayKey, value)
    }

internal fun <T : View> T.clickEnable(): Boolean {
    val currentTime = System.currentTimeMillis()
    val flag = currentTime - triggerLastTime >= triggerDelay
    // The time is stored even for rejected clicks, so taps closer together than the delay keep
    // being refused.
    triggerLastTime = currentTime
    return flag
}
//</editor-fold>

//<editor-fold desc="Delegate">
/**
 * 扩大点击区域
 *
 * @param horizontal 延伸宽度
 * @param vertical   延伸高度
 */
@SuppressLint("RestrictedApi")
fun View.expand(horizontal: Int, vertical: Int) {
    val parent = parent as? ViewGroup ?: return
    class MultiTouchDelegate(rect: Rect? = null, delegateView: View) : TouchDelegate(rect, delegateView) {
        val delegateViewMap = mutableMapOf<View, Rect>()
        private var delegateView: View? = null

        override fun onTouchEvent(event: MotionEvent): Boolean {
            val x = event.x.toInt()
            val y = event.y.toInt()
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> delegateView = findDelegateViewUnder(x, y)
                MotionEvent.ACTION_CANCEL -> delegateView = null
            }

            // Moving the event to the child's centre places it inside the child's own bounds; with
            // no child chosen, false is returned.
            return delegateView?.let { event.setLocation(it.width / 2F, it.height / 2F); it.dispatchTouchEvent(event) } ?: false
        }

        /**
         * The map keeps insertion order, so where rectangles overlap the earliest expanded view
         * wins.
         */
        private fun findDelegateViewUnder(x: Int, y: Int) = delegateViewMap.entries.firstOrNull { it.value.contains(x, y) }?.key
    }
    // 选择TouchDelegate，如果设置了，就沿用之前的，没设置就创建新的
    if (parent.touchDelegate == null) {
        parent.touchDelegate = MultiTouchDelegate(delegateView = this)
    }
    // Posting defers the rectangle until layout; negative insets grow it, so a child at (10, 10,
    // 110, 50) with expand(20, 10) maps to (-10, 0, 130, 60). Nothing is stored if the parent's
    // delegate is another type.
    post {
        val bounds = Rect()
        ViewGroupUtils.getDescendantRect(parent, this, bounds)
        bounds.inset(-horizontal, -vertical)
        (parent.touchDelegate as? MultiTouchDelegate)?.delegateViewMap?.put(this, bounds)
    }
}
//</editor-fold>
