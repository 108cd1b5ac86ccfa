/*
 * Lists salons for one tag, with pull-to-refresh paging and a circular loading indicator drawn
 * over the list header. On start it shows the cached salons for the tag at once and then fetches
 * page 1 again; with no cache it simulates a pull, so the indicator spins while page 1 loads. A
 * pull from the start resets to page 1 and a pull from the end asks for the next page;
 * getSalonList rolls currentPage back on failure and drops late pages. The pull listeners turn
 * drag distance into indicator progress and cancel a refresh released before the circle is nearly
 * full.
 */
package com.nortatra.news.ui.salon;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.internal.CircleSeekBar;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import com.nortatra.news.R;
import com.nortatra.news.arms.mvc.BaseMVCActivity;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.dto.SalonListDataDTO;
import com.nortatra.news.entity.Digests;
import com.nortatra.news.entity.Salon;
import com.nortatra.news.module.SalonModule;
import com.nortatra.news.ui.adapter.LQRDigestsListAdapter;
import com.nortatra.news.ui.dialog.InviteDialog;
import com.nortatra.news.util.AppArticleCacheHelper;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.rxjava.ApiObserver;
import com.nortatra.news.util.rxjava.RetryWithDelay;
import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarXKt;
import com.zackratos.ultimatebarx.ultimatebarx.bean.BarConfig;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;


public class SalonListActivity extends BaseMVCActivity implements View.OnClickListener {

    private TextView tv_main_title;
    private ImageButton ib_main_nav_back;
    private RelativeLayout rl_main_nav;
    private ImageButton ib_main_nav_invite;
    private PullToRefreshRecyclerView rv_salon_list;
    private CircleSeekBar csb_loading;
    private Animation hyperspaceJumpAnimation;
    /**
     * A 1-based number for the last page requested; it is raised before a load-more and rolled
     * back when that load fails.
     */
    private int currentPage = 1;
    private String tagName, tagId;
    /**
     * Set while startManuRefresh drives a simulated pull, so onPullDownToRefresh does not send a
     * second request; any real drag clears it in onPulling.
     */
    private boolean isManuRefreshing = false;
    private boolean expanded = true;
    private InviteDialog inviteDialog;
    private LQRDigestsListAdapter lqrDigestsListAdapter;

