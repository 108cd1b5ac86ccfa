/*
 * A full-size retry view from com_view_big_retry with an icon, a message and a retry button,
 * following the same configure rules as CommonBigEmptyView. init binds the three lateinit views
 * before it calls configure(""), so configure can only run after init. That first call hides the
 * icon and the button and keeps the message's current text.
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

class CommonBigRetryView : LinearLayout
{
    constructor(context: Context) : super(context) { init() }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { init() }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init() }

    private lateinit var retryContent: TextView
    private lateinit var retryIcon: ImageView
    private lateinit var retryButton: TextView

    private fun init()
    {
        View.inflate(context, R.layout.com_view_big_retry, this)
        retryContent = findViewById<View>(R.id.retryContent) as TextView
        retryIcon = findViewById<View>(R.id.retryIcon) as ImageView
        retryButton = findViewById<View>(R.id.retryButton) as TextView
        updateData()
    }

    private fun updateData()
    {
        configure("")
    }

    // The parameters shadow the view properties of the same names, so the views are reached
    // through this.
    fun configure(retryContent: String? = null, retryIcon: Int? = null, btnLabel: String? = null, listener: (() -> Unit)? = null)
    {
        if (retryIcon != null)
        {
            this.retryIcon.visibility = View.VISIBLE
            this.retryIcon.setImageResource(retryIcon)
        }
        else
        {
            // INVISIBLE keeps the icon's space in the layout.
            this.retryIcon.visibility = View.INVISIBLE
        }

        if (!TextUtils.isEmpty(retryContent))
        {
            this.retryContent.text = retryContent
        }
        if (!TextUtils.isEmpty(btnLabel))
        {
            this.retryButton.text = btnLabel
        }
        // Only a non-null listener shows the button, but its label still updates while it stays
        // hidden.
        if (listener != null)
        {
            this.retryButton.visibility = View.VISIBLE
            this.retryButton.onClick {
                listener.invoke()
            }
        }
        else
        {
            this.retryButton.visibility = View.INVISIBLE
        }
    }
}
