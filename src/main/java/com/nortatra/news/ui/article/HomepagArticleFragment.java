/*
 * Shows the homepage as a pager of primary news channels with a tab indicator, plus a "last seen"
 * card that reopens the article or salon the user last read. initData reads the stored primary
 * channels, fills the pager through resetViewPager and, unless AppContext.delayLoadHomepageData is
 * set, calls syncNavChannel to refresh them from the network; a LoadHomepageDataEvent runs the
 * same load later. resetViewPager rebuilds primaryChannelsList, which the page listener,
 * getCurrentChannelUuid and setSelectedChannel all index by pager position. Each page change
 * applies that channel's colours through setFengWuStyle and dismisses the card, whose vertical
 * offset follows bottom bar events through one shared animator.
 */
package com.nortatra.news.ui.article;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Outline;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.lifecycle.Lifecycle;

import com.android.arch.context.DFContextPotion;
import com.bumptech.glide.Glide;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.android.commonsdk.util.Config;
import com.nortatra.android.commonsdk.util.GsonUtils;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.android.commonsdk.widget.RoundTextWidthColorBar;
import com.nortatra.android.commonsdk.widget.ViewPagerFixed;
import com.nortatra.news.R;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.arms.mvc.BaseMVCFragment;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.entity.Article;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.LastSeenArticle;
import com.nortatra.news.entity.NavChannel;
import com.nortatra.news.entity.Salon;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.module.ChannelModule;
import com.nortatra.news.ui.SearchActivity;
import com.nortatra.news.ui.adapter.Homepage_ArticleTabAdapter;
import com.nortatra.news.ui.custom.CusOnPageChangeListener;
import com.nortatra.news.ui.dialog.InviteDialog;
import com.nortatra.news.ui.salon.SalonDetailActivity;
import com.nortatra.news.ui.widget.common.CommonEmptyView;
import com.nortatra.news.ui.widget.common.CommonRetryView;
import com.nortatra.news.util.AnimCreator;
import com.nortatra.news.util.AppArticleCacheHelper;
import com.nortatra.news.util.AppFontScaleUtil;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.retry.LoadingAndRetryManager;
import com.nortatra.news.util.retry.OnLoadingAndRetryListener;
import com.nortatra.news.util.rxjava.ApiObserver;
import com.nortatra.news.util.rxjava.RetryWithDelay;
import com.nortatra.news.util.rxjava.RxUtils;

import io.library.android.indicator.IndicatorViewPager;
import io.library.android.indicator.ScrollIndicatorView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.nortatra.news.util.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import io.library.android.indicator.transition.OnTransitionTextListener;

import org.greenrobot.eventbus.Subscribe;

import interpolator.TranslationInterpolator;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * resetViewPager and syncNavChannel both use loadingAndRetryManager, and the event handlers touch
 * lastSeenLayout, so initView and initListener must have run before any of them.
 */
public class HomepagArticleFragment extends BaseMVCFragment implements View.OnClickListener {
    /**
     * Wraps vp_content_pager and is created in initListener with its own empty and retry views;
     * resetViewPager and syncNavChannel switch it between content, loading, empty and retry.
     */
    private LoadingAndRetryManager loadingAndRetryManager;
    /**
     * One animator for the card's vertical offset, created lazily by ensureOrCancelAnimator and
     * reused, so a new offset cancels a move still running.
     */
    private ViewPropertyAnimatorCompat mTranslationAnimator;
    /**
     * Last page index reported by onPageSelected; onSwipeToLeft compares it with the last adapter
     * index to detect a swipe past the end.
     */
    private int mChannelPosition = 0;
    private ViewGroup fl_main_article_list;
    private ImageView ib_main_nav_search, ib_main_nav_logo, iv_main_nav_ic;
    private AppCompatImageView iv_material_home_tab_shader_left, iv_material_home_tab_shader_right;
    private ViewPagerFixed vp_content_pager;
    private ConstraintLayout lastSeenLayout;
    private ImageView ivLastSeenPreview, ivDismissNotice;
    private TextView tvLastSeenTitle;

