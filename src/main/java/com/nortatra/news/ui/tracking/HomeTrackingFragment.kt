/*
 * Drives the followed-content tab: it checks whether the signed-in user follows anything, then
 * lists digests from followed authors and channels, with pull-to-refresh and paged load-more.
 * checkUserHasAddFollows chooses between the empty-state view and the content view, and when
 * follows exist it calls syncTrackingArticles for page 1. Tapping the tracking label loads the
 * full follow list into chooseableOptions and shows a bottom-sheet picker. The pick is stored in
 * chooseFollowData, which both the query builder and the header labels read. currentPage is shared
 * by refresh, load-more, retry and the picker, and each of them resets or moves it before
 * requesting.
 */
package com.nortatra.news.ui.tracking

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Lifecycle

import com.com.mc.view.ptr.PtrFrameLayout
import com.com.mc.view.ptr.PtrDefaultHandler2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.nortatra.android.commonsdk.ext.clickWithTrigger
import com.nortatra.android.commonsdk.util.AppLanguageHelper
import com.nortatra.android.commonsdk.util.RxLifecycleUtils
import com.nortatra.android.commonsdk.widget.loading.CommonBigLoadingView
import com.nortatra.android.commonsdk.widget.loading.CommonBigRetryView
import com.nortatra.news.R
import com.nortatra.news.app.AppContext
import com.nortatra.news.app.AppPreference
import com.nortatra.news.app.api.APIClient
import com.nortatra.news.arms.mvvm.BaseMVVMFragment
import com.nortatra.news.databinding.FragmentHomeTrackingBinding
import com.nortatra.news.dto.FailureDTO
import com.nortatra.news.entity.Digests
import com.nortatra.news.entity.FollowContentType
import com.nortatra.news.entity.FollowData
import com.nortatra.news.entity.ResultsPageableResponse
import com.nortatra.news.entity.TrackingEvent
import com.nortatra.news.event.BusEvent
import com.nortatra.news.event.BusProvider
import com.nortatra.news.ui.adapter.LQRDigestsListAdapter
import com.nortatra.news.ui.article.RelatedArticleListActivity
import com.nortatra.news.ui.author.TrackingAuthorCardInfoActivity
import com.nortatra.news.util.CommonUtils
import com.nortatra.news.util.GAHelper
import com.nortatra.news.util.LoadingHelper
import com.nortatra.news.util.TrackingUnreadHelper
import com.nortatra.news.util.retry.LoadingAndRetryManager
import com.nortatra.news.util.retry.OnLoadingAndRetryListener
import com.nortatra.news.util.rxjava.ApiObserver
import com.nortatra.news.util.rxjava.RetryWithDelay
import com.nortatra.news.util.rxjava.RxUtils

import com.velvirex.adapter.LQRAdapterForRecyclerView
import com.velvirex.adapter.LQRViewHolderForRecyclerView
import io.library.android.recyclerview.LQRRecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers

import org.greenrobot.eventbus.Subscribe

class HomeTrackingFragment : BaseMVVMFragment<FragmentHomeTrackingBinding>() {

    /**
     * Swaps contentView between loading, retry and content layouts. It is assigned in
     * initListener, so checkUserHasAddFollows and syncTrackingArticles may only run after that.
     */
    lateinit var loadingAndRetryManager: LoadingAndRetryManager

    /**
     * Page that syncTrackingArticles requests next. It is reset to 1 on refresh, on a new pick and
     * on the refresh event. Load-more raises it before requesting and a failed load-more lowers it
     * again, so after a failed page 2 it is back at 1 and the next pull asks for page 2 again.
     */
    var currentPage = 1


    /**
     * Created in initView and filled only by syncTrackingArticles: page 1 replaces its data and
     * later pages append to it.
     */
    lateinit var digestsListAdapter: LQRDigestsListAdapter


    override fun initData() {
    }

