/*
 * Feeds a tab pager from parallel lists: fragments sets the page count and each page, and
 * titleArray is read at the same position to label each tab, so it needs at least as many entries.
 * Each tab is a TextView that gets its title before the subclass's changeTextViewStyle runs.
 */
package com.nortatra.android.commonsdk.widget.indicator

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.nortatra.android.commonsdk.R
import io.library.android.indicator.IndicatorViewPager

abstract class AbstractPagerTabTemplateAdapter(val context: Context, val fragments: List<Fragment>, val titleArray: List<String>, fragmentManager: FragmentManager) : IndicatorViewPager.IndicatorFragmentPagerAdapter(fragmentManager) {
  private val layoutInflater: LayoutInflater = LayoutInflater.from(this.context)

  override fun getCount(): Int {
    return this.fragments.size
  }

  override fun getFragmentForPage(position: Int): Fragment {
    return this.fragments[position]
  }

  override fun getViewForTab(position: Int, view: View?, container: ViewGroup?): View {
    // A recycled view skips inflation but still gets its title and style reset. The layout root
    // must be a TextView for the cast below to succeed.
    val headerTextView = view ?: this.layoutInflater.inflate(R.layout.com_view_abstract_pager_tab, container, false)
    val textView = headerTextView as TextView
    textView.text = getPageTitle(position)

    changeTextViewStyle(textView, position)

    return headerTextView
  }

  abstract fun changeTextViewStyle(textView: TextView, position: Int)

  /**
   * Returns 0 for null; otherwise returns the text's painted width, truncated to whole pixels.
   */
  protected fun getTextWidth(textView: TextView?): Int {
    textView?: return 0
    val text = textView.text.toString()
    return textView.paint.measureText(text, 0, text.length).toInt()
  }

  private fun getPageTitle(position: Int): CharSequence {
    return this.titleArray[position]
  }
}
