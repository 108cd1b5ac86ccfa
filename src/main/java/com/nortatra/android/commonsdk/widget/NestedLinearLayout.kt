/*
 * Turns on nested scrolling for a plain LinearLayout in its constructor.
 */
package com.nortatra.android.commonsdk.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A LinearLayout that takes part in nested scrolling, e.g. as a bar in a CoordinatorLayout. */
class NestedLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    init {
        // Set in init, so instances inflated from XML get it as well.
        isNestedScrollingEnabled = true
    }
}