    private ScrollIndicatorView tab_indicator;
    private FrameLayout fl_moretab_indicator;
    private IndicatorViewPager indicatorViewPager;
    private Homepage_ArticleTabAdapter tabAdapter;
    /**
     * Tabs in pager order, homepage first; resetViewPager clears and refills this same list
     * instance and hands it to the tab adapter, so pager positions index it directly.
     */
    private List<Channels> primaryChannelsList = new ArrayList();
    /**
     * Primary channels read from AppContext storage; a failed network load falls back to them in
     * dealError.
     */
    private List<Channels> mLocalPrimaryChannels;

    private RelativeLayout mTitleBar;

    /**
     * translateY records the bottom bar state last applied to the card: true means the card sits
     * at offset 0 for a hidden bar.
     */
    private boolean expanded = true, translateY = false;
    private static final Interpolator INTERPOLATOR = new TranslationInterpolator();

    /**
     * Negative 70dp in pixels, the lift applied to the card while the bottom bar is visible; at a
     * density of 3 this is -210 px.
     */
    private final int defaultOffset = UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_70) * -1;

    /**
     * Last bottom bar event received, kept so a card shown later in checkIfShowNoticeLayout starts
     * at the matching offset.
     */
    private BusEvent.BottomBarHiddenEvent bottomBarHiddenEvent;

    private InviteDialog inviteDialog;

    @Override
    protected void trackingScreen() {
    }

    /**
     * Moves the card only when the bar state differs from translateY: bar visible after being
     * hidden lifts it to defaultOffset, bar hidden after being visible drops it to 0. A repeated
     * event with the same state starts no animation.
     */
    void changeLastSeenTranslateY(View view, boolean bottomBarHidden) {
        if (!bottomBarHidden && translateY) {
            animateOffset(view, defaultOffset);
        } else if (bottomBarHidden && !translateY) {
            animateOffset(view, 0);
        }
        // Stored even when no animation ran, so the next call compares against this event.
        translateY = bottomBarHidden;
    }
    private void animateOffset(final View view, final int offset) {
        // Cancelling first lets the new target take over from wherever the card currently is.
        ensureOrCancelAnimator(view);
        mTranslationAnimator.translationY(offset).start();
    }

    /**
     * The animator is bound to the view passed on the first call; later calls animate that same
     * view whatever they pass, and every caller passes lastSeenLayout. Moves last 300 ms with
     * INTERPOLATOR.
     */
    private void ensureOrCancelAnimator(View view) {
        if (mTranslationAnimator == null) {
            mTranslationAnimator = ViewCompat.animate(view);
            mTranslationAnimator.setDuration(300);
            mTranslationAnimator.setInterpolator(INTERPOLATOR);
        } else {
            mTranslationAnimator.cancel();
        }
    }

    @Override
    public View getLayoutResourceView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_homepage_article, container, false);
    }

    @Override
    public void initData() {
        // The stored list is used with isEmpty below, so it is expected never to be null.
        mLocalPrimaryChannels = AppContext.getInstance().findPrimaryChannelsList();
        AppLogger.tag("mock").debug("LocalPrimaryChannels:" + GsonUtils.toJson(mLocalPrimaryChannels));
        // In delayed mode only stored channels are shown; the network sync waits for
        // LoadHomepageDataEvent.
        if (AppContext.delayLoadHomepageData) {
            if (!mLocalPrimaryChannels.isEmpty()) {
                resetViewPager(mLocalPrimaryChannels);
            }

        } else {
            if (mLocalPrimaryChannels.isEmpty()) {
                // Nothing stored: fetch with the loading wheel and build the pager from the
                // network result.
                syncNavChannel(true, true);

            } else {
                // Stored channels are shown at once; the background sync passes false twice, so
                // success only saves the new list to AppContext and leaves the current pages in
                // place.
                resetViewPager(mLocalPrimaryChannels);
                syncNavChannel(false, false);
            }
        }

        checkIfShowNoticeLayout();
    }

    /**
     * The card is only prepared when AppContext.readArticleOrSalonTag is null; it restores the
     * cached last seen entry and fills the card for the type "article" or "salon".
     */
    private void checkIfShowNoticeLayout() {
        if (AppContext.readArticleOrSalonTag == null) {
            LastSeenArticle lastSeenArticle = AppArticleCacheHelper.getInstance().restoreLastSeenData();
            if (lastSeenArticle != null) {
                AppLogger.tag("@lastArticle").info(lastSeenArticle.toString());
                if ("article".equals(lastSeenArticle.getType()) && lastSeenArticle.getArticle() != null) {
                    Article article = lastSeenArticle.getArticle();
                    // The preview is hidden when any link of the preview, medium, url chain is
                    // null or the url is empty, so the title takes the card alone.
                    if (article.getPreview() != null && article.getPreview().getMedium() != null && !TextUtils.isEmpty(article.getPreview().getMedium().getUrl())) {
                        ivLastSeenPreview.setVisibility(View.VISIBLE);
                        Glide.with(mHostContext).load(article.getPreview().getMedium().getUrl()).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop()).transition(DrawableTransitionOptions.withCrossFade()).into(ivLastSeenPreview);
                    } else {
                        ivLastSeenPreview.setVisibility(View.GONE);
                    }

                    tvLastSeenTitle.setText(article.getHeadline());
                    // A tap opens the article by uuid and dismisses the card, which also clears
                    // the cached entry so it is not offered again.
                    lastSeenLayout.setOnClickListener(v -> {
                        startActivityCatchException(new Intent(getActivity(), ArticleContentActivity.class).putExtra(
                                "articleUuid",
                                lastSeenArticle.getArticle().getUuid()));
                        hideNoticeLayout();
                    });
                } else if ("salon".equals(lastSeenArticle.getType()) && lastSeenArticle.getSalon() != null) {
                    Salon salon = lastSeenArticle.getSalon();
                    if (salon.getImage() != null && !TextUtils.isEmpty(salon.getImage().getUrl())) {
                        ivLastSeenPreview.setVisibility(View.VISIBLE);
                        Glide.with(mHostContext).load(salon.getImage().getUrl()).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop()).transition(DrawableTransitionOptions.withCrossFade()).into(ivLastSeenPreview);
                    } else {
                        ivLastSeenPreview.setVisibility(View.GONE);
                    }

                    tvLastSeenTitle.setText(salon.getTitle());
                    // Same as the article case, but opens the salon detail screen with the salon's
                    // uuid.
                    lastSeenLayout.setOnClickListener(v -> {
                        startActivityCatchException(new Intent(getActivity(), SalonDetailActivity.class).putExtra("salonUuid", lastSeenArticle.getSalon()
                                .getUuid()));
                        hideNoticeLayout();
                    });
                }

                // Larger font scales get fewer title lines: 1.6 or 1.4 give 1, 1.2 gives 2, 1.0 or
                // 0.8 give 3. The comparison is exact, so any other scale keeps the layout's own
                // limit.
                if (AppFontScaleUtil.getAppFontScale() == 1.6F
                        || AppFontScaleUtil.getAppFontScale() == 1.4F) {
                    tvLastSeenTitle.setMaxLines(1);
                } else if (AppFontScaleUtil.getAppFontScale() == 1.2F) {
                    tvLastSeenTitle.setMaxLines(2);
                } else if (AppFontScaleUtil.getAppFontScale() == 1.0F
                        || AppFontScaleUtil.getAppFontScale() == 0.8F) {
                    tvLastSeenTitle.setMaxLines(3);
                }

                lastSeenLayout.setVisibility(View.VISIBLE);
                // With no bar event yet the bar is taken as visible; forcing translateY to true
                // makes the call below lift the card to defaultOffset instead of skipping.
                if (bottomBarHiddenEvent != null) {
                    changeLastSeenTranslateY(lastSeenLayout, bottomBarHiddenEvent.bottomBarHidden);
                } else {
                    translateY = true;
                    changeLastSeenTranslateY(lastSeenLayout, false);
                }
            }
        }
    }

    @Override
    public void initView(View view) {
        mTitleBar = getView().findViewById(R.id.title_bar);
        CommonUtils.setAppBarShadow(DFContextPotion.currentApplication, mTitleBar);
        lastSeenLayout = getView().findViewById(R.id.lastSeenLayout);
        ivDismissNotice = getView().findViewById(R.id.ivDismissNotice);
        ivLastSeenPreview = getView().findViewById(R.id.ivLastSeenPreview);
        tvLastSeenTitle = getView().findViewById(R.id.tvLastSeenTitle);
        // Rounds the card's corners by 4dp and clips its content to that shape.
        lastSeenLayout.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_4));
            }
        });
        lastSeenLayout.setClipToOutline(true);

        fl_main_article_list = getView().findViewById(R.id.fl_main_article_list);
        vp_content_pager = getView().findViewById(R.id.vp_content_pager);
        ib_main_nav_search = getView().findViewById(R.id.ib_main_nav_search);
        ib_main_nav_logo = getView().findViewById(R.id.ib_main_nav_logo);
        iv_main_nav_ic = getView().findViewById(R.id.iv_main_nav_ic);
        iv_material_home_tab_shader_left = getView().findViewById(R.id.iv_material_home_tab_shader_left);
        iv_material_home_tab_shader_right = getView().findViewById(R.id.iv_material_home_tab_shader_right);

        ib_main_nav_logo.setElevation(getResources().getDimension(R.dimen.app_bar_shadow));

        fl_moretab_indicator = getView().findViewById(R.id.fl_moretab_indicator);

        tab_indicator = getView().findViewById(R.id.tab_indicator);
        // Ties the tab strip to the pager so selecting a tab and changing pages stay in step.
        indicatorViewPager = new IndicatorViewPager(tab_indicator, vp_content_pager);
        indicatorViewPager.setPageScrollable(false);

        indicatorViewPager.setScrollBar(new RoundTextWidthColorBar(mHostContext, R.drawable.com_bg_scroll_tab_bar_black,
                                                        tab_indicator,
                                                        UIExt.dimenValPxInt(DFContextPotion.currentApplication,
                                                                            R.dimen.dp_2)));

        // Both text sizes are 17.0F, so tabs change only colour between the two colours given.
        indicatorViewPager.setOnTransitionListener(new OnTransitionTextListener(17.0F,
                                                                  17.0F,
                                                                  UIExt.colorById(DFContextPotion.currentApplication,
                                                                                  R.color.primary_content_light),
                                                                  UIExt.colorById(DFContextPotion.currentApplication,
                                                                                  R.color.secondary_content)));

    }

    @Subscribe
    public void onOpenChannelEvent(BusEvent.OpenChannelEvent event) {
        // Selects the tab whose channel uuid matches; nothing happens if the uuid is not in
        // primaryChannelsList.
        setSelectedChannel(event.getChannelUuid());
    }

    @Subscribe
    public void onLoadHomepageDataEvent(BusEvent.LoadHomepageDataEvent event) {
        // Rereads the stored channels, since they may have changed while loading was delayed.
        mLocalPrimaryChannels = AppContext.getInstance().findPrimaryChannelsList();
        if (mLocalPrimaryChannels.isEmpty()) {
            syncNavChannel(true, true);

        } else {
            // The pager is built only once here; if initData already built it, the existing pages
            // are kept and only the background sync runs.
            if (tabAdapter == null) {
                resetViewPager(mLocalPrimaryChannels);
            }
            syncNavChannel(false, false);
        }
    }

    @Override
    public void initListener() {
        loadingAndRetryManager = LoadingAndRetryManager.generate(vp_content_pager, new OnLoadingAndRetryListener() {

            @Override
            public View generateEmptyLayout() {
                CommonEmptyView emptyView = new CommonEmptyView(getActivity());
                emptyView.configure(null, R.string.common_empty_content);
                return emptyView;
            }

            @Override
            public View generateRetryLayout() {
                CommonRetryView retryView = new CommonRetryView(getActivity());
                retryView.configure(null, R.string.common_loading_error, R.string.click_to_reload, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retrying reloads with the wheel shown and the network result applied to
                        // the pager.
                        syncNavChannel(true, true);
                    }
                });
                return retryView;
            }
        });
        // Starts on the content view; resetViewPager also sets it each time it rebuilds.
        loadingAndRetryManager.showContent();

        ivDismissNotice.setOnClickListener(this);
        iv_main_nav_ic.setOnClickListener(this);
        ib_main_nav_search.setOnClickListener(this);
        ib_main_nav_logo.setOnClickListener(this);
        vp_content_pager.addOnPageChangeListener(new CusOnPageChangeListener(vp_content_pager) {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mChannelPosition = position;
                // Edge shaders show only where more tabs exist: with 5 channels, position 0 hides
                // the left one and position 4 hides the right one.
                if (position == 0) {
                    iv_material_home_tab_shader_left.setVisibility(View.INVISIBLE);
                } else {
                    iv_material_home_tab_shader_left.setVisibility(View.VISIBLE);
                }
                if (position == primaryChannelsList.size() - 1) {
                    iv_material_home_tab_shader_right.setVisibility(View.INVISIBLE);
                } else if (position < primaryChannelsList.size() - 1) {
                    iv_material_home_tab_shader_right.setVisibility(View.VISIBLE);
                }

                // Guards against a page index beyond the channel list before tracking the screen.
                if (position < primaryChannelsList.size()) {
                    Channels channels = primaryChannelsList.get(position);
                    GAHelper.trackScreen("channel/" + channels.getSlug(), channels.getName(), channels.getUuid());
                }

                // Any page change dismisses the card. The channel style is applied for every
                // position the list holds. The cast expects the current page to be a
                // PageableArticleTabFragment. Any exception here is only logged, so paging
                // continues.
                try {
                    hideNoticeLayout();
                    if (position < primaryChannelsList.size()) {
                        setFengWuStyle(primaryChannelsList.get(position),
                                ((PageableArticleTabFragment) tabAdapter.getCurrentFragment()));
                    }
                } catch (Exception ex) {
                    AppLogger.error("failed to change new page:", ex);
                }
            }

            @Override
            public void onSwipeToLeft() {
                // A left swipe on the last page wraps to the first tab after 500 ms, with
                // animation; the null check covers the view being gone by then.
                if (mChannelPosition == vp_content_pager.getAdapter().getCount() - 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (indicatorViewPager != null) {
                                indicatorViewPager.setCurrentItem(0, true);
                            }
                        }
                    }, 500);
                }
                // Every left swipe is tracked, whether it wrapped or not.
                GAHelper.trackUserAction("CHANNEL_SWIPE_LEFT", null, null, null);
            }

            @Override
            public void onSwipeToRight() {
                GAHelper.trackUserAction("CHANNEL_SWIPE_RIGHT", null, null, null);
            }
        });

    }


    /**
     * Starts the animator that AnimCreator.setNavAlapa builds for each of the four navigation
     * views, all with the value 1.0f; onResume calls it on every return to the fragment.
     */
    public void hideNavAnim() {
        AnimCreator.setNavAlapa(iv_main_nav_ic, 1.0f).start();
        AnimCreator.setNavAlapa(ib_main_nav_search, 1.0f).start();
        AnimCreator.setNavAlapa(fl_moretab_indicator, 1.0f).start();
        AnimCreator.setNavAlapa(ib_main_nav_logo, 1.0f).start();
    }

    /**
     * Returns a new list holding the channels of the first NavChannel whose type is "primary";
     * later primary entries are ignored. Null input, empty input or no primary entry gives an
     * empty list, which success treats as nothing to show.
     */
    private List<Channels> findPrimaryChannelListData(List<NavChannel> navChannelList) {
        List<Channels> primaryChannels = new ArrayList<>();
        if (navChannelList == null || navChannelList.size() <= 0) {
            return primaryChannels;
        }
        for (NavChannel navChannel : navChannelList) {
            if (StringUtils.equals(navChannel.getType(), "primary")) {
                primaryChannels.addAll(navChannel.getChannels());
                return primaryChannels;
            }
        }
        return primaryChannels;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivDismissNotice:
                hideNoticeLayout();
                break;

            // The logo jumps to the first tab without animation, and only once the pager has an
            // adapter.
            case R.id.ib_main_nav_logo:
                GAHelper.trackUserAction("TAP_HOME_LOGO", null, null, null);
                if (indicatorViewPager != null && indicatorViewPager.getAdapter() != null) {
                    indicatorViewPager.setCurrentItem(0, false);
                }

                break;

            case R.id.ib_main_nav_search:
                GAHelper.trackUserAction("TAP_SEARCH", null, null, null);
                startActivityCatchException(new Intent(getActivity(), SearchActivity.class));
                break;

            case R.id.iv_main_nav_ic:
                GAHelper.trackUserAction("TAP_HOME_MENU", null, null, null);
                // Opens the channel menu; its choice comes back through OpenChannelEvent.
                startActivityCatchException(new Intent(mHostContext, ChannelMenuNavActivity.class));
                break;
        }
    }

    @Subscribe
    public void onBottomBarHiddenEvent(BusEvent.BottomBarHiddenEvent bottomBarHiddenEvent) {
        // Kept even while the card is hidden so checkIfShowNoticeLayout can match a later card to
        // the current bar state.
        this.bottomBarHiddenEvent = bottomBarHiddenEvent;
        if (lastSeenLayout.getVisibility() == View.VISIBLE) {
            changeLastSeenTranslateY(lastSeenLayout, bottomBarHiddenEvent.bottomBarHidden);
        }
    }

    /**
     * Acts only on a visible card. It clears the cached entry so the card is not restored, drops
     * the click listener so taps during the slide-out do nothing, then slides it down 100dp while
     * fading it out over 300 ms and sets it GONE when the animation ends.
     */
    private void hideNoticeLayout() {
        if (lastSeenLayout.getVisibility() == View.VISIBLE) {
            AppArticleCacheHelper.getInstance().saveLastSeenData(null);
            lastSeenLayout.setOnClickListener(null);
            lastSeenLayout.animate().translationY(UIExt.dimenValPxInt(DFContextPotion.currentApplication,
                                                                      R.dimen.dp_100)).alpha(0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            lastSeenLayout.setVisibility(View.GONE);
                        }
                    })
                    .setDuration(300).start();
        }
    }

    /**
     * Returns an empty string when no channels are loaded; otherwise the pager's current item
     * indexes primaryChannelsList, so the two must match in size.
     */
    public String getCurrentChannelUuid() {
        String uuid = "";
        if (primaryChannelsList.size() > 0) {
            uuid = primaryChannelsList.get(vp_content_pager.getCurrentItem()).getUuid();
        }
        return uuid;
    }

    /**
     * 重设viewpager channel的data
     */
    private void resetViewPager(List<Channels> resList) {
        try {
            loadingAndRetryManager.showContent();
            primaryChannelsList.clear();
            for (Channels channels : resList) {
                //将首页移动到最开始的位置
                if (channels.isHomepage()) {
                    primaryChannelsList.add(0, channels);

                } else if (!"salon".equals(channels.getSlug()) && !"roundtable".equals(channels.getSlug())) {
                    primaryChannelsList.add(channels);
                }
            }
            // The offscreen limit is taken from the incoming list: 4 channels give 3, while 1 or 0
            // give 1.
            if (resList.size() > 1) {
                vp_content_pager.setOffscreenPageLimit(resList.size() - 1);
            } else {
                vp_content_pager.setOffscreenPageLimit(1);
            }
            // A new adapter is made on every call, over the refilled primaryChannelsList.
            tabAdapter = new Homepage_ArticleTabAdapter(getChildFragmentManager(), this, primaryChannelsList);
            indicatorViewPager.setAdapter(tabAdapter);
        } catch (Exception ex) {
            // Any failure while rebuilding switches to the retry view.
            loadingAndRetryManager.showRetry();
        }
    }

    /**
     * A fancy channel with a style paints the edge shaders, list background and title bar from its
     * bgColor; the shaders fall back to common_blue_light when that colour cannot be parsed.
     * Inverse styles use white loading indicators and the white logo, others black indicators and
     * the default logo. Every other channel resets these views to bg_tool_bar and the default
     * logo.
     */
    private void setFengWuStyle(Channels channels,
                                PageableArticleTabFragment pageableArticleTabFragment) {

        if (channels.isFancy() && channels.getStyle() != null) {
            iv_material_home_tab_shader_left.setImageTintList(ColorStateList.valueOf(CommonUtils.stringBgColorToInt(channels.getStyle()
                                                                                                                             .getBgColor(),
                                                                                                                     UIExt.colorById(DFContextPotion.currentApplication,
                                                                                                                                     R.color.common_blue_light))));

            iv_material_home_tab_shader_right.setImageTintList(ColorStateList.valueOf(CommonUtils.stringBgColorToInt(channels.getStyle()
                                                                                                                              .getBgColor(),
                                                                                                                      UIExt.colorById(DFContextPotion.currentApplication,
                                                                                                                                      R.color.common_blue_light))));

            //设置背景
            fl_main_article_list.setBackgroundColor(CommonUtils.stringFgColorToInt(channels.getStyle()
                                                                                           .getBgColor()));

            mTitleBar.setBackgroundColor(CommonUtils.stringFgColorToInt(channels.getStyle()
                                                                                 .getBgColor()));

            //设置 logo及导航栏的样式：
            if (channels.getStyle().isInverse()) {
                pageableArticleTabFragment.getHeaderLayout().setLoadingWhite();
                pageableArticleTabFragment.getFooterLayout().setLoadingWhite();
                ib_main_nav_logo.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_logo_white));
            } else {
                pageableArticleTabFragment.getHeaderLayout().setLoadingBlack();
                pageableArticleTabFragment.getFooterLayout().setLoadingBlack();
                ib_main_nav_logo.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_logo));
            }
        } else {
            iv_material_home_tab_shader_left.setImageTintList(ColorStateList.valueOf(UIExt.colorById(DFContextPotion.currentApplication, R.color.bg_tool_bar)));
            iv_material_home_tab_shader_right.setImageTintList(ColorStateList.valueOf(UIExt.colorById(DFContextPotion.currentApplication, R.color.bg_tool_bar)));

            fl_main_article_list.setBackgroundColor(UIExt.colorById(DFContextPotion.currentApplication, R.color.bg_tool_bar));
            mTitleBar.setBackgroundColor(UIExt.colorById(DFContextPotion.currentApplication, R.color.bg_tool_bar));

            ib_main_nav_logo.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_logo));

        }

    }

    /**
     * 同步更新渠道数据
     */
    private void syncNavChannel(boolean shouldShowLoadingWheel, boolean shouldUseNetworkData) {
        ChannelModule.getNavChannel()
                .compose(RxUtils.networkRequest())
                .retryWhen(new RetryWithDelay(3, 1000))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (shouldShowLoadingWheel) {
                            loadingAndRetryManager.showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindUntilEvent(HomepagArticleFragment.this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<List<NavChannel>>() {
                    @Override
                    public void dealError(FailureDTO failureDTO) {
                        super.dealError(failureDTO);
                        // On failure the stored channels are used if there are any, otherwise the
                        // retry view is shown; a background sync ignores the failure.
                        if (shouldUseNetworkData) {
                            if (mLocalPrimaryChannels.isEmpty()) {
                                loadingAndRetryManager.showRetry();
                            } else {
                                resetViewPager(mLocalPrimaryChannels);
                            }
                        }
                    }

                    @Override
                    public void success(List<NavChannel> navChannelList) {
                        List<Channels> channelsList = findPrimaryChannelListData(navChannelList);
                        AppLogger.tag("mock").debug("SyncPrimaryChannels:" + GsonUtils.toJson(channelsList));
                        // Empty primary channels show the empty view; otherwise the pager is
                        // rebuilt from the network list.
                        if (shouldUseNetworkData) {
                            if (channelsList.isEmpty()) {
                                loadingAndRetryManager.showEmpty();
                            } else {
                                resetViewPager(channelsList);
                            }
                        }

                        // The full navigation list is saved on every success, so the next
                        // findPrimaryChannelsList read returns it.
                        AppContext.getInstance().saveNavChannelList(navChannelList);
                    }
                });
    }

    /**
     * 通过channelUuid 设置指定channel
     */
    public void setSelectedChannel(String uuid) {
        for (int i = 0; i < primaryChannelsList.size(); i++) {
            if (StringUtils.equals(primaryChannelsList.get(i).getUuid(), uuid)) {
                if (indicatorViewPager != null && indicatorViewPager.getAdapter() != null) {
                    indicatorViewPager.setCurrentItem(i, false);
                }
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume sets "article_list_back" to "mainActivity", replacing any earlier value.
        Config.remove("article_list_back");
        Config.putString("article_list_back", "mainActivity");
        hideNavAnim();
    }

}
