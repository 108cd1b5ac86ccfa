/*
 * Shows a paged, pull-to-refresh list of salons. initData fills the adapter from the cached list,
 * and the first time the fragment becomes visible autoRefresh starts a page-1 load. The pull
 * handlers set currentPage and call getSalonList, whose observer either replaces the rows (page 1,
 * also saving them back under the same cache key) or appends them (later pages).
 * LoadingAndRetryManager wraps the pull layout and swaps in the content, empty or retry view, and
 * the retry view's click restarts the same refresh path.
 */
package com.nortatra.news.ui.salon;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.arch.context.DFContextPotion;
import com.com.mc.view.ptr.PtrClassicFrameLayout;
import com.com.mc.view.ptr.PtrDefaultHandler2;
import com.com.mc.view.ptr.PtrFrameLayout;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import com.nortatra.news.R;
import com.nortatra.news.app.ApiDataHelper;
import com.nortatra.news.arms.mvc.BaseMVCFragment;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.dto.SalonListDataDTO;
import com.nortatra.news.entity.Digests;
import com.nortatra.news.entity.Salon;
import com.nortatra.news.module.SalonModule;
import com.nortatra.news.ui.adapter.LQRDigestsListAdapter;
import com.nortatra.news.ui.widget.common.CommonEmptyView;
import com.nortatra.news.ui.widget.common.CommonRetryView;
import com.nortatra.news.util.AnimCreator;
import com.nortatra.news.util.AppArticleCacheHelper;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.retry.LoadingAndRetryManager;
import com.nortatra.news.util.retry.OnLoadingAndRetryListener;
import com.nortatra.news.util.rxjava.ApiObserver;
import com.nortatra.news.util.rxjava.RetryWithDelay;

import java.util.ArrayList;
import java.util.List;


public class Homepage_SalonFragment extends BaseMVCFragment {

    private ImageView ib_salon_nav_logo;
    private TextView tv_salon_list_title;
    private RecyclerView rv_salon_list;
    private LQRDigestsListAdapter lqrDigestsListAdapter;
    private PtrClassicFrameLayout ptr_salon_list;
    private LoadingAndRetryManager loadingAndRetryManager;
    /**
     * 1-based page index shared by the pull handlers and the request observer; it is raised before
     * a load-more request and lowered again if that request fails, so after a failed load-more it
     * points back at the previous page.
     */
    private int currentPage = 1;

    /**
     * Brings the nav logo's alpha back to 1.0 through an animator; onResume calls this each time
     * the fragment resumes.
     */
    public void hideNavAnim() {
        AnimCreator.setNavAlapa(ib_salon_nav_logo, 1.0f)
                .start();

    }

    @Override
    protected void trackingScreen() {
        GAHelper.trackScreen("SALONS", null, null);
    }

