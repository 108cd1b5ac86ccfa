/*
 * Runs a news keyword search screen that fetches results from SearchModule 25 at a time and shows
 * them in a pull-to-refresh list. Three inputs start a search: typing (a delayed, cancellable
 * request for page 1), the keyboard's search action, and pulling down to refresh or up to load the
 * next page. Every request reports to the single searchResultObserver, which appends to or
 * replaces searchData, the list the SearchAdapter also holds, and then switches the loading, empty
 * and retry views. currentPage is shared state: callers set it before searchNews() reads it, and
 * the observer reads it to decide whether a response starts a new list.
 */
package com.nortatra.news.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.com.mc.view.ptr.PtrClassicFrameLayout;
import com.com.mc.view.ptr.PtrDefaultHandler2;
import com.com.mc.view.ptr.PtrFrameLayout;
import com.nortatra.news.ApiDataHelper;
import com.nortatra.news.BaseActivity;
import com.nortatra.news.R;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.dto.MultiDataDTO;
import com.nortatra.news.entity.DigestType;
import com.nortatra.news.entity.Digests;
import com.nortatra.news.entity.Salon;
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
import com.trello.rxlifecycle2.android.ActivityEvent;

import com.nortatra.android.commonsdk.dialog.SpinView;
import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.CollectionUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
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

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ib_search_clear;
    private EditText et_search_keyword;
    private ImageButton ib_search_close;
    private SpinView spin_loading;
    private RecyclerView rv_search;
    private PtrClassicFrameLayout ptr_search;

    private SearchAdapter searchAdapter;
    /**
     * The same list instance is handed to SearchAdapter in initView, so changing it here and then
     * calling notifyDataSetChanged is how results reach the screen.
     */
    private List<Digests> searchData = new ArrayList<>();
    private LoadingAndRetryManager loadingAndRetryManager;

    /**
     * One-based page index. Callers set it before searchNews(), and the observer reads it to tell
     * a first page (replace) from a later page (append).
     */
    private int currentPage = 1;

    /**
     * Only the typed search stores its subscription here. Requests from the keyboard action or the
     * pull handler are not kept, so a keystroke does not cancel them.
     */
    private Disposable typingSearchDisposable;

    /**
     * Shared by every request, so whichever response arrives is applied against the value
     * currentPage has at that moment.
     */
    private ApiObserver<MultiDataDTO<Digests>> searchResultObserver = new ApiObserver<MultiDataDTO<Digests>>() {
        @Override
        public void success(MultiDataDTO<Digests> digests) {
            ptr_search.refreshComplete();
            hideLoadingAnimation();
            loadingAndRetryManager.showContent();
            // A first page replaces the old results. Later pages are appended, so page 2 with 25
            // items grows a 25-item list to 50.
            if (currentPage == 1) {
                searchData.clear();
                if (digests.getResults() == null || digests.getResults().isEmpty()) {
                    // showContent was called just above, so an empty first page ends on the empty
                    // view.
                    loadingAndRetryManager.showEmpty();
                }
            }
            if (digests.getResults() != null) {
                searchData.addAll(digests.getResults());
            }
            // Runs after the append so newly added entries get a DigestType before the adapter
            // redraws.
            initDigestType();
            searchAdapter.notifyDataSetChanged();
        }

        @Override
        public void dealError(FailureDTO failureDTO) {
            super.dealError(failureDTO);
            ptr_search.refreshComplete();
            hideLoadingAnimation();
            // A failed first page has no list to keep, so the retry view replaces it.
            if (currentPage == 1) {
                loadingAndRetryManager.showRetry();
            } else if (currentPage > 1) {
                // Rolls the page back so the next pull-up asks for the same page again. For
                // example, a failed page 3 returns currentPage to 2, and the next load-more raises
                // it back to 3.
                currentPage -= 1;
                ApiDataHelper.onlyRefreshWhenNoMorePage(failureDTO, ptr_search);
            }
        }
    };

    @Override
    protected void beforeInitView() {
        AndroidUtils.setNavigationBarColor(this, getResources().getColor(R.color.status_bar));
        setContentView(R.layout.activity_search);
    }

    @Override
    protected void initView() {
        ib_search_clear = (ImageView) findViewById(R.id.ib_search_clear);
        et_search_keyword = (EditText) findViewById(R.id.et_search_keyword);
        ib_search_close = (ImageButton) findViewById(R.id.ib_search_close);
        spin_loading = (SpinView) findViewById(R.id.spin_loading);
        rv_search = (RecyclerView) findViewById(R.id.rv_search);
        ptr_search = (PtrClassicFrameLayout) findViewById(R.id.ptr_search);
        rv_search.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps a reference to searchData rather than a snapshot, so searchData must
        // not be reassigned.
        searchAdapter = new SearchAdapter(this, searchData);
        rv_search.setAdapter(searchAdapter);

        // The empty and retry views are built on demand and shown in place of ptr_search.
        loadingAndRetryManager = LoadingAndRetryManager.generate(ptr_search, new OnLoadingAndRetryListener() {
            @Override
            public View generateEmptyLayout() {
                CommonEmptyView commonEmptyView = new CommonEmptyView(SearchActivity.this);
                commonEmptyView.configure(
                        R.drawable.ic_search_icon_no_result
                        , R.string.search_no_result_found
                );
                return commonEmptyView;
            }


            @Override
            public View generateRetryLayout() {
                CommonRetryView commonRetryView = new CommonRetryView(SearchActivity.this);
                commonRetryView.configure(
                        R.drawable.ic_search_icon_no_result
                        , R.string.search_error_with_no_result
                        , R.string.click_to_reload
                        , new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retries with the current text and whatever currentPage is at the
                                // time. This is page 1 whenever the retry view is showing, because
                                // only a failed first page shows it.
                                searchNews();
                            }
                        }
                );
                return commonRetryView;
            }
        });
        // Starts on the content view, before any search has run.
        loadingAndRetryManager.showContent();
    }

    @Override
    protected void initListener() {
        ib_search_close.setOnClickListener(this);
        ib_search_clear.setOnClickListener(this);
        et_search_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A newer keystroke cancels the typed search that is still waiting or loading.
                if (typingSearchDisposable != null) {
                    typingSearchDisposable.dispose();
                }
                // Clearing the text only hides the clear button and cancels a pending typed
                // search; results already shown stay in the list.
                if (StringUtils.isEmpty(s.toString())) {
                    ib_search_clear.setVisibility(View.INVISIBLE);
                } else {
                    ib_search_clear.setVisibility(View.VISIBLE);
                    // Searches while the user types, always from page 1. The filter drops
                    // keywords that are only whitespace.
                    Observable.just(s.toString())
                            .delay(500, TimeUnit.MILLISECONDS)
                            .filter(new Predicate<String>() {
                                @Override
                                public boolean test(String keyword) throws Exception {
                                    return !TextUtils.isEmpty(keyword.trim());
                                }
                            })
                            .flatMap(new Function<String, ObservableSource<MultiDataDTO<Digests>>>() {
                                @Override
                                public ObservableSource<MultiDataDTO<Digests>> apply(String keyword) throws Exception {
                                    // Set only when the delayed keyword gets through, so a search
                                    // that is cancelled while waiting leaves the page index alone.
                                    currentPage = 1;
                                    return SearchModule.getSearchNews(keyword, 1, 25);
                                }
                            })
                            .compose(RxUtils.networkRequest())
                            .compose(SearchActivity.this.<MultiDataDTO<Digests>>bindUntilEvent(ActivityEvent.DESTROY))
                            .doOnSubscribe(new Consumer<Disposable>() {
                                @Override
                                public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                                    // Stored on subscribe so the next afterTextChanged can dispose
                                    // this request, whether it is still in the 500 ms delay or
                                    // already loading.
                                    typingSearchDisposable = disposable;
                                    showLoadingAnimation();
                                }
                            })
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .retryWhen(new RetryWithDelay(3, 500))
                            .subscribe(searchResultObserver);
                }
            }
        });
        et_search_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // 搜索按钮
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = et_search_keyword
                            .getText().toString();
                    // Tests the untrimmed text, so a keyword of only spaces passes here, but
                    // searchNews trims it and only ends the refresh without sending a request.
                    if (keyword.length() > 0) {
                        AndroidUtils.hideActivityInput(SearchActivity.this, et_search_keyword);
                        currentPage = 1;
                        searchNews();
                    }
                }
                // Returns true for every editor action, not only search, so the event is always
                // consumed.
                return true;
            }

        });
        ptr_search.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Moves to the next page before the request. dealError steps back one page if this
                // request fails.
                currentPage++;
                searchNews();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                currentPage = 1;
                // Turns both pull directions back on, so loading more pages works again for a
                // fresh result list.
                ptr_search.setMode(PtrFrameLayout.Mode.BOTH);
                searchNews();
            }
        });
    }


    @Override
    protected void initData() {

    }

    private void showLoadingAnimation() {
        spin_loading.setVisibility(View.VISIBLE);
    }


    private void hideLoadingAnimation() {
        spin_loading.setVisibility(View.GONE);
    }

    /**
     * Returns the raw text as typed, without the trimming that searchNews applies.
     */
    public String getEditextKeyword() {
        return et_search_keyword.getText().toString();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void trackingScreen() {
        GAHelper.trackScreen("SEARCH", null, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 清空输入内容
            case R.id.ib_search_clear:
                // The length check skips clear() when the field is already empty, so no
                // text-change callback runs for nothing.
                if (et_search_keyword.getText().toString().length() > 0) {
                    et_search_keyword.getText().clear();
                }
                break;
            // 关闭搜索界面
            case R.id.ib_search_close:
                GAHelper.trackUserAction("SEARCH_TAP_CLOSE", null, null, null);
                // Hides the keyboard before finish() so it does not stay open over the previous
                // screen.
                AndroidUtils.hideActivityInput(this, et_search_keyword);
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Maps each entry's type name and style name to the DigestType used to render it. Entries that
     * already have a type are skipped, so items from earlier pages are not mapped again. A type or
     * style name not listed here leaves the type null.
     */
    private void initDigestType() {
        if (!CollectionUtils.isEmpty(searchData)) {
            for (Digests dst : searchData) {
                if (dst.getDigestType() == null) {
                    switch (dst.getType()) {
                        case "collection":
                            dst.setDigestType(DigestType.COLLECTION_COLLECTION);
                            break;
                        case "salon":
                            Salon salon = dst.getSalon();
                            // A salon entry takes its style from its Salon object, while an
                            // article entry uses its own style below.
                            if (StringUtils.equals(salon.getStyle().getName(), "normal")) {
                                dst.setDigestType(DigestType.SALON_NORMAL);
                            } else if (StringUtils.equals(dst.getSalon().getStyle().getName(), "scoop")) {
                                dst.setDigestType(DigestType.SALON_SCOOP);
                            }
                            break;
                        case "entrance":
                            dst.setDigestType(DigestType.ENTRANCE_ENTRANCE);
                            break;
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
                        default:
                            break;
                    }
                } else continue;
            }
        }
    }

    /**
     * Requests page currentPage for the trimmed text in the field. Each caller sets currentPage
     * first: 1 for a new search or refresh, one higher for load-more.
     */
    private void searchNews() {
        String keyword = et_search_keyword.getText().toString().trim();
        // With no keyword there is nothing to fetch, but a pull gesture may be in progress, so it
        // is ended here.
        if (TextUtils.isEmpty(keyword)) {
            ptr_search.refreshComplete();
        } else {
            GAHelper.trackUserAction("SEARCH_ARTICLE", keyword, null, null);
            // Unlike the typed search, this request is logged to GAHelper with its keyword and is
            // not stored in typingSearchDisposable, so typing does not cancel it.
            SearchModule.getSearchNews(keyword, currentPage, 25)
                    .compose(RxUtils.<MultiDataDTO<Digests>>networkRequest())
                    .compose(this.<MultiDataDTO<Digests>>bindUntilEvent(ActivityEvent.DESTROY))
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                            showLoadingAnimation();
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(3, 500))
                    .subscribe(searchResultObserver);
        }

    }

}
