/*
 * Click listener that forwards to onLazyClick only when the view's click throttle allows it.
 */
package com.nortatra.android.commonsdk.ext

import android.view.View

interface OnLazyClickListener : View.OnClickListener {
    fun onLazyClick(view: View?)

    override fun onClick(view: View?) {
        view?.let { if (it.clickEnable()) onLazyClick(it) }
    }
}
