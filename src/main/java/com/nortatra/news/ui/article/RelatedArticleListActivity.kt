/*
 * Shows a paged, pull-to-refresh list of article digests for one source taken from the launching
 * intent: a channel given by UUID or slug, an article tag, or a followed ("tracking") channel, or,
 * for a deep-link URI, a channel whose slug equals the first path segment. parseIntentData picks
 * the source and calls a dynamicCheck method, which shows cached digests when the cache helper
 * returns any and otherwise calls the matching sync method. Refresh and load-more later call the
 * same sync methods after resetting or raising currentPage. For channel sources a header with
 * cover, name, description and follow buttons is shown, and matching top-bar buttons take over
 * once the list scrolls past the header's height. Follow and unfollow requests post a bus event,
 * and onRefreshChannelTrackingStateEvent flips isFollowed and animates whichever button pair is on
 * screen.
 */
package com.nortatra.news.ui.article

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.graphics.Color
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
import com.nortatra.android.commonsdk.ext.clickWithTrigger
import com.nortatra.android.commonsdk.ext.colorById
import com.nortatra.android.commonsdk.ext.dimenValPxInt
import com.nortatra.android.commonsdk.util.AppLanguageHelper
import com.nortatra.android.commonsdk.util.Config
import com.nortatra.android.commonsdk.util.RxLifecycleUtils
import com.nortatra.android.commonsdk.widget.loading.CommonBigEmptyView
import com.nortatra.android.commonsdk.widget.loading.CommonBigLoadingView
import com.nortatra.android.commonsdk.widget.loading.CommonBigRetryView
import com.nortatra.news.R
import com.nortatra.news.app.ApiDataHelper
import com.nortatra.news.app.AppContext
import com.nortatra.news.app.api.APIClient
import com.nortatra.news.arms.mvvm.BaseMVVMActivity
import com.nortatra.news.databinding.ActivityRelatedArticleListBinding
import com.nortatra.news.entity.Channels
import com.nortatra.news.entity.Digests
import com.nortatra.news.entity.Entrance
import com.nortatra.news.entity.NavChannel
import com.nortatra.news.event.BusEvent
import com.nortatra.news.event.BusProvider
import com.nortatra.news.ui.adapter.LQRDigestsListAdapter
import com.nortatra.news.ui.dialog.LoginDialog
import com.nortatra.news.ui.web.WebBrowserActivity
import com.nortatra.news.util.AppArticleCacheHelper
import com.nortatra.news.util.CommonUtils
import com.nortatra.news.util.GAHelper
import com.nortatra.news.util.LoadingHelper
import com.nortatra.news.util.retry.LoadingAndRetryManager
import com.nortatra.news.util.retry.OnLoadingAndRetryListener
import com.nortatra.news.util.rxjava.RetryWithDelay
import com.nortatra.news.util.rxjava.RxUtils
import com.zackratos.ultimatebarx.ultimatebarx.navigationBar
import io.library.android.recyclerview.LQRRecyclerView
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.Subscribe

/**
 * State is shared through mutable fields: the source fields choose which sync method refresh and
 * load-more call, currentPage feeds the "page" request parameter, and currentChannels backs the
 * header and both follow button pairs.
 */
class RelatedArticleListActivity : BaseMVVMActivity<ActivityRelatedArticleListBinding>() {

    // entities
    var currentChannels: Channels? = null
    /**
     * Filled in initData from AppContext; read to match deep-link paths against channel slugs and
     * handed to the adapter's findContextChannel before every data change.
     */
    lateinit var allNavChannels: List<NavChannel>
    /**
     * Source keys. The refresh and load-more handlers check them in the order UUID, channel slug,
     * article tag, tracking slug, so when one intent sets several, the first non-null one is used.
     */
    var currentArticleTag: String? = null
    var currentChannelSlug: String? = null
    var currentTrackingChannelSlug: String? = null
    var currentChannelUUID: String? = null

    // current page
    var currentPage: Int = 1

    // ui components
    lateinit var loadingAndRetryManager: LoadingAndRetryManager
    lateinit var headerEmptyView: CommonBigEmptyView
    /**
     * The inflated channel-info header; it stays hidden until a channel, channel-slug or
     * tracking-channel lookup runs, and a tag lookup alone never shows it.
     */
    private lateinit var headerChannelInfoView: View
    /**
     * Header follow and unfollow buttons; one is VISIBLE and the other GONE, chosen from
     * currentChannels?.isFollowed, and the top-bar pair takes their place once the header scrolls
     * away.
     */
    private lateinit var headerPostTrackBtn: TextView
    private lateinit var headerCancelTrackBtn: TextView
    private lateinit var iv_topic_bg: ImageView
    private lateinit var titleLabel: TextView
    private lateinit var subTitleLabel: TextView
    /**
     * Scroll offset in pixels past which the top-bar buttons replace the header buttons; it starts
     * at the dp_100 dimension and is replaced by the header's measured height in
     * generateHeaderView.
     */
    var headerOffsetHeight: Int = DFContextPotion.currentApplication.dimenValPxInt(R.dimen.dp_100)
    /**
     * True only after a channel, channel-slug or tracking-channel lookup; while false the scroll
     * handler, the top-bar clicks and the follow-state event do nothing.
     */
    private var showActionViews: Boolean = false
    /**
     * Records which button pair the scroll handler last put on screen, so the follow-state event
     * animates that pair and not the hidden one.
     */
    private var topBarIconShown: Boolean = false

