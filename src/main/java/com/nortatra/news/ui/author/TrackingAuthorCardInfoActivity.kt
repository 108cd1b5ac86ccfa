/*
 * Shows an author's profile card above a paged list of that author's digests, and lets the user
 * follow or unfollow the author from either the card or the top bar. The activity reads a slug and
 * an optional Author from its intent. It first fills the list from a local cache when one exists,
 * then refreshes page by page from the network, with pull-to-refresh and load-more driving
 * currentPage. Follow and unfollow requests only post bus events. The @Subscribe handler does the
 * button swap and animation, choosing the card or the top bar by the scroll state recorded in
 * topBarIconShown.
 */
package com.nortatra.news.ui.author

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView

import com.android.arch.context.DFContextPotion
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.com.mc.view.ptr.PtrFrameLayout
import com.com.mc.view.ptr.PtrHandler
import com.nortatra.android.commonsdk.ext.dimenValPxInt
import com.nortatra.android.commonsdk.ext.clickWithTrigger
import com.nortatra.android.commonsdk.glide.transform.GlideCircleTransform
import com.nortatra.android.commonsdk.util.AppLanguageHelper
import com.nortatra.android.commonsdk.util.RxLifecycleUtils
import com.nortatra.android.commonsdk.util.ToastHelper
import com.nortatra.android.commonsdk.widget.loading.CommonBigEmptyView
import com.nortatra.android.commonsdk.widget.loading.CommonBigLoadingView
import com.nortatra.android.commonsdk.widget.loading.CommonBigRetryView
import com.nortatra.news.R
import com.nortatra.news.app.ApiDataHelper
import com.nortatra.news.app.AppContext
import com.nortatra.news.app.api.APIClient
import com.nortatra.news.arms.mvvm.BaseMVVMActivity
import com.nortatra.news.databinding.ActivityAuthorCardInfoBinding
import com.nortatra.news.dto.FailureDTO
import com.nortatra.news.entity.Author
import com.nortatra.news.entity.Digests
import com.nortatra.news.entity.NavChannel
import com.nortatra.news.entity.ResultsPageableResponse
import com.nortatra.news.entity.TrackingEvent
import com.nortatra.news.event.BusEvent
import com.nortatra.news.event.BusProvider
import com.nortatra.news.ui.adapter.LQRDigestsListAdapter
import com.nortatra.news.ui.dialog.LoginDialog
import com.nortatra.news.util.AppArticleCacheHelper
import com.nortatra.news.util.CommonUtils
import com.nortatra.news.util.GAHelper
import com.nortatra.news.util.LoadingHelper
import com.nortatra.news.util.retry.LoadingAndRetryManager
import com.nortatra.news.util.retry.OnLoadingAndRetryListener
import com.nortatra.news.util.rxjava.ApiObserver
import com.nortatra.news.util.rxjava.RetryWithDelay
import com.nortatra.news.util.rxjava.RxUtils
import com.zackratos.ultimatebarx.ultimatebarx.navigationBar

import io.library.android.recyclerview.LQRRecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers

import org.greenrobot.eventbus.Subscribe

class TrackingAuthorCardInfoActivity : BaseMVVMActivity<ActivityAuthorCardInfoBinding>() {

    /**
     * Becomes an empty string when the extra is missing; it is used as-is for cache lookup, list
     * paging, follow and unfollow requests and tracking.
     */
    private val author_slug by lazy {intent.getStringExtra("author_slug") ?: ""}
    /**
     * May be null when no "author" extra was passed. Every read goes through ?. so a missing
     * author yields empty labels, a hidden card and an ignored follow-state event.
     */
    private var trackingAuthor: Author? = null

    private lateinit var authorAvatarView: ImageView
    private lateinit var tvAuthorNameLabel: TextView
    private lateinit var tvAuthorSubTitleLabel: TextView
    private lateinit var tvAuthorProfileLabel: TextView
    private lateinit var postTrackBtn: TextView
    private lateinit var cancelTrackBtn: TextView
    lateinit var headerEmptyView: CommonBigEmptyView

    private lateinit var videoDescLayout: View
    private lateinit var videoDescTitleLabel: TextView
    private lateinit var videoDescSubTitleLabel: TextView
    private lateinit var ivVideoThumb: ImageView
    private lateinit var ivVideoDescIcon: ImageView

