/*
 * Shows a two-page channel screen: a scrolling tab indicator and a ViewPager joined by
 * IndicatorViewPager, under an app bar that can shrink and grow back. hideNav shrinks the bar by
 * moveSize and fades its icons, and showNav reverses it. Both are driven by page selection and by
 * ChannelNavChangeEvent bus events that the tab pages post while scrolling. The two share the
 * expanded and animEnabled flags and the two AnimatorSet fields, so a running opposite animation
 * can be cancelled and a repeated request skipped. The nav icon opens a popup menu whose item
 * positions map to settings screens and a cache-clear dialog, and the search icon opens search.
 */
package com.nortatra.news.ui.channel;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortatra.news.app.AppContext;
import com.nortatra.news.BaseFragment;
import com.nortatra.news.app.FontCache;
import com.nortatra.news.R;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.ui.SearchActivity;
import com.nortatra.news.ui.custom.CusOnPageChangeListener;
import com.nortatra.news.ui.custom.INavInterface;
import com.nortatra.news.ui.userCenter.AboutActivity;
import com.nortatra.news.ui.userCenter.PushNotificationManagerActivity;
import com.nortatra.news.ui.userCenter.TextSettingActivity;
import com.nortatra.news.ui.widget.ResizeAnimation;
import com.nortatra.news.ui.widget.TitleMenu.ActionItem;
import com.nortatra.news.ui.widget.TitleMenu.TitlePopup;
import io.library.android.indicator.IndicatorViewPager;
import io.library.android.indicator.transition.OnTransitionTextListener;
import io.library.android.indicator.ScrollIndicatorView;
import io.library.android.indicator.slidebar.ColorBar;
import com.nortatra.news.util.AnimCreator;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;

import com.nortatra.android.commonsdk.util.Config;
import com.nortatra.android.commonres.util.UIHelper;
import com.nortatra.android.commonsdk.util.OnSingleClickListener;
import io.galvafen.library.util.AndroidUtils;
import com.nortatra.android.commonsdk.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import com.nortatra.android.commonsdk.widget.ViewPagerFixed;

public class ChannelCenterFragment extends BaseFragment implements View.OnClickListener, INavInterface {
    private FrameLayout fl_moretab_indicator;
    private ScrollIndicatorView topic_tab_indicator;
    private ViewPagerFixed vp_topic_content_pager;
    private ImageView iv_main_nav_ic;
    private ImageView ib_main_nav_search;
    private RelativeLayout rl_app_bar;
    /**
     * Pixel amount the app bar loses when collapsed, read from dp_25 in initView; hideNav and
     * showNav subtract it from main_title_actual_height.
     */
    private float moveSize;
    /**
     * Kept after start so showNav can test isRunning and cancel it before expanding.
     */
    private AnimatorSet hideAnimatorSet;
    /**
     * Kept after start so hideNav can test isRunning and cancel it before collapsing.
     */
    private AnimatorSet backAnimatorSet;
    /**
     * False while a resize animation is running (set in onAnimationStart, restored in
     * onAnimationEnd); only then do hideNav and showNav look at the other animator set.
     */
    private boolean animEnabled = true;
    /**
     * Flipped at the start of a resize animation, not at its end, so a second call in the same
     * direction during the animation does nothing.
     */
    private boolean expanded = true;


    @Override
    protected void trackingScreen() {
        GAHelper.trackScreen("CHANNEL_CENTER", null, null);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_homepage_channel_center;
    }

