/*
 * Animator listener that, at animation start, makes the view visible and resets its scale to zero
 * on both axes.
 */
package com.nortatra.news.ui.article

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class ScaleShowAnimatorListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        view.visibility = View.VISIBLE
        view.scaleX = 0f
        view.scaleY = 0f
    }
}
