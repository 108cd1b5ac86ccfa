/*
 * Shows the authors the user follows as a paged list, with pull-to-refresh, load-more and an
 * unfollow button on each row. Every load goes through syncTrackingAuthors, which asks for 25
 * items on the page held in currentPage. Page 1 replaces the list or switches the screen to its
 * empty or retry view, and later pages are appended. The fields tabAdapter and
 * loadingAndRetryManager are lateinit, so initView and initListener must run before any load.
 * Unfollowing removes the row locally, then either shows the empty view or reloads page 1.
 */
package com.nortatra.news.ui.user_center

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.lifecycle.Lifecycle

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.com.mc.view.ptr.PtrFrameLayout
import com.com.mc.view.ptr.PtrHandler
import com.nortatra.android.commonsdk.ext.clickWithTrigger
import com.nortatra.android.commonsdk.glide.transform.GlideCircleTransform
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
import com.nortatra.news.entity.Author
import com.nortatra.news.entity.FollowData
import com.nortatra.news.entity.ResultsPageableResponse
import com.nortatra.news.entity.TrackingEvent
import com.nortatra.news.event.BusEvent
import com.nortatra.news.event.BusProvider
import com.nortatra.news.ui.author.TrackingAuthorCardInfoActivity
import com.nortatra.news.util.GAHelper
import com.nortatra.news.util.LoadingHelper
import com.nortatra.news.util.retry.LoadingAndRetryManager
import com.nortatra.news.util.retry.OnLoadingAndRetryListener
import com.nortatra.news.util.rxjava.ApiObserver
import com.nortatra.news.util.rxjava.RetryWithDelay
import com.nortatra.news.util.rxjava.RxUtils

import com.velvirex.adapter.LQRAdapterForRecyclerView as BaseRecyclerAdapter
import com.velvirex.adapter.LQRViewHolderForRecyclerView as BaseViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import org.greenrobot.eventbus.Subscribe

import retrofit2.adapter.rxjava2.Result

class MineTrackingAuthorTabFragment : BaseMVVMFragment<FragmentMineTrackingTabBinding>() {

    private lateinit var tabAdapter: TabAdapter

    /**
     * One-based page number shared by refresh, load-more, the bus event and unfollow; a load-more
     * raises it before the request and dealError lowers it again on failure.
     */
    var currentPage = 1

    /**
     * Set in initListener; syncTrackingAuthors and its callbacks use it, so a load started before
     * initListener throws UninitializedPropertyAccessException.
     */
    lateinit var loadingAndRetryManager: LoadingAndRetryManager

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMineTrackingTabBinding? {
        return FragmentMineTrackingTabBinding.inflate(inflater, container, false)
    }

    override fun trackingScreen() {
    }

    override fun initData() {
        // First load uses the full-screen loading view and no load-more footer.
        syncTrackingAuthors(true, false)
    }

    override fun initListener() {

        // 初始化页面管理
        loadingAndRetryManager = LoadingAndRetryManager.generate(
            binding.ptrList,
            object : OnLoadingAndRetryListener {
                override fun generateLoadingLayout(): View {
                    return CommonBigLoadingView(mHostContext)
                }

                override fun generateEmptyLayout(): View {
                    return CommonBigEmptyView(mHostContext)
                }

                override fun generateRetryLayout(): View {
                    val retryView = CommonBigRetryView(mHostContext)
                    // Retry reloads with the full loading view; it keeps currentPage as it is,
                    // which is 1 whenever the retry view was shown.
                    retryView.configure {
                        syncTrackingAuthors(true, false)
                    }
                    return retryView
                }
            })
        loadingAndRetryManager.showContent()

        // 监听上拉加载下拉刷新事件
        binding.ptrList.setPtrHandler(object : PtrHandler {
            override fun onLoadMoreBegin(frame: PtrFrameLayout?) {
                // Example: with page 2 loaded this asks for page 3; if that fails, dealError sets
                // the page back to 2.
                currentPage++
                syncTrackingAuthors(false, true)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                // Refresh resets to page 1 without the full-screen loader; the pull header is
                // cleared by refreshComplete in either callback.
                currentPage = 1
                syncTrackingAuthors(false, false)
            }
        })
    }

    override fun initView(rootView: View) {
        tabAdapter = TabAdapter(mHostContext)
        tabAdapter.addHeaderView(generateHeaderView())
        binding.rvList.initLoadingFooterView(tabAdapter)
        // The RecyclerView gets the wrapping header-and-footer adapter, not tabAdapter itself.
        binding.rvList.setAdapter(tabAdapter.headerAndFooterAdapter)
    }

    @Subscribe
    fun onRefreshAuthorTrackingStateEvent(trackingStateEvent: BusEvent.RefreshAuthorTrackingStateEvent) {
        // Reloads page 1 quietly whenever some other screen reports a change to tracking state.
        currentPage = 1
        syncTrackingAuthors(false, false)
    }

    private fun generateHeaderView(): View {
        // Inflated without a parent, so no parent's layout params are applied to the header's
        // root.
        val headerView = LayoutInflater.from(mHostContext).inflate(R.layout.rv_header_mine_tracking, null)
        headerView.findViewById<View>(R.id.actionBtn).clickWithTrigger {

            GAHelper.trackUserAction("TAP_OPEN_FOLLOWS_PAGE", null, null, null)


            BusProvider.getInstance().post(BusEvent.OpenTrackingTabEvent())
            // Posts the event first, then closes the hosting activity.
            activity?.finish()
        }
        return headerView
    }