    // adapters
    lateinit var digestsListAdapter: LQRDigestsListAdapter

    var hasTrackingScreen = false

    /**
     * Left empty; for a tracking channel the screen is reported from parseIntentData through
     * GAHelper.trackScreen.
     */
    override fun trackingScreen() {
    }

    override fun getViewBinding(): ActivityRelatedArticleListBinding? {
        return ActivityRelatedArticleListBinding.inflate(layoutInflater)
    }

    /**
     * allNavChannels is loaded before parseIntentData because the deep-link branch scans it. The
     * lookups reached from parseIntentData read loadingAndRetryManager, headerChannelInfoView and
     * digestsListAdapter, so those lateinit fields must already be set by initView and
     * initListener.
     */
    override fun initData() {
        allNavChannels = AppContext.getInstance().findAllNavChannelWithChannelsList()
        parseIntentData()
    }

    override fun initListener() {
        binding.ivNavBack.clickWithTrigger {
            onBackPressed()
        }
        // The manager switches the pull-to-refresh layout between loading, retry, empty and
        // content states. The retry view reruns parseIntentData, which re-reads the same intent
        // and starts the lookup again, cache first.
        loadingAndRetryManager = LoadingAndRetryManager.generate(binding.ptrList, object : OnLoadingAndRetryListener {
            override fun generateLoadingLayout(): View {
                return CommonBigLoadingView(this@RelatedArticleListActivity)
            }

            override fun generateRetryLayout(): View {
                val commonBigRetryView = CommonBigRetryView(this@RelatedArticleListActivity)
                commonBigRetryView.configure {
                    parseIntentData()
                }
                return commonBigRetryView
            }
        })
        // Starts in the content state so the empty list and its headers show until a source is
        // chosen.
        loadingAndRetryManager.showContent()
        binding.ptrList.setPtrHandler(object : PtrHandler {
            // Pull-to-refresh restarts at page 1 and replaces the list (isLoadMore false);
            // isRefresh true makes the sync method end the refresh animation when its request
            // completes or fails.
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                currentPage = 1
                if (currentChannelUUID != null) {
                    syncChannelArticlesWithUUID(currentChannelUUID, false, false, true)
                } else if (currentChannelSlug != null) {
                    syncChannelArticlesWithSlug(currentChannelSlug, false, false, true)
                } else if (currentArticleTag != null) {
                    syncArticlesWithArticleSlug(currentArticleTag, false, false, true)
                } else if (currentTrackingChannelSlug != null) {
                    syncUserFollowsChannels(currentTrackingChannelSlug, false, false, true)
                }
            }

            // currentPage is raised before the call because the sync methods read it while
            // building the request; after the first load, two load-more pulls ask for page 3.
            override fun onLoadMoreBegin(frame: PtrFrameLayout?) {
                currentPage++
                if (currentChannelUUID != null) {
                    syncChannelArticlesWithUUID(currentChannelUUID, false, true, true)
                } else if (currentChannelSlug != null) {
                    syncChannelArticlesWithSlug(currentChannelSlug, false, true, true)
                } else if (currentArticleTag != null) {
                    syncArticlesWithArticleSlug(currentArticleTag, false, true, true)
                } else if (currentTrackingChannelSlug != null) {
                    syncUserFollowsChannels(currentTrackingChannelSlug, false, true, true)
                }
            }
        })
        binding.rvList.setOnScrollListenerExtension(object : LQRRecyclerView.OnScrollListenerExtension {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Tag lists have no channel, so no follow buttons are toggled for them.
                if (!showActionViews) return
                // Compares the list's scroll offset with the header height: with a header measured
                // at 480 px, an offset of 500 shows a top-bar button and 400 returns to the header
                // buttons.
                val verticalScrollOffset = recyclerView.computeVerticalScrollOffset()
                if (verticalScrollOffset > headerOffsetHeight) {
                    topBarIconShown = true
                    if (currentChannels?.isFollowed == true) {
                        binding.topBarTrackBtn.visibility = View.GONE
                        binding.topBarTrackingBtn.visibility = View.VISIBLE
                        // Scale is reset to 1 because scaleHideView leaves a hidden button at
                        // scale 0; setting it VISIBLE alone would leave it drawn at zero size.
                        binding.topBarTrackingBtn.scaleX = 1f
                        binding.topBarTrackingBtn.scaleY = 1f
                    } else {
                        binding.topBarTrackBtn.visibility = View.VISIBLE
                        binding.topBarTrackingBtn.visibility = View.GONE
                        binding.topBarTrackBtn.scaleX = 1f
                        binding.topBarTrackBtn.scaleY = 1f
                    }
                } else {
                    // Below the threshold both top-bar buttons are hidden and the header pair is
                    // set from the same follow state, again with scale reset to 1.
                    topBarIconShown = false
                    binding.topBarTrackBtn.visibility = View.GONE
                    binding.topBarTrackingBtn.visibility = View.GONE
                    if (currentChannels?.isFollowed == true) {
                        headerPostTrackBtn.visibility = View.GONE
                        headerCancelTrackBtn.visibility = View.VISIBLE
                        headerCancelTrackBtn.scaleX = 1f
                        headerCancelTrackBtn.scaleY = 1f
                    } else {
                        headerPostTrackBtn.visibility = View.VISIBLE
                        headerCancelTrackBtn.visibility = View.GONE
                        headerPostTrackBtn.scaleX = 1f
                        headerPostTrackBtn.scaleY = 1f
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}
        })

        // The top-bar buttons are gated on showActionViews like the scroll handler, so on a tag
        // list they do nothing even if tapped.
        binding.topBarTrackBtn.clickWithTrigger {
            if (!showActionViews) return@clickWithTrigger
            doTrackingChannel()
        }
        binding.topBarTrackingBtn.clickWithTrigger {
            if (!showActionViews) return@clickWithTrigger
            cancelTrackingChannel()
        }
    }

