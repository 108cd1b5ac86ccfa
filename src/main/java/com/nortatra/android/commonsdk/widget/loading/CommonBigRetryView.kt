/*
 * Shows a retry panel from com_view_big_retry with an optional icon, a message and an optional
 * retry button, the same way CommonBigEmptyView does but with lateinit children. Every constructor
 * inflates the layout, binds the three children, then calls configure with an empty title. So the
 * icon and button start invisible, and the message keeps the layout's text.
 */
package com.nortatra.android.commonsdk.widget.loading

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.nortatra.android.commonsdk.R
import com.nortatra.android.commonsdk.ext.clickWithTrigger

class CommonBigRetryView : LinearLayout {

  private lateinit var retryContent: TextView
  private lateinit var retryButton: TextView
  private lateinit var retryIcon: ImageView

  constructor(context: Context) : super(context) {
    init()
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    init()
  }

  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    init()
  }

  private fun init() {
    inflate(getContext(), R.layout.com_view_big_retry, this)

    retryContent = findViewById(R.id.retryContent)
    retryIcon = findViewById(R.id.retryIcon)
    retryButton = findViewById(R.id.retryButton)

    updateData()
  }

  private fun updateData() {
    configure("")
  }

  /**
   * A null or empty title or buttonText keeps the current text. A null iconRes or listener makes
   * the icon or button INVISIBLE, and it still takes its space.
   */
  fun configure(title: String? = null, @DrawableRes iconRes: Int? = null, buttonText: String? = null, listener: (() -> Unit)? = null) {
    if (null != iconRes) {
      retryIcon.visibility = View.VISIBLE
      retryIcon.setImageResource(iconRes)
    } else {
      retryIcon.visibility = View.INVISIBLE
    }


    if (!TextUtils.isEmpty(title)) {
      retryContent.text = title
    }

    if (!TextUtils.isEmpty(buttonText)) {
      retryButton.text = buttonText
    }

    if (listener != null) {
      retryButton.visibility = View.VISIBLE
      // Every call that passes a listener gives clickWithTrigger a new handler.
      retryButton.clickWithTrigger {
        listener.invoke()
      }
    } else {
      retryButton.visibility = View.INVISIBLE
    }
  }
}
