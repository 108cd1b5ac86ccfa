/*
 * Handles the response for a channel's article list loaded by channel slug, with the same page-1
 * versus load-more flow as the tag-based observer. Page 1 also stores the returned channel on the
 * activity, updates its tracking status and logs a screen view at most once. Digests are cached
 * under currentChannelSlug whether or not they are empty.
 */
package com.nortatra.news.ui.article

import android.view.View
import com.nortatra.news.dto.FailureDTO
import com.nortatra.news.dto.HomepageDTO
import com.nortatra.news.util.AppArticleCacheHelper
import com.nortatra.news.util.GAHelper
import com.nortatra.news.util.rxjava.ApiObserver

/**
 * 从 Slug 加载频道文章数据
 */
class SyncChannelArticlesWithSlugObserver(private val loadMore: Boolean, private val activity: RelatedArticleListActivity,
                                          private val refreshUI: Boolean) : ApiObserver<HomepageDTO>() {

    override fun dealError(dto: FailureDTO?) {
        super.dealError(dto)
        activity.binding.ptrList.refreshComplete()
        if (loadMore) {
            activity.binding.rvList.loadMoreDone()
        }
        // Only a first-page failure switches to the retry view; a failed load-more does not change
        // the view.
        if (activity.currentPage == 1) {
            activity.loadingAndRetryManager.showRetry()
        }
        //上拉加载更多失败处理，用户动作失败后，需要回复currentPage
        if (loadMore) {
            activity.currentPage = activity.currentPage - 1
        }
    }

    override fun success(homepageDTO: HomepageDTO) {
        if (loadMore) {
            activity.binding.rvList.loadMoreDone()
        }
        activity.loadingAndRetryManager.showContent()
        activity.binding.ptrList.refreshComplete()

        if (activity.currentPage == 1) {
            // The title falls back to an empty string when the channel has no name; a null channel
            // leaves the title and tracking state as they were.
            if (homepageDTO.channel != null) {
                activity.binding.topBarTitle.text = if (homepageDTO.channel.name != null) homepageDTO.channel.name else ""
                activity.currentChannels = homepageDTO.channel
                activity.updateTrackingChannelStatus()
                // hasTrackingScreen gates the screen event, so refreshes and retries do not log
                // the channel again.
                if (!activity.hasTrackingScreen) {
                    activity.hasTrackingScreen = true
                    GAHelper.trackScreen("channel/" + activity.currentChannels?.slug, activity.currentChannels?.name,
                            activity.currentChannels?.uuid)
                }
            }
            if (homepageDTO.digests != null && homepageDTO.digests.isEmpty()) {
                if (refreshUI) {
                    activity.headerEmptyView.visibility = View.VISIBLE
                }
            } else {
                activity.headerEmptyView.visibility = View.GONE
                // Item context is looked up by the slug the activity requested, not by the slug in
                // the response.
                val mTitle = activity.currentChannelSlug
                activity.digestsListAdapter.findContextChannelBySlug(mTitle, activity.allNavChannels)
                activity.digestsListAdapter.setData(homepageDTO.digests)
            }
            AppArticleCacheHelper.instance.saveChannelDigestsToCache(activity.currentChannelSlug, homepageDTO.digests)
        } else { //加载更多
            if (homepageDTO.digests != null && homepageDTO.digests.isEmpty()) {
                activity.binding.rvList.noMoreData()
            } else if (homepageDTO.digests != null && !homepageDTO.digests.isEmpty()) {
                activity.digestsListAdapter.addMoreData(homepageDTO.digests)
            }
        }
    }
}
