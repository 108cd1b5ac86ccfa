/*
 * Shows one news channel's article digests in a pull-to-refresh list with paging, and for the
 * homepage channel also a breaking-news bar above the list. Arguments from getInstance are read in
 * onCreate; initView and initListener wire the list, the refresh layout and the empty/retry
 * overlays; initData fills the list from the channel cache; onVisibleFirst and the EventBus
 * handlers start network loads. Every load goes through getArticleList, which replaces the list
 * for page 1 and appends for later pages, keeping currentPage in step with what has loaded.
 * Breaking news is fetched by syncBreakingNew or taken from AppContext.mGlobalBreakingNews, then
 * rendered and animated open by setBreakingNewBarContent and showBreakingNewLiveBar.
 */
package com.nortatra.news.ui.article;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.arch.context.DFContextPotion;
import com.com.mc.view.ptr.PtrClassicFrameLayout;
import com.mc.view.ptr.PtrClassicDefaultFooter;
import com.mc.view.ptr.PtrClassicDefaultHeader;
import com.com.mc.view.ptr.PtrDefaultHandler2;
import com.com.mc.view.ptr.PtrFrameLayout;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.android.commonsdk.ext.ViewExt;
import com.nortatra.android.commonsdk.util.AppLanguageHelper;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.news.R;
import com.nortatra.news.app.ApiDataHelper;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.app.api.APIClient;
import com.nortatra.news.arms.mvc.BaseMVCFragment;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.dto.HomepageDTO;
import com.nortatra.news.entity.BreakingNews;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.NavChannel;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.module.ChannelModule;
import com.nortatra.news.ui.LinkActivity;
import com.nortatra.news.ui.adapter.LQRDigestsListAdapter;
import com.nortatra.news.ui.widget.common.CommonEmptyView;
import com.nortatra.news.ui.widget.common.CommonRetryView;
import com.nortatra.news.util.AppArticleCacheHelper;
import com.nortatra.news.util.BreakingNewBarLabelBackground;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.retry.LoadingAndRetryManager;
import com.nortatra.news.util.retry.OnLoadingAndRetryListener;
import com.nortatra.news.util.rxjava.ApiObserver;
import com.nortatra.news.util.rxjava.RetryWithDelay;
import com.nortatra.news.util.rxjava.RxUtils;

