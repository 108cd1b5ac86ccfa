/*
 * Shows one of several states inside a FrameLayout. For each status it clears its children, then
 * adds a loading, retry or empty child, or hides itself on success. Each state takes optional
 * settings from its matching data class. Button taps fall back to the holder's status click
 * listener.
 */
package com.nortatra.android.commonsdk.widget.loading

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout

import com.android.arch.context.DFContextPotion
import com.nortatra.android.commonsdk.R
import com.nortatra.android.commonsdk.ext.UIExt

import io.library.android.loading.Gloading

@SuppressLint("ViewConstructor")
class GlobalLoadingStatusView(private val holder: Gloading.Holder) : FrameLayout(holder.context) {

    companion object {
        /**
         * Status codes for setStatus; any other value leaves the view empty but visible.
         */
        const val STATUS_LOADING = 1
        const val STATUS_SUCCESS = 2
        const val STATUS_RETRY = 3
        const val STATUS_EMPTY = 4
    }

    private val mContext: Context = holder.context
    /**
     * Read once at construction, so a later change to holder.statusClick is not seen.
     */
    private val mClickCallBack: Gloading.GloadingStatusClickListener? = holder.statusClick


    init {
        this.setBackgroundColor(UIExt.colorById(DFContextPotion.currentApplication, R.color.bg_content))
    }

    fun setStatus(status: Int, data: Any? = null) {
        removeAllViews()
        var visible = true

        when (status) {
            STATUS_LOADING -> {
                val loadingView = CommonBigLoadingView(mContext)

                (data as? CommonLoadingData)?.run {
                    loadingView.configure(loadingContent)
                    // The colour changes only when bgColor is set, so otherwise a colour from an
                    // earlier status stays.
                    if (bgColor != null) setBackgroundColor(bgColor)
                }

                // A tap on the loading view reports STATUS_LOADING to the callback, if there is
                // one.
                loadingView.setOnClickListener {
                    mClickCallBack?.clickWithStatus(status)
                }

                addView(loadingView)
            }

            STATUS_SUCCESS ->
                // no display
                visible = false

            STATUS_RETRY -> {
                val retryView = CommonBigRetryView(mContext)

                (data as? CommonRetryData)?.run {
                    // A listener in the data wins. Otherwise the button reports STATUS_RETRY to
                    // the holder callback, or gets null if there is none. Data of any other type
                    // skips configure.
                    retryView.configure(retryContent, retryIcon, btnLabel, listener ?: mClickCallBack?.let { callBack -> { callBack.clickWithStatus(status) } })
                    if (bgColor != null) setBackgroundColor(bgColor)
                }

                addView(retryView)
            }

            STATUS_EMPTY -> {
                val emptyView = CommonBigEmptyView(mContext)

                (data as? CommonEmptyData)?.run {
                    emptyView.configure(emptyContent, emptyIcon, btnLabel, listener ?: mClickCallBack?.let { callBack -> { callBack.clickWithStatus(status) } })
                    if (bgColor != null) setBackgroundColor(bgColor)
                }

                addView(emptyView)
            }
        }

        // GONE only for STATUS_SUCCESS.
        visibility = if (visible) View.VISIBLE else View.GONE
    }
}