    override fun initView() {
        navigationBar {
            light = true
        }
        CommonUtils.setAppBarShadow(this, findViewById(R.id.top_layout))
        headerEmptyView = CommonBigEmptyView(this)
        headerEmptyView.visibility = View.GONE
        // generateHeaderView also binds the header fields and runs updateTrackingChannelStatus, so
        // it has to run before any code that touches those fields.
        headerChannelInfoView = generateHeaderView()
        headerChannelInfoView.visibility = View.GONE
        digestsListAdapter = LQRDigestsListAdapter(this)
        digestsListAdapter.setHardNormal()

        // Each header is wrapped in a FrameLayout and added in order, channel info first and empty
        // view second; visibility is then switched on the inner view while the wrapper stays in
        // the adapter.
        val placeChannelInfoLayout = FrameLayout(this)
        placeChannelInfoLayout.addView(headerChannelInfoView)
        digestsListAdapter.addHeaderView(placeChannelInfoLayout)

        val placeEmptyLayout = FrameLayout(this)
        placeEmptyLayout.addView(headerEmptyView)
        digestsListAdapter.addHeaderView(placeEmptyLayout)

        // The loading footer is set up from the adapter before the wrapping header-and-footer
        // adapter is attached to the list.
        binding.rvList.initLoadingFooterView(digestsListAdapter)
        binding.rvList.setAdapter(digestsListAdapter.headerAndFooterAdapter)
        // Starts with an empty list so the headers render before any cache or network result
        // arrives.
        digestsListAdapter.setData(listOf())
    }