    override fun initListener() {
        // The retry layout reloads articles at the current page with the full-screen loader. It
        // only appears after a page-1 failure, so in practice this repeats page 1.
        loadingAndRetryManager = LoadingAndRetryManager.generate(binding.contentView, object : OnLoadingAndRetryListener {
            override fun generateLoadingLayout(): View {
                return CommonBigLoadingView(mHostContext)
            }

            override fun generateRetryLayout(): View {
                return CommonBigRetryView(mHostContext).apply {
                    configure {
                        syncTrackingArticles(true, false)
                    }
                }
            }
        })
        loadingAndRetryManager.showContent()

        // Shown when the follow-list check fails; its retry runs the whole check again, not just
        // the article load.
        binding.userFollowsRetryView.apply {
            configure {
                checkUserHasAddFollows()
            }
        }
        // Tapping the header label fetches the follow list and then opens the picker.
        binding.trackingLabel.clickWithTrigger {
            syncGetUserFollows()
        }
        binding.moreTrackingLabel.clickWithTrigger {
            // Does nothing with no pick or with the all option; updateMoreTrackingLabel keeps this
            // label invisible in those cases.
            chooseFollowData?.let { data ->
                when (data.content_type?.model) {
                    "author" -> {
                        data.author?.let {
                            GAHelper.trackUserAction("TAP_AUTHOR_FOLLOWS", it.slug, null, it.uuid)
                            // Sets isFollowed on the author object before it goes into the intent,
                            // so the opened screen receives it as followed.
                            it.isFollowed = true
                            startActivity(
                                Intent(mHostContext, TrackingAuthorCardInfoActivity::class.java)
                                    .putExtra("author", data.author).putExtra("author_slug", it.slug)
                            )
                        }
                    }
                    "channel" -> {
                        GAHelper.trackUserAction("TAP_CHANNEL_FOLLOWS", data.channel?.slug, null, data.channel?.uuid)
                        startActivity(
                            Intent(mHostContext, RelatedArticleListActivity::class.java).putExtra(
                                "tracking_channel",
                                data.channel
                            )
                        )
                    }
                }
            }
        }
        binding.goTrackingPreview.clickWithTrigger {
            // A logged-out user who opens the preview by hand has the first-open flag cleared, so
            // checkUserHasAddFollows will not open the same screen again by itself.
            if (AppContext.getInstance().isLogined().not() && AppPreference.isFirstOpenTrackingTab()) {
                AppPreference.setNotFirstOpenTrackingTab()
            }
            startActivity(Intent(mHostContext, TrackingChoosePreviewActivity::class.java))
        }
        binding.ptrList.ptrHandler = object : PtrDefaultHandler2() {
            // The page is raised before the request; dealError lowers it again if the request
            // fails.
            override fun onLoadMoreBegin(ptrFrame: PtrFrameLayout?) {
                currentPage++
                syncTrackingArticles(false, true)
            }

            override fun onRefreshBegin(pullToRefreshLayout: PtrFrameLayout?) {
                // Refresh restarts at page 1 with showLoading false, relying on the pull header
                // instead of the full-screen loader.
                currentPage = 1
                syncTrackingArticles(false, false)
            }

        }

    }

    /**
     * The current pick, null until the user picks or the refresh event sets the all option. Null,
     * the all option and any model other than author or channel are all handled as all, both in
     * the query and in the labels.
     */
    var chooseFollowData: FollowData? = null

    /**
     * Loads the first page of up to 300 follows only to decide which view to show. No follows
     * means the empty-state view, plus the preview screen on the first visit unless ignore is
     * true. Any follows means the content view and a page-1 article load.
     */
    private fun checkUserHasAddFollows(ignore: Boolean = false) {
        APIClient.getInstance().contentService.getUserFollowList(AppLanguageHelper.getApiLangParam(), 1, 300)
            .compose(RxUtils.networkRequest()).retryWhen(RetryWithDelay(3, 1000))
            .doOnSubscribe {
                binding.userFollowsRetryView.visibility = View.GONE
                loadingAndRetryManager.showLoading()
            }
            .subscribeOn(AndroidSchedulers.mainThread()).`as`(
                RxLifecycleUtils.bindUntilEvent(this@HomeTrackingFragment, Lifecycle.Event.ON_DESTROY)
            )
            .subscribe(object : ApiObserver<ResultsPageableResponse<FollowData>>() {

                // On failure the content layout stays and the inline retry view is shown instead
                // of the full-screen retry.
                override fun dealError(dto: FailureDTO?) {
                    super.dealError(dto)
                    LoadingHelper.hideLoading()
                    loadingAndRetryManager.showContent()
                    binding.userFollowsRetryView.visibility = View.VISIBLE
                }

                override fun success(apiResponse: ResultsPageableResponse<FollowData>) {
                    LoadingHelper.hideLoading()
                    loadingAndRetryManager.showContent()
                    val data = apiResponse.results ?: ArrayList()
                    if (data.isEmpty()) {
                        // The flag is cleared before opening, so the preview screen opens
                        // automatically at most once.
                        if (AppPreference.isFirstOpenTrackingTab() && ignore.not()) {
                            AppPreference.setNotFirstOpenTrackingTab()
                            startActivity(Intent(mHostContext, TrackingChoosePreviewActivity::class.java))
                        }

                        binding.noneTrackingView.visibility = View.VISIBLE
                        binding.contentView.visibility = View.GONE
                    } else {
                        binding.noneTrackingView.visibility = View.GONE
                        binding.contentView.visibility = View.VISIBLE
                        // Reloads with whatever pick and page are current;
                        // onRefreshTrackingHomeEvent resets both before it calls here.
                        syncTrackingArticles(true, false)
                    }
                }

            })
    }

