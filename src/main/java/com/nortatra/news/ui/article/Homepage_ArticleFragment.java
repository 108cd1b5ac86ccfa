/*
 * Hosts the home page's paged channel list: it loads navigation channels, keeps only the group
 * whose type is "primary", and binds those channels to a ViewPager driven by a scrolling tab
 * indicator. Channels are first bound from the nav list cached in AppContext during initData. A
 * network fetch in getChannel then replaces them and writes the fresh list back to the cache; on
 * error it falls back to the cache again or shows a retry view. Page changes restyle the bar, send
 * analytics, expand the top bar and dismiss the "last read" notice strip. The top bar collapses
 * and expands through paired animations coordinated by the expanded and animEnabled flags.
 */
package com.nortatra.news.ui.article;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Handler;
import androidx.core.view.ViewCompat;
import androidx.appcompat.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.socks.library.KLog;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.BaseFragment;
import com.nortatra.news.R;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.entity.BusEvent;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.NavChannel;
import com.nortatra.news.module.ChannelModule;
import com.nortatra.news.ui.activity.SearchActivity;
import com.nortatra.news.ui.adapter.Homepage_ArticleTabAdapter;
import com.nortatra.news.ui.custom.CusOnPageChangeListener;
import com.nortatra.news.ui.custom.INavInterface;
import com.nortatra.news.ui.dialog.InviteDialog;
import com.nortatra.news.ui.salon.SalonDetailActivity;
import com.nortatra.news.ui.subscription.SubscribeTopicListActivity;
import com.nortatra.news.ui.userCenter.AboutActivity;
import com.nortatra.news.ui.userCenter.PushNotificationManagerActivity;
import com.nortatra.news.ui.userCenter.TextSettingActivity;
import com.nortatra.news.ui.widget.ResizeAnimation;
import com.nortatra.news.ui.widget.TitleMenu.ActionItem;
import com.nortatra.news.ui.widget.TitleMenu.TitlePopup;
import com.nortatra.news.ui.widget.common.CommonEmptyView;
import com.nortatra.news.ui.widget.common.CommonRetryView;
import io.library.android.indicator.IndicatorViewPager;
import io.library.android.indicator.OnTransitionTextListener;
import io.library.android.indicator.ScrollIndicatorView;
import io.library.android.indicator.slidebar.ColorBar;
import com.nortatra.news.util.AnimCreator;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.UIUtils;
import com.nortatra.news.util.retry.LoadingAndRetryManager;
import com.nortatra.news.util.retry.OnLoadingAndRetryListener;
import com.nortatra.news.util.rxjava.ApiObserver;
import com.nortatra.news.util.rxjava.RetryWithDelay;
import com.nortatra.news.util.rxjava.RxUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import com.nortatra.android.commonsdk.util.Config;
import com.nortatra.android.commonres.util.UIHelper;
import com.nortatra.android.commonsdk.util.OnSingleClickListener;
import io.galvafen.library.util.AndroidUtils;
import com.nortatra.android.commonsdk.util.FileUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import com.nortatra.android.commonsdk.widget.ViewPagerFixed;

/**
 * Through INavInterface it exposes showNav and hideNav, and it passes itself to each
 * Homepage_ArticleTabAdapter it builds. View.OnClickListener routes the nav buttons, guide overlay
 * and notice close button to onClick; the menu icon uses the separate onSingleClickListener
 * instead.
 */
public class Homepage_ArticleFragment extends BaseFragment implements View.OnClickListener, INavInterface {
    private final Logger logger = LoggerFactory.getLogger(Homepage_ArticleFragment.class);

    /**
     * Edge fade images beside the tab strip. onPageSelected hides the left one on the first page
     * and the right one on the last page, and setFengWuStyle tints both to match the current
     * channel's background.
     */
    private AppCompatImageView iv_material_home_tab_shader_left, iv_material_home_tab_shader_right;

    private ImageView ib_main_nav_search, ib_main_nav_logo;
    private ImageButton ib_main_left, ib_main_right;
    private ImageView iv_main_nav_ic;
    private ViewGroup fl_main_article_list;
    private RelativeLayout rl_main_nav_actual;
    private RelativeLayout rl_guide;
    private LinearLayout lvNoticeLayout;

    private IndicatorViewPager indicatorViewPager;
    private ScrollIndicatorView scrollIndicatorView;
    private FrameLayout fl_moretab_indicator;
    private ViewPagerFixed vp_content_pager;
    /**
     * Last page index reported by onPageSelected. onSwipeToLeft compares it with the adapter's
     * last index to decide whether to wrap around to the first tab.
     */
    private int mChannelPosition;
    /**
     * Uuid of the channel last treated as current. It is reset to the first primary channel
     * whenever resetPrimaryChannelListData finds a primary group, and it is updated on page
     * selection and on wrap-around.
     */
    private String titleUuid;

