/*
 * Shows the signed-in user's subscribed-topic digests in a paged list with pull-to-refresh,
 * pull-to-load-more, and a header that collapses on scroll. Every load goes through loadDigests,
 * which uses the shared page counter to decide whether to replace or append to the shared digests
 * list. It then tags each new digest with a display type and hands the whole list to the adapter.
 * The edit icon opens SubscribeTopicsEditActivity under request code 16, and a RESULT_OK coming
 * back from it reloads from page 1. showToolbar and hideToolbar share toolbarVisible,
 * animationFinished and the two animator sets, so the two directions can interrupt each other
 * without stacking.
 */
package com.nortatra.news.ui.subscription;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.util.CollectionUtils;
import com.com.mc.view.ptr.PtrClassicFrameLayout;
import com.com.mc.view.ptr.PtrFrameLayout;
import com.nortatra.android.commonres.util.UIHelper;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.util.HandleResponseCode;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.entity.DigestType;
import com.nortatra.news.entity.Digests;
import com.nortatra.news.entity.SubscribeTopicModel;
import com.nortatra.news.module.SubscribeTopicModule;
import com.nortatra.news.ui.base.BaseActivity;
import com.nortatra.news.ui.adapter.LQRDigestsListAdapter;
import com.nortatra.news.ui.listener.ArticleFragmentListener;
import com.nortatra.news.ui.listener.scroll.PagingListener;
import com.nortatra.news.ui.listener.scroll.PagingScrollListener;
import com.nortatra.news.ui.auth.LoginGuard;
import com.nortatra.news.ui.widget.common.CommonEmptyView;
import com.nortatra.news.ui.widget.HeightAnimation;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.HeaderAnimations;
import com.nortatra.news.util.ViewUtils;
import com.nortatra.news.util.rx.ResultObserver;
import com.nortatra.news.util.rxjava.RxUtils;

