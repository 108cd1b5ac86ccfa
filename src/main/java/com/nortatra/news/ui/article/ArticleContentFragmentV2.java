package com.nortatra.news.ui.article;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.arch.context.DFContextPotion;
import com.bumptech.glide.Glide;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.nortatra.android.commonsdk.dialog.BaseDialog;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.android.commonsdk.ext.ViewExt;
import com.nortatra.android.commonsdk.util.Config;
import com.nortatra.android.commonsdk.util.FileUtils;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import com.nortatra.android.commonsdk.util.SpanUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.android.commonsdk.util.date.Date;
import com.nortatra.news.R;
import com.nortatra.news.app.ApiDataHelper;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.app.AppPreference;
import com.nortatra.news.app.FirebaseRemotrConfigHelper;
import com.nortatra.news.app.FontCache;
import com.nortatra.news.app.api.APIClient;
import com.nortatra.news.arms.mvc.BaseMVCFragment;
import com.nortatra.news.dto.CommentDTO;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.entity.AppAdsConfig;
import com.nortatra.news.entity.Article;
import com.nortatra.news.entity.Author;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.TagEntity;
import com.nortatra.news.entity.TopChannel;
import com.nortatra.news.entity.TrackingEvent;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.event.BusProvider;
import com.nortatra.news.listener.ArticleContentTopBarChangeListener;
import com.nortatra.news.listener.DocumentLoadListener;
import com.nortatra.news.loading.UILoadingState;
import com.nortatra.news.module.ArticleModule;
import com.nortatra.news.module.CommentModule;
import com.nortatra.news.ui.MaterialMainActivity;
import com.nortatra.news.ui.adapter.ArticleDocumentAdapter;
import com.nortatra.news.ui.author.TrackingAuthorCardInfoActivity;
import com.nortatra.news.ui.custom.ArticleFavouriteCallBack;
import com.nortatra.news.ui.dialog.LoadResultDialog;
import com.nortatra.news.ui.dialog.LoginDialog;
import com.nortatra.news.ui.web.WebBrowserActivity;
import com.nortatra.news.ui.widget.LineLoadingBar;
import com.nortatra.news.ui.widget.Player;
import com.nortatra.news.ui.widget.common.CommonRetryView;
import com.nortatra.news.ui.widget.span.CustomTypefaceSpan;
import com.nortatra.news.util.AppArticleCacheHelper;
import com.nortatra.news.util.BitmapUtils;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.OffsetLinearLayoutManager;
import com.nortatra.news.util.ScreenShotUtils;
import com.nortatra.news.util.TextDrawableView;
import com.nortatra.news.util.rxjava.ApiObserver;
import com.nortatra.news.util.rxjava.RetryWithDelay;
import com.nortatra.news.util.rxjava.RxUtils;

import com.velvirex.adapter.LQRViewHolder;
import com.velvirex.adapter.OnItemClickListener;
import com.velvirex.adapter.LQRAdapterForRecyclerView;
import com.velvirex.adapter.LQRViewHolderForRecyclerView;
import io.galvafen.library.compress.Luban;
import io.library.android.recyclerview.LQRRecyclerView;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.nortatra.news.util.log.AppLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import razerdp.basepopup.BasePopupWindow;

import retrofit2.adapter.rxjava2.Result;

/**
 * Most members read views and the adapter that initView assigns, so they assume initView has run;
 * the host activity must be ArticleContentActivity, because onVisibleFirst casts getActivity() to
 * it and registers it as both the favourite and the load callback.
 */
public class ArticleContentFragmentV2 extends BaseMVCFragment {

    /**
     * The article on screen. handleFetchArticleData replaces it with each loaded copy and clears
     * that copy's HTML after parsing, so a later loadArticleContentData with the same object finds
     * no content and goes to the cache or the network.
     */
    private Article mArticle;
    /**
     * UUID for cache and network loads: read from the "articleUUID" argument with an empty string
     * as default, and overwritten from mArticle whenever loadArticleContentData starts from a
     * passed-in article.
     */
    private String mArticleUUID;
    /**
     * Position from the arguments, passed back unchanged to
     * ArticleFavouriteCallBack.updateFavouriteStatus with the favourite state of the loaded
     * article.
     */
    private int mArticlePosition;
    private ArticleFavouriteCallBack mArticleFavouriteCallBack;
    private ArticleLoadCallback mArticleLoadCallback;
    private CommonRetryView retryView;
    private LQRRecyclerView lqrArticleContent;
    private LineLoadingBar loadingBar;
    private ArticleDocumentAdapter articleDocumentAdapter;
    private LayoutInflater mLayoutInflater;
    /**
     * Buffer type used for the lead text: NORMAL below SDK 21 and EDITABLE from 21 up, chosen in
     * initView before setTitleLine first runs.
     */
    private TextView.BufferType mBufferType;

    /**
     * First adapter header. It stays empty except between previousTakeCapture and
     * afterTakeCapture, when it holds the screenshot header inflated at screen width.
     */
    private FrameLayout shotHeaderContainer;

    /**
     * Title block header; initView waits for it to be measured and uses its height to offset the
     * loading bar and skeleton.
     */
    private LinearLayout contentHeaderContainer;

    private View subscribeForReader;
    private TextView readerTvTitle;
    private TextView readerTv2;

    private View subscribeForInviter;
    private View inviterShareView;
    private ImageView inviterClose;
    private ImageView ivInviterShare;
    private TextView tvInviterShare;
    /**
     * True while the bottom inviter banner is shown or fading in; it keeps repeated scroll
     * callbacks from restarting the show or hide animation.
     */
    private boolean shownInviterTips;

    /**
     * Header container that exists only when initView found the inviter top banner allowed; while
     * it is null, showTopHeaderTipsForInviter returns early and hideTopShareViewForInviter does
     * nothing.
     */
    private FrameLayout topShareHeaderForInviter;
    private OffsetLinearLayoutManager offsetLLM;

    /**
     * One-shot gate for the first comment page: the scroll listener clears it before requesting, a
     * failed request sets it back so the next scroll to the footer retries, and a successful one
     * leaves it false.
     */
    private boolean canLoadComments = true;

