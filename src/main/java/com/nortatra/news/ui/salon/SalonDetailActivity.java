/*
 * Shows one salon: it identifies the salon from intent extras or a deep-link path, loads it by
 * uuid or slug, and builds a header, an HTML document list, a guest panel and a discussion panel
 * from the result. issueGetSalonContent needs the loadingAndRetryManager built in initListener,
 * and initListener needs the views found in initView. issueGetSalonContent is the one salon fetch,
 * called by initData, the retry view and pull-to-refresh. Each success replaces mSalon and
 * rebuilds the header and panels. The favourite button, font settings and deadline countdown all
 * read mSalon, and EventBus subscriptions update the favourite icon, font size and refresh
 * indicator when those events arrive.
 */
package com.nortatra.news.ui.salon;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;

import com.com.mc.view.ptr.PtrClassicFrameLayout;
import com.com.mc.view.ptr.PtrFrameLayout;
import com.com.mc.view.ptr.PtrDefaultHandler2;
import com.google.android.flexbox.FlexboxLayout;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.app.FontCache;
import com.nortatra.news.arms.mvc.BaseMVCActivity;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.dto.SingleDataDTO;
import com.nortatra.news.entity.Author;
import com.nortatra.news.entity.LastSeenArticle;
import com.nortatra.news.entity.Salon;
import com.nortatra.news.entity.SalonDiscussion;
import com.nortatra.news.entity.TagEntity;
import com.nortatra.news.entity.User;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.event.BusProvider;
import com.nortatra.news.loading.UILoadingState;
import com.nortatra.news.module.FavouriteModule;
import com.nortatra.news.module.SalonModule;
import com.nortatra.news.module.UserModule;
import com.nortatra.news.ui.adapter.ArticleDocumentAdapter;
import com.nortatra.news.ui.dialog.ArticleShareDialog;
import com.nortatra.news.ui.dialog.LoginDialog;
import com.nortatra.news.ui.dialog.TextSettingDialog;
import com.nortatra.news.ui.widget.TouchableEffectTextView;
import com.nortatra.news.ui.widget.common.CommonEmptyView;
import com.nortatra.news.ui.widget.common.CommonRetryView;
import com.nortatra.news.ui.widget.salon.SalonDiscussionView;
import com.nortatra.news.ui.widget.salon.SalonGuestView;
import com.nortatra.news.ui.widget.salon.SalonLongClickUserListener;
import com.nortatra.news.ui.widget.span.CustomTypefaceSpan;
import com.nortatra.news.util.AppArticleCacheHelper;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.retry.LoadingAndRetryManager;
import com.nortatra.news.util.retry.OnLoadingAndRetryListener;
import com.nortatra.news.util.rxjava.ApiObserver;
import com.nortatra.news.util.rxjava.RxUtils;
import com.uber.autodispose.ObservableSubscribeProxy;

