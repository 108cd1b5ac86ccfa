/*
 * Shows one of three lists of the current user's comments in a pull-to-refresh list and pages
 * through them 25 at a time. The "tag" argument picks the list: 0 for the user's comments, 1 for
 * replies to them and 2 for salon comments, matching the screen names in trackingScreen. initView
 * builds the list, and initData starts a refresh driven by code. The pull listeners move a
 * circular progress bar as the list is dragged. Each fetch method fills the shared comments list,
 * stamps each comment with its type and then updates the empty view and the refresh state.
 */
package com.nortatra.news.ui.userCenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.internal.CircleSeekBar;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import com.nortatra.news.R;
import com.nortatra.news.arms.mvc.BaseMVCFragment;
import com.nortatra.news.dto.CommentDTO;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.entity.Comment;
import com.nortatra.news.module.CommentModule;
import com.nortatra.news.ui.adapter.UserCommentAdapter;
import com.nortatra.news.ui.article.CommentActivity;
import com.nortatra.news.ui.salon.SalonDetailActivity;
import com.nortatra.news.ui.widget.common.CommonEmptyView;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.rxjava.ApiObserver;

import java.util.ArrayList;
import java.util.List;

public class UserCommentsFragment extends BaseMVCFragment {

    private CommonEmptyView commentEmptyView;
    private PullToRefreshRecyclerView rv_comment;
    /**
     * Backing list handed to the adapter in initView; fetches change it in place and then call
     * notifyDataSetChanged.
     */
    private List<Comment> comments = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private UserCommentAdapter userCommentAdapter;
    /**
     * Page most recently asked for, starting at 1; a pull-up raises it before the request and a
     * failure lowers it again.
     */
    private int currentPage = 1;
    private CircleSeekBar csb_loading;
    /**
     * True while startManuRefresh is running its own load, so that the pull-down callback does not
     * send a second request.
     */
    private boolean isManuRefreshing = false;
    private Animation hyperspaceJumpAnimation;
    /**
     * Last response received; it is kept even when its results are empty.
     */
    private CommentDTO mCommentDTO;

    /**
     * List selector read from the arguments in startManuRefresh; until then it keeps its default
     * of 0.
     */
    private int tag;