    @Override
    public View getLayoutResourceView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_homepage_salon, container, false);
    }

    @Override
    public void initView(View layoutView) {

        CommonUtils.setAppBarShadow(DFContextPotion.currentApplication, getView().findViewById(R.id.title_bar));
        ib_salon_nav_logo = getView().findViewById(R.id.ib_salon_nav_logo);
        tv_salon_list_title = getView().findViewById(R.id.tv_salon_list_title);
        rv_salon_list = getView().findViewById(R.id.rv_salon_list);
        ptr_salon_list = getView().findViewById(R.id.ptr_salon_list);

        ib_salon_nav_logo.setElevation(getResources().getDimension(R.dimen.app_bar_shadow));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_salon_list.setLayoutManager(linearLayoutManager);
        rv_salon_list.addItemDecoration(new RecyclerViewDivider(1, 2, 0, null));
        // initData and the request observer reach the adapter only through this field, so they
        // rely on initView having run first.
        lqrDigestsListAdapter = new LQRDigestsListAdapter(mHostContext);
        rv_salon_list.setAdapter(lqrDigestsListAdapter);
    }

    @Override
    public void initData() {
        // The same literal key is used when page 1 is saved in getSalonList; changing one without
        // the other makes this restore miss.
        String cacheKey = "salon_home_65535";
        // Restored rows are shown only when the list is non-null and non-empty, so an empty cache
        // leaves the adapter untouched; the callback returns null because its interface requires a
        // return value.
        AppArticleCacheHelper.getInstance().restoreSalonListCacheIfExist(cacheKey, value -> {
            if (value != null && !value.isEmpty()) {
                lqrDigestsListAdapter.setData(value);
            }
            return null;
        });
    }

    @Override
    public void initListener() {
        // The retry layout's click returns to the content view and calls autoRefresh, which
        // re-enters onRefreshBegin and so reloads page 1.
        loadingAndRetryManager = LoadingAndRetryManager.generate(ptr_salon_list, new OnLoadingAndRetryListener() {
            @Override
            public View generateEmptyLayout() {
                CommonEmptyView commonEmptyView = new CommonEmptyView(getActivity());
                commonEmptyView.configure(null
                        , R.string.common_empty_content
                );
                return commonEmptyView;
            }

            @Override
            public View generateRetryLayout() {
                CommonRetryView commonRetryView = new CommonRetryView(getActivity());
                commonRetryView.configure(null
                        , R.string.common_loading_error
                        , R.string.click_to_reload
                        , new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadingAndRetryManager.showContent();
                                ptr_salon_list.autoRefresh();
                            }
                        }
                );
                return commonRetryView;
            }
        });
        // Starts on the content view so rows restored from the cache stay visible while the first
        // refresh runs.
        loadingAndRetryManager.showContent();
        ptr_salon_list.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                currentPage = 1;
                // Each refresh turns both pull directions back on, whatever mode an earlier paging
                // failure left the layout in.
                ptr_salon_list.setMode(PtrFrameLayout.Mode.BOTH);
                getSalonList(true, false);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The page is advanced before the request because getSalonList reads currentPage;
                // going from 2 to 3 requests page 3 with a page size of 25.
                currentPage += 1;
                getSalonList(true, false);
            }

        });
    }

    @Override
    public void onVisibleFirst() {
        super.onVisibleFirst();
        // Deferring the first network load to first visibility means a tab that has not yet been
        // shown displays only the cached rows from initData.
        ptr_salon_list.autoRefresh();
    }

    /**
     * Both callers pass userNetworkData true and useCache false, so a failed page 1 shows the
     * retry layout and an empty page 1 shows the empty layout. retryWhen resubscribes under
     * RetryWithDelay before a failure reaches dealError, and the subscription is tied to this
     * fragment's ON_DESTROY event.
     */
    private void getSalonList(boolean userNetworkData, boolean useCache) {
        SalonModule.getSalonList(currentPage, 25, null)
                .retryWhen(new RetryWithDelay(3, 1000))
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<SalonListDataDTO>() {
                    @Override
                    public void dealError(final FailureDTO failureDTO) {
                        super.dealError(failureDTO);
                        // refreshComplete runs first in both callbacks so the pull indicator stops
                        // whatever the outcome.
                        ptr_salon_list.refreshComplete();
                        if (!userNetworkData) {
                            return;
                        }
                        if (currentPage == 1) {
                            if (!useCache) {
                                loadingAndRetryManager.showRetry();
                            }
                        } else {
                            // A failed later page rolls currentPage back; a failed page 3 leaves
                            // it at 2, so the next pull-up asks for page 3 again.
                            ApiDataHelper.onlyRefreshWhenNoMorePage(failureDTO, ptr_salon_list);
                            currentPage -= 1;
                        }
                    }

                    @Override
                    public void success(final SalonListDataDTO salonListDataDTO) {
                        ptr_salon_list.refreshComplete();
                        // Success returns to the content view, which clears a retry or empty
                        // layout left by an earlier page-1 result.
                        loadingAndRetryManager.showContent();
                        if (currentPage == 1) {
                            List<Digests> digestsList = wrapSalonResults(salonListDataDTO);
                            // An empty first page switches to the empty layout without calling
                            // setData, and the empty list is still written to the cache below.
                            if (digestsList.isEmpty()) {
                                if (userNetworkData) {
                                    loadingAndRetryManager.showEmpty();
                                }
                            } else {
                                lqrDigestsListAdapter.setData(digestsList);
                            }
                            AppArticleCacheHelper.getInstance().saveSalonListToCache("salon_home_65535", digestsList);
                        } else {
                            // Later pages are appended after the rows already shown.
                            lqrDigestsListAdapter.addMoreData(wrapSalonResults(salonListDataDTO));
                        }
                    }
                });
    }

    /**
     * Wraps each Salon in a Digests typed "salon" so the digests adapter can show it; a null DTO
     * or null results gives an empty list, which page 1 treats as empty content.
     */
    private List<Digests> wrapSalonResults(SalonListDataDTO salonListDataDTO) {
        if (salonListDataDTO != null && salonListDataDTO.getResults() != null) {
            List<Digests> digestsList = new ArrayList<>();
            for (Salon salon : salonListDataDTO.getResults()) {
                Digests digests = new Digests();
                digests.setType("salon");
                digests.setSalon(salon);
                digestsList.add(digests);
            }
            return digestsList;
        }
        return new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        hideNavAnim();
    }
}
