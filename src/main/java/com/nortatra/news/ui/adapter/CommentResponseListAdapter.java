/*
 * Shows the replies under one comment, each row with the author's name, the reply text and a menu
 * icon that remote config can hide. The adapter edits the caller's list in place:
 * removeSomeResponse drops a reply by uuid, and the menu's block action drops the clicked row and
 * stores a per-user flag in the user cache, which onBindViewHolder reads to hide other replies by
 * that user. setCommentUuid and setSendRemoveEvent must be called before a block for that block to
 * post an ArticleCommentDeleteEvent, because the event is posted only when the flag is on and
 * carries the stored comment uuid. Report sends nothing here; it only shows a loading state and
 * then a toast.
 */
package com.nortatra.news.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.arch.context.DFContextPotion;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.android.commonsdk.util.BottomSheetDialogUtil;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.app.FirebaseRemotrConfigHelper;
import com.nortatra.news.entity.CommentResponse;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.event.BusProvider;
import com.nortatra.news.extension.CacheExt;
import com.nortatra.news.loading.UILoadingState;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.MainLooper;

import java.util.ArrayList;
import java.util.List;

public class CommentResponseListAdapter extends RecyclerView.Adapter<CommentResponseListAdapter.CommentResponseViewHolder> {

    private Context context;
    /**
     * The caller's list itself is kept, so removals made here also change the list the caller
     * holds.
     */
    private List<CommentResponse> responses;
    /**
     * Parent comment uuid, used only in the delete event posted by the block action; null until
     * setCommentUuid is called.
     */
    private String mCommentUuid;
    /**
     * False by default, so blocking posts no event unless the caller turns this on.
     */
    private boolean sendRemoveEvent;

    public CommentResponseListAdapter(Context context, List<CommentResponse> responses) {
        this.context = context;
        this.responses = responses;
    }

    @Override
    public int getItemCount() {
        return responses.size();
    }

    /**
     * Finds the first reply whose uuid equals the argument and removes only that one. A null or
     * empty uuid, or one not in the list, changes nothing. Calling equals on the argument means a
     * reply with a null uuid cannot throw. Example: for replies [a, b, c] and uuid "b", position 1
     * is removed and notifyItemRemoved(1) lets the row below slide up without rebinding the whole
     * list.
     */
    public void removeSomeResponse(String responseUuid) {
        if (!TextUtils.isEmpty(responseUuid)) {
            int position = -1;
            for (int i = 0; i < responses.size(); i++) {
                if (responseUuid.equals(responses.get(i).getUuid())) {
                    position = i;
                    break;
                }
            }
            if (position > -1) {
                responses.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    public void setCommentUuid(String commentUuid) {
        mCommentUuid = commentUuid;
    }

    public void setSendRemoveEvent(boolean sendRemoveEvent) {
        this.sendRemoveEvent = sendRemoveEvent;
    }

    @Override
    public void onBindViewHolder(CommentResponseViewHolder holder, final int position) {
        final CommentResponse response = responses.get(position);

        if (response.is_editor_response()) {
            holder.tv_response_user.setText(R.string.comment_editor_response);
        } else {
            // Without a profile the name view is cleared in this bind.
            if (response.getUser().getProfile() != null) {
                holder.tv_response_user.setText(response.getUser().getProfile().getNickname());
            } else {
                holder.tv_response_user.setText("");
            }
        }
        // The pattern matches each real newline character, so every line break is doubled: "a\nb"
        // is shown as "a", a blank line, then "b".
        String content = response.getContent().replaceAll("\\n", "\n\n");
        // Adds dp_5, converted to pixels, between lines and keeps the spacing multiplier at 1.
        holder.tv_response_content.setLineSpacing(UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_5), 1);
        holder.tv_response_content.setText(content, TextView.BufferType.EDITABLE);

        // The flag is written by the block action below, so blocked replies stay in the list but
        // are hidden. Both branches are needed because a recycled holder may have been hidden
        // before. An editor's reply may come without a user.
        boolean isBlock = response.getUser() != null && CacheExt.getUserCache().getBoolean("BlockUser_" + response.getUser().getUuid(), false);
        if (isBlock) {
            holder.ll_comment_response_root.setVisibility(View.GONE);
        } else {
            holder.ll_comment_response_root.setVisibility(View.VISIBLE);
        }

        // Both branches are set on every bind because a recycled holder keeps the visibility from
        // its previous row.
        if (FirebaseRemotrConfigHelper.isShowCommentUGCMenu()) {
            holder.iv_comment_menu.setVisibility(View.VISIBLE);
        } else {
            holder.iv_comment_menu.setVisibility(View.GONE);
        }

        // A new listener is attached on each bind so it captures this row's reply. The position is
        // read when the icon is clicked rather than taken from the bind, since earlier removals
        // may have moved the row since it was bound.
        holder.iv_comment_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentMenu(response, holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public CommentResponseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.rv_item_comment_response, parent, false);
        CommentResponseViewHolder viewHolder = new CommentResponseViewHolder(view);
        return viewHolder;
    }

    /**
     * Opens a bottom sheet with two text choices and acts on the chosen index after a 500 ms delay
     * on the main looper. The callback must return a value, which is null here.
     */
    private void showCommentMenu(CommentResponse response, int position) {
        List<String> menuList = new ArrayList<>();
        menuList.add(UIExt.strById(context, R.string.comment_menu_report));
        menuList.add(UIExt.strById(context, R.string.comment_menu_block_user));
        // index 0: report, index 1: block user
        BottomSheetDialogUtil.INSTANCE.showSingleTextChoiceDialog(context, UIExt.strById(context, R.string.comment_menu_title), menuList, index -> {
            if (index == 0) {
                UILoadingState.showLoading();
                // The loading indicator stays up for the 500 ms delay, then is hidden when the
                // success toast appears.
                MainLooper.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ToastHelper.toastMessage(UIExt.strById(context, R.string.comment_menu_report_success));
                            UILoadingState.hideLoading();
                        } catch (Exception e) {

                        }
                    }
                }, 500L);
            } else if (index == 1) {
                UILoadingState.showLoading();
                MainLooper.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ToastHelper.toastMessage(UIExt.strById(context, R.string.comment_menu_block_user_success));
                            UILoadingState.hideLoading();
                            // Saving the flag keeps this user's replies hidden when they are bound
                            // again after a reload.
                            CacheExt.getUserCache().put("BlockUser_" + response.getUser().getUuid(), true);
                            // Uses the position passed in when the menu was opened to remove the
                            // row and animate its removal.
                            responses.remove(position);
                            notifyItemRemoved(position);
                            if (sendRemoveEvent) {
                                BusProvider.getInstance().post(new BusEvent.ArticleCommentDeleteEvent(mCommentUuid, response.getUuid()));
                            }
                        } catch (Exception e) {

                        }
                    }
                }, 500L);
            }
            return null;
        });
    }

    /**
     * Caches the row's views once so each bind only sets their contents.
     */
    public static class CommentResponseViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_response_user;
        private TextView tv_response_content;
        private ImageView iv_comment_menu;
        private View ll_comment_response_root;

        public CommentResponseViewHolder(View itemView) {
            super(itemView);
            tv_response_user = (TextView) itemView.findViewById(R.id.tv_response_user);
            tv_response_content = (TextView) itemView.findViewById(R.id.tv_response_content);
            iv_comment_menu = (ImageView)itemView.findViewById(R.id.iv_comment_menu);
            ll_comment_response_root = itemView.findViewById(R.id.ll_comment_response_root);
            CommonUtils.dynamicTextViewSize(tv_response_content, 5);
        }
    }
}
