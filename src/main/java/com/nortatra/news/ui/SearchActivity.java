/*
 * Lets the user search news digests by keyword and shows the results page by page in a
 * pull-to-refresh list. Two paths send requests to the same searchResultObserver. The first is a
 * search started half a second after each text change. The second is searchNews, which the
 * keyboard search action, pull-to-refresh, load-more and the retry view all call. The observer
 * replaces the list on page 1 and appends on later pages, assigns display types, and switches
 * between the content, empty and retry states. currentPage is shared by every path: it is reset to
 * 1 for new searches, raised before load-more, and stepped back when a later page fails.
 */
package com.nortatra.news.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.com.mc.view.ptr.PtrClassicFrameLayout;
import com.com.mc.view.ptr.PtrFrameLayout;
import com.com.mc.view.ptr.PtrDefaultHandler2;
import com.google.android.gms.common.util.CollectionUtils;
import com.nortatra.android.commonsdk.dialog.SpinView;
import com.nortatra.android.commonsdk.util.KeyboardUtils;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.news.R;
import com.nortatra.news.app.ApiDataHelper;
import com.nortatra.news.arms.mvc.BaseMVCActivity;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.dto.MultiDataDTO;
import com.nortatra.news.entity.DigestType;
import com.nortatra.news.entity.Digests;
import com.nortatra.news.module.SearchModule;
import com.nortatra.news.ui.adapter.SearchAdapter;
import com.nortatra.news.ui.widget.common.CommonEmptyView;
import com.nortatra.news.ui.widget.common.CommonRetryView;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.retry.LoadingAndRetryManager;
import com.nortatra.news.util.retry.OnLoadingAndRetryListener;
import com.nortatra.news.util.rxjava.ApiObserver;
import com.nortatra.news.util.rxjava.RetryWithDelay;
import com.nortatra.news.util.rxjava.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchActivity extends BaseMVCActivity implements View.OnClickListener {

    private ImageView ib_search_clear;
    private EditText et_search_keyword;
    private ImageButton ib_search_close;
    private SpinView spin_loading;
    private RecyclerView rv_search;
    private PtrClassicFrameLayout ptr_search;

    private LoadingAndRetryManager loadingAndRetryManager;
    /**
     * The same list instance is handed to SearchAdapter in initView, so it is only mutated in
     * place and never reassigned; notifyDataSetChanged then redraws from it.
     */
    private List<Digests> searchData = new ArrayList<>();

    private SearchAdapter searchAdapter;

    /**
     * One-based number of the page most recently requested; the observer reads it to decide
     * between replacing and appending.
     */
    private int currentPage = 1;

    /**
     * Only typing searches set this, so a new keystroke cancels a pending typing search but not
     * one started through searchNews.
     */
    private Disposable typingSearchDisposable;

    private ApiObserver<MultiDataDTO<Digests>> searchResultObserver = new ApiObserver<MultiDataDTO<Digests>>() {
        @Override
        public void success(MultiDataDTO<Digests> data) {
            ptr_search.refreshComplete();
            hideLoadingAnimation();
            loadingAndRetryManager.showContent();
            // showContent runs first so later pages and non-empty first pages show the list; page
            // 1 with zero results then switches to the empty view, while page 3 with zero results
            // keeps the earlier pages.
            if (currentPage == 1) {
                searchData.clear();
                if (data.getResults() == null || data.getResults().isEmpty()) {
                    loadingAndRetryManager.showEmpty();
                }
            }
            if (data.getResults() != null) {
                searchData.addAll(data.getResults());
            }
            // Runs over the whole list but skips entries that already have a digest type, so only
            // the newly appended page is classified.
            initDigestType();
            searchAdapter.notifyDataSetChanged();
        }

        @Override
        public void dealError(FailureDTO error) {
            super.dealError(error);
            ptr_search.refreshComplete();
            hideLoadingAnimation();
            // A failed first page shows the retry view; for a later page, going from 3 back to 2
            // makes the next load-more ask for page 3 again.
            if (currentPage == 1) {
                loadingAndRetryManager.showRetry();
            } else if (currentPage > 1) {
                currentPage -= 1;
                ApiDataHelper.onlyRefreshWhenNoMorePage(error, ptr_search);
            }
        }
    };

    private void hideLoadingAnimation() {
        spin_loading.setVisibility(View.GONE);
    }

    /**
     * Maps each digest's type string, plus its style name for articles and salons, to a
     * DigestType; continue moves to the next entity, while break only leaves the switch, so an
     * unmatched style leaves the digest type null.
     */
    private void initDigestType() {
        if (CollectionUtils.isEmpty(searchData)) {
            return;
        }
        for (Digests entity : searchData) {
            if (entity.getDigestType() != null) {
                continue;
            }

            // getType() must not be null, because a string switch on null throws
            // NullPointerException; article entries also need a non-null style, and salon entries
            // need a salon with a style.
            switch (entity.getType()) {
                case "entrance":
                    entity.setDigestType(DigestType.ENTRANCE_ENTRANCE);
                    continue;
                case "article":
                    if (StringUtils.equals(entity.getStyle().getName(), "bold")) {
                        entity.setDigestType(DigestType.ARTICLE_BOLD);
                        continue;
                    }
                    if (StringUtils.equals(entity.getStyle().getName(), "slim")) {
                        entity.setDigestType(DigestType.ARTICLE_SLIM);
                        continue;
                    }
                    if (StringUtils.equals(entity.getStyle().getName(), "slide")) {
                        entity.setDigestType(DigestType.ARTICLE_SLIDE);
                        continue;
                    }
                    if (StringUtils.equals(entity.getStyle().getName(), "editorial")) {
                        entity.setDigestType(DigestType.ARTICLE_EDITOR_DISCUSS);
                        continue;
                    }
                    break;
                case "collection":
                    entity.setDigestType(DigestType.COLLECTION_COLLECTION);
                    continue;
                case "salon":
                    if (StringUtils.equals(entity.getSalon().getStyle().getName(), "normal")) {
                        entity.setDigestType(DigestType.SALON_NORMAL);
                        continue;
                    }
                    if (StringUtils.equals(entity.getSalon().getStyle().getName(), "scoop")) {
                        entity.setDigestType(DigestType.SALON_SCOOP);
                        continue;
                    }
                    break;
            }
        }
    }

    /**
     * Uses the trimmed keyword and the current page with a page size of 25; an empty keyword only
     * ends the refresh gesture so the pull indicator does not keep spinning.
     */
    private void searchNews() {
        String keyword = et_search_keyword.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ptr_search.refreshComplete();
            return;
        }
        GAHelper.trackUserAction("SEARCH_ARTICLE", keyword, null, null);
        // doOnSubscribe sits upstream of retryWhen, so every resubscription RetryWithDelay
        // triggers shows the spinner again; binding to ON_DESTROY disposes the request so the
        // observer never touches views of a destroyed activity.
        SearchModule.getSearchNews(keyword, currentPage, 25)
                .compose(RxUtils.networkRequest())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoadingAnimation();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 500))
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(searchResultObserver);
    }

    private void showLoadingAnimation() {
        spin_loading.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the raw, untrimmed text, unlike the keyword searchNews sends.
     */
    public String getEditextKeyword() {
        return et_search_keyword.getText().toString();
    }

    @Override
    public View getLayoutResourceView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_search, null);
    }

    @Override
    public void initData() {
        // Focus and the soft keyboard are deferred by 500 ms through the base class handler
        // instead of being requested at once.
        weakHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                et_search_keyword.requestFocus();
                KeyboardUtils.showSoftInput(SearchActivity.this);
            }
        }, 500);
    }

    @Override
    public void initListener() {
        ib_search_close.setOnClickListener(this);
        ib_search_clear.setOnClickListener(this);

        et_search_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Cancels the previous typing search, including one still in its delay, so typing
                // "a" then "b" quickly sends a single request for "ab"; clearing the text cancels
                // too but leaves the shown results in place.
                if (typingSearchDisposable != null) {
                    typingSearchDisposable.dispose();
                }
                if (StringUtils.isEmpty(editable.toString())) {
                    ib_search_clear.setVisibility(View.INVISIBLE);
                } else {
                    ib_search_clear.setVisibility(View.VISIBLE);
                    // Resetting here makes the observer treat the reply as page 1 and replace the
                    // list rather than append to it.
                    currentPage = 1;
                    Observable.just(editable.toString())
                            .delay(500, TimeUnit.MILLISECONDS)
                            .filter(new Predicate<String>() {
                                @Override
                                public boolean test(String s) throws Exception {
                                    // Drops whitespace-only text, which passes the isEmpty check
                                    // above but would be an empty keyword.
                                    return !TextUtils.isEmpty(s.trim());
                                }
                            })
                            .flatMap(new Function<String, ObservableSource<MultiDataDTO<Digests>>>() {
                                @Override
                                public ObservableSource<MultiDataDTO<Digests>> apply(String s) throws Exception {
                                    // A new keyword always starts from the first page.
                                    return SearchModule.getSearchNews(s, 1, 25);
                                }
                            })
                            .compose(RxUtils.networkRequest())
                            .doOnSubscribe(new Consumer<Disposable>() {
                                @Override
                                public void accept(Disposable disposable) throws Exception {
                                    // Captured here so the next keystroke can dispose this chain.
                                    typingSearchDisposable = disposable;
                                    showLoadingAnimation();
                                }
                            })
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .retryWhen(new RetryWithDelay(3, 500))
                            .as(RxLifecycleUtils.bindUntilEvent(SearchActivity.this, Lifecycle.Event.ON_DESTROY))
                            .subscribe(searchResultObserver);
                }
            }
        });

        et_search_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionID, KeyEvent keyEvent) {
                // Returns true for every action, so the editor consumes even non-search actions;
                // whitespace-only text passes this length check but searchNews stops after
                // trimming.
                if (actionID == EditorInfo.IME_ACTION_SEARCH) {
                    if (et_search_keyword.getText().toString().length() > 0) {
                        KeyboardUtils.hideSoftInput(SearchActivity.this, et_search_keyword);
                        currentPage = 1;
                        searchNews();
                    }
                }
                return true;
            }
        });

        ptr_search.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                currentPage = 1;
                // Setting BOTH allows pulling up for more again after a fresh first page has been
                // requested.
                ptr_search.setMode(PtrFrameLayout.Mode.BOTH);
                searchNews();
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Raised before the request; the observer steps it back if this page fails.
                currentPage += 1;
                searchNews();
            }
        });
    }

    @Override
    public void initView() {
        ib_search_clear = findViewById(R.id.ib_search_clear);
        et_search_keyword = findViewById(R.id.et_search_keyword);
        ib_search_close = findViewById(R.id.ib_search_close);
        spin_loading = findViewById(R.id.spin_loading);
        rv_search = findViewById(R.id.rv_search);
        ptr_search = findViewById(R.id.ptr_search);

        rv_search.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps the searchData reference, which is why the observer mutates that list
        // rather than replacing it.
        searchAdapter = new SearchAdapter(this, searchData);
        rv_search.setAdapter(searchAdapter);

        // The manager wraps ptr_search, swapping it for the generated empty or retry view as the
        // observer asks.
        loadingAndRetryManager = LoadingAndRetryManager.generate(ptr_search, new OnLoadingAndRetryListener() {
            @Override
            public View generateEmptyLayout() {
                CommonEmptyView commonEmptyView = new CommonEmptyView(SearchActivity.this);
                commonEmptyView.configure(R.drawable.ic_search_icon_no_result, R.string.search_no_result_found);
                return commonEmptyView;
            }

            @Override
            public View generateRetryLayout() {
                CommonRetryView commonRetryView = new CommonRetryView(SearchActivity.this);
                commonRetryView.configure(R.drawable.ic_search_icon_no_result, R.string.search_error_with_no_result, R.string.click_to_reload,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The retry view appears only when the first page fails, so this
                                // normally requests page 1 again with the current keyword.
                                searchNews();
                            }
                        });
                return commonRetryView;
            }
        });
        // Starts in the content state, so an empty list is shown until a search completes.
        loadingAndRetryManager.showContent();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_search_clear:
                if (et_search_keyword.getText().toString().length() > 0) {
                    // Clearing the text fires afterTextChanged, which cancels any pending typing
                    // search and hides this button.
                    et_search_keyword.getText().clear();
                }
                break;
            case R.id.ib_search_close:
                GAHelper.trackUserAction("SEARCH_TAP_CLOSE", null, null, null);
                // The keyboard is hidden before finish so it does not stay open over the previous
                // screen.
                KeyboardUtils.hideSoftInput(SearchActivity.this, et_search_keyword);
                finish();
                break;
        }
    }

    @Override
    protected void trackingScreen() {
        // Reports this screen to analytics under the name SEARCH.
        GAHelper.trackScreen("SEARCH", null, null);
    }
}