    private lateinit var linkFacebook: ImageView
    private lateinit var linkTwitter: ImageView
    private lateinit var linkInstagram: ImageView

    /**
     * Is true while the list is scrolled past the header. onRefreshAuthorTrackingStateEvent uses
     * it to pick which pair of follow buttons, top bar or header card, to animate.
     */
    private var topBarIconShown: Boolean = false

    lateinit var digestsListAdapter: LQRDigestsListAdapter
    /**
     * Starts at 100dp in pixels and is replaced by the header's measured height once the header's
     * global layout listener sees a non-zero size. The scroll listener compares the list offset
     * against it.
     */
    var headerOffsetHeight = DFContextPotion.currentApplication.dimenValPxInt(R.dimen.dp_100)
    /**
     * Is 1-based. Refresh resets it to 1, load-more increments it before the request, and a failed
     * load-more steps it back.
     */
    var currentPage = 1
    lateinit var loadingAndRetryManager: LoadingAndRetryManager
    /**
     * Is passed to the adapter through findContextChannel before each full setData call.
     */
    lateinit var allNavChannels: List<NavChannel>

    /**
     * Needs loadingAndRetryManager, which is assigned only in initListener, so initListener must
     * have run before this.
     */
    override fun initData() {
        allNavChannels = AppContext.getInstance().findAllNavChannelWithChannelsList()
        loadingAndRetryManager.showLoading()
        // A non-empty cache is shown at once and refreshed quietly. Otherwise the loading view
        // stays up and the first page comes from the network.
        AppArticleCacheHelper.instance.restoreTrackingAuthorDigestCacheIfExist(author_slug) { list: List<Digests>? ->
            if (list != null && list.isNotEmpty()) {
                loadingAndRetryManager.showContent()
                digestsListAdapter.findContextChannel(null,allNavChannels)
                digestsListAdapter.setData(list)
                // fromNetwork=false tells the success handler not to wipe the cached rows when the
                // server returns an empty first page.
                syncTrackingAuthorArticles(false, false, false)
            } else {
                // showLoading is already on from the call above, so passing true only repeats it.
                // fromNetwork=true lets an empty first page show the empty view.
                syncTrackingAuthorArticles(true, false, true)
            }
        }
    }