    /**
     * Marker model for the all option; the dialog's ITEM_ALL branch and the query builder compare
     * against it.
     */
    val ITEM_ALL = "cc_all"

    // Option that shows articles from all followed items
    private val ITEM_OPTION_ALL: FollowData by lazy {
        // lazy yields one shared instance, reused each time the picker list is rebuilt and when
        // the refresh event resets the pick.
        FollowData(ITEM_ALL, FollowContentType("", ITEM_ALL), null, null, false)
    }


    /**
     * Picker entries rebuilt by syncGetUserFollows: index 0 is the all option, followed by the
     * server's follows in the order received. Dialog positions index straight into this list.
     */
    private val chooseableOptions = ArrayList<FollowData>()

    private fun dealwithChoosabelOptions() {
        // Never empty when reached from syncGetUserFollows, which always adds the all option
        // first.
        if (chooseableOptions.isEmpty()) {
            return
        }
        showTrackingArticleChoiceDialog(mHostContext, chooseableOptions) {
            // Any pick, including the already-current one, resets to page 1 and reloads with the
            // full-screen loader.
            chooseFollowData = chooseableOptions[it]
            updateMoreTrackingLabel()
            currentPage = 1
            syncTrackingArticles(true, false)
        }
    }

    /**
     * Shows list in a bottom sheet, passes the tapped position to callback and then dismisses. An
     * empty list shows emptyView and sets no adapter, so callback cannot fire.
     */
    private fun showTrackingArticleChoiceDialog(
        context: Context,
        list: List<FollowData>,
        callback: (Int) -> Unit
    ) {
        val dialog = BottomSheetDialog(context)
        val view = LayoutInflater.from(context).inflate(R.layout.view_bottom_dialog_tracking_article, null)

        val emptyView = view.findViewById<View>(R.id.emptyView)
        if (list.isEmpty()) {
            emptyView.visibility = View.VISIBLE
        } else {
            val rvChoice = view.findViewById<LQRRecyclerView>(R.id.rvChoice)
            val adapter = object : LQRAdapterForRecyclerView<FollowData>(
                context, list,
                R.layout.rv_item_bottom_dialog_tracking_article
            ) {
                override fun convert(holder: LQRViewHolderForRecyclerView, t: FollowData, position: Int) {
                    val titleLabel = holder.getView(R.id.titleLabel) as TextView
                    when (t.content_type?.model) {
                        "author" -> {
                            titleLabel.text = t.author?.name ?: ""
                        }
                        "channel" -> {
                            titleLabel.text = t.channel?.name ?: ""
                        }
                        ITEM_ALL -> {
                            titleLabel.setText(R.string.cc_all)
                        }
                        else -> {
                            titleLabel.text = ""
                        }
                    }
                    // Highlights the entry whose object_id equals the current pick's; with no
                    // pick, no entry is highlighted.
                    if (t.object_id == chooseFollowData?.object_id) {
                        holder.setTextColorRes(R.id.titleLabel, R.color.common_blue)
                    } else {
                        holder.setTextColorRes(R.id.titleLabel, R.color.primary_content_light)
                    }

                    // The unread dot reflects each item's unread flag as fetched.
                    holder.getView<View>(R.id.unreadDotView).visibility = if (t.unread) View.VISIBLE else View.GONE
                }
            }
            rvChoice.adapter = adapter
            // callback gets the item's position in list; dealwithChoosabelOptions indexes
            // chooseableOptions with it, which is the same list it passed in.
            adapter.setOnItemClickListener { helper, parent, itemView, position ->
                callback(position)
                dialog.dismiss()
            }

        }
        dialog.setContentView(view)
        try {
            // The sheet gives view a parent only once setContentView has run. The cast throws if
            // the parent is null or not a ViewGroup; that is caught, and the dialog still shows
            // with its default background.
            val parent = view.parent as ViewGroup
            parent.setBackgroundResource(android.R.color.transparent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dialog.show()
    }


    /**
     * Fetches up to 1000 follows behind a blocking loader, marks all tracking as read, rebuilds
     * chooseableOptions and opens the picker. On failure it only hides the loader.
     */
    private fun syncGetUserFollows() {
        APIClient.getInstance().contentService.getUserFollowList(AppLanguageHelper.getApiLangParam(), 1, 1000)
            .compose(RxUtils.networkRequest()).retryWhen(RetryWithDelay(3, 1000))
            .doOnSubscribe {
                LoadingHelper.showLoading(mHostContext)
            }
            .subscribeOn(AndroidSchedulers.mainThread()).`as`(
                RxLifecycleUtils.bindUntilEvent(this@HomeTrackingFragment, Lifecycle.Event.ON_DESTROY)
            )
            .subscribe(object : ApiObserver<ResultsPageableResponse<FollowData>>() {
                override fun dealError(dto: FailureDTO?) {
                    super.dealError(dto)
                    LoadingHelper.hideLoading()
                }

                override fun success(apiResponse: ResultsPageableResponse<FollowData>) {
                    LoadingHelper.hideLoading()
                    // The completion callback posts UpdateTrackingUnreadEvent on the bus for other
                    // subscribers.
                    TrackingUnreadHelper.markAllTrackingRead(this@HomeTrackingFragment) {
                        BusProvider.getInstance().post(BusEvent.UpdateTrackingUnreadEvent())
                    }

                    val choosableAuthors = apiResponse.results ?: ArrayList()
                    chooseableOptions.clear()
                    chooseableOptions.add(0, ITEM_OPTION_ALL)
                    chooseableOptions.addAll(choosableAuthors)
                    dealwithChoosabelOptions()
                }

            })
    }


    /**
     * Requests one page of digests for the current pick. showLoading shows the full-screen loader;
     * loadMore shows the list footer and makes a failure undo the page increment.
     */
    fun syncTrackingArticles(showLoading: Boolean, loadMore: Boolean) {
        if (showLoading) {
            loadingAndRetryManager.showLoading()
        }
        if (loadMore) {
            binding.rvList.loadMoreDoing()
        }
        // Example: a channel pick with slug news at page 2 sends content_type=channel, slug=news,
        // language, page=2 and page_size=25. A channel pick without a channel object sends an
        // empty slug. The all option, no pick and any other model send only language, page and
        // page_size, so both inner branches below build the same map.
        val model = chooseFollowData?.content_type?.model
        val query = if (model == "channel") {
            mapOf(
                "content_type" to "channel",
                "slug" to (chooseFollowData?.channel?.slug ?: ""),
                "language" to AppLanguageHelper.getApiLangParam(),
                "page" to currentPage.toString(),
                "page_size" to "25"
            )
        } else if (model == "author") {
            mapOf(
                "content_type" to "author",
                "slug" to (chooseFollowData?.author?.slug ?: ""),
                "language" to AppLanguageHelper.getApiLangParam(),
                "page" to currentPage.toString(),
                "page_size" to "25"
            )
        } else {
            if (model == ITEM_ALL) {
                mapOf(
                    "language" to AppLanguageHelper.getApiLangParam(),
                    "page" to currentPage.toString(),
                    "page_size" to "25"
                )
            } else {
                mapOf(
                    "language" to AppLanguageHelper.getApiLangParam(),
                    "page" to currentPage.toString(),
                    "page_size" to "25"
                )
            }
        }
        APIClient.getInstance().contentService.getUserFollowDigestsList(query)
            .compose(RxUtils.networkRequest()).retryWhen(RetryWithDelay(3, 1000))
            .`as`(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
            .subscribe(object : ApiObserver<ResultsPageableResponse<Digests>>() {
                override fun dealError(dto: FailureDTO?) {
                    super.dealError(dto)
                    // refreshComplete runs on every outcome, so the pull header never stays open.
                    binding.ptrList.refreshComplete()
                    if (loadMore) {
                        binding.rvList.loadMoreDone()
                    }
                    // Only a page-1 failure swaps the list for the retry layout; a failed later
                    // page keeps the items already loaded. This check runs before the decrement
                    // below.
                    if (currentPage == 1) {
                        loadingAndRetryManager.showRetry()
                    }
                    if (loadMore) {
                        // Example: load-more moved the page to 3 and failed, so it returns to 2
                        // and the next load-more asks for 3 again.
                        currentPage--
                    }
                }

                override fun success(apiResponse: ResultsPageableResponse<Digests>) {
                    if (loadMore) {
                        binding.rvList.loadMoreDone()
                    }
                    binding.ptrList.refreshComplete()
                    loadingAndRetryManager.showContent()
                    // Page 1 replaces the list, and an empty page clears the adapter and shows
                    // trackingArticlesEmptyView. Later pages append, and load-more stops when a
                    // page is empty or hasMoreData is false.
                    if (currentPage == 1) {
                        if (apiResponse.isEmptyData()) {
                            binding.trackingArticlesEmptyView.visibility = View.VISIBLE
                            digestsListAdapter.setData(null)
                        } else {
                            binding.trackingArticlesEmptyView.visibility = View.GONE
                            // The adapter is handed the full navigation channel list before the
                            // new page is set.
                            digestsListAdapter.findContextChannel(
                                null,
                                AppContext.getInstance().findAllNavChannelWithChannelsList()
                            )
                            digestsListAdapter.setData(apiResponse.pageableData)
                        }
                    } else {
                        if (apiResponse.isEmptyData()) {
                            binding.rvList.noMoreData()
                        } else {
                            digestsListAdapter.addMoreData(apiResponse.pageableData)
                            if (!apiResponse.hasMoreData) {
                                binding.rvList.noMoreData()
                            }
                        }
                    }

                }

            })
    }

    /**
     * Brings the header in line with chooseFollowData and records author and channel picks through
     * GAHelper. For all or no pick, moreTrackingLabel becomes INVISIBLE: it keeps its space, and
     * its click handler has nothing to open.
     */
    private fun updateMoreTrackingLabel() {
        val model = chooseFollowData?.content_type?.model
        when (model) {
            "author" -> {
                val slug = chooseFollowData?.author?.slug
                val uuid = chooseFollowData?.author?.uuid
                GAHelper.trackUserAction("TAP_VIEW_FOLLOWS_AUTHOR_ARTICLES", slug, null, uuid)
                binding.moreTrackingLabel.visibility = View.VISIBLE
                binding.moreTrackingLabel.setText(R.string.tracking_author_home)
                binding.trackingLabel.text = chooseFollowData?.author?.name ?: ""
            }
            "channel" -> {
                val slug = chooseFollowData?.channel?.slug
                val uuid = chooseFollowData?.channel?.uuid
                GAHelper.trackUserAction("TAP_VIEW_FOLLOWS_CHANNEL_ARTICLES", slug, null, uuid)
                binding.moreTrackingLabel.visibility = View.VISIBLE
                binding.moreTrackingLabel.setText(R.string.tracking_topic_home)
                binding.trackingLabel.text = chooseFollowData?.channel?.name ?: ""
            }
            else -> {
                binding.trackingLabel.setText(R.string.cc_all)
                binding.moreTrackingLabel.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Creates the digestsListAdapter that syncTrackingArticles needs. The list gets the adapter's
     * header-and-footer wrapper so the load-more footer can show.
     */
    override fun initView(view: View) {
        CommonUtils.setAppBarShadow(mHostContext, view.findViewById(R.id.title_bar))
        digestsListAdapter = LQRDigestsListAdapter(mHostContext)
        digestsListAdapter.setHardNormal()
        binding.rvList.initLoadingFooterView(digestsListAdapter)
        binding.rvList.setAdapter(digestsListAdapter.headerAndFooterAdapter)
    }


    /**
     * Login changes: logging in rechecks follows with ignore true, so the preview screen does not
     * open by itself. Logging out hides the content and shows the empty state.
     */
    @Subscribe
    fun onAuthorizationChangeEvent(event: BusEvent.AuthorizationChangeEvent) {
        if (AppContext.getInstance().isLogined()) {
            checkUserHasAddFollows(true)
        } else {
            binding.noneTrackingView.visibility = View.VISIBLE
            binding.contentView.visibility = View.GONE
        }
    }

    /**
     * Resets to page 1 and the all option before rechecking, so the article reload inside
     * checkUserHasAddFollows uses them.
     */
    @Subscribe
    fun onRefreshTrackingHomeEvent(event: TrackingEvent.RefreshTrackingHomeEvent) {
        currentPage = 1
        chooseFollowData = ITEM_OPTION_ALL
        updateMoreTrackingLabel()
        checkUserHasAddFollows()
    }

    /**
     * Only logged-in users trigger a load here. Otherwise only the empty-state view is made
     * visible and contentView is left as it is.
     */
    override fun onVisibleFirst() {
        super.onVisibleFirst()
        if (AppContext.getInstance().isLogined()) {
            checkUserHasAddFollows()
        } else {
            binding.noneTrackingView.visibility = View.VISIBLE
        }
    }

    /**
     * Reports this tab's screen name through GAHelper.
     */
    override fun trackingScreen() {
        GAHelper.trackScreen("FOLLOWS_HOMEPAGE", null, null)
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeTrackingBinding? =
        FragmentHomeTrackingBinding.inflate(layoutInflater, container, false)
}