    private fun parseIntentData() {
        // An intent without a data URI is an in-app launch described by extras; one with a URI is
        // a deep link.
        val data = intent.data
        if (data == null) {
            val entrance = intent.getParcelableExtra<Entrance>("entrance")
            var channel = intent.getParcelableExtra<Channels>("channel")
            val currentChannelUUID = intent.getStringExtra("channelUuid")
            val currentChannelSlug = intent.getStringExtra("channelSlug")
            val tagSlug = intent.getStringExtra("tagSlug")
            val trackingChannel = intent.getParcelableExtra<Channels>("tracking_channel")
            // A channel carried by the entrance extra takes precedence over the channel extra.
            if (entrance != null) {
                channel = entrance.channel
            }
            // A full channel object fills the header, applies its style and title, and looks up
            // its digests by UUID.
            if (channel != null) {
                currentChannels = channel
                updateTrackingChannelStatus()
                setFengWuStyle(channel)
                binding.topBarTitle.text = channel.name
                dynamicCheckChannelCacheWithChannelUUID(channel.uuid)
            }
            // These checks are not exclusive: every extra that is present starts its own lookup
            // and sets its own source field, so one intent can start several requests.
            if (!TextUtils.isEmpty(currentChannelUUID)) {
                dynamicCheckChannelCacheWithChannelUUID(currentChannelUUID)
            }
            if (!TextUtils.isEmpty(currentChannelSlug)) {
                dynamicCheckChannelCacheWithChannelSlug(currentChannelSlug)
            }
            // The tagName extra, when present, becomes the title; a tag lookup leaves the header
            // hidden.
            if (!TextUtils.isEmpty(tagSlug)) {
                if (!TextUtils.isEmpty(intent.getStringExtra("tagName"))) {
                    binding.topBarTitle.text = intent.getStringExtra("tagName")
                }
                dynamicCheckArticleTagCache(tagSlug)
            }
            // A followed channel fills currentChannels and the header, sets the tracking slug,
            // loads its digests and reports the screen to GAHelper.
            if (trackingChannel != null) {
                setFengWuStyle(trackingChannel)
                currentChannels = trackingChannel
                updateTrackingChannelStatus()
                currentTrackingChannelSlug = trackingChannel.slug
                dynamicCheckTrackingChannelCache(trackingChannel.slug)
                GAHelper.trackScreen("channel/" + trackingChannel.slug, trackingChannel.name, trackingChannel.uuid)
            }
        } else {
            // The whole URI is reported before it is parsed.
            GAHelper.trackDeepLinkAction("DEEP_LINK_DETECTED", data.toString(), null, null)
            val scheme = data.scheme
            val pathSegments = data.pathSegments
            // The first path segment is what gets compared with channel slugs; it falls back to an
            // empty string when the URI has no path.
            val firstPath = pathSegments.firstOrNull() ?: ""
            var isChannelDeepLink = false

            // Every channel of every nav group is checked and a match only sets the flag, so the
            // loop does not stop early and duplicate slugs change nothing.
            if (allNavChannels.isNotEmpty()) {
                for (navChannel in allNavChannels) {
                    val channels = navChannel.channels
                    for (channel2 in channels) {
                        if (firstPath == channel2.slug) {
                            isChannelDeepLink = true
                        }
                    }
                }
            }

            // A matching slug opens the channel list in place through the slug cache check.
            if (isChannelDeepLink) {
                GAHelper.trackDeepLinkAction("DEEP_LINK_OPEN_CHANNEL", firstPath, null, null)
                dynamicCheckChannelCacheWithChannelSlug(firstPath)
            } else {
                val deepLink = data.toString()
                val realUrl = "https://news.example" + deepLink.replace("$scheme:/", "")
                val intent = Intent(this, WebBrowserActivity::class.java)
                intent.putExtra("url", realUrl)
                this.startActivity(intent)
                this.finish()
            }
        }
    }

    /**
     * Loads a channel by UUID. An empty key shows the empty state; otherwise the header and action
     * views are enabled, the UUID becomes the refresh source, and cached digests are shown when
     * restoreChannelDigestCacheIfExist returns any.
     */
    private fun dynamicCheckChannelCacheWithChannelUUID(channelUUID: String?) {
        if (channelUUID.isNullOrEmpty()) {
            loadingAndRetryManager.showEmpty()
            return
        }
        showActionViews = true
        headerChannelInfoView.visibility = View.VISIBLE
        this@RelatedArticleListActivity.currentChannelUUID = channelUUID
        // The cache answers through a callback; a null or empty result falls back to the network
        // with the full-screen loading view.
        AppArticleCacheHelper.instance.restoreChannelDigestCacheIfExist(channelUUID) { digests ->
            if (!digests.isNullOrEmpty()) {
                loadingAndRetryManager.showContent()
                digestsListAdapter.findContextChannel(null, allNavChannels)
                digestsListAdapter.setData(digests)
                // Any exception from ending the refresh state is swallowed so the cached list
                // stays shown.
                try {
                    binding.ptrList.refreshComplete()
                } catch (ignored: Exception) {
                }
            } else {
                syncChannelArticlesWithUUID(channelUUID, true, false, true)
            }
        }
    }

    /**
     * Same flow as the UUID lookup, keyed by channel slug; the same cache helper method is called
     * with the slug as its key.
     */
    private fun dynamicCheckChannelCacheWithChannelSlug(channelSlug: String?) {
        if (channelSlug.isNullOrEmpty()) {
            loadingAndRetryManager.showEmpty()
            return
        }
        showActionViews = true
        headerChannelInfoView.visibility = View.VISIBLE
        this@RelatedArticleListActivity.currentChannelSlug = channelSlug
        AppArticleCacheHelper.instance.restoreChannelDigestCacheIfExist(channelSlug) { digests ->
            if (!digests.isNullOrEmpty()) {
                loadingAndRetryManager.showContent()
                digestsListAdapter.findContextChannel(null, allNavChannels)
                digestsListAdapter.setData(digests)
                try {
                    binding.ptrList.refreshComplete()
                } catch (ignored: Exception) {
                }
            } else {
                syncChannelArticlesWithSlug(channelSlug, true, false, true)
            }
        }
    }

