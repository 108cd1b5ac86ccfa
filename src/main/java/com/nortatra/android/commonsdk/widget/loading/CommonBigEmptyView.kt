/*
 * Shows an empty-state panel from com_view_big_empty with an optional icon, a title and an
 * optional action button. Each constructor inflates the layout, finds the three children and calls
 * configure with an empty title. That hides the icon and button and keeps the layout's own title
 * text.
 */
package com.nortatra.android.commonsdk.widget.loading

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.nortatra.android.commonsdk.R
import com.nortatra.android.commonsdk.ext.clickWithTrigger

class CommonBigEmptyView : LinearLayout {

  private var tv_empty_title: TextView? = null
  private var v_empty_button: TextView? = null
  private var iv_empty_icon: ImageView? = null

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
    inflate(this.context, R.layout.com_view_big_empty, this)

    this.tv_empty_title = findViewById<View>(R.id.tv_empty_title) as TextView
    this.iv_empty_icon = findViewById<View>(R.id.iv_empty_icon) as ImageView
    this.v_empty_button = findViewById<View>(R.id.v_empty_button) as TextView

    updateData()
  }


  private fun updateData() {
    configure("")
  }

  /**
   * A null or empty title or buttonText leaves the current text unchanged, so text cannot be
   * cleared here. INVISIBLE keeps the space of the icon and the button in the layout.
   */
  fun configure(title: String? = null, @DrawableRes iconRes: Int? = null, buttonText: String? = null, listener: (() -> Unit)? = null) {
    if (null != iconRes) {
      this.iv_empty_icon?.visibility = View.VISIBLE
      this.iv_empty_icon?.setImageResource(iconRes)
    } else {
      this.iv_empty_icon?.visibility = View.INVISIBLE
    }


    if (!android.text.TextUtils.isEmpty(title)) {
      this.tv_empty_title?.text = title
    }

    if (!android.text.TextUtils.isEmpty(buttonText)) {
      this.v_empty_button?.text = buttonText
    }

    // Each call with a listener hands a new handler to clickWithTrigger; passing null only hides
    // the button.
    if (listener != null) {
      this.v_empty_button?.visibility = View.VISIBLE
      this.v_empty_button?.clickWithTrigger {
        listener.invoke()
      }
    } else {
      this.v_empty_button?.visibility = View.INVISIBLE
    }
  }

}
