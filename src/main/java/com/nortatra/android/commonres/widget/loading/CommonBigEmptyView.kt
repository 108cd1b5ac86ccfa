/*
 * A full-size empty-state view with an icon, a title and an optional action button. init inflates
 * com_view_big_empty, finds the three children and calls configure with an empty string, which
 * keeps the title's current text and hides both the icon and the button. configure can be called
 * again at any time, and blank text arguments leave the current text in place.
 */
package com.nortatra.android.commonres.widget.loading

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.nortatra.android.commonres.R
import com.nortatra.android.commonres.helper.onClick

class CommonBigEmptyView : LinearLayout
{
    constructor(context: Context) : super(context) { init() }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { init() }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init() }

    // These null initializers run before any constructor body, so the views that init() finds are
    // not overwritten.
    private var tv_empty_title: TextView? = null
    private var iv_empty_icon: ImageView? = null
    private var v_empty_button: TextView? = null

    private fun init()
    {
        View.inflate(context, R.layout.com_view_big_empty, this)
        tv_empty_title = findViewById<View>(R.id.tv_empty_title) as TextView
        iv_empty_icon = findViewById<View>(R.id.iv_empty_icon) as ImageView
        v_empty_button = findViewById<View>(R.id.v_empty_button) as TextView
        updateData()
    }

    private fun updateData()
    {
        configure("")
    }

    fun configure(emptyContent: String? = null, emptyIcon: Int? = null, btnLabel: String? = null, listener: (() -> Unit)? = null)
    {
        if (emptyIcon != null)
        {
            iv_empty_icon?.visibility = View.VISIBLE
            iv_empty_icon?.setImageResource(emptyIcon)
        }
        else
        {
            // INVISIBLE rather than GONE, so the icon keeps its space and the layout does not
            // shift.
            iv_empty_icon?.visibility = View.INVISIBLE
        }

        if (!TextUtils.isEmpty(emptyContent))
        {
            tv_empty_title?.text = emptyContent
        }
        if (!TextUtils.isEmpty(btnLabel))
        {
            v_empty_button?.text = btnLabel
        }
        // The button appears only when a listener is given; a btnLabel alone still leaves it
        // hidden.
        if (listener != null)
        {
            v_empty_button?.visibility = View.VISIBLE
            v_empty_button?.onClick {
                listener.invoke()
            }
        }
        else
        {
            v_empty_button?.visibility = View.INVISIBLE
        }
    }
}
