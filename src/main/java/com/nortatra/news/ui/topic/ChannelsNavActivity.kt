/*
 * Shows the channels of one secondary navigation section and opens an article list when a channel
 * is tapped. The section is chosen by the title and uuid in the launching intent. initView builds
 * the adapter, initListener wires pull-to-refresh, item clicks and the loading/empty/retry state
 * views, and initData fills the list from locally held navigation data or, if there is none, from
 * the network. Both the cached and network paths go through wrapperChannelData, so the adapter
 * only receives the matched section's channels. initData uses loadingAndRetryManager, which is
 * assigned in initListener, so initListener must run before it.
 */
package com.nortatra.news.ui.topic

import android.content.Intent
import android.view.View

import androidx.lifecycle.Lifecycle

import com.com.mc.view.ptr.PtrFrameLayout
import com.com.mc.view.ptr.PtrHandler
import com.nortatra.android.commonsdk.ext.clickWithTrigger
import com.nortatra.android.commonsdk.util.AppLanguageHelper
import com.nortatra.android.commonsdk.util.RxLifecycleUtils
import com.nortatra.android.commonsdk.widget.loading.CommonBigEmptyView
import com.nortatra.android.commonsdk.widget.loading.CommonBigLoadingView
import com.nortatra.android.commonsdk.widget.loading.CommonBigRetryView
import com.nortatra.news.R
import com.nortatra.news.app.AppContext
import com.nortatra.news.app.api.APIClient
import com.nortatra.news.arms.mvvm.BaseMVVMActivity
import com.nortatra.news.databinding.ActivityChannelsNavBinding
import com.nortatra.news.dto.FailureDTO
import com.nortatra.news.entity.Channels
import com.nortatra.news.entity.NavChannel
import com.nortatra.news.ui.adapter.LQRChannelListAdapter
import com.nortatra.news.ui.article.RelatedArticleListActivity
import com.nortatra.news.util.CommonUtils
import com.nortatra.news.util.GAHelper
import com.nortatra.news.util.retry.LoadingAndRetryManager
import com.nortatra.news.util.retry.OnLoadingAndRetryListener
import com.nortatra.news.util.rxjava.ApiObserver
import com.nortatra.news.util.rxjava.RetryWithDelay
import com.nortatra.news.util.rxjava.RxUtils
import com.zackratos.ultimatebarx.ultimatebarx.navigationBar

class ChannelsNavActivity : BaseMVVMActivity<ActivityChannelsNavBinding>() {

    override fun trackingScreen(){}

    private lateinit var channelAdapter: LQRChannelListAdapter
    /**
     * Missing extras become empty strings, so wrapperChannelData then matches only a section whose
     * name and uuid are both empty.
     */
    private val sectionTitle by lazy { intent.getStringExtra("section_title") ?: "" }
    private val sectionUuid by lazy { intent.getStringExtra("section_uuid") ?: "" }

    // 页面状态管理器
    private lateinit var loadingAndRetryManager: LoadingAndRetryManager


    override fun getViewBinding(): ActivityChannelsNavBinding? {
        return ActivityChannelsNavBinding.inflate(layoutInflater)
    }

    /**
     * 同步列表数据
     */
    private fun syncData(showLoading: Boolean) {
        // Only the first load without cached data passes true; pull-to-refresh and the retry
        // button pass false, so the list is not swapped for the loading view.
        if (showLoading) {
            loadingAndRetryManager.showLoading()
        }
        // Requests the "secondary" channel list in the current API language; errors pass through
        // RetryWithDelay(3, 1000) before reaching dealError, and the subscription is disposed at
        // ON_DESTROY.
        APIClient.getInstance().contentService.getUrlChannelList("secondary",
            AppLanguageHelper.getApiLangParam()).compose(RxUtils.networkRequest()).retryWhen(
            RetryWithDelay(3, 1000)
        ).`as`(
            RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
        ).subscribe(object : ApiObserver<List<NavChannel>>() {
            override fun dealError(dto: FailureDTO?) {
                super.dealError(dto)
                // refreshComplete runs on both outcomes so the pull header collapses whether the
                // call came from a refresh or the first load.
                binding.ptrList.refreshComplete()
                loadingAndRetryManager.showRetry()
            }

            override fun success(apiResponse: List<NavChannel>) {
                binding.ptrList.refreshComplete()
                // Emptiness is checked on the whole section list, not the filtered channels, so a
                // response lacking this section shows content with an empty list rather than the
                // empty view.
                if (apiResponse.isNotEmpty()) {
                    loadingAndRetryManager.showContent()
                    channelAdapter.setData(wrapperChannelData(apiResponse).toMutableList())
                } else {
                    // 显示空视图
                    loadingAndRetryManager.showEmpty()
                }
            }
        })
    }

