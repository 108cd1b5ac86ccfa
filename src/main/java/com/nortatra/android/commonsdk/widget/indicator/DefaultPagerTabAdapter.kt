/*
 * Gives pager tabs the same fixed styling as DefaultIndicatorAdapter: margins, 14sp text, and a
 * width equal to the measured title plus the dp_15 dimension. The styling is applied each time a
 * tab view is bound.
 */
package com.nortatra.android.commonsdk.widget.indicator

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.nortatra.android.commonsdk.R
import com.nortatra.android.commonsdk.ext.dimenValPxInt

open class DefaultPagerTabAdapter(context: Context, fragments: List<Fragment>, titleArray: List<String>, fragmentManager: FragmentManager)
  : AbstractPagerTabTemplateAdapter(context, fragments, titleArray, fragmentManager) {

  override fun changeTextViewStyle(textView: TextView, position: Int) {
    // The params are changed in place and then assigned back, so the view requests a new layout.
    val layoutParams = textView.layoutParams as LinearLayout.LayoutParams
    layoutParams.leftMargin = dimenValPxInt(textView.context, R.dimen.dp_5)
    layoutParams.rightMargin = dimenValPxInt(textView.context, R.dimen.dp_5)
    layoutParams.topMargin = dimenValPxInt(textView.context, R.dimen.dp_8)
    layoutParams.bottomMargin = dimenValPxInt(textView.context, R.dimen.dp_8)
    textView.layoutParams = layoutParams

    textView.textSize = 14F

    // Measured after setting the size, so the width matches the text that is actually drawn.
    val total_width: Int = getTextWidth(textView)
    val rp_15 = dimenValPxInt(textView.context, R.dimen.dp_15)
    textView.width = total_width + rp_15
  }
}
