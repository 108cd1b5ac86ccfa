/*
 * Shows a paged list of article digests for one channel, found by uuid, or for one tag slug,
 * inside a pull-to-refresh layout that also loads more on pull-up. onCreate reads the factory
 * arguments, initView builds the list and adapter, and initListener wires the refresh and
 * load-more handlers, the empty and retry views, and the scroll callbacks that show or hide the
 * navigation. The first request waits until the fragment first becomes visible. Each response
 * replaces (page 1) or extends (later pages) digestsList, gives new items a DigestType, may insert
 * a hot-topic item and in-stream ad placeholders, and hands the whole list to the adapter.
 * currentPage is shared by all handlers: load-more raises it before the request, refresh resets it
 * to 1, and a failed later page lowers it again.
 */
package com.nortatra.news.ui.article;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.mc.view.ptr.PtrClassicDefaultFooter;
import com.mc.view.ptr.PtrClassicDefaultHeader;
import com.com.mc.view.ptr.PtrClassicFrameLayout;
import com.com.mc.view.ptr.PtrDefaultHandler2;
import com.com.mc.view.ptr.PtrFrameLayout;
import com.nortatra.news.app.ApiDataHelper;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.app.AppPreference;
import com.nortatra.news.BaseFragment;
import com.nortatra.news.R;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.dto.HomepageDTO;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.DigestType;
import com.nortatra.news.entity.Digests;
import com.nortatra.news.entity.NavChannel;
import com.nortatra.news.entity.Salon;
import com.nortatra.news.module.ChannelModule;
import com.nortatra.news.ui.adapter.LQRDigestsListAdapter;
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