    /**
     * The same list instance is cleared, refilled and handed to every new adapter in
     * resetViewPager. Pager positions, the page listener and the bus event handlers all index into
     * it.
     */
    private List<Channels> primaryChannelsList = new ArrayList<>();
    private Homepage_ArticleTabAdapter tabAdapter;
    /**
     * False from the start of a resize animation until its end. While it is false, showNav and
     * hideNav inspect the running AnimatorSets to decide whether to return early or cancel the
     * opposite animation.
     */
    private boolean animEnabled = true; // 防止动画播放重叠
    /**
     * Flipped in the resize animation's onAnimationStart rather than at its end. So a call made
     * mid-animation already sees the new state and takes the reversing path.
     */
    private boolean expanded = true; // 记录导航栏是否是展开的
    /**
     * Height in pixels the bar loses when it collapses, read from dp_25 in initData. The bar is
     * resized between main_title_actual_height and that height minus this value.
     */
    private float moveSize;
    private boolean loaded;
    /**
     * Latest expand animation set. It is kept so that hideNav can detect it is still running and
     * cancel it before collapsing.
     */
    private AnimatorSet backAnimatorSet;
    /**
     * Latest collapse animation set. It is kept so that showNav can detect it is still running and
     * cancel it before expanding.
     */
    private AnimatorSet hideAnimatorSet;
    private InviteDialog inviteDialog;
    private ImageView ivDismissNotice;
    /**
     * Switches vp_content_pager between content, loading, empty and retry views. It is created in
     * initListener, and getChannel and resetViewPager use it without a null check, so it must
     * exist before they run.
     */
    private LoadingAndRetryManager loadingAndRetryManager;

    @Override
    protected void trackingScreen() {
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_homepage_article;
    }

    @Override
    protected void initView() {
        // Every view lookup goes through getView(), so this must run once the fragment's layout
        // has been inflated.
        CommonUtils.setAppBarShadow(getAppContext(), (View) getView().findViewById(R.id.rl_main_nav_actual));
        lvNoticeLayout = (LinearLayout) getView().findViewById(R.id.lvNoticeLayout);
        ivDismissNotice = (ImageView) getView().findViewById(R.id.ivDismissNotice);
        fl_main_article_list = (ViewGroup) getView().findViewById(R.id.fl_main_article_list);
        rl_main_nav_actual = (RelativeLayout) getView().findViewById(R.id.rl_main_nav_actual);
        rl_guide = (RelativeLayout) getView().findViewById(R.id.rl_guide);
        vp_content_pager = (ViewPagerFixed) getView().findViewById(R.id.vp_content_pager);
        ib_main_nav_search = (ImageView) getView().findViewById(R.id.ib_main_nav_search);
        ib_main_left = (ImageButton) getView().findViewById(R.id.ib_main_left);
        ib_main_right = (ImageButton) getView().findViewById(R.id.ib_main_right);
        ib_main_nav_logo = (ImageView) getView().findViewById(R.id.ib_main_nav_logo);
        iv_main_nav_ic = (ImageView) getView().findViewById(R.id.iv_main_nav_ic);

        iv_material_home_tab_shader_left = (AppCompatImageView) getView().findViewById(R.id.iv_material_home_tab_shader_left);
        iv_material_home_tab_shader_right = (AppCompatImageView) getView().findViewById(R.id.iv_material_home_tab_shader_right);

        // setElevation exists only from Lollipop, so older devices keep the logo flat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ib_main_nav_logo.setElevation(getResources().getDimension(R.dimen.app_bar_shadow));
        }

        fl_moretab_indicator = (FrameLayout) getView().findViewById(R.id.fl_moretab_indicator);
        scrollIndicatorView = (ScrollIndicatorView) getView().findViewById(R.id.moretab_indicator);

