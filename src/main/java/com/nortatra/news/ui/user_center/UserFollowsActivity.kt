/*
 * Hosts a two-tab screen of followed channels and authors. initView builds each tab fragment with
 * a "type" argument and pairs the fragments with tab titles. It gives the indicator pager a bar
 * and a text-colour transition, then sets the adapter and selects the first tab without animation.
 * initListener wires the back icon, and trackingScreen reports a fixed screen name.
 */
package com.nortatra.news.ui.user_center

import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.nortatra.android.commonsdk.ext.clickWithTrigger
import com.nortatra.android.commonsdk.ext.colorById
import com.nortatra.android.commonsdk.ext.dimenValPxInt
import com.nortatra.android.commonsdk.widget.RoundTextWidthColorBar
import com.nortatra.android.commonsdk.widget.indicator.DefaultPagerTabAdapter
import com.nortatra.news.R
import com.nortatra.news.app.FontCache
import com.nortatra.news.arms.IBaseFragment
import com.nortatra.news.arms.mvvm.BaseMVVMActivity
import com.nortatra.news.databinding.ActivityUserFollowsBinding
import com.nortatra.news.util.CommonUtils
import com.nortatra.news.util.GAHelper
import io.library.android.indicator.IndicatorViewPager
import io.library.android.indicator.transition.OnTransitionTextListener

class UserFollowsActivity : BaseMVVMActivity<ActivityUserFollowsBinding>() {

    private lateinit var indicatorViewPager: IndicatorViewPager

    override fun getViewBinding(): ActivityUserFollowsBinding =
        ActivityUserFollowsBinding.inflate(layoutInflater)

    /**
     * Reports the screen under one fixed name, with both extra arguments left null.
     */
    override fun trackingScreen() {
        GAHelper.trackScreen("MY_FOLLOWS", null, null)
    }

    override fun initView() {
        CommonUtils.setAppBarShadow(this, findViewById(R.id.top_layout))
        // There are only two tabs, so a limit of 2 keeps both fragments attached while switching
        // and neither page is recreated.
        binding.tabViewPager.offscreenPageLimit = 2

        // The bundle becomes the fragment's arguments, with "type" set to "channel".
        val channelsTabFragment = Fragment.instantiate(
            this,
            MineTrackingChannelTabFragment::class.java.name,
            bundleOf("type" to "channel")
        ) as MineTrackingChannelTabFragment

        val authorsTabFragment = Fragment.instantiate(
            this,
            MineTrackingAuthorTabFragment::class.java.name,
            bundleOf("type" to "author")
        ) as MineTrackingAuthorTabFragment

        // tabFragments and tabNames must line up index for index: position 0 is channels with the
        // topic title, and position 1 is authors.
        val tabFragments: List<IBaseFragment> =
            listOf(channelsTabFragment, authorsTabFragment)
        val tabNames: List<String> =
            listOf(
                getString(R.string.mine_tracking_tab_topic),
                getString(R.string.mine_tracking_tab_author),
            )

        indicatorViewPager =
            IndicatorViewPager(binding.tabIndicator, binding.tabViewPager)
                .apply {
                    // Scroll animation is turned off before any bar, listener or adapter is
                    // attached.
                    setScrollAnimationEnabled(false)
                }
        indicatorViewPager.setScrollBar(
            RoundTextWidthColorBar(
                this@UserFollowsActivity,
                R.drawable.com_bg_scroll_tab_bar_blue,
                binding.tabIndicator,
                dimenValPxInt(R.dimen.dp_2),
            ),
        )
        // Both text sizes are 14f, so moving between tabs changes only the label colour, never its
        // size.
        indicatorViewPager.setOnTransitionListener(
            OnTransitionTextListener(
                14f,
                14f,
                colorById(R.color.primary_content_light),
                colorById(R.color.secondary_content),
            ),
        )
        val adapter = object :
                DefaultPagerTabAdapter(this, tabFragments, tabNames, supportFragmentManager) {
                // The default styling runs first; the custom typeface is then applied before the
                // width is set, so getTextWidth measures the label in the new font.
                override fun changeTextViewStyle(tv: TextView, position: Int) {
                    super.changeTextViewStyle(tv, position)
                    tv.typeface = FontCache.getTypefaceFontFZYaSong()
                    tv.width = getTextWidth(tv)
                }
            }
        indicatorViewPager.setAdapter(adapter)
        // Opens on the channels tab (index 0) and jumps straight there without animating.
        indicatorViewPager.setCurrentItem(0, false)
    }

    override fun initData() {
    }

    override fun initListener() {
        // The back icon uses the normal back handling, so it closes this screen like the system
        // back button.
        binding.ivNavBack.clickWithTrigger {
            onBackPressed()
        }
    }
}
