/*
 * Lets the user pick channels to follow from tabbed channel previews, then submits all picks in
 * one request. Tabs come from the cached secondary navigation channels, or from a network fetch
 * that is saved to the database when the cache is empty. Each tab hosts a preview fragment whose
 * callback adds or removes a slug in the shared selection set and refreshes the count label.
 * generateTabs uses indicatorViewPager, so initView must have run before tabs are built. The
 * follow button requires login and at least one pick, posts the slugs, broadcasts refresh events
 * and closes the screen.
 */
package com.nortatra.news.ui.tracking

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import com.android.arch.context.DFContextPotion
import com.nortatra.android.commonsdk.ext.UIExt
import com.nortatra.android.commonsdk.ext.clickWithTrigger
import com.nortatra.android.commonsdk.util.AppLanguageHelper
import com.nortatra.android.commonsdk.util.RxLifecycleUtils
import com.nortatra.android.commonsdk.util.SpanUtils
import com.nortatra.android.commonsdk.util.ToastHelper
import com.nortatra.android.commonsdk.widget.RoundTextWidthColorBar
import com.nortatra.android.commonsdk.widget.indicator.DefaultPagerTabAdapter
import com.nortatra.news.R
import com.nortatra.news.app.ApiDataHelper
import com.nortatra.news.app.AppContext
import com.nortatra.news.app.FontCache
import com.nortatra.news.app.api.APIClient
import com.nortatra.news.arms.mvvm.BaseMVVMActivity
import com.nortatra.news.database.AppDataBase
import com.nortatra.news.databinding.ActivityTrackingChoosePreviewBinding
import com.nortatra.news.dto.FailureDTO
import com.nortatra.news.entity.NavChannel
import com.nortatra.news.entity.TrackingEvent
import com.nortatra.news.event.BusEvent
import com.nortatra.news.event.BusProvider
import com.nortatra.news.ui.dialog.LoginDialog
import com.nortatra.news.util.CommonUtils
import com.nortatra.news.util.GAHelper
import com.nortatra.news.util.LoadingHelper
import com.nortatra.news.util.TalkBackUtil
import com.nortatra.news.util.rxjava.ApiObserver
import com.nortatra.news.util.rxjava.RetryWithDelay
import com.nortatra.news.util.rxjava.RxUtils
import io.library.android.indicator.IndicatorViewPager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.library.android.indicator.transition.OnTransitionTextListener

class TrackingChoosePreviewActivity : BaseMVVMActivity<ActivityTrackingChoosePreviewBinding>() {

    /** 选中的栏目 */
    private val chooseChannelSlugs = LinkedHashSet<String>()

    /** ViewPager管理器 */
    private lateinit var indicatorViewPager: IndicatorViewPager

    override fun getViewBinding(): ActivityTrackingChoosePreviewBinding? {
        return ActivityTrackingChoosePreviewBinding.inflate(layoutInflater)

    }

    /**
     * An empty cached list triggers the network fetch, which builds the tabs itself on success;
     * otherwise tabs are built right away from the cache.
     */
    override fun initData() {
        val list = AppContext.getInstance().findSecondaryNavChannelList()
        if (list.isEmpty()) {
            syncGetTrackingChannels()
        } else {
            generateTabs(list)
        }
    }


    override fun initListener() {
        binding.ivNavBack.clickWithTrigger() { onBackPressed() }
        binding.actionBtn.clickWithTrigger { doFollowAction() }

    }