        // Selected and unselected sizes are equal, so switching tabs changes only the text colour
        // between the two given colours. The underline bar uses the selected-text colour.
        float selectSize = 17, unSelectSize = 17;
        scrollIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(0xFF151719, 0xFF838383).setSize(selectSize, unSelectSize));
        scrollIndicatorView.setScrollBar(new ColorBar(getActivity(), 0xFF151719, 4));

    }

    @Override
    protected void initListener() {
        // Only the retry layout carries an action: its click calls getChannel(true) again with the
        // loading view shown. The empty layout is a plain message.
        loadingAndRetryManager = LoadingAndRetryManager.generate(vp_content_pager, new OnLoadingAndRetryListener() {
            @Override
            public View generateEmptyLayout() {
                CommonEmptyView commonEmptyView = new CommonEmptyView(getActivity());
                commonEmptyView.configure(null, R.string.common_empty_content);
                return commonEmptyView;
            }

            @Override
            public View generateRetryLayout() {
                CommonRetryView commonRetryView = new CommonRetryView(getActivity());
                commonRetryView.configure(null, R.string.common_loading_error, R.string.click_to_reload, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getChannel(true);
                    }
                });
                return commonRetryView;
            }
        });
        // Starts in the content state. getChannel switches to the loading view only when its
        // showLoading argument is true.
        loadingAndRetryManager.showContent();
        ivDismissNotice.setOnClickListener(this);
        // The menu icon goes through onSingleClickListener rather than onClick; that listener
        // opens the TitlePopup menu.
        iv_main_nav_ic.setOnClickListener(onSingleClickListener);
        ib_main_nav_search.setOnClickListener(this);
        rl_guide.setOnClickListener(this);
        ib_main_left.setOnClickListener(this);
        ib_main_right.setOnClickListener(this);
        ib_main_nav_logo.setOnClickListener(this);

        vp_content_pager.addOnPageChangeListener(new CusOnPageChangeListener(vp_content_pager) {
            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                // Remembered so that onSwipeToLeft can tell whether the pager is already on the
                // last tab.
                mChannelPosition = position;

                // Example with 5 channels: position 0 hides the left fade and shows the right one.
                // Position 2 shows both fades. Position 4 shows the left fade and hides the right
                // one.
                if (position == 0) {
                    iv_material_home_tab_shader_left.setVisibility(View.INVISIBLE);
                } else {
                    iv_material_home_tab_shader_left.setVisibility(View.VISIBLE);
                }

                // If position is beyond the list, for instance while the list is being replaced,
                // neither branch runs and the right fade keeps its previous state.
                if (position == primaryChannelsList.size() - 1) {
                    iv_material_home_tab_shader_right.setVisibility(View.INVISIBLE);
                } else if (position < primaryChannelsList.size() - 1) {
                    iv_material_home_tab_shader_right.setVisibility(View.VISIBLE);
                }

                // The bounds check keeps analytics from reading past the list. The screen name is
                // "channel/" followed by the channel slug.
                if (position < primaryChannelsList.size()) {
                    Channels channel = primaryChannelsList.get(position);
                    GAHelper.trackScreen("channel/" + channel.getSlug(), channel.getName(), channel.getUuid());
                }

                // Each page change re-expands the top bar and slides away the notice strip. Any
                // exception here, such as a failed cast of the current fragment or an index past
                // the list, is logged instead of propagated.
                try {
                    showNav();
                    hideNoticeLayout();
                    // setFengWuStyle runs for every index below size - 1. It uses the adapter's
                    // current fragment cast to Homepage_ArticleTabFragment, so header and footer
                    // loaders can be recoloured.
                    if (position < primaryChannelsList.size() - 1) {
                        setFengWuStyle(primaryChannelsList.get(position), (Homepage_ArticleTabFragment) tabAdapter.getCurrentFragment());
                    }
                    titleUuid = primaryChannelsList.get(position).getUuid();
                } catch (Exception e) {
                    logger.e("failed to change new page:", e);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onSwipeToLeft() {
                // Example with 5 tabs: a left swipe while mChannelPosition is 4 schedules a jump
                // back to index 0 after 500 ms, with animation. The null check covers the pager
                // having no IndicatorViewPager yet.
                if (mChannelPosition == vp_content_pager.getAdapter().getCount() - 1) { // 滑过最后一个Tab，跳到第一个
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (indicatorViewPager != null) {
                                indicatorViewPager.setCurrentItem(0, true);
                            }
                            // Set here as well as in onPageSelected, so it already reflects tab 0
                            // when the delayed jump runs.
                            titleUuid = primaryChannelsList.get(0).getUuid();
                        }
                    }, 500);
                }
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
        // Converted once to pixels, so the resize animations use a fixed integer offset.
        moveSize = getResources().getDimensionPixelSize(R.dimen.dp_25);

        // The guide overlay is shown only in guide mode. It is hidden again by the guide and arrow
        // taps in onClick.
        if (!AppContext.isGuideMode()) {
            rl_guide.setVisibility(View.GONE);
        } else {
            rl_guide.setVisibility(View.VISIBLE);
        }

        // Binds the cached nav list first so tabs can appear at once. Then it always fetches a
        // fresh list with the loading view, and a successful fetch rebinds and returns to content.
        List<Channels> channels = resetPrimaryChannelListData(AppContext.getInstance().getNavList());
        if (!channels.isEmpty()) {
            resetViewPager(channels);
        }
        getChannel(true);
    }

    /**
     * Offers a shortcut back to the last read article or salon. It does so only when AppContext
     * has no read tag and the stored type is non-empty; hideNoticeLayout writes an empty type,
     * which stops the offer from repeating. A tap opens ArticleContentActivity for "article" or
     * SalonDetailActivity for "salon", using the stored uuid as the extra; any other type only
     * hides the strip. The strip slides in 2 s after the check.
     */
    private void checkIfShowNoticeLayout() {
        KLog.d(AppContext.getInstance().getReadArticleOrSalonTag());
        if (AppContext.getInstance().getReadArticleOrSalonTag() == null) {
            final String lastArticleType = Config.getString("config_last_read_article_type");
            KLog.d("lastArticleType:" + lastArticleType);
            if (!TextUtils.isEmpty(lastArticleType)) {
                final String lastKey = Config.getString("config_last_read_article_uuid");
                KLog.d("lastKey:" + lastKey);
                if (lastKey != null) {
                    lvNoticeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (lastArticleType.equals("article")) {
                                startActivityCatchException(new Intent(getActivity(), ArticleContentActivity.class)
                                        .putExtra("articleUuid", lastKey));
                            } else if (lastArticleType.equals("salon")) {
                                startActivityCatchException(new Intent(getActivity(), SalonDetailActivity.class)
                                        .putExtra("salonUuid", lastKey));
                            }
                            hideNoticeLayout();
                        }
                    });
                    //延迟开始notice
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showNoticeLayout();
                        }
                    }, 2000);
                }
            }
        }
    }

    /**
     * Fetches navigation channels through ChannelModule. The stream is bound to DESTROY_VIEW, so
     * results never reach a destroyed view. Errors are retried through RetryWithDelay with 3 and
     * 1000 before ApiObserver reports them.
     */
    private void getChannel(final boolean showLoading) {
        ChannelModule.getNavChannel()
                .compose(RxUtils.<List<NavChannel>>networkRequest())
                .compose(this.<List<NavChannel>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .retryWhen(new RetryWithDelay(3, 1000))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                        // Subscription is the moment the loading view appears, and only for
                        // callers that asked for it.
                        if (showLoading) {
                            loadingAndRetryManager.showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<NavChannel>>() {
                    @Override
                    public void success(List<NavChannel> navChannelList) {
                        // An empty primary group shows the empty view and leaves the cache
                        // untouched. Otherwise the tabs are rebuilt, the notice check runs, and
                        // the whole nav list, not just the primary group, replaces the cached
                        // copy.
                        List<Channels> channels = resetPrimaryChannelListData(navChannelList);
                        if (channels.isEmpty()) {
                            loadingAndRetryManager.showEmpty();
                        } else {
                            resetViewPager(channels);

                            checkIfShowNoticeLayout();
                            AppContext.getInstance().setNavList(navChannelList);
                        }
                    }

                    @Override
                    public void dealError(FailureDTO failureDTO) {
                        // On failure the cached list is used again. The retry view appears only
                        // when the cache also has no primary channels.
                        super.dealError(failureDTO);
                        List<Channels> channels = resetPrimaryChannelListData(AppContext.getInstance().getNavList());
                        if (channels.isEmpty()) {
                            loadingAndRetryManager.showRetry();
                        } else {
                            resetViewPager(channels);
                        }
                    }
                });

    }

    /**
     * Returns a new list holding the channels of the first NavChannel whose type equals "primary".
     * Null input, empty input or no primary group yield an empty list. As a side effect it sets
     * titleUuid to that group's first channel, so a primary group must contain at least one
     * channel.
     */
    private List<Channels> resetPrimaryChannelListData(List<NavChannel> navChannelList) {
        List<Channels> primaryChannels = new ArrayList<>();
        if (navChannelList != null && navChannelList.size() > 0) {
            for (NavChannel navChannel : navChannelList) {
                if (StringUtils.equals(navChannel.getType(), "primary")) {
                    primaryChannels.addAll(navChannel.getChannels());
                    titleUuid = navChannel.getChannels().get(0).getUuid();
                    break;
                }
            }
        }
        return primaryChannels;
    }

    /**
     * Rebuilds the tabs from scratch on every call: a new IndicatorViewPager and a new adapter are
     * created over the same views. The offscreen limit equals the channel count so all channel
     * pages stay alive; for example, 8 channels keep up to 8 pages on each side of the current
     * one. Any exception during the rebuild switches to the retry view.
     */
    private void resetViewPager(List<Channels> channels) {
        try {
            loadingAndRetryManager.showContent();

            primaryChannelsList.clear();
            primaryChannelsList.addAll(channels);
            vp_content_pager.setOffscreenPageLimit(primaryChannelsList.size());
            indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, vp_content_pager);
            tabAdapter = new Homepage_ArticleTabAdapter(getChildFragmentManager(), this, primaryChannelsList);
            indicatorViewPager.setAdapter(tabAdapter);
        } catch (Exception e) {
            loadingAndRetryManager.showRetry();
        }
    }

    @Subscribe
    public void onChannelsChangeEvent(BusEvent.ChannelsChange event) {
        if (StringUtils.isNotEmpty(event.getMsg())) {
            vp_content_pager.setVisibility(View.VISIBLE);
            for (int i = 0; i < primaryChannelsList.size() - 1; i++) {
                Channels channel = primaryChannelsList.get(i);
                if (StringUtils.equals(channel.getUuid(), event.getMsg())) {
                    hideNavAnim();
                    if (indicatorViewPager != null && indicatorViewPager.getAdapter() != null) {
                        indicatorViewPager.setCurrentItem(i, false);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Removes and then rewrites "article_list_back" as "mainActivity" on each resume. It also
        // restores full opacity on the nav views.
        super.onResume();
        Config.remove("article_list_back");
        Config.putString("article_list_back", "mainActivity");
        hideNavAnim();
    }

    @Subscribe
    public void onOpenChannelEvent(BusEvent.OpenChannelEvent event) {
        setSelectedChannel(event.getChannelUuid());
    }

    /**
     * Selects the tab whose uuid matches, without animation. An unknown uuid, an empty list or a
     * missing adapter leaves the pager unchanged.
     */
    public void setSelectedChannel(String selectChannelUuid) {
        for (int i = 0; i < primaryChannelsList.size(); i++) {
            Channels channel = primaryChannelsList.get(i);
            if (StringUtils.equals(channel.getUuid(), selectChannelUuid)) {
                if (indicatorViewPager != null && indicatorViewPager.getAdapter() != null) {
                    indicatorViewPager.setCurrentItem(i, false);
                }
                break;
            }
        }
    }

    @Subscribe
    public void onHideLastReadArticleNoticeEvent(BusEvent.HideLastReadArticleNoticeEvent event) {
        hideNoticeLayout();
    }

    @Override
    public void onClick(View v) {
        // Each case returns after handling its view, except the notice close button, which breaks
        // out of the switch.
        switch (v.getId()) {
            case R.id.ib_main_nav_invite: { // 分享页
                GAHelper.trackUserAction("TAP_INVITE_FRIEND", null, null, null);
                // The invite dialog opens only while the bar is expanded. The tap is tracked even
                // when the dialog is not shown.
                if (expanded) {
                    inviteDialog = new InviteDialog(getActivity());
                    inviteDialog.setOwnerActivity(getActivity());
                    inviteDialog.show();
                }
                return;
            }
            // The existing comment means "back to the first page": the logo jumps to tab 0 without
            // animation.
            case R.id.ib_main_nav_logo: {
                //返回第一页
                GAHelper.trackUserAction("TAP_HOME_LOGO", null, null, null);
                if (indicatorViewPager != null && indicatorViewPager.getAdapter() != null) {
                    indicatorViewPager.setCurrentItem(0, false);
                }
                return;
            }
            case R.id.ib_main_nav_search: { // 搜索页
                GAHelper.trackUserAction("TAP_SEARCH", null, null, null);
                startActivityCatchException(new Intent(getActivity(), SearchActivity.class));
                return;
            }
            // The left and right arrows and the guide overlay all dismiss the guide. The current
            // app version code is stored as a string through AppContext's executor, and the
            // overlay is hidden at once.
            case R.id.ib_main_left:
            case R.id.ib_main_right:
            case R.id.rl_guide: { // 引导页
                final int currentV = AndroidUtils.getAppVersionCode(getActivity());
                AppContext.getExecutor().execute(new Runnable() {
                    public void run() {
                        Config.putString("last_app_version_code", currentV + "");
                    }
                });
                rl_guide.setVisibility(View.GONE);
                return;
            }
            case R.id.ivDismissNotice: {
                hideNoticeLayout();
                break;
            }
        }
    }

    /**
     * Returns "" while no channels are loaded. Otherwise it relies on the pager's current index
     * being within primaryChannelsList.
     */
    public String getCurrentChannelUuid() {
        return primaryChannelsList.size() > 0 ? primaryChannelsList.get(vp_content_pager.getCurrentItem()).getUuid() : "";
    }

    //---------------------------------------------last time read article tips---------------------------------------------

    private void showNoticeLayout() {
        // Grows the strip from 0 to 42 dp over 200 ms by rewriting its height on each frame. The
        // cast requires the strip's parent to use FrameLayout.LayoutParams. The strip becomes
        // visible when the animation starts.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, UIUtils.dip2Px(42));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is boxed, so it is turned into text and parsed back into an
                // int before use as a height.
                int animatorValue = Integer.valueOf(animation.getAnimatedValue() + "");
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lvNoticeLayout.getLayoutParams();
                layoutParams.height = animatorValue;
                lvNoticeLayout.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                lvNoticeLayout.setVisibility(View.VISIBLE);
            }
        });
        valueAnimator.setTarget(lvNoticeLayout);
        valueAnimator.setDuration(200);
        valueAnimator.start();
    }

    private void hideNoticeLayout() {
        // Acts only while the strip is visible, so the frequent calls from page changes do nothing
        // once it is gone. It clears the stored type so the shortcut is not offered again, and it
        // drops the click listener before the strip shrinks from 42 dp to 0.
        if (lvNoticeLayout.getVisibility() == View.VISIBLE) {
            Config.putString("config_last_read_article_type", "");
            lvNoticeLayout.setOnClickListener(null);
            ValueAnimator valueAnimator = ValueAnimator.ofInt(UIUtils.dip2Px(42), 0);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatorValue = Integer.valueOf(animation.getAnimatedValue() + "");
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lvNoticeLayout.getLayoutParams();
                    layoutParams.height = animatorValue;
                    lvNoticeLayout.setLayoutParams(layoutParams);
                }
            });
            // Both end callbacks set GONE, so the strip ends gone whichever overload the platform
            // invokes.
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation, boolean isReverse) {
                    lvNoticeLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    lvNoticeLayout.setVisibility(View.GONE);
                }
            });
            valueAnimator.setTarget(lvNoticeLayout);
            valueAnimator.setDuration(200);
            valueAnimator.start();
        }

    }

    //---------------------------------------------top nav hide/show---------------------------------------------

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void showNav() {
        // Does nothing when the bar is already expanded. During an animation, an expand that is
        // still running wins and this call returns, while a running collapse is cancelled first.
        // The tab strip and logo then scale back to 1 and the icons fade to 1 over 300 ms. At the
        // same time the bar grows over 200 ms; if main_title_actual_height were 80 px and moveSize
        // 25 px, it would grow from 55 px to 80 px.
        if (!expanded) {
            if (!animEnabled) {
                if (null != backAnimatorSet && backAnimatorSet.isRunning()) return;
                if (null != hideAnimatorSet && hideAnimatorSet.isRunning()) {
                    rl_main_nav_actual.clearAnimation();
                    hideAnimatorSet.cancel();
                }
            }

            backAnimatorSet = new AnimatorSet();
            ArrayList<Animator> animators = new ArrayList<Animator>();

            animators.add(AnimCreator.setNavScalelX(fl_moretab_indicator, 1f));
            animators.add(AnimCreator.setNavScalelY(fl_moretab_indicator, 1f));

            animators.add(AnimCreator.setNavScalelX(scrollIndicatorView, 1f));
            animators.add(AnimCreator.setNavScalelY(scrollIndicatorView, 1f));

            animators.add(AnimCreator.setNavAlapa(iv_main_nav_ic, 1f));
            animators.add(AnimCreator.setNavAlapa(ib_main_nav_search, 1f));

            animators.add(AnimCreator.setNavScalelX(ib_main_nav_logo, 1f));
            animators.add(AnimCreator.setNavScalelY(ib_main_nav_logo, 1f));

            backAnimatorSet.setDuration(300);
            backAnimatorSet.playTogether(animators);

            ResizeAnimation resizeAnimation = new ResizeAnimation(rl_main_nav_actual, (int) (getResources().getDimensionPixelSize(R.dimen.main_title_actual_height) - moveSize), (int) getResources().getDimensionPixelSize(R.dimen.main_title_actual_height));
            resizeAnimation.setDuration(200);

            resizeAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    // The logo, search and menu icons become visible as the resize starts so their
                    // fade and scale-in can be seen. The state flags are set here too, before any
                    // frame runs.
                    ib_main_nav_logo.setVisibility(View.VISIBLE);
                    ib_main_nav_search.setVisibility(View.VISIBLE);
                    iv_main_nav_ic.setVisibility(View.VISIBLE);
                    expanded = true;
                    animEnabled = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Only after the resize ends can a later call start without checking for
                    // running animation sets.
                    animEnabled = true;
                }
            });

            rl_main_nav_actual.startAnimation(resizeAnimation);
            backAnimatorSet.start();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void hideNav() {
        // Mirror of showNav: it does nothing when already collapsed, returns if a collapse is
        // running, and cancels a running expand. Note that the timings are swapped compared with
        // showNav: the animator set here lasts 200 ms and the resize 300 ms.
        if (expanded) {
            if (!animEnabled) {
                if (null != hideAnimatorSet && hideAnimatorSet.isRunning()) return;
                if (null != backAnimatorSet && backAnimatorSet.isRunning()) {
                    rl_main_nav_actual.clearAnimation();
                    backAnimatorSet.cancel();
                }
            }

            hideAnimatorSet = new AnimatorSet();
            ArrayList<Animator> animators = new ArrayList<Animator>();

            // The tab strip shrinks only slightly, to 95 percent. The logo scales to 0 and the
            // menu and search icons fade out.
            animators.add(AnimCreator.setNavScalelX(fl_moretab_indicator, .95f));
            animators.add(AnimCreator.setNavScalelY(fl_moretab_indicator, .95f));

            animators.add(AnimCreator.setNavScalelX(scrollIndicatorView, .95f));
            animators.add(AnimCreator.setNavScalelY(scrollIndicatorView, .95f));

            animators.add(AnimCreator.setNavScalelX(ib_main_nav_logo, 0));
            animators.add(AnimCreator.setNavScalelY(ib_main_nav_logo, 0));

            animators.add(AnimCreator.setNavAlapa(iv_main_nav_ic, 0f));
            animators.add(AnimCreator.setNavAlapa(ib_main_nav_search, 0f));

            hideAnimatorSet.setDuration(200);
            hideAnimatorSet.playTogether(animators);

            // Shrinks the bar from main_title_actual_height to that height minus moveSize, the
            // reverse of showNav's resize.
            ResizeAnimation resizeAnimation = new ResizeAnimation(rl_main_nav_actual, (int) getResources().getDimensionPixelSize(R.dimen.main_title_actual_height), (int) (getResources().getDimensionPixelSize(R.dimen.main_title_actual_height) - moveSize));
            resizeAnimation.setDuration(300);

            resizeAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    expanded = false;
                    animEnabled = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animEnabled = true;
                    // The three icons are set GONE only after the resize ends, once their fade and
                    // scale have finished.
                    ib_main_nav_logo.setVisibility(View.GONE);
                    ib_main_nav_search.setVisibility(View.GONE);
                    iv_main_nav_ic.setVisibility(View.GONE);
                }
            });

            rl_main_nav_actual.startAnimation(resizeAnimation);
            hideAnimatorSet.start();
        }
    }

    /**
     * Animates the alpha of the menu icon, search icon, tab container and logo to 1. It leaves the
     * bar height, the scales and the expanded flag unchanged.
     */
    public void hideNavAnim() {
        AnimCreator.setNavAlapa(iv_main_nav_ic, 1).start();
        AnimCreator.setNavAlapa(ib_main_nav_search, 1).start();
        AnimCreator.setNavAlapa(fl_moretab_indicator, 1).start();
        AnimCreator.setNavAlapa(ib_main_nav_logo, 1).start();
    }

    /**
     * For a channel where isFancy is true, the fades, list background and bar take the colour from
     * the channel's style background, and isInverse picks white or dark loaders and logo.
     * Otherwise everything resets to the fixed colour #f2f2f2 with the default logo and leaves the
     * loaders as they are. On Lollipop and later the fade images are tinted with setImageTintList;
     * earlier versions switch to separate drawables and tint their background in SRC_IN mode
     * through ViewCompat.
     */
    private void setFengWuStyle(Channels channels, Homepage_ArticleTabFragment homepageArticleTabFragment) {
        if (channels.isFancy()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                iv_material_home_tab_shader_left.setImageTintList(ColorStateList.valueOf(CommonUtils.stringColorToInt(channels.getStyle().getBgColor())));
                iv_material_home_tab_shader_right.setImageTintList(ColorStateList.valueOf(CommonUtils.stringColorToInt(channels.getStyle().getBgColor())));
            } else {
                iv_material_home_tab_shader_left.setImageResource(R.drawable.ic_material_home_tab_shader_fengwu_left);
                iv_material_home_tab_shader_right.setImageResource(R.drawable.ic_material_home_tab_shader_fengwu_right);

                ViewCompat.setBackgroundTintMode(iv_material_home_tab_shader_left, PorterDuff.Mode.SRC_IN);
                ViewCompat.setBackgroundTintMode(iv_material_home_tab_shader_right, PorterDuff.Mode.SRC_IN);
                ViewCompat.setBackgroundTintList(iv_material_home_tab_shader_left,
                        ColorStateList.valueOf(CommonUtils.stringColorToInt(channels.getStyle().getBgColor())));
                ViewCompat.setBackgroundTintList(iv_material_home_tab_shader_right,
                        ColorStateList.valueOf(CommonUtils.stringColorToInt(channels.getStyle().getBgColor())));
            }
            fl_main_article_list.setBackgroundColor(CommonUtils.stringColorToInt(channels.getStyle().getBgColor()));
            rl_main_nav_actual.setBackgroundColor(CommonUtils.stringColorToInt(channels.getStyle().getBgColor()));

            // Needs a non-null tab fragment, because its header and footer loaders are recoloured
            // to match the background.
            if (channels.getStyle().isInverse()) {
                homepageArticleTabFragment.getHeaderLayout().setLoadingWhite();
                homepageArticleTabFragment.getFooterLayout().setLoadingWhite();
                ib_main_nav_logo.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_logo_white));
            } else {
                homepageArticleTabFragment.getHeaderLayout().setLoadingBlack();
                homepageArticleTabFragment.getFooterLayout().setLoadingBlack();
                ib_main_nav_logo.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_logo));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                iv_material_home_tab_shader_left.setImageTintList(ColorStateList.valueOf(Color.parseColor("#f2f2f2")));
                iv_material_home_tab_shader_right.setImageTintList(ColorStateList.valueOf(Color.parseColor("#f2f2f2")));
            } else {
                iv_material_home_tab_shader_left.setImageResource(R.drawable.ic_material_home_tab_shader_left);
                iv_material_home_tab_shader_right.setImageResource(R.drawable.ic_material_home_tab_shader_right);

                ViewCompat.setBackgroundTintMode(iv_material_home_tab_shader_left, PorterDuff.Mode.SRC_IN);
                ViewCompat.setBackgroundTintMode(iv_material_home_tab_shader_right, PorterDuff.Mode.SRC_IN);
                ViewCompat.setBackgroundTintList(iv_material_home_tab_shader_left,
                        ColorStateList.valueOf(Color.parseColor("#f2f2f2")));
                ViewCompat.setBackgroundTintList(iv_material_home_tab_shader_right,
                        ColorStateList.valueOf(Color.parseColor("#f2f2f2")));
            }
            fl_main_article_list.setBackgroundColor(Color.parseColor("#f2f2f2"));
            rl_main_nav_actual.setBackgroundColor(Color.parseColor("#f2f2f2"));
            ib_main_nav_logo.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_logo));
        }
    }

    //---------------------------------------------submenu---------------------------------------------

    private TitlePopup.OnItemOnClickListener onitemClick = new TitlePopup.OnItemOnClickListener() {
        // Positions follow the order in which onSingleClick adds the items: 0 topics, 1 push
        // settings, 2 text settings, 3 clear cache, 4 about.
        @Override
        public void onItemClick(ActionItem item, int position) {
            switch (position) {
                case 0:
                    startActivityCatchException(new Intent(getAppContext(),
                            SubscribeTopicListActivity.class));
                    break;
                case 1:
                    startActivityCatchException(new Intent(getAppContext(), PushNotificationManagerActivity.class));
                    break;
                case 2:
                    GAHelper.trackUserAction("TAP_TEXT_SETTING_PAGE", null, null, null);

                    startActivityCatchException(new Intent(getAppContext(), TextSettingActivity.class));
                    break;
                case 3:
                    GAHelper.trackUserAction("TAP_CLEAR_CACHE", null, null, null);

                    // The cache is cleared only after confirmation. The toast's size is read
                    // through Config.getAppDataSize before Config.clearAppData runs, so it reports
                    // what was removed.
                    new AlertDialog.Builder(getActivity())
                            .setMessage(R.string.confirm_clear_cache)
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    UIHelper.toastMessage(getActivity(), getString(R.string.cleared_cache) + FileUtils.formatFileSize(Config.getAppDataSize()) + getString(R.string.cache));
                                    Config.clearAppData();

                                }
                            })
                            .setNeutralButton(R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                    break;
                case 4:
                    GAHelper.trackUserAction("TAP_ABOUT_PAGE", null, null, null);

                    startActivityCatchException(new Intent(getAppContext(), AboutActivity.class));
                    break;
            }
        }
    };


    /**
     * Builds a new TitlePopup on each tap with five items anchored to the menu icon. Taps on any
     * other view fall through to the default case and do nothing.
     */
    private OnSingleClickListener onSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.iv_main_nav_ic: {
                    TitlePopup titlePopup = new TitlePopup(getActivity(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    titlePopup.setItemOnClickListener(onitemClick);
                    titlePopup.addAction(new ActionItem(getActivity(), R.string.title_pop_push_subscribe_topic, -1));
                    titlePopup.addAction(new ActionItem(getActivity(), R.string.title_pop_push_notification, -1));
                    titlePopup.addAction(new ActionItem(getActivity(), R.string.title_pop_text_language, -1));
                    titlePopup.addAction(new ActionItem(getActivity(), R.string.title_pop_clear_cache, -1));
                    titlePopup.addAction(new ActionItem(getActivity(), R.string.title_pop_about, -1));
                    titlePopup.show(iv_main_nav_ic);
                    break;
                }
                default:
                    break;
            }
        }
    };
}
