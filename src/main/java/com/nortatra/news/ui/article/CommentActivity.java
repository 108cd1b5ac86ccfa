/*
 * Shows a paged, pull-to-refresh list of comments for the one article passed in the intent. The
 * write-comment button leads to posting, membership, nickname or login screens depending on the
 * user and the article. initView builds the views and the header-wrapping adapter, and initData
 * reads the intent extras and schedules a first refresh after 300 ms. currentPage is shared by
 * pull-to-refresh, load-more, the post-comment event and the response handlers, which use it to
 * decide whether to replace or append the list. On a first-page load, a comment named by the
 * commentUuid extra is scrolled into view.
 */
package com.nortatra.news.ui.article;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.com.mc.view.ptr.PtrClassicFrameLayout;
import com.com.mc.view.ptr.PtrFrameLayout;
import com.com.mc.view.ptr.PtrDefaultHandler2;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.app.ApiDataHelper;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.arms.mvc.BaseMVCActivity;
import com.nortatra.news.dto.CommentDTO;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.entity.Article;
import com.nortatra.news.entity.Comment;
import com.nortatra.news.entity.LetterSpacingTypeEnum;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.extension.CacheExt;
import com.nortatra.news.module.CommentModule;
import com.nortatra.news.ui.adapter.CommentListAdapter;
import com.nortatra.news.ui.dialog.UserNicknameDialog;
import com.nortatra.news.ui.signIn.BaseLoginAndRegisterActivity;
import com.nortatra.news.ui.userCenter.DontSupportBuyVipActivity;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.rxjava.ApiObserver;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CommentActivity extends BaseMVCActivity {

    private ImageView iv_nav_back;
    private RecyclerView rv_comment;
    private PtrClassicFrameLayout ptr_comment;
    private TextView tv_comment_right_btn;
    private TextView tvHeadlineView;
    private CommentListAdapter adapter;
    private Article article;
    /**
     * 1-based page index sent to the API. Load-more increments it and a failed request steps it
     * back, so it stays on the last page that loaded.
     */
    private int currentPage = 1;
    /**
     * Set only from the commentUuid extra; when non-null, each successful first-page load searches
     * the adapter for this comment and scrolls to it.
     */
    private String commentUuid;

    @Override
    public void initListener() {
        iv_nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_post_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The article comes only from the intent; without it there is nothing to comment
                // on, so the tap is ignored.
                if (article == null) return;
                GAHelper.trackUserAction("COMMENT_TAP_WRITE_COMMENT",
                        article.getSlug(), null, article.getUuid());
                if (AppContext.getInstance().isLogined()) {
                    // Checks run in order: a paid article for a non-member, then a non-paid
                    // article that disallows comments, then a missing nickname;
                    // PostCommentActivity opens only when none of them matches.
                    if (article.isPaid_mode() && !AppContext.getInstance().getCurrentUser().isMember()) {
                        new AlertDialog.Builder(CommentActivity.this)
                                .setMessage(getString(R.string.vip_comment_description))
                                .setPositiveButton(R.string.join_pay_wall_member, new DialogInterface
                                        .OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface d, int which) {
                                        startActivity(new Intent(CommentActivity.this, DontSupportBuyVipActivity
                                                .class));
                                    }
                                })
                                .setNeutralButton(R.string.cancel, null)
                                .create()
                                .show();
                    } else if (!article.isPaid_mode() && !article.isCan_comment()) {
                        // A non-paid article with commenting turned off offers joining membership
                        // or opening the login page instead.
                        new AlertDialog.Builder(CommentActivity.this)
                                .setMessage(getString(R.string.member_only_comment_body))
                                .setPositiveButton(R.string.join_pay_wall_member, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(CommentActivity.this, DontSupportBuyVipActivity.class));
                                    }
                                })
                                .setNegativeButton(R.string.login_with_vip_account, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        startActivity(BaseLoginAndRegisterActivity.generateLoginPage(CommentActivity.this));
                                    }
                                })
                                .setNeutralButton(R.string.cancel, null)
                                .create()
                                .show();
                    } else if (AppContext.getInstance().getCurrentUser() != null && AppContext.getInstance().getCurrentUser()
                            .getProfile() != null && TextUtils.isEmpty(AppContext.getInstance().getCurrentUser()
                            .getProfile()
                            .getNickname())) {
                        // A null or empty nickname blocks posting; this dialog only asks for a
                        // nickname, and the user must tap the button again afterwards to reach the
                        // posting screen.
                        UserNicknameDialog nicknameDialog = new UserNicknameDialog(CommentActivity.this);
                        nicknameDialog.show();
                        nicknameDialog.setTitle(getString(R.string.user_nickname_fill_to_comment));
                    } else {
                        CommentActivity activity = CommentActivity.this;
                        Intent i = new Intent(CommentActivity.this, PostCommentActivity.class);
                        // The same Parcelable article is passed on so the posting screen knows
                        // which article the comment targets.
                        i.putExtra("article", article);
                        startActivity(i);
                    }
                } else {
                    // Logged-out users see a toast and go straight to login; none of the
                    // membership checks above run for them.
                    ToastHelper.toastMessage(R.string.comment_login_to_comment);
                    startActivity(BaseLoginAndRegisterActivity.generateLoginPage(CommentActivity.this));
                }
            }
        });
        ptr_comment.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The article may be missing if the intent lacked it, so each tracking value falls
                // back to null.
                GAHelper.trackUserAction("COMMENT_PULL_TO_REFRESH", (article == null? null : article.getSlug()), null, (article == null? null : article.getUuid()));
                // A pull always restarts from the first page, and the success handler then
                // replaces the list rather than appending to it.
                currentPage = 1;
                // Mode BOTH turns pulling up for more back on for the fresh list.
                ptr_comment.setMode(PtrFrameLayout.Mode.BOTH);
                getComments();
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Example: after page 1 has loaded, pulling up requests page 2; if that request
                // fails, dealError steps back to 1 so the next pull asks for page 2 again.
                currentPage++;
                getComments();
            }
        });
    }

    /**
     * Requests page currentPage of the article's comments at 25 per page and does nothing when
     * there is no article. The subscription is bound to ON_DESTROY, so its callbacks stop once the
     * activity is destroyed.
     */
    private void getComments() {
        if (article != null) {
            CommentModule
                    .getComments(article.getUuid(), currentPage, 25)
                    .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                    .subscribe(new ApiObserver<CommentDTO>() {
                        @Override
                        public void dealError(FailureDTO failureDTO) {
                            super.dealError(failureDTO);
                            // The indicator is stopped before the page is rolled back so that a
                            // failure never leaves the spinner running.
                            ptr_comment.refreshComplete();
                            if (currentPage > 1) currentPage--;
                            ApiDataHelper.onlyRefreshWhenNoMorePage(failureDTO, ptr_comment);
                        }

                        @Override
                        public void success(CommentDTO res) {
                            ptr_comment.refreshComplete();
                            // A null or empty page leaves the adapter untouched, so on page 1 the
                            // previous list stays visible.
                            if (res != null && res.getResults() != null && res.getResults().size() > 0) {
                                List<Comment> cl = new ArrayList<>();
                                for (Comment comment : res.getResults()) {
                                    // Comments flagged under "BlockUser_" plus the author's uuid
                                    // are dropped. Missing entries default to false and are shown,
                                    // so a page can add fewer than 25 items.
                                    if (CacheExt.getUserCache().getBoolean("BlockUser_" + comment.getUser().getUuid(), false))
                                        continue;
                                    else cl.add(comment);
                                }
                                // Page 1 replaces the whole list (a refresh or a reload after
                                // posting); later pages append to it.
                                if (currentPage == 1) {
                                    adapter.setData(cl);

                                } else {
                                    adapter.addMoreData(cl);
                                }
                            }
                            // Runs on every first-page success, including reloads after a post,
                            // and searches all the data held by the adapter.
                            if (currentPage == 1 && commentUuid != null) {
                                int position = -1;
                                for (int i = 0; i < adapter.getData().size(); i++) {
                                    Comment comment = adapter.getData().get(i);
                                    if (commentUuid.equals(comment.getUuid())) {
                                        position = i;
                                        break;
                                    }
                                }
                                if (position != -1) {
                                    // The adapter's data excludes the header, so the header count
                                    // shifts the index: with one header, a comment at data index 3
                                    // sits at row 4.
                                    rv_comment.smoothScrollToPosition(position + adapter.getHeadersCount());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Received through the event bus; on success it reloads page 1 so the new comment appears.
     */
    @Subscribe
    public void onCommentChangeEvent(BusEvent.PostCommentEvent event) {
        if (event.isSuccess()) {
            currentPage = 1;
            getComments();
        }
    }

    @Override
    public void initView() {
        CommonUtils.setAppBarShadow(this, findViewById(R.id.top_layout));
        iv_nav_back = findViewById(R.id.iv_nav_back);
        rv_comment = findViewById(R.id.rv_comment);
        ptr_comment = findViewById(R.id.ptr_comment);
        tv_comment_right_btn = findViewById(R.id.tv_comment_right_btn);
        // Inflated without a parent; the header holds the headline that initData fills in.
        View headView = LayoutInflater.from(this).inflate(R.layout.rv_item_comment_header, null);
        tvHeadlineView = headView.findViewById(R.id.tv_headline);
        rv_comment.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentListAdapter(this);
        // Configures the adapter to send a remove event.
        adapter.setSendRemoveEvent(true);
        adapter.addHeaderView(headView);
        // The hideUGCMenu extra defaults to false, which keeps the menu visible when the extra is
        // absent.
        adapter.setHideUGCMenu(getIntent().getBooleanExtra("hideUGCMenu", false));
        // The RecyclerView gets the wrapping adapter rather than the list adapter itself, which is
        // what makes the header row show.
        rv_comment.setAdapter(adapter.getHeaderAndFooterAdapter());
    }

    @Override
    public View getLayoutResourceView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_comment, null);
    }

    @Override
    public void initData() {
        if (getIntent().hasExtra("article")) {
            // A present but null article hides the headline, and getComments then never loads
            // anything.
            article = getIntent().getParcelableExtra("article");
            if (article != null) {
                ApiDataHelper.changeTextViewLetterSpacing(tvHeadlineView, LetterSpacingTypeEnum.commentTitle);
                tvHeadlineView.setVisibility(View.VISIBLE);
                tvHeadlineView.setText(article.getHeadline());
            } else tvHeadlineView.setVisibility(View.GONE);
        }
        if (getIntent().hasExtra("commentUuid")) {
            commentUuid = getIntent().getStringExtra("commentUuid");
        }
        // Only the presence of showRightBtn is checked, never its value; the button shows only
        // when an article exists and opens that article's content screen.
        if (getIntent().hasExtra("showRightBtn")) {
            if (article != null) tv_comment_right_btn.setVisibility(View.VISIBLE);
            else tv_comment_right_btn.setVisibility(View.GONE);
            tv_comment_right_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CommentActivity.this, ArticleContentActivity.class);
                    intent.putExtra("article", article);
                    // channelUuid is added only when a channel can be found for the article.
                    if (ApiDataHelper.getChannelUuidFromArticle(article) != null) {
                        intent.putExtra("channelUuid", ApiDataHelper.getChannelUuidFromArticle(article).getUuid());
                    }
                    startActivity(intent);
                }
            });
        } else tv_comment_right_btn.setVisibility(View.GONE);
        // The first load goes through the pull-to-refresh path rather than calling getComments
        // directly, which reset the page and mode first.
        ptr_comment.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptr_comment.autoRefresh(false);
            }
        }, 300);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void trackingScreen() {
        // The article may be absent, so both tracking values fall back to null.
        GAHelper.trackScreen("COMMENT", (article == null? null : article.getHeadline()), (article == null? null : article.getUuid()));
    }

}