    override fun initView() {
        CommonUtils.setAppBarShadow(this, findViewById(R.id.top_layout))
        val tableHeaderView = binding.pinHeaderView
        // 头部测量完成后，把ViewPager的上边距设为头部高度
        tableHeaderView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            @SuppressLint("ObsoleteSdkInt")
            override fun onGlobalLayout() {
                // Layout passes that happen before the header has a size are ignored. The listener
                // is removed on the first sized pass, so the margin is set once and later header
                // height changes do not move the pager.
                if (tableHeaderView.measuredWidth > 0 && tableHeaderView.measuredHeight > 0) {
                    tableHeaderView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val layoutParams = binding.tabViewPager.layoutParams as CoordinatorLayout.LayoutParams
                    layoutParams.topMargin = tableHeaderView.measuredHeight
                    binding.tabViewPager.setLayoutParams(layoutParams)
                }
            }
        })
        // Shows the initial count of zero before any tab loads.
        updateChooseText()
        //设置预加载界面
        binding.tabViewPager.setOffscreenPageLimit(2)
        indicatorViewPager = IndicatorViewPager(binding.tabIndicator, binding.tabViewPager)
        indicatorViewPager.setPageScrollable(false)
        indicatorViewPager.setScrollBar(RoundTextWidthColorBar(this, R.drawable.com_bg_scroll_tab_bar_blue, binding.tabIndicator, UIExt.dimenValPxInt(this, R.dimen.dp_2)))
        indicatorViewPager.setOnTransitionListener(OnTransitionTextListener(14f, 14f,
                UIExt.colorById(this, R.color.primary_content_light), UIExt.colorById(this, R.color.secondary_content)))
        val actionActionsPlan = binding.trackingBottomActions.layoutParams as CoordinatorLayout.LayoutParams
        // The custom bottom-bar behavior is attached only when accessibility is off; with it on,
        // the bar keeps the behavior given by the layout.
        if (!TalkBackUtil.isAccessibilityEnabled(this)) {
            actionActionsPlan.setBehavior(TrackingBottomBehavior(this, null))
        }
    }

    override fun trackingScreen() {
        GAHelper.trackScreen("FOLLOWS_DISCOVER", null, null)
    }

    private fun updateChooseText() {
        // The selection count is passed as a string into the format resource. Only this text gets
        // the primary color, because the trailing space is appended after the color is set.
        val text = getString(R.string.select_tracking_items_format, chooseChannelSlugs.size.toString())
        binding.trackingCountLabel.text = SpanUtils()
                .append(text)
                .setForegroundColor(UIExt.colorById(this, R.color.primary_content_light))
                .append(" ")
                .create()
    }

    /**
     * 生成tab
     */
    private fun generateTabs(list: List<NavChannel>) {
        val titles = ArrayList<String>()
        // A null or empty name becomes an empty title, so titles stay index-aligned with the
        // fragments built in the next loop.
        list.forEach { titles.add(if (it.name.isNullOrEmpty()) "" else it.name!!) }
        val fragments = ArrayList<TrackingChooseChannelPreviewFragment>()
        list.forEach {
            val fragment = TrackingChooseChannelPreviewFragment()
            val bundle = Bundle()
            // Each fragment receives its channel's uuid under "nav_uuid".
            bundle.putString("nav_uuid", it.uuid)
            fragment.arguments = bundle
            // Every toggle from any tab updates the same activity-level set. Picks therefore
            // survive tab switches, and the count label always shows the total across all tabs.
            fragment.chooseCallback = { item, isChoose ->
                if (isChoose) {
                    if (!chooseChannelSlugs.contains(item.slug)) {
                        chooseChannelSlugs.add(item.slug)
                    }
                } else {
                    if (chooseChannelSlugs.contains(item.slug)) {
                        chooseChannelSlugs.remove(item.slug)
                    }
                }
                updateChooseText()
            }
            fragments.add(fragment)
        }
        val adapter = object : DefaultPagerTabAdapter(this, fragments, titles, supportFragmentManager) {
            override fun changeTextViewStyle(textView: TextView, position: Int) {
                super.changeTextViewStyle(textView, position)
                textView.typeface = FontCache.getTypefaceFontSongTi()
                // Tab width is the measured text width plus the dp_35 dimension in pixels. For
                // example, text measuring 100 px with the dimension at 105 px gives a 205 px tab.
                textView.width = getTextWidth(textView) + UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_35)
            }
        }
        indicatorViewPager.setAdapter(adapter)
        // Opens the first tab without a scroll animation.
        indicatorViewPager.setCurrentItem(0, false)
    }

    /**
     * 网络请求并生成tab
     */
    private fun syncGetTrackingChannels() {
        // Fetches secondary channels in the app's API language. Failures are retried up to 3 times
        // with a 1000 delay. The loading view appears on subscribe, and the subscription is
        // dropped at ON_DESTROY.
        val observable = APIClient.getInstance().contentService.getUrlChannelList("secondary", AppLanguageHelper.getApiLangParam())
                .compose(RxUtils.networkRequest())
                .retryWhen(RetryWithDelay(3, 1000))
                .doOnSubscribe {
                    LoadingHelper.showLoading(this)
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .`as`(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
        observable.subscribe(object : ApiObserver<List<NavChannel>>() {
            override fun dealError(dto: FailureDTO?) {
                // On failure only the loading view is hidden; no tabs are built, so the pager
                // stays empty.
                super.dealError(dto)
                LoadingHelper.hideLoading()
            }

            override fun success(apiResponse: List<NavChannel>) {
                LoadingHelper.hideLoading()
                // The fetched channels are saved to the current-language database before the tabs
                // are built from them.
                AppDataBase.currentLanguageDB.navChannelDao().insertNavChannels(apiResponse)
                generateTabs(apiResponse)
            }
        })
    }

    private fun doFollowAction() {
        GAHelper.trackUserAction("TAP_FOLLOW_CHANNEL_DISCOVER", null, null, null)
        val showLogin = LoginDialog.show(this)
        // When LoginDialog.show returns true, the action stops here, before the selection is
        // checked.
        if (showLogin) return
        if (chooseChannelSlugs.isEmpty()) {
            ToastHelper.toastMessage(R.string.pls_tracking_one_channel_at_least)
            return
        }
        // Each slug becomes one entry such as {content_type: channel, slug: a}. Picks a then b
        // give two entries in that order.
        val dataArray = chooseChannelSlugs.map {
            return@map mapOf("content_type" to "channel", "slug" to it)
        }
        val observable = APIClient.getInstance().contentService.issueAddFollowChannelOrAuthor(ApiDataHelper.generateRequestBody(dataArray))
                .compose(RxUtils.networkRequest())
                .retryWhen(RetryWithDelay(3, 1000))
                .doOnSubscribe {
                    LoadingHelper.showLoading(this)
                }.subscribeOn(AndroidSchedulers.mainThread())
                .`as`(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
        observable.subscribe(object : ApiObserver<String>() {
            // An error hides the loading view but keeps the screen open with the selection intact,
            // so the user can tap follow again.
            override fun dealError(dto: FailureDTO?) {
                super.dealError(dto)
                LoadingHelper.hideLoading()
            }

            // Both refresh events are posted before finishing, so other screens can reload their
            // follow data and the article feed.
            override fun success(apiResponse: String) {
                LoadingHelper.hideLoading()
                BusProvider.getInstance().post(TrackingEvent.RefreshTrackingHomeEvent())
                BusProvider.getInstance().post(BusEvent.RefreshHomepageArticleFeedEvent())
                finish()
            }

        })


    }

}
