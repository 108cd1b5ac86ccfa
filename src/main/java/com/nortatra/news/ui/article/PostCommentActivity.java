/*
 * Lets a user write and submit a comment on the article passed in the intent. initView binds the
 * views, and initData then shows the article's headline, so initData depends on initView having
 * run first. initListener wires the back button, a text watcher that gates the post button, and
 * the post button itself. postComment sends the text through CommentModule behind a loading
 * overlay, then shows a PostCommentDialog for two seconds. On failure the dialog is dismissed and
 * the user can retry; on success the activity finishes. The shared article field decides whether
 * posting is possible at all.
 */
package com.nortatra.news.ui.article;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;

import com.handmark.pulltorefresh.library.internal.CircleSeekBar;
import com.nortatra.android.commonsdk.util.KeyboardUtils;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.app.ApiDataHelper;
import com.nortatra.news.arms.mvc.BaseMVCActivity;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.entity.Article;
import com.nortatra.news.entity.LetterSpacingTypeEnum;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.event.BusProvider;
import com.nortatra.news.module.CommentModule;
import com.nortatra.news.ui.dialog.PostCommentDialog;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.rxjava.ApiObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * depiction: 用户评论文章
 */

public class PostCommentActivity extends BaseMVCActivity {
    private ImageView iv_nav_back;
    private TextView tv_comment_title;
    private TextView tv_headline;
    private TextView tv_post;
    private EditText et_comment;

    /**
     * Loaded once in initView and reused for every submission: it is started on csb_loading when a
     * post begins and cleared on both the success and the error path.
     */
    private Animation hyperspaceJumpAnimation;
    private CircleSeekBar csb_loading;
    private RelativeLayout rl_progress;

    /**
     * Read from the "article" intent extra; while it is null the post button stays disabled and
     * postComment returns early.
     */
    private Article article;

    @Override
    protected void trackingScreen() {
        // Falls back to null for both the headline and the uuid, so tracking still runs when the
        // intent carried no article.
        GAHelper.trackScreen("WRITE_COMMENT", article == null ? null : article.getHeadline(), article == null ? null : article.getUuid());
    }

