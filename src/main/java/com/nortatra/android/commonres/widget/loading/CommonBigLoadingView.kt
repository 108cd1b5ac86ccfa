/*
 * A full-size loading view inflated from com_view_big_loading, where only loadingLabel can be
 * configured. init binds the label and calls configure with an empty string, which leaves the
 * label's text unchanged.
 */
package com.nortatra.android.commonres.widget.loading

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.nortatra.android.commonres.R

class CommonBigLoadingView : LinearLayout
{
    constructor(context: Context) : super(context) { init() }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { init() }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init() }

    private lateinit var loadingLabel: TextView
    private fun init()
    {
        View.inflate(context, R.layout.com_view_big_loading, this)
        loadingLabel = findViewById<View>(R.id.loadingLabel) as TextView
        updateData()
    }

    private fun updateData()
    {
        configure("")
    }

    fun configure(loadingContent: String?)
    {
        // Null or empty content keeps the current label, so this method cannot clear the label.
        if (!TextUtils.isEmpty(loadingContent))
        {
            loadingLabel.text = loadingContent
        }
    }
}