    override fun initListener() {
        binding.ivNavBack.clickWithTrigger {onBackPressed() }
        // Wraps ptrList so loading, retry and content states replace the list area. The retry view
        // reloads from page 1 with the loading view shown, because currentPage is only decremented
        // for load-more.
        loadingAndRetryManager = LoadingAndRetryManager.generate(binding.ptrList, object : OnLoadingAndRetryListener {
            override fun generateLoadingLayout(): View = CommonBigLoadingView(this@TrackingAuthorCardInfoActivity)

            override fun generateRetryLayout(): View = CommonBigRetryView(this@TrackingAuthorCardInfoActivity).apply {
                configure { syncTrackingAuthorArticles(true, false, true) }
            }
        })

        // Content is shown until initData switches to loading.
        loadingAndRetryManager.showContent()


        // Runs on every scroll event and re-applies visibility and scale each time. This also
        // undoes any scale-to-zero left behind by scaleHideView on the buttons that should now be
        // visible.
        binding.rvList.setOnScrollListenerExtension(object : LQRRecyclerView.OnScrollListenerExtension {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val verticalScrollOffset = recyclerView.computeVerticalScrollOffset()
                // Example: with a measured header height of 600px, an offset of 601 moves the
                // follow button and the author's name into the top bar, while 600 or less keeps
                // them on the card.
                if (verticalScrollOffset > headerOffsetHeight) {
                    topBarIconShown = true
                    if (trackingAuthor?.isFollowed == true) {
                        binding.topBarPostTrackBtn.visibility = View.GONE
                        binding.topBarCancalTrackBtn.visibility = View.VISIBLE
                        binding.topBarCancalTrackBtn.scaleX = 1.0f
                        binding.topBarCancalTrackBtn.scaleY = 1.0f
                    } else {
                        binding.topBarPostTrackBtn.visibility = View.VISIBLE
                        binding.topBarCancalTrackBtn.visibility = View.GONE
                        binding.topBarPostTrackBtn.scaleX = 1.0f
                        binding.topBarPostTrackBtn.scaleY = 1.0f
                    }
                    binding.topBarTitle.text = trackingAuthor?.name ?: ""
                } else {
                    // Below the threshold the top-bar controls are hidden and the title cleared,
                    // and only the header card's follow buttons are restored.
                    topBarIconShown = false
                    binding.topBarPostTrackBtn.visibility = View.GONE
                    binding.topBarCancalTrackBtn.visibility = View.GONE
                    binding.topBarTitle.text = ""
                    if (trackingAuthor?.isFollowed == true) {
                        postTrackBtn.visibility = View.GONE
                        cancelTrackBtn.visibility = View.VISIBLE
                        cancelTrackBtn.scaleX = 1.0f
                        cancelTrackBtn.scaleY = 1.0f
                    } else {
                        postTrackBtn.visibility = View.VISIBLE
                        cancelTrackBtn.visibility = View.GONE
                        postTrackBtn.scaleX = 1.0f
                        postTrackBtn.scaleY = 1.0f
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

            }
        })


        // Both top-bar buttons and the card buttons call the same two request methods.
        binding.topBarPostTrackBtn.clickWithTrigger { doTrackingAuthor() }
        binding.topBarCancalTrackBtn.clickWithTrigger { cancelTrackingAuthor() }


        // Pull-to-refresh and load-more share syncTrackingAuthorArticles and differ only in the
        // loadMore flag and how currentPage is set.
        binding.ptrList.setPtrHandler(object : PtrHandler {
            override fun onLoadMoreBegin(frame: PtrFrameLayout?) {
                // The page is advanced before the request. dealError steps it back if the request
                // fails, so the next load-more asks for the same page again.
                currentPage++
                syncTrackingAuthorArticles(false, true, true)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                currentPage = 1
                syncTrackingAuthorArticles(false, false, true)
            }

        })
    }

    /**
     * Builds the adapter with two header views: the author card, then a FrameLayout holding the
     * initially hidden empty view. The empty view therefore sits below the card and above the
     * digests.
     */
    override fun initView() {
        navigationBar {
            transparent()
        }
        CommonUtils.setAppBarShadow(this, findViewById(R.id.top_layout))
        // Must be read before generateHeaderView runs, because that method fills the card from
        // this field and hides the card when it is null.
        trackingAuthor = intent.getParcelableExtra("author") as Author?
        headerEmptyView = CommonBigEmptyView(this).apply {
            visibility = View.GONE
        }
        digestsListAdapter = LQRDigestsListAdapter(this).apply {
            setHardNormal()
        }.apply {
            addHeaderView(generateHeaderView())
            addHeaderView(FrameLayout(this@TrackingAuthorCardInfoActivity).apply {
                addView(headerEmptyView)
            })
        }
        // The RecyclerView gets the adapter's header-and-footer wrapper, not the digest adapter
        // itself, so headers and the loading footer scroll with the rows.
        binding.rvList.initLoadingFooterView(digestsListAdapter)
        binding.rvList.adapter = digestsListAdapter.headerAndFooterAdapter
        // Starts with an empty list until initData supplies cached or network rows.
        digestsListAdapter.setData(listOf())
    }

    /**
     * Inflates the author card, keeps references to its child views in the lateinit fields, fills
     * them and wires the follow buttons. Calling it again would rebind those fields to a fresh,
     * detached header.
     */
    private fun generateHeaderView(): View {

        val headerView = LayoutInflater.from(this).inflate(R.layout.rv_header_tracking_author_info, null)
        val contentView: View = headerView.findViewById(R.id.contentView) as View
        authorAvatarView = headerView.findViewById(R.id.authorAvatarView) as ImageView
        tvAuthorNameLabel = headerView.findViewById(R.id.tvAuthorNameLabel) as TextView
        tvAuthorSubTitleLabel = headerView.findViewById(R.id.tvAuthorSubTitleLabel) as TextView
        tvAuthorProfileLabel = headerView.findViewById(R.id.tvAuthorProfileLabel) as TextView
        postTrackBtn = headerView.findViewById(R.id.postTrackBtn) as TextView
        cancelTrackBtn = headerView.findViewById(R.id.cancelTrackBtn) as TextView

        videoDescLayout = headerView.findViewById(R.id.videoDescLayout) as View
        videoDescTitleLabel = headerView.findViewById(R.id.videoDescTitleLabel) as TextView
        videoDescSubTitleLabel = headerView.findViewById(R.id.videoDescSubTitleLabel) as TextView
        ivVideoThumb = headerView.findViewById(R.id.ivVideoThumb) as ImageView
        ivVideoDescIcon = headerView.findViewById(R.id.ivVideoDescIcon) as ImageView

        linkFacebook = headerView.findViewById(R.id.linkFacebook) as ImageView
        linkTwitter = headerView.findViewById(R.id.linkTwitter) as ImageView
        linkInstagram = headerView.findViewById(R.id.linkInstagram) as ImageView

        // Runs only after every lateinit view field above has been assigned, because it writes to
        // all of them.
        updateTrackingAuthorStatus()

        postTrackBtn.clickWithTrigger { doTrackingAuthor() }
        cancelTrackBtn.clickWithTrigger { cancelTrackingAuthor() }

        // The layout listener is removed as soon as a non-zero size is measured.
        // headerOffsetHeight then holds the real card height instead of the 100dp default.
        headerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            @SuppressLint("ObsoleteSdkInt")
            override fun onGlobalLayout() {
                if (headerView.measuredWidth > 0 && headerView.measuredHeight > 0) {
                    headerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    headerOffsetHeight = headerView.measuredHeight
                }
            }
        })

