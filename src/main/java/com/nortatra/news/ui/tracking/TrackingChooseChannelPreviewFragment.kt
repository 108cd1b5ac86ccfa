/*
 * Shows the channels of one secondary navigation entry, picked by the "nav_uuid" argument, as a
 * list where the user toggles channels on and off. initData first looks in the channel lists
 * cached on AppContext and calls the network only when that gives nothing; either path ends in
 * TabAdapter.setData. Selection lives in chooseItems, a set of slugs that both row binding and row
 * clicks read and write, and each change is reported through chooseCallback. initData relies on
 * initView and initListener having already set the lateinit adapter and loading manager.
 */
package com.nortatra.news.ui.tracking

import com.velvirex.adapter.LQRAdapterForRecyclerView as BaseListAdapter
import com.velvirex.adapter.LQRViewHolderForRecyclerView as ListViewHolder
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import com.android.arch.context.DFContextPotion
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.nortatra.android.commonsdk.ext.UIExt
import com.nortatra.android.commonsdk.ext.clickWithTrigger
import com.nortatra.android.commonsdk.glide.transform.GlideRoundTransform
import com.nortatra.android.commonsdk.util.AppLanguageHelper
import com.nortatra.android.commonsdk.util.RxLifecycleUtils
import com.nortatra.android.commonsdk.widget.loading.CommonBigLoadingView
import com.nortatra.android.commonsdk.widget.loading.CommonBigRetryView
import com.nortatra.news.R
import com.nortatra.news.app.AppContext
import com.nortatra.news.app.api.APIClient
import com.nortatra.news.arms.mvvm.BaseMVVMFragment
import com.nortatra.news.databinding.FragmentTrackingChoosePreviewTabBinding
import com.nortatra.news.dto.FailureDTO
import com.nortatra.news.entity.Channels
import com.nortatra.news.entity.NavChannel
import com.nortatra.news.event.BusEvent
import com.nortatra.news.util.retry.LoadingAndRetryManager
import com.nortatra.news.util.retry.OnLoadingAndRetryListener
import com.nortatra.news.util.rxjava.ApiObserver
import com.nortatra.news.util.rxjava.RetryWithDelay
import com.nortatra.news.util.rxjava.RxUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.Subscribe
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class TrackingChooseChannelPreviewFragment :
    BaseMVVMFragment<FragmentTrackingChoosePreviewTabBinding>() {

    private lateinit var tabAdapter: TabAdapter
    private lateinit var loadingAndRetryManager: LoadingAndRetryManager
    /**
     * Null when there are no arguments or the key is absent; lazy, so it is read from the
     * arguments once and then reused.
     */
    private val nav_uuid by lazy { arguments?.getString("nav_uuid") }
    /**
     * Called with the channel and whether its slug is in chooseItems after the change, so the host
     * can mirror the current selection.
     */
    var chooseCallback: ((channel: Channels, isChoosed: Boolean) -> Unit)? = null
    /**
     * Keyed by slug, so two rows sharing a slug share one selected state, and a slug is never
     * stored twice.
     */
    internal val chooseItems = mutableSetOf<String>()

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTrackingChoosePreviewTabBinding? {
        return FragmentTrackingChoosePreviewTabBinding.inflate(
            inflater,
            container,
            false
        )
    }

    override fun initData() {

        // Without a nav uuid there is nothing to match, so the empty state shows and no request is
        // made.
        if (nav_uuid == null) {
            loadingAndRetryManager.showEmpty()
            return
        }
        // Takes the first cached entry whose uuid matches; a missing entry and a null channel list
        // both leave this null.
        var remoteNavChannels = AppContext.getInstance()
            .findSecondaryNavChannelWithChannelsList().firstOrNull { it.uuid == nav_uuid }?.channels

        // Null and empty are treated alike: both go to the network.
        if (remoteNavChannels.isNullOrEmpty()) {
            syncGetTrackingChannels()
        } else {
            //默认这里是无需loading的
            tabAdapter.setData(remoteNavChannels)
        }
    }

    override fun initListener() {
        // Wraps rvItems so the loading, retry and empty states can replace the list.
        loadingAndRetryManager = LoadingAndRetryManager.generate(
            binding.rvItems,
            object : OnLoadingAndRetryListener {
                override fun generateLoadingLayout(): View {
                    return CommonBigLoadingView(mHostContext)
                }

                override fun generateRetryLayout(): View {
                    return CommonBigRetryView(mHostContext).apply {
                        configure { }
                    }
                }
            })
        // Starts on the content view; loading shows only once a request is subscribed.
        loadingAndRetryManager.showContent()
    }

    override fun initView(view: View) {
        tabAdapter = TabAdapter(mHostContext)
        // Blank 45dp row added as a footer, leaving space after the last channel.
        val footerView = View(mHostContext).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_45)
            )
        }
        tabAdapter.addFooterView(footerView)
        // The wrapping adapter is the one attached, because the footer is only drawn through it.
        binding.rvItems.adapter = tabAdapter.headerAndFooterAdapter
    }

    inner class TabAdapter(context: Context) :
        BaseListAdapter<Channels>(
            context, emptyList<Channels>().toMutableList(),
            R.layout.rv_item_tracking_article_preview
        ) {

        override fun convert(helper: ListViewHolder, item: Channels, position: Int) {
            val imgView = helper.getView(R.id.iv_item_channel_center) as ImageView

            // A followed channel is forced into the selection, and the callback fires with true on
            // every bind of that row, not only on the first.
            if (item.isFollowed) {
                if (!chooseItems.contains(item.slug))
                    chooseItems.add(item.slug)

                helper.setImageResource(R.id.addBtn, R.drawable.ic_tracking_channel_added)
                chooseCallback?.invoke(
                    item,
                    chooseItems.contains(item.slug)
                )
            } else {

                // Unfollowed rows take their icon from the selection alone.
                if (chooseItems.contains(item.slug)) {
                    helper.setImageResource(R.id.addBtn, R.drawable.ic_tracking_channel_added)
                } else {
                    helper.setImageResource(R.id.addBtn, R.drawable.ic_tracking_channel_add)
                }
            }

            Glide.with(helper.getContext())
                .load(
                    if (!TextUtils.isEmpty(item.cover)) item.cover else item.cover_square
                )
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(CenterCrop(), GlideRoundTransform(3))
                .into(imgView)

            imgView.contentDescription = item.name

            helper.setText(
                R.id.tv_item_channel_center,
                item.name
            )

            // Example with slug "x" followed: the first click clears isFollowed, removes "x" and
            // reports false. The row now counts as unfollowed, so a second click adds "x" and
            // reports true.
            helper.itemView.clickWithTrigger {
                if (item.isFollowed) {
                    item.isFollowed = false

                    if (chooseItems.contains(item.slug))
                        chooseItems.remove(item.slug)
                } else {
                    if (chooseItems.contains(item.slug))
                        chooseItems.remove(item.slug)
                    else
                        chooseItems.add(item.slug)
                }

                // Rebinds every row so the icons refresh; this also fires the bind-time callback
                // again for rows still followed.
                notifyDataSetChangedWrapper()
                chooseCallback?.invoke(item, chooseItems.contains(item.slug))
            }
        }
    }

    //从网络获取channels
    private fun syncGetTrackingChannels() {
        // Asks for the secondary channel lists in the app language; errors go through
        // RetryWithDelay before the observer sees them.
        var channelListApi = APIClient.getInstance().contentService
            .getUrlChannelList("secondary", AppLanguageHelper.getApiLangParam())
            .compose(RxUtils.networkRequest<List<NavChannel>>())
            .retryWhen(RetryWithDelay(3, 1000))

        // The loading view appears when the request is subscribed, and the subscription is tied to
        // ON_DESTROY so it is dropped once the fragment is destroyed.
        channelListApi.doOnSubscribe { loadingAndRetryManager.showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .`as`(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
            .subscribe(object : ApiObserver<List<NavChannel>>() {
                override fun success(apiResponse: List<NavChannel>) {

                    // A matching entry with an empty but non-null list shows an empty list as
                    // content, while initData would have sent the same case to the network.
                    var preNavChannel = apiResponse.firstOrNull { it.uuid == nav_uuid }
                    if (preNavChannel?.channels != null) {
                        loadingAndRetryManager.showContent()
                        tabAdapter.setData(preNavChannel.channels)
                    } else {
                        loadingAndRetryManager.showEmpty()
                    }
                }

                // Base error handling runs first, then the retry view replaces the list.
                override fun dealError(dto: FailureDTO?) {
                    super.dealError(dto)
                    loadingAndRetryManager.showRetry()
                }
            })
    }


    /**
     * Reloads the channels only after a change that leaves the user logged in; a logout changes
     * nothing here.
     */
    @Subscribe
    fun onAuthorizationChangeEvent(event: BusEvent.AuthorizationChangeEvent) {
        if (AppContext.getInstance().isLogined) {
            syncGetTrackingChannels()
        }
    }

    override fun trackingScreen() {
    }
}
