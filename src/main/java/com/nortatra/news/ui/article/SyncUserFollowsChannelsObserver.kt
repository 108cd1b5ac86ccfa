/*
 * Handles a pageable digest response for the followed-channel view of RelatedArticleListActivity
 * in the same way as the channel observer. It differs in a few ways: it does not set the title or
 * track the screen, it passes no channel UUID to findContextChannel, and it caches by channelSlug.
 * It also uses the response's hasMoreData flag to end paging. On error it shows retry for page 1
 * and rolls back the page counter after a failed load-more.
 */
package com.nortatra.news.ui.article

import android.view.View
import com.nortatra.news.dto.FailureDTO
import com.nortatra.news.entity.ResultsPageableResponse
import com.nortatra.news.entity.Digests
import com.nortatra.news.util.AppArticleCacheHelper
import com.nortatra.news.util.rxjava.ApiObserver

class SyncUserFollowsChannelsObserver(private val loadMore: Boolean, private val activity: RelatedArticleListActivity, private val refreshUI: Boolean, private val channelSlug: String?) : ApiObserver<ResultsPageableResponse<Digests>>() {
    override fun dealError(dto: FailureDTO?) {
        super.dealError(dto)
        activity.binding.ptrList.refreshComplete()
        if (loadMore) activity.binding.rvList.loadMoreDone()
        if (activity.currentPage == 1) {
            activity.loadingAndRetryManager.showRetry()
        }
        if (loadMore) activity.currentPage -= 1
    }

    override fun success(apiResponse: ResultsPageableResponse<Digests>) {
        if (loadMore) activity.binding.rvList.loadMoreDone()
        activity.loadingAndRetryManager.showContent()
        activity.binding.ptrList.refreshComplete()
        if (activity.currentPage == 1) {
            val channel = apiResponse.channel
            if (channel != null) {
                // The channel is taken only from the first page, so later pages cannot replace
                // activity.currentChannels.
                activity.currentChannels = channel
                activity.updateTrackingChannelStatus()
            }
            if (apiResponse.isEmptyData()) {
                if (refreshUI) activity.headerEmptyView.visibility = View.VISIBLE
            } else {
                activity.headerEmptyView.visibility = View.GONE
                // A null UUID is passed here, unlike the channel observer, so the context channel
                // is looked up without a current channel UUID.
                activity.digestsListAdapter.findContextChannel(null, activity.allNavChannels)
                activity.digestsListAdapter.setData(apiResponse.pageableData)
            }
            // The cache is keyed by the slug given to this observer and is written even when the
            // page is empty.
            AppArticleCacheHelper.instance.saveTrackingChannelDigestsToCache(channelSlug, apiResponse.pageableData)
        } else {
            if (apiResponse.isEmptyData()) {
                activity.binding.rvList.noMoreData()
            } else {
                activity.digestsListAdapter.addMoreData(apiResponse.pageableData)
                // After a non-empty page is appended, a false hasMoreData ends paging straight
                // away, so no request is made for an empty page.
                if (!apiResponse.hasMoreData) activity.binding.rvList.noMoreData()
            }
        }
    }
}
