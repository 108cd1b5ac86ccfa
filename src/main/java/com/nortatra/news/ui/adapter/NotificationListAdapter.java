/*
 * Binds notification items to RecyclerView rows. Each row gets an icon chosen by the item's verb,
 * its description, a background that tells unread from read, and display text for its time parsed
 * from a UTC timestamp. A listener set by the caller receives taps and long presses. A new
 * notification id set by the caller makes the matching row animate once when it is next bound. The
 * date format is static and shared by all instances, and each constructor sets it to UTC before
 * any parsing.
 */
package com.nortatra.news.ui.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.arch.context.DFContextPotion;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.android.commonsdk.util.date.FriendlyDate;
import com.nortatra.news.R;
import com.nortatra.news.entity.NotificationItem;
import com.nortatra.news.module.NotificationModule;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.copytext.OnSelectListener;
import com.nortatra.news.util.copytext.SelectableTextHelper;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.NotificationViewHolder> {
    private Context context;
    private List<NotificationItem> notificationItemList;
    /**
     * The 'Z' is quoted, so it is matched as literal text rather than read as a zone; the zone
     * comes from the UTC setting in the constructor.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
    /**
     * Resolved once per adapter from application resources; unread rows use the first colour, read
     * rows the second, and the new-item animation switches between them.
     */
    private int unreadColor = UIExt.colorById(DFContextPotion.currentApplication, R.color.common_white_full);
    private int readColor = UIExt.colorById(DFContextPotion.currentApplication, R.color.bg_content);
    /**
     * Id of a row that should animate once; it is cleared as soon as that row is bound, so later
     * binds of the same item do not replay the animation.
     */
    private String newNotificationId;
    /**
     * Implemented by the screen that owns the list; the long-press callback also receives the
     * adapter position read at the moment of the press.
     */
    public interface OnNotificationItemClickListener {
        void onItemClick(NotificationItem notificationItem);

        void onItemLongClick(int position, NotificationItem notificationItem);
    }

    private OnNotificationItemClickListener onNotificationItemClickListener;

    public void setOnNotificationItemClickListener(OnNotificationItemClickListener onNotificationItemClickListener) {
        this.onNotificationItemClickListener = onNotificationItemClickListener;
    }

    public NotificationListAdapter(Context context, List<NotificationItem> notificationItemList) {
        this.context = context;
        this.notificationItemList = notificationItemList;
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private void setTextSelectable(TextView contentText) {
        SelectableTextHelper helper = new SelectableTextHelper.Builder(contentText)
                .setSelectedColor(Color.parseColor("#c4fafa"))
                .setCursorHandleSizeInDp(20)
                .setCursorHandleColor(Color.parseColor("#0d7aff"))
                .build();
        helper.setSelectListener(new OnSelectListener() {
            @Override
            public void onTextSelected(CharSequence content) {
                GAHelper.trackUserAction("COPY_TEXT",
                        null, null, null);
                ToastHelper.toastMessage(R.string.copy_succeed);
            }
        });
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's layout_ attributes are not resolved
        // against the RecyclerView.
        View rootView = LayoutInflater.from(context).inflate(R.layout.rv_item_notification_list, null);
        NotificationViewHolder notificationViewHolder = new NotificationViewHolder(rootView);
        return notificationViewHolder;
    }

    @Override
    public void onBindViewHolder(final NotificationViewHolder holder, int position) {
        final NotificationItem notificationItem = notificationItemList.get(position);
        // Each branch compares one verb type's string with the item's verb and shows that type's
        // icon; because the comparison starts from the constant, a null verb falls through to the
        // announcement URL icon at the end.
        NotificationModule.NotificationVerbType type = NotificationModule.NotificationVerbType.NOTIFICATION_ANNOUNCEMENT_URL;
        if (type.getType().equals(notificationItem.getVerb())) {
            holder.iv_notification_icon.setImageResource(type.getResourceId());
        } else if (NotificationModule.NotificationVerbType.NOTIFICATION_MEMBERSHIP.getType().equals(notificationItem.getVerb())) {
            holder.iv_notification_icon.setImageResource(NotificationModule.NotificationVerbType.NOTIFICATION_MEMBERSHIP.getResourceId());
        } else if (NotificationModule.NotificationVerbType.NOTIFICATION_ANNOUNCEMENT_HTML.getType().equals(notificationItem.getVerb())) {
            holder.iv_notification_icon.setImageResource(NotificationModule.NotificationVerbType.NOTIFICATION_ANNOUNCEMENT_HTML.getResourceId());
        } else if (NotificationModule.NotificationVerbType.NOTIFICATION_SALON_COMMENT_UPVOTE.getType().equals(notificationItem.getVerb())) {
            holder.iv_notification_icon.setImageResource(NotificationModule.NotificationVerbType.NOTIFICATION_SALON_COMMENT_UPVOTE.getResourceId());
        } else if (NotificationModule.NotificationVerbType.NOTIFICATION_SALON_COMMENT_DOWNVOTE.getType().equals(notificationItem.getVerb())) {
            holder.iv_notification_icon.setImageResource(NotificationModule.NotificationVerbType.NOTIFICATION_SALON_COMMENT_DOWNVOTE.getResourceId());
        } else if (NotificationModule.NotificationVerbType.NOTIFICATION_SALON_COMMENT_REPLY.getType().equals(notificationItem.getVerb())) {
            holder.iv_notification_icon.setImageResource(NotificationModule.NotificationVerbType.NOTIFICATION_SALON_COMMENT_REPLY.getResourceId());
        } else if (NotificationModule.NotificationVerbType.NOTIFICATION_ARTICLE_COMMENT_UPVOTE.getType().equals(notificationItem.getVerb())) {
            holder.iv_notification_icon.setImageResource(NotificationModule.NotificationVerbType.NOTIFICATION_ARTICLE_COMMENT_UPVOTE.getResourceId());
        } else if (NotificationModule.NotificationVerbType.NOTIFICATION_ARTICLE_COMMENT_DOWNVOTE.getType().equals(notificationItem.getVerb())) {
            holder.iv_notification_icon.setImageResource(NotificationModule.NotificationVerbType.NOTIFICATION_ARTICLE_COMMENT_DOWNVOTE.getResourceId());
        } else if (NotificationModule.NotificationVerbType.NOTIFICATION_SUBSCRIPTION.getType().equals(notificationItem.getVerb())) {
            holder.iv_notification_icon.setImageResource(NotificationModule.NotificationVerbType.NOTIFICATION_SUBSCRIPTION.getResourceId());
        } else if (NotificationModule.NotificationVerbType.NOTIFICATION_FAVORITE.getType().equals(notificationItem.getVerb())) {
            holder.iv_notification_icon.setImageResource(NotificationModule.NotificationVerbType.NOTIFICATION_FAVORITE.getResourceId());
        } else if (NotificationModule.NotificationVerbType.NOTIFICATION_ARTICLE_PUBLISH.getType().equals(notificationItem.getVerb())) {
            holder.iv_notification_icon.setImageResource(NotificationModule.NotificationVerbType.NOTIFICATION_ARTICLE_PUBLISH.getResourceId());
        } else {
            holder.iv_notification_icon.setImageResource(R.drawable.ic_notification_announcement_url);
        }
        holder.tv_notification_content.setText(notificationItem.getDescription());

        // Listeners are attached only if a listener was set before this bind; a listener set later
        // applies to rows bound afterwards.
        if (onNotificationItemClickListener != null) {
            holder.rootview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNotificationItemClickListener.onItemClick(notificationItem);
                }
            });
            holder.rootview.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // getAdapterPosition is read at press time, so it reflects any insertions or
                    // removals since the row was bound, unlike the bound position argument.
                    onNotificationItemClickListener.onItemLongClick(holder.getAdapterPosition(),notificationItem);
                    // Returning true consumes the long press so no click follows it.
                    return true;
                }
            });
        }

        if (notificationItem.isUnread()) {
            holder.llv_notification_list_rootview.setBackgroundColor(unreadColor);
        } else {
            holder.llv_notification_list_rootview.setBackgroundColor(readColor);
        }

        if (!TextUtils.isEmpty(newNotificationId) && newNotificationId.equals(notificationItem.getId())) {
            //如果为新的通知，则播放动画
            newNotificationId = null;
            // The int values run 0, 1, 0 over 800 ms; the listener sets the unread colour for 0
            // and the read colour for 1, and since the last value is 0 the animation ends on the
            // unread colour whatever isUnread says.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 1, 0).setDuration(800);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int _currentPlayValue = (int) animation.getAnimatedValue();
                    if (_currentPlayValue == 0) {
                        holder.llv_notification_list_rootview.setBackgroundColor(unreadColor);
                    } else if (_currentPlayValue == 1) {
                        holder.llv_notification_list_rootview.setBackgroundColor(readColor);
                    }
                }
            });
            valueAnimator.start();
        }


        try {
            // A null timestamp leaves the text as it was; a string the format cannot parse goes to
            // the catch, which blanks the field.
            if (notificationItem.getTimestamp() != null) {
                // The parsed date becomes epoch milliseconds, and FriendlyDate turns that into
                // display text using the context.
                holder.tv_notification_timestamp.setText(new FriendlyDate(dateFormat.parse(notificationItem.getTimestamp()).getTime()).toFriendlyDate(context, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.tv_notification_timestamp.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return notificationItemList.size();
    }

    /**
     * Holds the row root, which receives the click listeners, and the background, icon, content
     * and timestamp views, all looked up once per row.
     */
    public static class NotificationViewHolder extends RecyclerView.ViewHolder {
        private View rootview;
        private View llv_notification_list_rootview;
        private TextView tv_notification_timestamp;
        private ImageView iv_notification_icon;
        private TextView tv_notification_content;


        public NotificationViewHolder(View rootview) {
            super(rootview);
            this.rootview = rootview;
            llv_notification_list_rootview = rootview.findViewById(R.id.llv_notification_list_rootview);
            tv_notification_timestamp = (TextView) rootview.findViewById(R.id.tv_notification_timestamp);
            iv_notification_icon = (ImageView) rootview.findViewById(R.id.iv_notification_icon);
            tv_notification_content = (TextView) rootview.findViewById(R.id.tv_notification_content);
        }
    }

    /**
     * Takes effect on the next bind of the matching item; it does not notify the adapter itself.
     */
    public void setNewNotificationId(String notificationId) {
        this.newNotificationId = notificationId;
    }
}
