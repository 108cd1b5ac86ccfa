/*
 * Animator listener that sets the view to GONE once the animation ends, so the hidden view stops
 * taking layout space.
 */
package com.nortatra.news.ui.article

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class ScaleHideAnimatorListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        view.visibility = View.GONE
    }
}
