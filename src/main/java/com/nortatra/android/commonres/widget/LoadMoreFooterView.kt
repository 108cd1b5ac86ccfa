/*
 * Footer for paged lists that inflates one layout holding three containers: loading, no more data,
 * and reload. It shows at most one of them, chosen by LoadMoreState. changeLoadMoreState records
 * the state and sets the visibilities. In the error state, tapping the reload container forwards
 * to the listener given to setReloadListener. That listener is read at tap time, so it may be set
 * after the state change. The done state hides everything, just like hideAllViews.
 */
package com.nortatra.android.commonres.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.nortatra.android.commonres.R

// This class is used for the footer to support loadMore
class LoadMoreFooterView : LinearLayout {

    /**
     * Stays null until setReloadListener is called. Until then, taps on the reload container do
     * nothing.
     */
    private var reloadListener: OnClickListener? = null
    private val loadMoreDoingContainer: LinearLayout
    private val noMoreDataContainer: LinearLayout
    private val reloadMoreContainer: LinearLayout

    /**
     * All three constructors repeat the same inflate and lookup. A new footer starts with every
     * container hidden and currentLoadMoreState null.
     */
    constructor(context: Context) : super(context) {
        View.inflate(getContext(), R.layout.com_view_loadmore_footer, this)
        loadMoreDoingContainer = findViewById(R.id.loadMoreDoingContainer)
        noMoreDataContainer = findViewById(R.id.noMoreDataContainer)
        reloadMoreContainer = findViewById(R.id.reloadMoreContainer)
        hideAllViews()
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        View.inflate(getContext(), R.layout.com_view_loadmore_footer, this)
        loadMoreDoingContainer = findViewById(R.id.loadMoreDoingContainer)
        noMoreDataContainer = findViewById(R.id.noMoreDataContainer)
        reloadMoreContainer = findViewById(R.id.reloadMoreContainer)
        hideAllViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(getContext(), R.layout.com_view_loadmore_footer, this)
        loadMoreDoingContainer = findViewById(R.id.loadMoreDoingContainer)
        noMoreDataContainer = findViewById(R.id.noMoreDataContainer)
        reloadMoreContainer = findViewById(R.id.reloadMoreContainer)
        hideAllViews()
    }

    /**
     * Null until the first changeLoadMoreState call. hideAllViews changes visibility only and does
     * not reset this value.
     */
    var currentLoadMoreState: LoadMoreState? = null
        private set

    /**
     * You should set the reload handler to rebuild the page properly.
     * @param listener
     */
    fun setReloadListener(listener: OnClickListener) {
        this.reloadListener = listener
    }

    fun hideAllViews() {
        loadMoreDoingContainer.visibility = View.GONE
        noMoreDataContainer.visibility = View.GONE
        reloadMoreContainer.visibility = View.GONE
    }

    fun changeLoadMoreState(state: LoadMoreState) {
        currentLoadMoreState = state
        when (state) {
            LoadMoreState.doing -> {
                loadMoreDoingContainer.visibility = View.VISIBLE
                noMoreDataContainer.visibility = View.GONE
                reloadMoreContainer.visibility = View.GONE
            }
            LoadMoreState.done -> {
                loadMoreDoingContainer.visibility = View.GONE
                noMoreDataContainer.visibility = View.GONE
                reloadMoreContainer.visibility = View.GONE
            }
            LoadMoreState.error -> {
                loadMoreDoingContainer.visibility = View.GONE
                noMoreDataContainer.visibility = View.GONE
                reloadMoreContainer.visibility = View.VISIBLE

                // The click listener is reinstalled on every error state. It looks up
                // reloadListener only when a tap happens.
                reloadMoreContainer.setOnClickListener { v ->
                    reloadListener?.onClick(v)
                }
            }
            LoadMoreState.noMore -> {
                loadMoreDoingContainer.visibility = View.GONE
                noMoreDataContainer.visibility = View.VISIBLE
                reloadMoreContainer.visibility = View.GONE
            }
        }
    }
}
