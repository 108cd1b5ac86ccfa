/*
 * Shows one article in a RecyclerView whose adapter holds a stack of headers (a screenshot slot, a
 * top ad slot, an optional inviter share banner and the headline block) followed by the parsed
 * body, tags, related channels and comments. getInstance stores the arguments that onCreate reads
 * back, initView and initListener wire the views, and the article loads the first time the
 * fragment becomes visible. Both cached and network copies reach the page through
 * handleFetchArticleData. Scroll tracking, the invite banners, author follow state and screenshot
 * capture all share the mArticle and articleDocumentAdapter fields.
 */
package com.nortatra.news.ui.article;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;
import com.orhanobut.logger.Logger;
import com.nortatra.android.commonres.util.AlertDialogExtensionKt;
import com.nortatra.android.commonres.util.UIHelper;
import com.nortatra.android.commonsdk.util.date.Date;
import com.nortatra.android.commonsdk.helper.ViewMeasuredHelperKt;
import com.nortatra.android.commonsdk.util.OnSingleClickListener;
import com.nortatra.news.R;
import com.nortatra.news.app.ApiDataHelper;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.app.AppPreference;
import com.nortatra.news.app.FirebaseRemotrConfigHelper;
import com.nortatra.news.app.FontCache;
import com.nortatra.news.app.api.APIClient;
import com.nortatra.news.dto.CommentDTO;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.entity.Article;
import com.nortatra.news.entity.Author;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.TagEntity;
import com.nortatra.news.entity.TopChannel;
import com.nortatra.news.entity.TrackingEvent;
import com.nortatra.news.entity.ads.NativeBannerAd;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.event.BusProvider;
import com.nortatra.news.listener.ArticleContentTopBarChangeListener;
import com.nortatra.news.listener.DocumentLoadListener;
import com.nortatra.news.module.ArticleModule;
import com.nortatra.news.module.CommentModule;
import com.nortatra.news.ui.MaterialMainActivity;
import com.nortatra.news.ui.adapter.ArticleDocumentAdapter;
import com.nortatra.news.ui.author.TrackingAuthorCardInfoActivity;
import com.nortatra.news.ui.base.BaseFragment;
import com.nortatra.news.ui.custom.ArticleFavouriteCallBack;
import com.nortatra.news.ui.dialog.LoadResultDialog;
import com.nortatra.news.ui.dialog.LoginDialog;
import com.nortatra.news.ui.web.WebBrowserActivity;
import com.nortatra.news.ui.widget.Player;
import com.nortatra.news.ui.widget.common.CommonRetryView;
import com.nortatra.news.ui.widget.span.CustomTypefaceSpan;
import com.nortatra.news.util.AppArticleCacheHelper;
import com.nortatra.news.util.BitmapUtils;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.DfpAdHelper;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.OffsetLinearLayoutManager;
import com.nortatra.news.util.ScreenShotUtils;
import com.nortatra.android.commonsdk.util.SpanUtils;
import com.nortatra.news.util.TextDrawableView;
import com.nortatra.news.util.rxjava.ApiObserver;
import com.nortatra.news.util.rxjava.RetryWithDelay;
import com.nortatra.news.util.rxjava.RxUtils;

import io.galvafen.library.compress.Luban;
import com.nortatra.android.commonsdk.util.Config;
import io.galvafen.library.mvp.util.AppUtils;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import io.galvafen.library.mvp.util.UIUtils;
import com.velvirex.adapter.LQRAdapterForRecyclerView;
import com.velvirex.adapter.LQRViewHolder;
import com.velvirex.adapter.LQRViewHolderForRecyclerView;
import com.velvirex.adapter.OnItemClickListener;
import io.library.android.recyclerview.LQRRecyclerView;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import razerdp.basepopup.BasePopupWindow;

import retrofit2.adapter.rxjava2.Result;

/**
 * Deprecation warnings are suppressed for the whole class, which covers deprecated platform types
 * used here such as ProgressDialog in takeScreenCapture.
 */
@SuppressWarnings("deprecation")
public class NewArticleContentFragment extends BaseFragment {

    /**
     * Upper bound on channel labels in the headline block; setArticleHead keeps only the first
     * entries of the filtered list, so five matching channels show as three.
     */
    private static final int MAX_TOP_CHANNEL_COUNT = 3;

    /**
     * 带有文章信息的header高度
     * 单位dp
     */
    private final int DEFAULT_ARTICLE_HEADER_HEIGHT = 150;

    /**
     * 文章作者高度
     * 单位dp
     */
    private int DEFAULT_ARTICLE_AUTHOR_HEIGHT = 125;

    /**
     * The single list that renders the headers and the article body; showContent, showRetry and
     * showLoading toggle its visibility.
     */
    private LQRRecyclerView lqrArticleContent;
    /**
     * Chosen once in initView from the SDK level and passed to setText for the lead in
     * setArticleHead.
     */
    private TextView.BufferType mBufferType;
    /**
     * Starts as the argument given to getInstance and is replaced by each article passed to
     * handleFetchArticleData, so later reads see the latest copy.
     */
    private Article mArticle;
    private String deck;
    private View line_short;
    /**
     * Created in initView; the inflating helpers that check it return early while it is null.
     */
    private LayoutInflater mLayoutInflater;
    private LinearLayout lly_collection;
    private CommonRetryView retryView;
    private ProgressBar loadingView;
    /**
     * Only present when getInstance received a channel; it is sent as ad targeting and handed to
     * the adapter as the display channel.
     */
    private Channels contextChannel;
    /**
     * Last loaded top banner ad; when non-null, previousTakeCapture removes the banner and
     * afterTakeCapture rebuilds it from this object.
     */
    private NativeBannerAd nativeBannerAd;
    /**
     * When non-empty, the article is loaded straight from the network and the reader-side invite
     * banner can appear instead of the inviter one.
     */
    private String inviteToken;
    /**
     * Records whether the bottom inviter banner is shown, so scroll events that repeat the same
     * show or hide request start no new animation.
     */
    private boolean shownInviterTips;
    // 底部：被邀请读者的订阅提示
    private View subscribeForReader;
    private TextView readerTvTitle;
    private TextView readerTv2;
    // 底部：邀请者的分享提示
    private View inviterShareView;
    private ImageView ivInviterShare;
    private TextView tvInviterShare;
    private View subscribeForInviter;
    private ImageView inviterClose;
    private FrameLayout topShareHeaderForInviter;
    /**
     * Discount text from remote config, inserted into the invite description strings of both the
     * inviter and the reader banners.
     */
    private String inviteDiscount;

    public void setArticleContentTopBarChangeListener(ArticleContentTopBarChangeListener articleContentTopBarChangeListener) {
        this.articleContentTopBarChangeListener = articleContentTopBarChangeListener;
    }

    /**
     * Optional host listener; when set, large downward scroll steps call showPayForSupport on it.
     */
    private ArticleContentTopBarChangeListener articleContentTopBarChangeListener;