    private fun wrapperChannelData(list: List<NavChannel>): List<Channels> {
        // Both name and uuid must match and the first match wins; with no match the result is an
        // empty list.
        val secondaryChannelList = list.firstOrNull {
            it.name == sectionTitle && it.uuid == sectionUuid
        }
        return secondaryChannelList?.channels ?: emptyList()
    }

    override fun initData() {
        val localData = AppContext.getInstance().findSecondaryNavChannelWithChannelsList()
        // When cached data exists no request is made here; fresh data then comes only from pulling
        // to refresh.
        if(localData.isEmpty()){
            syncData(true)
        }else{
            loadingAndRetryManager.showContent()
            channelAdapter.setData(wrapperChannelData(localData).toMutableList())
        }
    }

    override fun initListener() {
        binding.ivNavBack.clickWithTrigger {
            onBackPressed()
        }

        binding.ptrList.setPtrHandler(object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                syncData(false)
            }
            override fun onLoadMoreBegin(frame: PtrFrameLayout?) {
            }
        })


        // The position indexes channelAdapter.data directly and the cast assumes every item there
        // is a Channels.
        channelAdapter.setOnItemClickListener { holder, _, _, i ->
            val channel: Channels = channelAdapter.data[i] as Channels
            GAHelper.trackUserAction("TAP_CHANNEL_GALLERY", channel.slug, null, channel.uuid)
            val intent = Intent(holder.context,RelatedArticleListActivity::class.java)
            // The extra's key depends on isFollowed: "tracking_channel" for followed channels,
            // "channel" otherwise.
            if(channel.isFollowed){
                intent.putExtra("tracking_channel", channel)
            }else{
                intent.putExtra("channel", channel)
            }
            holder.context.startActivity(intent)
        }

        // The state views are generated around ptrList, so empty, loading and retry states take
        // the place of the list area.
        loadingAndRetryManager = LoadingAndRetryManager.generate(binding.ptrList, object : OnLoadingAndRetryListener {
            override fun generateEmptyLayout(): View {
                val commonBigEmptyView = CommonBigEmptyView(this@ChannelsNavActivity)
                commonBigEmptyView.configure(title = null)
                return commonBigEmptyView
            }

            override fun generateLoadingLayout(): View {
                val commonBigLoadingView = CommonBigLoadingView(this@ChannelsNavActivity)
                return commonBigLoadingView
            }

            override fun generateRetryLayout(): View {
                val commonBigRetryView = CommonBigRetryView(this@ChannelsNavActivity).apply {
                    configure(buttonText = getString(R.string.click_to_reload)) {
                        syncData(false)
                    }
                }
                return commonBigRetryView
            }
        })

        // Starts in the content state; initData switches to loading only when there is no cached
        // data.
        loadingAndRetryManager.showContent()

    }

    override fun initView() {
        navigationBar{transparent()}
        CommonUtils.setAppBarShadow(this, findViewById(R.id.top_layout))

        // The adapter must exist before initListener registers its click listener on it.
        channelAdapter = LQRChannelListAdapter(this)
        binding.rvList.initLoadingFooterView(channelAdapter)
        // The RecyclerView gets the header/footer wrapper, not channelAdapter itself, so the
        // loading footer is included.
        binding.rvList.adapter = channelAdapter.headerAndFooterAdapter


        binding.topBarTitle.text = sectionTitle
    }


}
