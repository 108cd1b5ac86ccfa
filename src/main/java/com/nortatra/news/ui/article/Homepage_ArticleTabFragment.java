/*
 * Shows one channel's paged list of digest cards in a RecyclerView inside a pull-to-refresh
 * layout, loading nothing until the fragment first becomes visible. The first load, the retry
 * button and a manual pull all run onRefreshBegin, which fetches page 1; a pull-up fetches the
 * next page through the same getArticleList call. On success, getArticleList replaces or extends
 * digestsList, gives each digest a card type, inserts hot-topic and in-stream ad placeholders, and
 * tells the adapter to redraw. A failure shows a retry view on page 1 or rolls the page counter
 * back on later pages. Scrolling shows or hides the navigation through INavInterface and pauses
 * Glide image requests while the list moves.
 */
package com.nortatra.news.ui.article;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.mc.view.ptr.PtrClassicDefaultFooter;
import com.mc.view.ptr.PtrClassicDefaultHeader;
import com.com.mc.view.ptr.PtrClassicFrameLayout;
import com.com.mc.view.ptr.PtrDefaultHandler2;
import com.com.mc.view.ptr.PtrFrameLayout;
import com.nortatra.news.ApiDataHelper;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.AppPreference;
import com.nortatra.news.BaseFragment;
import com.nortatra.news.R;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.DigestType;
import com.nortatra.news.entity.Digests;
import com.nortatra.news.entity.Homepage;
import com.nortatra.news.entity.NavChannel;
import com.nortatra.news.entity.Salon;
import com.nortatra.news.module.ChannelModule;
import com.nortatra.news.ui.adapter.MainDataRecyclerAdapter;
import com.nortatra.news.ui.custom.INavInterface;
import com.nortatra.news.ui.custom.scroller.RecyclerViewScrollDetectorImpl;
import com.nortatra.news.ui.custom.scroller.ScrollDirectionListener;
import com.nortatra.news.ui.widget.common.CommonEmptyView;
import com.nortatra.news.ui.widget.common.CommonRetryView;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.retry.LoadingAndRetryManager;
import com.nortatra.news.util.retry.OnLoadingAndRetryListener;
import com.nortatra.news.util.rxjava.ApiObserver;
import com.nortatra.news.util.rxjava.RetryWithDelay;
import com.nortatra.news.util.rxjava.RxUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.galvafen.library.util.CollectionUtils;
import com.nortatra.android.commonsdk.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class Homepage_ArticleTabFragment extends BaseFragment {
    private LoadingAndRetryManager loadingAndRetryManager;
    private RelativeLayout rl_main_view;
    private RecyclerView rv_main_tab;
    private PtrClassicFrameLayout ptr_main_tab;
    private MainDataRecyclerAdapter mainDataAdapter;

    /**
     * Starts true and is set false before each programmatic autoRefresh (first load and retry
     * tap), so onRefreshBegin skips the pull-to-refresh tracking event for those; onRefreshBegin
     * sets it back to true so the next manual pull is tracked.
     */
    private boolean isUserPullToRefresh = true;
    /**
     * One-based page number; load-more raises it before requesting, and dealError lowers it again
     * on a failed later page so the same page is asked for next time.
     */
    private int currentPage = 1;
    private int pageSize = 25;
    /**
     * The list handed to the adapter in initView; success clears it on page 1, appends on later
     * pages and inserts placeholder digests into it.
     */
    private List<Digests> digestsList = new ArrayList<>();
    private Channels mChannels;
    /**
     * True only when a Channels argument was given and reports isFancy; it selects white loading
     * indicators and 5dp side padding.
     */
    private boolean isFengWu = false;
    private String mChannelUuid;
    private INavInterface iNavInterface;
    /**
     * Set on the first visible change so later visibility changes do not reload; it is set even
     * when no uuid is known, which means no load ever happens in that case.
     */
    private boolean loadedData = false;
    /**
     * The three ad settings are read from AppPreference once, when the fragment is constructed,
     * and are used only by the in-stream ad insertion in success.
     */
    private int adStartIndex = AppPreference.getInstreamStartIndex();
    private int adRepeatStep = AppPreference.getInstreamRepeatStep();
    private int adMaxCount = AppPreference.getInstreamMaxCount();

    /**
     * Stores both the parcelable channel and its uuid; channels must be non-null because getUuid
     * is called on it here.
     */
    public static Homepage_ArticleTabFragment getInstance(Channels channels) {
        Homepage_ArticleTabFragment newFragment = new Homepage_ArticleTabFragment();

        Bundle arg = new Bundle();
        arg.putParcelable("channels", channels);
        arg.putString("mChannelUuid", channels.getUuid());
        newFragment.setArguments(arg);
        return newFragment;
    }

    /**
     * With only a uuid, mChannels stays null until a successful load finds the matching channel in
     * the app's nav list.
     */
    public static Homepage_ArticleTabFragment getInstance(String channelUuid) {
        Homepage_ArticleTabFragment newFragment = new Homepage_ArticleTabFragment();

        Bundle arg = new Bundle();
        arg.putString("mChannelUuid", channelUuid);
        newFragment.setArguments(arg);
        return newFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Both factory methods set arguments, so the bundle is expected to exist; the channels key
        // is present only when the Channels factory was used.
        if (bundle.containsKey("channels")) {
            mChannels = bundle.getParcelable("channels");
            if (mChannels != null && mChannels.isFancy()) {
                isFengWu = true;
            }
        }
        if (bundle.containsKey("mChannelUuid")) {
            mChannelUuid = bundle.getString("mChannelUuid");
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_homepage_article_tab;
    }

    @Override
    protected void initView() {
        rl_main_view = (RelativeLayout) getView().findViewById(R.id.rl_main_view);
        rv_main_tab = (RecyclerView) getView().findViewById(R.id.rv_main_tab);
        ptr_main_tab = (PtrClassicFrameLayout) getView().findViewById(R.id.ptr_main_tab);

        rv_main_tab.setItemViewCacheSize(10);
        rv_main_tab.setDrawingCacheEnabled(true);
        rv_main_tab.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rv_main_tab.setLayoutManager(new LinearLayoutManager(getActivity()));
        // isFengWu and mChannelUuid passed here come from the argument parsing in onCreate.
        mainDataAdapter = new MainDataRecyclerAdapter(getActivity(), digestsList, isFengWu, mChannelUuid);
        if (mChannels != null) {
            mainDataAdapter.setContextChannel(mChannels);
        }
        rv_main_tab.setAdapter(mainDataAdapter);
        if (isFengWu) {
            ptr_main_tab.getHeader().setLoadingWhite();
            ptr_main_tab.getFooter().setLoadingWhite();
        } else {
            ptr_main_tab.getHeader().setLoadingBlack();
            ptr_main_tab.getFooter().setLoadingBlack();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Loads only on the first time the fragment becomes visible.
        if (isVisible && !loadedData) {
            loadedData = true;
            if (mChannelUuid != null) {
                loadData(mChannelUuid);
            }
        }
    }

    @Override
    protected void trackingScreen() {

    }

    @Override
    protected void initListener() {

        // The manager wraps ptr_main_tab so it can swap the list for generated empty or retry
        // views.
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
                retryView.configure(null, R.string.common_loading_error, R.string.click_to_reload,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Content is shown again first so the refresh header is visible;
                                // the flag marks the refresh as programmatic, and autoRefresh
                                // leads to onRefreshBegin, which requests page 1.
                                loadingAndRetryManager.showContent();
                                isUserPullToRefresh = false;
                                ptr_main_tab.autoRefresh();
                            }
                        });
                return retryView;
            }
        });
        // Starts with the list visible; empty or retry views appear only after a load.
        loadingAndRetryManager.showContent();

        ptr_main_tab.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(com.com.mc.view.ptr.PtrFrameLayout ptrFrameLayout) {
                GAHelper.trackUserAction("CHANNEL_PULL_TO_LOAD_MORE", mChannels == null ? null : mChannels.getSlug(), null, mChannelUuid);
                // The page is raised before the request; dealError undoes this if the request
                // fails.
                currentPage++;
                getArticleList(mChannelUuid, currentPage);
            }

            @Override
            public void onRefreshBegin(com.com.mc.view.ptr.PtrFrameLayout ptrFrameLayout) {
                currentPage = 1;
                // Every refresh restores both pull directions, so load-more works again whatever
                // mode an earlier load left the layout in.
                ptr_main_tab.setMode(com.com.mc.view.ptr.PtrFrameLayout.Mode.BOTH);
                getArticleList(mChannelUuid, currentPage);
                if (isUserPullToRefresh) {
                    GAHelper.trackUserAction("CHANNEL_PULL_TO_REFRESH", mChannels == null ? null : mChannels.getSlug(), null, mChannelUuid);
                }
                isUserPullToRefresh = true;
            }
        });
        // A scroll must move at least dp_2 worth of pixels before the detector reports a
        // direction.
        final int mScrollThreshold = getResources().getDimensionPixelOffset(R.dimen.dp_2);
        final RecyclerViewScrollDetectorImpl scrollDetector = new RecyclerViewScrollDetectorImpl();
        final LinearLayoutManager layoutManager = (LinearLayoutManager) rv_main_tab.getLayoutManager();
        scrollDetector.setScrollDirectionListener(new ScrollDirectionListener() {
            @Override
            public void onScrollDown() {
                if (iNavInterface != null) {
                    iNavInterface.showNav();
                }
            }

            @Override
            public void onScrollUp() {
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // The nav bar is hidden on upward scroll only once the first item has left the
                // top, so it stays visible while the list is at position 0.
                if (firstVisibleItem > 0 && iNavInterface != null) {
                    iNavInterface.hideNav();
                }
            }
        });
        scrollDetector.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // State 0 is RecyclerView's idle state; image requests resume when scrolling stops
                // and pause while dragging or settling.
                if (newState == 0) {
                    Glide.with(getContext().getApplicationContext()).resumeRequests();
                } else {
                    Glide.with(getContext().getApplicationContext()).pauseRequests();
                }
            }
        });
        scrollDetector.setScrollThreshold(mScrollThreshold);
        rv_main_tab.addOnScrollListener(scrollDetector);
    }

    public void setINavInterfaceListener(INavInterface iNavInterface) {
        this.iNavInterface = iNavInterface;
    }

    /**
     * Load main data.
     */
    private void loadData(String mChannelUuid) {
        // Resets to page 1 and triggers an auto refresh; the fancy style also adds 5dp padding on
        // the left and right of the main view.
        currentPage = 1;
        startLoadingViewAnim(mChannelUuid);
        if (isFengWu)
            rl_main_view.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_5), 0, getResources().getDimensionPixelSize(R.dimen.dp_5), 0);
    }

    /**
     * start loading anim and show main data.
     */
    private void startLoadingViewAnim(String mChannelUuid) {
        // The flag is cleared before autoRefresh so this first load is not tracked as a user pull.
        this.mChannelUuid = mChannelUuid;
        isUserPullToRefresh = false;
        ptr_main_tab.autoRefresh();
    }

    /**
     * get all feeds by selected channel return {@link com.nortatra.news.entity.Homepage}
     *
     * @param channelUuid Channel uuid
     * @param page        Page number
     */
    private void getArticleList(String channelUuid, final int page) {
        // The request is bound to the fragment's DESTROY event so callbacks stop once it is
        // destroyed, and it is retried through RetryWithDelay with arguments 3 and 1000 before
        // dealError sees a failure.
        ChannelModule.getArticlesListInChannel(channelUuid, page, pageSize)
                .compose(RxUtils.networkRequest())
                .compose(this.<Homepage>bindUntilEvent(FragmentEvent.DESTROY))
                .retryWhen(new RetryWithDelay(3, 1000))
                .subscribe(new ApiObserver<Homepage>() {
                    @Override
                    public void success(Homepage homepage) {
                        ptr_main_tab.refreshComplete();
                        loadingAndRetryManager.showContent();

                        //if home page mChannels == null
                        if (mChannels == null) {
                            List<NavChannel> navChannelList = AppContext.getInstance().getNavList();
                            if (navChannelList != null && !navChannelList.isEmpty()) {
                                for (NavChannel navChannelItem : navChannelList) {
                                    List<Channels> channelsList = navChannelItem.getChannels();
                                    for (Channels channel : channelsList) {
                                        if (mChannelUuid.equals(channel.getUuid())) {
                                            mChannels = channel;
                                            mainDataAdapter.setContextChannel(mChannels);
                                        }
                                    }
                                }
                            }
                        }

                        // Page 1 replaces the whole list. Types are set before the hot-topic card
                        // is inserted, and the list is redrawn before the title is set. An empty
                        // result shows the empty view.
                        if (page == 1) {
                            digestsList.clear();
                            digestsList.addAll(homepage.getDigests());
                            initDigestType();
                            //热点话题
                            createHotTopicAndSalonDigest();
                            mainDataAdapter.notifyDataSetChanged();
                            if (getActivity() instanceof ArticleListActivity && mChannels != null) {
                                ((ArticleListActivity) getActivity()).setTitle(mChannels.getName());
                            }
                            if (digestsList.isEmpty()) {
                                loadingAndRetryManager.showEmpty();
                            }
                        } else {
                            if (homepage != null && homepage.getDigests() != null) {
                                digestsList.addAll(homepage.getDigests());
                            }
                            initDigestType();
                            mainDataAdapter.notifyDataSetChanged();
                        }
                        // Ads go at adStartIndex and then every adRepeatStep items. With start 3,
                        // step 5, max 2 and 20 digests, an ad is inserted at index 3 and another
                        // at index 8 (counting the first ad), and the loop stops because the cap
                        // of 2 is reached. Slots that already hold an ad are counted but not
                        // duplicated, so on later pages the cap covers the whole list. The loop
                        // also stops when fewer than adRepeatStep items remain after i.
                        if (AppPreference.isInstreamEnabled()) {
                            int addedCount = 0;
                            for (int i = 0; i < digestsList.size(); i++) {
                                if (i == adStartIndex || (i > adStartIndex && (i - adStartIndex) % adRepeatStep == 0)) {
                                    if (digestsList.get(i).getDigestType() != DigestType.INSTREAM_AD) {
                                        Digests digest = new Digests();
                                        digest.setDigestType(DigestType.INSTREAM_AD);
                                        digestsList.add(i, digest);
                                    }
                                    addedCount++;
                                }
                                if (addedCount >= adMaxCount || digestsList.size() - 1 - i < adRepeatStep) {
                                    break;
                                }
                            }
                        }
                    }


                    @Override
                    public void dealError(FailureDTO failure) {
                        super.dealError(failure);
                        // On page 1 the retry view replaces the list; on later pages ApiDataHelper
                        // decides how the refresh layout handles the failure, and the page counter
                        // is restored.
                        ptr_main_tab.refreshComplete();
                        if (page == 1) {
                            loadingAndRetryManager.showRetry();
                        } else {
                            ApiDataHelper.onlyRefreshWhenNoMorePage(failure, ptr_main_tab);
                            currentPage -= 1;
                        }

                    }
                });
    }

    /**
     * Match the digest style to decide what kind card then will be shown.
     * if the style different, show different UI.
     */
    private void initDigestType() {
        // Only digests without a type are classified, so later calls after appends leave earlier
        // digests and the HOT_TOPIC and INSTREAM_AD placeholders unchanged. A type or style that
        // matches no case keeps a null digest type.
        if (!CollectionUtils.isEmpty(digestsList)) {
            for (Digests dst : digestsList) {
                if (dst.getDigestType() == null) {
                    switch (dst.getType()) {
                        case "article":
                            if (StringUtils.equals(dst.getStyle().getName(), "bold")) {
                                dst.setDigestType(DigestType.ARTICLE_BOLD);
                            } else if (StringUtils.equals(dst.getStyle().getName(), "slim")) {
                                dst.setDigestType(DigestType.ARTICLE_SLIM);
                            } else if (StringUtils.equals(dst.getStyle().getName(), "slide")) {
                                dst.setDigestType(DigestType.ARTICLE_SLIDE);
                            } else if (StringUtils.equals(dst.getStyle().getName(), "editorial")) {
                                dst.setDigestType(DigestType.ARTICLE_EDITORIAL);
                            }
                            break;

                        // Salon cards are classified by the salon's own style name, normal or
                        // scoop.
                        case "salon":
                            Salon salon = dst.getSalon();
                            if (StringUtils.equals(salon.getStyle().getName(), "normal")) {
                                dst.setDigestType(DigestType.SALON_NORMAL);
                            } else if (StringUtils.equals(dst.getSalon().getStyle().getName(), "scoop")) {
                                dst.setDigestType(DigestType.SALON_SCOOP);
                            }
                            break;

                        case "collection":
                            dst.setDigestType(DigestType.COLLECTION_COLLECTION);
                            break;

                        case "entrance":
                            dst.setDigestType(DigestType.ENTRANCE_ENTRANCE);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Inserts a hot topic card into the homepage channel's list.
     */
    private void createHotTopicAndSalonDigest() {
        // Runs only on page 1, after the list is cleared, so at most one hot-topic card exists. It
        // is added only for the homepage channel, when hot topics are loaded and there are more
        // than 5 digests, and it becomes the fifth card (index 4).
        List<Channels> mHotTopicsList = AppContext.getInstance().getHotTopicsList();
        if (mHotTopicsList != null && mHotTopicsList.size() > 0
                && mChannels != null && mChannels.isHomepage()) {
            if (digestsList.size() > 5) {
                Digests hotTopicDigests = new Digests();
                hotTopicDigests.setDigestType(DigestType.HOT_TOPIC);
                digestsList.add(4, hotTopicDigests);
            }
        }
    }

    /**
     * Both getters read ptr_main_tab, so they can be used only after initView has found the view.
     */
    public PtrClassicDefaultHeader getHeaderLayout() {
        return ptr_main_tab.getHeader();
    }

    public PtrClassicDefaultFooter getFooterLayout() {
        return ptr_main_tab.getFooter();
    }
}
