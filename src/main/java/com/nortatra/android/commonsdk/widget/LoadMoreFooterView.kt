/*
 * A list footer that shows at most one of three inflated containers, chosen by LoadMoreState. Each
 * constructor inflates the same layout into the view, binds the containers and hides them, so a
 * new footer shows nothing and currentLoadMoreState is null. changeLoadMoreState records the state
 * and switches visibility. In the error state it attaches a click handler that reads
 * reloadListener when the click happens, so setReloadListener works whether it is called before or
 * after the state change.
 */
package com.nortatra.android.commonsdk.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.nortatra.android.commonsdk.R

class LoadMoreFooterView : LinearLayout {
    private val loadMoreDoingContainer:LinearLayout
    private val noMoreDataContainer: LinearLayout
    private val reloadMoreContainer: LinearLayout
    /**
     * This stays null until the first changeLoadMoreState call, and hideAllViews does not reset
     * it.
     */
    var currentLoadMoreState:LoadMoreState? = null
        private set


    constructor (context: Context) : super(context) {
        View.inflate(this.context, R.layout.com_view_loadmore_footer,this)
        loadMoreDoingContainer= findViewById(R.id.loadMoreDoingContainer)
        noMoreDataContainer =findViewById(R.id.noMoreDataContainer)
        reloadMoreContainer =findViewById(R.id.reloadMoreContainer)
        hideAllViews()
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        View.inflate(this.context, R.layout.com_view_loadmore_footer,this)
        loadMoreDoingContainer= findViewById(R.id.loadMoreDoingContainer)
        noMoreDataContainer =findViewById(R.id.noMoreDataContainer)
        reloadMoreContainer =findViewById(R.id.reloadMoreContainer)
        hideAllViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        View.inflate(this.context, R.layout.com_view_loadmore_footer,this)
        loadMoreDoingContainer= findViewById(R.id.loadMoreDoingContainer)
        noMoreDataContainer =findViewById(R.id.noMoreDataContainer)
        reloadMoreContainer =findViewById(R.id.reloadMoreContainer)
        hideAllViews()
    }

    /**
     * This initializer runs before any secondary constructor body, so the field is already null
     * when hideAllViews is called during construction.
     */
    private var reloadListener:OnClickListener? = null
    fun changeLoadMoreState(state: LoadMoreState){
        currentLoadMoreState = state
        when(state){
            LoadMoreState.doing -> {
                loadMoreDoingContainer.visibility = View.VISIBLE
                noMoreDataContainer.visibility = View.GONE
                reloadMoreContainer.visibility = View.GONE
            }

            // The view looks the same as after hideAllViews, but the done state is recorded.
            LoadMoreState.done ->{
                loadMoreDoingContainer.visibility = View.GONE
                noMoreDataContainer.visibility = View.GONE
                reloadMoreContainer.visibility = View.GONE
            }

            LoadMoreState.error ->{
                loadMoreDoingContainer.visibility = View.GONE
                noMoreDataContainer.visibility = View.GONE
                reloadMoreContainer.visibility = View.VISIBLE
                // The handler is set again on every entry into error. It stays attached after
                // other states, but the container is then GONE and cannot be clicked.
                reloadMoreContainer.setOnClickListener{
                    reloadListener?.onClick(it)
                }
            }

            LoadMoreState.noMore ->{
                loadMoreDoingContainer.visibility = View.GONE
                noMoreDataContainer.visibility = View.VISIBLE
                reloadMoreContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Changes visibility only; currentLoadMoreState keeps its previous value.
     */
    fun hideAllViews(){
        loadMoreDoingContainer.visibility = View.GONE
        noMoreDataContainer.visibility = View.GONE
        reloadMoreContainer.visibility = View.GONE
    }


    /**
     * Replaces any earlier listener, and takes effect on the next click of the reload container.
     */
    fun setReloadListener(listener:OnClickListener){
        reloadListener = listener
    }



}
