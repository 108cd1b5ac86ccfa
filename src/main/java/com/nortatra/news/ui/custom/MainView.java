/*
 * Shows one channel's scrolling feed of digests and refreshes it with pull gestures, drawing its
 * own circular progress indicator in place of the pull-to-refresh header. A pull down reloads page
 * 1 and a pull up asks for the page after loadedPage, from the homepage endpoint or the channel
 * endpoint. Every response is parsed as a HomepageDTO and merged into digestsList, the list the
 * adapter renders, and then each item gets a display type. The fields page and loadedPage link
 * each request to its response. While attached to a window, the view listens on the event bus and
 * starts a refresh when the language changes.
 */
package com.nortatra.news.ui.custom;

import android.app.Activity;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.internal.CircleSeekBar;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import org.greenrobot.eventbus.Subscribe;
import com.nortatra.news.R;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.DigestType;
import com.nortatra.news.entity.Digests;
import com.nortatra.news.dto.HomepageDTO;
import com.nortatra.news.entity.LanguageChange;
import com.nortatra.news.module.ChannelModule;
import com.nortatra.news.module.UserModule;
import com.nortatra.news.ui.adapter.MainDataRecyclerAdapter;
import com.nortatra.news.ui.custom.scroller.RecyclerViewScrollDetectorImpl;
import com.nortatra.news.ui.custom.scroller.ScrollDirectionListener;

import com.nortatra.news.event.BusProvider;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.base.HttpListener;
import io.galvafen.library.core.http.response.HttpResponse;
import io.galvafen.library.util.CollectionUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.android.commonsdk.util.GsonUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

public class MainView extends LinearLayout {
    private final Logger logger = LoggerFactory.getLogger(MainView.class);
    private Activity mActivity;
    private Channels mChannels;
    private PullToRefreshRecyclerView pull_to_refresh_view;
    private CircleSeekBar csb_loading;
    private RelativeLayout rl_main_view;
    private Animation hyperspaceJumpAnimation;

    private MainDataRecyclerAdapter mainDataAdapter;
    /**
     * Page number of the latest request; the response handler reads it to choose between replacing
     * the list and appending to it.
     */
    private int page = 1;
    private int pageSize = 25;
    /**
     * Last page that loaded successfully; only the success callback updates it.
     */
    private int loadedPage = 1;
    /**
     * The adapter holds this same list object, so it is only ever changed in place and each change
     * is followed by notifyDataSetChanged.
     */
    private List<Digests> digestsList = new ArrayList<>();
    private boolean isFengWu = false;

    /**
     * initView must run before initListener, which reads the layout manager set there, and
     * initData runs last because its responses feed the adapter.
     */
    public MainView(Activity context, Channels channels) {
        super(context);
        mActivity = context;
        mChannels = channels;
        if (channels.isFancy()) {
            isFengWu = true;
        }
        LayoutInflater.from(mActivity).inflate(R.layout.fragmemt_main, this);
        initView(this);
        initListener();
        initData(mChannels);
    }

    private void initView(View view) {
        rl_main_view = (RelativeLayout) findViewById(R.id.rl_main_view);
        pull_to_refresh_view = (PullToRefreshRecyclerView) view.findViewById(R.id.pull_to_refresh_view);
        csb_loading = (CircleSeekBar) view.findViewById(R.id.csb_loading);
        // Loaded once here and started each time a pull is released far enough to refresh.
        hyperspaceJumpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim);
        //禁止剪切绘制区域，方便现在滚动条的裁剪效果
        pull_to_refresh_view.getRefreshableView().setClipToPadding(false);
        pull_to_refresh_view.getRefreshableView().setClipChildren(false);

        //添加一个top间隔
        pull_to_refresh_view.getRefreshableView().setPadding(
                0
                , getResources().getDimensionPixelOffset(R.dimen.main_title_actual_height)
                , 0
                , 0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pull_to_refresh_view.getRefreshableView().setLayoutManager(layoutManager);

        // The isFengWu flag is fixed at construction from channels.isFancy() and passed to the
        // adapter.
        mainDataAdapter = new MainDataRecyclerAdapter(mActivity, digestsList, isFengWu, mChannels);
        pull_to_refresh_view.getRefreshableView().setAdapter(mainDataAdapter);
    }

