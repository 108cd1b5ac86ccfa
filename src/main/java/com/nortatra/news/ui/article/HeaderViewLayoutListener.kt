/*
 * Waits until the target view has a non-zero measured size, then stores its height in the
 * activity's headerOffsetHeight.
 */
package com.nortatra.news.ui.article

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewTreeObserver

/**
 * 头部视图测量完成后记录其高度
 */
class HeaderViewLayoutListener(private val target: View, private val activity: RelatedArticleListActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    @SuppressLint("ObsoleteSdkInt")
    override fun onGlobalLayout() {
        if (target.measuredWidth > 0 && target.measuredHeight > 0) {
            // Unregistering makes this run once; passes with a zero dimension keep the listener
            // attached.
            target.viewTreeObserver.removeOnGlobalLayoutListener(this)
            activity.headerOffsetHeight = target.measuredHeight
        }
    }
}
