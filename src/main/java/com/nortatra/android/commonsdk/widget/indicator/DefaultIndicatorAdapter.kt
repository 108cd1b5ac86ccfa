/*
 * Supplies tab headers for an indicator without pages. The count and each label come from
 * titleArray, and each header is a TextView from the same layout the pager tabs use, styled by the
 * overridable changeTextViewStyle.
 */
package com.nortatra.android.commonsdk.widget.indicator

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.nortatra.android.commonsdk.R
import com.nortatra.android.commonsdk.ext.dimenValPxInt
import io.library.android.indicator.Indicator

open class DefaultIndicatorAdapter(val context: Context, val titleArray: List<String>) : Indicator.IndicatorAdapter() {
  private val layoutInflater: LayoutInflater = LayoutInflater.from(this.context)

  override fun getCount(): Int {
    return this.titleArray.size
  }

  override fun getView(position: Int, view: View?, container: ViewGroup?): View {
    val headerTextView = view ?: this.layoutInflater.inflate(R.layout.com_view_abstract_pager_tab, container, false)
    val textView = headerTextView as TextView
    textView.text = this.titleArray[position]
    changeTextViewStyle(textView, position)
    return headerTextView
  }

  open fun changeTextViewStyle(textView: TextView, position: Int) {
    // The cast needs LinearLayout params, which inflate with attachToRoot false takes from the
    // container. A null container leaves no params, and the cast throws.
    val layoutParams = textView.layoutParams as LinearLayout.LayoutParams
    layoutParams.leftMargin = dimenValPxInt(textView.context, R.dimen.dp_5)
    layoutParams.rightMargin = dimenValPxInt(textView.context, R.dimen.dp_5)
    layoutParams.topMargin = dimenValPxInt(textView.context, R.dimen.dp_8)
    layoutParams.bottomMargin = dimenValPxInt(textView.context, R.dimen.dp_8)
    textView.layoutParams = layoutParams
    // Text size is set before measuring so the width fits 14sp text. For example, text measuring
    // 60 px plus a dp_15 of 45 px gives a width of 105 px.
    textView.textSize = 14F
    val total_width: Int = getTextWidth(textView)
    val rp_15 = dimenValPxInt(textView.context, R.dimen.dp_15)
    textView.width = total_width + rp_15
  }

  protected fun getTextWidth(textView: TextView?): Int {
    textView?: return 0
    val text = textView.text.toString()
    return textView.paint.measureText(text, 0, text.length).toInt()
  }
}