    @Override
    public View getLayoutResourceView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_post_comment, null);
        return view;
    }

    @Override
    public void initData() {
        article = getIntent().getParcelableExtra("article");
        if (article != null) {
            tv_headline.setText(article.getHeadline());
        } else {
            // The screen is not closed here; it stays open but cannot post, because both the text
            // watcher and postComment check article.
            ToastHelper.toastMessage(R.string.please_attemp_reinto_comment_again);
        }

    }

    @Override
    public void initListener() {
        //返回
        iv_nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.hideActivityInput(PostCommentActivity.this);
                GAHelper.trackUserAction("TAP_CLOSE_WRITE_COMMENT", article == null ? null : article.getSlug(), null, article == null ? null : article.getUuid());
                finish();
            }
        });

        //监听输入框是否有内容
        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text made only of spaces still enables posting, because TextUtils.isEmpty tests
                // length only; for example, "  " has length 2 and counts as content.
                if (article == null || TextUtils.isEmpty(et_comment.getText())) {
                    tv_post.setEnabled(false);
                } else {
                    tv_post.setEnabled(true);
                }
            }
        });

        tv_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postComment();
            }
        });
    }

    @Override
    public void initView() {
        CommonUtils.setAppBarShadow(this, findViewById(R.id.rl_title));//设置阴影

        iv_nav_back = findViewById(R.id.iv_nav_back);
        tv_comment_title = findViewById(R.id.tv_comment_title);
        tv_post = findViewById(R.id.tv_post);
        tv_headline = findViewById(R.id.tv_headline);
        et_comment = findViewById(R.id.et_comment);

        rl_progress = findViewById(R.id.rl_progress);
        csb_loading = findViewById(R.id.csb_loading);

        hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_anim);

        //设置标题字体间距
        ApiDataHelper.changeTextViewLetterSpacing(tv_headline, LetterSpacingTypeEnum.commentTitle);
    }

    /**
     * 评论post
     */
    private void postComment() {
        // Second guard in case the button is enabled some other way; the text watcher already
        // keeps it disabled when article is null.
        if (article == null) return;

        // Disabled before the request so a second tap cannot send a duplicate comment; only the
        // error path enables it again, since success ends the activity.
        tv_post.setEnabled(false);
        KeyboardUtils.hideSoftInput(this, et_comment);

        GAHelper.trackUserAction("TAP_SUBMIT_COMMENT", article == null ? null : article.getSlug(), null, article == null ? null : article.getUuid());

        rl_progress.setVisibility(View.VISIBLE);
        csb_loading.startAnimation(hyperspaceJumpAnimation);
        // Bound until ON_DESTROY, so a result that arrives after the activity is destroyed is
        // dropped instead of touching dead views.
        CommentModule.postComment(article.getUuid(), et_comment.getText().toString())
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<String>(true) {
                    @Override
                    public void dealError(final FailureDTO failureDTO) {
                        super.dealError(failureDTO);
                        // Re-enabled so the user can retry with the same text, which is still in
                        // et_comment.
                        tv_post.setEnabled(true);

                        csb_loading.clearAnimation();
                        rl_progress.setVisibility(View.GONE);

                        final PostCommentDialog postCommentDialog = new PostCommentDialog(PostCommentActivity.this, false);

                        // dialogToObservable emits the dialog at once and never completes; delay
                        // holds that item for two seconds and the consumer then dismisses it.
                        // subscribeOn(mainThread) makes the show in doOnSubscribe run on the UI
                        // thread. delay moves the item to a computation thread, so
                        // observeOn(mainThread) is needed before dismissing. If the activity is
                        // destroyed first, disposal runs the cancellable, which also dismisses the
                        // dialog.
                        dialogToObservable(postCommentDialog)
                                .delay(2, TimeUnit.SECONDS)
                                .doOnSubscribe(new Consumer<Disposable>() {
                                    @Override
                                    public void accept(Disposable disposable_1) throws Exception {
                                        postCommentDialog.show();
                                    }
                                })
                                .subscribeOn(AndroidSchedulers.mainThread())    //agent到主线程处理
                                .observeOn(AndroidSchedulers.mainThread())       //设置在主线程中subscriber
                                .as(RxLifecycleUtils.bindUntilEvent(PostCommentActivity.this, Lifecycle.Event.ON_DESTROY))
                                .subscribe(new Consumer<AlertDialog>() {
                                    @Override
                                    public void accept(AlertDialog alertDialog) throws Exception {
                                        alertDialog.dismiss();
                                    }
                                });
                    }

                    @Override
                    public void success(String invitationCode) {
                        // Posted on the bus before the dialog appears, so any subscriber learns
                        // about the new comment even if the user leaves during the two-second
                        // wait.
                        BusProvider.getInstance().post(new BusEvent.PostCommentEvent(true));

                        final PostCommentDialog postCommentDialog = new PostCommentDialog(PostCommentActivity.this, true);

                        csb_loading.clearAnimation();
                        rl_progress.setVisibility(View.GONE);

                        // Same two-second pattern, but the consumer finishes the activity.
                        // Finishing reaches ON_DESTROY, which disposes this chain; its cancellable
                        // then dismisses the still-showing dialog.
                        dialogToObservable(postCommentDialog)
                                .delay(2, TimeUnit.SECONDS)
                                .doOnSubscribe(new Consumer<Disposable>() {
                                    @Override
                                    public void accept(Disposable disposable_1) throws Exception {
                                        postCommentDialog.show();
                                    }
                                })
                                .subscribeOn(AndroidSchedulers.mainThread())    //agent到主线程处理
                                .observeOn(AndroidSchedulers.mainThread())       //设置在主线程中subscriber
                                .as(RxLifecycleUtils.bindUntilEvent(PostCommentActivity.this, Lifecycle.Event.ON_DESTROY))
                                .subscribe(new Consumer<AlertDialog>() {
                                    @Override
                                    public void accept(AlertDialog alertDialog) throws Exception {
                                        finish();
                                    }
                                });
                    }
                });
    }

    /**
     * 显示dialog转成rxjavaobservable
     *
     */
    private static <T extends AlertDialog> Observable<AlertDialog> dialogToObservable(final T alertDialog) {
        // Wraps a dialog in an Observable that does not show it, emits it once per subscription
        // and never completes. Disposing the subscription dismisses the dialog, which ties its
        // lifetime to whatever disposal the caller binds, here ON_DESTROY.
        return Observable.create(new ObservableOnSubscribe<AlertDialog>() {
            @Override
            public void subscribe(final ObservableEmitter<AlertDialog> emitter) throws Exception {
                emitter.onNext(alertDialog);
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        alertDialog.dismiss();
                    }
                });
            }
        });
    }
}