        // The card body is hidden, but the header view and its empty-view sibling stay in the
        // adapter.
        if (trackingAuthor == null) {
            contentView.visibility = View.GONE
        }
        return headerView
    }

    private fun cancelTrackingAuthor() {
        GAHelper.trackUserAction("TAP_UNFOLLOW_AUTHOR_PAGE", author_slug, null, trackingAuthor?.uuid)
        // subscribeOn(mainThread) placed after doOnSubscribe makes the loading dialog be shown on
        // the main thread. The lifecycle binding drops the subscription at ON_DESTROY.
        APIClient.getInstance().contentService.issueDeleteFollowChannelOrAuthor("author", author_slug)
                .compose(RxUtils.networkRequest())
                .retryWhen(RetryWithDelay(3, 1000))
                .doOnSubscribe {
                    LoadingHelper.showLoading(this@TrackingAuthorCardInfoActivity)
                }.subscribeOn(AndroidSchedulers.mainThread())
                .`as`(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(object : ApiObserver<retrofit2.adapter.rxjava2.Result<String>>() {
                    override fun success(apiResponse: retrofit2.adapter.rxjava2.Result<String>) {
                        // An HTTP or network error comes as a Result too.
                        if (apiResponse.isError || apiResponse.response()?.isSuccessful != true) return dealError(null)
                        LoadingHelper.hideLoading()
                        ToastHelper.toastMessage(R.string.already_cancel_tracking)

                        // The event carries author_slug from the intent, while the handler matches
                        // it against trackingAuthor?.slug. Both must be the same value for the
                        // buttons here to change.
                        BusProvider.getInstance().post(BusEvent.RefreshAuthorTrackingStateEvent(author_slug, false))
                        BusProvider.getInstance().post(TrackingEvent.RefreshTrackingHomeEvent())
                    }

                    // Hides the loading dialog on every failure path, including the Result errors
                    // routed here from success with a null dto.
                    override fun dealError(dto: FailureDTO?) {
                        super.dealError(dto)
                        LoadingHelper.hideLoading()
                    }
                })
    }

    /**
     * Mirror of cancelTrackingAuthor for following. The request body is built from a map of
     * content_type "author" and the slug.
     */
    private fun doTrackingAuthor() {
        // When LoginDialog.show returns true, nothing is tracked or sent and the user must tap
        // again.
        if (LoginDialog.show(this)) {
            return
        }
        GAHelper.trackUserAction("TAP_FOLLOW_AUTHOR_PAGE", author_slug, null, trackingAuthor?.uuid)
        APIClient.getInstance().contentService.issueAddFollowChannelOrAuthor(ApiDataHelper.generateRequestBody(mapOf(
                "content_type" to "author",
                "slug" to author_slug
        ))).compose(RxUtils.networkRequest())
                .retryWhen(RetryWithDelay(3, 1000))
                .doOnSubscribe {
                    LoadingHelper.showLoading(this@TrackingAuthorCardInfoActivity)
                }.subscribeOn(AndroidSchedulers.mainThread())
                .`as`(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(object : ApiObserver<String>() {
                    // Unlike the unfollow call, the response here is a plain String, so any value
                    // delivered to success counts as done.
                    override fun success(apiResponse: String) {
                        LoadingHelper.hideLoading()
                        ToastHelper.toastMessage(R.string.tracking_author_success)

                        BusProvider.getInstance().post(BusEvent.RefreshAuthorTrackingStateEvent(author_slug, true))
                        BusProvider.getInstance().post(TrackingEvent.RefreshTrackingHomeEvent())
                    }

                    override fun dealError(dto: FailureDTO?) {
                        super.dealError(dto)
                        LoadingHelper.hideLoading()
                    }
                })
    }

    /**
     * Shrinks the view to zero scale and only sets it GONE when the animation ends, so the view
     * stays in layout while it shrinks.
     */
    private fun scaleHideView(view: View) {
        view.animate()
                .scaleX(0.0f)
                .scaleY(0.0f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        view.visibility = View.GONE
                    }
                }).start()
    }

    /**
     * On start the view is made VISIBLE at zero scale, so it grows from nothing even if it was
     * GONE with scale 1.
     */
    private fun scaleShowView(view: View) {
        view.animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        view.visibility = View.VISIBLE
                        view.scaleX = 0.0f
                        view.scaleY = 0.0f
                    }
                }).start()
    }

    /**
     * Fetches one page of 25 digests for currentPage. showLoading covers the list with the loading
     * view, loadMore drives the footer state, and fromNetwork decides whether an empty first page
     * may clear the list.
     */
    fun syncTrackingAuthorArticles(showLoading: Boolean, loadMore: Boolean, fromNetwork: Boolean) {
        if (showLoading) {
            loadingAndRetryManager.showLoading()
        }
        if (loadMore) {
            binding.rvList.loadMoreDoing()
        }
        // Load-more is re-enabled on every request; only an empty later page calls noMoreData.
        binding.rvList.setLoadingMoreEnabled(true)
        APIClient.getInstance().contentService.getAuthorDigestsList(mapOf(
                "slug" to author_slug,
                "language" to AppLanguageHelper.getApiLangParam(),
                "page" to currentPage.toString(),
                "page_size" to "25"
        )).compose(RxUtils.networkRequest())
                .retryWhen(RetryWithDelay(3, 1000))
                .`as`(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(object : ApiObserver<ResultsPageableResponse<Digests>>() {
                    override fun success(apiResponse: ResultsPageableResponse<Digests>) {
                        // Success always ends the pull-refresh, restores the content view and
                        // closes the load-more footer if it was opened.
                        if (loadMore) {
                            binding.rvList.loadMoreDone()
                        }
                        loadingAndRetryManager.showContent()
                        binding.ptrList.refreshComplete()
                        if (currentPage == 1) {//首页
                            if (apiResponse.isEmptyData()) {
                                // When a cached list is on screen (fromNetwork false), an empty
                                // first page leaves it untouched and keeps the empty view hidden.
                                if (fromNetwork) {
                                    headerEmptyView.visibility = View.VISIBLE
                                    digestsListAdapter.setData(listOf())
                                }
                            } else {
                                // A non-empty first page replaces all rows, so a refresh drops
                                // previously appended pages.
                                headerEmptyView.visibility = View.GONE
                                digestsListAdapter.findContextChannel(null,allNavChannels)
                                digestsListAdapter.setData(apiResponse.pageableData)
                            }
                        } else if (apiResponse.isEmptyData()) {
                            // Example: page 3 returns no results, so the footer shows no more data
                            // and currentPage stays 3.
                            binding.rvList.noMoreData()
                        } else if (apiResponse.hasMoreData) {
                            // A non-empty later page is appended only when hasMoreData is set.
                            digestsListAdapter.addMoreData(apiResponse.pageableData)
                        }
                    }

                    // Ends the refresh and footer in every case. The retry view is shown only when
                    // page 1 failed, which replaces the list area.
                    override fun dealError(dto: FailureDTO?) {
                        super.dealError(dto)
                        binding.ptrList.refreshComplete()
                        if (loadMore) {
                            binding.rvList.loadMoreDone()
                        }
                        if (currentPage == 1) {
                            loadingAndRetryManager.showRetry()
                        }
                        // Example: load-more moved the page from 2 to 3 and failed, so this resets
                        // it to 2 and the next pull retries page 3.
                        if (loadMore) {
                            currentPage--
                        }
                    }

                })

    }

    /**
     * Fills the card from trackingAuthor. Missing text fields become empty labels and the avatar
     * falls back to the loading drawable.
     */
    private fun updateTrackingAuthorStatus() {
        // CenterCrop then GlideCircleTransform crops the image square-centred before making it
        // round. The same drawable serves as placeholder and error image.
        Glide.with(this)
                .load(trackingAuthor?.avatar)
                .placeholder(R.drawable.com_image_circle_loading)
                .error(R.drawable.com_image_circle_loading)
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(CenterCrop(), GlideCircleTransform())
                .into(authorAvatarView)

        tvAuthorNameLabel.text = trackingAuthor?.name ?: ""
        tvAuthorProfileLabel.text = trackingAuthor?.profile ?: ""
        tvAuthorSubTitleLabel.text = trackingAuthor?.author_type ?: ""

        // Each social icon is shown and given a click handler only when its handle is non-empty.
        // The handler reads trackingAuthor again at click time.
        if (!TextUtils.isEmpty(trackingAuthor?.social_facebook)) {
            linkFacebook.visibility = View.VISIBLE
            linkFacebook.clickWithTrigger { startActivity(CommonUtils.newFacebookIntent(this@TrackingAuthorCardInfoActivity, trackingAuthor?.social_facebook)) }
        } else {
            linkFacebook.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(trackingAuthor?.social_twitter)) {
            linkTwitter.visibility = View.VISIBLE
            linkTwitter.clickWithTrigger { startActivity(CommonUtils.newTwitterIntent(this@TrackingAuthorCardInfoActivity, trackingAuthor?.social_twitter)) }
        } else {
            linkTwitter.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(trackingAuthor?.social_instagram)) {
            linkInstagram.visibility = View.VISIBLE
            linkInstagram.clickWithTrigger { startActivity(CommonUtils.newInstagramIntent(this@TrackingAuthorCardInfoActivity, trackingAuthor?.social_instagram)) }
        } else {
            linkInstagram.visibility = View.GONE
        }
        // Sets only visibility, not scale. It runs once while the header is built, before any
        // animation.
        if (trackingAuthor?.isFollowed == true) {
            postTrackBtn.visibility = View.GONE
            cancelTrackBtn.visibility = View.VISIBLE
        } else {
            postTrackBtn.visibility = View.VISIBLE
            cancelTrackBtn.visibility = View.GONE
        }

    }

    /**
     * Reports the screen under the author's slug and name from the parcel, not the intent slug.
     */
    override fun trackingScreen() {
        GAHelper.trackScreen("author/$" + trackingAuthor?.slug, trackingAuthor?.name, "")
    }

    /**
     * Receives follow-state changes posted by this activity's own requests or from elsewhere, and
     * animates the swap on whichever button pair is currently visible.
     */
    @Subscribe
    fun onRefreshAuthorTrackingStateEvent(trackingStateEvent: BusEvent.RefreshAuthorTrackingStateEvent) {
        // Events for other authors are ignored. With a null trackingAuthor, a non-null event slug
        // never matches, so nothing changes.
        if (trackingStateEvent.author_slug != trackingAuthor?.slug) {
            return
        }

        // isFollowed is updated first so the scroll listener's next pass restores the matching
        // buttons.
        if (trackingStateEvent.tracking) {
            trackingAuthor?.isFollowed = true
            // The top-bar pair animates when scrolled past the header, otherwise the card pair.
            // The hidden pair is fixed up by the scroll listener when the user crosses the
            // threshold.
            if (topBarIconShown) {
                scaleHideView(binding.topBarPostTrackBtn)
                scaleShowView(binding.topBarCancalTrackBtn)
            } else {
                scaleHideView(postTrackBtn)
                scaleShowView(cancelTrackBtn)
            }
        } else {
            trackingAuthor?.isFollowed = false
            if (topBarIconShown) {
                scaleShowView(binding.topBarPostTrackBtn)
                scaleHideView(binding.topBarCancalTrackBtn)
            } else {
                scaleHideView(cancelTrackBtn)
                scaleShowView(postTrackBtn)
            }
        }
    }

    /**
     * Supplies the view binding that `binding` refers to throughout the activity.
     */
    override fun getViewBinding(): ActivityAuthorCardInfoBinding {
        return ActivityAuthorCardInfoBinding.inflate(layoutInflater)
    }
}