import io.library.android.recyclerview.LQRRecyclerView;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.nortatra.news.util.log.AppLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class SalonDetailActivity extends BaseMVCActivity implements View.OnClickListener {

    /**
     * Static, so one handler is shared by every instance of this screen. Countdown tickers are
     * posted on it, and onDestroy clears all of its pending callbacks and messages at once.
     */
    private static Handler handler = new Handler();
    private PtrClassicFrameLayout srl_salon_detail_layout;
    /**
     * Preferred key for loading: when it is set, issueGetSalonContent fetches by uuid and ignores
     * salonSlug.
     */
    private String salonUuid;
    private String salonSlug;
    private ArticleDocumentAdapter articleDocumentAdapter;

    private TouchableEffectTextView tv_control_salon_visibility;
    private FrameLayout flv_control_salon_visibility;
    /**
     * Replaced on each successful load. It stays null until then unless a parcelable salon came in
     * the launch intent, which is why many handlers check it for null.
     */
    private Salon mSalon;
    /**
     * Edge flag so the keyboard listener, which fires on every layout pass, tracks show and
     * dismiss once per transition rather than on every pass.
     */
    private boolean keyboardShown = false;

    private RelativeLayout salon_rootview;
    /**
     * False means the document list is capped at a third of the screen. The expand/collapse button
     * flips it after each tap.
     */
    private boolean isSalonDocuemtnExpand = false;
    /**
     * Chosen in initView by SDK level and passed to setText for the lead paragraph.
     */
    private TextView.BufferType bufferType;
    private LinearLayout ll_head;
    private TextView tv_deadline;
    /**
     * Request code checked in onActivityResult; a matching OK result with a logged-in user
     * triggers a refresh.
     */
    private static final int REQUEST_NEED_LOGIN = 17;
    private ImageButton ib_salon_nav_favourite;
    private ImageButton ib_salon_nav_font;
    private ImageButton iv_salon_nav_share;
    private ImageView iv_salon_nav_back;
    /**
     * Position of this salon in the launching list, or -1 when none was passed. Only a value other
     * than -1 is sent with ArticleChange after unfavouriting.
     */
    private int articlePosition = -1;
    private LoadingAndRetryManager loadingAndRetryManager;
    /**
     * Latest countdown runnable. SalonCountDownTicker reposts whatever this field holds, and each
     * header rebuild with a future deadline replaces it.
     */
    private SalonCountDownTicker mTicker;
    private NestedScrollView salon_document_scrollview;
    private LinearLayout ll_guests;
    private LinearLayout ll_discussion;
    private LQRRecyclerView lqrSalonRecyclerView;
    /**
     * Reused list: addGuestView clears and refills it from mSalon on each load.
     */
    private List<Author> salonGuestList = new ArrayList<>();
    private SalonGuestView salonGuestView;
    private SalonDiscussionView salonDiscussionView;
    /**
     * Local favourite state used to choose add or remove on tap; set by setIsFavorite and by the
     * add and remove success callbacks.
     */
    private boolean isFavourite = false;

    @Override
    public View getLayoutResourceView(LayoutInflater inflater) {
        // Inflated without a parent view, so the root is not attached to anything here.
        return inflater.inflate(R.layout.activity_salon_detail, null);
    }

    @Override
    public void initData() {
        // A non-null data URI means the screen was opened from a deep link; otherwise the salon is
        // identified by extras.
        Uri uri = getIntent().getData();
        if (uri == null) {
            if (getIntent() != null && getIntent().hasExtra("articlePosition")) {
                articlePosition = getIntent().getIntExtra("articlePosition", -1);
            }
            // The uuid of a parcelable salon is read first so that an explicit salonUuid extra,
            // checked next, overrides it.
            if (getIntent().hasExtra("salon")) {
                mSalon = getIntent().getParcelableExtra("salon");
                if (mSalon != null) {
                    salonUuid = mSalon.getUuid();
                }
            }
            if (getIntent().hasExtra("salonUuid")) {
                salonUuid = getIntent().getStringExtra("salonUuid");
            }
            if (getIntent().hasExtra("salonSlug")) {
                salonSlug = getIntent().getStringExtra("salonSlug");
            }
            judgeShowViewHover();
        } else {
            // The first path segment of the deep link is taken as the slug. A link without one
            // leaves the slug null, and the load fails to the retry view.
            salonSlug = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
            // The full deep-link URI is tracked as a string.
            GAHelper.trackDeepLinkAction("DEEP_LINK_DETECTED", uri.toString(), null, null);
            judgeShowViewHover();
        }
        // Runs after either branch, and the first load always shows the full-screen loading state.
        issueGetSalonContent(true);
    }

    /**
     * withLoading is false only for pull-to-refresh, whose own header already shows progress;
     * initData and the retry view pass true. The request uses the uuid when known, else the slug,
     * and its subscription is bound to ON_DESTROY so no callback runs after the screen is
     * destroyed.
     */
    private void issueGetSalonContent(boolean withLoading) {
        Observable salonDetailObservable;
        if (salonUuid != null) {
            salonDetailObservable = SalonModule.getSalonDetailByUuid(salonUuid);
        } else {
            salonDetailObservable = SalonModule.getSalonDetailBySlug(salonSlug);
        }
        ((ObservableSubscribeProxy) salonDetailObservable.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                // Runs when the request is subscribed, before any network result arrives.
                if (withLoading) {
                    loadingAndRetryManager.showLoading();
                }
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread())

                .as(RxLifecycleUtils.bindUntilEvent(SalonDetailActivity.this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<SingleDataDTO<Salon>>(true) {

                    @Override
                    public void dealError(FailureDTO error) {
                        // On failure the screen event is still tracked, the refresh header is
                        // closed and the retry view replaces the content; tapping it reissues this
                        // load.
                        super.dealError(error);
                        manualTrackingScreenEvent();
                        srl_salon_detail_layout.refreshComplete();
                        loadingAndRetryManager.showRetry();
                    }


                    @Override
                    public void success(SingleDataDTO<Salon> salonSingleDataDTO) {
                        // Assigned before the screen event is tracked, so
                        // manualTrackingScreenEvent reports the new title and uuid.
                        mSalon = salonSingleDataDTO.getData();
                        GAHelper.trackUserAction("SALON_START_READING", mSalon == null ? null : mSalon.getSlug(),null,mSalon == null ? null : mSalon.getUuid());
                        manualTrackingScreenEvent();
                        // Marks this salon as the last thing read. onBackPressed clears both this
                        // tag and the saved record when the user leaves by the system back press.
                        AppContext.readArticleOrSalonTag = "salon";
                        LastSeenArticle lastSeenArticle = new LastSeenArticle("salon", null,mSalon);
                        AppArticleCacheHelper.getInstance().saveLastSeenData(lastSeenArticle);
                        // setTitleLine rebuilds the header from the new mSalon and replaces any
                        // earlier one, so reloads don't stack headers.
                        judgeShowViewHover();
                        setTitleLine();
                        setIsFavorite(mSalon.isFavorite());
                        // Only salons with HTML content feed the document list; otherwise the
                        // adapter is not touched on this load.
                        if (mSalon.getHtml() != null) {
                            // Jsoup parsing runs on the computation scheduler so large HTML does
                            // not block the UI thread, and the parsed Document comes back on the
                            // main thread to fill the adapter. The value 1 only triggers the chain
                            // and is ignored.
                            Observable.just(1)
                                    .map(new Function<Integer, Document>() {
                                        @Override
                                        public Document apply(Integer integer) throws Exception {
                                            return Jsoup.parse(mSalon.getHtml().getContent());
                                        }
                                    })
                                    .subscribeOn(Schedulers.computation())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Document>>() {
                                        // Errors are passed on unchanged, so a parse failure
                                        // reaches the ApiObserver's error handling.
                                        @Override
                                        public ObservableSource<? extends Document> apply(Throwable throwable) throws Exception {
                                            return Observable.error(throwable);
                                        }
                                    })
                                    .as(RxLifecycleUtils.bindUntilEvent(SalonDetailActivity.this, Lifecycle.Event.ON_DESTROY))
                                    .subscribe(new ApiObserver<Document>() {
                                        @Override
                                        public void success(Document document) {
                                            // The salon is handed to the adapter before the parsed
                                            // document.
                                            articleDocumentAdapter.setSalon(mSalon).parseHtmlDocument(document);
                                        }

                                    });
                        }

                        // The expand button gets its expand label and becomes visible only after a
                        // successful load.
                        tv_control_salon_visibility.setText(getResources().getString(R.string.expand_hint));


                        flv_control_salon_visibility.setVisibility(View.VISIBLE);

                        // The guest panel is built only when the salon has guests, while the
                        // discussion panel is rebuilt on every successful load.
                        if (mSalon.getGuests().size() > 0) {
                            addGuestView();
                        }
                        addDiscussionView();

                        // This callback ends the loading state but does not close the
                        // pull-to-refresh header; onRefreshOrLoadmoreSalonEvent does that.
                        loadingAndRetryManager.showContent();

                    }
                });
    }



    /**
     * Rebuilds the guest panel: the old view is removed and a new SalonGuestView is made from a
     * fresh copy of mSalon's guests, so repeated loads show one panel.
     */
    private void addGuestView() {
        salonGuestList.clear();
        salonGuestList.addAll(mSalon.getGuests());

        ll_guests.removeAllViews();
        salonGuestView = new SalonGuestView(SalonDetailActivity.this, salonGuestList);
        if (salonGuestList != null) {
            salonGuestView.setGuestList(salonGuestList);
        }
        ll_guests.addView(salonGuestView);
    }

    private void judgeShowViewHover() {

    }

    /**
     * Reports the screen with the salon title and uuid, or nulls when no salon is loaded. Both
     * load callbacks call it, so it reports on success and on failure.
     */
    private void manualTrackingScreenEvent() {
        GAHelper.trackScreen("SALON", mSalon == null ? null : mSalon.getTitle(),
                mSalon == null ? null : mSalon.getUuid());
    }

    @Override
    public void initListener() {
        // The loading, empty and retry states are drawn over the pull-to-refresh layout, and
        // issueGetSalonContent switches between them through this manager.
        loadingAndRetryManager = LoadingAndRetryManager.generate(srl_salon_detail_layout, new OnLoadingAndRetryListener() {
            @Override
            public View generateEmptyLayout() {
                CommonEmptyView emptyView = new CommonEmptyView(SalonDetailActivity.this);
                emptyView.configure(null, R.string.common_empty_content);
                return emptyView;
            }

            @Override
            public View generateRetryLayout() {

                CommonRetryView retryView = new CommonRetryView(SalonDetailActivity.this);
                retryView.configure(null, R.string.common_loading_error, R.string.click_to_reload, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Content is shown first to take the retry view down, then the load
                        // restarts with the full-screen loading state.
                        loadingAndRetryManager.showContent();
                        issueGetSalonContent(true);
                    }
                });
                return retryView;
            }
        });

        // Start in the content state; the first load switches to loading when it subscribes.
        loadingAndRetryManager.showContent();

        iv_salon_nav_back.setOnClickListener(this);
        ib_salon_nav_font.setOnClickListener(this);
        ib_salon_nav_favourite.setOnClickListener(this);
        iv_salon_nav_share.setOnClickListener(this);
        tv_control_salon_visibility.setOnClickListener(this);

        // Pulling down reloads the salon; pulling up asks the discussion panel for more comments.
        srl_salon_detail_layout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Before the first successful load there is no discussion panel, so the indicator
                // is ended at once instead of spinning.
                if (salonDiscussionView != null) {
                    salonDiscussionView.loadMoreCommentData();
                } else {
                    srl_salon_detail_layout.refreshComplete();
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                GAHelper.trackUserAction("SALON_PULL_TO_REFRESH", mSalon == null ? null : mSalon.getSlug(),null, mSalon == null ? null : mSalon.getUuid());
                // false skips the full-screen loading because the refresh header already shows
                // progress.
                issueGetSalonContent(false);
            }
        });


        // Keyboard detection by height: the gap between the root view's height and the visible
        // window frame grows when a soft keyboard covers the screen. For example, a 2000 px root
        // with a visible frame from 0 to 1200 gives 800 > 500, counted as shown, while bars alone,
        // say 2000 - (1900 - 60) = 160, count as hidden. The threshold is in raw pixels.
        salon_rootview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                salon_rootview.getWindowVisibleDisplayFrame(r);
                int screenHeight = salon_rootview.getRootView().getHeight();
                int heightDifference = screenHeight - (r.bottom - r.top);
                boolean isShow = heightDifference > 500;
                AppLogger.debug("isShow = [" + isShow + "], changeHeight = [" + heightDifference + "]");
                if (isShow) {
                    onKeyboardShow();
                } else {
                    onKeyboardHide();
                }
            }
        });

        salon_document_scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

            }
        });
    }

    @Override
    public void initView() {
        // The views looked up here are used by initListener and by the load path, so this must run
        // before them.
        CommonUtils.setAppBarShadow(SalonDetailActivity.this, findViewById(R.id.rly_header));
        salon_rootview = findViewById(R.id.salon_rootview);
        ll_head = findViewById(R.id.ll_head);
        ll_guests = findViewById(R.id.ll_guests);
        ll_discussion = findViewById(R.id.ll_discussion);
        // Found before shrinkSalonDocumentHeight below, which posts a scroll on this view.
        salon_document_scrollview = findViewById(R.id.salon_document_scrollview);
        iv_salon_nav_back = findViewById(R.id.iv_salon_nav_back);
        ib_salon_nav_font = findViewById(R.id.ib_salon_nav_font);
        ib_salon_nav_favourite = findViewById(R.id.ib_salon_nav_favourite);
        iv_salon_nav_share = findViewById(R.id.iv_salon_nav_share);

        lqrSalonRecyclerView = findViewById(R.id.lqrSalonRecyclerView);
        // Nested scrolling is off so the list moves with the outer NestedScrollView instead of
        // scrolling on its own.
        lqrSalonRecyclerView.setNestedScrollingEnabled(false);
        articleDocumentAdapter = new ArticleDocumentAdapter(this, false);
        lqrSalonRecyclerView.setAdapter(articleDocumentAdapter.getHeaderAndFooterAdapter());

        srl_salon_detail_layout = findViewById(R.id.srl_salon_detail);
        // Starts collapsed at a third of the screen height, matching the initial false of
        // isSalonDocuemtnExpand.
        shrinkSalonDocumentHeight();

        flv_control_salon_visibility = findViewById(R.id.flv_control_salon_visibility);
        tv_control_salon_visibility = findViewById(R.id.tv_control_salon_visibility);
        CommonUtils.dynamicTextViewSize(tv_control_salon_visibility, 3);

        // Below SDK 21 the lead is set with a NORMAL buffer; from 21 on, with an EDITABLE one.
        if (CommonUtils.getSDKVersionNumber() < 21) {
            bufferType = TextView.BufferType.NORMAL;
        } else {
            bufferType = TextView.BufferType.EDITABLE;
        }
    }

    @Override
    protected void trackingScreen() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled. For REQUEST_NEED_LOGIN a logged-in user gets a refresh
        // posted 300 ms later on the refresh layout; any other request code is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_NEED_LOGIN:
                    if (AppContext.getInstance().isLogined()) {
                        srl_salon_detail_layout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                srl_salon_detail_layout.autoRefresh(false);
                            }
                        }, 300);
                    } else {
                        judgeShowViewHover();
                    }

                    break;
                default:
                    break;
            }

        }

    }

    @Override
    public void onBackPressed() {
        try {
            // While the global loading overlay is up, back only hides it and the screen stays
            // open.
            if (UILoadingState.isShowing()) {
                UILoadingState.hideLoading();
            } else {
                // Leaving by back clears the last-seen tag and record that a successful load
                // stored.
                AppContext.readArticleOrSalonTag = null;
                AppArticleCacheHelper.getInstance().saveLastSeenData(null);
                super.onBackPressed();
            }
        } catch (Exception e) {
            // Any exception during back handling is logged and swallowed, so the back press then
            // does nothing further.
            AppLogger.error(e, "");
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Every tracked action sends the salon slug and uuid, or nulls
        // before a salon is loaded.
        switch (v.getId()) {
            case R.id.iv_salon_nav_back:
                // Unlike the system back press, the nav back button hides the overlay and still
                // finishes, and it leaves the last-seen record in place.
                if (UILoadingState.isShowing()) {
                    UILoadingState.hideLoading();
                }
                finish();
                break;
            case R.id.ib_salon_nav_font:
                GAHelper.trackUserAction("SALON_TAP_TEXT_SETTING", mSalon == null ? null : mSalon.getSlug(),null, mSalon == null ? null : mSalon.getUuid());
                if (mSalon != null) {
                    TextSettingDialog textSettingDialog = new TextSettingDialog(this, mSalon.getUuid());
                    textSettingDialog.show();
                }
                break;
            case R.id.ib_salon_nav_favourite:
                // When LoginDialog.show returns false, the favourite toggles based on isFavourite.
                // When it returns true, only the add tap is tracked and nothing else changes.
                if (!LoginDialog.show(SalonDetailActivity.this)) {
                    if (isFavourite) {
                        GAHelper.trackUserAction("TAP_REMOVE_FAVORITE", mSalon == null ? null : mSalon.getSlug(),null, mSalon == null ? null : mSalon.getUuid());
                        if (mSalon != null) {
                            deleteFavouriteSalon(mSalon);
                        }
                    } else {
                        GAHelper.trackUserAction("TAP_ADD_FAVORITE", mSalon == null ? null : mSalon.getSlug(),null, mSalon == null ? null : mSalon.getUuid());
                        if (mSalon != null) {
                            addFavourite(mSalon);
                        }
                    }
                } else {
                    //点击了收藏按钮，但是未登陆
                    GAHelper.trackUserAction("TAP_ADD_FAVORITE", mSalon == null ? null : mSalon.getSlug(),null, mSalon == null ? null : mSalon.getUuid());
                }
                break;
            case R.id.iv_salon_nav_share:
                GAHelper.trackUserAction("SALON_TAP_SHARE", mSalon == null ? null : mSalon.getSlug(),null, mSalon == null ? null : mSalon.getUuid());
                if (mSalon != null) {
                    // The share link is built by prefixing the salon's URL path with a fixed
                    // origin, and the dialog is marked as a salon share.
                    ArticleShareDialog articleShareDialog = new ArticleShareDialog(this, "https://news.example" + mSalon.getUrl(),
                            mSalon.getTitle(), mSalon.getImage().getUrl());
                    articleShareDialog.setSalonShare(true);
                    articleShareDialog.show();

                }
                break;
            case R.id.tv_control_salon_visibility:
                // Collapsing restores the fixed third height and scrolls the document back to the
                // top; expanding lets the list grow. The flag is flipped after either branch, so
                // it always matches the state just applied.
                if (isSalonDocuemtnExpand) {
                    GAHelper.trackUserAction("SALON_TAP_COLLAPSE", mSalon == null ? null : mSalon.getSlug(),null, mSalon == null ? null : mSalon.getUuid());
                    tv_control_salon_visibility.setText(R.string.expand_hint);
                    shrinkSalonDocumentHeight();
                    rescrollDocumentView();
                } else {
                    GAHelper.trackUserAction("SALON_TAP_EXPAND", mSalon == null ? null : mSalon.getSlug(),null, mSalon == null ? null : mSalon.getUuid());
                    tv_control_salon_visibility.setText(R.string.shrink_hint);
                    expandSalonDocumentHeight();
                }
                isSalonDocuemtnExpand = !isSalonDocuemtnExpand;
                break;
            default:
                break;

        }

    }

    /**
     * WRAP_CONTENT height lets the list lay out its whole document inside the outer scroll view.
     */
    private void expandSalonDocumentHeight() {

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lqrSalonRecyclerView.setLayoutParams(params);
    }

    /**
     * Caps the list at a third of the screen height, so a 1920 px screen gives 640 px, then
     * scrolls the outer view back to the top.
     */
    private void shrinkSalonDocumentHeight() {
        int desiredHeight = UIExt.getScreenHeight() / 3;
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, desiredHeight);
        lqrSalonRecyclerView.setLayoutParams(params);

        rescrollDocumentView();
    }

    private void rescrollDocumentView() {
        // Posted rather than run inline, so the scroll happens after the params change has been
        // queued for layout.
        salon_document_scrollview.post(new Runnable() {
            @Override
            public void run() {
                salon_document_scrollview.smoothScrollTo(0, 0);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tracks the end of reading with whatever salon was last loaded.
        GAHelper.trackUserAction("SALON_END_READING", mSalon == null ? null : mSalon.getSlug(),null, mSalon == null ? null : mSalon.getUuid());

        if (handler != null) {
            // Passing null removes every pending callback and message on the shared handler, which
            // stops the countdown ticker.
            handler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        judgeShowViewHover();
    }

    /**
     * Keyboard changes are tracked as comment box activity, and the flag sends one event per
     * change despite repeated layout callbacks.
     */
    private void onKeyboardShow() {
        if (!keyboardShown) {
            keyboardShown = true;
            GAHelper.trackUserAction("SALON_COMMENT_BOX_ACTIVE", mSalon == null ? null : mSalon.getSlug(),null, mSalon == null ? null : mSalon.getUuid());
        }
    }

    private void onKeyboardHide() {
        if (keyboardShown) {
            keyboardShown = false;
            GAHelper.trackUserAction("SALON_COMMENT_BOX_DISMISS", mSalon == null ? null : mSalon.getSlug(),null, mSalon == null ? null : mSalon.getUuid());
        }

    }

    @Subscribe
    public void onFavouriteStateChangeEvent(BusEvent.FavouriteStateChange change) {
        // Only events whose message equals this salon's uuid update the icon; isFavourite itself
        // is not changed here.
        if (StringUtils.equals(change.getMsg(), mSalon.getUuid())) {
            if (change.isFavourite()) {
                ib_salon_nav_favourite.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_btn_fav_active));
            } else {
                ib_salon_nav_favourite.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_btn_fav));
            }
        }
    }

    @Subscribe
    public void onFontSizeChangeEvent(BusEvent.FontSizeChange change) {
        // Empty font-size messages are ignored.
        if (StringUtils.isNotEmpty(change.getMsg())) {
            setFontSize(change.getMsg());
        }
    }

    @Subscribe
    public void onRefreshOrLoadmoreSalonEvent(BusEvent.RefreshOrLoadmoreSalonEvent event) {
        // Ends the refresh or load-more indicator whenever this event arrives.
        srl_salon_detail_layout.refreshComplete();
    }

    @Subscribe
    public void onUpdateUserProfileEvent(BusEvent.RefreshSalonDetailEvent event) {
        // Only logged-in users refetch the profile. The global overlay covers the request and is
        // hidden on both success and error.
        if (AppContext.getInstance().isLogined()) {
            UserModule.getUserProfile().compose(RxUtils.networkRequest()).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) throws Exception {
                    UILoadingState.showLoading();
                }
            })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .as(RxLifecycleUtils.bindUntilEvent(SalonDetailActivity.this, Lifecycle.Event.ON_DESTROY))
                    .subscribe(new ApiObserver<User>() {
                        @Override
                        public void dealError(FailureDTO error) {
                            super.dealError(error);
                            UILoadingState.hideLoading();
                        }

                        @Override
                        public void success(User user) {
                            UILoadingState.hideLoading();
                            // The stored user is replaced, and a member then gets a salon reload
                            // through the refresh layout.
                            AppContext.getInstance().setUser(user);
                            if (user.isMember()) {
                                if (srl_salon_detail_layout != null) {
                                    srl_salon_detail_layout.autoRefresh(false);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Clears the header container before adding the new header, so each call leaves a single
     * header.
     */
    private void setTitleLine() {
        ll_head.removeAllViews();
        setArticleHead();
    }

    /**
     * Builds the header from mSalon, which must already be set; it runs on every load and every
     * font change.
     */
    private void setArticleHead() {
        View layoutHead = LayoutInflater.from(this).inflate(R.layout.view_salon_collection, null);


        TextView tv_headline = layoutHead.findViewById(R.id.tv_headline);
        FlexboxLayout flexLayout_channels = layoutHead.findViewById(R.id.tagsFlexLayout);
        tv_deadline = layoutHead.findViewById(R.id.tv_deadline);
        TextView tv_host_name = layoutHead.findViewById(R.id.tv_host_name);
        TextView tv_lead = layoutHead.findViewById(R.id.tv_lead);
        TextView tv_kick = layoutHead.findViewById(R.id.tv_kick);
        tv_host_name.setText(getString(R.string.format_tv_host_name, mSalon.getHostname()));

        // A past deadline shows the closed text and a future one starts the countdown. A missing
        // or unparseable deadline leaves the line empty.
        if (!StringUtils.isEmpty(mSalon.getDeadline())) {

            try {
                // The deadline string is parsed as UTC, then compared with the current time in
                // milliseconds.
                Date deadLine = com.nortatra.android.commonsdk.util.date.Date.parseForUTC(mSalon.getDeadline());
                Date current = new Date();
                if (current.getTime() > deadLine.getTime()) {
                    tv_deadline.setText(R.string.salon_deadline_over);
                } else {
                    tv_deadline.setTextColor(Color.parseColor("#20BCCF"));
                    mTicker = new SalonCountDownTicker();
                    mTicker.setDeadLineTime(deadLine.getTime());
                    // post runs the ticker once right away, and from then on it schedules itself
                    // about once per second.
                    handler.post(mTicker);
                }
            } catch (Exception e) {
                e.printStackTrace();
                tv_deadline.setText("");
            }
        } else {
            tv_deadline.setText("");
        }
        if (!StringUtils.isEmpty(mSalon.getTitle())) {
            tv_headline.setText(mSalon.getTitle());
        } else {
            tv_headline.setText("");
        }

        CommonUtils.dynamicTextViewSize(tv_headline, 13);

        //贴源
        if (mSalon.getTags() != null && mSalon.getTags().size() > 0) {
            // Tag names and tag ids are paired by index. Any exception while building, such as
            // fewer ids than names, hides the whole tag row.
            try {
                List<TagEntity> tagsList = new ArrayList<>();
                for (int i = 0; i < mSalon.getTags().size(); i++) {
                    String tagId = mSalon.getTag_ids().get(i);
                    String tagName = mSalon.getTags().get(i);
                    TagEntity tagEntity = new TagEntity(tagId, tagName, "");
                    tagsList.add(tagEntity);
                }
                // Old tag views are removed before adding, so a rebuild does not duplicate tags.
                flexLayout_channels.removeAllViews();
                for (final TagEntity tagEntity : tagsList) {
                    View v = createChannelTextView(tagEntity);
                    flexLayout_channels.addView(v);
                    // The margin is set after addView because the child only carries FlexboxLayout
                    // params once the parent has assigned them.
                    ViewGroup.LayoutParams lp = v.getLayoutParams();
                    if (lp instanceof FlexboxLayout.LayoutParams) {
                        ((FlexboxLayout.LayoutParams) lp).rightMargin = UIExt.dimenValPxInt(com.android.arch.context.DFContextPotion.currentApplication, R.dimen.dp_7);
                    }
                }
            } catch (Exception e) {
                AppLogger.error(e, "");
                flexLayout_channels.setVisibility(View.INVISIBLE);
            }
        } else {
            flexLayout_channels.setVisibility(View.INVISIBLE);
        }


        // A non-empty lead gets a trailing newline and a typeface span over the whole text; an
        // empty lead hides the view.
        if (!StringUtils.isEmpty(mSalon.getLead())) {
            CommonUtils.dynamicTextViewSize(tv_lead, 4);
            SpannableString leadSpan = new SpannableString(mSalon.getLead() + "\n");
            leadSpan.setSpan(new CustomTypefaceSpan(FontCache.getTypefaceFontFZYaSong()), 0, leadSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_lead.setLineSpacing(CommonUtils.dynamicLineSpacing(tv_lead, 4), 1);
            tv_lead.setText(leadSpan, bufferType);
        } else {
            tv_lead.setVisibility(View.GONE);
        }


        CommonUtils.dynamicTextViewSize(tv_lead, 15);
        ll_head.addView(layoutHead);
    }

    /**
     * 动态生成贴源的TextView
     */
    private TextView createChannelTextView(final TagEntity tagEntity) {
        // Builds a tappable tag label. A tap tracks the tag and opens SalonListActivity with that
        // tag's id and name as extras.
        TouchableEffectTextView tv_headline_channel;
        tv_headline_channel = new TouchableEffectTextView(this);
        tv_headline_channel.setTextSize(12);
        tv_headline_channel.setTextColor(UIExt.colorById(com.android.arch.context.DFContextPotion.currentApplication, R.color.primary_content));

        tv_headline_channel.setText(tagEntity.getTagName());

        // Only top padding is set, so labels sit flush at the sides and their spacing comes from
        // the right margin set in setArticleHead.
        tv_headline_channel.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp_3), 0, 0);
        tv_headline_channel.setBackground(getResources().getDrawable(R.drawable.shape_headline_text_channel));
        tv_headline_channel.setTypeface(FontCache.getTypefaceFontFZYaSong());
        tv_headline_channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GAHelper.trackUserAction("SALON_TAP_TAG", tagEntity.getTagName(),null, tagEntity.getTagId());
                //点击了频道
                Intent intent = new Intent(SalonDetailActivity.this, SalonListActivity.class);
                intent.putExtra("tagId", tagEntity.getTagId());
                intent.putExtra("tagName", tagEntity.getTagName());
                startActivity(intent);
            }
        });
        return tv_headline_channel;
    }

    /**
     * Counts down to the deadline by reposting itself on the shared handler about once per second
     * until the time is up.
     */
    private class SalonCountDownTicker implements Runnable {

        private long deadLineTime;

        public long getDeadLineTime() {
            return deadLineTime;
        }

        public void setDeadLineTime(long deadLineTime) {
            this.deadLineTime = deadLineTime;
        }

        @Override
        public void run() {
            // Remaining whole seconds, rounded toward zero: 2500 ms left gives 2, while 999 ms
            // gives 0 and ends the countdown.
            long duration = (deadLineTime - System.currentTimeMillis()) / 1000;
            onTimeChanged(duration);
            if (duration <= 0) {
                // At or past the deadline the closed text is shown and no further run is
                // scheduled.
                onTimeChanged(0);
                if (handler != null) {
                    handler.removeCallbacks(mTicker);
                }
                return;
            }
            long current = SystemClock.uptimeMillis();
            // Aligns the next run to the next whole second of uptime: at 12345 ms it is 12345 +
            // 655 = 13000. The post reuses mTicker, the latest ticker, which is not necessarily
            // this instance.
            long next = current + (1000 - current % 1000);
            if (handler != null) {
                handler.postAtTime(mTicker, next);
            }
        }
    }

    /**
     * Positive durations show the formatted countdown; zero or less switches the label to the
     * closed text and colour.
     */
    private void onTimeChanged(long duration) {
        if (tv_deadline != null) {
            if (duration > 0) {
                tv_deadline.setText(getResources().getString(R.string.salon_deadline_countdown, convertDurationToTime(duration)));
            } else {
                tv_deadline.setTextColor(Color.parseColor("#848484"));
                tv_deadline.setText(R.string.salon_deadline_over);
            }
        }
    }

    /**
     * Formats seconds as HH:MM:SS, with a day count and day suffix in front when at least one full
     * day remains. For 3725, hh is 1, mm is 125 / 60 = 2 and ss is 125 % 60 = 5, giving 01:02:05.
     * For 90061 there is 1 day, 3661 / 3600 = 1 hour, 61 / 60 = 1 minute and 1 second, giving 1
     * day followed by 01:01:01.
     */
    private String convertDurationToTime(long time) {
        // When day is 0, hours are the total hours, which stay below 24 in that case.
        int day = (int) time / (24 * 3600);
        String hh = "";
        if (day > 0) {
            hh = String.valueOf((int) time % (24 * 3600) / 3600);
        } else {
            hh = String.valueOf((int) (time / 3600));
        }
        String mm = time % 3600 / 60 + "";
        String ss = time % 3600 % 60 + "";

        // Each part is padded to two digits, and every part is below 100, so two digits are
        // enough.
        if (hh.length() < 2) {
            hh = "0" + hh;
        }
        if (mm.length() < 2) {
            mm = "0" + mm;
        }
        if (ss.length() < 2) {
            ss = "0" + ss;
        }

        StringBuilder sb = new StringBuilder();
        if (day > 0) {
            sb.append(day);
            sb.append("天");
        }
        sb.append(hh);
        sb.append(":");
        sb.append(mm);
        sb.append(":");
        sb.append(ss);
        return sb.toString();
    }

    /**
     * Reapplies a font size across the screen. The header is rebuilt first, then the document,
     * guest and discussion views get the size, and finally comment line spacing is set. It returns
     * early when the adapter does not exist yet, before initView has run.
     */
    public void setFontSize(String fontSize) {

        if (articleDocumentAdapter == null) return;
        setTitleLine();
        CommonUtils.dynamicTextViewSize(tv_control_salon_visibility, 3);
        articleDocumentAdapter.setFontSize(fontSize);
        if(salonGuestView != null) {
            salonGuestView.setFontSize(fontSize);
        }
        if(salonDiscussionView != null) {
            salonDiscussionView.setFontSize(fontSize);
        }

        // small maps to 1, and both medium and large map to 3; any other string leaves line
        // spacing unchanged.
        if (fontSize.equals("small")) {
            changeCommentLineSpacing(1);
        } else if (fontSize.equals("medium")) {
            changeCommentLineSpacing(3);
        } else if (fontSize.equals("large")) {
            changeCommentLineSpacing(3);
        }
    }

    /**
     * Keeps the favourite icon and isFavourite in step; each successful load calls it with the
     * loaded salon's flag.
     */
    public void setIsFavorite(boolean isFavorite) {
        if (isFavorite) {
            ib_salon_nav_favourite.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_btn_fav_active));
            this.isFavourite = true;
        } else {
            ib_salon_nav_favourite.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_btn_fav));
            this.isFavourite = false;
        }
    }

    /**
     * Adds the salon to favourites. Only success updates the icon, the flag and the toast, and it
     * posts ArticleChange with -1.
     */
    private void addFavourite(final Salon salon) {

        if (salon == null) {
            return;
        }
        FavouriteModule.postAddSalonFavourite(salon.getUuid())
                .as(RxLifecycleUtils.bindUntilEvent(SalonDetailActivity.this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<String>(true) {
                    @Override
                    public void success(String s) {
                        BusProvider.getInstance().post(new BusEvent.ArticleChange(-1));
                        ib_salon_nav_favourite.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_btn_fav_active));
                        ToastHelper.toastMessage(R.string.favoriting_salon_succeed);
                        isFavourite = true;
                        ib_salon_nav_favourite.setFocusable(true);
                    }
                });
    }

    /**
     * Removes the favourite. On success the icon and flag revert, and a list position passed at
     * launch is posted with ArticleChange.
     */
    private void deleteFavouriteSalon(final Salon salon) {
        if (salon == null) {
            return;
        }
        FavouriteModule.postDeleteSalonFavourite(salon.getUuid())
                .as(RxLifecycleUtils.bindUntilEvent(SalonDetailActivity.this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<String>(true) {
                    @Override
                    public void success(String s) {
                        ib_salon_nav_favourite.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_btn_fav));
                        ToastHelper.toastMessage(R.string.cancle_favoriting_article_succeed);
                        isFavourite = false;
                        ib_salon_nav_favourite.setFocusable(true);

                        if (articlePosition != -1) {
                            BusProvider.getInstance().post(new BusEvent.ArticleChange(articlePosition));
                        }
                    }
                });
    }

    private void longClickUserName(SalonDiscussion salonDiscussion) {

    }

    /**
     * Replaces the discussion panel with a new one for the current mSalon, and long presses on
     * user names are forwarded to longClickUserName.
     */
    private void addDiscussionView() {
        ll_discussion.removeAllViews();
        salonDiscussionView = new SalonDiscussionView(SalonDetailActivity.this, mSalon);
        salonDiscussionView.setDiscussionUserNameClickListener(new SalonLongClickUserListener() {
            @Override
            public void onUserNameLongClick(SalonDiscussion salonDiscussion) {
                longClickUserName(salonDiscussion);
            }
        });
        ll_discussion.addView(salonDiscussionView);
    }


    /**
     * Public entry point for adding a discussion to the panel; nothing happens before the first
     * successful load creates the panel.
     */
    public void addDiscussion(SalonDiscussion discussion) {
        if (salonDiscussionView != null) {
            salonDiscussionView.addDiscussion(discussion);
        }
    }

    /**
     * Same as above, passing a parent discussion id through to the panel.
     */
    public void addDiscussion(SalonDiscussion salonDiscussion, int parentDiscussionId){
        if (salonDiscussionView != null) {
            salonDiscussionView.addDiscussion(salonDiscussion,parentDiscussionId);
        }
    }

    /**
     * Forwards to the discussion panel; setFontSize passes 1 for small and 3 for medium and large.
     */
    public void changeCommentLineSpacing(int lineNumber) {
        if (salonDiscussionView != null) {
            salonDiscussionView.changeCommentLineSpacing(lineNumber);
        }
    }
}
