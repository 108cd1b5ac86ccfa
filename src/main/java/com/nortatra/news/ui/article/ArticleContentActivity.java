/*
 * Shows articles in a swiping pager under a collapsing toolbar with back, text-setting, favourite
 * and share or invite buttons, plus a fading breaking-news bar and interstitial ads.
 * parseTransferData picks the source: an article parcel from the intent, an articleUuid to fetch,
 * or a deep-link URI whose first path segment is fetched as a slug. Each path fills
 * mRelatedArticleData, notifies ArticlePageAdapter and positions the pager. initView creates the
 * views and adapter the other init steps use, so it must run first, and initListener's
 * loadingAndRetryManager must exist before any fetch result arrives. Swiping past the last page
 * appends the channel's next page, and newly created pages count toward the next interstitial.
 */
package com.nortatra.news.ui.article;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.android.arch.context.DFContextPotion;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.android.commonsdk.util.AppLanguageHelper;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.android.commonsdk.widget.ReboundViewPager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import com.nortatra.news.R;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.app.AppPreference;
import com.nortatra.news.app.FirebaseRemotrConfigHelper;
import com.nortatra.news.app.api.APIClient;
import com.nortatra.news.arms.mvc.BaseMVCActivity;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.dto.HomepageDTO;
import com.nortatra.news.entity.Article;
import com.nortatra.news.entity.BreakingNews;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.Digests;
import com.nortatra.news.entity.LastSeenArticle;
import com.nortatra.news.entity.NavChannel;
import com.nortatra.news.entity.User;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.event.BusProvider;
import com.nortatra.news.extension.AppExtKt;
import com.nortatra.news.listener.ArticleContentTopBarChangeListener;
import com.nortatra.news.loading.UILoadingState;
import com.nortatra.news.module.ArticleModule;
import com.nortatra.news.module.ChannelModule;
import com.nortatra.news.module.FavouriteModule;
import com.nortatra.news.module.UserModule;
import com.nortatra.news.ui.LinkActivity;
import com.nortatra.news.ui.MaterialMainActivity;
import com.nortatra.news.ui.adapter.ArticlePageAdapter;
import com.nortatra.news.ui.custom.ArticleFavouriteCallBack;
import com.nortatra.news.ui.custom.CusOnPageChangeListener;
import com.nortatra.news.ui.dialog.ArticleShareDialog;
import com.nortatra.news.ui.dialog.LoginDialog;
import com.nortatra.news.ui.dialog.TextSettingDialog;
import com.nortatra.news.ui.web.WebBrowserActivity;
import com.nortatra.news.ui.widget.common.CommonEmptyView;
import com.nortatra.news.ui.widget.common.CommonRetryView;
import com.nortatra.news.util.AppArticleCacheHelper;
import com.nortatra.news.util.BreakingNewBarLabelBackground;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.DfpAdHelper;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.TalkBackUtil;
import com.nortatra.news.util.retry.LoadingAndRetryManager;
import com.nortatra.news.util.retry.OnLoadingAndRetryListener;
import com.nortatra.news.util.rxjava.ApiObserver;
import com.nortatra.news.util.rxjava.RetryWithDelay;
import com.nortatra.news.util.rxjava.RxUtils;
import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarXKt;
import com.zackratos.ultimatebarx.ultimatebarx.bean.BarConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.nortatra.news.util.log.AppLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

/**
 * Acts as click listener for every toolbar view and receives callbacks from the article pages.
 * onArticleLoad replaces mArticle with the article a page reports, and updateFavouriteStatus syncs
 * the favourite icon with the selected page.
 */
public class ArticleContentActivity extends BaseMVCActivity implements View.OnClickListener, ArticleFavouriteCallBack, ArticleContentTopBarChangeListener, ArticleContentFragmentV2.ArticleLoadCallback {

