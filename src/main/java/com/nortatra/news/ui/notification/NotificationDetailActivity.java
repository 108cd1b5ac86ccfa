/*
 * Shows one salon discussion thread opened from a notification: a header comment fetched by the
 * level-1 comment uuid, optionally followed by a page of its replies around a highlighted child,
 * with pulls and a load-previous row fetching earlier or later replies through server-provided
 * cursor URLs. initView builds the list and an adapter over the shared discussions list, initData
 * reads the intent extras and calls startManuRefresh, which after a delay calls
 * getNotificationSalonDiscussions; that call either shows the header alone or chains into
 * getSalonSecondDiscussions. Every request is bound to ON_DESTROY and ends by hiding the spinner
 * and completing the refresh. Vote taps change the item at once and undo the change if the request
 * fails.
 */
package com.nortatra.news.ui.notification;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.internal.CircleSeekBar;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import com.nortatra.news.R;
import com.nortatra.news.arms.mvc.BaseMVCActivity;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.dto.MultiDataDTO;
import com.nortatra.news.dto.SingleDataDTO;
import com.nortatra.news.entity.SalonDiscussion;
import com.nortatra.news.module.SalonModule;
import com.nortatra.news.ui.adapter.NotificationDetailDiscussionAdapter;
import com.nortatra.news.ui.salon.SalonDetailActivity;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.rxjava.ApiObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class NotificationDetailActivity extends BaseMVCActivity implements View.OnClickListener {
    /**
     * Uuids taken from the intent; null selects header-only mode, otherwise element 0 is the reply
     * to fetch around and scroll to.
     */
    private ArrayList<String> highlight_children;
    /**
     * Set from the fetched header's uuid; used as the parent id for reply pages and to mark the
     * header with salon type 0.
     */
    private String level_2_comment_uuid;
    private String level_1_comment_uuid;
    private ImageView iv_nav_back;
    private PullToRefreshRecyclerView rv_notification_detail;
    private CircleSeekBar csb_loading;
    /**
     * Page number sent to the reply fetch; page 1 means a full reload that clears the list and
     * puts the header back on top.
     */
    private int currentPage = 1;
    private Animation hyperspaceJumpAnimation;
    private NotificationDetailDiscussionAdapter adapter;
    private String salon_uuid;
    /**
     * The same list instance is handed to the adapter in initView, so each change here needs an
     * adapter notify; the header, when present, sits at index 0.
     */
    private List<SalonDiscussion> discussions = new ArrayList<>();
    /**
     * Server cursors; null means there is no further page in that direction, and previousUrl also
     * toggles the adapter's load-previous row.
     */
    private String nextUrl;
    private String previousUrl;
    /**
     * While true, onPullDownToRefresh returns at once, so the programmatic pull from
     * startManuRefresh does not start a previous-page load; a real drag clears it in onPulling.
     */
    private boolean isManuRefreshing = false;
    /**
     * Kept across page reloads so it can be reinserted at index 0 after the list is cleared.
     */
    private SalonDiscussion mHeaderSalonDiscussion;
    @Override
    protected void trackingScreen() {

    }

    /**
     * Fetches the single comment named by the salon and level-1 uuids. If no highlight children
     * were given, the header is put on top and loading ends here; otherwise the reply fetch is
     * chained and that fetch ends the loading.
     */
    private void getNotificationSalonDiscussions(){
        SalonModule.getSingleSalonDiscussion(salon_uuid, level_1_comment_uuid).as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)).subscribe(new ApiObserver<SingleDataDTO<SalonDiscussion>>(true) {
            @Override
            public void dealError(FailureDTO dto) {
                super.dealError(dto);
                hideHeaderLoading();
                rv_notification_detail.onRefreshComplete();
            }

            @Override
            public void success(SingleDataDTO<SalonDiscussion> dto) {
                // With null data, the header and level_2_comment_uuid keep their earlier values,
                // which are null on the first load.
                if(dto!=null&&dto.getData()!=null){
                    mHeaderSalonDiscussion = dto.getData();
                    level_2_comment_uuid = mHeaderSalonDiscussion.getUuid();
                }
                if(highlight_children==null){
                    rv_notification_detail.onRefreshComplete();
                    if (mHeaderSalonDiscussion != null)
                        discussions.add(0, mHeaderSalonDiscussion);
                    // Typing runs after the header is inserted, so the header gets type 0 and
                    // every other item type 1.
                    initSalonDiscussionType();
                    adapter.notifyDataSetChanged();
                    hideHeaderLoading();
                    rv_notification_detail.onRefreshComplete();
                }else{
                    getSalonSecondDiscussions();
                }
            }
        });
    }

    /**
     * Loads page currentPage of 25 replies under level_2_comment_uuid, passing the highlighted
     * child uuid along. highlight_children must be non-null with at least one element, since
     * get(0) is read unconditionally; the only caller is the branch where it is non-null.
     */
    private void getSalonSecondDiscussions() {
        final String highLightChildUuid = highlight_children.get(0);
        SalonModule.getSalonSecondDiscussions(salon_uuid, level_2_comment_uuid,highLightChildUuid, currentPage, 25)
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<MultiDataDTO<SalonDiscussion>>(true) {
                    @Override
                    public void dealError(FailureDTO dto) {
                        super.dealError(dto);
                        // Floors the page at 1 so a failed page-1 load leaves page 1 to be asked
                        // for again.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        hideHeaderLoading();
                        rv_notification_detail.onRefreshComplete();
                    }
                    @Override
                    public void success(MultiDataDTO<SalonDiscussion> dto) {
                        // Page 1 replaces the list; later pages append after what is shown.
                        if (currentPage == 1) {
                            discussions.clear();
                        }
                        if(dto!=null){
                            previousUrl = dto.getPrevious();
                            nextUrl = dto.getNext();

                            if(dto.getResults()!=null&&dto.getResults().size()>0)
                                discussions.addAll(dto.getResults());
                        }

                        if (previousUrl != null) {
                            adapter.setShowLoadPreviousLayout(true);
                        } else {
                            adapter.setShowLoadPreviousLayout(false);
                        }

                        // After the clear the header goes back to index 0 ahead of the replies:
                        // with replies A, B and C, the list becomes header, A, B, C.
                        if(currentPage==1 && mHeaderSalonDiscussion != null)
                            discussions.add(0, mHeaderSalonDiscussion);

                        initSalonDiscussionType();

                        // The search covers the list with the header included, so positions match
                        // the adapter: header, A, B, C with B highlighted gives location 2. If the
                        // uuid is not on this page, no scroll happens.
                        if(highLightChildUuid!=null){
                            int location = -1;
                            for(int i = 0; i < discussions.size(); i++){
                                SalonDiscussion discussion = discussions.get(i);
                                if(highLightChildUuid.equals(discussion.getUuid())){
                                    location = i;
                                    break;
                                }
                            }
                            if(location!=-1){
                                rv_notification_detail.getRefreshableView().smoothScrollToPosition(location);
                            }
                        }

                        adapter.notifyDataSetChanged();
                        hideHeaderLoading();
                        rv_notification_detail.onRefreshComplete();
                    }
                });
    }

    /**
     * Follows a cursor URL. Earlier results are inserted at index 1, just under the header, and
     * later results are appended, so the list keeps its order: header, R5, R6 plus earlier R3, R4
     * gives header, R3, R4, R5, R6.
     */
    private void getSalonSecondDiscussionsPreviousOrNext(String url, final boolean isPrevious) {
        SalonModule.getSalonSecondDiscussionsByUrl(url).as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)).subscribe(new ApiObserver<MultiDataDTO<SalonDiscussion>>(true) {
            @Override
            public void dealError(FailureDTO dto) {
                super.dealError(dto);
                hideHeaderLoading();
                rv_notification_detail.onRefreshComplete();
            }

            @Override
            public void success(MultiDataDTO<SalonDiscussion> dto) {
                if(dto!=null){
                    // Only the cursor for the direction just followed is updated and the opposite
                    // one is kept, so both directions stay reachable.
                    if(isPrevious) {
                        previousUrl = dto.getPrevious();
                    }else{
                        nextUrl = dto.getNext();
                    }

                    if (previousUrl != null) {
                        adapter.setShowLoadPreviousLayout(true);
                    } else {
                        adapter.setShowLoadPreviousLayout(false);
                    }

                    // An empty or missing result leaves the list and adapter untouched, but the
                    // cursor and load-previous row above are still updated.
                    if(dto.getResults()!=null&&dto.getResults().size()>0){
                        if(isPrevious){
                            discussions.addAll(1,dto.getResults());
                        }else {
                            discussions.addAll(dto.getResults());
                        }
                        initSalonDiscussionType();
                        adapter.notifyDataSetChanged();
                    }
                }

                // Runs on every success, including a null body, so the spinner never stays up
                // after a reply.
                hideHeaderLoading();
                rv_notification_detail.onRefreshComplete();
            }
        });
    }

    /**
     * Called at the end of every fetch path and on the pull RESET state; INVISIBLE keeps the
     * spinner's layout space so the header does not jump. Both cancel and clear are used so no
     * running animation is left attached to the view.
     */
    private void hideHeaderLoading() {
        csb_loading.setVisibility(View.INVISIBLE);
        if (csb_loading.getAnimation() != null) {
            csb_loading.getAnimation().cancel();
        }
        csb_loading.clearAnimation();
        csb_loading.setAnimation(null);
    }

    /**
     * Gives each item its display type: the item whose uuid equals level_2_comment_uuid gets 0 and
     * the rest get 1. Values above 0 are kept, so only items at 0 or below are (re)assigned; the
     * header keeps 0 on every pass.
     */
    private void initSalonDiscussionType(){
        if(discussions==null||discussions.size()==0)
            return;
        for(SalonDiscussion discussion : discussions){
            if (discussion.getSalonType()>0)
                continue;

            if(discussion.getUuid().equals(level_2_comment_uuid))
                discussion.setSalonType(0);
            else
                discussion.setSalonType(1);
        }
    }

    /**
     * Shows the spinner at full progress and animates it, makes the list pull from the start after
     * 100 ms, then starts the header fetch after 500 ms. Progress is set to 100 first because the
     * REFRESHING handler in onPullEvent ends the refresh when progress is below 97.
     */
    private void startManuRefresh() {
        isManuRefreshing = true;
        csb_loading.setVisibility(View.VISIBLE);
        csb_loading.setProgress(100);
        csb_loading.startAnimation(hyperspaceJumpAnimation);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rv_notification_detail.doPullFromStart();
            }
        }, 100);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getNotificationSalonDiscussions();
            }
        }, 500);
    }

    /**
     * Replaces the first element equal to the given one under SalonDiscussion.equals and redraws
     * only that row; when none matches, nothing changes.
     */
    private void updateDiscussionState(SalonDiscussion discussion){
        int location = -1;
        for(int i = 0; i < discussions.size(); i++){
            SalonDiscussion origin = discussions.get(i);
            if(discussion.equals(origin)){
                location = i;
                break;
            }
        }
        if(location!=-1) {
            discussions.remove(location);
            discussions.add(location, discussion);
            adapter.notifyItemChanged(location);
        }
    }

    @Override
    public View getLayoutResourceView(LayoutInflater inflater) {
        // A null root means the layout's root params are not resolved against a parent.
        return inflater.inflate(R.layout.activity_notification_detail, null);
    }

    @Override
    public void initData() {
        getIntent().getStringExtra("type");
        String description = getIntent().getStringExtra("description");
        level_1_comment_uuid = getIntent().getStringExtra("comment_uuid");
        salon_uuid = getIntent().getStringExtra("salon_uuid");
        highlight_children = getIntent().getStringArrayListExtra("highlight_children");

        adapter.setDescription(description);
        if(highlight_children == null){
            adapter.setHigh_level_1_comment(true);
        }else{
            adapter.setHighlight_children(highlight_children);
        }
        startManuRefresh();
    }

    @Override
    public void initListener() {
        iv_nav_back.setOnClickListener(this);
        adapter.setOnSalonDiscussionItemClickListener(new NotificationDetailDiscussionAdapter.OnSalonDiscussionItemClickListener() {
            @Override
            public void onItemClickDownvote(final SalonDiscussion salonDiscussion) {
                GAHelper.trackUserAction("SALON_COMMENT_TAP_DOWNVOTE", null, null, salonDiscussion.getUuid());
                // Already downvoted: the downvote is removed at once and set again if the delete
                // fails.
                if (salonDiscussion.isHas_downvoted()) {
                    SalonModule.deleteSalonDownvotes(salon_uuid, salonDiscussion.getUuid()).doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            salonDiscussion.setHas_downvoted(false);
                            updateDiscussionState(salonDiscussion);
                        }
                    }).subscribeOn(AndroidSchedulers.mainThread())
                            .as(RxLifecycleUtils.bindUntilEvent(NotificationDetailActivity.this, Lifecycle.Event.ON_DESTROY)).subscribe(new ApiObserver<String>(true) {
                        @Override
                        public void success(String s) {

                        }

                        @Override
                        public void dealError(FailureDTO dto) {
                            super.dealError(dto);
                            salonDiscussion.setHas_downvoted(true);
                            updateDiscussionState(salonDiscussion);
                        }
                    });

                } else {
                    // The original count and upvote flag are captured before any change so a
                    // failed request can restore them exactly.
                    final int originNumUpvotes = salonDiscussion.getNum_upvotes();
                    final boolean originHasUpvotes = salonDiscussion.isHas_upvoted();
                    SalonModule.postSalonDownvotes(salon_uuid, salonDiscussion.getUuid()).doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            salonDiscussion.setHas_downvoted(true);
                            // The downvote replaces an upvote, whose count then drops: 3 becomes
                            // 2, and 0 stays 0. Without an upvote the count stays.
                            if (originHasUpvotes && originNumUpvotes > 0)
                                salonDiscussion.setNum_upvotes(originNumUpvotes - 1);
                            updateDiscussionState(salonDiscussion);
                        }
                    }).subscribeOn(AndroidSchedulers.mainThread())
                            .as(RxLifecycleUtils.bindUntilEvent(NotificationDetailActivity.this, Lifecycle.Event.ON_DESTROY)).subscribe(new ApiObserver<String>(true) {
                        @Override
                        public void success(String s) {

                        }

                        @Override
                        public void dealError(FailureDTO dto) {
                            super.dealError(dto);

                            // Undo: a comment that was upvoted gets its upvote flag back,
                            // otherwise the downvote flag is cleared; the count returns to the
                            // captured value either way.
                            if (originHasUpvotes) {
                                salonDiscussion.setHas_upvoted(true);
                            } else {
                                salonDiscussion.setHas_downvoted(false);
                            }
                            salonDiscussion.setNum_upvotes(originNumUpvotes);
                            updateDiscussionState(salonDiscussion);
                        }
                    });
                }
            }

            @Override
            public void onItemClickUpvote(final SalonDiscussion salonDiscussion) {
                GAHelper.trackUserAction("SALON_COMMENT_TAP_UPVOTE", null, null, salonDiscussion.getUuid());
                // Upvote toggle: removing moves a count of 5 to 4 and a failure moves it back to
                // 5; adding moves 5 to 6 and a failure moves it back to 5.
                if (salonDiscussion.isHas_upvoted()) {
                    SalonModule.deleteSalonUpvotes(salon_uuid, salonDiscussion.getUuid()).doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            salonDiscussion.setHas_upvoted(false);
                            salonDiscussion.setNum_upvotes(salonDiscussion.getNum_upvotes() - 1);
                            updateDiscussionState(salonDiscussion);
                        }
                    }).subscribeOn(AndroidSchedulers.mainThread())
                            .as(RxLifecycleUtils.bindUntilEvent(NotificationDetailActivity.this, Lifecycle.Event.ON_DESTROY)).subscribe(new ApiObserver<String>(true) {
                        @Override
                        public void success(String s) {

                        }

                        @Override
                        public void dealError(FailureDTO dto) {
                            super.dealError(dto);
                            salonDiscussion.setHas_upvoted(true);
                            salonDiscussion.setNum_upvotes(salonDiscussion.getNum_upvotes() + 1);
                            updateDiscussionState(salonDiscussion);
                        }
                    });
                } else {
                    SalonModule.postSalonUpvotes(salon_uuid, salonDiscussion.getUuid()).doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            salonDiscussion.setHas_upvoted(true);
                            salonDiscussion.setNum_upvotes(salonDiscussion.getNum_upvotes() + 1);
                            updateDiscussionState(salonDiscussion);
                        }
                    }).subscribeOn(AndroidSchedulers.mainThread())
                            .as(RxLifecycleUtils.bindUntilEvent(NotificationDetailActivity.this, Lifecycle.Event.ON_DESTROY)).subscribe(new ApiObserver<String>(true) {
                        @Override
                        public void success(String s) {

                        }

                        @Override
                        public void dealError(FailureDTO dto) {
                            super.dealError(dto);
                            salonDiscussion.setHas_upvoted(false);
                            salonDiscussion.setNum_upvotes(salonDiscussion.getNum_upvotes() - 1);
                            updateDiscussionState(salonDiscussion);
                        }
                    });
                }

            }

            @Override
            public void onUserNameLongClick(SalonDiscussion salonDiscussion) {

            }

            @Override
            public void onItemClickAddComment(SalonDiscussion salonDiscussion) {

            }

            @Override
            public void onLoadPreviousNotifications() {
                // With no previous cursor the tap does nothing.
                if(previousUrl!=null){
                    getSalonSecondDiscussionsPreviousOrNext(previousUrl, true);
                }
            }

            @Override
            public void onClickToResourceArticle() {
                // Opens the salon detail screen, passing the salon uuid under the key "salonUuid".
                Intent intent = new Intent(NotificationDetailActivity.this, SalonDetailActivity.class);
                intent.putExtra("salonUuid", salon_uuid);
                startActivity(intent);
            }
        });
        // Only start-side pulls are handled, and the library's header views are hidden so
        // csb_loading is the only indicator.
        rv_notification_detail.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<RecyclerView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<RecyclerView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                if (direction != PullToRefreshBase.Mode.PULL_FROM_START) {
                    return;
                }
                rv_notification_detail.getHeaderLayout().hideAllViews();
                if (state == PullToRefreshBase.State.PULL_TO_REFRESH) {
                    csb_loading.setVisibility(View.VISIBLE);
                } else if (state == PullToRefreshBase.State.RELEASE_TO_REFRESH) {

                } else if (state == PullToRefreshBase.State.REFRESHING) {
                    // A release with progress under 97 counts as too short: the refresh is ended
                    // at once instead of loading. Progress comes from onPulling below.
                    if (csb_loading.getProgress() < 97) {
                        hideHeaderLoading();
                        rv_notification_detail.onRefreshComplete();
                        return;
                    }
                    if (csb_loading.getProgress() != 100) {
                        csb_loading.setProgress(100);
                    }
                    csb_loading.startAnimation(hyperspaceJumpAnimation);
                }
                if (state == PullToRefreshBase.State.RESET) {
                    hideHeaderLoading();
                }
            }
        });
        // Maps the pull distance to spinner progress: ratio times 100, minus 30, times 0.8,
        // clamped to 0 to 100. A ratio of 1.0 gives (100-30)*0.8 = 56, and 1.6 gives 104, clamped
        // to 100.
        rv_notification_detail.setOnPullingListener(new PullToRefreshBase.OnPullingListener<RecyclerView>() {
            @Override
            public void onPulling(PullToRefreshBase<RecyclerView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction, float overScrollRatio) {
                if (direction != PullToRefreshBase.Mode.PULL_FROM_START) {
                    return;
                }
                // A real drag ends manual-refresh mode, so releasing this pull will load the
                // previous page.
                isManuRefreshing = false;
                int overScrollRatioInt = (int) (overScrollRatio * 100);
                int percent = (int) ((overScrollRatioInt - 30) * 0.8);
                percent = Math.max(0, percent);
                percent = Math.min(100, percent);
                csb_loading.setProgress(percent);
            }
        });
        // A pull from the top follows previousUrl and a pull from the bottom follows nextUrl; with
        // no cursor the refresh is simply ended.
        rv_notification_detail.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (isManuRefreshing) return;

                if (previousUrl != null) {
                    getSalonSecondDiscussionsPreviousOrNext(previousUrl, true);
                } else {
                    hideHeaderLoading();
                    rv_notification_detail.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (nextUrl != null) {
                    getSalonSecondDiscussionsPreviousOrNext(nextUrl, false);
                } else {
                    hideHeaderLoading();
                    rv_notification_detail.onRefreshComplete();
                }
            }
        });
    }

    @Override
    public void initView() {
        CommonUtils.setAppBarShadow(this, findViewById(R.id.top_layout));
        iv_nav_back = findViewById(R.id.iv_nav_back);
        rv_notification_detail = findViewById(R.id.rv_notification_detail);
        csb_loading = findViewById(R.id.csb_loading);

        hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_anim);
        // Turning clipping off lets rows and their animations draw past the list's padding edges.
        rv_notification_detail.getRefreshableView().setClipToPadding(false);
        rv_notification_detail.getRefreshableView().setClipChildren(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_notification_detail.getRefreshableView().setLayoutManager(layoutManager);
        rv_notification_detail.getRefreshableView().setPadding(0,0,0,0);
        rv_notification_detail.getRefreshableView().setItemAnimator(new DefaultItemAnimator());
        adapter = new NotificationDetailDiscussionAdapter(this, discussions);
        rv_notification_detail.getRefreshableView().setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The back arrow is the only view that uses this listener; it closes the screen.
        if(v.getId() == R.id.iv_nav_back){
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