import io.library.android.recyclerview.LQRRecyclerView;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.nortatra.news.util.log.AppLogger;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PageableArticleTabFragment extends BaseMVCFragment {
    private FrameLayout rl_main_view;
    private LQRRecyclerView rv_main_tab;
    private PtrClassicFrameLayout ptr_main_tab;
    private View childArticleLoading;

    private LQRDigestsListAdapter digestsListAdapter;
    private LoadingAndRetryManager loadingAndRetryManager;
    private List<NavChannel> allNavChannels;

    /**
     * False only while a refresh is started from code (autoRefresh), so onRefreshBegin skips the
     * pull-to-refresh tracking event and the breaking-news sync for that refresh; onRefreshBegin
     * sets it back to true afterwards.
     */
    private boolean isUserPullToRefresh = true;
    /**
     * These two flags decide which of two paths opens the breaking-news bar: the measure callback
     * or the 1500 ms fallback task in setBreakingNewBarContent, whichever runs first sets its flag
     * and the other then returns.
     */
    private boolean mBreakingNewBarMeasureDone = false;
    private boolean mBreakingNewBarTaskDone = false;

    private LinearLayout lvBreakingNewBar;
    private TextView tvBreakingNewTitle;
    /**
     * Breaking news currently on the bar; setBreakingNewBarContent skips content equal to it, and
     * hideBreakingNewLiveBar clears it.
     */
    private BreakingNews mBreakingNews;

    /**
     * 当前页码
     */
    private int currentPage = 1;
    private Channels currentChannels;
    /**
     * 是否来自逢物频道
     */
    private boolean isFengWu = false;
    private boolean needPreload;
    private String currentChannelUuid;

    public static PageableArticleTabFragment getInstance(Channels channel, boolean showLoadingDialog) {
        return getInstance(channel, showLoadingDialog, false);
    }

    /**
     * Stores the channel, its uuid and the two flags in the arguments bundle so onCreate can read
     * them back when the fragment is created.
     */
    public static PageableArticleTabFragment getInstance(Channels channel, boolean showLoadingDialog, boolean needPreload) {
        PageableArticleTabFragment fragment = new PageableArticleTabFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("channels", channel);
        bundle.putString("channelUuid", channel.getUuid());
        bundle.putBoolean("showLoadingDialog", showLoadingDialog);
        bundle.putBoolean("needPreload", needPreload);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("channels")) {
                currentChannels = bundle.getParcelable("channels");
                // A fancy channel marks this fragment as the FengWu variant, which switches the
                // refresh header and footer to white loading indicators and adds side padding on
                // first show.
                if (currentChannels != null && currentChannels.isFancy()) {
                    isFengWu = true;
                }
            }
            if (bundle.containsKey("channelUuid")) {
                currentChannelUuid = bundle.getString("channelUuid");
            }
            needPreload = bundle.getBoolean("needPreload", false);
        }
    }

    @Subscribe
    public void onAuthorizationChangeEvent(BusEvent.AuthorizationChangeEvent event) {
        // After a login-state change the homepage feed is reloaded from page 1; pulling is
        // disabled with Mode.NONE while the request runs, and a successful page-1 response sets
        // the mode back to BOTH.
        if (AppContext.getInstance().isLogined() && currentChannels != null && currentChannels.isHomepage()) {
            currentPage = 1;
            ptr_main_tab.setMode(PtrFrameLayout.Mode.NONE);
            getArticleList(true, currentPage, true, false);
        }
    }

    @Override
    public View getLayoutResourceView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_pageable_article_tab, container, false);
    }

    @Override
    public void initView(View parentView) {
        lvBreakingNewBar = parentView.findViewById(R.id.lvBreakingNewBar);
        tvBreakingNewTitle = parentView.findViewById(R.id.tvBreakingNewTitle);

        childArticleLoading = parentView.findViewById(R.id.childArticleLoading);
        rl_main_view = (FrameLayout) getView().findViewById(R.id.rl_main_view);
        rv_main_tab = (LQRRecyclerView) getView().findViewById(R.id.rv_main_tab);
        ptr_main_tab = (PtrClassicFrameLayout) getView().findViewById(R.id.ptr_main_tab);
        // Keeps up to 10 off-screen item views ready for reuse instead of rebinding them on every
        // scroll.
        rv_main_tab.setItemViewCacheSize(10);
        //开启视图缓存
        rv_main_tab.setDrawingCacheEnabled(true);
        //设置视图缓存质量
        rv_main_tab.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rv_main_tab.setLayoutManager(new LinearLayoutManager(mHostContext));
        digestsListAdapter = new LQRDigestsListAdapter(mHostContext);
        rv_main_tab.setAdapter(digestsListAdapter);

        // The header and footer loading indicators get white or black styling depending on the
        // FengWu flag set in onCreate.
        if (isFengWu) {
            ptr_main_tab.getHeader().setLoadingWhite();
            ptr_main_tab.getFooter().setLoadingWhite();
        } else {
            ptr_main_tab.getHeader().setLoadingBlack();
            ptr_main_tab.getFooter().setLoadingBlack();
        }
    }

    @Override
    public void initListener() {
        // The manager wraps the refresh layout and swaps in an empty view or a retry view built by
        // these callbacks when getArticleList calls showEmpty or showRetry.
        loadingAndRetryManager = LoadingAndRetryManager.generate(ptr_main_tab, new OnLoadingAndRetryListener() {
            @Override
            public View generateEmptyLayout() {
                CommonEmptyView emptyView = new CommonEmptyView(getActivity());
                emptyView.configure(null, R.string.common_empty_content);
                return emptyView;
            }

            @Override
            public View generateRetryLayout() {
                CommonRetryView retryView = new CommonRetryView(getActivity());
                retryView.configure(null, R.string.common_loading_error,
                        R.string.click_to_reload, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping retry hides the retry view and starts a refresh from
                                // code; the flag is cleared first so onRefreshBegin treats it as
                                // not user-initiated.
                                loadingAndRetryManager.showContent();
                                isUserPullToRefresh = false;
                                ptr_main_tab.autoRefresh();
                            }
                        });
                return retryView;
            }
        });
        loadingAndRetryManager.showContent();


        ptr_main_tab.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                GAHelper.trackUserAction("CHANNEL_PULL_TO_LOAD_MORE", currentChannels == null ? null : currentChannels.getSlug(), null, currentChannelUuid);
                // The page number is raised before the request; if that page fails, dealError
                // lowers it again so the next pull asks for the same page.
                currentPage++;
                getArticleList(false, currentPage, true, false);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                currentPage = 1;
                // A refresh re-enables both pull directions, since other reloads may have set the
                // mode to NONE.
                ptr_main_tab.setMode(PtrFrameLayout.Mode.BOTH);
                getArticleList(false, currentPage, true, false);
                if (isUserPullToRefresh) {
                    if (currentChannelUuid != null) {
                        GAHelper.trackUserAction("CHANNEL_PULL_TO_REFRESH", currentChannels == null ? null : currentChannels.getSlug(), null, currentChannelUuid);
                    }
                    syncBreakingNew();
                }
                // Reset after the check so any later pull by the user is tracked and syncs
                // breaking news again.
                isUserPullToRefresh = true;
            }
        });
    }

    private void showDigestsRequestLoading() {
        childArticleLoading.setVisibility(View.VISIBLE);
    }

    private void hideDigestsRequestLoading() {
        childArticleLoading.setVisibility(View.GONE);
    }

    /**
     * 获取该频道的文章列表
     *
     * @param showDialog 是否显示加载视图
     * @param page       分页
     * @param doRefresh  是否刷新列表
     * @param isPreload  是否是预加载
     */
    private void getArticleList(boolean showDialog, int page, boolean doRefresh, boolean isPreload) {
        Observable<HomepageDTO> request = getHomepageRequest(page);
        if (request != null) {
            request.compose(RxUtils.<HomepageDTO>networkRequest())
                    .retryWhen(new RetryWithDelay(3, 1000))
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            if (showDialog) {
                                showDigestsRequestLoading();
                            }
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                    .subscribe(new ApiObserver<HomepageDTO>() {
                        @Override
                        public void success(HomepageDTO result) {
                            loadingAndRetryManager.showContent();
                            hideDigestsRequestLoading();
                            ptr_main_tab.refreshComplete();


                            if (page == 1) {
                                ptr_main_tab.setMode(PtrFrameLayout.Mode.BOTH);
                                allNavChannels = AppContext.getInstance().findAllNavChannelWithChannelsList();
                                // An empty page 1 shows the empty view only when the list also
                                // holds nothing; if cached digests are already shown, an empty
                                // response leaves them in place.
                                if (digestsListAdapter.getData().isEmpty() && (result == null || result.getDigests() == null || result.getDigests().isEmpty())) {
                                    loadingAndRetryManager.showEmpty();
                                } else if (result != null && result.getDigests() != null && !result.getDigests().isEmpty()) {
                                    // Fresh page-1 digests replace the list only when doRefresh is
                                    // set, but they are written to the channel cache either way,
                                    // so initData can restore them next time.
                                    if (doRefresh) {
                                        digestsListAdapter.findContextChannel(currentChannelUuid, allNavChannels);
                                        digestsListAdapter.setData(result.getDigests());
                                    }
                                    AppArticleCacheHelper.getInstance().saveChannelDigestsToCache(currentChannelUuid, result.getDigests());
                                }
                            } else {
                                if (result != null && result.getDigests() != null && !result.getDigests().isEmpty()) {
                                    // The old size is read before appending so the list scrolls to
                                    // the last item that was already shown; with 25 items shown
                                    // and 25 more added, it moves to position 24.
                                    int size = digestsListAdapter.getData().size();
                                    digestsListAdapter.addMoreData(result.getDigests());
                                    rv_main_tab.smoothMoveToPosition(size - 1);
                                }
                            }
                        }

                        @Override
                        public void dealError(FailureDTO errorData) {
                            super.dealError(errorData);
                            ptr_main_tab.refreshComplete();
                            hideDigestsRequestLoading();
                            // Failures are handled only for refreshing loads. A first page with
                            // nothing on screen shows the retry view unless it was a preload;
                            // otherwise ApiDataHelper updates the refresh layout for the failed
                            // request.
                            if (doRefresh) {
                                if (page == 1 && digestsListAdapter.getData().isEmpty()) {
                                    if (!isPreload) {
                                        loadingAndRetryManager.showRetry();
                                    }
                                } else {
                                    ApiDataHelper.onlyRefreshWhenNoMorePage(errorData, ptr_main_tab);
                                    // Undoes the increment made in onLoadMoreBegin; for example, a
                                    // failed page 3 sets currentPage back to 2, and the next
                                    // load-more asks for page 3 again.
                                    if (page > 1) {
                                        --currentPage;
                                    }
                                }
                            }
                        }
                    });
        } else {
            loadingAndRetryManager.showContent();
            ptr_main_tab.refreshComplete();
        }
    }

    /**
     * Chooses the homepage feed for the homepage channel, else the channel feed by uuid, both 25
     * items per page; returns null when neither applies. currentChannels must be non-null here.
     */
    private Observable<HomepageDTO> getHomepageRequest(int page) {
        Observable<HomepageDTO> result = null;
        if (currentChannels.isHomepage()) {
            result = ChannelModule.getHomepageArticlesList(page, 25);
        } else if (currentChannelUuid != null) {
            result = ChannelModule.getArticlesListInChannel(currentChannelUuid, page, 25);
        }
        return result;
    }


    /**
     * 当前Fragment被用户从不可见变为可见的时候调用的方法
     */
    @Override
    public void onVisibleFirst() {
        super.onVisibleFirst();
        // Loads the nav channel list before any result arrives, since the adapter needs it to find
        // the context channel when it is given digests.
        allNavChannels = AppContext.getInstance().findAllNavChannelWithChannelsList();
        currentPage = 1;
        // While AppContext.delayLoadHomepageData is set nothing is fetched here;
        // onLoadHomepageDataEvent clears the flag and starts the same loading later.
        if (!AppContext.delayLoadHomepageData) {
            isUserPullToRefresh = false;
            ptr_main_tab.autoRefresh();

            // A breaking-news item already held in AppContext and marked to show is rendered
            // directly after 500 ms; otherwise a fresh one is requested after 500 ms.
            if (AppContext.mGlobalBreakingNews != null && AppContext.mGlobalBreakingNews.getShow()) {
                weakHandler.postDelayed(() -> {
                    setBreakingNewBarContent(AppContext.mGlobalBreakingNews);
                }, 500);
            } else {
                weakHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        syncBreakingNew();
                    }
                }, 500);
            }
        }
        if (isFengWu) {
            rl_main_view.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_5), 0, getResources().getDimensionPixelSize(R.dimen.dp_5), 0);
        }
    }

    /**
     * The footer and header are reachable only after initView has found the refresh layout.
     */
    public PtrClassicDefaultFooter getFooterLayout() {
        return ptr_main_tab.getFooter();
    }

    public PtrClassicDefaultHeader getHeaderLayout() {
        return ptr_main_tab.getHeader();
    }

    /**
     * 从APP缓存中恢复该频道的文章列表
     */
    @Override
    public void initData() {
        // Cached digests for this channel are shown before the network result arrives; an empty or
        // missing cache leaves the list as it is. The callback returns null because the cache
        // helper expects a value back.
        AppArticleCacheHelper.getInstance().restoreChannelDigestCacheIfExist(currentChannelUuid, val -> {
            if (val != null && !val.isEmpty()) {
                digestsListAdapter.findContextChannel(currentChannelUuid, allNavChannels);
                digestsListAdapter.setData(val);
            }
            return null;
        });
    }

    @Subscribe
    public void onRefreshChannelTrackingStateEvent(BusEvent.RefreshChannelTrackingStateEvent event) {
        // Only the homepage list carries related-channel tracking state, so other channels ignore
        // this event.
        if (currentChannels != null && currentChannels.isHomepage()) {
            digestsListAdapter.updateRelatedChannelsTrackingState(event.channel_slug, event.tracking);
        }
    }

    @Subscribe
    public void onRefreshHomepageArticleFeedEvent(BusEvent.RefreshHomepageArticleFeedEvent event) {
        if (currentChannels != null && currentChannels.isHomepage()) {
            // Reloads page 1 with the inline loading view, disabling pulls until the response
            // arrives.
            currentPage = 1;
            ptr_main_tab.setMode(PtrFrameLayout.Mode.NONE);
            getArticleList(true, currentPage, true, false);
        }
    }

    @Subscribe
    public void onLoadHomepageDataEvent(BusEvent.LoadHomepageDataEvent event) {
        if (currentChannels != null && currentChannels.isHomepage()) {
            // Clearing the global flag lets later first-show calls of other homepage fragments
            // load at once instead of waiting for this event.
            AppContext.delayLoadHomepageData = false;
            isUserPullToRefresh = false;
            ptr_main_tab.autoRefresh();

            if (AppContext.mGlobalBreakingNews != null && AppContext.mGlobalBreakingNews.getShow()) {
                weakHandler.postDelayed(() -> {
                    setBreakingNewBarContent(AppContext.mGlobalBreakingNews);
                }, 500);
            } else {
                // Unlike onVisibleFirst, the fetch here starts at once; only the delay before
                // rendering applies to the result.
                syncBreakingNew();
            }
        }
    }

    /**
     * Builds the bar text from an optional label chip and the news text, sets the click action,
     * then opens the bar. The text starts either with the label padded to "    label  " drawn over
     * a dot background at 10dp, or with a single space drawn as a 37x15dp live image. Any
     * exception during this is logged and the bar is left as it was.
     */
    private void setBreakingNewBarContent(BreakingNews breakingNews) {
        if (this.mBreakingNews != null && this.mBreakingNews.equals(breakingNews)) return;
        try {
            this.mBreakingNews = breakingNews;
            // Also stored globally so onVisibleFirst and onLoadHomepageDataEvent can show the same
            // item again without a request.
            AppContext.mGlobalBreakingNews = breakingNews;

            SpannableStringBuilder sps = new SpannableStringBuilder("");
            StringBuilder lb = new StringBuilder();
            if (!TextUtils.isEmpty(breakingNews.getLabel())) {
                lb.append("    ");
                lb.append(breakingNews.getLabel());
                lb.append("  ");
            }

            if (!TextUtils.isEmpty(breakingNews.getLabel())) {
                // warn: drawable在 setDrawable时要设置bounds，否则无法显示
                Drawable ld = mHostContext.getResources().getDrawable(R.drawable.ic_breaking_bar_live_dot);
                ld.setBounds(0, 0, UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_6), UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_6));
                sps.append(lb);
                sps.setSpan(new BreakingNewBarLabelBackground(ld), 0, lb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                sps.setSpan(new AbsoluteSizeSpan(10, true), 0, lb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                sps.append(" "); // 直播图标占位符
                Drawable ld2 = mHostContext.getResources().getDrawable(R.drawable.ic_breaking_bar_live);
                ld2.setBounds(0, 0, UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_37), UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_15));
                sps.setSpan(new LiveImageSpan(ld2), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            sps.append(" ").append(StringUtils.getNonNullString(breakingNews.getText()));
            tvBreakingNewTitle.setText(sps);
            lvBreakingNewBar.setOnClickListener(v -> {
                // Opening the link also clears the global breaking news and the in-article flag,
                // so the same item is not shown again from AppContext.
                if (!TextUtils.isEmpty(breakingNews.getUrl())) {
                    AppContext.showBreakingNewBarInArticle = false;
                    AppContext.mGlobalBreakingNews = null;
                    startActivity(new Intent(mHostContext, LinkActivity.class).setData(Uri.parse(breakingNews.getUrl())));
                }
            });

            // Fallback for when the bar is not measured within 1500 ms: it opens to a fixed height
            // chosen from the padded label length. The padding adds 6 characters, so a label of 4
            // characters gives length 10 and 35dp, while one longer than 14 characters goes past
            // 20 and gives 56dp; no label gives length 0 and 35dp.
            final Runnable breakingNewBarTask = new Runnable() {
                @Override
                public void run() {
                    if (mBreakingNewBarMeasureDone) return;
                    mBreakingNewBarTaskDone = true;
                    if (lb.length() > 20) {
                        showBreakingNewLiveBar(UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_56));
                    } else {
                        showBreakingNewLiveBar(UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_35));
                    }
                }
            };
            weakHandler.postDelayed(breakingNewBarTask, 1500);
            // When the bar is measured first, the fallback task is cancelled and the bar opens to
            // its measured height instead.
            ViewExt.afterMeasured(lvBreakingNewBar, view -> {
                if (mBreakingNewBarTaskDone) return null;
                mBreakingNewBarMeasureDone = true;
                weakHandler.removeCallbacks(breakingNewBarTask);
                showBreakingNewLiveBar(lvBreakingNewBar.getMeasuredHeight());
                return null;
            });
        } catch (Exception e) {
            AppLogger.e(e, "");
        }
    }

    /**
     * Animates the bar height from 0 to maxHeight over 200 ms and sets the list's top margin to
     * the same value on every frame, so the list moves down in step with the bar; the bar is made
     * visible when the animation starts.
     */
    private void showBreakingNewLiveBar(int maxHeight) {
        final ValueAnimator va = ValueAnimator.ofInt(0, maxHeight);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int highTopMargin = (int) animation.getAnimatedValue();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lvBreakingNewBar.getLayoutParams();
                params.height = highTopMargin;
                lvBreakingNewBar.setLayoutParams(params);
                ViewGroup.MarginLayoutParams mlp = (PtrFrameLayout.LayoutParams) rv_main_tab.getLayoutParams();
                mlp.topMargin = highTopMargin;
                rv_main_tab.setLayoutParams(mlp);
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                lvBreakingNewBar.setVisibility(View.VISIBLE);
            }
        });
        va.setTarget(lvBreakingNewBar);
        va.setDuration(200);
        va.start();
    }

    /**
     * Does nothing unless the bar is visible. Clears the stored and global breaking news and the
     * click action, then animates height and list top margin from the measured height down to 0
     * over 200 ms, leaving the bar INVISIBLE at the end.
     */
    private void hideBreakingNewLiveBar() {
        if (lvBreakingNewBar.getVisibility() == View.VISIBLE) {
            this.mBreakingNews = null;
            AppContext.mGlobalBreakingNews = null;
            lvBreakingNewBar.setOnClickListener(null);
            final ValueAnimator va = ValueAnimator.ofInt(lvBreakingNewBar.getMeasuredHeight(), 0);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animated value is turned into text and parsed back to an int, giving the
                    // same number as the cast used in showBreakingNewLiveBar.
                    String valSt = "" + animation.getAnimatedValue();
                    int highTopMargin = Integer.valueOf(valSt);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lvBreakingNewBar.getLayoutParams();
                    params.height = highTopMargin;
                    lvBreakingNewBar.setLayoutParams(params);
                    ViewGroup.MarginLayoutParams mlp = (PtrFrameLayout.LayoutParams) rv_main_tab.getLayoutParams();
                    mlp.topMargin = highTopMargin;
                    rv_main_tab.setLayoutParams(mlp);
                }
            });
            va.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    lvBreakingNewBar.setVisibility(View.INVISIBLE);
                }
            });
            va.setTarget(lvBreakingNewBar);
            va.setDuration(200);
            va.start();
        }
    }

    /**
     * Only the homepage has a breaking-news bar; other channels return at once. The response
     * decides, after a 500 ms delay, whether the bar is filled and opened or closed.
     */
    private void syncBreakingNew() {
        if (currentChannels == null || !currentChannels.isHomepage()) return;
        APIClient.getInstance().getContentService().getBreakingNewInfo(AppLanguageHelper.getApiLangParam(), true)
                .compose(RxUtils.networkRequest())
                .retryWhen(new RetryWithDelay(3, 1000))
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<BreakingNews>() {
                    @Override
                    public void success(BreakingNews data) {
                        if (data.getShow()) {
                            weakHandler.postDelayed(() -> setBreakingNewBarContent(data), 500);
                        } else {
                            weakHandler.postDelayed(() -> hideBreakingNewLiveBar(), 500);
                        }
                    }
                });
    }

    /**
     * Empty body, so nothing runs when this hook is called.
     */
    @Override
    protected void trackingScreen() {
    }
}
