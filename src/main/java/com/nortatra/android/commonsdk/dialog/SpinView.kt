/*
 * A ProgressBar in the platform's default style that spins without a progress value; @JvmOverloads
 * also gives it the two-argument constructor used for XML inflation.
 */
package com.nortatra.android.commonsdk.dialog

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** A spinner that turns for as long as it is shown. */
class SpinView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyle) {
    init {
        isIndeterminate = true
    }
}
