/*
 * Shows a menu of channel sections: the cached list from AppContext is displayed first if there is
 * one, then the API result replaces it and is saved back into that cache. Tapping a primary
 * channel posts an OpenChannelEvent on the bus and closes the menu, so the screen listening for
 * that event opens the channel. The adapter is created in initView and the loading/retry manager
 * in initListener, and both must exist before initData calls syncGetAllSections. The two language
 * buttons save the chosen Chinese variant and restart the main activity in a new task; other
 * buttons open the mall page or social homepages.
 */
package com.nortatra.news.ui.article

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.android.arch.context.DFContextPotion
import com.com.mc.view.ptr.PtrFrameLayout
import com.com.mc.view.ptr.PtrHandler
import com.nortatra.android.commonsdk.ext.clickWithTrigger
import com.nortatra.android.commonsdk.ext.colorById
import com.nortatra.android.commonsdk.ext.dimenValPxInt
import com.nortatra.android.commonsdk.util.AppLanguage
import com.nortatra.android.commonsdk.util.AppLanguageHelper
import com.nortatra.android.commonsdk.util.RxLifecycleUtils
import com.nortatra.android.commonsdk.widget.loading.CommonBigLoadingView
import com.nortatra.android.commonsdk.widget.loading.CommonBigRetryView
import com.nortatra.news.R
import com.nortatra.news.app.AppContext
import com.nortatra.news.app.api.APIClient
import com.nortatra.news.arms.mvvm.BaseMVVMActivity
import com.nortatra.news.databinding.ActivityChannelMenuNavBinding
import com.nortatra.news.dto.FailureDTO
import com.nortatra.news.entity.NavChannel
import com.nortatra.news.event.BusEvent
import com.nortatra.news.event.BusProvider
import com.nortatra.news.ui.MaterialMainActivity
import com.nortatra.news.ui.adapter.ChannelSectionAdapter
import com.nortatra.news.ui.mall.BeldarixMallWebActivity
import com.nortatra.news.util.CommonUtils
import com.nortatra.news.util.GAHelper
import com.nortatra.news.util.retry.LoadingAndRetryManager
import com.nortatra.news.util.retry.OnLoadingAndRetryListener
import com.nortatra.news.util.rxjava.ApiObserver
import com.nortatra.news.util.rxjava.RetryWithDelay
import com.nortatra.news.util.rxjava.RxUtils

class ChannelMenuNavActivity : BaseMVVMActivity<ActivityChannelMenuNavBinding>() {

    /**
     * Read once when the activity is created. The language buttons compare against it so that
     * tapping the variant already in use saves nothing and does not restart.
     */
    private var currentAppLanguage: AppLanguage = AppLanguageHelper.getCurrentAppLanguageEnum()
    private lateinit var loadingAndRetryManager: LoadingAndRetryManager
    private lateinit var channelSectionAdapter: ChannelSectionAdapter

    override fun getViewBinding(): ActivityChannelMenuNavBinding? {
        return ActivityChannelMenuNavBinding.inflate(layoutInflater)
    }

