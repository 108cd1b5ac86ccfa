/*
 * Turns on nested scrolling for a plain FrameLayout in its constructor.
 */
package com.nortatra.android.commonsdk.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A FrameLayout that takes part in nested scrolling, e.g. as a pinned header in a CoordinatorLayout. */
class NestedFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    init {
        // Set in init, so instances inflated from XML get it as well.
        isNestedScrollingEnabled = true
    }
}
