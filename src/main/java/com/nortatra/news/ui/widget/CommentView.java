/*
 * A RelativeLayout that inflates a comment panel: a count label, a post-comment action, an
 * explanation button and a RecyclerView showing at most five comments. setComments filters out
 * comments whose authors are flagged as blocked in the user cache, gives the rest to the adapter
 * and turns the count label into a view-all link. Null or empty input shows a placeholder instead.
 * Clicks go to three optional no-argument listeners, each read at click time, so listeners may be
 * set before or after data. Deletion events and line-spacing changes pass straight to the adapter.
 */
package com.nortatra.news.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortatra.news.R;
import com.nortatra.news.entity.Comment;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.extension.CacheExt;
import com.nortatra.news.ui.adapter.CommentListAdapter;
import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarXKt;

import java.util.ArrayList;
import java.util.List;

public class CommentView extends RelativeLayout {

    private TextView tv_comment_count;
    private TextView tv_post_comment;
    private RecyclerView rv_comment;
    private Button btn_comment_sys_explanation;
    private CommentListAdapter adapter;
    private OnPostClickListener onPostClickListener;
    private OnViewCommentClickListener onViewCommentClickListener;
    private OnExplanationClickListener onExplanationClickListener;

    public CommentView(final Context context) {
        super(context);
        initView();
    }

    public CommentView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommentView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommentView(final Context context, final AttributeSet attrs, final int defStyleAttr,
                       final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Every constructor calls this, so the child views and the adapter exist before any public
     * method runs.
     */
    private void initView() {
        inflate(getContext(), R.layout.layout_comment_view, this);
        tv_comment_count = (TextView) findViewById(R.id.tv_comment_count);
        tv_post_comment = (TextView) findViewById(R.id.tv_post_comment);
        rv_comment = (RecyclerView) findViewById(R.id.rv_comment);
        btn_comment_sys_explanation = (Button) findViewById(R.id.btn_comment_sys_explanation);
        View view_bottom = findViewById(R.id.pl_bottom_comment);
        RelativeLayout.LayoutParams layoutParamsBottom = (RelativeLayout.LayoutParams) view_bottom
                .getLayoutParams();
        // Sizes the bottom spacer to the navigation bar height plus one pixel.
        layoutParamsBottom.height = UltimateBarXKt.getNavigationBarHeight() + 1;
        view_bottom.setLayoutParams(layoutParamsBottom);
        adapter = new CommentListAdapter(getContext());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The list caps at five rows; the label shows the full count instead.
        adapter.setMaxSize(5);
        rv_comment.setLayoutManager(layoutManager);
        rv_comment.setAdapter(adapter);

        tv_post_comment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the click happens, so a listener set after
                // inflation still receives clicks.
                if (onPostClickListener != null) {
                    onPostClickListener.onClick();
                }
            }
        });

        btn_comment_sys_explanation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onExplanationClickListener != null) {
                    onExplanationClickListener.onClick();
                }
            }
        });
    }

    public void changeCommentLineSpacing(final int newHeight) {
        adapter.setLineSpacingExtra(newHeight);
    }

    public OnExplanationClickListener getOnExplanationClickListener() {
        return onExplanationClickListener;
    }

    public OnPostClickListener getOnPostClickListener() {
        return onPostClickListener;
    }

    public OnViewCommentClickListener getOnViewCommentClickListener() {
        return onViewCommentClickListener;
    }

    /**
     * Only the adapter is null-checked; the adapter decides which row, if any, the event removes.
     */
    public void onArticleCommentDeleteEvent(BusEvent.ArticleCommentDeleteEvent event) {
        if (adapter != null) {
            adapter.notifyCommentRemoved(event);
        }
    }

    public void setComments(final List<Comment> comments, int article_comment_total) {
        // Null or empty input shows the no-comment text in the secondary colour and clears any
        // click listener from an earlier call, so an old view-all link does not stay active.
        if (comments == null || comments.isEmpty()) {
            tv_comment_count.setText(R.string.comment_no_comment);
            tv_comment_count
                    .setTextColor(getContext().getResources().getColor(R.color.secondary_content));
            tv_comment_count.setOnClickListener(null);
        } else {
            List<Comment> commentsCopy = new ArrayList<>();
            for (Comment comment : comments) {
                // Looks up the author in the user cache under "BlockUser_" plus the uuid and skips
                // the comment when the flag is true. The filtered copy is built separately,
                // leaving the caller's list unmodified.
                boolean blockFlag = CacheExt.getUserCache()
                        .getBoolean("BlockUser_" + comment.getUser().getUuid(), false);
                if (blockFlag) {
                    continue;
                }
                commentsCopy.add(comment);
            }
            adapter.setData(commentsCopy);
            // A total of 0 falls back to the size of the unfiltered list, so blocked comments
            // still count. For example, 3 comments with total 0 show 3, even if all three were
            // filtered out and the list is empty.
            int totalComment = article_comment_total == 0 ? comments.size()
                    : article_comment_total;
            tv_comment_count.setText((String.format(
                    getContext().getString(R.string.comment_view_all_comment), totalComment)));
            tv_comment_count
                    .setTextColor(getContext().getResources().getColor(R.color.common_blue));
            // Each call installs a fresh listener on the label, replacing the cleared or earlier
            // one.
            tv_comment_count.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onViewCommentClickListener != null) {
                        onViewCommentClickListener.onClick();
                    }
                }
            });
        }
    }

    public void setOnExplanationClickListener(
            final OnExplanationClickListener onExplanationClickListener) {
        this.onExplanationClickListener = onExplanationClickListener;
    }

    public void setOnPostClickListener(final OnPostClickListener onPostClickListener) {
        this.onPostClickListener = onPostClickListener;
    }

    public void setOnViewCommentClickListener(
            final OnViewCommentClickListener onViewCommentClickListener) {
        this.onViewCommentClickListener = onViewCommentClickListener;
    }

    public interface OnExplanationClickListener {
        void onClick();
    }

    public interface OnPostClickListener {
        void onClick();
    }

    public interface OnViewCommentClickListener {
        void onClick();
    }

}
