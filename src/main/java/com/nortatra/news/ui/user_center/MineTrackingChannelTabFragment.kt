/*
 * Shows the user's followed channels as a paged list with a header button and an unfollow action
 * on each row, and keeps that list in step with bus events. initListener builds the
 * loading/empty/retry state manager and the pull-to-refresh handler, and initData then requests
 * page 1. Because that first request uses the lateinit loadingAndRetryManager, initListener must
 * run before initData. syncTrackingChannels fetches one page for currentPage and either replaces
 * or appends the adapter data. An unfollow deletes the follow on the server first, then removes
 * the row and posts refresh events.
 */
package com.nortatra.news.ui.user_center

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.com.mc.view.ptr.PtrFrameLayout
import com.com.mc.view.ptr.PtrHandler
import com.nortatra.android.commonsdk.ext.clickWithTrigger
import com.nortatra.android.commonsdk.glide.transform.GlideRoundTransform
import com.nortatra.android.commonsdk.util.AppLanguageHelper
import com.nortatra.android.commonsdk.util.RxLifecycleUtils
import com.nortatra.android.commonsdk.util.ToastHelper
import com.nortatra.android.commonsdk.widget.loading.CommonBigEmptyView
import com.nortatra.android.commonsdk.widget.loading.CommonBigLoadingView
import com.nortatra.android.commonsdk.widget.loading.CommonBigRetryView
import com.nortatra.news.R
import com.nortatra.news.app.api.APIClient
import com.nortatra.news.arms.mvvm.BaseMVVMFragment
import com.nortatra.news.databinding.FragmentMineTrackingTabBinding
import com.nortatra.news.dto.FailureDTO
import com.nortatra.news.entity.Channels
import com.nortatra.news.entity.FollowData
import com.nortatra.news.entity.TrackingEvent
import com.nortatra.news.event.BusEvent
import com.nortatra.news.event.BusProvider
import com.nortatra.news.ui.article.RelatedArticleListActivity
import com.nortatra.news.util.GAHelper
import com.nortatra.news.util.LoadingHelper
import com.nortatra.news.util.retry.LoadingAndRetryManager
import com.nortatra.news.util.retry.OnLoadingAndRetryListener
import com.nortatra.news.util.rxjava.ApiObserver
import com.nortatra.news.util.rxjava.RetryWithDelay
import com.nortatra.news.util.rxjava.RxUtils
import com.nortatra.news.entity.ResultsPageableResponse
import com.velvirex.adapter.LQRAdapterForRecyclerView as BaseAdapter
import com.velvirex.adapter.LQRViewHolderForRecyclerView as ViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.Subscribe
import retrofit2.adapter.rxjava2.Result