    /**
     * Tag variant: showActionViews is cleared so no follow controls react, the header stays
     * hidden, and the cache is read with restoreArticleSlugDigestCacheIfExist.
     */
    private fun dynamicCheckArticleTagCache(articleTag: String?) {
        if (articleTag.isNullOrEmpty()) {
            loadingAndRetryManager.showEmpty()
            return
        }
        showActionViews = false
        this@RelatedArticleListActivity.currentArticleTag = articleTag
        AppArticleCacheHelper.instance.restoreArticleSlugDigestCacheIfExist(articleTag) { digests ->
            if (digests != null && digests.isNotEmpty()) {
                loadingAndRetryManager.showContent()
                digestsListAdapter.findContextChannel(null, allNavChannels)
                digestsListAdapter.setData(digests)
                try {
                    binding.ptrList.refreshComplete()
                } catch (ignored: Exception) {
                }
            } else {
                // currentArticleTag was just set to articleTag, so the network fallback uses the
                // same key.
                syncArticlesWithArticleSlug(currentArticleTag, true, false, true)
            }

        }
    }

    /**
     * Tracking-channel variant: the slug becomes currentTrackingChannelSlug, which
     * syncUserFollowsChannels later compares against to drop stale responses.
     */
    private fun dynamicCheckTrackingChannelCache(channelSlug: String?) {
        if (channelSlug.isNullOrEmpty()) {
            loadingAndRetryManager.showEmpty()
            return
        }
        showActionViews = true
        headerChannelInfoView.visibility = View.VISIBLE
        this@RelatedArticleListActivity.currentTrackingChannelSlug = channelSlug
        AppArticleCacheHelper.instance.restoreTrackingChannelDigestCacheIfExist(channelSlug) { digests ->
            if (!digests.isNullOrEmpty()) {
                loadingAndRetryManager.showContent()
                digestsListAdapter.findContextChannel(null, allNavChannels)
                digestsListAdapter.setData(digests)
                try {
                    binding.ptrList.refreshComplete()
                } catch (ignored: Exception) {
                }
            } else {
                syncUserFollowsChannels(channelSlug, true, false, true)
            }
        }
    }

