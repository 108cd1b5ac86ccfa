/*
 * Renders salon discussion entries in a RecyclerView, one row per SalonDiscussion, with the
 * author, the HTML content in an expandable text view, vote and comment controls, a relative post
 * time and an optional report/block menu. Every row uses the same layout; the view type comes from
 * each item's salon type and only changes the row's left padding. Rows are filled by
 * SalonDiscussionViewHolder.refreshData on each bind, which resets all listeners so they act on
 * the current item. Vote, comment and long-press actions go to one registered
 * OnSalonDiscussionItemClickListener, and vote actions first check that the user is logged in.
 * Blocking a user from the menu stores a flag in the user cache, which later binds read to hide
 * that user's rows, then removes the row from the list.
 */
package com.nortatra.news.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseBooleanArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.arch.context.DFContextPotion;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.android.commonsdk.glide.transform.GlideCircleTransform;
import com.nortatra.android.commonsdk.util.BottomSheetDialogUtil;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.android.commonsdk.util.date.FriendlyDate;
import com.nortatra.news.R;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.app.FirebaseRemotrConfigHelper;
import com.nortatra.news.app.FontCache;
import com.nortatra.news.entity.SalonDiscussion;
import com.nortatra.news.entity.UserBadges;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.event.BusProvider;
import com.nortatra.news.extension.CacheExt;
import com.nortatra.news.loading.UILoadingState;
import com.nortatra.news.ui.signIn.BaseLoginAndRegisterActivity;
import com.nortatra.news.ui.widget.ExpandableTextView;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.HtmlTagHandler;
import com.nortatra.news.util.MainLooper;
import com.nortatra.news.util.copytext.OnSelectListener;
import com.nortatra.news.util.copytext.SelectableTextHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Holds the caller's list directly, so getItemCount, binding and the block action's removal all
 * act on that same list object.
 */
public class SalonDiscussionAdapter extends RecyclerView.Adapter {
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
    private Context context;
    private List<SalonDiscussion> salonDiscussions;
    public static final int HEADER = 0;
    public static final int NORMAL = 1;
    private LayoutInflater mLayoutInflater;
    /**
     * Left padding in pixels for indented NORMAL rows, read from the dp_15 dimension once in the
     * constructor.
     */
    private int padding_15;

    /**
     * Extra line spacing in pixels; starts at 3dp and is replaced by setLineSpacingExtra.
     */
    private float mSpacingAdd = 0.0f;

    /**
     * When true, the comment count is hidden and tapping the comment area also requires login;
     * read on every bind and every click.
     */
    private boolean hideCommentCount = false;

    /**
     * Read only in the holder constructor, so it must be set before rows are created to affect
     * them.
     */
    private boolean showIndentation = false;

    /**
     * Optional receiver for row actions; every call site checks it for null, so leaving it unset
     * just makes taps do nothing.
     */
    private SalonDiscussionAdapter.OnSalonDiscussionItemClickListener onSalonDiscussionItemClickListener;

