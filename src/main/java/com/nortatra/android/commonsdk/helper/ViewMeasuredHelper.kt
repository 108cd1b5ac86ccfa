/*
 * Runs caller code at two View moments: `afterMeasured` waits for the first global layout that
 * gives the view a nonzero size, and `afterOffsetChanged` turns each `AppBarLayout` offset into a
 * `CollapsingToolbarLayoutState` for the callback. Both register listeners on the receiver, so the
 * callback runs on the thread that dispatches layout and offset events.
 */
package com.nortatra.android.commonsdk.helper

import android.view.View
import android.view.ViewTreeObserver

import com.google.android.material.appbar.AppBarLayout

/**
 * get view after on measured completed
 */
inline fun <T : View> T.afterMeasured(crossinline f: T.() -> Unit) {

    /**
     * add layout listener
     */
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        // If the view is laid out with a zero width or height, the listener stays registered and
        // waits for a later layout pass.
        override fun onGlobalLayout() {
            if (measuredWidth > 0 && measuredHeight > 0) {
                // Removing itself first means `f` runs exactly once, even though global layout
                // fires on every later layout pass.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                f()
            }
        }
    })
}


/**
 * get appbarlayout offset, you can know current status of your collapasable toolbar
 */
inline fun <T : AppBarLayout> T.afterOffsetChanged(crossinline f: T.(CollapsingToolbarLayoutState?, Int) -> Unit) {
    // This captured local is shared by every callback of this listener, so the direction is judged
    // against the previous event; the first event compares against 0.
    var lastOffset = 0
    addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
        override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
            if (appBarLayout != null) {
                // `verticalOffset` is 0 when fully expanded and grows more negative while
                // collapsing. With `totalScrollRange` 200 and the offset going 0, -50, -30, -200,
                // the states are EXPANDED, COLLAPSING (-50 not > 0), EXPANDING (-30 > -50), then
                // COLLAPSED. A null state is never passed.
                val state = when {
                    verticalOffset == 0 -> {
                        CollapsingToolbarLayoutState.EXPANDED
                    }
                    Math.abs(verticalOffset) >= appBarLayout.totalScrollRange -> {
                        CollapsingToolbarLayoutState.COLLAPSED
                    }
                    else -> {
                        if (verticalOffset > lastOffset) {
                            CollapsingToolbarLayoutState.EXPANDING
                        } else {
                            CollapsingToolbarLayoutState.COLLAPSING
                        }
                    }
                }
                lastOffset = verticalOffset
                f(state, verticalOffset)
            }
        }
    })
}
