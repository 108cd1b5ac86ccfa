/*
 * Shows a loading panel from com_view_big_loading whose label configure can replace. Every
 * constructor runs init, so loadingLabel is set before any call.
 */
package com.nortatra.android.commonsdk.widget.loading

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.nortatra.android.commonsdk.R

class CommonBigLoadingView : LinearLayout {

  private lateinit var loadingLabel: TextView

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
    inflate(getContext(), R.layout.com_view_big_loading, this)
    loadingLabel = findViewById(R.id.loadingLabel)

    updateData()
  }

  private fun updateData() {
    configure("")
  }

  /**
   * Null or empty text keeps the current label, so the configure("") in init leaves the layout's
   * default text.
   */
  fun configure(text: String?) {
    if (!TextUtils.isEmpty(text)) {
      loadingLabel.text = text
    }
  }
}
