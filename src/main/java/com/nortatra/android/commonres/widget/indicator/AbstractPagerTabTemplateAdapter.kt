/*
 * Supplies an indicator view pager with one fragment per page and one TextView tab per page, and
 * leaves tab styling to subclasses. getViewForTab reuses or inflates the tab, sets its title from
 * titleArray, then passes it to changeTextViewStyle. getFragmentForPage and getCount read only
 * fragments, and both lists are matched by index, so titleArray needs at least as many entries as
 * fragments.
 */
package com.nortatra.android.commonres.widget.indicator

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.nortatra.android.commonres.R
import io.library.android.indicator.IndicatorViewPager

/**
 * description：适配器实现抽象
 *
 */
abstract class AbstractPagerTabTemplateAdapter(val context: Context,
                                               val fragments: List<Fragment>,
                                               val titleArray: MutableList<String>,
                                               fragmentManager: FragmentManager) : IndicatorViewPager.IndicatorFragmentPagerAdapter(fragmentManager) {
    private val layoutInflater: LayoutInflater
    
    init {
        this.layoutInflater = LayoutInflater.from(context)
    }
    
    override fun getViewForTab(position: Int, convertView: View?, container: ViewGroup?): View? {
        var convertView: View? = convertView
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.com_view_abstract_pager_tab, container, false)
        }
        // The root of the tab layout must be a TextView for this cast to hold.
        val textView = convertView as TextView
        textView.text = pageTitle(position)
        // Styling runs after the title is set, so subclasses can size the tab from getTextWidth.
        changeTextViewStyle(textView, position)
        return convertView
    }
    
    override fun getFragmentForPage(position: Int): Fragment {
        return fragments[position]
    }
    
    override fun getCount(): Int {
        return fragments.size
    }
    
    /**
     * Returns the text's drawn width in pixels at the view's current paint, truncated, so 56.8
     * becomes 56; a null view gives 0.
     */
    protected fun getTextWidth(textView: TextView?): Int {
        if (textView == null) {
            return 0
        }
        val text = textView.text.toString()
        return textView.paint.measureText(text, 0, text.length).toInt()
    }
    
    abstract fun changeTextViewStyle(textView: TextView, position: Int)
    
    private fun pageTitle(position: Int): CharSequence? {
        return titleArray[position]
    }
}