class MineTrackingChannelTabFragment() :
    BaseMVVMFragment<FragmentMineTrackingTabBinding>() {

    /**
     * 1-based page number shared by refresh and load-more. Refresh resets it to 1, and load-more
     * increments it before the request. A failed load-more decrements it again, so a failure on
     * page 3 leaves it at 2 and the next attempt asks for 3 again.
     */
    private var currentPage = 1
    private lateinit var tabAdapter: TabAdapter
    private lateinit var loadingAndRetryManager: LoadingAndRetryManager

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMineTrackingTabBinding? {
        return FragmentMineTrackingTabBinding.inflate(inflater, container, false)
    }

    /**
     * The header is added before the wrapping adapter is set, so the header, the loading footer
     * and the items all come from headerAndFooterAdapter rather than tabAdapter itself.
     */
    override fun initView(view: View) {
        tabAdapter = TabAdapter(mHostContext)
        val headerView = generateHeaderView()
        tabAdapter.addHeaderView(headerView)
        binding.rvList.initLoadingFooterView(tabAdapter)
        binding.rvList.adapter = tabAdapter.headerAndFooterAdapter
    }

    override fun initData() {
        // Passing isFirstLoad=true shows the full loading view instead of the pull-to-refresh
        // indicator.
        syncTrackingChannels(true, false)
    }

    /**
     * Returns without tracking or calling the API when the channel has no slug, since both the
     * event and the delete request need it.
     */
    private fun cancelTrackingChannel(item: Channels) {
        val slug = item.slug ?: return
        GAHelper.trackUserAction("TAP_UNFOLLOW_CHANNEL_MY_FOLLOWS", slug, null, item.uuid)
        APIClient.getInstance().contentService.issueDeleteFollowChannelOrAuthor("channel", slug)
            .compose(RxUtils.networkRequest())
            .retryWhen(RetryWithDelay(3, 1000))
            .doOnSubscribe {
                // The loading dialog opens on subscribe and is hidden on both the error path and
                // the success path.
                LoadingHelper.showLoading(mHostContext)
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .`as`(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
            .subscribe(object : ApiObserver<Result<String>>() {

                override fun dealError(dto: FailureDTO?) {
                    super.dealError(dto)
                    LoadingHelper.hideLoading()
                }

                override fun success(apiResponse: Result<String>) {
                    // An HTTP or network error comes as a Result too.
                    if (apiResponse.isError || apiResponse.response()?.isSuccessful != true) return dealError(null)
                    LoadingHelper.hideLoading()
                    // The row is found by slug instead of the bound position, because the list can
                    // be refreshed or shifted while the request runs. With no match (for example,
                    // after a refresh already dropped the row), nothing is removed and no toast or
                    // event is sent.
                    val index = tabAdapter.data.indexOfFirst { it.channel?.slug == item.slug }
                    if (index > -1) {
                        tabAdapter.data.removeAt(index)
                        tabAdapter.notifyItemRemoveWrapper(index)
                        ToastHelper.toastMessage(R.string.already_cancel_tracking)

                        // This fragment's own @Subscribe handler also takes this event type, so
                        // receiving it resets to page 1 and reloads the list from the server.
                        BusProvider.getInstance()
                            .post(BusEvent.RefreshChannelTrackingStateEvent(slug, false))
                        //发送刷新追蹤列表的信息
                        BusProvider.getInstance().post(TrackingEvent.RefreshTrackingHomeEvent())
                        //如果列表为空,展示空状态的 View
                        if (tabAdapter.data.isEmpty()) {
                            loadingAndRetryManager.showEmpty()
                        }
                    }
                }
            })
    }

    private fun generateHeaderView(): View {
        val headerView =
            LayoutInflater.from(mHostContext).inflate(R.layout.rv_header_mine_tracking, null)
        val actionBtn: View = headerView.findViewById(R.id.actionBtn)
        actionBtn.clickWithTrigger{
            GAHelper.trackUserAction("TAP_OPEN_FOLLOWS_PAGE", null, null, null)
            BusProvider.getInstance().post(BusEvent.OpenTrackingTabEvent())
            // The open-follows event is posted before the host activity is finished.
            getActivity()?.finish()
        }
        return headerView
    }

    @Subscribe
    fun onRefreshChannelTrackingStateEvent(trackingStateEvent: BusEvent.RefreshChannelTrackingStateEvent){
        currentPage = 1
        syncTrackingChannels(false, false)
    }

    /**
     * 请求追蹤的渠道
     */
    private fun syncTrackingChannels(isFirstLoad: Boolean, isLoadMore: Boolean) {
        // isFirstLoad swaps in the full-screen loading view, while isLoadMore shows the footer
        // spinner; a pull-to-refresh passes both as false.
        if (isFirstLoad) {
            loadingAndRetryManager.showLoading()
        }

        if (isLoadMore) {
            binding. rvList.loadMoreDoing()
        }
        // Load-more is re-enabled on every request, so a noMoreData set by an earlier, shorter
        // list does not persist after a refresh.
        binding.rvList.setLoadingMoreEnabled(true) //加载更多使能

        // 25 items per page; currentPage must already hold the wanted page when this is called.
        APIClient.getInstance().contentService
            .getUserFollowListByContentType(
                "channel",
                AppLanguageHelper.getApiLangParam(),
                currentPage,
                25
            )
            .compose(RxUtils.networkRequest())
            .retryWhen(RetryWithDelay(3, 1000))
            .`as`(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
            .subscribe(object : ApiObserver<ResultsPageableResponse<FollowData>>() {

                override fun dealError(dto: FailureDTO?) {
                    super.dealError(dto)
                    //如果是第一页加载失败,显示Retry状态
                    if (currentPage == 1) {
                        loadingAndRetryManager.showRetry()
                    }

                    // The refresh indicator is stopped on every error, whichever gesture started
                    // the request.
                    binding.ptrList.refreshComplete()
                    if (isLoadMore) {
                        binding.rvList.loadMoreDone()
                    }

                    if (isLoadMore) {
                        currentPage--
                    }

                }

                override fun success(apiResponse: ResultsPageableResponse<FollowData>) {
                    if (isLoadMore) {
                        binding.rvList.loadMoreDone()
                    }

                    binding.ptrList.refreshComplete()

                    // Page 1 replaces all data, either from the first load, a refresh or a bus
                    // event; an empty first page shows the empty view and leaves the old data in
                    // the adapter.
                    if (currentPage == 1) {
                        if (apiResponse.isEmptyData()) {
                            loadingAndRetryManager.showEmpty()
                        } else {
                            loadingAndRetryManager.showContent()
                            tabAdapter.data = apiResponse.pageableData
                        }
                    } else {
                        // Later pages are appended. An empty page, or one whose hasMoreData is
                        // false, switches the footer to its no-more-data state.
                        if (!apiResponse.isEmptyData()) {

                            tabAdapter.addMoreData(apiResponse.pageableData)
                            if (!apiResponse.hasMoreData) {
                                binding.rvList.noMoreData()
                            }
                        } else {
                            binding.rvList.noMoreData()
                        }
                    }
                }
            })
    }


    /**
     * Inner class so that row clicks can reach cancelTrackingChannel and the fragment's
     * startActivity.
     */
    inner  class TabAdapter(context: Context) :
        BaseAdapter<FollowData>(
            context,
            mutableListOf(),
            R.layout.rv_item_mine_tracking_topic
        ) {
        override fun convert(
            helper: ViewHolder,
            item: FollowData,
            position: Int
        ) {
            // A row whose FollowData has no channel returns before anything is bound.
            val trackingChannel = item.channel ?: return

            // cover is preferred and cover_square is the fallback; both are centre-cropped, then
            // rounded with GlideRoundTransform(3).
            if (!TextUtils.isEmpty(trackingChannel.cover)) {
                Glide.with(helper.context)
                    .load(trackingChannel.cover)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .transform(CenterCrop(), GlideRoundTransform(3))
                    .into(helper.getView<ImageView>(R.id.ivPic))
            } else {
                Glide.with(helper.context)
                    .load(trackingChannel.cover_square)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .transform(CenterCrop(), GlideRoundTransform(3))
                    .into(helper.getView<ImageView>(R.id.ivPic))
            }

            helper.setText(R.id.titleLabel, trackingChannel.name)
                .setText(R.id.subTitleLabel, trackingChannel.description ?: "")

            // Listeners are set again on every bind and capture this row's channel, so a recycled
            // view acts on the channel it currently shows.
            helper.getView<View>(R.id.actionBtn).clickWithTrigger{
                cancelTrackingChannel(trackingChannel)
            }

            helper.itemView.clickWithTrigger{
                //统计点击追蹤渠道
                GAHelper.trackUserAction(
                    "TAP_CHANNEL_MY_FOLLOWS",
                    trackingChannel.slug,
                    null,
                    trackingChannel.uuid
                )
                //打开对应的Channel
                startActivity(
                    Intent(
                        mHostContext,
                        RelatedArticleListActivity::class.java
                    ).putExtra(
                        "tracking_channel", trackingChannel
                    )
                )
            }
        }
    }

    override fun trackingScreen() {

    }

    override fun initListener() {

        // The state views wrap ptrList. Retry repeats a first load, and currentPage keeps its
        // value from the failed call, which was 1 since only page-1 failures show this view.
        loadingAndRetryManager = LoadingAndRetryManager.generate(binding.ptrList,
            object : OnLoadingAndRetryListener {
                override fun generateRetryLayout(): View {
                    return CommonBigRetryView(mHostContext).apply {
                        configure {
                            syncTrackingChannels(true, false)
                        }
                    }
                }

                override fun generateEmptyLayout(): View {
                    return CommonBigEmptyView(mHostContext)
                }

                override fun generateLoadingLayout(): View {
                    return CommonBigLoadingView(mHostContext)
                }
            })

        // Content is shown until initData switches to the loading view.
        loadingAndRetryManager.showContent()

        binding.ptrList.setPtrHandler(object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                currentPage = 1
                syncTrackingChannels(false, false)
            }

            override fun onLoadMoreBegin(frame: PtrFrameLayout?) {
                // Incremented before the request; syncTrackingChannels's error path rolls it back
                // when isLoadMore is true.
                currentPage++
                syncTrackingChannels(false, true)
            }
        })
    }

}