import io.galvafen.library.mvp.R;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import com.nortatra.android.commonsdk.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SubscribeTopicListActivity extends BaseActivity implements View.OnClickListener, ArticleFragmentListener {
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private CommonEmptyView emptyView;
    private LQRDigestsListAdapter adapter;
    /**
     * Holds every page loaded so far. It is cleared only when a page-1 response arrives, and it is
     * passed whole to the adapter after each load.
     */
    private List<Digests> digests = new ArrayList<>();
    /**
     * One-based page number for the next request. Load-more increments it, refresh and reload
     * reset it to 1, and a failed later page rolls it back.
     */
    private int page = 1;
    private RelativeLayout container;
    private ImageButton closeButton;
    private ImageView editIcon;
    private TextView titleView;
    private AnimatorSet showAnimatorSet;
    private AnimatorSet hideAnimatorSet;
    /**
     * Amount in pixels by which the header container's height is reduced when the toolbar
     * collapses.
     */
    private float slideOffset;
    /**
     * False from the start to the end of a height animation. The toolbar methods combine it with
     * isRunning() to tell whether the opposite animation must be cancelled.
     */
    private boolean animationFinished = true;
    /**
     * Flipped when a height animation starts, not when it ends, so repeated scroll callbacks
     * during an animation return early.
     */
    private boolean toolbarVisible = true;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void initData() {
        // This must be set before the first scroll, because both toolbar animations subtract it
        // from the full header height.
        slideOffset = getResources().getDimensionPixelSize(R.dimen.dp_25);
        // Each exit path of loadDigests calls hideLoading: not logged in, success and failure.
        UIHelper.showLoading(this, "");
        loadDigests();
    }

    @Override
    public void initListener() {
        closeButton.setOnClickListener(this);
        editIcon.setOnClickListener(this);
        // One handler serves both gestures and both feed the shared page counter before calling
        // loadDigests.
        refreshLayout.setPtrHandler(new com.com.mc.view.ptr.PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The page is advanced before the request. If that request fails, onFailure
                // decrements it, so the next pull asks for the same page again.
                page = page + 1;
                loadDigests();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                // Restores both pull directions whenever a refresh starts.
                refreshLayout.setMode(PtrFrameLayout.Mode.BOTH);
                loadDigests();
            }
        });
    }

    @Override
    public void initView() {
        ViewUtils.adjustForStatusBar(this, findViewById(R.id.container));
        closeButton = findViewById(R.id.close_button);
        emptyView = findViewById(R.id.empty_view);
        container = findViewById(R.id.container);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        titleView = findViewById(R.id.title);
        editIcon = findViewById(R.id.edit_icon);
        emptyView.configure(null, R.string.empty_subscription_topics);
        adapter = new LQRDigestsListAdapter(this);
        recyclerView.setItemViewCacheSize(10);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        int offset = getResources().getDimensionPixelOffset(R.dimen.dp_2);
        final PagingScrollListener pagingScrollListener = new PagingScrollListener();
        // The cast holds because a LinearLayoutManager was installed on this RecyclerView just
        // above.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        pagingScrollListener.setPagingListener(new PagingListener() {
            @Override
            public void onScrollUp() {
                showToolbar();
            }

            @Override
            public void onScrollDown() {
                // While the first item is still the first visible one, the header stays expanded
                // even when scrolling down.
                if (layoutManager.findFirstVisibleItemPosition() > 0) {
                    hideToolbar();
                }
            }

        });
        pagingScrollListener.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });
        // The scroll threshold is the pixel size of dp_2.
        pagingScrollListener.setScrollThreshold(offset);
        recyclerView.addOnScrollListener(pagingScrollListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 16 matches the one onClick uses to start the edit screen. The extra carries
        // the comma-joined UUIDs built there.
        if (requestCode == 16 && resultCode == Activity.RESULT_OK) {
            String uuids = data.getStringExtra("selectedChannelsUuid");
            AppContext.getInstance().setSelectedChannelsUuid(uuids);
            // Reloading from page 1 makes onSuccess clear and rebuild the list with the new
            // subscriptions.
            page = 1;
            loadDigests();
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_subscribe_topics_list;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close_button) {
            finish();
        } else if (id == R.id.edit_icon) {
            GAHelper.trackUserAction("TAP_CHANNEL_SUBSCRIPTION_EDIT_PAGE", null, null, null);
            // The edit screen opens only when the guard returns false. A user who is not logged in
            // never reaches it from here.
            if (!LoginGuard.redirectIfNotLoggedIn(this)) {
                Intent intent = new Intent(this, SubscribeTopicsEditActivity.class);
                startActivityForResult(intent, 16);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the old one so getIntent reflects it, and the list is then
        // reloaded from the first page with the loading indicator.
        setIntent(intent);
        page = 1;
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Header views are faded back to full opacity on every resume.
        resetButtonAlpha();
    }

    private void loadDigests() {
        // When logged out, no request is sent. The refresh indicator is ended and the empty view
        // is shown with whatever list is already displayed.
        if (!AppContext.getInstance().isLoggedIn()) {
            UIHelper.hideLoading();
            refreshLayout.refreshComplete();
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        // Requests 25 items per page, and the subscription is dropped at ON_DESTROY so callbacks
        // do not touch destroyed views.
        SubscribeTopicModule.getSubscribeTopicList(page, 25)
                .compose(RxUtils.networkRequest())
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ResultObserver<SubscribeTopicModel>() {
                    @Override
                    public void onSuccess(SubscribeTopicModel subscribeTopicModel) {
                        UIHelper.hideLoading();
                        refreshLayout.refreshComplete();
                        // A first page replaces the list. A missing or empty digest list shows the
                        // empty view and clears the adapter.
                        if (page == 1) {
                            digests.clear();
                            if (subscribeTopicModel.getDigests() != null && subscribeTopicModel.getDigests().size() > 0) {
                                emptyView.setVisibility(View.GONE);
                                digests.addAll(subscribeTopicModel.getDigests());
                                assignDigestTypes();
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            adapter.setData(digests);
                        } else {
                            // A later page appends. An empty page leaves the list as it is, and
                            // assignDigestTypes only fills entries that have no type yet.
                            if (subscribeTopicModel.getDigests() != null && subscribeTopicModel.getDigests().size() > 0) {
                                digests.addAll(subscribeTopicModel.getDigests());
                            }
                            assignDigestTypes();
                            adapter.setData(digests);
                        }
                    }

                    @Override
                    public void onFailure(FailureDTO failure) {
                        super.onFailure(failure);
                        UIHelper.hideLoading();
                        refreshLayout.refreshComplete();
                        // A failed first page shows the empty view. A failed later page undoes the
                        // increment from onLoadMoreBegin, so page 3 failing sets page back to 2,
                        // and the next load-more asks for 3 again.
                        if (page == 1)
                            emptyView.setVisibility(View.VISIBLE);
                        else
                            page--;
                        HandleResponseCode.dealWithServerError(failure.getError());
                    }
                });
    }

    // Derives the display type of each digest from its type and style names.
    private void assignDigestTypes() {
        if (CollectionUtils.isEmpty(digests))
            return;
        for (Digests digest : digests) {
            // Already typed digests are skipped, so re-running this over the whole list after each
            // page only touches the newly appended entries.
            if (digest.getDigestType() != null)
                continue;
            // A type or style name that matches no branch leaves the digest type null, and the
            // digest is examined again on the next call.
            switch (digest.getType()) {
                case "article":
                    if (StringUtils.equals(digest.getStyle().getName(), "bold")) {
                        digest.setDigestType(DigestType.ARTICLE_BOLD);
                    } else if (StringUtils.equals(digest.getStyle().getName(), "slim")) {
                        digest.setDigestType(DigestType.ARTICLE_SLIM);
                    } else if (StringUtils.equals(digest.getStyle().getName(), "slide")) {
                        digest.setDigestType(DigestType.ARTICLE_SLIDE);
                    } else if (StringUtils.equals(digest.getStyle().getName(), "editorial")) {
                        digest.setDigestType(DigestType.ARTICLE_EDITOR_DISCUSS);
                    }
                    break;
                case "collection":
                    digest.setDigestType(DigestType.COLLECTION_COLLECTION);
                    break;
                case "entrance":
                    digest.setDigestType(DigestType.ENTRANCE_ENTRANCE);
                    break;
                case "salon":
                    // For salons, the style is read from the nested salon object, not from the
                    // digest's own style.
                    if (StringUtils.equals(digest.getSalon().getStyle().getName(), "normal")) {
                        digest.setDigestType(DigestType.SALON_NORMAL);
                    } else if (StringUtils.equals(digest.getSalon().getStyle().getName(), "scoop")) {
                        digest.setDigestType(DigestType.SALON_SCOOP);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void trackingScreen() {
        GAHelper.trackScreen("CHANNEL_SUBSCRIPTION", null, null);
    }

    /**
     * Only opacity is restored here. The scale set by hideToolbar is undone only by showToolbar.
     */
    public void resetButtonAlpha() {
        HeaderAnimations.fadeTo(closeButton, 1f).start();
        HeaderAnimations.fadeTo(editIcon, 1f).start();
        HeaderAnimations.fadeTo(titleView, 1f).start();

    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void showToolbar() {
        // Already expanded, or expansion already started, so there is nothing to do.
        if (toolbarVisible) {
            return;
        }
        // A show already in progress is left to finish, not restarted.
        if (!animationFinished && showAnimatorSet != null && showAnimatorSet.isRunning()) {
            return;
        }
        // An in-progress hide is stopped, both its height animation and its animator set, so the
        // expansion starts from wherever the header currently is.
        if (!animationFinished && hideAnimatorSet != null && hideAnimatorSet.isRunning()) {
            container.clearAnimation();
            hideAnimatorSet.cancel();
        }
        // A fresh set is built on each call, so the field always points at the most recent show
        // animation for the checks above.
        showAnimatorSet = new AnimatorSet();
        ArrayList<Animator> animatorList = new ArrayList<>();
        animatorList.add(HeaderAnimations.scaleXTo(titleView, 1));
        animatorList.add(HeaderAnimations.scaleYTo(titleView, 1));
        animatorList.add(HeaderAnimations.fadeTo(editIcon, 1));
        animatorList.add(HeaderAnimations.scaleXTo(closeButton, 1));
        animatorList.add(HeaderAnimations.scaleYTo(closeButton, 1));
        // View animations run for 300 ms while the height animation below runs for 200 ms.
        showAnimatorSet.setDuration(300);
        int dp3 = getResources().getDimensionPixelSize(R.dimen.dp_58);
        showAnimatorSet.playTogether(animatorList);
        // Grows the container by slideOffset back to full height. For example, if dp_58 resolves
        // to 174 px and dp_25 to 75 px, it animates from 99 to 174.
        HeightAnimation heightAnimation = new HeightAnimation(container, (int) (dp3 - slideOffset), dp3);
        heightAnimation.setDuration(200);
        heightAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The edit icon is made visible at the start, because hideToolbar sets it to GONE
                // when its animation ends.
                editIcon.setVisibility(View.VISIBLE);
                toolbarVisible = true;
                animationFinished = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationFinished = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        container.startAnimation(heightAnimation);
        showAnimatorSet.start();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void hideToolbar() {
        // Mirror of showToolbar: it returns if the header is already collapsed or collapsing, and
        // cancels a running show.
        if (!toolbarVisible) {
            return;
        }
        if (!animationFinished && hideAnimatorSet != null && hideAnimatorSet.isRunning()) {
            return;
        }
        if (!animationFinished && showAnimatorSet != null && showAnimatorSet.isRunning()) {
            container.clearAnimation();
            showAnimatorSet.cancel();
        }
        hideAnimatorSet = new AnimatorSet();
        ArrayList<Animator> animatorList = new ArrayList<>();
        // Collapsing halves the title and shrinks the close button to nothing, while fading out
        // the edit icon.
        animatorList.add(HeaderAnimations.scaleXTo(titleView, 0.5f));
        animatorList.add(HeaderAnimations.scaleYTo(titleView, 0.5f));
        animatorList.add(HeaderAnimations.fadeTo(editIcon, 0));
        animatorList.add(HeaderAnimations.scaleXTo(closeButton, 0));
        animatorList.add(HeaderAnimations.scaleYTo(closeButton, 0));
        hideAnimatorSet.setDuration(200);
        int dp3 = getResources().getDimensionPixelSize(R.dimen.dp_58);
        hideAnimatorSet.playTogether(animatorList);
        // Shrinks the container from full height by slideOffset, the reverse of the range used in
        // showToolbar.
        HeightAnimation heightAnimation = new HeightAnimation(container, dp3, (int) (dp3 - slideOffset));
        heightAnimation.setDuration(300);
        heightAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Marked hidden at the start, so a scroll-up during the collapse can immediately
                // trigger showToolbar.
                toolbarVisible = false;
                animationFinished = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationFinished = true;
                // The icon is removed from layout only after the collapse completes, once its fade
                // has run.
                editIcon.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        container.startAnimation(heightAnimation);
        hideAnimatorSet.start();
    }
}
