/*
 * Shows one state of a Gloading holder in a frame: loading, empty or retry content, or hides
 * itself on success. Each setStatus call replaces the previous child, so statuses can be set in
 * any order. Data of the matching type sets text, icon, button label and background, and data of
 * any other type is skipped by the safe casts.
 */
package com.nortatra.android.commonres.widget.loading

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.nortatra.android.commonres.R
import io.galvafen.library.mvp.util.UIUtils
import io.library.android.loading.Gloading

class GlobalLoadingStatusView(private val holder: Gloading.Holder) : FrameLayout(holder.context) {

    companion object {
        const val STATUS_LOADING: Int = 1
        const val STATUS_SUCCESS: Int = 2
        const val STATUS_RETRY: Int = 3
        const val STATUS_EMPTY: Int = 4
    }

    /**
     * Read once at construction, so later clicks use the callback the holder had at that time.
     */
    private val mContext: Context = holder.context
    private val mClickCallBack = holder.statusClick

    init {
        setBackgroundColor(UIUtils.getColor(R.color.bg_content))
    }

    /**
     * 设置状态
     */
    fun setStatus(status: Int, data: Any? = null) {
        var isShow = true
        // Clearing first keeps a single state view as the only child; without it, views from
        // earlier calls would stack up.
        removeAllViews()
        when (status) {
            STATUS_LOADING -> {
                val loadingView = CommonBigLoadingView(mContext)
                (data as? CommonLoadingData)?.let {
                    loadingView.configure(it.loadingContent)
                    // A color from data stays in place for later statuses, because only init sets
                    // the default background.
                    it.bgColor?.let { setBackgroundColor(it) }
                }
                loadingView.setOnClickListener {
                    mClickCallBack?.clickWithStatus(status)
                }
                addView(loadingView)
            }
            STATUS_SUCCESS -> {
                // No child is added, and the view is set to GONE below.
                isShow = false
            }
            STATUS_EMPTY -> {
                val emptyView = CommonBigEmptyView(mContext)
                (data as? CommonEmptyData)?.let {
                    emptyView.configure(it.emptyContent,it.emptyIcon,it.btnLabel,
                        it.listener ?: mClickCallBack?.let { callBack -> { callBack.clickWithStatus(status) } })
                    it.bgColor?.let { setBackgroundColor(it) }
                }
                addView(emptyView)
            }
            STATUS_RETRY -> {
                val retryView = CommonBigRetryView(mContext)
                (data as? CommonRetryData)?.let {
                    // The data's own listener comes first. The holder's callback receives the
                    // status so retry and empty clicks can be told apart.
                    retryView.configure(it.retryContent,it.retryIcon,it.btnLabel,
                        it.listener ?: mClickCallBack?.let { callBack -> { callBack.clickWithStatus(status) } })
                    it.bgColor?.let { setBackgroundColor(it) }
                }
                addView(retryView)
            }
        }
        // An unknown status adds no child but still leaves the view visible, showing only its
        // background.
        visibility = if (isShow) View.VISIBLE else View.GONE
    }

}