    public SalonDiscussionAdapter(Context context, List<SalonDiscussion> salonDiscussions) {
        this.context = context;
        this.salonDiscussions = salonDiscussions;
        // The formatter is static and shared by every adapter instance. The pattern stops at the
        // seconds, so the trailing fraction and 'Z' are not read as a zone, and the UTC zone set
        // here decides how create_date strings are read.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Converts 3dp to pixels using the application context, not the passed context.
        mSpacingAdd = UIExt.dp2px(DFContextPotion.currentApplication, (float) 3);
        mLayoutInflater = LayoutInflater.from(context);
        this.padding_15 = UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_15);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same layout; the type handed to the holder only decides
        // whether the indent padding is applied.
        RecyclerView.ViewHolder result = null;
        if (viewType == HEADER) {
            View view = mLayoutInflater.inflate(R.layout.rv_item_salon_discussion, parent, false);
            result = new SalonDiscussionAdapter.SalonDiscussionViewHolder(view, HEADER);
        } else if (viewType == NORMAL) {
            View view = mLayoutInflater.inflate(R.layout.rv_item_salon_discussion, parent, false);
            result = new SalonDiscussionAdapter.SalonDiscussionViewHolder(view, NORMAL);
        }
        return result;
    }

    /**
     * Returns true when logged in; otherwise shows a toast, opens the login page and returns
     * false, so the click handlers that call it first stop there.
     */
    private boolean checkUserLoginState() {
        if (AppContext.getInstance().isLogined()) {
            return true;
        }
        ToastHelper.toastMessage(R.string.toast_user_not_login);
        context.startActivity(BaseLoginAndRegisterActivity.generateLoginPage(context));
        return false;
    }

    /**
     * An Activity is itself a ContextThemeWrapper, so for an Activity the first test looks at its
     * base context, fails, and the second branch returns the Activity. A wrapper around an
     * Activity is unwrapped one level. Any other context, such as the application context, gives
     * null.
     */
    private Activity getHostActivity() {
        if (context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getBaseContext() instanceof Activity) {
            return (Activity) ((ContextThemeWrapper) context).getBaseContext();
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else {
            return null;
        }
    }

    public void setOnSalonDiscussionItemClickListener(SalonDiscussionAdapter.OnSalonDiscussionItemClickListener listener) {
        this.onSalonDiscussionItemClickListener = listener;
    }


    /**
     * Builds a selection helper bound to the given text view with fixed highlight and handle
     * colours; the helper is not stored here.
     */
    private void setTextSelectable(TextView textView) {
        SelectableTextHelper selectableTextHelper = new SelectableTextHelper.Builder(textView)
                .setSelectedColor(Color.parseColor("#c4fafa"))
                .setCursorHandleSizeInDp(20)
                .setCursorHandleColor(Color.parseColor("#0d7aff"))
                .build();
        // A completed selection counts as a copy: it logs a COPY_TEXT action and shows the
        // copy-succeeded toast.
        selectableTextHelper.setSelectListener(new OnSelectListener() {
            @Override
            public void onTextSelected(CharSequence content) {
                GAHelper.trackUserAction("COPY_TEXT", null, null, null);

                ToastHelper.toastMessage(R.string.copy_succeed);
            }
        });
    }

    @Override
    public int getItemCount() {
        return salonDiscussions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's salon type is used directly as the view type, so it is expected to be HEADER
        // (0) or NORMAL (1).
        SalonDiscussion item = salonDiscussions.get(position);
        return item.getSalonType();
    }

    /**
     * Takes the extra spacing in dp, converts it to pixels and rebinds every row.
     */
    public void setLineSpacingExtra(int extra) {
        mSpacingAdd = UIExt.dp2px(DFContextPotion.currentApplication, (float) extra);
        notifyDataSetChanged();
    }

    public boolean isHideCommentCount() {
        return hideCommentCount;
    }

    /**
     * Does not notify the adapter; the new value shows on the next bind or on the next click in
     * the comment area.
     */
    public void setHideCommentCount(boolean hideCommentCount) {
        this.hideCommentCount = hideCommentCount;
    }

    public boolean isShowIndentation() {
        return showIndentation;
    }

    /**
     * Holders already created keep the padding they got, since the flag is only read when a holder
     * is built.
     */
    public void setShowIndentation(boolean showIndentation) {
        this.showIndentation = showIndentation;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder this adapter creates is a SalonDiscussionViewHolder, which extends
        // DataHolder, so the cast holds.
        SalonDiscussion salonDiscussion = salonDiscussions.get(position);
        ((SalonDiscussionAdapter.DataHolder) holder).refreshData(salonDiscussion);
    }

    /**
     * Base holder with an empty refreshData; the concrete holder calls it via super before filling
     * its views.
     */
    private class DataHolder extends RecyclerView.ViewHolder implements SalonDiscussionAdapter.DigestHolder {
        public DataHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void refreshData(final SalonDiscussion salonDiscussion) {

        }
    }

    /**
     * Contract for filling a row from one discussion; each call must set every view, because
     * holders are reused.
     */
    private interface DigestHolder {
        void refreshData(final SalonDiscussion salonDiscussion);
    }

    /**
     * Finds all row views once at creation; refreshData then resets text, images, visibility and
     * listeners for each item bound.
     */
    public class SalonDiscussionViewHolder extends SalonDiscussionAdapter.DataHolder {
        private LinearLayout llv_salon_discussion_rootview;
        private ImageView iv_host_identification;
        private LinearLayout llv_discussion_user;
        private ImageView iv_discussion_user_avater;
        private ImageView iv_user_badge;
        private ImageView iv_upvote_discussion;
        private TextView tv_discussion_user_name;
        private TextView tv_discussion_time;
        private ExpandableTextView expand_text_view;
        private ImageView iv_downvote_discussion;
        private LinearLayout llv_upvote_discussion;
        private TextView tv_upvote_discussion;
        private TextView tv_add_discussion;
        private LinearLayout llv_add_discussion;
        private LinearLayout llv_downvote_discussion;
        private View rlv_comment;
        private ImageView iv_comment_menu;

        /**
         * Collapsed state per adapter position, handed to the expandable text view so it can
         * record expansion by position; one map belongs to each holder.
         */
        private final SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();

        public SalonDiscussionViewHolder(View itemView, int type) {
            super(itemView);
            rlv_comment = itemView.findViewById(R.id.rlv_comment);
            iv_comment_menu = itemView.findViewById(R.id.iv_comment_menu);
            llv_salon_discussion_rootview = itemView.findViewById(R.id.llv_salon_discussion_rootview);
            tv_discussion_user_name = itemView.findViewById(R.id.tv_discussion_user_name);
            iv_host_identification = itemView.findViewById(R.id.iv_host_identification);
            iv_upvote_discussion = itemView.findViewById(R.id.iv_upvote_discussion);
            iv_downvote_discussion = itemView.findViewById(R.id.iv_downvote_discussion);
            iv_discussion_user_avater = itemView.findViewById(R.id.iv_discussion_user_avater);
            iv_user_badge = itemView.findViewById(R.id.iv_user_badge);
            tv_discussion_time = itemView.findViewById(R.id.tv_discussion_time);
            tv_add_discussion = itemView.findViewById(R.id.tv_add_discussion);
            tv_upvote_discussion = itemView.findViewById(R.id.tv_upvote_discussion);
            llv_discussion_user = itemView.findViewById(R.id.llv_discussion_user);
            llv_upvote_discussion = itemView.findViewById(R.id.llv_upvote_discussion);
            llv_downvote_discussion = itemView.findViewById(R.id.llv_downvote_discussion);
            llv_add_discussion = itemView.findViewById(R.id.llv_add_discussion);
            expand_text_view = itemView.findViewById(R.id.expand_text_view);
            // Only NORMAL rows can be indented; HEADER rows always get zero padding, e.g. with
            // indentation on, a NORMAL row starts 15dp in and a HEADER row at the edge.
            if(type == NORMAL){
                if(isShowIndentation()){
                    llv_salon_discussion_rootview.setPadding(padding_15,0,0,0);
                }else{
                    llv_salon_discussion_rootview.setPadding(0,0,0,0);
                }

            }else{
                llv_salon_discussion_rootview.setPadding(0,0,0,0);
            }

        }

        @Override
        public void refreshData(final SalonDiscussion salonDiscussion) {
            super.refreshData(salonDiscussion);
            CommonUtils.dynamicTextViewSize(tv_discussion_user_name, 3);
            // Host wins over guest when both flags are set. Host rows show the host badge icon and
            // the host's name; guest rows show a round avatar; all other rows show neither image
            // and use the user's profile nickname.
            if (salonDiscussion.isCreated_by_salon_host()) {
                iv_discussion_user_avater.setVisibility(View.GONE);
                iv_host_identification.setVisibility(View.VISIBLE);
                if (salonDiscussion.getHost() != null) {
                    tv_discussion_user_name.setText(salonDiscussion.getHost().getName());
                } else {
                    tv_discussion_user_name.setText("");
                }
            } else if (salonDiscussion.isCreated_by_salon_guest()) {
                iv_discussion_user_avater.setVisibility(View.VISIBLE);
                iv_host_identification.setVisibility(View.GONE);
                if (salonDiscussion.getGuest() != null) {
                    // Loads the guest avatar cropped to a circle with a cross-fade, falling back
                    // to the default guest image on error.
                    Glide.with(context).load(salonDiscussion.getGuest().getAvatar())
                            .transform(new GlideCircleTransform())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .error(R.drawable.ic_salon_guest_default)
                            .into(iv_discussion_user_avater);
                    tv_discussion_user_name.setText(salonDiscussion.getGuest().getName());
                }
                else {
                    tv_discussion_user_name.setText("");
                    iv_discussion_user_avater.setImageResource(R.drawable.ic_salon_guest_default);
                }
            } else {
                // In this branch getUser() is dereferenced without a null check, so plain user
                // posts must carry a user.
                iv_discussion_user_avater.setVisibility(View.GONE);
                iv_host_identification.setVisibility(View.GONE);
                if (salonDiscussion.getUser().getProfile() != null) {
                    tv_discussion_user_name.setText(salonDiscussion.getUser().getProfile().getNickname());
                } else {
                    tv_discussion_user_name.setText("");
                }
            }

            // Anchor tags are renamed before parsing so Html.fromHtml passes them to
            // HtmlTagHandler as an unknown tag instead of building normal links; for example <a
            // href="x">y</a> becomes <blacka href="x">y</blacka>.
            Spanned spanned = Html.fromHtml(
                    salonDiscussion.getContent().replace("<a", "<blacka")
                            .replace("/a>", "/blacka>"), null, new HtmlTagHandler());
            expand_text_view.setText(spanned, mCollapsedStatus, getAdapterPosition());

            //设置字体样式
            Typeface typeface = FontCache.getTypefaceFontFZYaSong();
            // When the font is not available, the content view keeps whatever typeface it already
            // had.
            if (typeface != null) {
                expand_text_view.getContentTv().setTypeface(typeface);
            }

            CommonUtils.dynamicTextViewSize(expand_text_view.getContentTv(), 5);

            // Only expansions are logged, tagged with the discussion uuid; collapsing sends
            // nothing.
            expand_text_view.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                @Override
                public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                    if (isExpanded) {
                        GAHelper.trackUserAction("SALON_COMMENT_TAP_EXPAND", null, null, salonDiscussion.getUuid());
                    }
                }
            });

            // Builds a fresh selection helper on the content view each time the row is bound.
            setTextSelectable(expand_text_view.getContentTv());

            // getUser() is read here for every row, host rows included, so each item needs a
            // non-null user.
            List<UserBadges> userBadgesList = salonDiscussion.getUser().getBadges();
            // Host rows never show a badge; other rows show the single star image when the user
            // has at least one badge, whatever those badges are.
            if (salonDiscussion.isCreated_by_salon_host() || userBadgesList == null || userBadgesList.size() <= 0) {
                iv_user_badge.setVisibility(View.GONE);
            } else {
                iv_user_badge.setVisibility(View.VISIBLE);
                iv_user_badge.setImageResource(R.drawable.ic_salon_discussion_badge_star);
            }

            // Listeners are set again on every bind so a reused holder acts on the item it now
            // shows, not the one it showed before.
            tv_upvote_discussion.setText(String.valueOf(salonDiscussion.getNum_upvotes()));
            llv_upvote_discussion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkUserLoginState() && onSalonDiscussionItemClickListener != null) {
                        onSalonDiscussionItemClickListener.onItemClickUpvote(salonDiscussion);
                    }
                }
            });
            llv_downvote_discussion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkUserLoginState() && onSalonDiscussionItemClickListener != null) {
                        onSalonDiscussionItemClickListener.onItemClickDownvote(salonDiscussion);
                    }
                }
            });

            // Upvoted and downvoted states are drawn independently, so each icon reflects only its
            // own flag.
            if (salonDiscussion.isHas_upvoted()) {
                iv_upvote_discussion.setImageResource(R.drawable.ic_salon_discussion_upvote_selected);
            } else {
                iv_upvote_discussion.setImageResource(R.drawable.ic_salon_discussion_upvote);
            }

            if (salonDiscussion.isHas_downvoted()) {
                iv_downvote_discussion.setImageResource(R.drawable.ic_salon_discussion_downvote_selected);
            } else {
                iv_downvote_discussion.setImageResource(R.drawable.ic_salon_discussion_downvote);
            }

            // Visibility is set in both branches because a reused holder may have been hidden by
            // an earlier bind.
            if (isHideCommentCount()) {
                tv_add_discussion.setVisibility(View.GONE);
            } else {
                tv_add_discussion.setVisibility(View.VISIBLE);
                tv_add_discussion.setText(String.valueOf(salonDiscussion.getNum_discussions()));
            }

            llv_add_discussion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With the count hidden, commenting requires login; with the count shown, the
                    // listener is called with no login check.
                    if (isHideCommentCount()) {
                        if (checkUserLoginState() && onSalonDiscussionItemClickListener != null) {
                            onSalonDiscussionItemClickListener.onItemClickComment(salonDiscussion);
                        }
                    } else {
                        if (onSalonDiscussionItemClickListener != null) {
                            onSalonDiscussionItemClickListener.onItemClickComment(salonDiscussion);
                        }
                    }
                }
            });

            llv_discussion_user.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(onSalonDiscussionItemClickListener != null){
                        onSalonDiscussionItemClickListener.onUserNameLongClick(salonDiscussion);
                    }
                    // Returning true consumes the long press, so no click is sent to the view
                    // afterwards.
                    return true;
                }
            });

            try {
                // When create_date is null, the time view is left as it is; a parse failure is
                // caught below and clears it.
                if (salonDiscussion.getCreate_date() != null) {
                    FriendlyDate friendlyDateCurrent = new FriendlyDate(dateFormat.parse(salonDiscussion.getCreate_date()).getTime());
                    tv_discussion_time.setText(friendlyDateCurrent.toFriendlyDate(context, false));
                }
            } catch (Exception e) {
                // Any failure while parsing or formatting the date is caught here, so binding
                // continues and the time shows empty.
                e.printStackTrace();
                tv_discussion_time.setText("");
            }

            // The binding position is read at tap time and passed on, so the menu acts on where
            // the row is when the menu opens.
            iv_comment_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCommentMenu(salonDiscussion, getBindingAdapterPosition());
                }
            });
            // The remote config flag decides on each bind whether the menu icon is shown.
            if (FirebaseRemotrConfigHelper.isShowCommentUGCMenu()) {
                iv_comment_menu.setVisibility(View.VISIBLE);
            } else {
                iv_comment_menu.setVisibility(View.GONE);
            }
            // The block flag is keyed by the discussion's uuid, so only rows with that uuid are
            // hidden; the row view is kept and its comment area collapsed with GONE.
            if (CacheExt.getUserCache().getBoolean("BlockUser_" + salonDiscussion.getUuid(), false)) {
                rlv_comment.setVisibility(View.GONE);
            } else {
                rlv_comment.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Shows a two-choice bottom sheet whose callback gets the chosen index: 0 is report, 1 is
         * block, matching the order in which items are added.
         */
        private void showCommentMenu(SalonDiscussion salonDiscussion, int adapterPosition) {
            List<String> items = new ArrayList<>();
            String report = UIExt.strById(context, R.string.comment_menu_report);
            String blockUser = UIExt.strById(context, R.string.comment_menu_block_user);
            items.add(report);
            items.add(blockUser);
            BottomSheetDialogUtil.INSTANCE.showSingleTextChoiceDialog(context,
                    UIExt.strById(context, R.string.comment_menu_title),
                    items,
                    new Function1<Integer, Unit>() {
                        @Override
                        public Unit invoke(Integer integer) {
                            // Report only shows a loading state and, 500 ms later, a success toast
                            // and hides it; nothing else is done with the discussion here.
                            if (integer == 0) {
                                UILoadingState.showLoading();
                                MainLooper.getInstance().postDelayed(new Runnable() {
                                    public void run() {
                                        try {
                                            ToastHelper.toastMessage(UIExt.strById(context, R.string.comment_menu_report_success));
                                            UILoadingState.hideLoading();
                                        } catch (Exception ex) {

                                        }
                                    }
                                }, 500);

                            }
                            else if (integer == 1) {
                                // Block waits 500 ms behind a loading state, then shows a toast,
                                // stores the block flag and removes the row.
                                UILoadingState.showLoading();
                                MainLooper.getInstance().postDelayed(new Runnable() {
                                    public void run() {
                                        try {
                                            ToastHelper.toastMessage(UIExt.strById(context, R.string.comment_menu_block_user_success));
                                            UILoadingState.hideLoading();
                                            //标志用户被屏蔽
                                            CacheExt.getUserCache().put("BlockUser_" + salonDiscussion.getUuid(), true);
                                            // Blocking from a HEADER row posts a delete event with
                                            // the uuid and closes the host activity when one is
                                            // found; the removal below still runs.
                                            if (salonDiscussion.getSalonType() == HEADER) {
                                                BusProvider.getInstance().post(new BusEvent.SalonDiscussionDeleteEvent(salonDiscussion.getUuid()));
                                                //关闭窗口
                                                if (getHostActivity() != null) {
                                                    getHostActivity().finish();
                                                }
                                            }
                                            // Uses the position captured when the menu was opened;
                                            // removing from the list before notifying keeps the
                                            // adapter count and the list in step.
                                            salonDiscussions.remove(adapterPosition);
                                            notifyItemRemoved(adapterPosition);
                                        } catch (Exception ex) {

                                        }
                                    }
                                }, 500);

                            }
                            return null;
                        }
                    });
        }
    }

    /**
     * Row actions sent to the host. Upvote and downvote arrive only for logged-in users, comment
     * taps need login only while the count is hidden, and long presses on the author area always
     * arrive.
     */
    public interface OnSalonDiscussionItemClickListener {
        void onItemClickComment(SalonDiscussion salonDiscussion);

        void onItemClickUpvote(SalonDiscussion salonDiscussion);

        void onItemClickDownvote(SalonDiscussion salonDiscussion);

        void onUserNameLongClick(SalonDiscussion salonDiscussion);
    }

}
