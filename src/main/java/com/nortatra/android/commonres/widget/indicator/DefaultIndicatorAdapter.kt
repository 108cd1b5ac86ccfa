/*
 * Tab adapter for an Indicator with no fragments: each position gets a TextView titled from
 * titleArray, and the tab count is the size of titleArray. getView reuses or inflates a tab, sets
 * its title, then calls the open changeTextViewStyle, whose default margins and width subclasses
 * may replace.
 */
package com.nortatra.android.commonres.widget.indicator

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.nortatra.android.commonres.R
import io.galvafen.library.mvp.util.UIUtils
import io.library.android.indicator.Indicator

open class DefaultIndicatorAdapter(val context: Context,
                                   val titleArray: MutableList<String>) : Indicator.IndicatorAdapter() {
    private val layoutInflater = LayoutInflater.from(context)
    
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView: View? = convertView
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.com_view_abstract_pager_tab, parent, false)
        }
        val textView = convertView as TextView
        textView.text = titleArray[position]
        changeTextViewStyle(textView, position)
        return convertView
    }
    
    override fun getCount(): Int {
        return titleArray.size
    }
    
    open fun changeTextViewStyle(textView: TextView, position: Int) {
        // Assumes the tab was inflated into a LinearLayout parent, so its layout params are
        // LinearLayout.LayoutParams.
        val layoutParams = textView.layoutParams as LinearLayout.LayoutParams
        
        layoutParams.leftMargin = UIUtils.dip2Px(5)
        layoutParams.rightMargin = UIUtils.dip2Px(5)
        layoutParams.topMargin = UIUtils.dip2Px(8)
        layoutParams.bottomMargin = UIUtils.dip2Px(8)
        textView.layoutParams = layoutParams
        // The size is set before measuring, so the width below is computed for 14sp text.
        textView.textSize = 14f
        // Width is the measured text plus dip2Px(15), so a title measuring 56 px gets 56 +
        // dip2Px(15) px.
        textView.width = getTextWidth(textView) + UIUtils.dip2Px(15)
    }
    
    protected fun getTextWidth(textView: TextView?): Int {
        if (textView == null) {
            return 0
        }
        val text = textView.text.toString()
        return textView.paint.measureText(text, 0, text.length).toInt()
    }
}