    /**
     * showLoading puts up the full-screen loader; showLoadMoreDoing marks the call as a load-more,
     * which drives the footer and the page rollback. The stream is handed to RetryWithDelay(3,
     * 1000) and disposed at ON_DESTROY.
     */
    fun syncTrackingAuthors(showLoading: Boolean, showLoadMoreDoing: Boolean) {
        if (showLoading) loadingAndRetryManager.showLoading()
        if (showLoadMoreDoing) binding.rvList.loadMoreDoing()
        // Turned back on for every request, so paging can start again after a refresh.
        binding.rvList.setLoadingMoreEnabled(true)
        APIClient.getInstance().contentService
            .getUserFollowListByContentType(
                "author",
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
                    // Only a first-page failure replaces the screen with the retry view; a failed
                    // later page leaves the loaded rows in place.
                    if (currentPage == 1) {
                        loadingAndRetryManager.showRetry()
                    }
                    binding.ptrList.refreshComplete()
                    if (showLoadMoreDoing) binding.rvList.loadMoreDone()
                    // Undoes the increment from onLoadMoreBegin so the same page is asked for next
                    // time.
                    if (showLoadMoreDoing) currentPage--
                }

                override fun success(apiResponse: ResultsPageableResponse<FollowData>) {
                    if (showLoadMoreDoing) binding.rvList.loadMoreDone()
                    binding.ptrList.refreshComplete()
                    // Page 1 replaces the whole list, or shows the empty view when the response
                    // has no data.
                    if (currentPage == 1) {
                        if (apiResponse.isEmptyData()) {
                            //没有数据时显示为空页面
                            loadingAndRetryManager.showEmpty()
                        } else {
                            //否则显示内容页
                            loadingAndRetryManager.showContent()
                            tabAdapter.setData(apiResponse.pageableData)
                        }
                    } else {
                        // An empty later page ends paging. A non-empty page is always appended,
                        // and ends paging when hasMoreData is not set.
                        if (apiResponse.isEmptyData()) {
                            binding.rvList.noMoreData()
                        } else {
                            tabAdapter.addMoreData(apiResponse.pageableData)
                            if (!apiResponse.hasMoreData) binding.rvList.noMoreData()
                        }
                    }
                }
            })
    }

    /**
     * Sends the unfollow request and shows a blocking loading dialog when it is subscribed; both
     * outcomes hide that dialog again.
     */
    fun cancelTrackingAuthor(item: Author) {

        GAHelper.trackUserAction("TAP_UNFOLLOW_AUTHOR_MY_FOLLOWS", item.slug, null, item.uuid)


        APIClient.getInstance().contentService
            .issueDeleteFollowChannelOrAuthor("author", item.slug)
            .compose(RxUtils.networkRequest())
            .retryWhen(RetryWithDelay(3, 1000))
            .doOnSubscribe {
                // Runs on the main thread because subscribeOn below sets the subscription to
                // AndroidSchedulers.mainThread.
                LoadingHelper.showLoading(mHostContext)
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .`as`(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
            .subscribe(
                object : ApiObserver<Result<String>>() {

                    override fun dealError(dto: FailureDTO?) {
                        super.dealError(dto)
                        LoadingHelper.hideLoading()
                    }

                    override fun success(apiResponse: Result<String>) {
                        // An HTTP or network error comes as a Result too.
                        if (apiResponse.isError || apiResponse.response()?.isSuccessful != true) return dealError(null)
                        LoadingHelper.hideLoading()
                        // Matches on slug and takes only the first match; if no row matches, there
                        // is no toast, no event and no reload.
                        val findIndex = tabAdapter.data.indexOfFirst {
                            it.author?.slug == item.slug
                        }
                        if (findIndex > -1) {
                            tabAdapter.data.removeAt(findIndex)
                            tabAdapter.notifyItemRemoveWrapper(findIndex)
                            ToastHelper.toastMessage(R.string.already_cancel_tracking)
                            BusProvider.getInstance().post(TrackingEvent.RefreshTrackingHomeEvent())
                            // Example: removing the only row shows the empty view with no request;
                            // with 30 rows over two pages left, page 1 is reloaded and the list
                            // goes back to its first 25.
                            if (tabAdapter.data.isEmpty()) {
                                loadingAndRetryManager.showEmpty()
                            } else {
                                currentPage = 1
                                syncTrackingAuthors(false, false)
                            }
                        }
                    }
                })
    }

    /**
     * Inner class so that rows can call cancelTrackingAuthor and startActivity on the fragment; it
     * starts with an empty mutable list.
     */
    inner class TabAdapter(context: Context) : BaseRecyclerAdapter<FollowData>(
        context, emptyList<FollowData>().toMutableList(), R.layout.rv_item_mine_tracking_author
    ) {

        override fun convert(helper: BaseViewHolder, item: FollowData, position: Int) {
            // Returns before binding anything when the row has no author.
            val author = item.author ?: return

            Glide.with(helper.context)
                .load(author.avatar)
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(CircleCrop(), GlideCircleTransform())
                .into(helper.getView(R.id.ivPic) as ImageView)
            helper.setText(R.id.titleLabel, author.name)
                .setText(R.id.subTitleLabel, author.profile)
            // The listener is set again on every bind, so a recycled view acts on the author it
            // currently shows.
            helper.getView<View>(R.id.actionBtn).clickWithTrigger {
                cancelTrackingAuthor(author)
            }
            helper.itemView.clickWithTrigger {
                // Rows whose author has no slug do not open the detail screen.
                val authorSlug = author.slug ?: return@clickWithTrigger


                GAHelper.trackUserAction("TAP_AUTHOR_MY_FOLLOWS", authorSlug, null, author.uuid)


                // Marks the author as followed before sending it as an extra, since every row in
                // this list is an author the user follows.
                author.setFollowed(true)
                startActivity(
                    Intent(mHostContext, TrackingAuthorCardInfoActivity::class.java)
                        .putExtra("author", author).putExtra("author_slug", authorSlug)
                )
            }
        }

    }

}
