/*
 * Shows one salon discussion with its replies underneath, and lets the user page through the
 * replies, upvote or downvote them, and post a new reply. initView finds the views and builds a
 * list whose adapter shares the `discussions` list, and initData and initListener then use those
 * fields. initData reads the intent extras and sets the input box by login state; it then either
 * shows a reply list passed in the intent or starts a pull-to-refresh that fetches page 1. Votes
 * change the item on screen as soon as the request is subscribed and undo the change in dealError.
 * Replies are posted under the header discussion and appended to the end of the list.
 */
package com.nortatra.news.ui.salon;

import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.com.mc.view.ptr.PtrClassicFrameLayout;
import com.com.mc.view.ptr.PtrDefaultHandler2;
import com.com.mc.view.ptr.PtrFrameLayout;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.app.ApiDataHelper;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.arms.mvc.BaseMVCActivity;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.dto.MultiDataDTO;
import com.nortatra.news.dto.SingleDataDTO;
import com.nortatra.news.entity.Salon;
import com.nortatra.news.entity.SalonDiscussion;
import com.nortatra.news.loading.UILoadingState;
import com.nortatra.news.module.SalonModule;
import com.nortatra.news.ui.adapter.SalonDiscussionAdapter;
import com.nortatra.news.ui.dialog.UserNicknameDialog;
import com.nortatra.news.ui.signIn.BaseLoginAndRegisterActivity;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.rxjava.ApiObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.nortatra.news.util.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class SalonDiscussionCommentActivity extends BaseMVCActivity implements View.OnClickListener {

    /**
     * Request code for the login page opened from the overlay; onActivityResult matches it to
     * decide again whether the input box may be used.
     */
    private static final int REQUEST_NEED_LOGIN = 17;
    /**
     * Discussion whose replies are listed; it is given salon type 0 and put at index 0 when page 1
     * loads. getSalonSecondDiscussions and sendSalonDiscussion read its uuid without a null check,
     * so those paths need the "salonDiscussion" extra.
     */
    private SalonDiscussion mHeaderSalonDiscussion;
    /**
     * Salon the replies belong to; while null, vote taps are only tracked and
     * getSalonSecondDiscussions sends no request.
     */
    private Salon mSalon;

    private RelativeLayout activity_comment_rootview;
    private ImageView iv_salon_comment_nav_back;
    private RecyclerView rv_salon_discussion_comment;
    private PtrClassicFrameLayout ptr_salon_discussion_comment;
    private EditText et_salon_discussion;
    private TextView send_salon_discussion;
    /**
     * Overlay above the input box, visible whenever the box is disabled; its clicks lead to the
     * login page or to the comment permission check.
     */
    private View view_hover;
    /**
     * Footer that a successful page load makes visible.
     */
    private View rly_footer;
    private LinearLayoutManager layoutManager;
    private SalonDiscussionAdapter adapter;
    /**
     * Backing list handed to the adapter in initView, so every change here is followed by a notify
     * call on the adapter.
     */
    private List<SalonDiscussion> discussions = new ArrayList<>();
    /**
     * Last keyboard state seen, so the show and hide events are tracked once per change and not on
     * every layout pass.
     */
    private boolean keyboardShown = false;
    /**
     * 1-based reply page: refresh sets it to 1, load-more raises it, and a failed load lowers it
     * again.
     */
    private int currentPage = 1;


    @Override
    public View getLayoutResourceView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_salon_discussion, null);
    }

    @Override
    public void initData() {
        // Both extras are optional; a missing one leaves its field null.
        if (getIntent().hasExtra("salon")) {
            mSalon = getIntent().getParcelableExtra("salon");
        }
        if (getIntent().hasExtra("salonDiscussion")) {
            mHeaderSalonDiscussion = getIntent().getParcelableExtra("salonDiscussion");
            // Type 0 marks the header row; initSalonDiscussionType skips entries whose type is
            // above 0, so replies are typed 1 only once.
            mHeaderSalonDiscussion.setSalonType(0);
        }

        // A logged-in user gets the box only if the salon allows comments; anyone else gets the
        // overlay, a disabled box and the not-logged-in hint.
        if (AppContext.getInstance().isLogined()) {
            judgeShowViewHoverWithinLogin();
        } else {
            view_hover.setVisibility(View.VISIBLE);
            view_hover.setOnClickListener(this);
            et_salon_discussion.setEnabled(false);
            et_salon_discussion.setHint(R.string.salon_discussion_not_login_hint);
        }

        // A list passed in the intent is shown as is, with no request, no header row added and no
        // types assigned; without the extra, a refresh loads page 1.
        if (getIntent().hasExtra("discussionsList")) {
            ArrayList<SalonDiscussion> discussionsList = getIntent().getParcelableArrayListExtra("discussionsList");
            if (discussionsList != null && !discussionsList.isEmpty()) {
                discussions.clear();
                discussions.addAll(discussionsList);
                // adapter is assigned in initView, so that method must already have run.
                adapter.notifyDataSetChanged();
            }
        } else {
            startManuRefresh();
        }
    }

    @Override
    public void initListener() {
        iv_salon_comment_nav_back.setOnClickListener(this);
        et_salon_discussion.setOnClickListener(this);
        send_salon_discussion.setOnClickListener(this);


        // Global layout fires on every layout pass, including when the soft keyboard opens or
        // closes, so the keyboard state is worked out again each time.
        activity_comment_rootview.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        activity_comment_rootview.getWindowVisibleDisplayFrame(rect); //获取Window可见区域
                        // Example: root height 2000 px and visible frame 1200 px give a difference
                        // of 800, above 500, so the keyboard counts as shown; 2000 and 1900 give
                        // 100, so it counts as hidden. The threshold is in pixels, not dp.
                        boolean isShow = (activity_comment_rootview.getRootView().getHeight() - (rect.bottom - rect.top)) > 500; //若根视图高度与Window可见区域高度差大于500，则表示键盘显示中，否则键盘为隐藏状态。
                        AppLogger.log("isShow = [" + isShow + "], changeHeight = [" + (activity_comment_rootview.getRootView().getHeight() - (rect.bottom - rect.top)) + "]");
                        if (isShow) {
                            onKeyboardShow();
                        } else {
                            onKeyboardHide();
                        }
                    }
                });

        et_salon_discussion.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is enabled for any non-empty text, including text made only of
                // spaces.
                if (s.length() > 0) {
                    send_salon_discussion.setTextColor(getResources().getColor(R.color.common_blue_light));
                    send_salon_discussion.setEnabled(true);
                } else {
                    send_salon_discussion.setTextColor(getResources().getColor(R.color.secondary_content));
                    send_salon_discussion.setEnabled(false);
                }
            }
        });

        // Callbacks from the reply rows. Each vote changes the item at once in doOnSubscribe and
        // reverses that change in dealError, so success has nothing left to do.
        adapter.setOnSalonDiscussionItemClickListener(new SalonDiscussionAdapter.OnSalonDiscussionItemClickListener() {
            @Override
            public void onItemClickUpvote(SalonDiscussion discussion) {
                GAHelper.trackUserAction("SALON_COMMENT_TAP_UPVOTE", null, null, discussion.getUuid());
                // Without a salon there is no uuid to send, so the tap is only tracked.
                if (mSalon == null) {
                    return;
                }
                // Already upvoted means this tap removes the upvote. Example: 5 upvotes shows 4
                // while the request runs and goes back to 5 if it fails.
                if (discussion.isHas_upvoted()) {
                    SalonModule
                            .deleteSalonUpvotes(mSalon.getUuid(), discussion.getUuid())
                            .doOnSubscribe(new Consumer<Disposable>() {
                                @Override
                                public void accept(Disposable disposable) throws Exception {
                                    discussion.setHas_upvoted(false);
                                    discussion.setNum_upvotes(discussion.getNum_upvotes() - 1);
                                    updateDiscussionUpvoteState(discussion);
                                }
                            })
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .as(RxLifecycleUtils.bindUntilEvent(SalonDiscussionCommentActivity.this, Lifecycle.Event.ON_DESTROY))
                            .subscribe(new ApiObserver<String>(true) {
                                @Override
                                public void dealError(FailureDTO error) {
                                    super.dealError(error);
                                    discussion.setHas_upvoted(true);
                                    discussion.setNum_upvotes(discussion.getNum_upvotes() + 1);
                                    updateDiscussionUpvoteState(discussion);
                                }

                                @Override
                                public void success(String result) {

                                }
                            });
                } else {
                    // Not yet upvoted, so this tap adds an upvote: 5 shows 6 while the request
                    // runs and goes back to 5 on failure.
                    SalonModule
                            .postSalonUpvotes(mSalon.getUuid(), discussion.getUuid())
                            .doOnSubscribe(new Consumer<Disposable>() {
                                @Override
                                public void accept(Disposable disposable) throws Exception {
                                    discussion.setHas_upvoted(true);
                                    discussion.setNum_upvotes(discussion.getNum_upvotes() + 1);
                                    updateDiscussionUpvoteState(discussion);
                                }
                            })
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .as(RxLifecycleUtils.bindUntilEvent(SalonDiscussionCommentActivity.this, Lifecycle.Event.ON_DESTROY))
                            .subscribe(new ApiObserver<String>(true) {
                                @Override
                                public void dealError(FailureDTO error) {
                                    super.dealError(error);
                                    discussion.setHas_upvoted(false);
                                    discussion.setNum_upvotes(discussion.getNum_upvotes() - 1);
                                    updateDiscussionUpvoteState(discussion);
                                }

                                @Override
                                public void success(String result) {

                                }
                            });
                }


            }

            @Override
            public void onItemClickDownvote(SalonDiscussion discussion) {
                GAHelper.trackUserAction("SALON_COMMENT_TAP_DOWNVOTE", null, null, discussion.getUuid());
                if (mSalon == null) {
                    return;
                }
                // Removing a downvote only toggles the flag; the upvote count stays the same.
                if (discussion.isHas_downvoted()) { // 已踩则取消
                    SalonModule
                            .deleteSalonDownvotes(mSalon.getUuid(), discussion.getUuid())
                            .doOnSubscribe(new Consumer<Disposable>() {
                                @Override
                                public void accept(Disposable disposable) throws Exception {
                                    discussion.setHas_downvoted(false);
                                    updateDiscussionDownvoteState(discussion);
                                }
                            })
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .as(RxLifecycleUtils.bindUntilEvent(SalonDiscussionCommentActivity.this, Lifecycle.Event.ON_DESTROY))
                            .subscribe(new ApiObserver<String>(true) {
                                @Override
                                public void dealError(FailureDTO error) {
                                    super.dealError(error);
                                    discussion.setHas_downvoted(true);
                                    updateDiscussionDownvoteState(discussion);
                                }

                                @Override
                                public void success(String result) {

                                }
                            });
                } else {
                    // Captured before the request so the error path can put back the exact count,
                    // whatever doOnSubscribe changed.
                    int originNumUpvotes = discussion.getNum_upvotes();
                    boolean originHasUpvotes = discussion.isHas_upvoted();
                    SalonModule
                            .postSalonDownvotes(mSalon.getUuid(), discussion.getUuid())
                            .doOnSubscribe(new Consumer<Disposable>() {
                                @Override
                                public void accept(Disposable disposable) throws Exception {
                                    discussion.setHas_downvoted(true);
                                    // The downvote replaces an upvote, whose count then drops:
                                    // with 3 upvotes the row shows 2 while the request runs, and 0
                                    // stays 0. Without an upvote the count stays.
                                    if (originHasUpvotes && originNumUpvotes > 0) {
                                        discussion.setNum_upvotes(originNumUpvotes - 1);
                                    }
                                    updateDiscussionDownvoteState(discussion);
                                }
                            })
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .as(RxLifecycleUtils.bindUntilEvent(SalonDiscussionCommentActivity.this, Lifecycle.Event.ON_DESTROY))
                            .subscribe(new ApiObserver<String>(true) {
                                @Override
                                public void dealError(FailureDTO error) {
                                    super.dealError(error);
                                    if (originHasUpvotes) {
                                        discussion.setHas_upvoted(true);
                                    } else {
                                        discussion.setHas_downvoted(false);
                                    }
                                    // The count goes back to the captured value, e.g. 3 again
                                    // after showing 2.
                                    discussion.setNum_upvotes(originNumUpvotes);
                                    updateDiscussionDownvoteState(discussion);
                                }

                                @Override
                                public void success(String result) {

                                }
                            });
                }
            }

            @Override
            public void onItemClickComment(SalonDiscussion discussion) {
                GAHelper.trackUserAction("SALON_COMMENT_TAP_COMMENT", null, null, discussion.getUuid());
                // Replies can be started only when the salon allows comments.
                if (!mSalon.isCan_comment()) {
                    return;
                }
                if (AppContext.getInstance().isLogined()) {
                    // Mention prefix: the host's name, the guest's name, the user's nickname, or a
                    // bare "@ " when the user has no profile. A nickname of Ana gives "@Ana ",
                    // with a trailing space.
                    String name;
                    if (discussion.isCreated_by_salon_host()) {
                        name = "@" + discussion.getHost().getName() + " ";
                    } else if (discussion.isCreated_by_salon_guest()) {
                        name = "@" + discussion.getGuest().getName() + " ";
                    } else if (discussion.getUser().getProfile() == null) {
                        name = "@ ";
                    } else {
                        name = "@" + discussion.getUser().getProfile().getNickname() + " ";
                    }
                    et_salon_discussion.setHint(name);
                    et_salon_discussion.setText(name);
                    // The cursor goes after the prefix so typing continues after the mention.
                    et_salon_discussion.setSelection(name.length());
                    CommonUtils.showActivityInput(SalonDiscussionCommentActivity.this, et_salon_discussion);
                } else {
                    ToastHelper.toastMessage(R.string.salon_discussion_not_login_hint);
                }


            }

            /**
             * 长按用户名时 @ 该用户并弹出输入框
             */
            @Override
            public void onUserNameLongClick(SalonDiscussion discussion) {
                // A long press on a name fills in the same mention prefix that the comment tap
                // does.
                GAHelper.trackUserAction("SALON_COMMENT_TAP_UPVOTE", null, null, discussion.getUuid());
                if (!mSalon.isCan_comment()) {
                    return;
                }
                if (AppContext.getInstance().isLogined()) {
                    String name;
                    if (discussion.isCreated_by_salon_host()) {
                        name = "@" + discussion.getHost().getName() + " ";
                    } else if (discussion.isCreated_by_salon_guest()) {
                        name = "@" + discussion.getGuest().getName() + " ";
                    } else if (discussion.getUser().getProfile() == null) {
                        name = "@ ";
                    } else {
                        name = "@" + discussion.getUser().getProfile().getNickname() + " ";
                    }
                    et_salon_discussion.setHint(name);
                    et_salon_discussion.setText(name);
                    et_salon_discussion.setSelection(name.length());
                    CommonUtils.showActivityInput(SalonDiscussionCommentActivity.this, et_salon_discussion);
                } else {
                    ToastHelper.toastMessage(R.string.salon_discussion_not_login_hint);
                }
            }
        });

        // Pulling down reloads page 1; pulling up loads the next page.
        ptr_salon_discussion_comment.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Raised before the request; getSalonSecondDiscussions lowers it on failure, so a
                // failed page 3 leaves it at 2.
                currentPage++;
                getSalonSecondDiscussions();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                currentPage = 1;
                // Mode BOTH turns pull-up loading on again once a fresh first page is requested.
                ptr_salon_discussion_comment.setMode(PtrFrameLayout.Mode.BOTH);
                getSalonSecondDiscussions();
            }
        });
    }

    @Override
    public void initView() {
        // Must run before initData and initListener, which use the fields and adapter set here.
        CommonUtils.setAppBarShadow(this, findViewById(R.id.top_layout));
        activity_comment_rootview = (RelativeLayout) findViewById(R.id.activity_comment_rootview);
        iv_salon_comment_nav_back = (ImageView) findViewById(R.id.iv_salon_comment_nav_back);
        iv_salon_comment_nav_back.setEnabled(true);
        rv_salon_discussion_comment = (RecyclerView) findViewById(R.id.rv_salon_discussion_comment);
        ptr_salon_discussion_comment = (PtrClassicFrameLayout) findViewById(R.id.ptr_salon_discussion_comment);
        et_salon_discussion = (EditText) findViewById(R.id.et_salon_discussion);
        send_salon_discussion = (TextView) findViewById(R.id.send_salon_discussion);
        view_hover = findViewById(R.id.view_hover);
        rly_footer = findViewById(R.id.rly_footer);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_salon_discussion_comment.setLayoutManager(layoutManager);
        rv_salon_discussion_comment.setItemAnimator(new DefaultItemAnimator());

        // The adapter holds the same list object, so changes to `discussions` show after a notify
        // call.
        adapter = new SalonDiscussionAdapter(this, discussions);
        adapter.setHideCommentCount(true);
        adapter.setShowIndentation(true);
        rv_salon_discussion_comment.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login page opened by the overlay updates the input
        // box.
        if (resultCode == RESULT_OK && requestCode == REQUEST_NEED_LOGIN) {
            judgeShowViewHoverWithinLogin();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_salon_comment_nav_back:
                // The keyboard is hidden before the activity finishes.
                CommonUtils.hideActivityInput(this, et_salon_discussion);
                finish();
                break;
            case R.id.view_hover:
                // Logged out: open login for a result. Logged in: the overlay is up only because
                // the salon disallows comments, so the permission check runs.
                if (!AppContext.getInstance().isLogined()) {
                    //需登录
                    startActivityForResult(BaseLoginAndRegisterActivity.generateLoginPage(this), REQUEST_NEED_LOGIN);
                } else {
                    ApiDataHelper.checkUserCanJoinCommentInSalon(this, mSalon);
                }
                break;
            case R.id.send_salon_discussion:

                // A user whose profile has an empty nickname must first fill one in, and the reply
                // is sent only on the dialog's confirm button; with no current user or no profile
                // it is sent straight away.
                if (AppContext.getInstance().getCurrentUser() != null && AppContext.getInstance().getCurrentUser().getProfile() != null && TextUtils.isEmpty(AppContext.getInstance().getCurrentUser().getProfile().getNickname())) {
                    UserNicknameDialog nicknameDialog = new UserNicknameDialog(this);
                    nicknameDialog.setTitle(getString(R.string.user_nickname_fill_to_comment));
                    nicknameDialog.show();
                    nicknameDialog.setmClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int viewId = v.getId();
                            if (viewId == R.id.tv_confirm) {
                                sendSalonDiscussion();
                            }
                        }
                    });
                } else {
                    sendSalonDiscussion();
                }
                break;
            default:
                break;
        }
    }


    private void getSalonSecondDiscussions() {
        if (mSalon != null) {
            // Requests 25 replies for currentPage, under the header discussion.
            SalonModule.getSalonSecondDiscussions(mSalon.getUuid(), mHeaderSalonDiscussion.getUuid(), null, currentPage, 25)
                    .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                    .subscribe(new ApiObserver<MultiDataDTO<SalonDiscussion>>() {
                        @Override
                        public void dealError(FailureDTO result) {
                            super.dealError(result);
                            // A failed page 1 stays at 1; any later page is rolled back by one.
                            if (currentPage > 1)
                                currentPage--;
                            // Ends the pull indicator, which success also does.
                            ptr_salon_discussion_comment.refreshComplete();
                            ApiDataHelper.onlyRefreshWhenNoMorePage(result, ptr_salon_discussion_comment);
                        }

                        @Override
                        public void success(MultiDataDTO<SalonDiscussion> data) {
                            // Page 1 replaces the list; later pages append to it.
                            if (currentPage == 1) {
                                discussions.clear();
                            }
                            ptr_salon_discussion_comment.refreshComplete();
                            if (data != null && data.getResults() != null && data.getResults().size() > 0) {
                                discussions.addAll(data.getResults());
                            }

                            if (currentPage == 1) {
                                // The header is added after the results so it leads the list only
                                // on page 1. Example: page 1 with 25 replies gives 26 entries with
                                // the header at 0, and page 2 brings it to 51.
                                discussions.add(0, mHeaderSalonDiscussion);
                            }
                            // Types are set after the header is inserted so the header's uuid
                            // match keeps type 0.
                            initSalonDiscussionType();

                            adapter.notifyDataSetChanged();
                            rly_footer.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sets type 0 for the header and 1 for every other entry still at 0 or below; entries already
     * above 0 keep their type. An empty list returns at once.
     */
    private void initSalonDiscussionType() {
        if (discussions == null || discussions.size() == 0) {
            return;
        }
        for (SalonDiscussion discussion : discussions) {
            if (discussion.getSalonType() > 0) {
                continue;
            }
            // The header is found by uuid string, not by object identity.
            if (discussion.getUuid().equals(mHeaderSalonDiscussion.getUuid())) {
                discussion.setSalonType(0);
            } else {
                discussion.setSalonType(1);
            }
        }
    }

    /**
     * Runs after login and from initData: the box is usable only when the salon allows comments,
     * and either way the hint becomes the logged-in hint.
     */
    private void judgeShowViewHoverWithinLogin() {
        if (mSalon != null && mSalon.isCan_comment()) {
            view_hover.setVisibility(View.GONE);
            et_salon_discussion.setEnabled(true);
        } else {
            view_hover.setVisibility(View.VISIBLE);
            et_salon_discussion.setEnabled(false);
            view_hover.setOnClickListener(this);
        }
        et_salon_discussion.setHint(R.string.salon_discussion_login_hint);
    }

    /**
     * Tracks the dismiss event only on a change from shown to hidden.
     */
    private void onKeyboardHide() {
        if (keyboardShown) {
            keyboardShown = false;
            GAHelper.trackUserAction("SALON_DISCUSSION_COMMENT_BOX_DISMISS", null, null, mHeaderSalonDiscussion == null ? null : mHeaderSalonDiscussion.getUuid());
        }
    }

    /**
     * Tracks the activate event only on a change from hidden to shown.
     */
    private void onKeyboardShow() {
        if (!keyboardShown) {
            keyboardShown = true;
            GAHelper.trackUserAction("SALON_DISCUSSION_COMMENT_BOX_ACTIVE", null, null, mHeaderSalonDiscussion == null ? null : mHeaderSalonDiscussion.getUuid());
        }
    }

    /**
     * Posts the box's text as a reply to the header discussion; empty text shows a toast and sends
     * nothing, but text made only of spaces is sent.
     */
    private void sendSalonDiscussion() {
        final String content = et_salon_discussion.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastHelper.toastMessage(R.string.salon_discussion_content_not_allow_empty);
            return;
        }
        SalonModule.addSalonDiscussions(mSalon.getUuid(), content, mHeaderSalonDiscussion.getUuid()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                // The loading state shows on subscribe, and both success and dealError hide it.
                UILoadingState.showLoading(getString(R.string.sending_salon_discussion));
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindUntilEvent(SalonDiscussionCommentActivity.this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<SingleDataDTO<SalonDiscussion>>(true) {
                    @Override
                    public void dealError(FailureDTO result) {
                        super.dealError(result);
                        UILoadingState.hideLoading();
                    }

                    @Override
                    public void success(SingleDataDTO<SalonDiscussion> data) {
                        UILoadingState.hideLoading();
                        // Clearing the text also disables the send button through the TextWatcher.
                        et_salon_discussion.setText("");
                        CommonUtils.hideActivityInput(SalonDiscussionCommentActivity.this, et_salon_discussion);
                        if (data != null) {
                            // The new reply goes to the end: with 10 entries it lands at index 10,
                            // which notifyItemInserted reports.
                            rv_salon_discussion_comment.scrollToPosition(adapter.getItemCount());
                            discussions.add(data.getData());
                            // The new reply gets type 1 unless its uuid matches the header.
                            initSalonDiscussionType();
                            adapter.notifyItemInserted(discussions.size() - 1);
                        }
                    }
                });
    }

    private void startManuRefresh() {
        ptr_salon_discussion_comment.postDelayed(new Runnable() {

            @Override
            public void run() {
                // autoRefresh starts the handler's onRefreshBegin, which loads page 1.
                ptr_salon_discussion_comment.autoRefresh(false);
            }
        }, 300);
    }

    /**
     * 更新评论的赞及赞的数量状态
     */
    private void updateDiscussionUpvoteState(SalonDiscussion updateDiscussion) {

        // Finds the row by equals; when it is found, the same index gets the updated object and
        // only that row is redrawn. A discussion not in the list changes nothing.
        int updatePosition = -1;
        for (int i = 0; i < discussions.size(); i++) {
            SalonDiscussion item = discussions.get(i);
            if (updateDiscussion.equals(item)) {
                updatePosition = i;
                break;
            }
        }

        if (updatePosition != -1) {
            discussions.remove(updatePosition);
            discussions.add(updatePosition, updateDiscussion);
            adapter.notifyItemChanged(updatePosition);
        }
    }


    /**
     * 更新评论的踩及赞的数量状态
     */
    private void updateDiscussionDownvoteState(SalonDiscussion updateDiscussion) {

        // Same lookup and single-row redraw as the upvote update, used after downvote changes.
        int updatePosition = -1;
        for (int i = 0; i < discussions.size(); i++) {
            SalonDiscussion item = discussions.get(i);
            if (updateDiscussion.equals(item)) {
                updatePosition = i;
                break;
            }
        }

        if (updatePosition != -1) {
            discussions.remove(updatePosition);
            discussions.add(updatePosition, updateDiscussion);
            adapter.notifyItemChanged(updatePosition);
        }
    }

    @Override
    protected void trackingScreen() {
        // Tracks the replies screen with the header's uuid, or null when there is no header.
        GAHelper.trackScreen("SALON_DISCUSSION_REPLIES", null, mHeaderSalonDiscussion == null ? null : mHeaderSalonDiscussion.getUuid());
    }
}