    override fun initView() {
        CommonUtils.setAppBarShadow(this, binding.topLayout)
        channelSectionAdapter = ChannelSectionAdapter(this)
        // A blank footer whose height is the dp_50 dimension, added after the last section.
        val footerView = View(this)
        footerView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DFContextPotion.currentApplication.dimenValPxInt(R.dimen.dp_50)
        )
        channelSectionAdapter.addFooterView(footerView)
        // The RecyclerView gets the wrapper from getHeaderAndFooterAdapter, not the section
        // adapter itself, so the footer is part of the list.
        binding.rvSections.adapter = channelSectionAdapter.getHeaderAndFooterAdapter()
    }

    override fun initListener() {
        // Loading and retry layouts are swapped in over binding.contentView. The retry view reruns
        // a full load with the loading layout shown.
        loadingAndRetryManager = LoadingAndRetryManager.generate(
            binding.contentView, object : OnLoadingAndRetryListener {
                override fun generateLoadingLayout(): View {
                    return CommonBigLoadingView(this@ChannelMenuNavActivity)
                }

                override fun generateRetryLayout(): View {
                    return CommonBigRetryView(this@ChannelMenuNavActivity).apply {
                        configure(listener = { syncGetAllSections(true, true) })
                    }
                }
            }
        )
        // Content is shown by default; initData switches to loading only when there is no cached
        // list.
        loadingAndRetryManager.showContent()

        binding.ivNavBack.clickWithTrigger {
            finish()
        }

        binding.ivMallView.clickWithTrigger {
            GAHelper.trackUserAction("TAP_BELDARIX_MALL", null, null, null)
            startActivity(Intent(this, BeldarixMallWebActivity::class.java))
        }

        // Pull-to-refresh reloads without the full-screen loading layout. Both the success and
        // error callbacks call refreshComplete to end the pull state.
        binding.ptrSections.setPtrHandler(object : PtrHandler {
            override fun onLoadMoreBegin(frame: PtrFrameLayout?) {}

            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                syncGetAllSections(false, true)
            }
        })

        // Sends the channel uuid to whichever screen handles OpenChannelEvent, then closes this
        // menu.
        channelSectionAdapter.openPrimaryChannelCallback = { primaryChannel ->
            GAHelper.trackUserAction("TAP_PRIMARY_CHANNEL_HOME_MENU", primaryChannel.slug, null, primaryChannel.uuid)
            BusProvider.getInstance().post(BusEvent.OpenChannelEvent(primaryChannel.uuid))
            finish()
        }

        binding.tvTraditionLanguageView.clickWithTrigger {
            GAHelper.trackUserAction("TAP_LOCALIZATION_HOME_MENU", "zh-Hant", null, null)
            val toEnum = AppLanguage.traditionalChinese
            // Already active: no save, no UI change, no restart.
            if (currentAppLanguage == toEnum) {
                return@clickWithTrigger
            }
            AppLanguageHelper.saveAppLanguage(this, toEnum)
            currentAppLanguage = toEnum
            // The toggle styling is updated before the restart, so the new choice is highlighted
            // during the fade-out.
            updateLanguageSetting()
            restartApp()
        }

        binding.tvSimplifiedLanguageView.clickWithTrigger {
            GAHelper.trackUserAction("TAP_LOCALIZATION_HOME_MENU", "zh-Hans", null, null)
            val toEnum = AppLanguage.simplifiedChinese
            if (currentAppLanguage == toEnum) {
                return@clickWithTrigger
            }
            AppLanguageHelper.saveAppLanguage(this, toEnum)
            currentAppLanguage = toEnum
            updateLanguageSetting()
            restartApp()
        }

        binding.menuFacebook.clickWithTrigger {
            CommonUtils.openBeldarixFacebookHomepage(this)
        }
        binding.menuTwitter.clickWithTrigger {
            CommonUtils.openBeldarixTwitterHomepage(this)
        }
        binding.menuYoutube.clickWithTrigger {
            CommonUtils.openBeldarixYoutubeHomepage(this)
        }
        binding.menuInstagram.clickWithTrigger {
            CommonUtils.openBeldarixInstagramHomepage(this)
        }
    }

    override fun initData() {
        updateLanguageSetting()
        // With a cache, e.g. 8 saved sections, they are shown at once and a silent refresh
        // follows. With an empty cache the loading layout is shown until the request ends.
        val navChannelList = AppContext.getInstance().findAllNavChannelWithChannelsList()
        if (navChannelList.isEmpty()) {
            syncGetAllSections(true, true)
        } else {
            channelSectionAdapter.setData(navChannelList)
            syncGetAllSections(false, false)
        }
    }

    fun syncGetAllSections(showLoading: Boolean, fromRefresh: Boolean) {
        if (showLoading) {
            loadingAndRetryManager.showLoading()
        }
        // RetryWithDelay(3, 1000) resubscribes on failure before dealError is reached. Binding to
        // ON_DESTROY keeps the callbacks from touching the binding after the activity is
        // destroyed.
        APIClient.getInstance().contentService
            .getUrlChannelList(null, AppLanguageHelper.getApiLangParam())
            .compose(RxUtils.networkRequest())
            .retryWhen(RetryWithDelay(3, 1000))
            .`as`(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
            .subscribe(object : ApiObserver<List<NavChannel>>() {
                override fun success(navChannelList: List<NavChannel>) {
                    // Success replaces the adapter data and caches the list, so the next opening
                    // of this menu starts from it.
                    binding.ptrSections.refreshComplete()
                    loadingAndRetryManager.showContent()
                    channelSectionAdapter.setData(navChannelList)
                    AppContext.getInstance().saveNavChannelList(navChannelList)
                }

                // The retry layout is shown even when cached sections were already on screen.
                override fun dealError(dto: FailureDTO?) {
                    super.dealError(dto)
                    binding.ptrSections.refreshComplete()
                    loadingAndRetryManager.showRetry()
                }
            })
    }

    /**
     * Only traditionalChinese highlights the traditional button; every other language highlights
     * the simplified one.
     */
    private fun updateLanguageSetting() {
        if (currentAppLanguage == AppLanguage.traditionalChinese) {
            binding.tvTraditionLanguageView.setBackgroundResource(R.drawable.bg_channel_menu_language_switch_active)
            binding.tvTraditionLanguageView.setTextColor(colorById(this, R.color.primary_content))
            binding.tvSimplifiedLanguageView.setBackgroundResource(R.drawable.bg_channel_menu_language_switch_inactive)
            binding.tvSimplifiedLanguageView.setTextColor(colorById(this, R.color.secondary_content))
        } else {
            binding.tvTraditionLanguageView.setBackgroundResource(R.drawable.bg_channel_menu_language_switch_inactive)
            binding.tvTraditionLanguageView.setTextColor(colorById(this, R.color.secondary_content))
            binding.tvSimplifiedLanguageView.setBackgroundResource(R.drawable.bg_channel_menu_language_switch_active)
            binding.tvSimplifiedLanguageView.setTextColor(colorById(this, R.color.primary_content))
        }
    }

    /**
     * CLEAR_TASK with NEW_TASK drops the existing back stack, so every screen is rebuilt under the
     * newly saved language. The languageExchangeAt extra carries this class's simple name.
     */
    private fun restartApp() {
        val restartIntent =
            Intent(this, MaterialMainActivity::class.java).putExtra(
                "languageExchangeAt", ChannelMenuNavActivity::class.java.simpleName
            )
        restartIntent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(restartIntent)
        // Fade animations replace the default activity transition during the restart.
        overridePendingTransition(R.anim.alpha_in_activity, R.anim.alpha_out_activity)
        finish()
    }

    /**
     * Reported under the screen name HOME_MENU.
     */
    override fun trackingScreen() {
        GAHelper.trackScreen("HOME_MENU", null, null)
    }
}
