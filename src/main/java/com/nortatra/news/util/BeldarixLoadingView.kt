/*
 * Inflates the progress layout into this frame and starts the loading animation on its image
 * during construction, so every caller gets an indicator that is already animating.
 */
package com.nortatra.news.util

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import com.nortatra.news.R

class BeldarixLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val loadingImageView: ImageView

    init {
        View.inflate(context, R.layout.view_beldarix_progress_loading, this)
        loadingImageView = findViewById<ImageView>(R.id.loadingImageView)
        val loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.common_loading_anim)
        // The animation runs from construction on; this class never stops or restarts it.
        loadingImageView.startAnimation(loadingAnimation)
    }
}