    public static final int TOPBAR_HIDE = 0;
    public static final int TOPBAR_SHOW = 1;
    /**
     * Because it is static, every instance of this activity posts to the same handler.
     * removeCallbacksAndMessages(null), called in onDestroy and when an ad is dismissed, therefore
     * clears pending work posted by any instance.
     */
    private static Handler handler = new Handler();
    private ImageButton ib_nav_favourite, ib_nav_font, iv_nav_share;
    private ImageView iv_nav_back;
    public ReboundViewPager vp_article_pager;
    private ArticlePageAdapter articleAdapter;
    /**
     * Backing list handed to ArticlePageAdapter in initView. Every place that changes it calls
     * articleAdapter.notifyDataSetChanged afterwards, so the pager's page count stays in step with
     * it. The swipe handlers accept both Article and String entries.
     */
    private List<Object> mRelatedArticleData = new ArrayList<>();
    /**
     * The article that the toolbar actions, share dialog and last-seen record use. It is set from
     * the intent, from network responses and from onArticleLoad, and stays null until one of those
     * runs, which is why the click handlers check it.
     */
    private Article mArticle;
    /**
     * Channel of the shown article. It is passed to the adapter and supplies the slug for ad
     * requests; channelUuid below drives next-page loading.
     */
    private Channels contextChannel;
    private String channelUuid;
    private String articleUuid;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private boolean hasShowPaidButton = false;
    private LoadingAndRetryManager loadingAndRetryManager;
    private CommonEmptyView mArticleNotExistView;
    private int mTopBarState = TOPBAR_HIDE;
    private ValueAnimator hideTopBarAnim;
    private ValueAnimator showTopBarAnim;
    /**
     * A loaded ad waiting for the next read threshold. showInterstitialAd shows it once and nulls
     * it.
     */
    private AdManagerInterstitialAd mInterstitialAd;
    /**
     * Shared load callback for every ad request, both from initView and from showInterstitialAd. A
     * failed load is only logged, so mInterstitialAd stays null and the next threshold issues
     * another request.
     */
    private AdManagerInterstitialAdLoadCallback mInterstitialAdCallback = new AdManagerInterstitialAdLoadCallback() {

        @Override
        public void onAdFailedToLoad(@NotNull LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            AppLogger.tag("Ads").log("Failed to load App_Interstitial ads, the reason is <" + loadAdError.toString() + ">");
        }

        @Override
        public void onAdLoaded(@NotNull AdManagerInterstitialAd interstitialAd) {
            super.onAdLoaded(interstitialAd);
            // showInterstitialAd clears mInterstitialAd once this instance is shown, so a later
            // threshold loads a new ad instead of showing this one again.
            mInterstitialAd = interstitialAd;
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    // Drops the pending auto-close runnable when the user closes the ad first.
                    // Otherwise the delayed back key would reach the activity after the ad is
                    // gone.
                    handler.removeCallbacksAndMessages(null);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NotNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    // Close the interstitial with a back key press once the configured duration has passed
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ArticleContentActivity.this.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                        }
                    }, AppPreference.getInterstitialDuration() * 1000);
                }
            });
        }
    };

    /**
     * Whether the toolbar treats the current article as favourited. onClick uses it to choose
     * between delete and add, and it changes only on a successful request or through
     * setIsFavorite.
     */
    private boolean isFavourite = false;
    /**
     * Index of the selected pager page, updated in onPageSelected. The swipe handlers, the
     * next-page scroll and the favourite sync all compare against it.
     */
    private int mPosition = 0;
    private int pageSize = 25;
    /**
     * 1-based page of the channel list last requested. A swipe at the last page increments it
     * before the request, and a failed request rolls it back unless it is already 1. For example,
     * page 3 fails, the value drops to 2, and the next swipe asks for 3 again.
     */
    private int currentPage = 1;
    private BreakingNews mBreakingNews;
    private TextView tvBreakingNewTitle;
    private ImageView ivBreakingNewClose;
    private View lvBreakingNewBar;
    private TextView payForSupportButton;
    /**
     * Positions already counted toward an ad, so a page the adapter recreates is not counted
     * twice. A position is counted when the adapter instantiates it, which for a ViewPager can
     * include the adjacent page before it is shown.
     */
    private Set<Integer> readSet = new HashSet<>();
    private int readCount;
    /**
     * List position from the "articlePosition" extra, or -1 when the screen was opened without
     * one. deleteFavouriteArticle posts it only when it is not -1.
     */
    private int articlePosition = -1;
    private List<NavChannel> allNavChannels;
    /**
     * Token from the "invite_token" extra. When it is non-empty, canShowShareTipsForReader can
     * become true.
     */
    private String inviteToken;
    private View rly_header;
    private View view_nav_invite;
    private boolean isPaidArticle;
    private ArticleShareDialog mArticleShareDialog;

    /**
     * Adds the article to favourites. The request is bound to the ON_DESTROY lifecycle event. On
     * success it posts ArticleChange with -1, switches the icon to the active drawable, shows a
     * toast and sets isFavourite, keeping the flag and icon in step for the next tap.
     */
    private void addFavourite(String articleId) {
        FavouriteModule.postAddArticleFavourite(articleId)
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<String>(true) {
                    @Override
                    public void success(String data) {
                        BusProvider.getInstance().post(new BusEvent.ArticleChange(-1));
                        ib_nav_favourite.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_btn_fav_active));
                        ToastHelper.toastMessage(R.string.favoriting_article_succeed);
                        isFavourite = true;
                        ib_nav_favourite.setFocusable(true);
                    }
                });
    }

    /**
     * True only when reader tips do not apply, an article is loaded, it is in paid mode, and the
     * user type is "P", "B" or "IP". The leading check makes the two tip kinds mutually exclusive.
     * For example, no invite token, a paid-mode article and type "B" gives true.
     */
    private boolean canShowShareTipsForInviter() {
        return !canShowShareTipsForReader() &&
                mArticle != null && mArticle.isPaid_mode() &&
                (AppContext.getInstance().getUserType().equals("P") || AppContext.getInstance().getUserType().equals("B") || AppContext.getInstance().getUserType().equals("IP"));
    }

    /**
     * Requires a non-empty invite token, a loaded article, and either of the article's two invite
     * free-article flags.
     */
    private boolean canShowShareTipsForReader() {
        return !TextUtils.isEmpty(inviteToken) &&
                mArticle != null &&
                (mArticle.isShowInviteFullFreeArticle() || mArticle.isShowInviteExpiredFreeArticle());
    }

    /**
     * Chooses the screen shown after a failed article fetch. With no error body, or with a code
     * other than those listed, the retry view appears, and tapping it reruns parseTransferData.
     * Code "1010" replaces the pager with the not-exist view. Codes "1008" and "1009" leave
     * whatever is currently shown.
     */
    private void dealFetchArticleError(FailureDTO dto) {
        if (dto.getError() == null) {
            loadingAndRetryManager.showRetry();
            return;
        }
        switch (dto.getError().getCode()) {
            case "1008":
            case "1009":
                break;
            case "1010":
                loadingAndRetryManager.showReplaceView(mArticleNotExistView);
                break;
            default:
                loadingAndRetryManager.showRetry();
                break;
        }
    }

    /**
     * Removes the favourite. On success it resets the icon and flag, and posts ArticleChange with
     * the opening list position only when one was passed in.
     */
    private void deleteFavouriteArticle(String articleId) {
        FavouriteModule.postDeleteArticleFavourite(articleId)
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<String>(true) {
                    @Override
                    public void success(String data) {
                        ib_nav_favourite.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_btn_fav));
                        ToastHelper.toastMessage(R.string.cancle_favoriting_article_succeed);
                        isFavourite = false;
                        ib_nav_favourite.setFocusable(true);
                        if (articlePosition != -1) {
                            BusProvider.getInstance().post(new BusEvent.ArticleChange(articlePosition));
                        }
                    }
                });
    }

    /**
     * Fetches the article by articleUuid. subscribeOn(mainThread) is placed after doOnSubscribe,
     * so subscription, and with it the showLoading call, happens on the main thread. On success
     * the list is reset to just this article; a null article leaves the pager unchanged once
     * content is shown.
     */
    private void getArticleByUuid() {
        ArticleModule.getArticleByUuid(articleUuid).compose(RxUtils.networkRequest()).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        UILoadingState.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<Article>(true) {
                    @Override
                    public void dealError(FailureDTO failureDTO) {
                        super.dealError(failureDTO);
                        UILoadingState.hideLoading();
                        dealFetchArticleError(failureDTO);
                    }

                    @Override
                    public void success(Article article) {
                        UILoadingState.hideLoading();
                        loadingAndRetryManager.showContent();
                        if (article == null) {
                            return;
                        }
                        // When the article yields a channel, that channel becomes the context
                        // channel and its uuid is the one later used for next-page loading.
                        if (com.nortatra.news.app.ApiDataHelper.getChannelUuidFromArticle(article) != null) {
                            contextChannel = com.nortatra.news.app.ApiDataHelper.getChannelUuidFromArticle(article);
                            channelUuid = contextChannel.getUuid();
                        }
                        mArticle = article;
                        if (contextChannel != null) {
                            articleAdapter.setChannel(contextChannel);
                        }
                        updateLastReadArticleInfo();
                        // Clearing before adding makes the pager hold exactly this one article.
                        // setCurrentItem then gets the last selected index, which ViewPager clamps
                        // to the single page.
                        mRelatedArticleData.clear();
                        mRelatedArticleData.add(mArticle);
                        articleAdapter.notifyDataSetChanged();
                        vp_article_pager.setCurrentItem(mPosition, false);
                        // Paid articles for eligible users show the invite button in place of
                        // share. The same switch is repeated in parseTransferData and in the
                        // deep-link path.
                        if (canShowShareTipsForInviter()) {
                            iv_nav_share.setVisibility(View.GONE);
                            view_nav_invite.setVisibility(View.VISIBLE);
                        } else {
                            iv_nav_share.setVisibility(View.VISIBLE);
                            view_nav_invite.setVisibility(View.GONE);
                        }
                        // Run after the content is set so the breaking-news bar appears over the
                        // loaded article.
                        syncBreakingNew();
                    }
                });
    }

    /**
     * Loads page currentPage of the channel and appends results. Only entries of type "html" are
     * kept: from "article" digests the single article, from "collection" digests each html member.
     * Digests with a null or other type are skipped. An empty uuid returns at once, and an empty
     * digest list appends nothing and does not move the pager.
     */
    private void getNextPageArticleList(String channelUuid) {
        if (TextUtils.isEmpty(channelUuid)) {
            return;
        }
        ChannelModule.getArticlesListInChannel(channelUuid, currentPage, pageSize)
                .compose(RxUtils.networkRequest())
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<HomepageDTO>(true) {
                    @Override
                    public void dealError(FailureDTO failureDTO) {
                        super.dealError(failureDTO);
                        // Rolls the page back so the next swipe at the end requests the same page
                        // again.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                    }

                    @Override
                    public void success(HomepageDTO homepageDTO) {
                        if (homepageDTO.getDigests() != null && homepageDTO.getDigests().size() > 0) {
                            for (Digests digests : homepageDTO.getDigests()) {
                                if (digests.getType() != null) {
                                    switch (digests.getType()) {
                                        case "article":
                                            if (StringUtils.equals(digests.getArticle().getType(), "html")) {
                                                mRelatedArticleData.add(digests.getArticle());
                                            }
                                            break;
                                        case "collection":
                                            for (Article article : digests.getCollection()) {
                                                if (StringUtils.equals(article.getType(), "html")) {
                                                    mRelatedArticleData.add(article);
                                                }
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                            if (contextChannel != null) {
                                articleAdapter.setChannel(contextChannel);
                            }
                            articleAdapter.notifyDataSetChanged();
                            // The load was triggered from the last page, so moving one step
                            // forward shows the first appended article with an animated swipe.
                            vp_article_pager.setCurrentItem(mPosition + 1, true);
                        }
                    }
                });
    }

    /**
     * Runs only while the bar is visible. The title's click listener is removed first, so taps
     * during the 200 ms fade do nothing. The bar becomes GONE when the fade ends, so it stops
     * taking space and touches. Show and hide each set their own animator listener, replacing the
     * other's, so a later show is not undone by this onAnimationEnd.
     */
    private void hideBreakingNewLiveBar() {
        if (lvBreakingNewBar.getVisibility() == View.VISIBLE) {
            tvBreakingNewTitle.setOnClickListener(null);
            lvBreakingNewBar.animate()
                    .alpha(0f)
                    .setDuration(200)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            lvBreakingNewBar.setVisibility(View.GONE);
                        }
                    })
                    .start();
        }
    }

    private void hidePayForSupport() {
    }

    /**
     * Picks the article source from the launching intent. It is rerun by the retry view and on
     * RefreshIfMemberUserEvent. The non-URI path hands the invite token to the adapter before
     * branching. An "articleUuid" extra goes to the network. Otherwise the "article" parcel is
     * shown directly, and the position and related list are taken from AppContext.
     */
    private void parseTransferData() {
        Uri uri = getIntent().getData();
        if (uri == null) {
            inviteToken = getIntent().getStringExtra("invite_token");
            articleAdapter.setInviteToken(inviteToken);
            if (getIntent().hasExtra("articleUuid")) {
                articleUuid = getIntent().getStringExtra("articleUuid");
                getArticleByUuid();
            } else {
                mArticle = getIntent().getParcelableExtra("article");
                if (getIntent().hasExtra("channelUuid") && !TextUtils.isEmpty(getIntent().getStringExtra("channelUuid"))) {
                    channelUuid = getIntent().getStringExtra("channelUuid");
                }
                // Looks up the context channel by uuid across all navigation channels. The break
                // leaves only the inner loop, so the scan continues through later nav channels,
                // and a later match replaces an earlier one.
                if (!TextUtils.isEmpty(channelUuid) && allNavChannels != null && !allNavChannels.isEmpty()) {
                    for (NavChannel navChannel : allNavChannels) {
                        for (Channels channel : navChannel.getChannels()) {
                            if (channelUuid.equals(channel.getUuid())) {
                                contextChannel = channel;
                                break;
                            }
                        }
                    }
                }
                if (contextChannel != null) {
                    articleAdapter.setChannel(contextChannel);
                }
                updateLastReadArticleInfo();
                mRelatedArticleData.clear();
                // The "articlesListJson" extra only acts as a flag; the related list itself comes
                // from AppContext.relatedArticleList. indexOf uses Article's equals to find the
                // opened article. For example, a match at index 4 of 10 sets mPosition to 4 and
                // opens page 4. When there is no match (-1), the pager stays where it was.
                if (getIntent().hasExtra("articlesListJson")) {
                    List<Article> articlesData = AppContext.relatedArticleList;
                    if (articlesData != null) {
                        mRelatedArticleData.addAll(articlesData);
                        int position = articlesData.indexOf(mArticle);
                        articleAdapter.notifyDataSetChanged();

                        if (position > -1) {
                            mPosition = position;

                            vp_article_pager.setCurrentItem(position, false);
                        }
                    } else {
                        mRelatedArticleData.add(mArticle);
                        articleAdapter.notifyDataSetChanged();
                        vp_article_pager.setCurrentItem(mPosition, false);
                    }
                } else {
                    mRelatedArticleData.add(mArticle);
                    articleAdapter.notifyDataSetChanged();
                    vp_article_pager.setCurrentItem(mPosition, false);
                }
                if (canShowShareTipsForInviter()) {
                    iv_nav_share.setVisibility(View.GONE);
                    view_nav_invite.setVisibility(View.VISIBLE);
                } else {
                    iv_nav_share.setVisibility(View.VISIBLE);
                    view_nav_invite.setVisibility(View.GONE);
                }
                syncBreakingNew();
            }
        } else {
            // The first path segment is used as the article slug; a link without one opens nothing.
            String action = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
            // Every deep link is tracked as detected, including ones without a slug that open
            // nothing.
            GAHelper.trackDeepLinkAction("DEEP_LINK_DETECTED", uri.toString(), null, null);
            if (!TextUtils.isEmpty(action)) {
                String invite_token = null;
                // Finds the invite token in this order. First, a path containing an "invite_token"
                // segment takes its last segment, so /slug/invite_token/abc gives "abc". Next come
                // the "invite_token" and then "inviteToken" query parameters. Last, a "target_url"
                // parameter is parsed as its own URI and checked for both names. A parse failure
                // leaves the token null.
                if (!uri.getPathSegments().isEmpty() && uri.getPathSegments().contains("invite_token")) {
                    invite_token = uri.getLastPathSegment();
                } else if (!TextUtils.isEmpty(uri.getQueryParameter("invite_token"))) {
                    invite_token = uri.getQueryParameter("invite_token");
                } else if (!TextUtils.isEmpty(uri.getQueryParameter("inviteToken"))) {
                    invite_token = uri.getQueryParameter("inviteToken");
                } else if (uri.getQueryParameterNames().contains("target_url")) {
                    String target_url = uri.getQueryParameter("target_url");
                    try {
                        Uri customUri = Uri.parse(target_url);
                        if (customUri.getQueryParameterNames().contains("invite_token")) {
                            invite_token = customUri.getQueryParameter("invite_token");
                        } else if (customUri.getQueryParameterNames().contains("inviteToken")) {
                            invite_token = customUri.getQueryParameter("inviteToken");
                        }
                    } catch (Exception ignored) {
                    }
                }
                // Fetches the article by slug and invite token. Only "html" articles are shown
                // here. "album", "web" and "video" articles are forwarded to their own activities
                // with NEW_TASK and CLEAR_TOP, and this screen finishes so it does not remain
                // underneath. Any other type leaves the screen as it is.
                ArticleModule.getArticleBySlug(action, invite_token).doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                UILoadingState.showLoading();
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                        .subscribe(new ApiObserver<Article>(true) {
                            @Override
                            public void dealError(FailureDTO failureDTO) {
                                super.dealError(failureDTO);
                                UILoadingState.hideLoading();
                                dealFetchArticleError(failureDTO);
                            }

                            @Override
                            public void success(Article article) {
                                UILoadingState.hideLoading();
                                GAHelper.trackDeepLinkAction("DEEP_LINK_OPEN_ARTICLE", article.getSlug(), null, article.getUuid());
                                switch (article.getType()) {
                                    case "html":
                                        if (com.nortatra.news.app.ApiDataHelper.getChannelUuidFromArticle(article) != null) {
                                            contextChannel = com.nortatra.news.app.ApiDataHelper.getChannelUuidFromArticle(article);
                                            channelUuid = contextChannel.getUuid();
                                        }
                                        mArticle = article;
                                        updateLastReadArticleInfo();
                                        if (canShowShareTipsForInviter()) {
                                            iv_nav_share.setVisibility(View.GONE);
                                            view_nav_invite.setVisibility(View.VISIBLE);
                                        } else {
                                            iv_nav_share.setVisibility(View.VISIBLE);
                                            view_nav_invite.setVisibility(View.GONE);
                                        }
                                        mRelatedArticleData.clear();
                                        mRelatedArticleData.add(mArticle);
                                        articleAdapter.notifyDataSetChanged();
                                        vp_article_pager.setCurrentItem(mPosition, false);
                                        syncBreakingNew();
                                        break;
                                    case "album":
                                        Intent intentImage = new Intent(ArticleContentActivity.this, AlbumArticleActivity.class);
                                        intentImage.putExtra("article", article);
                                        intentImage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intentImage);
                                        finish();
                                        break;
                                    case "web":
                                        Intent intentWeb = new Intent(ArticleContentActivity.this, WebBrowserActivity.class);
                                        intentWeb.putExtra("article", article);
                                        intentWeb.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intentWeb);
                                        finish();
                                        break;
                                    case "video":
                                        Intent intentVideo = new Intent(ArticleContentActivity.this, VideoArticleActivity.class);
                                        intentVideo.putExtra("article", article);
                                        intentVideo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intentVideo);
                                        finish();
                                        break;
                                }
                            }
                        });
            }
        }
    }

    /**
     * Stores the news both locally and in AppContext, so later article screens reuse it through
     * syncBreakingNew. With a label, the whole label padded as "    label  " gets a background
     * span holding a 6dp dot and a 10dp text size; for example, "Update" gives spans over 0..12.
     * Without a label, a single space carries a 37x15dp live image. The news text follows after
     * one space. Any exception is logged, so bar problems never stop the article.
     */
    private void setBreakingNewBarContent(BreakingNews breakingNews) {
        try {
            mBreakingNews = breakingNews;
            AppContext.mGlobalBreakingNews = breakingNews;

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
            if (!TextUtils.isEmpty(breakingNews.getLabel())) {
                Drawable bluedot_drawable = getResources().getDrawable(R.drawable.ic_breaking_bar_live_dot);
                bluedot_drawable.setBounds(0 ,0 ,UIExt.dimenValPxInt(this, R.dimen.dp_6), UIExt.dimenValPxInt(this, R.dimen.dp_6));
                String labelStr = "    " + breakingNews.getLabel() + "  ";
                spannableStringBuilder.append(labelStr);
                BreakingNewBarLabelBackground live_background = new BreakingNewBarLabelBackground(bluedot_drawable);
                spannableStringBuilder.setSpan(live_background, 0, labelStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(10, true), 0, labelStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spannableStringBuilder.append(" ");
                Drawable live_drawable = getResources().getDrawable(R.drawable.ic_breaking_bar_live);
                live_drawable.setBounds(0 ,0 ,UIExt.dimenValPxInt(this, R.dimen.dp_37), UIExt.dimenValPxInt(this, R.dimen.dp_15));
                LiveImageSpan live_background = new LiveImageSpan(live_drawable);
                spannableStringBuilder.setSpan(live_background, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            spannableStringBuilder.append(" ").append(StringUtils.getNonNullString(breakingNews.getText()));
            tvBreakingNewTitle.setText(spannableStringBuilder);

            // Opens the news URL through LinkActivity when one is present. In every case it clears
            // the global news and the flag, so later screens' syncBreakingNew neither reuses nor
            // refetches it, then hides the bar. The close button below does the same without
            // opening a link.
            tvBreakingNewTitle.setOnClickListener(v -> {
                if(!TextUtils.isEmpty(breakingNews.getUrl())) {
                    startActivity(new Intent(this, LinkActivity.class).setData(Uri.parse(breakingNews.getUrl())));
                }
                AppContext.mGlobalBreakingNews = null;
                AppContext.showBreakingNewBarInArticle = false;
                hideBreakingNewLiveBar();
            });

            ivBreakingNewClose.setOnClickListener(v -> {
                AppContext.mGlobalBreakingNews = null;
                AppContext.showBreakingNewBarInArticle = false;
                hideBreakingNewLiveBar();
            });

            showBreakingNewLiveBar();
        } catch (Exception e) {
            AppLogger.e("", e);
        }
    }

    /**
     * Fades the bar in from its current alpha over 200 ms. It becomes VISIBLE at the start of the
     * animation, so it is laid out before the alpha rises. Unlike hide, it does not check the
     * current visibility.
     */
    private void showBreakingNewLiveBar() {
        lvBreakingNewBar.animate()
                .alpha(1f)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        lvBreakingNewBar.setVisibility(View.VISIBLE);
                    }
                })
                .start();
    }

    /**
     * Shows the cached ad once and clears it. Without a cached ad it only starts a load, tagged
     * with the channel slug or null. The callback stores the result, so that ad appears at the
     * following threshold, not now.
     */
    private void showInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
            mInterstitialAd = null;
        } else {
            DfpAdHelper.generateInterstitialAd(this, contextChannel != null ? contextChannel.getSlug() : null, mInterstitialAdCallback);
        }
    }

    private void stopRenderingArticle() {
        if (articleAdapter.getCurrentArticleFragment() != null) {
            articleAdapter.getCurrentArticleFragment().exitArticle();
        }
    }

    /**
     * Prefers the news already held in AppContext and shows it only when its show flag is set.
     * When that news exists but is not to be shown, nothing is fetched. With no global news, a
     * fetch happens only while showBreakingNewBarInArticle is true; it is retried through
     * RetryWithDelay(3, 1000), and its result is shown only when flagged.
     */
    private void syncBreakingNew() {
        if (AppContext.mGlobalBreakingNews != null) {
            if (AppContext.mGlobalBreakingNews.getShow()) {
                setBreakingNewBarContent(AppContext.mGlobalBreakingNews);
            }
        } else if (AppContext.showBreakingNewBarInArticle) {
            APIClient.getInstance().getContentService().getBreakingNewInfo(AppLanguageHelper.getApiLangParam(), true)
                    .compose(RxUtils.networkRequest())
                    .retryWhen(new RetryWithDelay(3, 1000))
                    .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                    .subscribe(new ApiObserver<BreakingNews>() {

                        @Override
                        public void success(BreakingNews breakingNews) {
                            if (breakingNews.getShow()) {
                                setBreakingNewBarContent(breakingNews);
                            }
                        }

                    });
        }
    }

    /**
     * Records this article as the last one seen. onBackPressed clears both the tag and the record,
     * so they remain only when the screen is left without a back press.
     */
    private void updateLastReadArticleInfo() {
        AppContext.readArticleOrSalonTag = "article";
        AppArticleCacheHelper.getInstance().saveLastSeenData(new LastSeenArticle("article", mArticle, null));
    }

    /**
     * Hides the bar only when the current news is marked to show and the bar is visible.
     */
    public void checkCanHideBreakingNewLiveBar() {
        if (mBreakingNews != null) {
            if (mBreakingNews.getShow() && lvBreakingNewBar.getVisibility() == View.VISIBLE) {
                hideBreakingNewLiveBar();
            }
        }
    }

    /**
     * Fades the bar back in only for news that this screen has already displayed and that is
     * marked to show.
     */
    public void checkCanShowBreakingNewLiveBar() {
        if (mBreakingNews != null) {
            if (mBreakingNews.getShow()) {
                showBreakingNewLiveBar();
            }
        }
    }

    /**
     * Reached through the permission-checked call in takeArticleCaptureNow for releases below API
     * 33. Both variants ask the selected page's fragment to capture itself.
     */
    public void checkStoragePermissionBeforeTakeCapture() {
        if (articleAdapter.getCurrentArticleFragment() != null) {
            articleAdapter.getCurrentArticleFragment().takeScreenCapture();
        }
    }

    public void checkStoragePermissionBeforeTakeCaptureAbove33() {
        if (articleAdapter.getCurrentArticleFragment() != null) {
            articleAdapter.getCurrentArticleFragment().takeScreenCapture();
        }
    }

    @Override
    public View getLayoutResourceView(LayoutInflater inflater) {
        // With a null parent, the root's layout attributes are not resolved against a container
        // here.
        return inflater.inflate(R.layout.activity_article_content, null);
    }

    @Override
    public void initData() {
        allNavChannels = AppContext.getInstance().findAllNavChannelWithChannelsList();

        mArticleShareDialog = new ArticleShareDialog(this);
        mArticleShareDialog.setOwnerType(ArticleContentActivity.class.getSimpleName());
        mArticleShareDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                UltimateBarXKt.navigationBar(ArticleContentActivity.this, new Function1<BarConfig, Unit>() {
                    @Override
                    public Unit invoke(BarConfig barConfig) {
                        barConfig.setColor(ContextCompat.getColor(ArticleContentActivity.this, R.color.bg_content));
                        return null;
                    }
                });
            }
        });

        mArticleShareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                UltimateBarXKt.navigationBar(ArticleContentActivity.this, new Function1<BarConfig, Unit>() {
                    @Override
                    public Unit invoke(BarConfig barConfig) {
                        barConfig.transparent();
                        return null;
                    }
                });
            }
        });
        if (getIntent() != null && getIntent().hasExtra("articlePosition")) {
            articlePosition = getIntent().getIntExtra("articlePosition", -1);
        }
        parseTransferData();
    }

    @Override
    public void initListener() {
        loadingAndRetryManager = LoadingAndRetryManager.generate(vp_article_pager, new OnLoadingAndRetryListener() {
            @Override
            public View generateRetryLayout() {
                CommonRetryView retryLayout = new CommonRetryView(ArticleContentActivity.this);
                retryLayout.configure(null, R.string.common_loading_error, R.string.click_to_reload, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        parseTransferData();
                    }
                });
                return retryLayout;
            }
        });
        loadingAndRetryManager.showContent();
        mArticleNotExistView = new CommonEmptyView(this);
        mArticleNotExistView.configure(R.drawable.ic_fav_empty, R.string.article_not_exist);
        payForSupportButton.setOnClickListener(this);
        rly_header.setOnClickListener(this);
        iv_nav_back.setOnClickListener(this);
        ib_nav_font.setOnClickListener(this);
        ib_nav_favourite.setOnClickListener(this);
        iv_nav_share.setOnClickListener(this);
        view_nav_invite.setOnClickListener(this);
        vp_article_pager.addOnPageChangeListener(new CusOnPageChangeListener(vp_article_pager) {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps mPosition on the selected page, which the swipe callbacks below read.
                mPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onSwipeToLeft() {
                // Requests the next channel page only from the last page of a list with more than
                // one entry, so a single deep-linked or fetched article never pages. For example,
                // with 25 entries and mPosition 24, currentPage goes from 1 to 2 and the request
                // is sent.
                if (mRelatedArticleData.size() > 1 && mPosition == mRelatedArticleData.size() - 1) {
                    currentPage += 1;
                    getNextPageArticleList(channelUuid);
                }
                // Tracks the page being swiped to, if one exists. Article entries send slug and
                // uuid; String entries send only the uuid.
                if (mPosition < mRelatedArticleData.size() - 1) {
                    hidePayForSupport();
                    Object object = mRelatedArticleData.get(mPosition + 1);
                    if (object instanceof Article) {
                        Article article = (Article) object;
                        GAHelper.trackUserAction("ARTICLE_SWIPE_LEFT", article.getSlug(), null, article.getUuid());
                    } else if (object instanceof String) {
                        GAHelper.trackUserAction("ARTICLE_SWIPE_LEFT", null, null, (String) object);
                    }
                }
            }

            @Override
            public void onSwipeToRight() {
                // Nothing is tracked on the first page, because there is no page to the left.
                if (mPosition > 0) {
                    hidePayForSupport();
                    Object object = mRelatedArticleData.get(mPosition - 1);
                    if (object instanceof Article) {
                        Article article = (Article) object;
                        GAHelper.trackUserAction("ARTICLE_SWIPE_RIGHT", article.getSlug(), null, article.getUuid());
                    } else if (object instanceof String) {
                        GAHelper.trackUserAction("ARTICLE_SWIPE_RIGHT", null, null, (String) object);
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        UltimateBarXKt.statusBar(this, new Function1<BarConfig, Unit>() {
            @Override
            public Unit invoke(BarConfig barConfig) {
                barConfig.setFitWindow(false);
                barConfig.setLight(true);
                barConfig.setColor(UIExt.colorById(ArticleContentActivity.this, R.color.common_transparent));
                return null;
            }
        });
        UltimateBarXKt.navigationBar(this, new Function1<BarConfig, Unit>() {
            @Override
            public Unit invoke(BarConfig barConfig) {
                barConfig.transparent();
                return null;
            }
        });
        CommonUtils.setAppBarShadow(this, findViewById(R.id.article_header));
        rly_header = findViewById(R.id.article_header);
        rly_header.setPadding(0, UIExt.getStatusBarHeight(), 0, 0);
        lvBreakingNewBar = findViewById(R.id.lvBreakingNewBar);
        tvBreakingNewTitle = findViewById(R.id.tvBreakingNewTitle);
        ivBreakingNewClose = findViewById(R.id.ivBreakingNewClose);
        CoordinatorLayout.LayoutParams breakingNewBarLayoutParams = ((CoordinatorLayout.LayoutParams) lvBreakingNewBar.getLayoutParams());
        breakingNewBarLayoutParams.bottomMargin = UltimateBarXKt.getNavigationBarHeight() + UIExt.dimenValPxInt(this, R.dimen.dp_16);
        lvBreakingNewBar.setLayoutParams(breakingNewBarLayoutParams);
        payForSupportButton = findViewById(R.id.payForSupportButton);
        view_nav_invite = findViewById(R.id.view_nav_invite);
        CoordinatorLayout.LayoutParams layoutParams = ((CoordinatorLayout.LayoutParams) payForSupportButton.getLayoutParams());
        layoutParams.bottomMargin = UltimateBarXKt.getNavigationBarHeight() + UIExt.dimenValPxInt(this, R.dimen.dp_15);
        payForSupportButton.setLayoutParams(layoutParams);

        long inviteStyle = FirebaseRemotrConfigHelper.getArticleInviteStyle();
        if (inviteStyle == 0) {
            view_nav_invite.setBackgroundResource(R.drawable.bg_article_invite_blue_bg_25);
        } else if (inviteStyle == 1) {
            view_nav_invite.setBackgroundResource(R.drawable.bg_article_invite_gold_bg_25);
        }

        iv_nav_back = findViewById(R.id.iv_nav_back);
        ib_nav_font = findViewById(R.id.ib_nav_font);
        ib_nav_favourite = findViewById(R.id.ib_nav_favourite);
        iv_nav_share = findViewById(R.id.iv_nav_share);

        vp_article_pager = findViewById(R.id.vp_article_pager);
        articleAdapter = new ArticlePageAdapter(getSupportFragmentManager(), this, mRelatedArticleData) {
            
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Counts each position once, the first time the adapter creates it. When readCount
                // reaches the configured interval, the count resets and an ad is shown or loaded.
                // With an interval of 3, creating positions 0, 1 and 2 triggers it; recreating 1
                // later does not. An interval of 1 or less triggers on every new position.
                Object object = super.instantiateItem(container, position);
                if (!readSet.contains(position)) {
                    readCount += 1;
                    readSet.add(position);
                    if (readCount >= AppPreference.getInterstitialInterval()) {
                        readCount = 0;
                        showInterstitialAd();
                    }
                }
                return object;
            }

        };
        vp_article_pager.setAdapter(articleAdapter);

        collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        // With accessibility enabled, the header never scrolls away. Otherwise it scrolls off with
        // the content and returns on any upward scroll.
        if (TalkBackUtil.isAccessibilityEnabled(this)) {
            params.setScrollFlags(0);
        } else {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        }
        collapsingToolbarLayout.setLayoutParams(params);

        // Preloads an ad so the first threshold can show one straight away. Unless a channel is
        // already set, the request carries no slug.
        DfpAdHelper.generateInterstitialAd(this, contextChannel != null ? contextChannel.getSlug() : null, mInterstitialAdCallback);
        hidePayForSupport();
    }

    @Subscribe
    public void onArticleCommentDeleteEvent(BusEvent.ArticleCommentDeleteEvent event) {
        if (articleAdapter.getCurrentArticleFragment() != null) {
            articleAdapter.getCurrentArticleFragment().onArticleCommentDeleteEvent(event);
        }
    }

    @Override
    public void onArticleLoad(Article article) {
        mArticle = article;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onArticleVIPViewedEvent(BusEvent.PaidArticleEvent event) {
        isPaidArticle = true;
    }

    @Override
    public void onBackPressed() {
        // A playing video consumes the back press first.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        AppContext.readArticleOrSalonTag = null;
        AppArticleCacheHelper.getInstance().saveLastSeenData(null);
        stopRenderingArticle();
        // Relaunches the main screen when it is not in the activity tracker, so leaving the
        // article does not leave the app with no home screen.
        if (!DFContextPotion.getActivityTracker().contains(MaterialMainActivity.class)) {
            startActivity(new Intent(this, MaterialMainActivity.class));
        }
        if (AppContext.delayLoadHomepageData) {
            BusProvider.getInstance().post(new BusEvent.LoadHomepageDataEvent());
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.article_header:
                // Scrolls the current page to the top only when CommonUtils.isFastDoubleClick
                // reports true.
                if (CommonUtils.isFastDoubleClick()) {
                    if (articleAdapter != null && articleAdapter.getCurrentArticleFragment() != null) {
                        articleAdapter.getCurrentArticleFragment().moveToTop();
                    }
                }
                break;
            case R.id.iv_nav_back:
                onBackPressed();
                break;
            case R.id.ib_nav_font:
                GAHelper.trackUserAction("TAP_TEXT_SETTING", null, null, null);
                if (mArticle != null) {
                    TextSettingDialog fontSettingAptitudeDialog = new TextSettingDialog(this, mArticle.getUuid());
                    fontSettingAptitudeDialog.show();
                }

                break;
            case R.id.ib_nav_favourite:
                // The favourite toggles only when LoginDialog.show returns false. Otherwise only
                // the add tap is tracked.
                if (!LoginDialog.show(this)) {
                    if (isFavourite) {
                        GAHelper.trackUserAction("TAP_REMOVE_FAVORITE", mArticle == null ? null : mArticle.getSlug(), null, mArticle == null ? null : mArticle.getUuid());
                        if (mArticle != null) {
                            deleteFavouriteArticle(mArticle.getUuid());
                        }
                    } else {
                        GAHelper.trackUserAction("TAP_ADD_FAVORITE", mArticle == null ? null : mArticle.getSlug(), null, mArticle == null ? null : mArticle.getUuid());
                        if (mArticle != null) {
                            addFavourite(mArticle.getUuid());
                        }
                    }
                } else {
                    GAHelper.trackUserAction("TAP_ADD_FAVORITE", mArticle == null ? null : mArticle.getSlug(), null, mArticle == null ? null : mArticle.getUuid());
                }
                break;
            case R.id.iv_nav_share:
            case R.id.view_nav_invite:
                syncGetInviteTokenIfNeed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending ad auto-close, so no back key is dispatched after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe
    public void onFavouriteStateChangeEvent(BusEvent.FavouriteStateChange event) {
        // Applies only to events whose message equals the current article's uuid. It changes only
        // the icon; isFavourite keeps its value until a toolbar toggle or setIsFavorite.
        if (mArticle != null && StringUtils.equals(event.getMsg(), mArticle.getUuid())) {
            if (event.isFavourite()) {
                ib_nav_favourite.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_btn_fav_active));
            } else {
                ib_nav_favourite.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_btn_fav));
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Subscribe
    public void onRefreshPaidSubscribeEvent(BusEvent.RefreshIfMemberUserEvent event) {
        // Reloads from the intent, but only once a page fragment exists. This resets the list and
        // position in the same way as the first load.
        if (articleAdapter.getCurrentArticleFragment() != null) {
            hidePayForSupport();
            parseTransferData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which then calls a capture target, a denial handler
        // or a never-ask-again handler.
        ArticleContentActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Explains the storage need. Confirming reruns takeArticleCaptureNow, which asks for the
     * permission again.
     */
    public void onStoragePermissionDenied() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.declare_permission_write_storage)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        takeArticleCaptureNow();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    public void onStoragePermissionDeniedAbove33() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.declare_permission_write_storage)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        takeArticleCaptureNow();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    /**
     * The user can no longer be prompted, so the app shows a toast and opens the system settings
     * screen.
     */
    public void onStoragePermissionNeverAskAgain() {
        ToastHelper.toastMessage(R.string.toast_permission_write_storage_to_download);
        AppExtKt.invokeSystemSetting(this);
    }

    public void onStoragePermissionNeverAskAgainAbove33() {
        ToastHelper.toastMessage(R.string.toast_permission_write_storage_to_download);
        AppExtKt.invokeSystemSetting(this);
    }

    @Subscribe
    public void onUpdateUserProfileEvent(BusEvent.RefreshArticleDetailEvent event) {
        if (AppContext.getInstance().isLogined()) {
            UserModule
                    .getUserProfile()
                    .compose(RxUtils.networkRequest())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            UILoadingState.showLoading();
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                    .subscribe(new ApiObserver<User>() {

                        @Override
                        public void dealError(FailureDTO failureDTO) {
                            super.dealError(failureDTO);
                            UILoadingState.hideLoading();
                        }

                        @Override
                        public void success(User user) {
                            UILoadingState.hideLoading();
                            AppContext.getInstance().setUser(user);
                            if (user.isMember()) {
                                hidePayForSupport();
                                if (articleAdapter.getCurrentArticleFragment() != null) {
                                    articleAdapter.getCurrentArticleFragment().loadArticleContentData(true);
                                }
                            }
                        }

                    });
        }
    }

    /**
     * Keeps the icon and isFavourite flag in step, so the next tap chooses add or delete
     * correctly.
     */
    public void setIsFavorite(boolean isFavourite) {
        if (isFavourite) {
            ib_nav_favourite.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_btn_fav_active));
            this.isFavourite = true;
        } else {
            ib_nav_favourite.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_btn_fav));
            this.isFavourite = false;
        }
    }

    @Override
    public void showPayForSupport() {
    }

    /**
     * Both the share and the invite buttons land here. The dialog gets the current article and
     * whether to show inviter tips. Without a loaded article nothing opens.
     */
    public void syncGetInviteTokenIfNeed() {
        if (mArticle != null) {
            GAHelper.trackUserAction("TAP_SHARE_ARTICLE", mArticle.getSlug(), null, mArticle.getUuid());
            mArticleShareDialog.setArticle(mArticle);
            mArticleShareDialog.setShowInviterTips(canShowShareTipsForInviter());
            mArticleShareDialog.show();
        }
    }

    public void takeArticleCaptureNow() {
        // API 33 (TIRAMISU) and above use the separate permission path; each granted path ends in
        // the fragment's takeScreenCapture.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            ArticleContentActivityPermissionsDispatcher.checkStoragePermissionBeforeTakeCaptureAbove33WithPermissionCheck(ArticleContentActivity.this);
        } else {
            ArticleContentActivityPermissionsDispatcher.checkStoragePermissionBeforeTakeCaptureWithPermissionCheck(ArticleContentActivity.this);
        }
    }

    @Override
    protected void trackingScreen() {

    }

    @Override
    public void updateFavouriteStatus(boolean favourite, int articlePosition) {
        // Applies only reports from the selected page. For example, a preloaded neighbour at
        // position 3 is ignored while mPosition is 2.
        if (mPosition == articlePosition) {
            setIsFavorite(favourite);
        }
    }

    @Override
    protected boolean useApplyStatusBar() {
        return false;
    }
}