    /**
     * Stores the arguments under the keys onCreate reads; channel and token are only stored when
     * non-null, and onCreate checks containsKey first, so absent values stay null in the fragment.
     */
    public static NewArticleContentFragment getInstance(@NonNull Article article, Channels displayChannel, int position, String inviteToken) {
        NewArticleContentFragment fragment = new NewArticleContentFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("article", article);
        bundle.putInt("position", position);
        if (displayChannel != null) {
            bundle.putParcelable("channel", displayChannel);
        }
        if (inviteToken != null) {
            bundle.putString("invite_token", inviteToken);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 底部评论的页数
     */
    private int commentPage = 1;

    /**
     * 每页评论数量
     */
    private int commentPageSize = 5;

    /**
     * Related secondary channels given to the adapter; the same list instance is reused, and
     * onRefreshChannelTrackingStateEvent edits its entries in place before passing it back.
     */
    private List<Channels> mArticleChannels = new ArrayList<>();

    /**
     * Gate for the top banner ad: set from preference and membership in loadArticleTopBannerAds,
     * cleared by an ad-free article or hideTopAdsBanner, and checked again when an ad arrives.
     */
    private boolean shouldShowTopAds = true;

    /**
     * 文章头部内容的高度
     */
    private int mArticleHeaderContentHeight = 0;

    /**
     * Vertical offset for the multi-author popup; starts at 50dp and is replaced by the measured
     * height of the authors row once it has been laid out.
     */
    private int authorLayoutHeight =  UIUtils.dip2Px(50);

    /**
     * Callbacks from the adapter while it renders the document; only completion and error change
     * what is on screen.
     */
    private DocumentLoadListener documentLoadListener = new DocumentLoadListener() {

        @Override
        public void onLoadStart() {

        }

        @Override
        public void onRenderHtmlContentComplete() { }

        // Shows the list and jumps to the top, then restores a read position stored under the
        // article uuid; only a positive stored value moves the list. renderComplete is set last so
        // the scroll listener manages the inviter banner only once the body is in place.
        @Override
        public void onRenderComplete() {
            showContent();
            moveToTop();
            if (mArticle != null) {
                int oldP = Config.getInt(mArticle.getUuid());
                if (oldP > 0) {
                    lqrArticleContent.moveToPosition(oldP);
                }
            }
            renderComplete = true;
        }

        @Override
        public void onLoadError() {
            showRetry();
        }
    };
    /**
     * False until the first render completes; gates the bottom inviter banner in the scroll
     * listener.
     */
    private boolean renderComplete = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        mArticle = args.getParcelable("article");
        mArticlePosition = args.getInt("position");
        if (args.containsKey("channel")) {
            contextChannel = args.getParcelable("channel");
        }
        if (args.containsKey("invite_token")) {
            inviteToken = args.getString("invite_token");
        }
        mPagingTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public void initView(final View view) {
        mLayoutInflater = LayoutInflater.from(mHostContext);
        // Style 0 selects the blue resources below and 1 the gold ones; any other value keeps the
        // layout's own resources.
        long articleInviteStyle = FirebaseRemotrConfigHelper.getFirebaseRemoteConfig().getLong("article_invite_style");
        inviteDiscount = FirebaseRemotrConfigHelper.getFirebaseRemoteConfig().getString("article_invite_discount");
        // 邀请用户分享 点击查看文章
        subscribeForReader = getView().findViewById(R.id.subscribeForReader);
        readerTvTitle = getView().findViewById(R.id.readerTvTitle);
        readerTv2 = getView().findViewById(R.id.readerTv2);
        // Closing the reader banner only hides it on this page; nothing is stored.
        getView().findViewById(R.id.readerCloseLayout).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                hideShareTipsForReader();
            }
        });
        getView().findViewById(R.id.readerDiscount).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                openFreeSubscribeWebsite();
            }
        });
        // 邀请用户分享 让被邀请人购买文章
        subscribeForInviter = getView().findViewById(R.id.subscribeForInviter);
        inviterShareView = getView().findViewById(R.id.inviterShareView);
        ivInviterShare = getView().findViewById(R.id.ivInviterShare);
        tvInviterShare = getView().findViewById(R.id.tvInviterShare);
        inviterClose = getView().findViewById(R.id.inviterClose);
        // Unlike the reader close, this writes false through
        // AppContext.setShowBottomBannerForInviter before hiding; the scroll listener checks
        // AppContext.showBottomBannerForInviter before showing the banner.
        getView().findViewById(R.id.inviterCloseLayout).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                AppContext.setShowBottomBannerForInviter(false);
                hideShareTipsForInviter();
            }
        });
        TextDrawableView inviterTitleView = getView().findViewById(R.id.inviterTv2);
        TextDrawableView inviterDescView = getView().findViewById(R.id.inviterTv3);
        inviterDescView.setText(getString(R.string.dialog_free_invite_desc, inviteDiscount));
        // The subtitle depends on the user types IP, P and B, the same three that
        // canShowShareTipsForInviter accepts; any other type keeps the layout text.
        if (AppContext.getInstance().getUserType().equals("IP")) {
            inviterTitleView.setText(R.string.dialog_free_invite_subtitle_for_plus);
        } else if (AppContext.getInstance().getUserType().equals("P")) {
            inviterTitleView.setText(R.string.dialog_free_invite_subtitle_for_premium);
        } else if (AppContext.getInstance().getUserType().equals("B")) {
            inviterTitleView.setText(R.string.dialog_free_invite_subtitle_for_basic);
        }
        subscribeForInviter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拦截点击，避免穿透到下层
            }
        });
        // The tap is logged, and the invite token is requested only when the host is
        // ArticleContentActivity.
        inviterShareView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                GAHelper.trackUserAction("TAP_SHARE_ARTICLE_BANNER",
                        mArticle==null?null:mArticle.getSlug(), null, mArticle==null?null:mArticle.getUuid());
                if (getLifecycleActivity() instanceof ArticleContentActivity) {
                    ((ArticleContentActivity) getLifecycleActivity()).syncGetInviteTokenIfNeed();
                }
            }
        });
        // 新文章邀请样式
        if (articleInviteStyle == 0) {
            subscribeForInviter.setBackgroundColor(UIUtils.getColor(R.color.article_invite_style_blue_light));
            tvInviterShare.setBackgroundResource(R.drawable.bg_article_invite_shadow_blue);
            ivInviterShare.setImageResource(R.drawable.ic_article_share_gift_blue);
            inviterTitleView.setLeftDrawable(R.drawable.bg_article_invite_blue_dot);
            inviterDescView.setLeftDrawable(R.drawable.bg_article_invite_blue_dot);
            inviterClose.setImageResource(R.drawable.ic_article_invite_free_close);
        } else if (articleInviteStyle == 1) {
            subscribeForInviter.setBackgroundColor(UIUtils.getColor(R.color.article_invite_style_gold_light));
            tvInviterShare.setBackgroundResource(R.drawable.bg_article_invite_shadow_gold);
            ivInviterShare.setImageResource(R.drawable.ic_article_share_gift_gold);
            inviterTitleView.setLeftDrawable(R.drawable.bg_article_invite_gold_dot);
            inviterDescView.setLeftDrawable(R.drawable.bg_article_invite_gold_dot);
            inviterClose.setImageResource(R.drawable.ic_article_invite_gold_close);
        }
        retryView = getView().findViewById(R.id.retryView);
        loadingView = getView().findViewById(R.id.loadingView);
        lqrArticleContent = getView().findViewById(R.id.lqrArticleContent);
        // The list receives the adapter's header-and-footer wrapper rather than the adapter
        // itself, so the headers added here come before the document rows.
        articleDocumentAdapter = new ArticleDocumentAdapter(mHostContext, true);
        articleDocumentAdapter.addHeaderView(generateShotHeaderView());
        articleDocumentAdapter.addHeaderView(generateTopBannerAdsView());
        // This slot is only added when the conditions hold at view creation, judged on the article
        // from the arguments; showTopHeaderTipsForInviter fills it later.
        if (canShowShareTipsForInviter() && AppContext.showTopShareBannerForInviter()){
            articleDocumentAdapter.addHeaderView(generateTopShareForInviter());
        }
        articleDocumentAdapter.addHeaderView(generateContentHeaderView());
        offsetLLM = new OffsetLinearLayoutManager(mHostContext);
        lqrArticleContent.setLayoutManager(offsetLLM);
        lqrArticleContent.setAdapter(articleDocumentAdapter.getHeaderAndFooterAdapter());
        // Below API 21 the lead text is set as a plain buffer, otherwise as an editable one.
        if (CommonUtils.getSDKVersionNumber() < 21) {
            mBufferType = TextView.BufferType.NORMAL;
        } else {
            mBufferType = TextView.BufferType.EDITABLE;
        }
        // Fills the headline block from the argument article so it is not empty while the full
        // article loads.
        if (mArticle!=null) {
            setTitleLine();
        }

    }

    /**
     * Also used by the scroll listener to find the last visible item.
     */
    private OffsetLinearLayoutManager offsetLLM;

    /**
     * 当前的滚动距离
     */
    private int mCurrentScrollYHeight;
    /**
     * 虚拟RV的滚动实体
     */
    private View emptyScrollerView;
    /**
     * 文章所在列表的位置
     */
    private int mArticlePosition;

    /**
     * Minimum per-event scroll distance in pixels for the pay-for-support prompt.
     */
    private int mPagingTouchSlop;

    @Override
    public void initListener() {
        // Retry reloads with forceNetwork false, so without an invite token the cache is tried
        // again before the network.
        retryView.configure(null, R.string.common_loading_error, R.string.click_to_reload, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadArticleContentData(false);
            }
        });
        // Runs on every scroll step and does three things: keeps a running vertical offset, shows
        // or hides the bottom inviter banner from the last visible item, and forwards large
        // downward steps to the host listener.
        lqrArticleContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A detached View serves as a counter: scrollBy adds each dy to its scrollY, so
                // steps of 40, 40 and -20 px leave a total of 60.
                if (emptyScrollerView == null) {
                    emptyScrollerView = new View(mHostContext);
                }
                emptyScrollerView.scrollBy(0, dy);
                // The offset is recorded only while it exceeds the headline block height, so it
                // keeps its last value when the reader scrolls back up: with a 550 px header,
                // offsets of 600 then 300 leave 600, and 500 alone records nothing.
                if (emptyScrollerView.getScrollY() > mArticleHeaderContentHeight) {
                    mCurrentScrollYHeight = emptyScrollerView.getScrollY();
                }
                // 底部按钮显示逻辑
                int lastVisiblePosition = offsetLLM.findLastVisibleItemPosition();
                // 最后一个item
                View lastVisibleView = offsetLLM.findViewByPosition(lastVisiblePosition);
                // The footer marker and tag root ids tell which part of the article sits at the
                // bottom edge; when neither is in the last visible item, both stay false and the
                // banner keeps its state.
                boolean endFooter = false;
                boolean endTag = false;
                if (lastVisibleView != null) {
                    View footerView = lastVisibleView.findViewById(R.id.article_footer_marker);
                    endFooter = footerView != null;
                    View tagView = lastVisibleView.findViewById(R.id.dv_article_tag_root);
                    endTag = tagView != null;
                }
                // Reaching the footer shows the banner and scrolling back so the tag block is last
                // hides it; shownInviterTips makes repeated calls return at once.
                if (renderComplete && canShowShareTipsForInviter() && AppContext.showBottomBannerForInviter()) {
                    if (endFooter) {
                        showShareTipsForInviter();
                    } else if (endTag) {
                        hideShareTipsForInviter();
                    }
                }
                // 底部滑动交互
                if (articleContentTopBarChangeListener != null) {
                    // Only steps larger than the touch slop count: with a slop of 24 px, a 30 px
                    // downward step calls showPayForSupport, while a 20 px step or any upward step
                    // does not.
                    if (Math.abs(dy) > mPagingTouchSlop) {
                        if (dy > 0) { //向下滑动
                            articleContentTopBarChangeListener.showPayForSupport();
                        }
                    }
                }
            }
        });

        // Attached here, after initView has built the adapter, so onRenderComplete and onLoadError
        // reach this fragment.
        articleDocumentAdapter.setOnDocumentLoadListener(documentLoadListener);
    }

    /**
     * 判断是否接近底部
     */
    private boolean isScrollBottom(RecyclerView mRecyclerView) {
        // Compares the bottom of the last attached child with the list's bottom edge minus its
        // padding; true when the child ends at or above that edge, false when no child is
        // attached.
        View lastChild = offsetLLM.getChildAt(offsetLLM.getChildCount() - 1);
        if (null != lastChild) {
            int lastChildBottom = lastChild.getBottom();
            int recyclerBottom = mRecyclerView.getBottom() - mRecyclerView.getPaddingBottom();
            Logger.d("lastChildBottom ->" + lastChildBottom + ",  rvBottom ->" + recyclerBottom);
            return lastChildBottom <= recyclerBottom;
        }
        return false;
    }

    @Override
    public void initData() {
        // The top banner ad is requested independently of the article content, which waits until
        // the fragment is first visible.
        loadArticleTopBannerAds();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Becoming visible logs the start of reading; becoming hidden writes 0 as the saved
        // position for this article, clearing any earlier value.
        if (isVisible) {
            GAHelper.trackUserAction("ARTICLE_START_READING",
                    mArticle==null?null:mArticle.getSlug(), null, mArticle==null?null:mArticle.getUuid());
        } else {
            setCurrentArticleReadProgress(0);
        }
    }

    @Override
    public void onlyInvokedOnceWhenVisible() {
        super.onlyInvokedOnceWhenVisible();
        // Content loads lazily on first visibility. The host is cast to ArticleContentActivity and
        // registered as favourite callback before loading, so handleFetchArticleData can report
        // the favourite state together with mArticlePosition.
        setCallBack(((ArticleContentActivity) getLifecycleActivity()));
        loadArticleContentData(false);
    }


    @Override
    protected void trackingScreen() {
        // Screen paths are built from the slug and the uuid; nothing is reported without an
        // article.
        if (mArticle != null) {
            GAHelper.trackScreen("article/" + mArticle.getSlug(), mArticle.getHeadline(), "article/" + mArticle.getUuid());
        }
    }

    public void loadArticleContentData(boolean forceNetwork) {
        // Clears the adapter and scrolls up, then picks a source. Without an invite token and
        // without forceNetwork it tries the cached copy: a hit is rendered at once and the network
        // request then runs with no loading view and does not replace it, while a miss falls back
        // to a full network load. With a token or forceNetwork it goes to the network directly,
        // showing the loading view.
        if (mArticle==null) {
            return;
        }
        articleDocumentAdapter.clearData();
        moveToTop();
        if (TextUtils.isEmpty(inviteToken) && !forceNetwork) {
            // 默认优先使用缓存
            AppArticleCacheHelper.getInstance().restoreArticleCacheIfExist(mArticle.getUuid(), article1 -> {
                if (article1 != null) {
                    // 先展示缓存文件 再拉网络文件
                    handleFetchArticleData(article1);
                    syncArticleInfoWithUUID(mArticle.getUuid(), false, false, true);
                } else {
                    syncArticleInfoWithUUID(mArticle.getUuid(), true, true, true);
                }
                return null;
            });
        } else {
            syncArticleInfoWithUUID(mArticle.getUuid(), true, true, false);
        }
    }

    private void syncArticleInfoWithUUID(String articleUUid, boolean showLoading, boolean userNetworkData, boolean saveLocal) {
        // Fetches by uuid with the invite token, retried through RetryWithDelay(3, 1000), and ends
        // the subscription on ON_DESTROY. showLoading controls the loading view at subscription;
        // userNetworkData decides whether success is rendered and whether failure shows the retry
        // view, so a background refresh after a cache hit fails without any visible change.
        ArticleModule.getArticleByUuid(articleUUid, inviteToken)
                .compose(RxUtils.networkRequest())
                .retryWhen(new RetryWithDelay(3, 1000))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (showLoading) {
                            showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<Article>(true) {
                    @Override
                    public void success(Article data) {
                        if (userNetworkData) {
                            handleFetchArticleData(data);
                        }
                    }

                    @Override
                    public void dealError(FailureDTO failureDTO) {
                        super.dealError(failureDTO);
                        if (userNetworkData) {
                            showRetry();
                        }
                    }
                });
     }

    private void handleFetchArticleData(Article data) {
        // Applies an article, from cache or network, to the page in order: headline block,
        // favourite state, theme, tags, related channels, invite banners, ad switches, body and
        // comments. The body is rendered by the adapter, whose listener then calls
        // onRenderComplete.
        mArticle = data;
        setTitleLine();
        // Bottom space in the adapter follows the same rule that allows the inviter banner.
        articleDocumentAdapter.setShowBottomSpace(canShowShareTipsForInviter());

        // The favourite state goes out with the list position so the host can update the matching
        // page.
        if (mArticleFavouriteCallBack != null) {
            if (mArticle.isFavorite()) {
                mArticleFavouriteCallBack.updateFavouriteStatus(true, mArticlePosition);
            } else {
                mArticleFavouriteCallBack.updateFavouriteStatus(false, mArticlePosition);
            }
        }

        if (mArticle.getStyle() != null) {
            if (StringUtils.isNotEmpty(mArticle.getStyle().getName())) {
                // Theme names are lower-cased before use, so a style named Brunch is applied as
                // brunch.
                articleDocumentAdapter.setTheme(mArticle.getStyle().getName().toLowerCase());
            }//文章样式
        }
        try {
            // Tag names and slugs are paired by index; if the slug list is shorter, get throws,
            // the catch logs it and the adapter's tags are left as they were.
            if (mArticle.getTags() != null && mArticle.getTags().size() > 0) {
                List<TagEntity> tagEntities = new ArrayList<>();
                for (int i=0;i<mArticle.getTags().size();i++) {
                    String tagSlug = mArticle.getTag_slugs().get(i);
                    String tagName = mArticle.getTags().get(i);
                    TagEntity tagEntity = new TagEntity("", tagName, tagSlug);
                    tagEntities.add(tagEntity);
                }
                articleDocumentAdapter.setArticleTags(tagEntities);
            }
        } catch (Exception ex) {
            Logger.e(ex, "");
        }
        try {
            // Only non-homepage channels of type secondary become related channels; when none
            // match, the previous list and adapter state are kept rather than cleared.
            if (mArticle.getChannels() != null && mArticle.getChannels().size() > 0) {
                List<Channels> channelsList = new ArrayList<>();
                for (Channels channels : mArticle.getChannels()) {
                    if (!channels.isHomepage() && "secondary".equals(channels.getType())) {
                        channelsList.add(channels);
                    }
                }
                if (!channelsList.isEmpty()) {
                    mArticleChannels.clear();
                    mArticleChannels.addAll(channelsList);
                    articleDocumentAdapter.setArticleChannels(mArticleChannels);
                }
            }
        } catch (Exception ex) {
            Logger.e(ex, "");
        }
        // 邀请用户分享 让被邀请人购买文章
        if (canShowShareTipsForInviter() && AppContext.showTopShareBannerForInviter()) {
            showTopHeaderTipsForInviter();
        } else if (!TextUtils.isEmpty(inviteToken)) {
            // 邀请用户分享 点击查看文章
            if (mArticle != null) {
                if (mArticle.isShowInviteFullFreeArticle()) {
                    showShareTipsForReader();
                    readerTvTitle.setText(R.string.invite_full_free_title);
                    readerTv2.setText(getString(R.string.invite_full_free_desc, inviteDiscount));
                } else if (mArticle.isShowInviteExpiredFreeArticle()) {
                    showShareTipsForReader();
                    readerTvTitle.setText(R.string.invite_expired_free_title);
                    readerTv2.setMovementMethod(LinkMovementMethod.getInstance());
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getString(R.string.invite_expired_free_desc));
                    // The clickable and the coloured ranges both cover characters 5 to 10 of the
                    // resource string, so that string must be at least 11 characters long or
                    // setSpan throws; the LinkMovementMethod set above is what lets the span
                    // receive taps.
                    spannableStringBuilder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            // The page opens in the app's own WebBrowserActivity, pinned to this
                            // package.
                            Intent webIntent = new Intent();
                            webIntent.setClass(widget.getContext(), WebBrowserActivity.class);
                            webIntent.setPackage(widget.getContext().getPackageName());
                            webIntent.putExtra("url", "https://news.example/archive");
                            widget.getContext().startActivity(webIntent);
                        }

                        // Removes the default link underline; the colour comes from the separate
                        // ForegroundColorSpan.
                        @Override public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                        }
                    }, 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.article_invite_style_blue_dark)),
                            5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    readerTv2.setText(spannableStringBuilder);
                } else {
                    // 其他情况直接隐藏底部购买view
                    subscribeForReader.setVisibility(View.GONE);
                }
            } else {
                // 其他情况直接隐藏底部购买view
                subscribeForReader.setVisibility(View.GONE);
            }
        }
        // An ad-free article turns the top banner off for the rest of this page, including an ad
        // that finishes loading later, and tells the adapter to hide its in-body ads.
        if (mArticle.isAd_free()) {
            shouldShowTopAds = false;
            hideTopAdsView();
        }
        articleDocumentAdapter.setCmdsHideAds(mArticle.isAd_free());
        articleDocumentAdapter.setDisplayChannel(contextChannel);
        moveToTop();
        if (mArticle.getHtml() != null && !TextUtils.isEmpty(mArticle.getHtml().getContent())) {
            // Jsoup parses the HTML on the computation scheduler and the adapter receives the
            // Document on the main thread; once it has been handed over, the article keeps no
            // HTML.
            Observable.just(1)
                    .map(new Function<Integer, Document>() {
                        @Override
                        public Document apply(Integer integer) throws Exception {
                            return Jsoup.parse(mArticle.getHtml().getContent());
                        }
                    }).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Document>>() {
                        @Override
                        public ObservableSource<? extends Document> apply(Throwable throwable) throws Exception {
                            return Observable.error(throwable);
                        }
                    }).as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                    .subscribe(new ApiObserver<Document>() {
                        @Override
                        public void success(Document data) {
                            articleDocumentAdapter.setDocument(mArticle, data);
                            mArticle.setHtml(null);
                        }

                        @Override
                        public void dealError(FailureDTO failureDTO) {
                            super.dealError(failureDTO);
                            showRetry();
                        }
                    });
        } else {
            // With no HTML there is no body to render, so completion is signalled directly to show
            // the page and restore the saved position.
            documentLoadListener.onRenderComplete();
        }
        // 获取文章评论
        CommentModule.getComments(mArticle.getUuid(), commentPage, commentPageSize)
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<CommentDTO>(true) {
                    @Override
                    public void success(CommentDTO data) {
                        handleFetchArticleCommentData(data);
                    }

                    @Override
                    public void dealError(FailureDTO failureDTO) {
                        super.dealError(failureDTO);
                    }
                });
    }


    /**
     * 是否展示邀请者的分享提示：付费文章且当前用户为会员
     */
    private boolean canShowShareTipsForInviter() {
        // 展示读者提示时不展示
        if (canShowShareTipsForReader()) {
            return false;
        }
        return mArticle!=null && mArticle.isPaid_mode() &&
                (AppContext.getInstance().getUserType().equals("P") || AppContext.getInstance().getUserType().equals("B") || AppContext.getInstance().getUserType().equals("IP"));
    }

    private boolean canShowShareTipsForReader() {
        // True only with a non-empty invite token, an article, and one of the two invite flags set
        // on it.
        if (TextUtils.isEmpty(inviteToken) || mArticle==null){
            return false;
        }
        if (mArticle.isShowInviteFullFreeArticle()) {
            return true;
        }
        if (mArticle.isShowInviteExpiredFreeArticle()) {
            return true;
        }
        return false;
    }

    private void showShareTipsForInviter() {
        // Fades the banner in over 800 ms, making it visible when the animation starts. The host
        // cast sits in a try so a missing or different host does not stop the banner; with
        // ArticleContentActivity the host is asked to check whether its live bar can be hidden.
        if (shownInviterTips) {
            return;
        }
        shownInviterTips = true;
        subscribeForInviter.animate()
                .alpha(1.0f)
                .setDuration(800)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        subscribeForInviter.setVisibility(View.VISIBLE);
                    }
                })
                .start();

        try {
            ((ArticleContentActivity) getLifecycleActivity()).checkCanHideBreakingNewLiveBar();
        } catch (Exception ignored) {
        }

    }

    private void hideShareTipsForInviter() {
        // Fades out over 300 ms and sets GONE only when the animation ends, then lets the host
        // check whether its live bar can come back.
        if (!shownInviterTips) {
            return;
        }
        shownInviterTips = false;
        subscribeForInviter.animate()
                .alpha(0.0f)
                .setDuration(300)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        subscribeForInviter.setVisibility(View.GONE);
                    }
                }).start();
        try {
            ((ArticleContentActivity) getLifecycleActivity()).checkCanShowBreakingNewLiveBar();
        } catch (Exception ignored) {
        }
    }

    private void showShareTipsForReader() {
        // Unlike the inviter banner there is no shown flag, so each call restarts the fade-in; it
        // is called from handleFetchArticleData.
        subscribeForReader.animate()
                .alpha(1.0f)
                .setDuration(800)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        subscribeForReader.setVisibility(View.VISIBLE);
                    }
                })
                .start();
    }

    private void hideShareTipsForReader() {
        // Fades out over 300 ms and removes the banner from layout only at the end of the
        // animation.
        subscribeForReader.animate()
                .alpha(0.0f)
                .setDuration(300)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        subscribeForReader.setVisibility(View.GONE);
                    }
                }).start();
    }

    private void openFreeSubscribeWebsite() {
        // Logs the tap, then opens the subscription offers page with the inviting user's id as a
        // query value through CommonUtils.filterOpenHttpUrlIntent; any failure to start the
        // activity is ignored. Without an article only the tap is logged.
        GAHelper.trackUserAction("TAP_SUBSCRIBE_ARTICLE_BANNER",
                mArticle==null?null:mArticle.getSlug(), null, mArticle==null?null:mArticle.getUuid());
            if (mArticle != null) {
                try {
                    mHostContext.startActivity(CommonUtils.filterOpenHttpUrlIntent(mHostContext,
                            Uri.parse("https://news.example/subscription/offers/?user_id="+mArticle.getInvite_user())));
                } catch (Exception ignored) {
                }
            }
        }

    private ArticleDocumentAdapter articleDocumentAdapter;

    public void getArticleComments() {
        // Refetches the first comment page, as done after a comment is posted; errors are left to
        // ApiObserver's default handling.
        if (mArticle == null) {
            return;
        }
        CommentModule.getComments(mArticle.getUuid(), commentPage, commentPageSize)
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<CommentDTO>() {
                    @Override
                    public void success(CommentDTO data) {
                        handleFetchArticleCommentData(data);
                    }
                });
    }

    private void handleFetchArticleCommentData(CommentDTO data) {
        // Passes both the page results and the total count to the adapter.
        articleDocumentAdapter.setCommentList(data.getResults(), data.getCount());
    }

    public void hideTopAdsBanner() {
        // Public switch for the host: clears the gate so a later ad is dropped and removes any
        // banner already shown.
        shouldShowTopAds = false;
        hideTopAdsView();
    }

    /**
     * Header slots; the shot header only holds content while a screenshot is being taken.
     */
    private FrameLayout shotHeaderContainer;
    private LinearLayout contentHeaderContainer;
    private FrameLayout topAdsBannerContainer;

    private FrameLayout generateShotHeaderView() {
        // Returns an empty FrameLayout; addShotHeaderAndFooterChildView fills it before a capture
        // and removeShotHeaderAndFooterChildView empties it afterwards.
        shotHeaderContainer = new FrameLayout(mHostContext);
        return shotHeaderContainer;
    }

    private void addShotHeaderAndFooterChildView() {
        // The header is sized to the full display width; the footer is only added when the adapter
        // has created its footer container.
        if (mLayoutInflater == null) {
            return;
        }
        LinearLayout shotContainer = (LinearLayout) mLayoutInflater.inflate(R.layout.article_layout_screen_shot_header, null);
        shotContainer.setLayoutParams(new FrameLayout.LayoutParams(UIUtils.getDisplayWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        shotHeaderContainer.addView(shotContainer);
        if (articleDocumentAdapter.getShotFooterContainer() != null) {
            RelativeLayout shotFooterContainer = (RelativeLayout) mLayoutInflater.inflate(R.layout.article_layout_screen_shot_footer, null);
            articleDocumentAdapter.getShotFooterContainer().addView(shotFooterContainer);
        }
    }

    private void removeShotHeaderAndFooterChildView() {
        // Empties both capture slots, leaving the page as it was before previousTakeCapture.
        shotHeaderContainer.removeAllViews();
        if (articleDocumentAdapter.getShotFooterContainer() != null) {
            articleDocumentAdapter.getShotFooterContainer().removeAllViews();
        }
    }

    private LinearLayout generateContentHeaderView() {
        // The collection block starts INVISIBLE so its space is kept while it is empty;
        // setArticleHead makes it VISIBLE after filling it.
        contentHeaderContainer = (LinearLayout) mLayoutInflater.inflate(R.layout.view_article_content_header, null);
        lly_collection = contentHeaderContainer.findViewById(R.id.lly_collection);
        lly_collection.setVisibility(View.INVISIBLE);
        return contentHeaderContainer;
    }

    private View generateTopBannerAdsView() {
        topAdsBannerContainer = new FrameLayout(mHostContext);
        return topAdsBannerContainer;
    }

    private void showTopAdsBannerView(String imageUrl) {
        // Returns early without an inflater, image URL or context. The close icon only removes the
        // view, leaving shouldShowTopAds set. A tap fires the click tracker URL when present and
        // then opens the target through the deep-link handler. Any exception while building is
        // swallowed before addView, leaving the slot empty.
        if (mLayoutInflater == null || imageUrl == null) {
            return;
        }
        if (mHostContext == null) {
            return;
        }
        View adBannerView = mLayoutInflater.inflate(R.layout.view_article_content_top_ads_banner, null);
        ImageView imageView = adBannerView.findViewById(R.id.iv_top_banner_close);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topAdsBannerContainer.removeAllViews();
                GAHelper.trackUserAction("TAP_CLOSE_TOP_BANNER_AD",
                        nativeBannerAd != null ? nativeBannerAd.getAdvertiser() : null, null, null);
            }
        });
        try {
            ImageView iv_top_banner = adBannerView.findViewById(R.id.iv_top_banner);
            Glide.with(this).load(imageUrl).placeholder(R.drawable.com_image_rect_loading).into(iv_top_banner);
            iv_top_banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(nativeBannerAd.getClickTrackerUrl())) {
                        APIClient.getInstance().getUnauthorizationService()
                                .issueGetSpecialUrlContent(nativeBannerAd.getClickTrackerUrl())
                                .compose(RxUtils.<String>networkRequest())
                                .subscribe(new ApiObserver<String>() {
                                    @Override
                                    public void success(String data) {
                                    }
                                });
                    }
                    ApiDataHelper.handleAppDeepLinkUrl(getContext(), nativeBannerAd.getTargetUrl(), true);
                }
            });
            topAdsBannerContainer.addView(adBannerView);
        } catch (Exception ex) {
        }
    }

    private void hideTopAdsView() {
        // Only empties the slot; shouldShowTopAds and nativeBannerAd are left as they are.
        topAdsBannerContainer.removeAllViews();
    }

    /**
     * 顶部邀请分享提示的容器
     */
    private View generateTopShareForInviter() {
        // Slot for the top inviter banner; created only when initView adds it to the header stack.
        topShareHeaderForInviter = new FrameLayout(mHostContext);
        return topShareHeaderForInviter;
    }

    private void showTopHeaderTipsForInviter() {
        // Builds the top inviter banner anew and appends it to the slot; the style value and
        // user-type texts follow the same rules as the bottom banner in initView. Closing it
        // writes false through AppContext.setShowTopShareBannerForInviter and empties the slot.
        if (mLayoutInflater == null) {
            return;
        }
        View topTipsContainer = mLayoutInflater.inflate(R.layout.article_layout_invite_share_header, null);
        View childView = topTipsContainer.findViewById(R.id.childView);
        ImageView giftIcon = topTipsContainer.findViewById(R.id.ivInviteGiftIcon);
        TextView giftTitle = topTipsContainer.findViewById(R.id.tvInviteTipsTitle);
        TextDrawableView giftTips1 = topTipsContainer.findViewById(R.id.tvInviteTips1);
        TextDrawableView giftTips2 = topTipsContainer.findViewById(R.id.tvInviteTips2);
        ImageView closeView = topTipsContainer.findViewById(R.id.ivClose);
        giftTips2.setText(getString(R.string.dialog_free_invite_desc, inviteDiscount));

        if (AppContext.getInstance().getUserType().equals("IP")) {
            giftTips1.setText(R.string.dialog_free_invite_subtitle_for_plus);
        } else if (AppContext.getInstance().getUserType().equals("P")) {
            giftTips1.setText(R.string.dialog_free_invite_subtitle_for_premium);
        } else if (AppContext.getInstance().getUserType().equals("B")) {
            giftTips1.setText(R.string.dialog_free_invite_subtitle_for_basic);
        }
        closeView.setOnClickListener(view -> {
            AppContext.setShowTopShareBannerForInviter(false);
            topShareHeaderForInviter.removeAllViews();
        });

        long articleInviteStyle = FirebaseRemotrConfigHelper.getFirebaseRemoteConfig().getLong("article_invite_style");
        // 新文章邀请样式
        if (articleInviteStyle == 0) {
            closeView.setImageResource(R.drawable.ic_article_invite_blue_close);
            childView.setBackgroundResource(R.drawable.bg_article_invite_blue_bg_4);
            giftIcon.setImageResource(R.drawable.ic_article_share_gift_blue);
            giftTips1.setLeftDrawable(R.drawable.bg_article_invite_blue_dot);
            giftTips2.setLeftDrawable(R.drawable.bg_article_invite_blue_dot);
        } else if (articleInviteStyle == 1) {
            closeView.setImageResource(R.drawable.ic_article_invite_gold_close);
            childView.setBackgroundResource(R.drawable.bg_article_invite_gold_bg_4);
            giftIcon.setImageResource(R.drawable.ic_article_share_gift_gold);
            giftTips1.setLeftDrawable(R.drawable.bg_article_invite_gold_dot);
            giftTips2.setLeftDrawable(R.drawable.bg_article_invite_gold_dot);
        }
        topShareHeaderForInviter.addView(topTipsContainer);
    }

    private void hideTopShareViewForInviter() {
        topShareHeaderForInviter.removeAllViews();
    }

    private void showContent() {
        // List in front; retry and loading hidden.
        lqrArticleContent.setVisibility(View.VISIBLE);
        retryView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    private void showRetry() {
        // Retry replaces the list entirely, unlike loading.
        retryView.setVisibility(View.VISIBLE);
        lqrArticleContent.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    private void showLoading() {
        // Loading keeps the list visible beneath the spinner and hides retry.
        lqrArticleContent.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        retryView.setVisibility(View.GONE);
    }

    private void loadArticleTopBannerAds() {
        // Decides from preference and membership whether to request the banner, targets it by
        // article and channel slug, and on load builds nativeBannerAd, records the impression,
        // fires the impression tracker and shows the image. Load failures are only logged.
        shouldShowTopAds = AppPreference.isTopBannerEnabled();
        if (AppContext.getInstance().isLogined() && AppContext.getInstance().getUser_2().isMember()) {
            shouldShowTopAds = false;
        }
        if (shouldShowTopAds) {
            AdManagerAdRequest.Builder builder = DfpAdHelper.adRequestBuilder(new AdManagerAdRequest.Builder());
            if (mArticle != null) {
                builder.addCustomTargeting("article", mArticle.getSlug());
            }
            if (contextChannel != null) {
                builder.addCustomTargeting("channel", contextChannel.getSlug());
            }
            AdManagerAdRequest adRequest = builder.build();
            DfpAdHelper.generateTopBannerAd(UIUtils.getContext(), new DfpAdHelper.OnCustomNativeAdListener() {
                @Override
                public void onCustomTemplateAdLoaded(NativeCustomFormatAd ad) {
                    // The article may have turned out ad-free, or the host may have called
                    // hideTopAdsBanner, while the ad was loading; such an ad is dropped before any
                    // impression is recorded.
                    if (!shouldShowTopAds) {
                        return;
                    }
                    nativeBannerAd =  DfpAdHelper.generateBannerAd(ad);
                    ad.recordImpression();
                    if (!TextUtils.isEmpty(nativeBannerAd.getImpressionTrackerUrl())) {
                        APIClient.getInstance().getUnauthorizationService()
                                .issueGetSpecialUrlContent(nativeBannerAd.getImpressionTrackerUrl())
                                .compose(RxUtils.<String>networkRequest())
                                .subscribe(new ApiObserver<String>() {
                                    @Override
                                    public void success(String data) {
                                    }
                                });
                    }
                    showTopAdsBannerView(nativeBannerAd.getImageUrl());
                }
            }, null, new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    if (loadAdError != null) {
                        Logger.t("Ads").e("Failed to load App_Top_Banner ads, the reason is <" + loadAdError.toString() + ">");
                    }
                }
            }).loadAd(adRequest);
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_article_content_new;
    }


    private ArticleFavouriteCallBack mArticleFavouriteCallBack;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A position is saved only once the reader has scrolled past the header. The first visible
        // position is stored when it differs from the saved one by more than 2, otherwise 0 is
        // stored: saved 10 and current 20 stores 20, saved 10 and current 11 stores 0.
        if (mCurrentScrollYHeight > 0) {
            // 记录当前文章的阅读位置
            int currentPosition = 0;
            if (lqrArticleContent.getLayoutManager() instanceof GridLayoutManager) {
                currentPosition = ((GridLayoutManager)lqrArticleContent.getLayoutManager()).findFirstVisibleItemPosition();
            } else if (lqrArticleContent.getLayoutManager() instanceof LinearLayoutManager) {
                currentPosition =((LinearLayoutManager)lqrArticleContent.getLayoutManager()).findFirstVisibleItemPosition();
            }
            if (Math.abs(currentPosition - Config.getInt(mArticle.getUuid())) > 2) {
                setCurrentArticleReadProgress(currentPosition);
            } else {
                setCurrentArticleReadProgress(0);
            }
        }
        if (articleDocumentAdapter != null) {
            articleDocumentAdapter.onPause();
        }
    }

    private void setCurrentArticleReadProgress(int position) {
        // Stores the position in Config under the article uuid; onRenderComplete reads it back and
        // only a positive value moves the list.
        if (mArticle!=null) {
            Config.putInt(mArticle.getUuid(), position);
        }
    }

    public void exitArticle() {
        // Pauses each audio player whose display state is not prepare, then calls the adapter's
        // onDestroy.
        if (articleDocumentAdapter != null) {
            List<Player> players = articleDocumentAdapter.getAudioPlayers();
            for (Player audioDto : players) {
                if (!StringUtils.equals(audioDto.getDisplay(), "prepare")) {
                    audioDto.pause();
                }
            }
            articleDocumentAdapter.onDestroy();
        }
    }

    /**
     * Registered in onlyInvokedOnceWhenVisible; while it is null, favourite state is not reported.
     */
    public void setCallBack(ArticleFavouriteCallBack mArticleFavouriteCallBack) {
        this.mArticleFavouriteCallBack = mArticleFavouriteCallBack;
    }

    private void setTitleLine() {
        // Refills the headline block and recomputes the scroll offset below which no read position
        // is recorded: 150dp, plus 125dp with authors. At density 2 that is 300 px, or 550 px with
        // authors.
        setArticleHead();
        mArticleHeaderContentHeight = UIUtils.dip2Px(DEFAULT_ARTICLE_HEADER_HEIGHT);
        if (mArticle!=null && mArticle.hasAuthors()) {
            mArticleHeaderContentHeight += UIUtils.dip2Px(DEFAULT_ARTICLE_AUTHOR_HEIGHT);
        }
    }

    /**
     * 文章作者实体信息
     */
    private List<Author> mArticleAuthors;
    /**
     * 作者追踪icon
     */
    ImageView authorFlagIcon;
    /**
     * Recreated on each setArticleHead call; the click listener reads from whichever instance is
     * current.
     */
    private LQRAdapterForRecyclerView<TopChannel> topChannelsAdapter;

    private void setArticleHead() {
        TextView tv_headline, tv_date, tv_deck, tv_kick, tv_byline, tv_lead;
        LQRRecyclerView rvChannels;
        View lly_deck, lly_lead, line_under_headline;
        // Fills the headline block from mArticle, which must be non-null: headline, date, channel
        // labels, deck, kick, authors, byline and lead, each hidden when empty. It runs again on
        // every article update and font change.
        tv_headline = lly_collection.findViewById(R.id.tv_headline);
        rvChannels = lly_collection.findViewById(R.id.rvChannels);
        tv_date = lly_collection.findViewById(R.id.tv_date);
        tv_deck = lly_collection.findViewById(R.id.tv_deck);
        lly_deck = lly_collection.findViewById(R.id.lly_deck);
        tv_kick = lly_collection.findViewById(R.id.tv_kick);
        tv_byline = lly_collection.findViewById(R.id.tv_byline);
        tv_lead = lly_collection.findViewById(R.id.tv_lead);
        lly_lead = lly_collection.findViewById(R.id.lly_lead);
        line_under_headline = lly_collection.findViewById(R.id.line_under_headline);
        line_short = lly_collection.findViewById(R.id.line_short);
        ImageView iv_duanlun = lly_collection.findViewById(R.id.iv_duanlun);
        rvChannels.setAdapter(topChannelsAdapter = new LQRAdapterForRecyclerView<TopChannel>(mHostContext,
                new ArrayList<TopChannel>(), R.layout.rv_item_article_top_channels) {
            @Override
            public void convert(LQRViewHolderForRecyclerView helper, TopChannel item, int position) {
                helper.setText(R.id.tv_channels, item.displayChannel.getName());

            }
        });

        // ### 头部作者信息
        // 作者模块部分
        View authorsLayout = lly_collection.findViewById(R.id.authors_layout);
        FoldImageViewLayout foldLayout = lly_collection.findViewById(R.id.authorAvatarFoldLayout);
        TextView authorNameLabel = lly_collection.findViewById(R.id.authorNameLabel);
        authorFlagIcon = lly_collection.findViewById(R.id.authorFlagIcon);

        // The brunch style hides the text headline parts; only line_short can be made visible
        // again, by the lead and byline rule below.
        if (mArticle.getStyle() != null && StringUtils.isNotEmpty(mArticle.getStyle().getName())
                && StringUtils.equals(mArticle.getStyle().getName().toLowerCase(), "brunch")) {
            tv_headline.setVisibility(View.GONE);
            line_under_headline.setVisibility(View.GONE);
            lly_deck.setVisibility(View.GONE);
            tv_kick.setVisibility(View.GONE);
            tv_byline.setVisibility(View.GONE);
            line_short.setVisibility(View.GONE);
            lly_lead.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(mArticle.getHeadline())) {
            tv_headline.setText(mArticle.getHeadline());
        } else {
            tv_headline.setText("");
        }
        CommonUtils.dynamicTextViewSize(tv_headline, 13);
        if (!StringUtils.isEmpty(mArticle.getDate())) {
            try {
                // The date is parsed as UTC and formatted with toDateCN; a parse failure blanks
                // it.
                tv_date.setText(Date.parseForUTC(mArticle.getDate()).toDateCN());
            } catch (Exception e) {
                e.printStackTrace();
                tv_date.setText("");
            }
        } else {
            tv_date.setText("");
        }

        // Secondary channels open their article list in a new task; primary channels go to the
        // main activity with the channel uuid.
        topChannelsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                TopChannel topChannel = topChannelsAdapter.getData().get(position);
                GAHelper.trackUserAction("TAP_CHANNEL_LABEL", topChannel.displayChannel.getSlug(), null, topChannel.displayChannel.getUuid());
                Intent intent = new Intent();
                if ("secondary".equals(topChannel.channelType)) {
                    intent.setClass(mHostContext, RelatedArticleListActivity.class);
                    intent.putExtra("channel", topChannel.displayChannel);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else if ("primary".equals(topChannel.channelType)) {
                    intent.setClass(mHostContext, MaterialMainActivity.class);
                    intent.putExtra("click_tag", "");
                    intent.putExtra("channelUuid", topChannel.displayChannel.getUuid());
                }
                mHostContext.startActivity(intent);
            }
        });

        List<TopChannel> displayTopChannelList = new ArrayList<>();
        findArticleDisplayChannel(displayTopChannelList, mArticle.getChannels());

        // Only the first MAX_TOP_CHANNEL_COUNT labels are kept, so five matching channels display
        // the first three.
        if (displayTopChannelList.size() > MAX_TOP_CHANNEL_COUNT) {
            topChannelsAdapter.setData(displayTopChannelList.subList(0, MAX_TOP_CHANNEL_COUNT));
        } else {
            topChannelsAdapter.setData(displayTopChannelList);
        }
        // INVISIBLE rather than GONE keeps the row's space when no label qualifies.
        if (topChannelsAdapter.getData().isEmpty()) {
            rvChannels.setVisibility(View.INVISIBLE);
        } else {
            rvChannels.setVisibility(View.VISIBLE);
        }
        //短论专栏
        if (mArticle.getStyle() != null && StringUtils.equals(mArticle.getStyle().getName(), "editorial")) {
            iv_duanlun.setVisibility(View.VISIBLE);
            rvChannels.setVisibility(View.GONE);
        }
        // The deck is also kept in a field; without it both the deck row and the line under the
        // headline are hidden.
        if (!StringUtils.isEmpty(mArticle.getDeck())) {
            deck = mArticle.getDeck();
            tv_deck.setText(mArticle.getDeck().trim());
        } else {
            lly_deck.setVisibility(View.GONE);
            line_under_headline.setVisibility(View.GONE);
        }
        CommonUtils.dynamicTextViewSize(tv_deck, 15);

        if (!StringUtils.isEmpty(mArticle.getKick())) {
            tv_kick.setText(mArticle.getKick().trim());
        } else {
            tv_kick.setVisibility(View.GONE);
        }
        CommonUtils.dynamicTextViewSize(tv_kick, 15);


        /// 提前赋值，用于重置icon图标
        if (mArticle.getAuthors() != null && !mArticle.getAuthors().isEmpty()) {
            authorsLayout.setVisibility(View.VISIBLE);
            mArticleAuthors = mArticle.getAuthors();
            // Several authors get a label with the first name plus the count, folded avatars and
            // an arrow that opens a list popup; a single author gets a follow toggle instead. For
            // three authors, the label is the first name followed by the count 3 in smaller
            // secondary-colour text.
            if (mArticle.getAuthors().size() > 1) {
                CharSequence authorSpannable = new SpanUtils()
                        .append(StringUtils.getNonNullString(mArticleAuthors.get(0).getName()))
                        .append(String.format("  等%s位作者", mArticle.getAuthors().size()))
                        .setForegroundColor(UIUtils.getColor(R.color.secondary_content))
                        .setFontSize(12, true)
                        .create();
                authorNameLabel.setText(authorSpannable);
                List<String> imageUrlList = new ArrayList<>();
                for (Author author : mArticle.getAuthors()) {
                    imageUrlList.add(StringUtils.getNonNullString(author.getAvatar()));
                }
                foldLayout.setImageInfoList(imageUrlList);
                authorFlagIcon.setImageResource(R.drawable.ic_author_tracking_arrow_down);
                // The arrow turns 180 degrees while the popup is open and back on dismiss; the
                // popup is placed at the row's screen position shifted down by authorLayoutHeight.
                authorsLayout.setOnClickListener(view -> {
                    authorFlagIcon.animate().rotation(180).start();
                    int[] location = new int[2];
                    authorsLayout.getLocationOnScreen(location);
                    new ArticleAuthorsPopup(mHostContext, mArticleAuthors)
                            .setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, 80)
                            .setBackgroundColor(Color.TRANSPARENT)
                            .setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    authorFlagIcon.animate().rotation(0).start();
                                }
                            })
                            .showPopupWindow(location[0], location[1] + authorLayoutHeight);
                });
                // Once the row is measured, its real height replaces the 50dp default used for
                // that offset.
                ViewMeasuredHelperKt.afterMeasured(authorsLayout, view -> {
                    authorLayoutHeight = authorsLayout.getMeasuredHeight();
                    return null;
                });
            } else {
                final Author author = mArticleAuthors.get(0);
                List<String> imageUrlList = new ArrayList<>();
                imageUrlList.add(StringUtils.getNonNullString(author.getAvatar()));
                foldLayout.setImageInfoList(imageUrlList);
                CharSequence authorSpannable = new SpanUtils()
                        .append(StringUtils.getNonNullString(author.getName()))
                        .append("   ")
                        .append(StringUtils.getNonNullString(author.getAuthor_type()))
                        .setFontSize(12, true)
                        .create();
                authorNameLabel.setText(authorSpannable);
                updateShownAuthorFollowState(author.isFollowed(), authorFlagIcon);
                // The author is read from mArticleAuthors at tap time, so follow state updated by
                // events decides whether the tap follows or unfollows.
                authorFlagIcon.setOnClickListener(view -> {
                    Author shownAuthor = mArticleAuthors.get(0);
                    if (shownAuthor.isFollowed()) {
                        cancelTrackingAuthor(shownAuthor);
                    } else {
                        doTrackingAuthor(shownAuthor);
                    }
                });
                // The author card only opens when the author has a slug.
                authorsLayout.setOnClickListener(view -> {
                    Author shownAuthor = mArticleAuthors.get(0);
                    if (!TextUtils.isEmpty(shownAuthor.getSlug())) {
                        mHostContext.startActivity(new Intent(mHostContext, TrackingAuthorCardInfoActivity.class)
                                .putExtra("author_slug", shownAuthor.getSlug())
                                .putExtra("author", shownAuthor));
                    }
                });
            }
        } else {
            authorsLayout.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(mArticle.getByline())) {
            tv_byline.setText(mArticle.getByline());
        } else {
            tv_byline.setVisibility(View.GONE);
        }
        CommonUtils.dynamicTextViewSize(tv_byline, 14);

        if (!StringUtils.isEmpty(mArticle.getLead())) {
            // The lead gets a trailing newline, a custom typeface span over its whole length, and
            // line spacing computed from the text view.
            CommonUtils.dynamicTextViewSize(tv_lead, 4);
            SpannableString spannableString = new SpannableString(mArticle.getLead().trim() + "\n");
            CustomTypefaceSpan span = new CustomTypefaceSpan(FontCache.getTypefaceFontFZYaSong());
            spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_lead.setText(spannableString, mBufferType);
            tv_lead.setLineSpacing(CommonUtils.dynamicLineSpacing(tv_lead, 4), 1);
        } else {
            lly_lead.setVisibility(View.GONE);
        }
        CommonUtils.dynamicTextViewSize(tv_lead, 15);

        // line_short shows when lead and byline both exist, or when the lead stands alone with
        // neither byline nor deck; otherwise it is hidden.
        if (!StringUtils.isEmpty(mArticle.getLead()) && !StringUtils.isEmpty(mArticle.getByline())) {
            line_short.setVisibility(View.VISIBLE);
        } else if (!StringUtils.isEmpty(mArticle.getLead())
                && StringUtils.isEmpty(mArticle.getByline())
                && StringUtils.isEmpty(mArticle.getDeck())) {
            line_short.setVisibility(View.VISIBLE);
        } else {
            line_short.setVisibility(View.GONE);
        }
        lly_collection.setVisibility(View.VISIBLE);

        // The block is forced to the full display width before the container is laid out again.
        lly_collection.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getDisplayWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));

        contentHeaderContainer.requestLayout();
    }

    /**
     * 输出文章的有效显示栏目
     *
     * @param displayChannels 输出的显示栏目列表
     * @param articleChannels 文章所属的栏目
     */
    private void findArticleDisplayChannel(List<TopChannel> displayChannels, List<Channels> articleChannels) {
        // A null list adds nothing. Each channel must be non-null, not a homepage and named, and
        // must appear in the app's primary list when its type is primary, or in the secondary list
        // for any other type; output order follows the article's list.
        if (articleChannels == null) {
            return;
        }
        List<Channels> primaryChannels = AppContext.getInstance().findPrimaryChannelsList();
        List<Channels> secondaryChannels = AppContext.getInstance().findSecondaryChannelsList();
        for (Channels channel : articleChannels) {
            if (channel != null && !channel.isHomepage()) {
                if ("primary".equals(channel.getType())) {
                    if (primaryChannels.contains(channel) && !TextUtils.isEmpty(channel.getName())) {
                        TopChannel topChannel = new TopChannel(channel.getType(), channel);
                        displayChannels.add(topChannel);
                    }
                } else {
                    if (secondaryChannels.contains(channel) && !TextUtils.isEmpty(channel.getName())) {
                        TopChannel topChannel = new TopChannel(channel.getType(), channel);
                        displayChannels.add(topChannel);
                    }
                }
            }
        }
    }

    /**
     * 关注作者
     *
     * @param author 被关注的作者实体
     */
    private void doTrackingAuthor(Author author) {
        // Login comes first: when LoginDialog.show returns true the follow is abandoned, and
        // without a slug a generic error toast is shown.
        if (LoginDialog.show(mHostContext)) {
            return;
        }
        final String author_slug = author.getSlug();
        if (TextUtils.isEmpty(author_slug)) {
            UIHelper.toastMessage(mHostContext, R.string.unknown_error);
            return;
        }
        GAHelper.trackUserAction("TAP_FOLLOW_AUTHOR_ARTICLE", author_slug, null, author.getUuid());
        Map<String, String> params = new HashMap<>();
        params.put("content_type", "author");
        params.put("slug", author_slug);
        // The request runs with a loading indicator and is retried through RetryWithDelay(3,
        // 1000). The icon is not changed here; success posts RefreshAuthorTrackingStateEvent,
        // which onRefreshAuthorTrackingStateEvent uses to update the icon, the same path as
        // changes made on other pages.
        APIClient.getInstance().getContentService().issueAddFollowChannelOrAuthor(ApiDataHelper.generateRequestBody(params))
                .compose(RxUtils.<String>networkRequest())
                .retryWhen(new RetryWithDelay(3, 1000))
                .doOnSubscribe(disposable -> UIHelper.showLoading(getLifecycleActivity(), null))
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<String>() {
                    @Override
                    public void success(String response) {
                        UIHelper.hideLoading();
                        UIHelper.toastMessage(mHostContext, R.string.tracking_author_success);
                        // 更新总列表数据状态
                        BusProvider.getInstance().post(new TrackingEvent.RefreshTrackingHomeEvent());
                        BusProvider.getInstance().post(new BusEvent.RefreshAuthorTrackingStateEvent(author_slug, true));
                    }

                    @Override
                    public void dealError(FailureDTO failureDTO) {
                        UIHelper.hideLoading();
                        super.dealError(failureDTO);
                    }
                });
    }

    /**
     * 取消作者追踪
     *
     * @param author 当前的作者实体详情
     */
    private void cancelTrackingAuthor(Author author) {
        // No login check is made before unfollowing; the rest mirrors doTrackingAuthor with
        // tracking false.
        final String author_slug = author.getSlug();
        if (TextUtils.isEmpty(author_slug)) {
            UIHelper.toastMessage(mHostContext, R.string.unknown_error);
            return;
        }
        GAHelper.trackUserAction("TAP_UNFOLLOW_AUTHOR_ARTICLE", author_slug, null, author.getUuid());
        APIClient.getInstance().getContentService().issueDeleteFollowChannelOrAuthor("author", author_slug)
                .compose(RxUtils.<Result<String>>networkRequest())
                .retryWhen(new RetryWithDelay(3, 1000))
                .doOnSubscribe(disposable -> UIHelper.showLoading(getLifecycleActivity(), null))
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<Result<String>>() {
                    @Override
                    public void success(Result<String> stringResult) {
                        UIHelper.hideLoading();
                        UIHelper.toastMessage(mHostContext, R.string.already_cancel_tracking);
                        BusProvider.getInstance().post(new TrackingEvent.RefreshTrackingHomeEvent());
                        BusProvider.getInstance().post(new BusEvent.RefreshAuthorTrackingStateEvent(author_slug, false));
                    }

                    @Override
                    public void dealError(FailureDTO failureDTO) {
                        UIHelper.hideLoading();
                        super.dealError(failureDTO);
                    }
                });
    }

    /**
     * 外界页面更新作者关注状态，需要刷新当前页面中的关注状态
     */
    @Subscribe
    public void onRefreshAuthorTrackingStateEvent(BusEvent.RefreshAuthorTrackingStateEvent refreshEvent) {
        // Nothing happens before the headline block has been built. Only the first author with a
        // matching slug is updated, and the icon is refreshed only with a single author, since
        // with several authors the icon is the popup arrow.
        if (mArticleAuthors == null) {
            return;
        }
        if (authorFlagIcon == null) {
            return;
        }
        boolean updateInfo = false;
        for (Author author : mArticleAuthors) {
            if (refreshEvent.author_slug.equals(author.getSlug())) {
                author.setFollowed(refreshEvent.tracking);
                updateInfo = true;
                break;
            }
        }
        if (updateInfo && mArticleAuthors.size() == 1) {
            updateShownAuthorFollowState(mArticleAuthors.get(0).isFollowed(), authorFlagIcon);
        }
    }

    /**
     * 更新当前作者追踪状态
     *
     * @param tracking 是否已关注
     * @param iconFoot 关注状态图标
     */
    private void updateShownAuthorFollowState(boolean tracking, ImageView iconFoot) {
        if (tracking) {
            iconFoot.setImageResource(R.drawable.ic_author_tracking_focused);
        } else {
            iconFoot.setImageResource(R.drawable.ic_author_tracking_unfocus);
        }
    }

    /**
     * 栏目状态修改通知
     */
    @Subscribe
    public void onRefreshChannelTrackingStateEvent(BusEvent.RefreshChannelTrackingStateEvent refreshEvent) {
        // Marks the first related channel with a matching slug and passes the whole list back so
        // the adapter redraws the follow state.
        if (mArticleChannels.isEmpty()) {
            return;
        }
        boolean updateInfo = false;
        for (Channels channel : mArticleChannels) {
            if (refreshEvent.channel_slug.equals(channel.getSlug())) {
                channel.setFollowed(refreshEvent.tracking);
                updateInfo = true;
                break;
            }
        }
        if (updateInfo) {
            articleDocumentAdapter.updateRelatedChannelsTrackingState(mArticleChannels);
        }
    }

    public void moveToTop() {
        // Does nothing until initView has found the list.
        if (lqrArticleContent!=null)
            lqrArticleContent.moveToPosition(0);
    }

    @Subscribe
    public void onFontSizeChangeEvent(BusEvent.FontSizeChange fontSizeChange) {
        // Empty messages are ignored.
        if (StringUtils.isNotEmpty(fontSizeChange.getMsg())) {
            setFontSize(fontSizeChange.getMsg());
        }
    }

    private void setFontSize(String fontSize) {
        // Rebuilds the headline block, passes the size to the adapter and sets comment line
        // spacing: small 1, medium and large 3; any other size leaves the spacing unchanged.
        if (articleDocumentAdapter == null) {
            return;
        }
        setTitleLine();
        articleDocumentAdapter.setFontSize(fontSize);
        if (fontSize.equals("small")) {
            articleDocumentAdapter.changeCommentLineSpacing(1);
        } else if (fontSize.equals("medium")) {
            articleDocumentAdapter.changeCommentLineSpacing(3);
        } else if (fontSize.equals("large")) {
            articleDocumentAdapter.changeCommentLineSpacing(3);
        }
    }

    @Subscribe
    public void onCommentChangeEvent(BusEvent.PostCommentEvent commentEvent) {
        // A successful post refetches the first comment page.
        if (commentEvent.isSuccess() && articleDocumentAdapter != null) {
            getArticleComments();
        }
    }


    /**
     * 生成截图
     */
    public void takeScreenCapture() {
        // Prepares the page for capture, waits one second, grabs the list as a bitmap, compresses
        // it with Luban at gear 5 into a timestamped png in the image path and tells the media
        // scanner. Success and failure both restore the page through afterTakeCapture and show a
        // result.
        final ProgressDialog dialog = ProgressDialog.show(mHostContext, getResources().getString(R.string.screen_shot_waiting_dialog_title),
                getResources().getString(R.string.screen_shot_waiting_dialog_message), true);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        previousTakeCapture();

        // The one-second timer lets the inserted capture header and footer and the hidden ads lay
        // out before the bitmap is taken.
        Observable.timer(1, TimeUnit.SECONDS)
                .compose(RxUtils.<Long>newThreadRequest())
                .flatMap(new Function<Long, ObservableSource<Bitmap>>() {
                    @Override
                    public ObservableSource<Bitmap> apply(Long aLong) throws Exception {
                        Bitmap bitmap = ScreenShotUtils.takeArticleScreenShotUIThread(lqrArticleContent);
                        if (bitmap != null) {
                            return Observable.just(bitmap);
                        }
                        // A null bitmap becomes an error so the failure branch restores the page
                        // and reports failure.
                        return Observable.error(new RuntimeException("bitmap is null"));
                    }
                })
                .flatMap(bitmap -> Luban.get(AppUtils.getApp(), Config.getImagePath())
                        .putGear(5)
                        .setFilename("article_" + System.currentTimeMillis() + ".png")
                        .load(bitmap)
                        .asObservable(Schedulers.io())
                )
                .compose(RxUtils.<File>newThreadRequest())
                .doOnSubscribe(disposable -> dialog.show())
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<File>() {
                    @Override
                    public void success(File file) {
                        dialog.dismiss();
                        afterTakeCapture();
                        BitmapUtils.notifyMediaScanner(AppUtils.getApp(), file.getAbsolutePath());
                        showSuccessOrFailDialog(true);
                    }

                    @Override
                    public void dealError(FailureDTO failureDTO) {
                        super.dealError(failureDTO);
                        afterTakeCapture();
                        dialog.dismiss();
                        showSuccessOrFailDialog(false);
                    }
                });
    }

    private void showSuccessOrFailDialog(boolean res) {
        // Success shows a result dialog that closes two seconds after it appears, or a toast when
        // there is no host context; failure only shows a toast.
        if (res) {
            if (mHostContext != null) {
                LoadResultDialog dialog = LoadResultDialog.newInstance(mHostContext, getResources().getString(R.string.save_picture_success), true);
                AlertDialogExtensionKt.dialogToObservable(dialog)
                        .delay(2, TimeUnit.SECONDS)
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                dialog.show();
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                        .subscribe(toDismiss -> {
                            dialog.dismiss();
                        });
            } else {
                UIHelper.toastMessage(UIUtils.getContext(), getString(R.string.picture_has_been_saved_to_gallery));
            }
        } else {
            UIHelper.toastMessage(UIUtils.getContext(), R.string.save_picture_failed);
        }
    }


    /**
     * 截图前处理：
     * 1、添加生成截图后的头部和底部内容
     * 2、隐藏顶部header中的广告
     * 3、隐藏评论的底部导航
     * 4、隐藏文章列表广告版图
     */
    public void previousTakeCapture() {
        insertOrShowShotHeaderAndFooter();
        // Only a loaded banner is removed, so afterTakeCapture can rebuild it from nativeBannerAd;
        // the inviter banner uses the same condition on both sides of the capture.
        if (nativeBannerAd != null) {
            hideTopAdsView();
        }
        if (canShowShareTipsForInviter() && AppContext.showTopShareBannerForInviter()) {
            hideTopShareViewForInviter();
        }
        articleDocumentAdapter.hideAds();
        articleDocumentAdapter.hideCommentView();
    }

    private void insertOrShowShotHeaderAndFooter() {
        // Adds the capture header and footer, then, if the footer has content, draws a 100dp QR
        // code of a share address built from remote config with the article slug as campaign,
        // using a fixed address when remote config is unavailable, and underlines the link text.
        addShotHeaderAndFooterChildView();
        if (articleDocumentAdapter.getShotFooterContainer() != null && articleDocumentAdapter.getShotFooterContainer().getChildCount() > 0) {
            ImageView rightQrView = articleDocumentAdapter.getShotFooterContainer().findViewById(R.id.iv_article_qrcode);
            if (rightQrView != null) {
                String shareUrl = FirebaseRemotrConfigHelper.getFirebaseRemoteConfig() != null ? FirebaseRemotrConfigHelper.getFirebaseRemoteConfig().getString("beldarix_newsletter_subscrible_url") + "/?utm_source=qrcode&utm_medium=screenshot&utm_campaign=" + mArticle.getSlug() : "https://newsletter.example/?utm_source=qrcode&utm_medium=screenshot&utm_campaign=" + mArticle.getSlug();
                Bitmap bitmap = BitmapUtils.createQrCodeBitmap(shareUrl, UIUtils.dip2Px(100));
                if (bitmap != null) { rightQrView.setImageBitmap(bitmap); }
            }

            TextView tvRightLink = articleDocumentAdapter.getShotFooterContainer().findViewById(R.id.tv_article_link);
            if (tvRightLink != null) { tvRightLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); }
        }
    }

    /**
     * 截图后处理
     */
    public void afterTakeCapture() {
        // Reverses previousTakeCapture: removes the capture views, rebuilds the top banner from
        // the stored ad, re-adds the inviter top banner under the same condition, and shows ads
        // and comments again.
        removeShotHeaderAndFooterChildView();
        if (nativeBannerAd != null) {
            showTopAdsBannerView(nativeBannerAd.getImageUrl());
        }
        if (canShowShareTipsForInviter() && AppContext.showTopShareBannerForInviter()) {
            showTopHeaderTipsForInviter();
        }
        articleDocumentAdapter.showAds();
        articleDocumentAdapter.showCommentView();
    }
}