    /**
     * Stores the list selector in the arguments so that it survives the fragment being recreated,
     * and reads it back in startManuRefresh and trackingScreen.
     */
    public static UserCommentsFragment getInstance(int tag) {
        UserCommentsFragment fragment = new UserCommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Loads one page of the user's own comments; the two methods below follow the same steps for
     * replies and salon comments, differing only in the request and the type they stamp.
     */
    private void getUserComments(final int sendPage) {

        // The subscription is bound to ON_DESTROY, so a response that arrives after the fragment
        // is destroyed does not touch its views.
        CommentModule.getUserComments(sendPage, 25)
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(
                        new ApiObserver<CommentDTO>(true) {
                            @Override
                            public void dealError(FailureDTO dto) {
                                super.dealError(dto);
                                // This undoes the increment from onPullUpToRefresh, so the next
                                // pull-up asks for the same page again; for example, a failed page
                                // 3 resets currentPage to 2.
                                if (currentPage > 1) {
                                    currentPage = currentPage-1;
                                }
                                judgeHasComments();
                                hideHeaderLoading();
                                rv_comment.onRefreshComplete();
                            }

                            @Override
                            public void success(CommentDTO commentDTO) {
                                // Only a first-page load replaces the list; later pages are added
                                // to the end.
                                if (sendPage == 1) {
                                    comments.clear();
                                }
                                mCommentDTO = commentDTO;
                                // An empty or missing result leaves the list and adapter
                                // unchanged, though the loading state is still cleared below.
                                if (mCommentDTO != null && mCommentDTO.getResults() != null && mCommentDTO.getResults().size() > 0) {
                                    comments.addAll(mCommentDTO.getResults());
                                    // Every held comment is stamped again, not only the new ones,
                                    // so every row carries the type of the list being shown.
                                    initCommentType(0);
                                    userCommentAdapter.notifyDataSetChanged();
                                }
                                judgeHasComments();
                                hideHeaderLoading();
                                rv_comment.onRefreshComplete();
                            }
                        });
    }

    /**
     * Loads one page of replies to the user's comments and stamps every comment with type 1.
     */
    private void getUserCommentsReply(final int sendPage) {

        CommentModule.getUserCommentsReply(sendPage, 25)
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(
                        new ApiObserver<CommentDTO>(true) {
                            @Override
                            public void dealError(FailureDTO dto) {
                                super.dealError(dto);
                                if (currentPage > 1) {
                                    currentPage = currentPage-1;
                                }
                                judgeHasComments();
                                hideHeaderLoading();
                                rv_comment.onRefreshComplete();
                            }

                            @Override
                            public void success(CommentDTO commentDTO) {
                                if (sendPage == 1) {
                                    comments.clear();
                                }
                                mCommentDTO = commentDTO;
                                if (mCommentDTO != null && mCommentDTO.getResults() != null && mCommentDTO.getResults().size() > 0) {
                                    comments.addAll(mCommentDTO.getResults());
                                    initCommentType(1);
                                    userCommentAdapter.notifyDataSetChanged();
                                }
                                judgeHasComments();
                                hideHeaderLoading();
                                rv_comment.onRefreshComplete();
                            }
                        });
    }

    /**
     * Loads one page of salon comments and stamps every comment with type 2.
     */
    private void getUserCommentsSalon(final int sendPage) {

        CommentModule.getUserSalonComments(false, sendPage, 25)
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(
                        new ApiObserver<CommentDTO>(true) {
                            @Override
                            public void dealError(FailureDTO dto) {
                                super.dealError(dto);
                                if (currentPage > 1) {
                                    currentPage = currentPage-1;
                                }
                                judgeHasComments();
                                hideHeaderLoading();
                                rv_comment.onRefreshComplete();
                            }

                            @Override
                            public void success(CommentDTO commentDTO) {
                                if (sendPage == 1) {
                                    comments.clear();
                                }
                                mCommentDTO = commentDTO;
                                if (mCommentDTO != null && mCommentDTO.getResults() != null && mCommentDTO.getResults().size() > 0) {
                                    comments.addAll(mCommentDTO.getResults());
                                    initCommentType(2);
                                    userCommentAdapter.notifyDataSetChanged();
                                }
                                judgeHasComments();
                                hideHeaderLoading();
                                rv_comment.onRefreshComplete();
                            }
                        });
    }


    /**
     * Runs the first load: it shows a full, spinning progress bar, moves the list into its
     * refreshing state after 100 ms and sends the request after 500 ms.
     */
    private void startManuRefresh() {
        tag = getArguments().getInt("tag");
        currentPage = 1;
        isManuRefreshing = true;
        csb_loading.setVisibility(View.VISIBLE);
        // The bar is set to 100, so the REFRESHING check in the pull-event listener does not
        // cancel this refresh as a short pull.
        csb_loading.setProgress(100);
        csb_loading.startAnimation(hyperspaceJumpAnimation);
        // doPullFromStart fires onPullDownToRefresh, which returns at once because
        // isManuRefreshing is set, so only the delayed request below loads data.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rv_comment.doPullFromStart();
            }
        }, 100);
        // It reads the tag field set above; a tag other than 0, 1 or 2 sends no request and leaves
        // the bar spinning.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tag == 0) {
                    getUserComments(currentPage);
                }else if(tag == 1){
                    getUserCommentsReply(currentPage);
                }else if(tag ==2){
                    getUserCommentsSalon(currentPage);
                }
            }
        }, 500);
    }


    /**
     * INVISIBLE keeps the bar's space in the layout. The running animation is cancelled and
     * cleared so that startAnimation can start it again from the beginning.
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
     * Sets the same type on every comment in the list.
     */
    private void initCommentType(int type) {
        for (Comment cm : comments) {
            cm.setCommentType(type);
        }
    }

    /**
     * This shows the empty view when no comments are held and hides it otherwise. The list stays
     * visible so that it can still be pulled to refresh.
     */
    private void judgeHasComments() {
        if (comments.isEmpty()) {
            commentEmptyView.setVisibility(View.VISIBLE);
        } else {
            commentEmptyView.setVisibility(View.GONE);
        }
        rv_comment.setVisibility(View.VISIBLE);
    }


    @Override
    public View getLayoutResourceView(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.fragment_user_comments, viewGroup, false);
    }

    @Override
    public void initView(View view) {
        // Finds the views through getView(), so it needs the fragment's view to be attached
        // already.
        commentEmptyView = (CommonEmptyView) getView().findViewById(R.id.commentEmptyView);
        rv_comment = (PullToRefreshRecyclerView) getView().findViewById(R.id.rv_comments);
        csb_loading = (CircleSeekBar) getView().findViewById(R.id.csb_loading);
        hyperspaceJumpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_anim);

        commentEmptyView.configure(R.drawable.user_comment_empty, R.string.comments_empty);
        rv_comment.getRefreshableView().setClipToPadding(false);
        rv_comment.getRefreshableView().setClipChildren(false);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_comment.getRefreshableView().setLayoutManager(layoutManager);
        // The top padding equals the title height, and with clipping turned off the rows can
        // scroll under the title instead of being cut off at the padding edge.
        rv_comment.getRefreshableView().setPadding(0, getResources().getDimensionPixelOffset(R.dimen.title_height), 0, 0);
        userCommentAdapter = new UserCommentAdapter(getActivity(), comments);
        rv_comment.getRefreshableView().setAdapter(userCommentAdapter);
    }

    @Override
    public void initListener() {
        // Rows for articles open the comment screen at the tapped comment, and salon rows open the
        // salon page.
        userCommentAdapter.setOnItemClickListener(new UserCommentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Comment comment) {

                Intent intent = new Intent(getActivity(), CommentActivity.class);
                intent.putExtra("article", comment.getArticle());
                intent.putExtra("commentUuid", comment.getUuid());
                intent.putExtra("showRightBtn", "");
                intent.putExtra("hideUGCMenu", true);
                getActivity().startActivity(intent);
            }

            @Override
            public void onSalonItemClick(Comment comment) {
                Intent intent = new Intent(getActivity(), SalonDetailActivity.class);
                // The comment's salon must not be null here, or getUuid throws.
                intent.putExtra("salonUuid", comment.getSalon().getUuid());
                getActivity().startActivity(intent);
            }
        });

        rv_comment.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<RecyclerView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<RecyclerView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // The library's own header views are hidden, so the circular bar is the only
                // refresh indicator.
                if (direction == PullToRefreshBase.Mode.PULL_FROM_START) {
                    rv_comment.getHeaderLayout().hideAllViews();
                    if (state == PullToRefreshBase.State.PULL_TO_REFRESH) {
                        csb_loading.setVisibility(View.VISIBLE);
                    } else if (state == PullToRefreshBase.State.RELEASE_TO_REFRESH) {
                        //正在释放刷新
                    } else if (state == PullToRefreshBase.State.REFRESHING) { //正在刷新
                        // A refresh starts only when the drag filled the bar to 97 or more; a
                        // shorter pull ends the refresh and hides the bar at once.
                        if (csb_loading.getProgress() < 97) { // 刷新过程小于97，停止刷新，隐藏 刷新标
                            hideHeaderLoading();
                            rv_comment.onRefreshComplete();
                            return;
                        }
                        if (csb_loading.getProgress() != 100) {
                            csb_loading.setProgress(100);
                        }
                        csb_loading.startAnimation(hyperspaceJumpAnimation);
                    }
                    // RESET is checked apart from the chain above, so it always hides the bar once
                    // the list returns to rest.
                    if (state == PullToRefreshBase.State.RESET) { // 回归初始状态
                        hideHeaderLoading();
                    }
                }
            }
        });

        rv_comment.setOnPullingListener(new PullToRefreshBase.OnPullingListener<RecyclerView>() {
            @Override
            public void onPulling(PullToRefreshBase<RecyclerView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction, float percent) {
                if (direction == PullToRefreshBase.Mode.PULL_FROM_START) {

                    // A drag by the user clears the flag, so the pull-down callback that follows
                    // loads data itself.
                    isManuRefreshing = false;
                    // The pull fraction becomes a bar level from 0 to 100. For example, 0.8 gives
                    // (80 - 30) * 0.8 = 40, anything up to 0.3 gives 0, and 1.52 gives 122 * 0.8 =
                    // 97.6, cut to 97, which is just enough to refresh.
                    int precent = (int) (percent * 100);
                    precent = precent - 30;
                    precent = (int) (precent * 0.8);
                    precent = Math.max(0, precent);
                    precent = Math.min(100, precent);
                    csb_loading.setProgress(precent);
                }
            }
        });

        rv_comment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (isManuRefreshing) {
                    return;
                }
                // Starting again at page 1 makes the success handler clear the list before adding
                // the results.
                currentPage = 1;
                if (tag == 0) {
                    getUserComments(currentPage);
                }else if(tag == 1){
                    getUserCommentsReply(currentPage);
                }else if(tag ==2){
                    getUserCommentsSalon(currentPage);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The page is raised before the request; dealError lowers it again if the request
                // fails.
                currentPage++;

                if (tag == 0) {
                    getUserComments(currentPage);
                }else if(tag == 1){
                    getUserCommentsReply(currentPage);
                }else if(tag ==2){
                    getUserCommentsSalon(currentPage);
                }
            }
        });
    }

    @Override
    public void initData() {
        startManuRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void trackingScreen() {

        // Reads the tag from the arguments instead of the field, since this can run before
        // startManuRefresh sets the field.
        int tag = getArguments().getInt("tag");
        if(tag == 0){
            GAHelper.trackScreen("MY_COMMENTS", null, null);
        }else if(tag == 1){
            GAHelper.trackScreen("MY_COMMENT_REPLIES", null, null);
        }else if(tag == 2){
            GAHelper.trackScreen("MY_SALON_COMMENTS", null, null);
        }
    }
}
