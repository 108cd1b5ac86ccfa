/*
 * Shows the channel gallery, which is the channels of the "special" entry among the secondary
 * navigation channels. It uses the list cached in AppContext when there is one, and otherwise
 * fetches it. Pull-to-refresh and the retry view fetch the list again without the loading view.
 * Tapping a channel opens RelatedArticleListActivity with a "tracking_channel" or "channel" extra,
 * depending on isFollowed. channelAdapter and loadingAndRetryManager are lateinit and assigned in
 * initView and initListener, so initData and syncData throw UninitializedPropertyAccessException
 * if those have not run first.
 */
package com.nortatra.news.ui.channel

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle

import com.com.mc.view.ptr.PtrFrameLayout
import com.com.mc.view.ptr.PtrDefaultHandler2
import com.nortatra.android.commonsdk.util.AppLanguageHelper
import com.nortatra.android.commonsdk.util.RxLifecycleUtils
import com.nortatra.android.commonsdk.widget.loading.CommonBigEmptyView
import com.nortatra.android.commonsdk.widget.loading.CommonBigLoadingView
import com.nortatra.android.commonsdk.widget.loading.CommonBigRetryView
import com.nortatra.news.R
import com.nortatra.news.app.AppContext
import com.nortatra.news.app.api.APIClient
import com.nortatra.news.arms.mvvm.BaseMVVMFragment
import com.nortatra.news.databinding.FragmentHomeChannelBinding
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

class HomeChannelFragment : BaseMVVMFragment<FragmentHomeChannelBinding>() {

    private lateinit var channelAdapter: LQRChannelListAdapter

    private lateinit var loadingAndRetryManager: LoadingAndRetryManager

    override fun initData() {
        val list = AppContext.getInstance().findSecondaryNavChannelWithChannelsList()
        // An empty cache triggers a network fetch with the loading view. A non-empty cache is
        // shown at once and no request is made.
        if (list.isEmpty()) {
            syncData(true)
        } else {
            loadingAndRetryManager.showContent()
            channelAdapter.data = wrapperChannelData(list).toMutableList()
        }
    }

    override fun initListener() {
        binding.ptrList.setPtrHandler(object : PtrDefaultHandler2() {
            // Pulling up does nothing; only pull-down refresh reloads the list.
            override fun onLoadMoreBegin(frame: PtrFrameLayout?) {}

            // showLoading is false here because the pull header already shows progress.
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                syncData(false)
            }

        })
        // The item is read from channelAdapter.data by position, so the position must index the
        // adapter's own data and not the header/footer wrapper.
        channelAdapter.setOnItemClickListener { helper, parent, _, position ->
            val item = channelAdapter.data[position]
            GAHelper.trackUserAction("TAP_CHANNEL_GALLERY", item.slug, null, item.uuid)
            val intent = Intent(helper.context, RelatedArticleListActivity::class.java)
            // putExtra with an object needs Channels to be Serializable or Parcelable, and the
            // target activity tells the two cases apart by the extra key.
            if (item.isFollowed) intent.putExtra("tracking_channel", item) else
                intent.putExtra("channel", item)
            helper.context.startActivity(intent)
        }

        loadingAndRetryManager = LoadingAndRetryManager.generate(binding.ptrList, object : OnLoadingAndRetryListener {
            override fun generateEmptyLayout(): View {
                val emptyView = CommonBigEmptyView(mHostContext)
                // Only the title is cleared; the other settings keep their defaults
                emptyView.configure(title = null)
                return emptyView
            }

            override fun generateLoadingLayout(): View {
                val loadingView = CommonBigLoadingView(mHostContext)
                return loadingView
            }

            override fun generateRetryLayout(): View {
                val retryView = CommonBigRetryView(mHostContext)
                // Tapping retry refetches without switching to the loading view, so the retry view
                // stays until the response arrives.
                retryView.configure(title = getString(R.string.click_to_reload)) {
                    syncData(false)
                }
                return retryView
            }
        })
        // The content view is shown first, and initData then switches to loading only when the
        // cache is empty.
        loadingAndRetryManager.showContent()
    }

    override fun initView(view: View) {
        CommonUtils.setAppBarShadow(mHostContext, view.findViewById(R.id.title_bar))
        channelAdapter = LQRChannelListAdapter(mHostContext)
        // The loading footer wraps channelAdapter, and the RecyclerView is given the wrapping
        // header/footer adapter rather than channelAdapter itself.
        binding.rvList.initLoadingFooterView(channelAdapter)
        binding.rvList.setAdapter(channelAdapter.headerAndFooterAdapter)
    }

    override fun trackingScreen() {
        GAHelper.trackScreen("CHANNEL_CENTER", null, null)
    }

    override fun getViewBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentHomeChannelBinding? {
        return FragmentHomeChannelBinding.inflate(layoutInflater, parent, false)
    }

    fun syncData(showLoading: Boolean) {
        if (showLoading) loadingAndRetryManager.showLoading()
        // The request asks for secondary channels in the current API language. Failures are passed
        // to RetryWithDelay(3, 1000) before dealError runs. The subscription is tied to ON_DESTROY
        // so callbacks stop touching binding after the fragment is destroyed.
        APIClient.getInstance().contentService.getUrlChannelList("secondary", AppLanguageHelper.getApiLangParam())
                .compose(RxUtils.networkRequest())
                .retryWhen(RetryWithDelay(3, 1000))
                .`as`(RxLifecycleUtils.bindUntilEvent<List<NavChannel>>(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(object : ApiObserver<List<NavChannel>>() {
                    override fun dealError(dto: FailureDTO?) {
                        super.dealError(dto)
                        binding.ptrList.refreshComplete()
                        // Any error shows the retry view, even on a pull-to-refresh when a list
                        // was already displayed.
                        loadingAndRetryManager.showRetry()
                    }

                    override fun success(apiResponse: List<NavChannel>) {
                        binding.ptrList.refreshComplete()
                        // Emptiness is checked on the raw response and not on the filtered
                        // channels. For example, a response holding only a "primary" entry counts
                        // as valid, so the content view is shown with an empty adapter.
                        val isResultValid = apiResponse.isNotEmpty()
                        if (isResultValid) {
                            loadingAndRetryManager.showContent()
                            channelAdapter.data = wrapperChannelData(apiResponse).toMutableList()
                        }  else
                            loadingAndRetryManager.showEmpty()
                    }

                })
    }

    private fun wrapperChannelData(list: List<NavChannel>): List<Channels> {
        // The first entry with type "secondary" and slug "special" supplies the channels. If no
        // entry matches, or its channels are null, an empty list is returned.
        return list.firstOrNull { it.type == "secondary" && it.slug == "special" }?.channels ?: listOf()
    }
}
