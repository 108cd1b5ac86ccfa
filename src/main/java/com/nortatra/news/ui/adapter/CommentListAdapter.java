/*
 * Binds comments to rows showing the author's nickname, a relative time parsed from a UTC
 * timestamp, selectable content and a nested reply list. A "BlockUser_" + uuid flag in the user
 * cache filters blocked authors: their replies are always skipped, and their own rows are hidden
 * only while the menu is enabled. The row menu offers report and block. Both show loading and
 * finish 500 ms later on the main looper. Block also writes the flag, removes the row and, when
 * enabled, posts ArticleCommentDeleteEvent, which notifyCommentRemoved handles. maxSize can cap
 * the row count.
 */
package com.nortatra.news.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.arch.context.DFContextPotion;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.android.commonsdk.util.BottomSheetDialogUtil;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.android.commonsdk.util.date.FriendlyDate;
import com.nortatra.news.R;
import com.nortatra.news.app.FirebaseRemotrConfigHelper;
import com.nortatra.news.app.FontCache;
import com.nortatra.news.entity.Comment;
import com.nortatra.news.entity.CommentResponse;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.event.BusProvider;
import com.nortatra.news.extension.CacheExt;
import com.nortatra.news.loading.UILoadingState;
import com.nortatra.news.ui.widget.ExpandableTextView;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.MainLooper;
import com.nortatra.news.util.copytext.OnSelectListener;
import com.nortatra.news.util.copytext.SelectableTextHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.velvirex.adapter.LQRAdapterForRecyclerView;
import com.velvirex.adapter.LQRViewHolderForRecyclerView;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 評論列表的adapter
 */
public class CommentListAdapter extends LQRAdapterForRecyclerView<Comment> {

    /**
     * Shared by every instance; the literal 'Z' means the zone is not parsed, so the constructor
     * sets UTC.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", Locale.getDefault());

    private float mSpacingAdd = 0;
    private boolean hideUGCMenu;
    private Context context;
    /**
     * Zero or below means no cap on displayed rows.
     */
    private int maxSize;
    /**
     * Passed on to each reply adapter and checked after a block to decide whether to post a delete
     * event.
     */
    private boolean sendRemoveEvent = false;

    public CommentListAdapter(Context context) {
        super(context, new ArrayList<Comment>(), R.layout.rv_item_comment);
        this.context = context;
        // Without this, timestamps would be read in the device zone, because 'Z' is only a
        // literal.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        mSpacingAdd = UIExt.dp2px(DFContextPotion.currentApplication, 3);
    }

    public void setHideUGCMenu(boolean hideUGCMenu) {
        this.hideUGCMenu = hideUGCMenu;
    }

    @Override
    public void convert(LQRViewHolderForRecyclerView helper, final Comment comment, int position) {
        // A fresh holder on every bind re-finds the views and installs a new reply adapter, so
        // replies are rebuilt from the comment each time.
        CommentViewHolder holder = new CommentViewHolder(helper.itemView);

        if (null != comment.getResponses() && !comment.getResponses().isEmpty()) {
            holder.rv_comment_response.setVisibility(View.VISIBLE);
            holder.responses.clear();
            if (comment.getResponses() != null) {
                for (CommentResponse response : comment.getResponses()) {
                    // Responses whose author's uuid carries a BlockUser_ flag are left out. This is
                    // the same key the block menu writes. An editor's reply may come without a user.
                    if (response.getUser() != null && CacheExt.getUserCache().getBoolean("BlockUser_" +
                            response.getUser().getUuid(), false)) continue;
                    holder.responses.add(response);
                }
            }

            // The reply adapter gets the parent uuid and the removal-event flag before it is
            // refreshed with the filtered replies.
            holder.adapter.setCommentUuid(comment.getUuid());
            holder.adapter.setSendRemoveEvent(sendRemoveEvent);
            holder.adapter.notifyDataSetChanged();
        } else {
            // Hidden when there are no replies, so a recycled row shows no stale replies.
            holder.rv_comment_response.setVisibility(View.GONE);
        }

        // comment.getUser() is dereferenced without a check, so top-level comments must carry a
        // user, unlike replies.
        if (comment.getUser().getProfile() != null && !TextUtils.isEmpty(comment.getUser().getProfile().getNickname())) {
            holder.tv_comment_user.setText(comment.getUser().getProfile().getNickname());
        } else {
            holder.tv_comment_user.setText(context.getString(R.string.user_name_missing));
        }

        try {
            // The fraction is cut to three digits because SimpleDateFormat reads S as whole
            // milliseconds: ".123456" becomes ".123", read as 123 ms, not 123456 ms.
            Date d = dateFormat.parse(comment.getCreate_date().replaceFirst("(\\.\\d{3})\\d+", "$1"));
            FriendlyDate friendlyDate = new FriendlyDate(d.getTime());
            holder.tv_comment_time.setText(friendlyDate.toFriendlyDate(context, false));
        } catch (ParseException e) {
            // An unparseable timestamp leaves the time blank instead of failing the bind.
            holder.tv_comment_time.setText("");
        }

        CommonUtils.dynamicTextViewSize(holder.tv_comment_content.getContentTv(), 5);

        Typeface mTypefaceFZYaSong = FontCache.getTypefaceFontFZYaSong();
        if (mTypefaceFZYaSong != null) {
            holder.tv_comment_content.getContentTv().setTypeface(mTypefaceFZYaSong);
        }

        // Doubles each newline, so "a\nb" becomes "a\n\nb" with an empty line between paragraphs.
        String str = comment.getContent().replaceAll("\\n", "\n\n");

        // The dp_5 dimension in pixels is added as extra spacing, with the line multiplier kept at
        // 1.
        int lineSpaceDp = UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_5);
        holder.tv_comment_content.getContentTv().setLineSpacing(lineSpaceDp, 1);