    private void initListener() {
        pull_to_refresh_view.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<RecyclerView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<RecyclerView>
                                            refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // Only pulls from the top drive the custom indicator; pulls from the bottom are
                // left to the library's footer.
                if (direction == PullToRefreshBase.Mode.PULL_FROM_START) {
                    logger.d("state:" + state);
                    // The header's own views are hidden so that csb_loading is the only visible
                    // indicator.
                    pull_to_refresh_view.getHeaderLayout().hideAllViews();
                    if (state == PullToRefreshBase.State.PULL_TO_REFRESH) {
                        csb_loading.setVisibility(VISIBLE);
                    } else if (state == PullToRefreshBase.State.REFRESHING) { //释放刷新
                        // A release only counts as a refresh when progress has reached 97; it is
                        // then snapped to 100 so the circle looks complete before the spin starts.
                        if (csb_loading.getProgress() >= 97) {
                            if (csb_loading.getProgress() != 100) {
                                csb_loading.setProgress(100);
                            }
                            csb_loading.startAnimation(hyperspaceJumpAnimation);
                        } else {
                            //下拉距离不足时直接结束刷新
                            hideHeaderLoading();
                            // A short pull ends the refreshing state at once instead of leaving
                            // the list stuck in it.
                            pull_to_refresh_view.onRefreshComplete();
                            return;
                        }
                    }
                    if (state == PullToRefreshBase.State.RESET) {
                        hideHeaderLoading();
                    }
                }
            }
        });
        pull_to_refresh_view.setOnPullingListener(new PullToRefreshBase.OnPullingListener<RecyclerView>() {
            @Override
            public void onPulling(PullToRefreshBase<RecyclerView> refreshView
                    , PullToRefreshBase.State state, PullToRefreshBase.Mode direction, float scale) {
                if (direction == PullToRefreshBase.Mode.PULL_FROM_START) {
                    logger.d("state:" + state + ", scale:" + scale);
                    // Maps pull scale to progress as (100*scale - 30) * 0.8, clamped to 0..100:
                    // scale 1.0 gives 56, scale 0.3 gives 0, and reaching the 97 refresh threshold
                    // takes a scale of about 1.52.
                    int progress = (int) (100f * scale);
                    progress = (int) ((progress - 30) * 0.8);
                    progress = Math.min(100, Math.max(0, progress));
                    csb_loading.setProgress(progress);
                }
            }
        });

        pull_to_refresh_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Resetting to page 1 makes the response replace the list through firstPage
                // instead of appending to it.
                page = 1;
                if (mChannels.isHomepage()) {
                    getHomepageData(mChannels.getUuid(), page);
                } else {
                    getArticleList(mChannels.getUuid(), page);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The page field is set to the page after the last loaded one before the request;
                // the next response is appended unless the page field is 1 by then.
                page = loadedPage + 1;
                if (mChannels.isHomepage()) {
                    getHomepageData(mChannels.getUuid(), page);
                } else {
                    getArticleList(mChannels.getUuid(), page);
                }
            }
        });

        // The detector ignores scroll movements smaller than this many pixels, so small jitters
        // don't toggle the navigation.
        int mScrollThreshold = getResources().getDimensionPixelOffset(R.dimen.dp_2);
        RecyclerViewScrollDetectorImpl scrollDetector = new RecyclerViewScrollDetectorImpl();
        final LinearLayoutManager layoutManager = (LinearLayoutManager) pull_to_refresh_view.getRefreshableView().getLayoutManager();
        // The hosting activity must implement INavInterface, or these casts throw
        // ClassCastException.
        scrollDetector.setScrollDirectionListener(new ScrollDirectionListener() {
            @Override
            public void onScrollDown() {
                ((INavInterface) mActivity).showNav();
            }

            @Override
            public void onScrollUp() {
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // Navigation hides only once the first item has left the top, so it stays visible
                // while the list is at or near its start.
                if (firstVisibleItem > 0) {
                    ((INavInterface) mActivity).hideNav();
                }

            }
        });
        scrollDetector.setScrollThreshold(mScrollThreshold);
        pull_to_refresh_view.getRefreshableView().addOnScrollListener(scrollDetector);
    }

    /**
     * A null channel loads nothing; fancy channels that are not the homepage also get horizontal
     * padding on the root layout.
     */
    private void initData(Channels channels) {
        page = 1;
        if (channels != null) {
            if (channels.isHomepage()) {
                getHomepageData(channels.getUuid(), page);
            } else {
                if (channels.isFancy()) {
                    rl_main_view.setPadding(
                            getResources().getDimensionPixelSize(R.dimen.dp_5)
                            , 0
                            , getResources().getDimensionPixelSize(R.dimen.dp_5)
                            , 0);
                }
                getArticleList(channels.getUuid(), page);
            }

        }
    }


    private void getHomepageData(String uuid, int page) {
        UserModule.getHomepage(uuid, page, pageSize, createHttpListener());
    }

    private void getArticleList(String uuid, int page) {
        ChannelModule.getChannelList(uuid, page, pageSize, createHttpListener());
    }

    /**
     * A new listener is made per request, and onSuccess reads the page field at response time
     * rather than the page that was requested.
     */
    private HttpListener createHttpListener() {
        return new HttpResponseListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                HomepageDTO homepage = GsonUtils.fromJson(response.getResponse(), HomepageDTO.class);
                if (page == 1) { //刷新
                    firstPage(homepage);
                } else {
                    // Appended items reach initDigestType with no digestType, while items already
                    // in the list keep the type they were given earlier.
                    digestsList.addAll(homepage.getDigests());
                    initDigestType();
                    mainDataAdapter.notifyDataSetChanged();
                }
                loadedPage = page;
            }

            @Override
            public void onFinish() {
                // Runs after header and footer loads alike, so it clears the custom indicator and
                // ends whichever refresh state the library is in.
                hideHeaderLoading();
                pull_to_refresh_view.onRefreshComplete();
            }
        };
    }

    /**
     * If the first real item is unchanged after a refresh, an INVITE_HEAD placeholder goes on top.
     * Example: old [INVITE_HEAD, A, B] and new [A, C] compare A with A by equals and give
     * [INVITE_HEAD, A, C].
     */
    private void firstPage(HomepageDTO homepage) {
        Digests oldDigests = null;
        Digests newDigests = null;
        //备份旧数据digests第一项
        if (CollectionUtils.isNotEmpty(digestsList)) {
            oldDigests = digestsList.get(0);
            if (oldDigests != null) {
                // An existing invite header is skipped so the comparison uses real content; a list
                // holding only the header keeps the header as oldDigests.
                if (oldDigests.getDigestType() == DigestType.INVITE_HEAD) {
                    if (digestsList.size() > 1) {
                        oldDigests = digestsList.get(1);
                    }
                }
            }
        }

        // The old first item was saved above, because the list is cleared here.
        digestsList.clear();
        digestsList.addAll(homepage.getDigests());
        if (CollectionUtils.isNotEmpty(digestsList)) {
            newDigests = digestsList.get(0);
        }
        if (oldDigests != null && newDigests != null) {
            if (oldDigests.equals(newDigests)) {
                // The placeholder has no type string and already has its digestType, so
                // initDigestType skips it.
                Digests invite = new Digests();
                invite.setDigestType(DigestType.INVITE_HEAD);
                digestsList.add(0, invite);
            }
        }
        initDigestType();
        mainDataAdapter.notifyDataSetChanged();
    }


    /**
     * Cancelling and clearing the animation stops the spin from carrying on under the hidden view;
     * INVISIBLE keeps the view's layout space.
     */
    private void hideHeaderLoading() {
        csb_loading.setVisibility(INVISIBLE);
        if (csb_loading.getAnimation() != null) {
            csb_loading.getAnimation().cancel();
        }
        csb_loading.clearAnimation();
        csb_loading.setAnimation(null);
    }

    /**
     * Sets a display type from the type string, and for articles from the style name; an item is
     * set only once. Example: type "article" with style "slim" becomes ARTICLE_SLIM. Other types
     * and unmatched styles keep a null digestType.
     */
    private void initDigestType() {
        if (CollectionUtils.isEmpty(digestsList)) {
            return;
        }
        for (Digests dst : digestsList) {
            if (dst.getDigestType() != null) {
                continue;
            }
            switch (dst.getType()) {
                case "entrance":
                    dst.setDigestType(DigestType.ENTRANCE_ENTRANCE);
                    break;
                case "collection":
                    dst.setDigestType(DigestType.COLLECTION_COLLECTION);
                    break;
                case "article":
                    if (StringUtils.equals(dst.getStyle().getName(), "bold")) {
                        //重量
                        dst.setDigestType(DigestType.ARTICLE_BOLD);
                    } else if (StringUtils.equals(dst.getStyle().getName(), "slim")) {
                        //轻量
                        dst.setDigestType(DigestType.ARTICLE_SLIM);
                    } else if (StringUtils.equals(dst.getStyle().getName(), "slide")) {
                        //滑动
                        dst.setDigestType(DigestType.ARTICLE_SLIDE);
                    } else if (StringUtils.equals(dst.getStyle().getName(), "editorial")) {
                        //社论
                        dst.setDigestType(DigestType.ARTICLE_EDITOR_DISCUSS);
                    }
                    break;
            }
        }
    }

    @Subscribe
    public void onLanguageChangeEvent(LanguageChange languageChange) {
        logger.e("refresh:");
        // Only the message "change" starts a reload, and only when no refresh is running, so a
        // refresh already in progress is not restarted.
        if (StringUtils.equals(languageChange.getMsg(), "change")) {
            //执行刷新操作
            if (!pull_to_refresh_view.isRefreshing()) {
                // The programmatic pull is posted 100 ms later instead of being run inside the
                // event callback.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        pull_to_refresh_view.doPullFromStart();
                    }
                }, 100);

            }
        }
    }


    /**
     * Gives callers the header indicator so they can control it from outside.
     */
    public CircleSeekBar getCircleSeekBar() {
        return csb_loading;
    }


    public LoadingLayout getFooterLayout() {
        return pull_to_refresh_view.getFooterLayout();
    }

    /**
     * Registering on attach and unregistering on detach (below) limits language events to views
     * currently in a window.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusProvider.getInstance().unregister(this);
    }
}