import com.nortatra.android.commonres.util.UIHelper;
import io.galvafen.library.util.CollectionUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class HomepageArticleChildTabFragment extends BaseFragment {
    private PtrClassicFrameLayout ptr_main_tab;
    private RecyclerView rv_main_tab;

    private RelativeLayout rl_main_view;

    /**
     * True means the next onRefreshBegin came from the user's own pull and should be tracked. Code
     * that calls autoRefresh sets it to false first, and onRefreshBegin sets it back to true, so
     * only that one programmatic refresh goes untracked.
     */
    private boolean isUserPullToRefresh = true;
    private int currentPage = 1;
    /**
     * Number of digests requested per page, passed unchanged to both list endpoints.
     */
    private int pageSize = 25;
    /**
     * Built up across pages and changed in place: digests are appended, placeholders are inserted,
     * then the same list is handed to the adapter after each response.
     */
    private List<Digests> digestsList = new ArrayList<>();
    private INavInterface iNavInterface;

    private LoadingAndRetryManager loadingAndRetryManager; //加载失败页面管理
    /**
     * Normally only one of these two is set. If both are set, getArticleList and the tracking
     * calls use the uuid.
     */
    private String currentChannelUuid;
    private String currentTagSlug;
    /**
     * Null when the fragment was built from a uuid or tag slug. The success handler may fill it
     * later from the app's nav channels.
     */
    private Channels currentChannels;
    private LQRDigestsListAdapter articleListAdapter;

    /**
     * Stores the channel itself as well as its uuid. Loading then goes by uuid, while isFengWu and
     * the adapter's context channel are known before the first request.
     */
    public static HomepageArticleChildTabFragment getInstance(Channels channels, boolean showLoadingDialog) {
        HomepageArticleChildTabFragment homepageArticleTabFragment = new HomepageArticleChildTabFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("channels", channels);
        bundle.putString("channelUuid", channels.getUuid());
        bundle.putBoolean("showLoadingDialog", showLoadingDialog);
        homepageArticleTabFragment.setArguments(bundle);
        return homepageArticleTabFragment;
    }

    /**
     * Only the uuid is stored, so currentChannels stays null until a successful page-1 load finds
     * a nav channel with the same uuid.
     */
    public static HomepageArticleChildTabFragment getInstance(String channelUuid, boolean showLoadingDialog) {
        HomepageArticleChildTabFragment homepageArticleTabFragment = new HomepageArticleChildTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelUuid", channelUuid);
        bundle.putBoolean("showLoadingDialog", showLoadingDialog);
        homepageArticleTabFragment.setArguments(bundle);
        return homepageArticleTabFragment;
    }

    /**
     * currentChannelUuid stays null here, so getArticleList uses the tag endpoint and the channel
     * lookup after a load never matches.
     */
    public static HomepageArticleChildTabFragment getInstanceByTagSlug(String tagSlug, boolean showLoadingDialog) {
        HomepageArticleChildTabFragment homepageArticleTabFragment = new HomepageArticleChildTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tagSlug", tagSlug);
        bundle.putBoolean("showLoadingDialog", showLoadingDialog);
        homepageArticleTabFragment.setArguments(bundle);
        return homepageArticleTabFragment;
    }

    /**
     * May be left unset; both scroll callbacks check for null before using it.
     */
    public void setINavInterfaceListener(INavInterface iNavInterface) {
        this.iNavInterface = iNavInterface;
    }

    /**
     * Set from the channel's isFancy flag. It turns the pull header and footer loaders white and
     * adds side padding on the first load.
     */
    private boolean isFengWu = false;
    /**
     * When true, the first load skips autoRefresh and shows a blocking loading dialog instead, for
     * page-1 requests only.
     */
    private boolean showLoadingDialogAtFirst;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default. Both keys stay null, so becoming
        // visible loads nothing.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("channels")) {
                currentChannels = bundle.getParcelable("channels");
                if (currentChannels != null && currentChannels.isFancy()) {
                    isFengWu = true;
                }
            }
            if (bundle.containsKey("channelUuid")) {
                currentChannelUuid = bundle.getString("channelUuid");
            }
            if (bundle.containsKey("tagSlug")) {
                currentTagSlug = bundle.getString("tagSlug");
            }

            showLoadingDialogAtFirst = bundle.getBoolean("showLoadingDialog", false);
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

        // Keeps up to 10 off-screen item views cached so rows scrolled back into view are not
        // rebound.
        rv_main_tab.setItemViewCacheSize(10);
        rv_main_tab.setDrawingCacheEnabled(true);
        rv_main_tab.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rv_main_tab.setLayoutManager(new LinearLayoutManager(getActivity()));
        articleListAdapter = new LQRDigestsListAdapter(getActivity());

        // The adapter gets its context channel here only when a channel parcel was passed;
        // otherwise this happens in the success handler.
        if (currentChannels != null) {
            articleListAdapter.findContextChannel(currentChannels.getUuid(), AppContext.getInstance().getNavChannels());
        }

        rv_main_tab.setAdapter(articleListAdapter);

        if (isFengWu) {
            ptr_main_tab.getHeader().setLoadingWhite();
            ptr_main_tab.getFooter().setLoadingWhite();
        } else {
            ptr_main_tab.getHeader().setLoadingBlack();
            ptr_main_tab.getFooter().setLoadingBlack();
        }
    }

    @Override
    protected void initListener() {
        // The manager creates the empty and retry views through these callbacks. A retry click
        // returns to the content view and starts autoRefresh with tracking turned off, which goes
        // through onRefreshBegin and reloads page 1.
        loadingAndRetryManager = LoadingAndRetryManager.generate(ptr_main_tab, new OnLoadingAndRetryListener() {
            @Override
            public View generateEmptyLayout() {
                CommonEmptyView commonEmptyView = new CommonEmptyView(getActivity());
                commonEmptyView.configure(null, R.string.common_empty_content);
                return commonEmptyView;
            }

            @Override
            public View generateRetryLayout() {
                CommonRetryView commonRetryView = new CommonRetryView(getActivity());
                commonRetryView.configure(null, R.string.common_loading_error, R.string.click_to_reload,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadingAndRetryManager.showContent();
                                isUserPullToRefresh = false;
                                ptr_main_tab.autoRefresh();
                            }
                        });
                return commonRetryView;
            }
        });
        // Starts on the content view so the list and pull header are visible before any data
        // arrives.
        loadingAndRetryManager.showContent();


        ptr_main_tab.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                if (currentChannelUuid != null) {
                    GAHelper.trackUserAction("CHANNEL_PULL_TO_LOAD_MORE", currentChannels == null ? null : currentChannels.getSlug(), null, currentChannelUuid);
                } else if (currentTagSlug != null) {
                    GAHelper.trackUserAction("CHANNEL_PULL_TO_LOAD_MORE", currentChannels == null ? null : currentChannels.getSlug(), null, currentTagSlug);
                }
                // Raised before the request. dealError lowers it on failure, so the next pull-up
                // asks for the same page again.
                currentPage++;
                getArticleList(currentPage);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                currentPage = 1;
                // Refresh restores both pull directions, so pull-up loading works again after the
                // list is reloaded from page 1.
                ptr_main_tab.setMode(PtrFrameLayout.Mode.BOTH);
                getArticleList(currentPage);

                // Only user pulls are tracked. The flag is then reset so later pulls are tracked
                // again.
                if (isUserPullToRefresh) {
                    if (currentChannelUuid != null) {
                        GAHelper.trackUserAction("CHANNEL_PULL_TO_REFRESH", currentChannels == null ? null : currentChannels.getSlug(), null, currentChannelUuid);
                    } else if (currentTagSlug != null) {
                        GAHelper.trackUserAction("CHANNEL_PULL_TO_REFRESH", currentChannels == null ? null : currentChannels.getSlug(), null, currentTagSlug);
                    }
                }
                isUserPullToRefresh = true;
            }
        });


        // A 2dp threshold in pixels, so tiny scroll movements do not toggle the navigation.
        int mScrollThreshold = getResources().getDimensionPixelOffset(R.dimen.dp_2);
        RecyclerViewScrollDetectorImpl scrollDetector = new RecyclerViewScrollDetectorImpl();
        final LinearLayoutManager layoutManager = (LinearLayoutManager) rv_main_tab.getLayoutManager();
        scrollDetector.setScrollDirectionListener(new ScrollDirectionListener() {
            @Override
            public void onScrollDown() {
                if (iNavInterface != null) iNavInterface.showNav();
            }

            @Override
            public void onScrollUp() {
                // The navigation is hidden only once the first item has scrolled away; at the top
                // of the list it stays shown.
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItem > 0) {
                    if (iNavInterface != null) iNavInterface.hideNav();
                }
            }
        });
        scrollDetector.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });
        scrollDetector.setScrollThreshold(mScrollThreshold);
        rv_main_tab.addOnScrollListener(scrollDetector);
    }

    @Override
    protected void initData() {

    }

    /**
     * Guards the first load so it runs once, the first time the fragment becomes visible, not each
     * time visibility changes.
     */
    private boolean loadedData = false;

    @Override
    protected void trackingScreen() {
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible && !loadedData) {
            loadedData = true;
            if (currentChannelUuid != null || currentTagSlug != null) {
                currentPage = 1;

                // With the dialog flag, page 1 is requested directly and shows the blocking
                // dialog. Otherwise autoRefresh runs the pull header animation and goes through
                // onRefreshBegin with tracking turned off.
                if (showLoadingDialogAtFirst) {
                    ptr_main_tab.setMode(PtrFrameLayout.Mode.BOTH);
                    getArticleList(currentPage);
                } else {
                    isUserPullToRefresh = false;
                    ptr_main_tab.autoRefresh();
                }

                // Adds 5dp horizontal padding for fancy channels. This runs only on the first
                // visible load, together with the data request.
                if (isFengWu) {
                    rl_main_view.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_5), 0, getResources().getDimensionPixelSize(R.dimen.dp_5), 0);
                }
            }
        }
    }

    /**
     * Picks the channel or tag endpoint for the given 1-based page. The request uses the shared
     * network transformer, is bound to the fragment until DESTROY so no callback runs on a
     * destroyed view, and is retried through RetryWithDelay(3, 1000) before dealError is reached.
     */
    private void getArticleList(final int page) {
        Observable<HomepageDTO> homepageObservable = null;

        if (currentChannelUuid != null) {
            homepageObservable = ChannelModule.getArticlesListInChannel(currentChannelUuid, page, pageSize);
        } else if (currentTagSlug != null) {
            homepageObservable = ChannelModule.getArticlesListByTagSlug(currentTagSlug, page, pageSize);
        }

        if (homepageObservable != null) {
            homepageObservable
                    .compose(RxUtils.networkRequest())
                    .compose(this.<HomepageDTO>bindUntilEvent(FragmentEvent.DESTROY))
                    .retryWhen(new RetryWithDelay(3, 1000))
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            // Reads the currentPage field rather than the page argument. On the
                            // first load both are 1, so the dialog appears only for that page-1
                            // request.
                            if (showLoadingDialogAtFirst && currentPage == 1) {
                                UIHelper.showLoading(getActivity(), null);
                            }
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<HomepageDTO>() {
                        @Override
                        public void success(HomepageDTO homepage) {
                            // Ends the header or footer animation first, whatever the response
                            // holds.
                            ptr_main_tab.refreshComplete();
                            loadingAndRetryManager.showContent();
                            if (showLoadingDialogAtFirst) UIHelper.hideLoading();

                            // Searches every nav channel group for the uuid. A tag-slug fragment
                            // has no uuid and never matches, so currentChannels stays null and the
                            // title is not set.
                            if (currentChannels == null) {
                                List<NavChannel> navChannelList = AppContext.getInstance().getNavChannels();
                                if (navChannelList != null && !navChannelList.isEmpty()) {
                                    for (NavChannel navChannel : navChannelList) {
                                        List<Channels> channelsList = navChannel.getChannels();
                                        for (Channels channels : channelsList) {
                                            if (currentChannelUuid != null && currentChannelUuid.equals(channels.getUuid())) {
                                                currentChannels = channels;
                                                articleListAdapter.findContextChannel(currentChannelUuid, navChannelList);
                                            }
                                        }
                                    }
                                }
                            }

                            // Page 1 replaces the list. Types are set before the hot-topic insert,
                            // whose size check counts only the fresh digests.
                            if (page == 1) {
                                digestsList.clear();
                                if (homepage != null && homepage.getDigests() != null) {
                                    digestsList.addAll(homepage.getDigests());
                                }
                                initDigestType();
                                createHotTopicAndSalonDigest();

                                if (getActivity() instanceof ArticleListActivity && currentChannels != null) {
                                    ((ArticleListActivity) getActivity()).setTitle(currentChannels.getName());
                                }
                                // An empty first page switches to the empty view; the adapter
                                // still receives the empty list below.
                                if (digestsList.isEmpty()) {
                                    loadingAndRetryManager.showEmpty();
                                }
                            } else {
                                // Later pages append. initDigestType skips items that already have
                                // a type, so only the new digests are classified.
                                if (homepage != null && homepage.getDigests() != null) {
                                    digestsList.addAll(homepage.getDigests());
                                }
                                initDigestType();
                            }

                            //按配置的起始位置和间隔插入信息流广告
                            if (AppPreference.isInstreamEnabled()) {
                                int currentAdCount = 0;
                                for (int index = 0; index < digestsList.size(); index++) {
                                    if (index >= adStartIndex && (index - adStartIndex) % adRepeatStep == 0) {
                                        if (digestsList.get(index).getDigestType() != DigestType.INSTREAM_AD) {
                                            Digests insertInstream = new Digests();
                                            insertInstream.setDigestType(DigestType.INSTREAM_AD);
                                            digestsList.add(index, insertInstream);
                                        }
                                        currentAdCount++;
                                    }

                                    if (currentAdCount >= adMaxCount) {
                                        break;
                                    }

                                    // Stops once fewer than adRepeatStep items follow this index,
                                    // so no ad is placed in the short tail of the list.
                                    if (digestsList.size() - 1 - index < adRepeatStep) {
                                        break;
                                    }
                                }
                            }
                            // The adapter gets the full list after every load, not only the new
                            // page.
                            articleListAdapter.setData(digestsList);
                        }

                        @Override
                        public void dealError(FailureDTO failureDTO) {
                            super.dealError(failureDTO);
                            ptr_main_tab.refreshComplete();
                            if (showLoadingDialogAtFirst) UIHelper.hideLoading();
                            // A failed first page replaces the list with the retry view. A failed
                            // later page keeps the items already shown.
                            if (page == 1) {
                                loadingAndRetryManager.showRetry();
                            } else {
                                //如果是上拉加载的时候，接口上返回了no more page的时候，就隐藏加载更多的界面
                                ApiDataHelper.onlyRefreshWhenNoMorePage(failureDTO, ptr_main_tab);
                                // Undoes the increment from onLoadMoreBegin so the failed page is
                                // requested again.
                                currentPage--;
                            }
                        }
                    });
        } else {
            // Without a uuid or tag slug there is nothing to request, so only the pull animation
            // is ended.
            loadingAndRetryManager.showContent();
            ptr_main_tab.refreshComplete();
        }
    }

    /**
     * Gives each digest without a DigestType one based on its type string and style name. Items
     * that already have a type, such as ad and hot-topic placeholders or digests from earlier
     * pages, are left alone. An article with an unlisted style, or an unlisted type, keeps a null
     * DigestType.
     */
    private void initDigestType() {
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
                                dst.setDigestType(DigestType.ARTICLE_EDITOR_DISCUSS);
                            }
                            break;
                        case "collection":
                            dst.setDigestType(DigestType.COLLECTION_COLLECTION);
                            break;
                        case "entrance":
                            dst.setDigestType(DigestType.ENTRANCE_ENTRANCE);
                            break;
                        // Salons are split by their own style name, normal or scoop; any other
                        // style leaves the type unset.
                        case "salon":
                            Salon salon = dst.getSalon();
                            if (StringUtils.equals(salon.getStyle().getName(), "normal")) {
                                dst.setDigestType(DigestType.SALON_NORMAL);
                            } else if (StringUtils.equals(dst.getSalon().getStyle().getName(), "scoop")) {
                                dst.setDigestType(DigestType.SALON_SCOOP);
                            }
                            break;
                    }
                }
            }
        }
    }

    //仅在当前频道是首页频道且有热门话题时，在列表中插入热门话题项
    private void createHotTopicAndSalonDigest() {
        // Called only for page 1, right after the list was rebuilt, so at most one hot-topic item
        // exists at a time. It goes to index 4 only when the list holds more than 5 digests.
        List<Channels> mHotTopicsList = AppContext.getInstance().getHotTopicsList();

        if (mHotTopicsList != null && mHotTopicsList.size() > 0 &&
                currentChannels != null && currentChannels.isHomepage() && digestsList.size() > 5) {
            Digests hotTopicDigests = new Digests();
            hotTopicDigests.setDigestType(DigestType.HOT_TOPIC);
            digestsList.add(4, hotTopicDigests);//作为第5条插入
        }
    }

    //获取刷新/加载更多的头尾布局
    public PtrClassicDefaultHeader getHeaderLayout() {
        // Valid only after initView has found ptr_main_tab; the header and footer belong to that
        // layout.
        return ptr_main_tab.getHeader();
    }

    public PtrClassicDefaultFooter getFooterLayout() {
        return ptr_main_tab.getFooter();
    }

    /**
     * Read once, when the fragment instance is created, so later preference changes apply only to
     * new instances. The enabled flag, by contrast, is read on every load.
     */
    private int adStartIndex = AppPreference.getInstreamStartIndex();
    private int adRepeatStep = AppPreference.getInstreamRepeatStep();
    private int adMaxCount = AppPreference.getInstreamMaxCount();
}
