/*
 * Handles the response for a list of related articles fetched by article tag. Both outcomes first
 * close the pull-to-refresh indicator, and the load-more indicator when loading more. Page 1 sets
 * the title, fills or empties the list and caches the digests under the current tag; later pages
 * append or signal the end. On error, the retry screen appears only for page 1, and a failed
 * load-more lowers currentPage.
 */
package com.nortatra.news.ui.article

import android.text.TextUtils
import android.view.View
import com.nortatra.news.dto.FailureDTO
import com.nortatra.news.dto.HomepageDTO
import com.nortatra.news.util.AppArticleCacheHelper
import com.nortatra.news.util.rxjava.ApiObserver

/**
 * 根据文章标签加载相关文章列表
 */
class SyncArticlesWithArticleSlugObserver(private val loadMore: Boolean, private val activity: RelatedArticleListActivity,
                                          private val refreshUI: Boolean) : ApiObserver<HomepageDTO>() {

    override fun dealError(dto: FailureDTO?) {
        super.dealError(dto)
        activity.binding.ptrList.refreshComplete()
        if (loadMore) {
            activity.binding.rvList.loadMoreDone()
        }
        if (activity.currentPage == 1) {
            activity.loadingAndRetryManager.showRetry()
        }
        //上拉加载更多失败处理，用户动作失败后，需要回复currentPage
        if (loadMore) {
            // For example, a failed load-more of page 3 sets currentPage back to 2.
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
            if (!TextUtils.isEmpty(homepageDTO.name)) {
                activity.binding.topBarTitle.text = homepageDTO.name
            }
            // Only a non-null empty list counts as empty; when refreshUI is false, the empty
            // header and the adapter are left unchanged. A null list takes the else branch.
            if (homepageDTO.digests != null && homepageDTO.digests.isEmpty()) {
                if (refreshUI) {
                    activity.headerEmptyView.visibility = View.VISIBLE
                }
            } else {
                activity.headerEmptyView.visibility = View.GONE
                activity.digestsListAdapter.findContextChannel(null, activity.allNavChannels)
                activity.digestsListAdapter.setData(homepageDTO.digests)
            }
            AppArticleCacheHelper.instance.saveArticleSlugDigestToCache(activity.currentArticleTag, homepageDTO.digests)
        } else { //加载更多
            if (homepageDTO.digests != null && homepageDTO.digests.isEmpty()) {
                activity.binding.rvList.noMoreData()
            } else if (homepageDTO.digests != null && !homepageDTO.digests.isEmpty()) {
                activity.digestsListAdapter.addMoreData(homepageDTO.digests)
            }
        }
    }
}