    private void getSalonList(boolean reset) {
        // The page is captured at request time because currentPage can change while the request is
        // in flight, for example when a pull-down resets it to 1 during a page-3 load.
        final int page = currentPage;
        SalonModule.getSalonList(page, 25, tagId).retryWhen(new RetryWithDelay(3, 1000))
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<SalonListDataDTO>(true) {
                    @Override
                    public void dealError(FailureDTO result) {
                        super.dealError(result);
                        // Only a failed load-more whose page is still current is rolled back:
                        // currentPage 3 fails and goes back to 2, so the next pull-up asks for 3
                        // again. Page 1 is never decremented.
                        if (page > 1 && currentPage == page) {
                            currentPage--;
                        }
                        // Only calls with reset true own the header; the background reload from
                        // initData passes false and leaves the already hidden indicator alone.
                        if (reset) {
                            hideHeaderLoading();
                            rv_salon_list.onRefreshComplete();
                        }
                    }

                    @Override
                    public void success(SalonListDataDTO result) {
                        // Success ends the header and the refresh whatever reset was.
                        hideHeaderLoading();
                        rv_salon_list.onRefreshComplete();

                        // Page 1 replaces the whole list and rewrites the cache for tagId. A later
                        // page is appended only while it is still current, so a load-more that
                        // arrives after a reset to page 1 is dropped.
                        if (page == 1) {
                            List<Digests> digestsList = wrapSalonResults(result);
                            lqrDigestsListAdapter.setData(digestsList);

                            AppArticleCacheHelper.getInstance().saveSalonListToCache(tagId, digestsList);
                        } else if (page == currentPage) {
                            lqrDigestsListAdapter.addMoreData(wrapSalonResults(result));
                        }
                    }
                });
    }

    /**
     * Besides hiding the indicator, this stops and detaches any running animation on it, so
     * showHeaderLoading starts the animation again.
     */
    private void hideHeaderLoading() {
        csb_loading.setVisibility(View.INVISIBLE);
        if (csb_loading.getAnimation() != null) {
            csb_loading.getAnimation().cancel();
        }
        csb_loading.clearAnimation();
        csb_loading.setAnimation(null);
    }

    private void showHeaderLoading() {
        csb_loading.setVisibility(View.VISIBLE);
        // Full progress draws the circle complete while it spins for a load that no drag started.
        csb_loading.setProgress(100);
        csb_loading.startAnimation(hyperspaceJumpAnimation);
    }

    /**
     * Wraps each Salon as a Digests of type "salon", in the same order. A null result or null
     * results list gives an empty list, which on page 1 clears the shown list and is cached.
     */
    private List<Digests> wrapSalonResults(SalonListDataDTO result) {
        if (result == null || result.getResults() == null) {
            return new ArrayList<>();
        }
        List<Digests> digestsList = new ArrayList<>();
        for (Salon digest : result.getResults()) {
            Digests salon = new Digests();
            salon.setType("salon");
            salon.setSalon(digest);
            digestsList.add(salon);
        }
        return digestsList;
    }

    @Override
    public View getLayoutResourceView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_salon_list, null);
    }

    @Override
    public void initData() {
        // The indicator is shown before the cache lookup; the callback then either hands it to
        // startManuRefresh or hides it.
        showHeaderLoading();
        // Cached data is shown at once and page 1 is fetched again with reset false, so the header
        // stays hidden during that reload.
        AppArticleCacheHelper.getInstance().restoreSalonListCacheIfExist(tagId, (digestsList) -> {
            if (digestsList == null || digestsList.isEmpty()) {
                startManuRefresh();
            } else {
                hideHeaderLoading();
                lqrDigestsListAdapter.setData(digestsList);
                getSalonList(false);
            }
            return null;
        });
    }


    @Override
    public void initListener() {
        ib_main_nav_back.setOnClickListener(this);
        ib_main_nav_invite.setOnClickListener(this);

        rv_salon_list.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<RecyclerView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<RecyclerView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // Pulls from the end are ignored here and leave the indicator untouched.
                if (direction != PullToRefreshBase.Mode.PULL_FROM_START) {
                    return;
                }

                // The library's own header views are hidden on every top-pull event, so only
                // csb_loading shows progress.
                rv_salon_list.getHeaderLayout().hideAllViews();
                if (state == PullToRefreshBase.State.PULL_TO_REFRESH) {
                    csb_loading.setVisibility(View.VISIBLE);
                } else if (state == PullToRefreshBase.State.RELEASE_TO_REFRESH) {
                } else if (state == PullToRefreshBase.State.REFRESHING) {
                    // Released before the circle was (almost) full: cancel the refresh
                    if (csb_loading.getProgress() < 97) {
                        hideHeaderLoading();
                        rv_salon_list.onRefreshComplete();
                        return;
                    }
                    // Tops up a progress of 97 to 99 to 100, for example 98 becomes 100, so the
                    // spinning circle is drawn whole.
                    if (csb_loading.getProgress() != 100) {
                        csb_loading.setProgress(100);
                    }
                    csb_loading.startAnimation(hyperspaceJumpAnimation);
                }

                // RESET is checked outside the chain above and hides the indicator once the
                // library returns to rest.
                if (state == PullToRefreshBase.State.RESET) {
                    hideHeaderLoading();
                }
            }
        });
        rv_salon_list.setOnPullingListener(new PullToRefreshBase.OnPullingListener<RecyclerView>() {
            @Override
            public void onPulling(PullToRefreshBase<RecyclerView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction, float scrollYOffset) {
                if (direction != PullToRefreshBase.Mode.PULL_FROM_START) {
                    return;
                }

                // A real drag clears the manual flag, so the refresh that this drag triggers does
                // load.
                isManuRefreshing = false;
                // Offset 1.0 gives 100 and a progress of 0.8 × (100 − 30) = 56. Offsets up to 0.3
                // give 0, 1.52 gives 97 (the least that completes a refresh), and 1.55 or more
                // gives 100.
                int scaleOffset = (int) (scrollYOffset * 100);
                int baseline = 30;
                double keepRate = 0.8;
                int progress = (int) (keepRate * Math.max(0, (scaleOffset - baseline)));
                // The max(0) above already keeps the value non-negative; min caps long pulls at
                // 100.
                progress = Math.max(0, progress);
                progress = Math.min(100, progress);

                csb_loading.setProgress(progress);
            }
        });

        rv_salon_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // A pull started by startManuRefresh stops here because startManuRefresh sends its
                // own request after 1000 ms.
                if (isManuRefreshing) {
                    return;
                }
                currentPage = 1;
                getSalonList(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Reset is true, so a failure also ends the footer refresh, and dealError rolls
                // this increment back.
                currentPage++;
                getSalonList(true);
            }
        });
    }

    @Override
    public void initView() {
        UltimateBarXKt.navigationBar(this, new Function1<BarConfig, Unit>() {
            @Override
            public Unit invoke(BarConfig barConfig) {
                barConfig.transparent();
                return null;
            }
        });
        CommonUtils.setAppBarShadow(this, findViewById(R.id.rl_main_nav));

        // tagId keys both the request and the cache; tagName is used only for the title and the
        // tracking label.
        tagId = getIntent().getStringExtra("tagId");
        tagName = getIntent().getStringExtra("tagName");

        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        ib_main_nav_invite = (ImageButton) findViewById(R.id.ib_main_nav_invite);
        rl_main_nav = (RelativeLayout) findViewById(R.id.rl_main_nav);
        ib_main_nav_back = (ImageButton) findViewById(R.id.ib_main_nav_back);

        tv_main_title.setText(tagName);
        rv_salon_list = (PullToRefreshRecyclerView)findViewById(R.id.rv_salon_list);
        csb_loading = (com.handmark.pulltorefresh.library.internal.CircleSeekBar)findViewById(R.id.csb_loading);
        hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_anim);
        // Together with the top padding, this starts the list below the navigation bar while still
        // letting items scroll and draw under it.
        rv_salon_list.getRefreshableView().setClipToPadding(false);
        rv_salon_list.getRefreshableView().setClipChildren(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_salon_list.getRefreshableView().setLayoutManager(layoutManager);

        rv_salon_list.getRefreshableView().setPadding(0, getResources().getDimensionPixelOffset(R.dimen.title_height_with_logo), 0, 0);
        rv_salon_list.getRefreshableView().addItemDecoration(new RecyclerViewDivider(LinearLayoutManager.VERTICAL, 2, 0, null));
        lqrDigestsListAdapter = new LQRDigestsListAdapter(this);
        rv_salon_list.getRefreshableView().setAdapter(lqrDigestsListAdapter);
    }

    /**
     * Simulates a user pull. The indicator is set to full, after 100 ms the library enters
     * pull-from-start, and after 1000 ms the page in currentPage is requested with reset true, so
     * the header and the refresh end when the result arrives.
     */
    private void startManuRefresh() {
        isManuRefreshing = true;
        showHeaderLoading();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rv_salon_list.doPullFromStart();
            }
        }, 100);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getSalonList(true);
            }
        }, 1000);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_main_nav_back:
                finish();
                break;
            case R.id.ib_main_nav_invite:
                // A new dialog is built on each tap. The navigation bar is coloured while the
                // dialog shows and made transparent again on dismiss, matching the state set in
                // initView.
                inviteDialog = new InviteDialog(this);
                inviteDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        UltimateBarXKt.navigationBar(SalonListActivity.this, new Function1<BarConfig, Unit>() {
                            @Override
                            public Unit invoke(BarConfig barConfig) {
                                barConfig.setColor(ContextCompat.getColor(SalonListActivity.this, R.color.bg_content));
                                return null;
                            }
                        });
                    }
                });
                inviteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        UltimateBarXKt.navigationBar(SalonListActivity.this, new Function1<BarConfig, Unit>() {
                            @Override
                            public Unit invoke(BarConfig barConfig) {
                                barConfig.transparent();
                                return null;
                            }
                        });
                    }
                });
                inviteDialog.setOwnerActivity(this);
                inviteDialog.show();
                break;
        }
    }

    @Override
    protected void trackingScreen() {
        // Reports the screen together with this tag's name and id.
        GAHelper.trackScreen("SALONS", tagName, tagId);
    }
}