    /**
     * Inflates the header with no parent, binds its views to the fields and sets their first state
     * from currentChannels. When called from initView, currentChannels can still be null, which
     * gives empty labels and shows the follow button.
     */
    private fun generateHeaderView(): View {
        val headerView = LayoutInflater.from(this).inflate(R.layout.rv_header_tracking_topic_info, null)
        headerPostTrackBtn = headerView.findViewById(R.id.postTrackBtn)
        headerCancelTrackBtn = headerView.findViewById(R.id.cancelTrackBtn)
        iv_topic_bg = headerView.findViewById(R.id.iv_topic_bg)
        titleLabel = headerView.findViewById(R.id.titleLabel)
        subTitleLabel = headerView.findViewById(R.id.subTitleLabel)
        updateTrackingChannelStatus()

        headerPostTrackBtn.clickWithTrigger { doTrackingChannel() }
        headerCancelTrackBtn.clickWithTrigger {
            cancelTrackingChannel()
        }
        // once the header has been measured, use its height as the threshold for showing the top bar buttons
        headerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Early layout passes can report zero size; the listener is removed only after a
                // real measurement, so the threshold is set once.
                if (headerView.measuredWidth > 0 && headerView.measuredHeight > 0) {
                    headerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    headerOffsetHeight = headerView.measuredHeight
                }
            }
        })
        return headerView
    }

    /**
     * Follows the current channel. Nothing is sent when LoginDialog.show reports true or the
     * channel has no slug.
     */
    private fun doTrackingChannel() {
        if (LoginDialog.show(this)) return
        val currentChannel = currentChannels?.slug ?: return
        GAHelper.trackUserAction("TAP_FOLLOW_CHANNEL_PAGE", currentChannel, null, currentChannels?.uuid)
        // The request body carries content_type "channel" and the slug; the request goes through
        // RxUtils.networkRequest and RetryWithDelay(3, 1000).
        val request = APIClient.getInstance().contentService.issueAddFollowChannelOrAuthor(ApiDataHelper.generateRequestBody(mapOf("content_type" to "channel", "slug" to currentChannel))).compose(RxUtils.networkRequest()).retryWhen(RetryWithDelay(3, 1000))
        // The loading dialog appears on subscribe and is hidden on error or completion; the
        // subscription is tied to the activity's ON_DESTROY event.
        request.doOnSubscribe { LoadingHelper.showLoading(this@RelatedArticleListActivity) }
                .subscribeOn(AndroidSchedulers.mainThread())
                .`as`(RxLifecycleUtils.bindUntilEvent(this@RelatedArticleListActivity, Lifecycle.Event.ON_DESTROY))
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    // Each emitted value posts the follow-state event for this slug with tracking
                    // true, which onRefreshChannelTrackingStateEvent turns into the button swap.
                    override fun onNext(t: Any) {
                        BusProvider.getInstance().post(BusEvent.RefreshChannelTrackingStateEvent(currentChannel, true))
                    }

                    override fun onError(e: Throwable) {
                        LoadingHelper.hideLoading()
                    }

                    override fun onComplete() {
                        LoadingHelper.hideLoading()
                    }
                })
    }


    /**
     * Unfollows the current channel, passing content type and slug as arguments; unlike
     * doTrackingChannel it has no LoginDialog check.
     */
    private fun cancelTrackingChannel() {
        val currentChannel = currentChannels?.slug ?: return
        GAHelper.trackUserAction("TAP_UNFOLLOW_CHANNEL_PAGE", currentChannel, null, currentChannels?.uuid)
        val request = APIClient.getInstance().contentService.issueDeleteFollowChannelOrAuthor("channel", currentChannel).compose(RxUtils.networkRequest())
                .retryWhen(RetryWithDelay(3, 1000))
        request.doOnSubscribe { LoadingHelper.showLoading(this@RelatedArticleListActivity) }
                .subscribeOn(AndroidSchedulers.mainThread())
                .`as`(RxLifecycleUtils.bindUntilEvent(this@RelatedArticleListActivity, Lifecycle.Event.ON_DESTROY))
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: Any) {
                        // An HTTP or network error comes as a Result too.
                        if ((t as retrofit2.adapter.rxjava2.Result<*>).response()?.isSuccessful != true) return
                        BusProvider.getInstance().post(BusEvent.RefreshChannelTrackingStateEvent(currentChannel, false))
                    }

                    override fun onError(e: Throwable) {
                        LoadingHelper.hideLoading()
                    }

                    override fun onComplete() {
                        LoadingHelper.hideLoading()
                    }
                })
    }

    /**
     * Loads one page of articles for a tag. isLoading shows the full-screen loader, isLoadMore
     * shows the footer and appends, isRefresh ends the pull-to-refresh. Every call re-enables
     * load-more, and an empty page turns it off again.
     */
    fun syncArticlesWithArticleSlug(slug: String?, isLoading: Boolean, isLoadMore: Boolean, isRefresh: Boolean) {
        if (slug.isNullOrEmpty()) {
            loadingAndRetryManager.showEmpty()
            return
        }
        if (isLoading) loadingAndRetryManager.showLoading()
        if (isLoadMore) binding.rvList.loadMoreDoing()
        binding.rvList.setLoadingMoreEnabled(true)
        // Pages hold 25 items; the page number comes from currentPage, which the caller sets
        // beforehand.
        val params = mapOf("slug" to slug, "page" to currentPage.toString(), "page_size" to "25", "language" to AppLanguageHelper.getApiLangParam())
        APIClient.getInstance().contentService.getUrlTagArticlesList(params).map { it.digests }
                .compose(RxUtils.networkRequest()).retryWhen(RetryWithDelay(3, 1000))
                .`as`(RxLifecycleUtils.bindUntilEvent(this@RelatedArticleListActivity, Lifecycle.Event.ON_DESTROY))
                .subscribe(object : Observer<List<Digests>> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(digests: List<Digests>) {
                        loadingAndRetryManager.showContent()
                        digestsListAdapter.findContextChannel(null, allNavChannels)
                        if (isLoadMore) {
                            digestsListAdapter.addMoreData(digests)
                        } else {
                            digestsListAdapter.setData(digests)
                        }
                        // An empty page ends paging: if page 2 comes back with zero digests, no
                        // further load-more is offered.
                        if (digests.isEmpty()) {
                            binding.rvList.setLoadingMoreEnabled(false)
                        }
                    }

                    // A failed first load or refresh shows the retry view; a failed load-more
                    // leaves the list as it is.
                    override fun onError(e: Throwable) {
                        if (!isLoadMore) {
                            loadingAndRetryManager.showRetry()
                        }
                        if (isRefresh) {
                            try {
                                binding.ptrList.refreshComplete()
                            } catch (ignored: Exception) {
                            }
                        }
                    }

                    override fun onComplete() {
                        if (isRefresh) {
                            try {
                                binding.ptrList.refreshComplete()
                            } catch (ignored: Exception) {
                            }
                        }
                    }
                })
    }

    /**
     * Same paging rules as syncArticlesWithArticleSlug, against the channel articles endpoint
     * keyed by slug.
     */
    fun syncChannelArticlesWithSlug(slug: String?, isLoading: Boolean, isLoadMore: Boolean, isRefresh: Boolean) {
        if (slug.isNullOrEmpty()) {
            loadingAndRetryManager.showEmpty()
            return
        }
        if (isLoading) loadingAndRetryManager.showLoading()
        if (isLoadMore) binding.rvList.loadMoreDoing()
        binding.rvList.setLoadingMoreEnabled(true)
        val params = mapOf(
            "slug" to slug,
            "page" to currentPage.toString(),
            "page_size" to "25",
            "language" to AppLanguageHelper.getApiLangParam()
        )
        APIClient.getInstance().contentService.getUrlChannelArticlesList(params).map { it.digests }
            .compose(RxUtils.networkRequest()).retryWhen(RetryWithDelay(3, 1000))
            .`as`(RxLifecycleUtils.bindUntilEvent(this@RelatedArticleListActivity, Lifecycle.Event.ON_DESTROY))
            .subscribe(object : Observer<List<Digests>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(digests: List<Digests>) {
                    loadingAndRetryManager.showContent()
                    digestsListAdapter.findContextChannel(null, allNavChannels)
                    if (isLoadMore) {
                        digestsListAdapter.addMoreData(digests)
                    } else {
                        digestsListAdapter.setData(digests)
                    }
                    if (digests.isEmpty()) {
                        binding.rvList.setLoadingMoreEnabled(false)
                    }
                }

                override fun onError(e: Throwable) {
                    if (!isLoadMore) {
                        loadingAndRetryManager.showRetry()
                    }
                    if (isRefresh) {
                        try {
                            binding.ptrList.refreshComplete()
                        } catch (ignored: Exception) {
                        }
                    }
                }

                override fun onComplete() {
                    if (isRefresh) {
                        try {
                            binding.ptrList.refreshComplete()
                        } catch (ignored: Exception) {
                        }
                    }
                }
            })
    }

    /**
     * Same endpoint as syncChannelArticlesWithSlug, but the channel is sent in the "channel"
     * parameter holding the UUID.
     */
    fun syncChannelArticlesWithUUID(uuid: String?, isLoading: Boolean, isLoadMore: Boolean, isRefresh: Boolean) {
        if (uuid.isNullOrEmpty()) {
            loadingAndRetryManager.showEmpty()
            return
        }
        if (isLoading) loadingAndRetryManager.showLoading()
        if (isLoadMore) binding.rvList.loadMoreDoing()
        binding.rvList.setLoadingMoreEnabled(true)
        val params = mapOf(
            "channel" to uuid,
            "page" to currentPage.toString(),
            "page_size" to "25",
            "language" to AppLanguageHelper.getApiLangParam()
        )
        APIClient.getInstance().contentService.getUrlChannelArticlesList(params).map { it.digests }
            .compose(RxUtils.networkRequest()).retryWhen(RetryWithDelay(3, 1000))
            .`as`(RxLifecycleUtils.bindUntilEvent(this@RelatedArticleListActivity, Lifecycle.Event.ON_DESTROY))
            .subscribe(object : Observer<List<Digests>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(digests: List<Digests>) {
                    loadingAndRetryManager.showContent()
                    digestsListAdapter.findContextChannel(null, allNavChannels)
                    if (isLoadMore) {
                        digestsListAdapter.addMoreData(digests)
                    } else {
                        digestsListAdapter.setData(digests)
                    }
                    if (digests.isEmpty()) {
                        binding.rvList.setLoadingMoreEnabled(false)
                    }
                }

                override fun onError(e: Throwable) {
                    if (!isLoadMore) {
                        loadingAndRetryManager.showRetry()
                    }
                    if (isRefresh) {
                        try {
                            binding.ptrList.refreshComplete()
                        } catch (ignored: Exception) {
                        }
                    }
                }

                override fun onComplete() {
                    if (isRefresh) {
                        try {
                            binding.ptrList.refreshComplete()
                        } catch (ignored: Exception) {
                        }
                    }
                }
            })
    }

    /**
     * Loads a followed channel's digests from the follow-digests endpoint; a missing results list
     * becomes an empty list, which ends paging.
     */
    fun syncUserFollowsChannels(slug: String?, isLoading: Boolean, isLoadMore: Boolean, isRefresh: Boolean) {
        if (slug.isNullOrEmpty()) {
            loadingAndRetryManager.showEmpty()
            return
        }
        if (isLoading) loadingAndRetryManager.showLoading()
        if (isLoadMore) binding.rvList.loadMoreDoing()
        binding.rvList.setLoadingMoreEnabled(true)
        val params = mapOf(
            "content_type" to "channel",
            "slug" to slug,
            "language" to AppLanguageHelper.getApiLangParam(),
            "page" to currentPage.toString(),
            "page_size" to "25"
        )
        APIClient.getInstance().contentService.getUserFollowDigestsList(params).map { it.results.orEmpty() }
            .compose(RxUtils.networkRequest()).retryWhen(RetryWithDelay(3, 1000))
            .`as`(RxLifecycleUtils.bindUntilEvent(this@RelatedArticleListActivity, Lifecycle.Event.ON_DESTROY))
            .subscribe(object : Observer<List<Digests>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(digests: List<Digests>) {
                    // ignore responses for a channel that is no longer shown
                    if (slug != currentTrackingChannelSlug) return
                    loadingAndRetryManager.showContent()
                    digestsListAdapter.findContextChannel(null, allNavChannels)
                    if (isLoadMore) {
                        digestsListAdapter.addMoreData(digests)
                    } else {
                        digestsListAdapter.setData(digests)
                    }
                    if (digests.isEmpty()) {
                        binding.rvList.setLoadingMoreEnabled(false)
                    }
                }

                override fun onError(e: Throwable) {
                    if (!isLoadMore) {
                        loadingAndRetryManager.showRetry()
                    }
                    if (isRefresh) {
                        try {
                            binding.ptrList.refreshComplete()
                        } catch (ignored: Exception) {
                        }
                    }
                }

                override fun onComplete() {
                    if (isRefresh) {
                        try {
                            binding.ptrList.refreshComplete()
                        } catch (ignored: Exception) {
                        }
                    }
                }
            })
    }

    /**
     * Applies a channel's look. A fancy channel with a style gets the style's bgColor, falling
     * back to common_blue_light, and gets a white title and back icon only when isInverse; a fancy
     * non-inverse channel keeps the title colour and icon already set. Any other channel gets the
     * default colours.
     */
    private fun setFengWuStyle(channel: Channels) {
        val channelStyle = channel.style
        if (channel.isFancy && channelStyle != null) {
            binding.rlArticleList.setBackgroundColor(CommonUtils.stringBgColorToInt(channelStyle.bgColor, colorById(R.color.common_blue_light)))
            if (channelStyle.isInverse) {
                binding.topBarTitle.setTextColor(Color.WHITE)
                binding.ivNavBack.setImageDrawable(resources.getDrawable(R.drawable.ic_nav_btn_back_white))
            }
        } else {
            binding.rlArticleList.setBackgroundColor(colorById(R.color.bg_content))
            binding.topBarTitle.setTextColor(colorById(R.color.primary_content_light))
            binding.ivNavBack.setImageDrawable(resources.getDrawable(R.drawable.ic_nav_btn_back))
        }
    }

    override fun onResume() {
        super.onResume()
        // On every resume the article_list_back entry is removed and then written again with the
        // value articleList.
        Config.remove("article_list_back")
        Config.putString("article_list_back", "articleList")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The intent is replaced first because parseIntentData reads it. Source fields and the
        // page set by the previous intent are cleared so the new one starts fresh.
        setIntent(intent)
        currentPage = 1
        currentChannelUUID = null
        currentChannelSlug = null
        currentArticleTag = null
        currentTrackingChannelSlug = null
        parseIntentData()
    }

    /**
     * Refreshes the header from currentChannels: cover is preferred and cover_square is used when
     * cover is empty, both center-cropped with a cross-fade. Name and description default to empty
     * text, and isFollowed picks which header button is visible.
     */
    fun updateTrackingChannelStatus() {
        if (!TextUtils.isEmpty(currentChannels?.cover)) {
            Glide.with(this)
                .load(currentChannels?.cover)
                .placeholder(R.drawable.com_image_rect_loading)
                .error(R.drawable.com_image_rect_loading)
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(CenterCrop())
                .into(iv_topic_bg)
        } else {
            Glide.with(this)
                .load(currentChannels?.cover_square)
                .placeholder(R.drawable.com_image_rect_loading)
                .error(R.drawable.com_image_rect_loading)
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(CenterCrop())
                .into(iv_topic_bg)
        }
        titleLabel.text = currentChannels?.name ?: ""
        subTitleLabel.text = currentChannels?.description ?: ""
        if (currentChannels?.isFollowed == true) {
            headerPostTrackBtn.visibility = View.GONE
            headerCancelTrackBtn.visibility = View.VISIBLE
        } else {
            headerPostTrackBtn.visibility = View.VISIBLE
            headerCancelTrackBtn.visibility = View.GONE
        }
    }

    /**
     * Reacts only to follow-state events for the channel on screen; events for other slugs, or any
     * event on a tag list, are ignored. The flag is updated, and the pair now on screen, top bar
     * or header, is swapped with the scale animations.
     */
    @Subscribe
    fun onRefreshChannelTrackingStateEvent(event: BusEvent.RefreshChannelTrackingStateEvent) {
        if (!showActionViews) return
        if (event.channel_slug != currentChannels?.slug) return
        if (event.tracking) {
            currentChannels?.isFollowed = true
            if (topBarIconShown) {
                scaleHideView(binding.topBarTrackBtn)
                scaleShowView(binding.topBarTrackingBtn)
            } else {
                scaleHideView(headerPostTrackBtn)
                scaleShowView(headerCancelTrackBtn)
            }
        } else {
            currentChannels?.isFollowed = false
            if (topBarIconShown) {
                scaleHideView(binding.topBarTrackingBtn)
                scaleShowView(binding.topBarTrackBtn)
            } else {
                scaleHideView(headerCancelTrackBtn)
                scaleShowView(headerPostTrackBtn)
            }
        }
    }

    /**
     * Shrinks to zero, then sets GONE when the animation ends; the view stays at scale 0 until
     * something resets it.
     */
    private fun scaleHideView(view: View) {
        view.animate().scaleX(0f).scaleY(0f).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view.visibility = View.GONE
            }
        }).start()
    }

    /**
     * Sets VISIBLE when the animation starts, so the growth from its current scale is seen.
     */
    private fun scaleShowView(view: View) {
        view.animate().scaleX(1f).scaleY(1f).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                view.visibility = View.VISIBLE
            }
        }).start()
    }
}