    @Override
    protected void initView() {
        // Looks the app bar up directly because rl_app_bar is only assigned two lines later.
        CommonUtils.setAppBarShadow(getAppContext(), getView().findViewById(R.id.rl_app_bar));
        moveSize = getResources().getDimensionPixelSize(R.dimen.dp_25);
        rl_app_bar = (RelativeLayout) getView().findViewById(R.id.rl_app_bar);
        fl_moretab_indicator = (FrameLayout) getView().findViewById(R.id.fl_moretab_indicator);
        ib_main_nav_search = (ImageView) getView().findViewById(R.id.ib_main_nav_search);
        iv_main_nav_ic = (ImageView) getView().findViewById(R.id.iv_main_nav_ic);
        vp_topic_content_pager = (ViewPagerFixed) getView().findViewById(R.id.vp_topic_content_pager);
        topic_tab_indicator = (ScrollIndicatorView) getView().findViewById(R.id.topic_tab_indicator);
        // Selected and unselected sizes are equal, so switching tabs changes only the text colour
        // between the two ARGB values, never the size.
        float selectSize = 17, unSelectSize = 17;
        topic_tab_indicator.setOnTransitionListener(new OnTransitionTextListener(selectSize, unSelectSize,
                0xff151719, 0xff838383));
        topic_tab_indicator.setScrollBar(new ColorBar(getActivity(), 0xff151719, 4));
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(topic_tab_indicator, vp_topic_content_pager);
        // Child fragment manager, so the page fragments are owned by this fragment rather than the
        // activity.
        ChannelTabAdapter channelTabAdapter = new ChannelTabAdapter(getChildFragmentManager());
        indicatorViewPager.setAdapter(channelTabAdapter);
    }

