/*
 * A concrete pager tab adapter that only adds styling. Each tab gets the same margins, 14sp text
 * and padded width as the default in DefaultIndicatorAdapter, applied after the base adapter sets
 * its title.
 */
package com.nortatra.android.commonres.widget.indicator

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import io.galvafen.library.mvp.util.UIUtils

/**
 * description：默认适配器
 *
 */

open class DefaultPagerTabAdapter(context: Context,
                                  fragments: List<Fragment>,
                                  titleArray: MutableList<String>,
                                  fragmentManager: FragmentManager) : AbstractPagerTabTemplateAdapter(context, fragments, titleArray, fragmentManager) {
    override fun changeTextViewStyle(textView: TextView, position: Int) {
        // The cast assumes the tab's params came from a LinearLayout container.
        val layoutParams = textView.layoutParams as LinearLayout.LayoutParams


        layoutParams.leftMargin = UIUtils.dip2Px(5)
        layoutParams.rightMargin = UIUtils.dip2Px(5)
        layoutParams.topMargin = UIUtils.dip2Px(8)
        layoutParams.bottomMargin = UIUtils.dip2Px(8)
        textView.layoutParams = layoutParams
        textView.textSize = 14f
        // Measured after the title and the 14sp size are set, so the width fits the current text.
        textView.width = getTextWidth(textView) + UIUtils.dip2Px(15)
    }
}