    private View skeletonHolderView;
    private SkeletonScreen skeletonScreen;
    /**
     * A View that is never attached to a layout, created on the first scroll event; calling
     * scrollBy on it with each dy makes getScrollY the running total of vertical scroll, e.g. dy
     * values 300, 200 and -100 leave 400.
     */
    private View emptyScrollerView;
    /**
     * Last accumulated scroll offset that exceeded the header height; it stays 0 until the reader
     * scrolls past the title block, and onPause saves a reading position only when it is above 0.
     */
    private int mCurrentScrollYHeight;
    /**
     * Scaled touch slop from ViewConfiguration; a scroll step must exceed it in size before the
     * top bar listener is told.
     */
    private int mPagingTouchSlop;
    /**
     * Channel the article was opened from, handed to the adapter through setDisplayChannel; null
     * when the "channel" argument was absent.
     */
    private Channels contextChannel;
    /**
     * Secondary channels of the current article, shared with the adapter;
     * onRefreshChannelTrackingStateEvent edits their followed flags in place.
     */
    private List<Channels> mArticleChannels = new ArrayList<>();
    /**
     * Header height estimates in dp used by setTitleLine: 150 for the title block, plus 125 when
     * the article has authors.
     */
    private final int DEFAULT_ARTICLE_HEADER_HEIGHT = 150;
    private int DEFAULT_ARTICLE_AUTHOR_HEIGHT = 125;
    /**
     * Estimated title block height in pixels and the threshold past which the scroll listener
     * starts recording mCurrentScrollYHeight; at a density of 3 it is 450 px, or 825 px with
     * authors.
     */
    private int mArticleHeaderContentHeight = 0;
    /**
     * Height added to the author row's screen y to place the authors popup; it starts as the dp_50
     * dimension and is replaced by the measured row height once the row is laid out.
     */
    private int authorLayoutHeight = UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_50);


    /**
     * Builds the fragment for an article object already in hand; the article goes under "article",
     * while the channel and invite token are stored only when not null, so onCreate can tell
     * absent from present through containsKey.
     */
    public static ArticleContentFragmentV2 getInstance(Article article, Channels contextChannels, int position, String inviteToken) {
        ArticleContentFragmentV2 articleContentFragment = new ArticleContentFragmentV2();
        Bundle args = new Bundle();
        args.putParcelable("article", article);
        args.putInt("position", position);
        if (contextChannels != null) {
            args.putParcelable("channel", contextChannels);
        }
        if (inviteToken != null) {
            args.putString("invite_token", inviteToken);
        }
        articleContentFragment.setArguments(args);
        return articleContentFragment;
    }

    /**
     * Same as the other factory but stores only the UUID under "articleUUID", leaving mArticle
     * null so loadArticleContentData has to get the article from the cache or the network.
     */
    public static ArticleContentFragmentV2 getInstance(String articleUUID, Channels contextChannels, int position, String inviteToken) {
        ArticleContentFragmentV2 articleContentFragment = new ArticleContentFragmentV2();
        Bundle args = new Bundle();
        args.putString("articleUUID", articleUUID);
        args.putInt("position", position);
        if (contextChannels != null) {
            args.putParcelable("channel", contextChannels);
        }
        if (inviteToken != null) {
            args.putString("invite_token", inviteToken);
        }
        articleContentFragment.setArguments(args);
        return articleContentFragment;
    }


    /**
     * Reads the factory arguments into fields and caches the touch slop; a token from
     * "invite_token" later makes loads skip the cache and is sent with
     * ArticleModule.getArticleByUuid.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mArticle = args.getParcelable("article");
            mArticleUUID = args.getString("articleUUID", "");
            mArticlePosition = args.getInt("position");
            if (args.containsKey("channel")) {
                contextChannel = args.getParcelable("channel");
            }
            if (args.containsKey("invite_token")) {
                inviteToken = args.getString("invite_token");
            }
        }
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mPagingTouchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public void onVisibleFirst() {
        super.onVisibleFirst();
        // Both casts throw ClassCastException unless the host is ArticleContentActivity; the
        // callbacks are set before loading so handleFetchArticleData can report the article and
        // its favourite state.
        setArticleFavouriteCallBack((ArticleContentActivity) getActivity());
        setArticleLoadCallback((ArticleContentActivity) getActivity());
        // Passing false lets the cache be used unless an invite token is present.
        loadArticleContentData(false);
    }


    @Override
    public void onVisible() {
        super.onVisible();
        // Logs a reading start each time the page becomes visible; slug and UUID are null when
        // only a UUID was passed and the article has not loaded yet.
        GAHelper.trackUserAction("ARTICLE_START_READING", mArticle == null ? null : mArticle.getSlug(), null, mArticle == null ? null : mArticle.getUuid());

    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Clears the saved reading position whenever the page leaves view, so only a position
        // stored by a later onPause survives.
        setCurrentArticleReadProgress(0);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves a reading position only once the reader has scrolled past the title block. The
        // first visible adapter position is compared with the stored one: a difference of more
        // than 2 stores the new position, otherwise 0 is stored. For example, stored 10 and now 14
        // gives 4 and stores 14, while now 11 gives 1 and stores 0.
        if (mCurrentScrollYHeight > 0) {
            int firstVisibleItemPosition = 0;
            if (lqrArticleContent.getLayoutManager() instanceof GridLayoutManager) {
                firstVisibleItemPosition = ((GridLayoutManager) lqrArticleContent.getLayoutManager()).findFirstVisibleItemPosition();

            } else if (lqrArticleContent.getLayoutManager() instanceof LinearLayoutManager) {
                firstVisibleItemPosition = ((LinearLayoutManager) lqrArticleContent.getLayoutManager()).findFirstVisibleItemPosition();

            }
            if (Math.abs(firstVisibleItemPosition - Config.getInt(mArticle.getUuid())) > 2) {
                setCurrentArticleReadProgress(firstVisibleItemPosition);
            } else {
                setCurrentArticleReadProgress(0);
            }
        }
        // Forwards the pause to the adapter, which is null only before initView has run.
        if (articleDocumentAdapter != null) {
            articleDocumentAdapter.onPause();
        }

    }

    /**
     * Stores the position in Config under the article UUID, the same key onPause compares against
     * and onRenderComplete reads to restore; nothing is stored while mArticle is null.
     */
    private void setCurrentArticleReadProgress(int position) {
        if (mArticle != null) {
            Config.putInt(mArticle.getUuid(), position);
        }
    }


    /**
     * Called from outside when leaving the article: pauses each audio player whose display state
     * is not "prepare", then calls the adapter's onDestroy.
     */
    public void exitArticle() {
        if (articleDocumentAdapter != null) {
            for (Player player : articleDocumentAdapter.getAudioPlayers()) {
                if (!StringUtils.equals(player.getDisplay(), "prepare")) {
                    player.pause();
                }
            }
            articleDocumentAdapter.onDestroy();
        }
    }

    @Override
    public View getLayoutResourceView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_article_content_new, container, false);
    }

    @Override
    public void initView(View rootView) {

        // Inflater for the header views; addShotHeaderAndFooterChildView and
        // showTopHeaderTipsForInviter return early while it is null.
        mLayoutInflater = LayoutInflater.from(mHostContext);

        // Remote config picks the banner colour scheme, 0 for blue and 1 for gold, and the
        // discount text used in the inviter and reader banners; any other style value keeps the
        // layout's own look.
        long inviteStyle = FirebaseRemotrConfigHelper.getArticleInviteStyle();
        inviteDiscount = FirebaseRemotrConfigHelper.getArticleInviteDiscount();

        subscribeForReader = getView().findViewById(R.id.subscribeForReader);
        readerTvTitle = getView().findViewById(R.id.readerTvTitle);
        readerTv2 = getView().findViewById(R.id.readerTv2);
        // Closing the reader banner only fades it out; nothing is stored, so it can show again on
        // the next load.
        ViewExt.clickWithTrigger(getView().findViewById(R.id.readerCloseLayout), 500, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                hideShareTipsForReader();
                return null;
            }
        });

        ViewExt.clickWithTrigger(getView().findViewById(R.id.readerDiscount), 500, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                openFreeSubscribeWebsite();
                return null;
            }
        });


        subscribeForInviter = getView().findViewById(R.id.subscribeForInviter);
        inviterShareView = getView().findViewById(R.id.inviterShareView);
        ivInviterShare = getView().findViewById(R.id.ivInviterShare);
        tvInviterShare = getView().findViewById(R.id.tvInviterShare);
        inviterClose = getView().findViewById(R.id.inviterClose);

        // Closing the bottom inviter banner also calls
        // AppContext.setShowBottomBannerForInviter(false), the setting the scroll listener checks
        // through showBottomBannerForInviter before showing it again.
        ViewExt.clickWithTrigger(getView().findViewById(R.id.inviterCloseLayout), 500, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                AppContext.setShowBottomBannerForInviter(false);
                hideShareTipsForInviter();
                return null;
            }
        });
        TextDrawableView inviterTv2 = getView().findViewById(R.id.inviterTv2);
        TextDrawableView inviterTv3 = getView().findViewById(R.id.inviterTv3);

        inviterTv3.setText(getString(R.string.dialog_free_invite_desc, inviteDiscount));
        // The subtitle depends on the user type code; any code other than IP, P or B keeps the
        // layout's default text. showTopHeaderTipsForInviter uses the same mapping.
        if (AppContext.getInstance().getUserType().equals("IP")) {
            inviterTv2.setText(R.string.dialog_free_invite_subtitle_for_plus);
        } else if (AppContext.getInstance().getUserType().equals("P")) {
            inviterTv2.setText(R.string.dialog_free_invite_subtitle_for_premium);
        } else if (AppContext.getInstance().getUserType().equals("B")) {
            inviterTv2.setText(R.string.dialog_free_invite_subtitle_for_basic);
        }
        // swallows clicks so they do not reach the content below the banner
        subscribeForInviter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Tapping share logs the tap and asks ArticleContentActivity to obtain an invite token;
        // with any other host it only logs.
        ViewExt.clickWithTrigger(inviterShareView, 500, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                GAHelper.trackUserAction("TAP_SHARE_ARTICLE_BANNER", mArticle == null ? null : mArticle.getSlug(), null, mArticle == null ? null : mArticle.getUuid());
                if (getActivity() instanceof ArticleContentActivity) {
                    ((ArticleContentActivity) getActivity()).syncGetInviteTokenIfNeed();
                }
                return null;
            }
        });
        if (inviteStyle == 0) {
            subscribeForInviter.setBackgroundColor(UIExt.colorById(DFContextPotion.currentApplication, R.color.article_invite_style_blue_light));
            tvInviterShare.setBackgroundResource(R.drawable.bg_article_invite_shadow_blue);
            ivInviterShare.setImageResource(R.drawable.ic_article_share_gift_blue);
            inviterTv2.setLeftDrawable(R.drawable.bg_article_invite_blue_dot);
            inviterTv3.setLeftDrawable(R.drawable.bg_article_invite_blue_dot);
            inviterClose.setImageResource(R.drawable.ic_article_invite_free_close);
        } else if (inviteStyle == 1) {
            subscribeForInviter.setBackgroundColor(UIExt.colorById(DFContextPotion.currentApplication, R.color.article_invite_style_gold_light));
            tvInviterShare.setBackgroundResource(R.drawable.bg_article_invite_shadow_gold);
            ivInviterShare.setImageResource(R.drawable.ic_article_share_gift_gold);
            inviterTv2.setLeftDrawable(R.drawable.bg_article_invite_gold_dot);
            inviterTv3.setLeftDrawable(R.drawable.bg_article_invite_gold_dot);
            inviterClose.setImageResource(R.drawable.ic_article_invite_gold_close);
        }
        retryView = getView().findViewById(R.id.retryView);
        loadingBar = getView().findViewById(R.id.loadingBar);
        lqrArticleContent = getView().findViewById(R.id.lqrArticleContent);

        skeletonHolderView = getView().findViewById(R.id.skeletonHolderView);

        // Header order matters: the screenshot container comes first so its content sits above
        // everything else in the list, then the optional ad banner, the optional inviter banner
        // and finally the title block. Which optional headers exist is decided here once, from
        // preferences and mArticle at this moment.
        articleDocumentAdapter = new ArticleDocumentAdapter(mHostContext, true);
        articleDocumentAdapter.addHeaderView(generateShotHeaderView());
        if (AppPreference.isTopBannerEnabled()) {
            articleDocumentAdapter.addHeaderView(generateTopBannerAdsView());
        }
        // With only a UUID, mArticle is null here, so canShowShareTipsForInviter returns false and
        // this header is not added for that page.
        if (canShowShareTipsForInviter() && AppContext.showTopShareBannerForInviter()) {
            articleDocumentAdapter.addHeaderView(generateTopShareForInviter());
        }
        articleDocumentAdapter.addHeaderView(generateContentHeaderView());

        // OffsetLinearLayoutManager is the manager the scroll listener queries for the last
        // visible item.
        offsetLLM = new OffsetLinearLayoutManager(mHostContext);
        lqrArticleContent.setLayoutManager(offsetLLM);
        // The RecyclerView gets the adapter's header-and-footer wrapper, so the positions saved
        // and restored as reading progress count the header views too.
        lqrArticleContent.setAdapter(articleDocumentAdapter.getHeaderAndFooterAdapter());

        if (CommonUtils.getSDKVersionNumber() < 21) {
            mBufferType = TextView.BufferType.NORMAL;
        } else {
            mBufferType = TextView.BufferType.EDITABLE;
        }

        // With a passed-in article the title block is filled at once; setTitleLine runs again in
        // handleFetchArticleData for the loaded copy.
        if (mArticle != null) {
            setTitleLine();
        }
        if (mArticle != null) {
            // place the loading bar and skeleton below the measured article header
            ViewExt.afterMeasured(contentHeaderContainer, new Function1<LinearLayout, Unit>() {
                @Override
                public Unit invoke(LinearLayout linearLayout) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Both offsets equal the measured header height, e.g. a 900 px header puts the
                    // loading bar and skeleton 900 px from the top so the filled title stays
                    // visible above them. skeletonScreen is assigned only inside this callback,
                    // after the header is measured.
                    params.topMargin = linearLayout.getHeight();
                    loadingBar.setLayoutParams(params);

                    FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params2.topMargin = linearLayout.getHeight();
                    skeletonHolderView.setLayoutParams(params2);
                    skeletonScreen = Skeleton.bind(skeletonHolderView)
                            .load(R.layout.skeleton_article_without_headline_preview)
                            .shimmer(true)
                            .angle(0)
                            .duration(1000)
                            .color(R.color.color_skeleton_shimmer)
                            .show();
                    return null;
                }
            });
        } else {
            // Without an article there is no title to keep visible, so the bar and skeleton start
            // at the top and the skeleton uses the full preview layout with a 500 ms shimmer.
            loadingBar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            skeletonHolderView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            skeletonScreen = Skeleton.bind(skeletonHolderView)
                    .load(R.layout.skeleton_article_preview)
                    .shimmer(true)
                    .angle(0)
                    .duration(500)
                    .color(R.color.color_skeleton_shimmer)
                    .show();
        }
    }

    /**
     * Upper bound on channel labels in the title block; extra matches are dropped from the end.
     */
    private static final int MAX_TOP_CHANNEL_COUNT = 3;

    /**
     * Appends to list, in sortedChannels order, each channel that is not null, not the homepage,
     * has a name, and appears in the app's primary list when its type is "primary" or in the
     * secondary list for any other type; membership uses List.contains and so Channels.equals. A
     * null sortedChannels adds nothing.
     */
    private void findArticleDisplayChannel(List<TopChannel> list, List<Channels> sortedChannels) {
        if (sortedChannels == null) {
            return;
        }
        List<Channels> primaryChannels = AppContext.getInstance().findPrimaryChannelsList();
        List<Channels> secondaryChannels = AppContext.getInstance().findSecondaryChannelsList();
        for (Channels sortedChannel : sortedChannels) {
            if (sortedChannel == null || sortedChannel.isHomepage()) {
                continue;
            }

            if ("primary".equals(sortedChannel.getType())) {
                if (primaryChannels.contains(sortedChannel) && !TextUtils.isEmpty(sortedChannel.getName())) {
                    list.add(new TopChannel(sortedChannel.getType(), sortedChannel));
                }
            } else {
                if (secondaryChannels.contains(sortedChannel) && !TextUtils.isEmpty(sortedChannel.getName())) {
                    list.add(new TopChannel(sortedChannel.getType(), sortedChannel));
                }
            }
        }
    }

    private List<Author> mArticleAuthors;

    /**
     * Adapter for the channel labels; setArticleHead creates a new one on each call.
     */
    private LQRAdapterForRecyclerView<TopChannel> topChannelsAdapter = null;

    /**
     * Inner title container; kept INVISIBLE from inflation until setArticleHead has filled it.
     */
    private LinearLayout lly_collection;


    /**
     * Inflated without a parent because the adapter adds it as a header; lly_collection starts
     * INVISIBLE so an unfilled title block does not show before setArticleHead runs.
     */
    private LinearLayout generateContentHeaderView() {
        contentHeaderContainer = (LinearLayout) mLayoutInflater.inflate(R.layout.view_article_content_header, null);
        lly_collection = contentHeaderContainer.findViewById(R.id.lly_collection);
        lly_collection.setVisibility(View.INVISIBLE);
        return contentHeaderContainer;
    }

    private String deck;
    private View line_short;
    private ImageView authorFlagIcon;

    /**
     * Empty container created once; screenshot views are added to and removed from it instead of
     * adding or removing a header.
     */
    private FrameLayout generateShotHeaderView() {
        shotHeaderContainer = new FrameLayout(mHostContext);
        return shotHeaderContainer;
    }

    private View topAdsBannerContainer;
    /**
     * Created only when the top banner preference is on; showTopAdsBannerView and hideTopAdsView
     * do nothing while it is null.
     */
    private View generateTopBannerAdsView() {
        topAdsBannerContainer = mLayoutInflater.inflate(R.layout.view_article_content_top_ads_banner, null);
        return topAdsBannerContainer;
    }

    /**
     * Empty holder; showTopHeaderTipsForInviter fills it, and its close button or
     * hideTopShareViewForInviter empties it.
     */
    private FrameLayout generateTopShareForInviter() {
        topShareHeaderForInviter = new FrameLayout(mHostContext);
        return topShareHeaderForInviter;
    }

    /**
     * Adds the screenshot header at full screen width and, when the adapter has a footer
     * container, the screenshot footer. Each call adds new children, so calls must pair with
     * removeShotHeaderAndFooterChildView.
     */
    private void addShotHeaderAndFooterChildView() {
        if (mLayoutInflater == null) return;
        ViewGroup headerContainer = (LinearLayout) mLayoutInflater.inflate(R.layout.article_layout_screen_shot_header, null);
        headerContainer.setLayoutParams(new FrameLayout.LayoutParams(UIExt.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        shotHeaderContainer.addView(headerContainer);

        if (articleDocumentAdapter.getShotFooterContainer() != null) {
            RelativeLayout shotFooterContainerChild = (RelativeLayout) mLayoutInflater.inflate(R.layout.article_layout_screen_shot_footer, null);
            articleDocumentAdapter.getShotFooterContainer().addView(shotFooterContainerChild);
        }
    }

    private void insertOrShowShotHeaderAndFooter() {
        addShotHeaderAndFooterChildView();
        if (articleDocumentAdapter.getShotFooterContainer() != null && articleDocumentAdapter.getShotFooterContainer().getChildCount() > 0) {
            ImageView qrcodeImage = articleDocumentAdapter.getShotFooterContainer().findViewById(R.id.iv_article_qrcode);
            if (qrcodeImage != null) {
                String newsLetterSubscribeUrl = FirebaseRemotrConfigHelper.getNewsLetterSubscribeUrl();
                // The QR code encodes the remote-config subscribe address with tracking query
                // parameters ending in the article slug, drawn at the dp_100 size in pixels; a
                // null bitmap leaves the image view unchanged.
                newsLetterSubscribeUrl = newsLetterSubscribeUrl+"/?utm_source=qrcode&utm_medium=screenshot&utm_campaign="+mArticle.getSlug();
                int dp_100 = UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_100);
                Bitmap bitmap = BitmapUtils.createQrCodeBitmap(newsLetterSubscribeUrl, dp_100);
                if (bitmap != null) {
                    qrcodeImage.setImageBitmap(bitmap);
                }
            }
            TextView tv_article_link = articleDocumentAdapter.getShotFooterContainer().findViewById(R.id.tv_article_link);
            if (tv_article_link != null) {
                tv_article_link.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            }
        }
    }

    /**
     * Removes the screenshot views added by addShotHeaderAndFooterChildView, returning both
     * containers to empty.
     */
    private void removeShotHeaderAndFooterChildView() {
        shotHeaderContainer.removeAllViews();
        if (articleDocumentAdapter.getShotFooterContainer() != null) {
            articleDocumentAdapter.getShotFooterContainer().removeAllViews();
        }
    }

    /**
     * Refills the title block and recomputes the header height the scroll listener uses; must run
     * after mArticle is set, since setArticleHead reads it without a null check.
     */
    private void setTitleLine() {
        setArticleHead();
        // dp2px scales by the screen density, e.g. 150 dp becomes 450 px at density 3, and the
        // author part adds 375 px more.
        mArticleHeaderContentHeight = UIExt.dp2px(DFContextPotion.currentApplication, DEFAULT_ARTICLE_HEADER_HEIGHT);
        if (mArticle != null && mArticle.hasAuthors()) {
            mArticleHeaderContentHeight += UIExt.dp2px(DFContextPotion.currentApplication, DEFAULT_ARTICLE_AUTHOR_HEIGHT);
        }
    }

    /**
     * Fills the title block views from mArticle. Empty text fields hide their rows, the "brunch"
     * and "editorial" styles change which rows show, channel labels and the author row get their
     * own click handling, and the block is made visible only at the end.
     */
    private void setArticleHead() {
        TextView tvHeadline = lly_collection.findViewById(R.id.tv_headline);
        LQRRecyclerView rvChannels = lly_collection.findViewById(R.id.rvChannels);
        TextView tvDate = lly_collection.findViewById(R.id.tv_date);
        TextView tvDeck = lly_collection.findViewById(R.id.tv_deck);
        View llyDeck = lly_collection.findViewById(R.id.lly_deck);
        TextView tvKick = lly_collection.findViewById(R.id.tv_kick);
        TextView tvByline = lly_collection.findViewById(R.id.tv_byline);
        TextView tvLead = lly_collection.findViewById(R.id.tv_lead);
        View llyLead = lly_collection.findViewById(R.id.lly_lead);
        View lineUnderHeadline = lly_collection.findViewById(R.id.line_under_headline);
        line_short = lly_collection.findViewById(R.id.line_short);
        ImageView ivDuanlun = lly_collection.findViewById(R.id.iv_duanlun);
        // A fresh adapter with an empty list replaces the previous one on each call; setData below
        // fills it.
        rvChannels.setAdapter(topChannelsAdapter = new LQRAdapterForRecyclerView<TopChannel>(mHostContext, new ArrayList<>(), R.layout.rv_item_article_top_channels) {
            @Override
            public void convert(LQRViewHolderForRecyclerView holder, TopChannel channel, int position) {
                holder.setText(R.id.tv_channels, channel.displayChannel.getName());
            }
        });
        View authorsLayout = lly_collection.findViewById(R.id.authors_layout);
        FoldImageViewLayout authorAvatarFoldLayout = lly_collection.findViewById(R.id.authorAvatarFoldLayout);
        TextView authorNameLabel = lly_collection.findViewById(R.id.authorNameLabel);
        authorFlagIcon = lly_collection.findViewById(R.id.authorFlagIcon);
        // The "brunch" style, compared in lower case, hides the headline, deck, kick, byline and
        // lead rows; line_short is decided again at the end of this method, so that later rule is
        // what holds for it.
        if (mArticle.getStyle() != null && StringUtils.isNotEmpty(mArticle.getStyle().getName())
                && StringUtils.equals(mArticle.getStyle().getName().toLowerCase(), "brunch")) {
            tvHeadline.setVisibility(View.GONE);
            lineUnderHeadline.setVisibility(View.GONE);
            llyDeck.setVisibility(View.GONE);
            tvKick.setVisibility(View.GONE);
            tvByline.setVisibility(View.GONE);
            line_short.setVisibility(View.GONE);
            llyLead.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(mArticle.getHeadline())) {
            tvHeadline.setText(mArticle.getHeadline());
        } else {
            tvHeadline.setText("");
        }
        CommonUtils.dynamicTextViewSize(tvHeadline, 13);
        // The date is parsed as UTC and shown with toDateCN; a parse failure is logged and leaves
        // the date empty rather than breaking the header.
        if (!StringUtils.isEmpty(mArticle.getDate())) {
            try {
                tvDate.setText(Date.parseForUTC(mArticle.getDate()).toDateCN());
            } catch (Exception e) {
                e.printStackTrace();
                tvDate.setText("");
            }
        } else {
            tvDate.setText("");
        }
        // Primary channels open MaterialMainActivity on that channel's UUID; secondary channels
        // open RelatedArticleListActivity with the channel and FLAG_ACTIVITY_NEW_TASK.
        topChannelsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(LQRViewHolder holder, ViewGroup parent, View itemView, int position) {
                TopChannel channel = topChannelsAdapter.getData().get(position);
                GAHelper.trackUserAction("TAP_CHANNEL_LABEL", channel.displayChannel.getSlug(), null, channel.displayChannel.getUuid());
                Intent intent = new Intent();
                if ("secondary".equals(channel.channelType)) {
                    intent.setClass(mHostContext, RelatedArticleListActivity.class);
                    intent.putExtra("channel", channel.displayChannel);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else if ("primary".equals(channel.channelType)) {
                    intent.setClass(mHostContext, MaterialMainActivity.class);
                    intent.putExtra("click_tag", "");
                    intent.putExtra("channelUuid", channel.displayChannel.getUuid());
                }
                mHostContext.startActivity(intent);
            }
        });
        List<TopChannel> topChannels = new ArrayList<>();
        findArticleDisplayChannel(topChannels, mArticle.getChannels());
        // Example: five matching channels show only the first three; an empty result hides the
        // list with INVISIBLE, so its space is kept.
        if (topChannels.size() > MAX_TOP_CHANNEL_COUNT) {
            topChannelsAdapter.setData(topChannels.subList(0, MAX_TOP_CHANNEL_COUNT));
        } else {
            topChannelsAdapter.setData(topChannels);
        }
        if (topChannelsAdapter.getData().isEmpty()) {
            rvChannels.setVisibility(View.INVISIBLE);
        } else {
            rvChannels.setVisibility(View.VISIBLE);
        }
        // The "editorial" style, compared case-sensitively here, shows the ivDuanlun image and
        // removes the channel list with GONE.
        if (mArticle.getStyle() != null && StringUtils.equals(mArticle.getStyle().getName(), "editorial")) {
            ivDuanlun.setVisibility(View.VISIBLE);
            rvChannels.setVisibility(View.GONE);
        }
        // The deck is trimmed for display and the raw value kept in deck; without a deck, the deck
        // row and the line under the headline are removed.
        if (!StringUtils.isEmpty(mArticle.getDeck())) {
            deck = mArticle.getDeck();
            tvDeck.setText(mArticle.getDeck().trim());
        } else {
            llyDeck.setVisibility(View.GONE);
            lineUnderHeadline.setVisibility(View.GONE);
        }
        CommonUtils.dynamicTextViewSize(tvDeck, 15);
        if (!StringUtils.isEmpty(mArticle.getKick())) {
            tvKick.setText(mArticle.getKick().trim());
        } else {
            tvKick.setVisibility(View.GONE);
        }
        CommonUtils.dynamicTextViewSize(tvKick, 15);
        // With no authors the author row is removed; one author gets a follow toggle and a profile
        // link, and two or more get a combined label and a popup.
        if (mArticle.getAuthors() != null && !mArticle.getAuthors().isEmpty()) {
            authorsLayout.setVisibility(View.VISIBLE);
            mArticleAuthors = mArticle.getAuthors();
            if (mArticle.getAuthors().size() > 1) {
                // The label is the first author's name, or an empty string when it is null,
                // followed by a suffix formatted with the author count, shown in the secondary
                // content colour at size 12.
                authorNameLabel.setText(new SpanUtils().append(StringUtils.getNonNullString(mArticleAuthors.get(0).getName()))
                        .append(String.format("  \u7b49%s\u4f4d\u4f5c\u8005", mArticle.getAuthors().size()))
                        .setForegroundColor(UIExt.colorById(DFContextPotion.currentApplication, R.color.secondary_content))
                        .setFontSize(12, true).create());
                List<String> avatars = new ArrayList<>();
                for (Author author : mArticle.getAuthors()) {
                    avatars.add(StringUtils.getNonNullString(author.getAvatar()));
                }
                authorAvatarFoldLayout.setImageInfoList(avatars);
                authorFlagIcon.setImageResource(R.drawable.ic_author_tracking_arrow_down);
                authorFlagIcon.setContentDescription(mHostContext.getString(R.string.fun_expand));
                // several authors: show them in a popup below the author row
                authorsLayout.setOnClickListener(v -> {
                    // Opening rotates the arrow 180 degrees and the popup's dismiss listener
                    // rotates it back to 0, with the content description following each state.
                    authorFlagIcon.animate().rotation(180f).start();
                    authorFlagIcon.setContentDescription(mHostContext.getString(R.string.fun_collapse));
                    int[] location = new int[2];
                    authorsLayout.getLocationOnScreen(location);
                    // The popup is placed at the row's screen x and its screen y plus
                    // authorLayoutHeight, so it starts just below the row; e.g. a row at y 600
                    // with height 150 puts it at y 750.
                    new ArticleAuthorsPopup(mHostContext, mArticleAuthors)
                            .setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM)
                            .setBackgroundColor(0)
                            .setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    authorFlagIcon.animate().rotation(0f).start();
                                    authorFlagIcon.setContentDescription(mHostContext.getString(R.string.fun_expand));
                                }
                            })
                            .showPopupWindow(location[0], location[1] + authorLayoutHeight);
                });
                // Replaces the dp_50 estimate with the real row height once the row is measured.
                ViewExt.afterMeasured(authorsLayout, view -> {
                    authorLayoutHeight = view.getMeasuredHeight();
                    return null;
                });
            } else {
                Author author = mArticleAuthors.get(0);
                List<String> avatars = new ArrayList<>();
                avatars.add(StringUtils.getNonNullString(author.getAvatar()));
                authorAvatarFoldLayout.setImageInfoList(avatars);
                authorNameLabel.setText(new SpanUtils().append(StringUtils.getNonNullString(author.getName())).append("   ")
                        .append(StringUtils.getNonNullString(author.getAuthor_type())).setFontSize(12, true).create());
                // Icon and description follow the author's followed flag;
                // onRefreshAuthorTrackingStateEvent calls the same method when a follow request
                // finishes.
                updateShownAuthorFollowState(author.isFollowed(), authorFlagIcon);
                if (mArticleAuthors.get(0).isFollowed()) {
                    authorFlagIcon.setContentDescription(mHostContext.getString(R.string.fun_cancel_tracking));
                } else {
                    authorFlagIcon.setContentDescription(mHostContext.getString(R.string.fun_add_tracking));
                }
                // The author is read from mArticleAuthors at tap time, so a followed flag changed
                // by onRefreshAuthorTrackingStateEvent decides whether the tap follows or
                // unfollows.
                authorFlagIcon.setOnClickListener(v -> {
                    Author firstAuthor = mArticleAuthors.get(0);
                    if (firstAuthor.isFollowed()) {
                        cancelTrackingAuthor(firstAuthor);
                    } else {
                        doTrackingAuthor(firstAuthor);
                    }
                });
                // The profile screen opens only when the author has a slug.
                authorsLayout.setOnClickListener(v -> {
                    Author firstAuthor = mArticleAuthors.get(0);
                    if (!TextUtils.isEmpty(firstAuthor.getSlug())) {
                        mHostContext.startActivity(new Intent(mHostContext, TrackingAuthorCardInfoActivity.class)
                                .putExtra("author_slug", firstAuthor.getSlug()).putExtra("author", firstAuthor));
                    }
                });
            }
        } else {
            authorsLayout.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(mArticle.getByline())) {
            tvByline.setText(mArticle.getByline());
        } else {
            tvByline.setVisibility(View.GONE);
        }
        CommonUtils.dynamicTextViewSize(tvByline, 14);
        if (!StringUtils.isEmpty(mArticle.getLead())) {
            CommonUtils.dynamicTextViewSize(tvLead, 4);
            // A newline is appended to the trimmed lead and the whole text carries a
            // CustomTypefaceSpan with the FontCache typeface from getTypefaceFontFZYaSong; the
            // text is set with mBufferType.
            SpannableString leadText = new SpannableString(mArticle.getLead().trim() + "\n");
            leadText.setSpan(new CustomTypefaceSpan(FontCache.getTypefaceFontFZYaSong()), 0, leadText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvLead.setText(leadText, mBufferType);
            tvLead.setLineSpacing(CommonUtils.dynamicLineSpacing(tvLead, 4), 1.0f);
        } else {
            llyLead.setVisibility(View.GONE);
        }
        CommonUtils.dynamicTextViewSize(tvLead, 15);
        // line_short shows when lead and byline are both present, or when there is a lead but
        // neither byline nor deck. Example: a lead and a deck without a byline hide it.
        if (!StringUtils.isEmpty(mArticle.getLead()) && !StringUtils.isEmpty(mArticle.getByline())) {
            line_short.setVisibility(View.VISIBLE);
        } else if (!StringUtils.isEmpty(mArticle.getLead()) && StringUtils.isEmpty(mArticle.getByline())
                && StringUtils.isEmpty(mArticle.getDeck())) {
            line_short.setVisibility(View.VISIBLE);
        } else {
            line_short.setVisibility(View.GONE);
        }
        // The block is shown, its width fixed to the screen width, and the header asked to lay out
        // again with the new content.
        lly_collection.setVisibility(View.VISIBLE);
        lly_collection.setLayoutParams(new LinearLayout.LayoutParams(UIExt.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        contentHeaderContainer.requestLayout();
    }

    /**
     * Shared by the single-author setup and the bus handler, so the follow icon and its
     * accessibility text are set together.
     */
    private void updateShownAuthorFollowState(boolean followed, ImageView flagIcon) {
        if (followed) {
            flagIcon.setImageResource(R.drawable.ic_author_tracking_focused);
            flagIcon.setContentDescription(mHostContext.getString(R.string.fun_cancel_tracking));
        } else {
            flagIcon.setImageResource(R.drawable.ic_author_tracking_unfocus);
            flagIcon.setContentDescription(mHostContext.getString(R.string.fun_add_tracking));
        }
    }

    /**
     * Follows an author. When LoginDialog.show returns true nothing is sent; an author without a
     * slug gets an error toast. The request body carries content_type "author" and the slug, and
     * success posts a home refresh event plus a RefreshAuthorTrackingStateEvent that
     * onRefreshAuthorTrackingStateEvent uses to flip the icon.
     */
    private void doTrackingAuthor(final Author author) {
        if (LoginDialog.show(mHostContext)) {
            return;
        }
        final String authorSlug = author.getSlug();
        if (TextUtils.isEmpty(authorSlug)) {
            ToastHelper.toastMessage(R.string.unknown_error);
            return;
        }
        GAHelper.trackUserAction("TAP_FOLLOW_AUTHOR_ARTICLE", authorSlug, null, author.getUuid());
        Map map = new HashMap<>();
        map.put("content_type", "author");
        map.put("slug", authorSlug);
        // Retried through RetryWithDelay(3, 1000), shows the global loading state on subscribe and
        // hides it in both outcomes; bound through RxLifecycleUtils until ON_DESTROY.
        APIClient.getInstance().getContentService()
                .issueAddFollowChannelOrAuthor(ApiDataHelper.generateRequestBody(map))
                .compose(RxUtils.networkRequest())
                .retryWhen(new RetryWithDelay(3, 1000))
                .doOnSubscribe(disposable -> UILoadingState.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<String>() {
                    @Override
                    public void dealError(FailureDTO failureDTO) {
                        UILoadingState.hideLoading();
                        super.dealError(failureDTO);
                    }

                    @Override
                    public void success(String s) {
                        UILoadingState.hideLoading();
                        ToastHelper.toastMessage(R.string.tracking_author_success);
                        BusProvider.getInstance().post(new TrackingEvent.RefreshTrackingHomeEvent());
                        BusProvider.getInstance().post(new BusEvent.RefreshAuthorTrackingStateEvent(authorSlug, true));
                    }
                });
    }

    /**
     * Unfollows with the same slug check as doTrackingAuthor but without the login prompt, then
     * posts the same two events with tracking false.
     */
    private void cancelTrackingAuthor(final Author author) {
        final String authorSlug = author.getSlug();
        if (TextUtils.isEmpty(authorSlug)) {
            ToastHelper.toastMessage(R.string.unknown_error);
            return;
        }
        GAHelper.trackUserAction("TAP_UNFOLLOW_AUTHOR_ARTICLE", authorSlug, null, author.getUuid());
        APIClient.getInstance().getContentService()
                .issueDeleteFollowChannelOrAuthor("author", authorSlug)
                .compose(RxUtils.networkRequest())
                .retryWhen(new RetryWithDelay(3, 1000))
                .doOnSubscribe(disposable -> UILoadingState.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<Result<String>>() {
                    @Override
                    public void dealError(FailureDTO failureDTO) {
                        UILoadingState.hideLoading();
                        super.dealError(failureDTO);
                    }

                    @Override
                    public void success(Result<String> result) {
                        // An HTTP or network error comes as a Result too.
                        if (result.isError() || !result.response().isSuccessful()) {
                            // dealError(null) hides the loading state and passes a null FailureDTO
                            // on to ApiObserver.dealError.
                            dealError(null);
                            return;
                        }
                        UILoadingState.hideLoading();
                        ToastHelper.toastMessage(R.string.already_cancel_tracking);
                        BusProvider.getInstance().post(new TrackingEvent.RefreshTrackingHomeEvent());
                        BusProvider.getInstance().post(new BusEvent.RefreshAuthorTrackingStateEvent(authorSlug, false));
                    }
                });
    }

    /**
     * Rebuilds the title block and passes the size name to the adapter; comment line spacing
     * becomes 1 for "small" and 3 for "medium" or "large", and any other name leaves the spacing
     * unchanged.
     */
    private void setFontSize(String fontSize) {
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


    /**
     * Forwards a deleted comment to the adapter once the view exists.
     */
    public void onArticleCommentDeleteEvent(BusEvent.ArticleCommentDeleteEvent articleCommentDeleteEvent) {
        if (articleDocumentAdapter != null) {
            articleDocumentAdapter.onArticleCommentDeleteEvent(articleCommentDeleteEvent);
        }
    }

    /**
     * Only a successful post triggers a reload; refreshArticleComments fetches the first page
     * again and replaces the shown comments.
     */
    @Subscribe
    public void onCommentChangeEvent(BusEvent.PostCommentEvent postCommentEvent) {
        if (postCommentEvent.isSuccess()) {
            if (articleDocumentAdapter != null) {
                refreshArticleComments();
            }
        }
    }

    /**
     * Requests the commentPage / commentPageSize page for the current article, without the retry
     * getFirstPageComment uses; does nothing before an article is known.
     */
    public void refreshArticleComments() {
        if (mArticle == null) {
            return;
        }
        CommentModule.getComments(mArticle.getUuid(), commentPage, commentPageSize)
                .as(RxLifecycleUtils.<CommentDTO>bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<CommentDTO>() {
                    @Override
                    public void success(CommentDTO commentDTO) {
                        handleFetchArticleCommentData(commentDTO);
                    }
                });
    }

    /**
     * Told by the scroll listener when the reader scrolls down by more than the touch slop in one
     * step.
     */
    private ArticleContentTopBarChangeListener articleContentTopBarChangeListener;

    public void setArticleContentTopBarChangeListener(ArticleContentTopBarChangeListener listener) {
        this.articleContentTopBarChangeListener = listener;
    }

    public void setArticleFavouriteCallBack(ArticleFavouriteCallBack mArticleFavouriteCallBack) {
        this.mArticleFavouriteCallBack = mArticleFavouriteCallBack;
    }

    public void setArticleLoadCallback(ArticleLoadCallback mArticleLoadCallback) {
        this.mArticleLoadCallback = mArticleLoadCallback;
    }


    @Override
    public void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Retry reloads through the same cache-aware path as the first load; the scroll listener
     * drives scroll tracking, the inviter banner, comments and the top bar; the load listener ties
     * adapter rendering back to this fragment.
     */
    @Override
    public void initListener() {

        retryView.configure(null, R.string.common_loading_error, R.string.click_to_reload, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadArticleContentData(false);
            }
        });
        lqrArticleContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // an off-screen view used to accumulate the total vertical scroll offset
                if (emptyScrollerView == null) {
                    emptyScrollerView = new View(mHostContext);
                }
                // Example: with a 450 px header, a running total of 500 records 500, and scrolling
                // back to 300 leaves the last recorded 500 in place.
                emptyScrollerView.scrollBy(0, dy);

                if (emptyScrollerView.getScrollY() > mArticleHeaderContentHeight) {
                    mCurrentScrollYHeight = emptyScrollerView.getScrollY();

                }
                // The footer and tag views are found by searching the last visible item for their
                // view ids, so each flag is true only while that item is on screen.
                int lastVisibleItemPosition = offsetLLM.findLastVisibleItemPosition();
                View lastVisibleItemView = offsetLLM.findViewByPosition(lastVisibleItemPosition);
                boolean reachBottomFooterMarker = lastVisibleItemView != null && lastVisibleItemView.findViewById(R.id.article_footer_marker) != null;
                boolean reachTagBottom = lastVisibleItemView != null && lastVisibleItemView.findViewById(R.id.dv_article_tag_root) != null;

                // Checked only after onRenderComplete; reaching the footer shows the bottom
                // inviter banner and reaching the tags hides it, and in between its state is left
                // alone.
                if (renderComplete && canShowShareTipsForInviter() && AppContext.showBottomBannerForInviter()) {
                    if (reachBottomFooterMarker) {
                        showShareTipsForInviter();
                    } else if (reachTagBottom) {
                        hideShareTipsForInviter();
                    }
                }
                // The first comment page loads the first time the footer marker is seen after
                // rendering; canLoadComments is cleared before the request so further scroll
                // events do not repeat it.
                if (renderComplete && mArticle != null && reachBottomFooterMarker) {
                    if (canLoadComments) {
                        canLoadComments = false;
                        getFirstPageComment(mArticle.getUuid());
                    }
                }
                // Example: with a slop of 24 px, dy 30 calls showPayForSupport, while dy -30 or dy
                // 10 does not.
                if (articleContentTopBarChangeListener != null) {
                    if (Math.abs(dy) > mPagingTouchSlop) {
                        if (dy > 0) {
                            articleContentTopBarChangeListener.showPayForSupport();
                        }
                    }
                }

            }
        });
        articleDocumentAdapter.setOnDocumentLoadListener(documentLoadListener);
    }

    /**
     * Set by onRenderComplete and not reset in this class; it gates the scroll listener's banner
     * and comment logic.
     */
    private boolean renderComplete = false;
    /**
     * Discount text from remote config, filled into the invitation strings; empty until initView
     * reads it.
     */
    private String inviteDiscount = "";

    /**
     * Adapter callbacks: a load error shows the retry view, and completion reveals the list and
     * restores the reading position.
     */
    private DocumentLoadListener documentLoadListener = new DocumentLoadListener() {
        @Override
        public void onLoadStart() {

        }

        @Override
        public void onLoadError() {
            showRetry();
        }

        @Override
        public void onRenderHtmlContentComplete() {

        }

        // Order: show the list, jump to the top, move to the saved position when it is above 0,
        // and only then mark rendering complete. handleFetchArticleData also calls this directly
        // when there is no HTML.
        @Override
        public void onRenderComplete() {
            showContent();
            moveToTop();
            if (mArticle != null) {
                int lastPosition = Config.getInt(mArticle.getUuid());
                if (lastPosition > 0) {
                    lqrArticleContent.moveToPosition(lastPosition);
                }
            }
            renderComplete = true;
        }
    };

    /**
     * Reveals the list and hides retry, loading bar and skeleton; relies on skeletonScreen having
     * been assigned in initView.
     */
    private void showContent() {
        lqrArticleContent.setVisibility(View.VISIBLE);
        retryView.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        skeletonHolderView.setVisibility(View.GONE);
        skeletonScreen.hide();
    }

    /**
     * Keeps the list visible underneath the skeleton and loading bar.
     */
    private void showLoading() {
        lqrArticleContent.setVisibility(View.VISIBLE);
        skeletonScreen.show();
        skeletonHolderView.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.VISIBLE);
        retryView.setVisibility(View.GONE);
    }

    /**
     * Hides the skeleton's holder view rather than calling skeletonScreen.hide.
     */
    private void showRetry() {
        retryView.setVisibility(View.VISIBLE);
        lqrArticleContent.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        skeletonHolderView.setVisibility(View.GONE);
    }

    /**
     * Clears the adapter and scrolls to the top, then picks a source. With an invite token or
     * force, passed-in HTML is rendered directly and otherwise the network is used with loading
     * shown. Without them, passed-in HTML is rendered, else the cache is tried: a cached copy
     * renders at once and is refreshed from the network without the loading view, and a miss shows
     * loading and fetches. No article and a blank UUID load nothing.
     */
    public void loadArticleContentData(boolean force) {
        articleDocumentAdapter.clearData();
        moveToTop();
        if (!TextUtils.isEmpty(inviteToken) || force) {
            if (mArticle != null) {
                mArticleUUID = mArticle.getUuid();
                if (mArticle.getHtml() != null && !TextUtils.isEmpty(mArticle.getHtml().getContent())) {
                    handleFetchArticleData(mArticle);
                } else {
                    syncArticleInfoWithUUID(mArticleUUID, true, true, false);
                }
            } else if (!TextUtils.isEmpty(mArticleUUID)) {
                syncArticleInfoWithUUID(mArticleUUID, true, true, false);
            }
        } else {
            if (mArticle != null) {
                mArticleUUID = mArticle.getUuid();
                if (mArticle.getHtml() != null && !TextUtils.isEmpty(mArticle.getHtml().getContent())) {
                    handleFetchArticleData(mArticle);
                } else {
                    AppArticleCacheHelper.getInstance().restoreArticleCacheIfExist(mArticleUUID, article -> {
                        if (article != null) {
                            handleFetchArticleData(article);
                            // The refresh still renders the fetched article, so the page is built
                            // twice: first from the cache, then from the network copy.
                            syncArticleInfoWithUUID(mArticleUUID, false, true, true);
                        } else {
                            syncArticleInfoWithUUID(mArticleUUID, true, true, true);
                        }
                        return null;
                    });
                }
            } else if (!TextUtils.isEmpty(mArticleUUID)) {
                AppArticleCacheHelper.getInstance().restoreArticleCacheIfExist(mArticleUUID, article -> {
                    if (article != null) {
                        handleFetchArticleData(article);
                        syncArticleInfoWithUUID(mArticleUUID, false, true, true);
                    } else {
                        syncArticleInfoWithUUID(mArticleUUID, true, true, true);
                    }
                    return null;
                });
            }
        }
    }

    /**
     * showLoading shows the skeleton when the request is subscribed; userNetworkData decides
     * whether a failure shows the retry view and whether a result is rendered through
     * handleFetchArticleData. The invite token is sent with the request.
     */
    private void syncArticleInfoWithUUID(String uuid, final boolean showLoading, final boolean userNetworkData, boolean saveLocal) {
        ArticleModule.getArticleByUuid(uuid, inviteToken)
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
                .as(RxLifecycleUtils.<Article>bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<Article>(true) {
                    @Override
                    public void dealError(FailureDTO failureDTO) {
                        super.dealError(failureDTO);
                        if (userNetworkData) {
                            showRetry();
                        }
                    }

                    @Override
                    public void success(Article article) {
                        if (userNetworkData) {
                            handleFetchArticleData(article);
                        }
                    }
                });
    }

    /**
     * Same page as refreshArticleComments but retried through RetryWithDelay(1, 1000); failure
     * resets canLoadComments so a later scroll to the footer can try again.
     */
    private void getFirstPageComment(String uuid) {
        CommentModule.getComments(uuid, commentPage, commentPageSize)
                .retryWhen(new RetryWithDelay(1, 1000))
                .as(RxLifecycleUtils.<CommentDTO>bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<CommentDTO>(false) {
                    @Override
                    public void dealError(FailureDTO failureDTO) {
                        super.dealError(failureDTO);
                        canLoadComments = true;
                    }

                    @Override
                    public void success(CommentDTO commentDTO) {
                        canLoadComments = false;
                        handleFetchArticleCommentData(commentDTO);
                    }
                });
    }

    /**
     * Hands the page results and the total comment count to the adapter.
     */
    private void handleFetchArticleCommentData(CommentDTO dto) {
        articleDocumentAdapter.setCommentList(dto.getResults(), dto.getCount());
    }

    /**
     * Both comment requests ask for page 1 with 5 items.
     */
    private static final int commentPage = 1;
    private static final int commentPageSize = 5;


    /**
     * Applies a loaded article. The host is told first, then mArticle is replaced and the header
     * rebuilt, then favourite state, theme, tags, secondary channels, invitation banners and ads
     * are set; the HTML is parsed on the computation scheduler and handed to the adapter, whose
     * documentLoadListener finishes the render. It can run twice for one page when a cached copy
     * is followed by the network copy.
     */
    private void handleFetchArticleData(final Article article) {
        if (mArticleLoadCallback != null) {
            mArticleLoadCallback.onArticleLoad(article);
        }
        this.mArticle = article;
        setTitleLine();

        // Reserves bottom space in the adapter only when the inviter banner can appear.
        articleDocumentAdapter.setShowBottomSpace(canShowShareTipsForInviter());
        if (mArticleFavouriteCallBack != null) {
            if (article.isFavorite()) {
                mArticleFavouriteCallBack.updateFavouriteStatus(true, mArticlePosition);
            } else {
                mArticleFavouriteCallBack.updateFavouriteStatus(false, mArticlePosition);
            }
        }
        // The style name is lower-cased for the adapter theme; without a style the adapter keeps
        // its current theme.
        if (article.getStyle() != null && StringUtils.isNotEmpty(article.getStyle().getName())) {
            articleDocumentAdapter.setTheme(article.getStyle().getName().toLowerCase());
        }

        try {
            // Tags and tag_slugs are parallel lists paired by index, e.g. tags ["a", "b"] with
            // slugs ["x", "y"] give entities (a, x) and (b, y). If the slugs are fewer, get
            // throws, the error is logged and no tags are set.
            if (mArticle.getTags() != null && mArticle.getTags().size() > 0) {
                List<TagEntity> articleTags = new ArrayList<>();
                for (int i = 0; i < mArticle.getTags().size(); i++) {
                    String tagName = mArticle.getTags().get(i);
                    String tagSlug = mArticle.getTag_slugs().get(i);
                    TagEntity tagEntity = new TagEntity("", tagName, tagSlug);
                    articleTags.add(tagEntity);
                }
                articleDocumentAdapter.setArticleTags(articleTags);
            }
        } catch (Exception e) {
            AppLogger.error(e, "");
        }

        try {
            // Keeps secondary, non-homepage channels; the shared list is replaced only when at
            // least one is found, so an article without any leaves the previous list in place.
            if (mArticle.getChannels() != null && mArticle.getChannels().size() > 0) {
                List<Channels> secondaryChannels = new ArrayList<>();
                for (Channels subChannel : mArticle.getChannels()) {
                    if (subChannel.isHomepage()) {
                        continue;
                    }
                    if ("secondary".equals(subChannel.getType())) {
                        secondaryChannels.add(subChannel);
                    }
                }
                if (!secondaryChannels.isEmpty()) {
                    mArticleChannels.clear();
                    mArticleChannels.addAll(secondaryChannels);
                    articleDocumentAdapter.setArticleChannels(mArticleChannels);
                }
            }
        } catch (Exception e) {
            AppLogger.error(e, "");
        }

        // The inviter top banner takes precedence; otherwise, with an invite token, the reader
        // banner shows for a full free or an expired free invitation and is removed for any other
        // article.
        if (canShowShareTipsForInviter() && AppContext.showTopShareBannerForInviter()) {
            showTopHeaderTipsForInviter();
        } else if (!TextUtils.isEmpty(inviteToken)) {
            if (mArticle != null) {
                if (mArticle.isShowInviteFullFreeArticle()) {
                    showShareTipsForReader();
                    readerTvTitle.setText(R.string.invite_full_free_title);
                    readerTv2.setText(getString(R.string.invite_full_free_desc, inviteDiscount));
                } else if (mArticle.isShowInviteExpiredFreeArticle()) {
                    showShareTipsForReader();
                    readerTvTitle.setText(R.string.invite_expired_free_title);
                    // LinkMovementMethod lets the ClickableSpan below receive taps; both spans
                    // cover the fixed character range 5 to 11 of the localised string, and tapping
                    // it opens WebBrowserActivity inside this app's package.
                    readerTv2.setMovementMethod(LinkMovementMethod.getInstance());
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getString(R.string.invite_expired_free_desc));
                    spannableStringBuilder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent();
                            intent.setClass(widget.getContext(), WebBrowserActivity.class);
                            intent.setPackage(widget.getContext().getPackageName());
                            intent.putExtra("url", "https://news.example/archive");
                            widget.getContext().startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                        }
                    }, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(UIExt.colorById(DFContextPotion.currentApplication, R.color.article_invite_style_blue_dark)), 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    readerTv2.setText(spannableStringBuilder);
                } else {
                    subscribeForReader.setVisibility(View.GONE);
                }
            } else {
                subscribeForReader.setVisibility(View.GONE);
            }
        }

        // Ad-free articles hide the top banner; others show it only when the banner preference is
        // on, and the adapter hides its own ads by the same flag.
        if (mArticle.isAd_free()) {
            hideTopAdsView();
        } else {
            if (AppPreference.isTopBannerEnabled()) {
                showTopAdsBannerView(AppPreference.getAppAdsConfig());
            }
        }
        articleDocumentAdapter.setCmdsHideAds(mArticle.isAd_free());
        articleDocumentAdapter.setDisplayChannel(contextChannel);
        //article content
        moveToTop();
        // Only Jsoup parsing runs on the computation scheduler; the document comes back on the
        // main thread for the adapter. onErrorResumeNext passes any error on unchanged, so a parse
        // failure reaches dealError and shows the retry view.
        if (mArticle.getHtml() != null && !TextUtils.isEmpty(mArticle.getHtml().getContent())) {
            Observable.just(1).map(new Function<Integer, Document>() {
                @Override
                public Document apply(Integer integer) throws Exception {
                    return Jsoup.parse(article.getHtml().getContent());
                }
            }).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Document>>() {
                        @Override
                        public ObservableSource<? extends Document> apply(Throwable throwable) throws Exception {
                            return Observable.error(throwable);
                        }
                    })
                    .as(RxLifecycleUtils.<Document>bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                    .subscribe(new ApiObserver<Document>() {
                        @Override
                        public void dealError(FailureDTO failureDTO) {
                            super.dealError(failureDTO);
                            showRetry();
                        }

                        @Override
                        public void success(Document document) {
                            articleDocumentAdapter.setArticle(article).parseHtmlDocument(document);
                            // This article is the same object as mArticle, so clearing its HTML
                            // here is what sends later reloads to the cache or network.
                            article.setHtml(null);
                        }
                    });
        } else {
            // With no HTML to parse, rendering is completed at once so the list is shown.
            documentLoadListener.onRenderComplete();
        }

    }

    /**
     * True when the last laid-out child's bottom is at or above the list's bottom minus its bottom
     * padding. Example: bottom 1800 and padding 100 give 1700; a child ending at 1650 returns
     * true, one at 1750 false. No laid-out child returns false.
     */
    private boolean isScrollBottom(RecyclerView rv) {
        View lastVisibleItemView = offsetLLM.getChildAt(offsetLLM.getChildCount() - 1);
        if (lastVisibleItemView != null) {
            int top = lastVisibleItemView.getBottom();
            int rvBottom = rv.getBottom();
            int paddingBottom = rv.getPaddingBottom();
            int rvBottomIgnorePadding = rvBottom - paddingBottom;
            AppLogger.debug("lastChildBottom ->" + top + ",  rvBottom ->" + rvBottomIgnorePadding + "");
            if (top <= rvBottomIgnorePadding) {
                return true;
            }

        }
        return false;
    }



    /**
     * True only with an invite token and a loaded article flagged as a full free or an expired
     * free invitation.
     */
    private boolean canShowShareTipsForReader() {
        if (!TextUtils.isEmpty(inviteToken) && mArticle != null) {
            if (mArticle.isShowInviteFullFreeArticle()) {
                return true;
            } else if (mArticle.isShowInviteExpiredFreeArticle()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The reader case wins: when reader tips can show, inviter tips cannot. Otherwise it needs a
     * paid-mode article and the user type P, B or IP.
     */
    private boolean canShowShareTipsForInviter() {
        if (canShowShareTipsForReader()) {
            return false;
        }
        return mArticle != null && mArticle.isPaid_mode() &&
                (AppContext.getInstance().getUserType().equals("P") ||
                        AppContext.getInstance().getUserType().equals("B") ||
                        AppContext.getInstance().getUserType().equals("IP"));
    }

    /**
     * Logs the tap and opens the offer page with the inviting user's id through
     * CommonUtils.filterOpenHttpUrlIntent; any exception, a null mArticle included, is swallowed.
     */
    private void openFreeSubscribeWebsite() {
        GAHelper.trackUserAction("TAP_SUBSCRIBE_ARTICLE_BANNER", mArticle == null ? null : mArticle.getSlug(), null, mArticle == null ? null : mArticle.getUuid());
        try {
            mHostContext.startActivity(CommonUtils.filterOpenHttpUrlIntent(mHostContext,
                    Uri.parse("https://news.example/subscription/offers/?user_id=" + mArticle.getInvite_user())));
        } catch (Exception ignored) {

        }
    }

    /**
     * Empties the inviter top banner holder; used while a screenshot is taken.
     */
    private void hideTopShareViewForInviter() {
        if (topShareHeaderForInviter != null) {
            topShareHeaderForInviter.removeAllViews();
        }
    }

    /**
     * Inflates a new banner and appends it on each call, worded and coloured like the bottom
     * inviter banner. Its close button calls AppContext.setShowTopShareBannerForInviter(false),
     * the setting handleFetchArticleData and afterTakeCapture check before adding it, and clears
     * the holder.
     */
    private void showTopHeaderTipsForInviter() {
        if (mLayoutInflater == null || topShareHeaderForInviter == null) {
            return;
        }
        View view = mLayoutInflater.inflate(R.layout.article_layout_invite_share_header, null);
        View childView = view.findViewById(R.id.childView);
        ImageView ivInviteGiftIcon = view.findViewById(R.id.ivInviteGiftIcon);
        TextView tvInviteTipsTitle = view.findViewById(R.id.tvInviteTipsTitle);
        TextDrawableView tvInviteTips1 = view.findViewById(R.id.tvInviteTips1);
        TextDrawableView tvInviteTips2 = view.findViewById(R.id.tvInviteTips2);
        ImageView ivClose = view.findViewById(R.id.ivClose);
        tvInviteTips2.setText(getString(R.string.dialog_free_invite_desc, inviteDiscount));
        if (AppContext.getInstance().getUserType().equals("IP")) {
            tvInviteTips1.setText(R.string.dialog_free_invite_subtitle_for_plus);
        } else if (AppContext.getInstance().getUserType().equals("P")) {
            tvInviteTips1.setText(R.string.dialog_free_invite_subtitle_for_premium);
        } else if (AppContext.getInstance().getUserType().equals("B")) {
            tvInviteTips1.setText(R.string.dialog_free_invite_subtitle_for_basic);
        }
        ivClose.setOnClickListener(v -> {
            AppContext.setShowTopShareBannerForInviter(false);
            if (topShareHeaderForInviter != null) {
                topShareHeaderForInviter.removeAllViews();
            }
        });

        long inviteStyle = FirebaseRemotrConfigHelper.getArticleInviteStyle();

        if (inviteStyle == 0) {
            ivClose.setImageResource(R.drawable.ic_article_invite_blue_close);
            childView.setBackgroundResource(R.drawable.bg_article_invite_blue_bg_4);
            ivInviteGiftIcon.setImageResource(R.drawable.ic_article_share_gift_blue);
            tvInviteTips1.setLeftDrawable(R.drawable.bg_article_invite_blue_dot);
            tvInviteTips2.setLeftDrawable(R.drawable.bg_article_invite_blue_dot);
        } else if (inviteStyle == 1) {
            ivClose.setImageResource(R.drawable.ic_article_invite_gold_close);
            childView.setBackgroundResource(R.drawable.bg_article_invite_gold_bg_4);
            ivInviteGiftIcon.setImageResource(R.drawable.ic_article_share_gift_gold);
            tvInviteTips1.setLeftDrawable(R.drawable.bg_article_invite_gold_dot);
            tvInviteTips2.setLeftDrawable(R.drawable.bg_article_invite_gold_dot);
        }
        topShareHeaderForInviter.addView(view);
    }

    /**
     * Hides the top banner without touching its click handlers; showTopAdsBannerView makes it
     * visible again.
     */
    private void hideTopAdsView() {
        if (topAdsBannerContainer == null) return;
        topAdsBannerContainer.setVisibility(View.GONE);
    }

    /**
     * Binds the top banner to the ad config: close hides it, a tap opens the config URL through
     * ApiDataHelper.handleAppDeepLinkUrl, and the image loads with Glide behind a placeholder.
     * Each call logs a display event, including the call from afterTakeCapture; any exception
     * hides the banner.
     */
    private void showTopAdsBannerView(final AppAdsConfig appAdsConfig) {
        if (topAdsBannerContainer == null) {
            return;
        }
        if (mHostContext == null) {
            return;
        }
        try {
            ImageView ivTopBannerClose = topAdsBannerContainer.findViewById(R.id.iv_top_banner_close);
            ivTopBannerClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    topAdsBannerContainer.setVisibility(View.GONE);
                    GAHelper.trackUserAction("TAP_CLOSE_TOP_BANNER_AD", appAdsConfig.getUrl(), null, null);
                }
            });
            ImageView ivTopBanner = topAdsBannerContainer.findViewById(R.id.iv_top_banner);
            Glide.with(this).load(appAdsConfig.getTop_banner())
                    .placeholder(R.drawable.com_image_rect_loading)
                    .into(ivTopBanner);
            GAHelper.trackAdvertisementAction("DISPLAY_TOP_BANNER", appAdsConfig.getUrl(), null, null);
            ivTopBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GAHelper.trackUserAction("TAP_TOP_BANNER_AD", appAdsConfig.getUrl(), null, null);
                    ApiDataHelper.handleAppDeepLinkUrl(getContext(), appAdsConfig.getUrl(), true);
                }
            });
            topAdsBannerContainer.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            topAdsBannerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Invite token from the arguments, null when absent. When non-empty it makes loads skip the
     * cache and enables the reader banners.
     */
    private String inviteToken;

    /**
     * Fades in over 800 ms and sets VISIBLE when the animation starts, then asks
     * ArticleContentActivity to check hiding its live bar; any failure of that call, a different
     * host included, is ignored.
     */
    private void showShareTipsForInviter() {
        if (shownInviterTips) {
            return;
        }
        shownInviterTips = true;
        subscribeForInviter.animate()
                .alpha(1f)
                .setDuration(800)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        subscribeForInviter.setVisibility(View.VISIBLE);
                    }
                }).start();
        try {
            ((ArticleContentActivity) getActivity()).checkCanHideBreakingNewLiveBar();
        } catch (Exception ignored) {

        }
    }

    /**
     * Fades out over 300 ms and sets GONE at the end, removing the banner from layout, then asks
     * the host to check showing its live bar.
     */
    private void hideShareTipsForInviter() {
        if (!shownInviterTips) {
            return;
        }
        shownInviterTips = false;
        subscribeForInviter.animate()
                .alpha(0f)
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
            ((ArticleContentActivity)getActivity()).checkCanShowBreakingNewLiveBar();
        } catch (Exception ignored) {

        }
    }

    /**
     * Unlike the inviter banner there is no flag here, so each call restarts the fade-in.
     */
    private void showShareTipsForReader() {
        subscribeForReader.animate()
                .alpha(1f)
                .setDuration(800)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        subscribeForReader.setVisibility(View.VISIBLE);
                    }
                }).start();
    }

    /**
     * Fade-out counterpart of showShareTipsForReader, ending in GONE.
     */
    private void hideShareTipsForReader() {
        subscribeForReader.animate()
                .alpha(0f)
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

    /**
     * Updates the first author whose slug matches the event, changing the shared Author object the
     * tap handlers read. The icon is redrawn only for a single-author article, because with
     * several authors the icon is the expand arrow.
     */
    @Subscribe
    public void onRefreshAuthorTrackingStateEvent(BusEvent.RefreshAuthorTrackingStateEvent event) {
        if (mArticleAuthors == null) return;
        if (authorFlagIcon == null) return;
        boolean tracking = event.tracking;
        boolean found = false;
        for (Author author : mArticleAuthors) {
            if (event.author_slug.equals(author.getSlug())) {
                author.setFollowed(tracking);
                found = true;
                break;
            }
        }
        if (found && mArticleAuthors.size() == 1) {
            Author author0 = mArticleAuthors.get(0);
            boolean followed = author0.isFollowed();
            updateShownAuthorFollowState(followed, authorFlagIcon);
        }
    }

    /**
     * Marks the first matching channel and asks the adapter to refresh its channel follow states;
     * events for other channels change nothing.
     */
    @Subscribe
    public void onRefreshChannelTrackingStateEvent(BusEvent.RefreshChannelTrackingStateEvent event) {
        if (mArticleChannels.isEmpty()) return;
        boolean tracking = event.tracking;
        boolean found = false;
        for (Channels channels : mArticleChannels) {
            if (event.channel_slug.equals(channels.getSlug())) {
                channels.setFollowed(tracking);
                found = true;
                break;
            }
        }
        if (found) {
            articleDocumentAdapter.updateRelatedChannelsTrackingState(mArticleChannels);
        }
    }

    /**
     * Reports the screen as "article/" plus slug, with the headline and "article/" plus UUID;
     * nothing is reported before the article is known.
     */
    @Override
    protected void trackingScreen() {
        if (mArticle != null) {
            GAHelper.trackScreen("article/" + mArticle.getSlug(), mArticle.getHeadline(), "article/" + mArticle.getUuid());
        }
    }

    /**
     * Empty messages are ignored; the message is the size name that setFontSize maps to line
     * spacing.
     */
    @Subscribe
    public void onFontSizeChangeEvent(BusEvent.FontSizeChange fontSizeChange) {
        if (StringUtils.isNotEmpty(fontSizeChange.getMsg())) {
            setFontSize(fontSizeChange.getMsg());
        }
    }

    /**
     * Saves a screenshot of the article list. A performance trace and a cancellable progress
     * dialog start, previousTakeCapture swaps in the screenshot views, and after a one second
     * delay the list is drawn to a bitmap and compressed by Luban into the image path;
     * afterTakeCapture restores the views in both outcomes.
     */
    public void takeScreenCapture() {
        final Trace myTrace = FirebasePerformance.getInstance().newTrace("screen_shot");
        myTrace.start();
        final ProgressDialog loadingDialog = ProgressDialog.show(mHostContext,
                getResources().getString(R.string.screen_shot_waiting_dialog_title),
                getResources().getString(R.string.screen_shot_waiting_dialog_message),
                true);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        previousTakeCapture();

        // The capture waits one second after previousTakeCapture has changed the views.
        Observable.timer(1, TimeUnit.SECONDS).compose(RxUtils.newThreadRequest())
                .flatMap(new Function<Long, ObservableSource<Bitmap>>() {
                    @Override
                    public ObservableSource<Bitmap> apply(Long aLong) throws Exception {
                        // A null bitmap is turned into an error so the failure branch restores the
                        // views and reports.
                        Bitmap bitmap = ScreenShotUtils.takeArticleScreenShotUIThread(lqrArticleContent);
                        if (bitmap != null) {
                            return Observable.just(bitmap);
                        } else {
                            return Observable.error(new RuntimeException("bitmap is null"));
                        }
                    }
                })
                .flatMap(new Function<Bitmap, ObservableSource<? extends File>>() {
                    @Override
                    public ObservableSource<? extends File> apply(Bitmap bitmap) throws Exception {

                        // The file name carries the current time in milliseconds, so each capture
                        // writes a new file.
                        return Luban.get(DFContextPotion.currentApplication, Config.getImagePath()).putGear(5).setFilename("news_" + System.currentTimeMillis() + ".png").load(bitmap).asObservable(Schedulers.io());
                    }
                }).compose(RxUtils.<File>newThreadRequest())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        loadingDialog.show();

                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.<File>bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<File>() {
                    // Failure path: counts the error on the trace, restores the views, closes the
                    // progress dialog and shows the failure toast.
                    @Override
                    public void dealError(FailureDTO failureDTO) {
                        super.dealError(failureDTO);
                        myTrace.incrementMetric("screen_shot_error", 1);
                        afterTakeCapture();
                        loadingDialog.dismiss();
                        showSuccessOrFailDialog(false);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        myTrace.stop();
                    }

                    // Success path: counts the success, closes the dialog, restores the views,
                    // hands the file to the media scanner so it appears in the gallery, and shows
                    // the result dialog.
                    @Override
                    public void success(File file) {
                        myTrace.incrementMetric("screen_shot_success", 1);
                        loadingDialog.dismiss();
                        afterTakeCapture();
                        FileUtils.notifyMediaScanner(DFContextPotion.currentApplication, file.getAbsolutePath());
                        showSuccessOrFailDialog(true);
                    }
                });
    }

    // emits the dialog once and dismisses it when the subscription is disposed
    private static Observable<BaseDialog> dialogToObservable(final BaseDialog alertDialog) {
        return Observable.create(new ObservableOnSubscribe<BaseDialog>() {
            @Override
            public void subscribe(ObservableEmitter<BaseDialog> emitter) throws Exception {
                emitter.onNext(alertDialog);
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        alertDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * A success with a context shows LoadResultDialog and dismisses it after two seconds; a
     * success without a context falls back to a toast; a failure shows a toast.
     */
    private void showSuccessOrFailDialog(boolean success) {
        if (success) {
            if (mHostContext != null) {
                final LoadResultDialog loadResultDialog = LoadResultDialog.newInstance(mHostContext,
                        getResources().getString(R.string.save_picture_success), true);
                // show the result dialog and dismiss it after two seconds
                dialogToObservable(loadResultDialog).delay(2, TimeUnit.SECONDS)
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                loadResultDialog.show();
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(RxLifecycleUtils.<BaseDialog>bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                        .subscribe(Dialog::dismiss);
            } else {
                ToastHelper.toastMessage(getString(R.string.picture_has_been_saved_to_gallery));
            }
        } else {
            ToastHelper.toastMessage(R.string.save_picture_failed);
        }
    }

    /**
     * Undoes previousTakeCapture: removes the screenshot views, rebinds the top banner, re-adds
     * the inviter top banner when allowed, and shows the adapter's ads and comments.
     */
    public void afterTakeCapture() {
        removeShotHeaderAndFooterChildView();
        if (topAdsBannerContainer != null) {
            showTopAdsBannerView(AppPreference.getAppAdsConfig());
        }
        if (canShowShareTipsForInviter() && AppContext.showTopShareBannerForInviter()) {
            showTopHeaderTipsForInviter();
        }
        articleDocumentAdapter.showAds();
        articleDocumentAdapter.showCommentView();
    }

    /**
     * Prepares the list for a screenshot: adds the screenshot header, footer and QR code, hides
     * the top banner and the inviter top banner, and hides the adapter's ads and comments. Must be
     * followed by afterTakeCapture.
     */
    public void previousTakeCapture() {
        insertOrShowShotHeaderAndFooter();
        if (topAdsBannerContainer != null) {
            hideTopAdsView();
        }
        if (canShowShareTipsForInviter() && AppContext.showTopShareBannerForInviter()) {
            hideTopShareViewForInviter();
        }
        articleDocumentAdapter.hideAds();
        articleDocumentAdapter.hideCommentView();

    }

    /**
     * Moves the list to adapter position 0, the screenshot header; does nothing before initView
     * has found the list.
     */
    public void moveToTop() {
        if (lqrArticleContent != null) {
            lqrArticleContent.moveToPosition(0);
        }
    }


    /**
     * Implemented by the host; handleFetchArticleData calls it before applying each loaded
     * article, so a cached copy followed by the network copy reports twice.
     */
    public interface ArticleLoadCallback {
        void onArticleLoad(Article article);
    }
}