    @Override
    protected void initListener() {
        // The nav icon goes through onSingleClickListener, the search icon through this fragment's
        // own onClick.
        iv_main_nav_ic.setOnClickListener(onSingleClickListener);
        ib_main_nav_search.setOnClickListener(this);
        // Selecting any page re-expands the app bar; the swipe callbacks only record analytics.
        vp_topic_content_pager.addOnPageChangeListener(new CusOnPageChangeListener(vp_topic_content_pager) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                showNav();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onSwipeToLeft() {
                GAHelper.trackUserAction("CHANNEL_SWIPE_LEFT", null, null, null);
            }

            @Override
            public void onSwipeToRight() {
                GAHelper.trackUserAction("CHANNEL_SWIPE_RIGHT", null, null, null);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores full opacity of both icons and the tab indicator each time the fragment
        // resumes; bar height and icon visibility are left unchanged.
        hideNavAnim();
    }

    /**
     * Hide nav
     **/
    @Override
    public void hideNav() {
        // Does nothing when already collapsed.
        if (expanded) {
            // While a resize animation is running, a hide already in progress means there is
            // nothing to do, and a running show is cancelled so the bar can shrink from where it
            // is.
            if (!animEnabled) {
                if (null != hideAnimatorSet && hideAnimatorSet.isRunning()) {
                    return;
                }
                if (null != backAnimatorSet && backAnimatorSet.isRunning()) {
                    rl_app_bar.clearAnimation();
                    backAnimatorSet.cancel();
                }
            }
            // Four animators over 200 ms: the indicator frame is scaled to 95% on both axes and
            // the two icons fade to alpha 0.
            hideAnimatorSet = new AnimatorSet();
            List<Animator> animators = new ArrayList<>();
            animators.add(AnimCreator.setNavScalelX(fl_moretab_indicator, 0.95f));
            animators.add(AnimCreator.setNavScalelY(fl_moretab_indicator, 0.95f));
            animators.add(AnimCreator.setNavAlapa(iv_main_nav_ic, 0f));
            animators.add(AnimCreator.setNavAlapa(ib_main_nav_search, 0f));
            hideAnimatorSet.setDuration(200);
            hideAnimatorSet.playTogether(animators);
            // Height goes from the full title height down by moveSize over 300 ms; for example, a
            // 80 px title and 25 px moveSize animate the bar from 80 to 55 px.
            ResizeAnimation resizeAnimation = new ResizeAnimation(rl_app_bar, getResources().getDimensionPixelSize(R.dimen.main_title_actual_height), (int) (getResources().getDimensionPixelSize(R.dimen.main_title_actual_height) - moveSize));
            resizeAnimation.setDuration(300);
            resizeAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Both flags change at start so a repeated hideNav stops on the expanded check
                    // and showNav sees a resize in progress.
                    expanded = false;
                    animEnabled = false;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animEnabled = true;
                    // Icons are removed from layout only after the shrink ends; showNav makes them
                    // visible again when its own resize starts.
                    ib_main_nav_search.setVisibility(View.GONE);
                    iv_main_nav_ic.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // The view resize and the property animator set run in parallel with different
            // durations (300 ms here, 200 ms for the set).
            rl_app_bar.startAnimation(resizeAnimation);
            hideAnimatorSet.start();
        }
    }

    /**
     * Animates the two icons and the tab indicator to alpha 1; used from onResume.
     */
    public void hideNavAnim() {
        AnimCreator.setNavAlapa(iv_main_nav_ic, 1f).start();
        AnimCreator.setNavAlapa(ib_main_nav_search, 1f).start();
        AnimCreator.setNavAlapa(topic_tab_indicator, 1f).start();
    }

    @Override
    public void showNav() {
        // Mirror of hideNav: does nothing when already expanded, skips if a show is already
        // running, and cancels a running hide.
        if (!expanded) {
            if (!animEnabled) {
                if (null != backAnimatorSet && backAnimatorSet.isRunning()) {
                    return;
                }
                if (null != hideAnimatorSet && hideAnimatorSet.isRunning()) {
                    rl_app_bar.clearAnimation();
                    hideAnimatorSet.cancel();
                }
            }
            // Six animators over 300 ms restore scale 1 on both the indicator frame and the tab
            // indicator and alpha 1 on both icons.
            backAnimatorSet = new AnimatorSet();
            List<Animator> animators = new ArrayList<>();
            animators.add(AnimCreator.setNavScalelX(fl_moretab_indicator, 1f));
            animators.add(AnimCreator.setNavScalelY(fl_moretab_indicator, 1f));
            animators.add(AnimCreator.setNavScalelX(topic_tab_indicator, 1f));
            animators.add(AnimCreator.setNavScalelY(topic_tab_indicator, 1f));
            animators.add(AnimCreator.setNavAlapa(iv_main_nav_ic, 1f));
            animators.add(AnimCreator.setNavAlapa(ib_main_nav_search, 1f));
            backAnimatorSet.setDuration(300);
            backAnimatorSet.playTogether(animators);
            // Resize back from the reduced height to the full title height over 200 ms.
            ResizeAnimation resizeAnimation = new ResizeAnimation(rl_app_bar, (int) (getResources().getDimensionPixelSize(R.dimen.main_title_actual_height) - moveSize), getResources().getDimensionPixelSize(R.dimen.main_title_actual_height));
            resizeAnimation.setDuration(200);
            resizeAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Icons become visible at the start so their fade-in can be seen while the bar
                    // grows.
                    ib_main_nav_search.setVisibility(View.VISIBLE);
                    iv_main_nav_ic.setVisibility(View.VISIBLE);
                    expanded = true;
                    animEnabled = false;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animEnabled = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            rl_app_bar.startAnimation(resizeAnimation);
            backAnimatorSet.start();
        }
    }

    /**
     * Only the nav icon id is handled; a new popup is built on every tap, and the order of
     * addAction calls fixes the positions that onitemClick switches on.
     */
    private OnSingleClickListener onSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            switch (view.getId()) {
                case R.id.iv_main_nav_ic:
                    TitlePopup titlePopup = new TitlePopup(getActivity(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    titlePopup.setItemOnClickListener(onitemClick);
                    titlePopup.addAction(new ActionItem(getActivity(), R.string.title_pop_push_notification, -1));
                    titlePopup.addAction(new ActionItem(getActivity(), R.string.title_pop_text_language, -1));
                    titlePopup.addAction(new ActionItem(getActivity(), R.string.title_pop_clear_cache, -1));
                    titlePopup.addAction(new ActionItem(getActivity(), R.string.title_pop_about, -1));
                    titlePopup.show(iv_main_nav_ic);
                    break;
            }
        }
    };

    /**
     * Position follows the addAction order: 0 push notifications, 1 text setting, 2 clear cache
     * with confirmation, 3 about; any other position is ignored.
     */
    private TitlePopup.OnItemOnClickListener onitemClick = new TitlePopup.OnItemOnClickListener() {
        @Override
        public void onItemClick(ActionItem item, int position) {
            switch (position) {
                case 0:
                    startActivityCatchException(new Intent(getAppContext(), PushNotificationManagerActivity.class));
                    break;
                case 1:
                    GAHelper.trackUserAction("TAP_TEXT_SETTING_PAGE", null, null, null);
                    startActivityCatchException(new Intent(getAppContext(), TextSettingActivity.class));
                    break;
                case 2:
                    GAHelper.trackUserAction("TAP_CLEAR_CACHE", null, null, null);
                    new AlertDialog.Builder(getActivity()).setMessage(R.string.confirm_clear_cache)
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The data size is read and shown before clearAppData runs, so
                                    // the toast reports the amount about to be removed; swapping
                                    // the two calls would report the size after clearing.
                                    UIHelper.toastMessage(getActivity(), getString(R.string.cleared_cache) + FileUtils.formatFileSize(Config.getAppDataSize()) + getString(R.string.cache));
                                    Config.clearAppData();
                                }
                            })
                            .setNeutralButton(R.string.no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).create().show();
                    break;
                case 3:
                    GAHelper.trackUserAction("TAP_ABOUT_PAGE", null, null, null);
                    startActivityCatchException(new Intent(getAppContext(), AboutActivity.class));
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Only the search button id is handled; other views passed here are ignored.
        switch (view.getId()) {
            case R.id.ib_main_nav_search:
                GAHelper.trackUserAction("TAP_SEARCH", null, null, null);
                startActivityCatchException(new Intent(getActivity(), SearchActivity.class));
                break;
        }
    }

    @Subscribe
    public void onChannelNavChangeEvent(BusEvent.ChannelNavChangeEvent channelNavChaneEvent) {
        if (channelNavChaneEvent.showNav) {
            showNav();
        } else {
            hideNav();
        }
    }

    /**
     * Fixed two-page adapter: the getCount value must match the positions handled in getViewForTab
     * and getFragmentForPage.
     */
    private class ChannelTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public ChannelTabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (null == convertView) {
                convertView = LayoutInflater.from(getAppContext()).inflate(R.layout.channel_tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setTypeface(FontCache.getTypefaceFontFZYaSong());
            if (position == 0) {
                if (AppContext.getInstance().getFontLanguage().equals("zh-hant")) {
                    textView.setText(R.string.title_nav_category_hk);
                } else {
                    textView.setText(R.string.title_nav_category_cn);
                }

            } else if (position == 1) {
                if (AppContext.getInstance().getFontLanguage().equals("zh-hant")) {
                    textView.setText(R.string.tunnel_hk);
                } else {
                    textView.setText(R.string.tunnel_cn);
                }
            }
            // Width is the measured text plus 20 dp; for example, a 60 px label on a 2x density
            // screen gets 60 + 40 = 100 px.
            int width = getTextWidth(textView);
            int padding = AndroidUtils.dpToPx(getAppContext(), 20);
            textView.setWidth(width + padding);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            ChannelTabFragment channnelTabFragment;
            if (position == 0) {
                channnelTabFragment = ChannelTabFragment.getInstance("secondary");
            } else {
                channnelTabFragment = ChannelTabFragment.getInstance("primary");

            }
            return channnelTabFragment;
        }

        @Override
        public int getItemPosition(Object object) {
            return FragmentPagerAdapter.POSITION_NONE;
        }


        /**
         * Measures the rendered text bounds and returns their right edge (left plus width); a null
         * view gives 0.
         */
        private int getTextWidth(TextView textView) {
            if (null == textView) {
                return 0;
            }
            Rect bounds = new Rect();
            String text = textView.getText().toString();
            Paint paint = textView.getPaint();
            paint.getTextBounds(text, 0, text.length(), bounds);
            int width = bounds.left + bounds.width();
            return width;
        }

    }
}
