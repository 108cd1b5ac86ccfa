/*
 * Applies the result of a channel digest request to RelatedArticleListActivity by writing directly
 * to its views, adapter, page counter and channel fields. Page 1 replaces the list, sets the title
 * and current channel, tracks the screen once and caches the digests. Later pages either append to
 * the list or end paging. On failure it closes the refresh and load-more indicators, shows the
 * retry view only for page 1, and steps a load-more page count back.
 */
package com.nortatra.news.ui.article

import android.view.View
import com.nortatra.news.dto.FailureDTO
import com.nortatra.news.dto.HomepageDTO
import com.nortatra.news.util.AppArticleCacheHelper
import com.nortatra.news.util.GAHelper
import com.nortatra.news.util.rxjava.ApiObserver

class SyncChannelArticlesObserver(private val loadMore: Boolean, private val activity: RelatedArticleListActivity, private val refreshUI: Boolean) : ApiObserver<HomepageDTO>() {
    override fun dealError(dto: FailureDTO?) {
        super.dealError(dto)
        activity.binding.ptrList.refreshComplete()
        if (loadMore) activity.binding.rvList.loadMoreDone()
        // A retry view only replaces the screen for the first page, because on later pages the
        // already loaded digests stay visible.
        if (activity.currentPage == 1) {
            activity.loadingAndRetryManager.showRetry()
        }
        // Undoing the page step means the failed page is not counted as loaded.
        if (loadMore) activity.currentPage -= 1
    }

    override fun success(homepageDTO: HomepageDTO) {
        if (loadMore) activity.binding.rvList.loadMoreDone()
        activity.loadingAndRetryManager.showContent()
        activity.binding.ptrList.refreshComplete()
        if (activity.currentPage == 1) {
            val c = homepageDTO.channel
            if (c != null) {
                activity.binding.topBarTitle.text = c.name ?: ""
                activity.currentChannels = c
                activity.updateTrackingChannelStatus()
                // hasTrackingScreen stays true on the activity, so pull-to-refresh reloads of page
                // 1 do not record the screen again.
                if (!activity.hasTrackingScreen) {
                    activity.hasTrackingScreen = true
                    GAHelper.trackScreen("channel/${activity.currentChannels?.slug}", activity.currentChannels?.name, activity.currentChannels?.uuid)
                }
            }
            // Null digests make this check false, so they take the else branch and reach setData
            // as null.
            if (homepageDTO.digests?.isEmpty() == true) {
                // When refreshUI is false, the empty view keeps whatever visibility it already
                // had.
                if (refreshUI) activity.headerEmptyView.visibility = View.VISIBLE
            } else {
                activity.headerEmptyView.visibility = View.GONE
                activity.digestsListAdapter.findContextChannel(activity.currentChannelUUID, activity.allNavChannels)
                activity.digestsListAdapter.setData(homepageDTO.digests)
            }
            // The cache for this channel UUID is overwritten even when the first page is empty or
            // null.
            AppArticleCacheHelper.instance.saveChannelDigestsToCache(activity.currentChannelUUID, homepageDTO.digests)
        } else {
            // Null digests on a later page match neither branch, so the list is neither extended
            // nor marked as finished.
            if (homepageDTO.digests?.isEmpty() == true) {
                activity.binding.rvList.noMoreData()
            } else if (homepageDTO.digests?.isNotEmpty() == true){
                activity.digestsListAdapter.addMoreData(homepageDTO.digests)
            }
        }
    }
}