        holder.tv_comment_content.setText(str);

        // Each bind attaches a new selection helper; a selection is tracked as COPY_TEXT and
        // confirmed with a toast.
        setTextSelectable(holder.tv_comment_content.getContentTv());

        // With the menu hidden, the block check below is skipped and the row's visibility is left
        // as it was.
        if (hideUGCMenu) {
            holder.iv_comment_menu.setVisibility(View.GONE);
        } else {
            //已屏蔽用戶的評論不顯示
            if (CacheExt.getUserCache().getBoolean("BlockUser_" + comment.getUser().getUuid(), false)) {
                holder.ll_comment_root.setVisibility(View.GONE);
            } else {
                holder.ll_comment_root.setVisibility(View.VISIBLE);
            }

            // Remote config decides whether the menu icon is visible; the click listener is
            // attached either way.
            if (FirebaseRemotrConfigHelper.isShowCommentUGCMenu()) {
                holder.iv_comment_menu.setVisibility(View.VISIBLE);
            } else {
                holder.iv_comment_menu.setVisibility(View.GONE);
            }

            holder.iv_comment_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCommentMenu(comment);
                }
            });
        }
    }

    /**
     * Copy feedback comes only from this listener: a tracked action and a success toast.
     */
    private void setTextSelectable(TextView tvContent) {
        SelectableTextHelper selectableTextHelper1= new SelectableTextHelper.Builder(tvContent)
                .setSelectedColor(Color.parseColor("#c4fafa"))
                .setCursorHandleSizeInDp(20)
                .setCursorHandleColor(Color.parseColor("#0d7aff"))
                .build();
        selectableTextHelper1.setSelectListener(new OnSelectListener() {
            @Override
            public void onTextSelected(CharSequence content) {
                GAHelper.trackUserAction("COPY_TEXT", null,null,null);
                ToastHelper.toastMessage(R.string.copy_succeed);
            }
        });
    }

    /**
     * 評論的舉報和屏蔽用戶菜單
     */
    private void showCommentMenu(final Comment comment) {
        // The order of these options fixes the indices tested below: 0 is report, 1 is block.
        List<String> options = new ArrayList<>();
        options.add(UIExt.strById(context, R.string.comment_menu_report));
        options.add(UIExt.strById(context, R.string.comment_menu_block_user));

        BottomSheetDialogUtil.INSTANCE.showSingleTextChoiceDialog(context,
                UIExt.strById(context, R.string.comment_menu_title), options,
                new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer itemposition) {
                        // Report shows loading, then after 500 ms shows the success toast and
                        // hides loading.
                        if (itemposition == 0) {
                            UILoadingState.showLoading();

                            MainLooper.getInstance().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Any exception from the toast or from hiding loading is
                                    // swallowed.
                                    try {
                                        ToastHelper.toastMessage(UIExt.strById(context, R.string.comment_menu_report_success));
                                        UILoadingState.hideLoading();
                                    } catch (Exception e) {
                                    }
                                }
                            }, 500);
                        } else if (itemposition == 1) {
                            UILoadingState.showLoading();

                            MainLooper.getInstance().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ToastHelper.toastMessage(UIExt.strById(context, R.string.comment_menu_block_user_success));
                                        UILoadingState.hideLoading();
                                        // The row is found again by uuid because the list may
                                        // change during the 500 ms delay, so a position taken
                                        // earlier could point elsewhere.
                                        int index = -1;
                                        for (int i = 0; i < getData().size(); i++) {
                                            Comment comment1 = getData().get(i);
                                            if (comment.getUuid().equals(comment1.getUuid())) {
                                                index = i;
                                                break;
                                            }
                                        }
                                        // If the comment is no longer in the list, no flag is
                                        // written and nothing is removed.
                                        if (index > -1) {
                                            // The block flag is keyed on the author's uuid. This is
                                            // the key convert checks.
                                            CacheExt.getUserCache().put("BlockUser_" + comment.getUser().getUuid(), true);
                                            // Only this row is removed; other rows by the same
                                            // author are hidden the next time convert binds them.
                                            getData().remove(index);
                                            notifyItemRemoveWrapper(index);

                                            // Lets other lists showing the same comment drop it
                                            // through notifyCommentRemoved.
                                            if (sendRemoveEvent) {
                                                BusProvider.getInstance().post(new BusEvent.ArticleCommentDeleteEvent(comment.getUuid(), null));
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }, 500);
                        }
                        // Function1 must return a Unit, and null is returned for it.
                        return null;
                    }
                });
    }

    @Override
    public int getItemCount() {
        // Example: maxSize 3 with 10 comments shows 3; with 2 comments it shows 2; maxSize 0 shows
        // all.
        if (maxSize > 0 && maxSize <= getData().size()) return maxSize;
        return getData().size();
    }

    /**
     * 收到删除评论消息
     */
    public void notifyCommentRemoved(BusEvent.ArticleCommentDeleteEvent event) {
        // Events without a comment uuid are ignored.
        if (event.commentUuid == null) return;
        //首先找到是哪個comment
        int index = -1;
        for (int i = 0; i < getData().size(); i++) {
            Comment comment = getData().get(i);
            if (event.commentUuid.equals(comment.getUuid())) {
                index = i;
                break;
            }
        }
        if (index > -1) {
            // An empty responseUuid means the comment itself was deleted, so its row is removed.
            // Otherwise a reply was deleted, and the row is only rebound so its replies are
            // rebuilt.
            if (TextUtils.isEmpty(event.responseUuid)) {
                getData().remove(index);
                notifyItemRemoveWrapper(index);
            } else {
                notifyItemChangedWrapper(index);
            }
        }
    }

    /**
     * Does not notify, so the cap applies the next time the list asks for its count.
     */
    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setSendRemoveEvent(boolean sendRemoveEvent) {
        this.sendRemoveEvent = sendRemoveEvent;
    }

    /**
     * Converts the dp value to pixels and rebinds every row.
     */
    public void setLineSpacingExtra(int lineSpacingExtra) {
        mSpacingAdd = UIExt.dp2px(DFContextPotion.currentApplication, lineSpacingExtra);
        notifyDataSetChangedWrapper();
    }

    /**
     * A plain view bundle built per bind, not a RecyclerView.ViewHolder. It owns the reply list
     * that convert clears, refills and then notifies.
     */
    public static class CommentViewHolder {
        private LinearLayoutManager layoutManager;
        private List<CommentResponse> responses = new ArrayList<>();
        private CommentResponseListAdapter adapter;

        private TextView tv_comment_user;
        private TextView tv_comment_time;
        private ExpandableTextView tv_comment_content;
        private RecyclerView rv_comment_response;
        private ImageView iv_comment_menu;
        private View ll_comment_root;

        public CommentViewHolder(View rootView) {
            layoutManager = new LinearLayoutManager(rootView.getContext());
            // The reply adapter is built with this holder's responses list, which convert fills
            // before calling notifyDataSetChanged.
            adapter = new CommentResponseListAdapter(rootView.getContext(), responses);

            tv_comment_user = rootView.findViewById(R.id.tv_comment_user);
            tv_comment_time = rootView.findViewById(R.id.tv_comment_time);
            tv_comment_content = rootView.findViewById(R.id.tv_comment_content);
            rv_comment_response = rootView.findViewById(R.id.rv_comment_response);
            iv_comment_menu = rootView.findViewById(R.id.iv_comment_menu);
            ll_comment_root = rootView.findViewById(R.id.ll_comment_root);

            rv_comment_response.setLayoutManager(layoutManager);
            rv_comment_response.setAdapter(adapter);
        }
    }
}
