/*
 * RecyclerView that adds a LoadMoreFooterView to its adapter's footers and maps each load-more
 * outcome to a footer state. Loading more is enabled at construction. noMoreData switches it off,
 * and nothing in this class switches it back on.
 */
package com.nortatra.android.commonres.widget

import android.content.Context
import android.util.AttributeSet
import com.velvirex.adapter.LQRAdapterForRecyclerView
import io.library.android.recyclerview.LQRRecyclerView

class LoadMoreLQRRecyclerView : LQRRecyclerView {

    /**
     * Built in each constructor and handed to the adapter in initLoadingFooterView.
     */
    val loadMoreFooterView: LoadMoreFooterView

    constructor(context: Context) : super(context) {
        loadMoreFooterView = LoadMoreFooterView(getContext())
        isLoadingMoreEnabled = true
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        loadMoreFooterView = LoadMoreFooterView(getContext())
        isLoadingMoreEnabled = true
    }

    override fun initLoadingFooterView(adapter: LQRAdapterForRecyclerView<*>) {
        adapter.addFooterView(loadMoreFooterView)
    }

    /**
     * Shows the spinner, then scrolls smoothly to the adapter's last position. For example, an
     * adapter with 21 items scrolls to index 20. Without an adapter, no scroll happens.
     */
    fun loadMoreDoing() {
        loadMoreFooterView.changeLoadMoreState(LoadMoreState.doing)
        adapter?.let {
            smoothMoveToPosition(it.itemCount - 1)
        }
    }

    fun loadMoreDone() {
        loadMoreComplete()
        loadMoreFooterView.changeLoadMoreState(LoadMoreState.done)
    }

    fun noMoreData() {
        isLoadingMoreEnabled = false
        loadMoreFooterView.changeLoadMoreState(LoadMoreState.noMore)
    }

    /**
     * Sets the error state before the retry listener. This order works because the footer reads
     * its listener only when the reload container is tapped.
     */
    fun loadMoreError(retryClick: OnClickListener) {
        loadMoreComplete()
        loadMoreFooterView.changeLoadMoreState(LoadMoreState.error)
        loadMoreFooterView.setReloadListener(retryClick)
    }
}
