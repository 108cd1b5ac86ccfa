/*
 * A LQRRecyclerView that owns a LoadMoreFooterView and steps it through the load-more cycle. The
 * footer only appears after initLoadingFooterView adds it to a header/footer adapter. Each later
 * call sets the footer state and pairs it with base-class paging control: loadMoreComplete for
 * done and error, setLoadingMoreEnabled(false) for no more data.
 */
package com.nortatra.android.commonsdk.widget

import com.velvirex.adapter.LQRAdapterForRecyclerView as HeaderFooterAdapter
import android.content.Context
import android.util.AttributeSet
import io.library.android.recyclerview.LQRRecyclerView

class LoadMoreLQRRecyclerView  : LQRRecyclerView {

    constructor(context: Context) : super(context) {
        loadMoreFooterView = LoadMoreFooterView(context)
        setLoadingMoreEnabled(true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        loadMoreFooterView = LoadMoreFooterView(context)
        setLoadingMoreEnabled(true)
    }

    /**
     * Created in both constructors, so it exists before any adapter is attached.
     */
    val loadMoreFooterView:LoadMoreFooterView



    fun initLoadingFooterView(adapter: HeaderFooterAdapter<*>){
        adapter.addFooterView(loadMoreFooterView)
    }


    fun loadMoreDoing(){
        loadMoreFooterView.changeLoadMoreState(LoadMoreState.doing)
        adapter?.let{
            // Scrolls toward position itemCount - 1 of whatever adapter is currently set.
            smoothMoveToPosition(it.itemCount -1 )
        }
    }

    fun loadMoreDone(){
        loadMoreComplete()
        loadMoreFooterView.changeLoadMoreState(LoadMoreState.done)
    }

    fun loadMoreError(retryClick:OnClickListener){
        loadMoreComplete()
        loadMoreFooterView.changeLoadMoreState(LoadMoreState.error)
        // The retry listener is set right after the state change; the click handler reads it
        // lazily, so this order is enough.
        loadMoreFooterView.setReloadListener(retryClick)
    }

    fun noMoreData(){
        // Nothing in this class turns load-more back on, so a caller that reuses the list must
        // re-enable it.
        setLoadingMoreEnabled(false)
        loadMoreFooterView.changeLoadMoreState(LoadMoreState.noMore)
    }

}
