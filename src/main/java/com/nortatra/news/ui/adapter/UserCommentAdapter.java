/*
 * Adapter that shows a user's comments in a RecyclerView as one of three row kinds: comment
 * history, received replies and salon comments. getItemViewType takes each Comment's own comment
 * type, onCreateViewHolder inflates the matching layout, and onBindViewHolder hands the Comment to
 * the holder's refreshData. All holders share the static UTC date format, the extra line spacing
 * in mSpacingAdd and the optional click listener. Timestamps are cut to millisecond precision
 * before parsing and then shown as friendly relative dates. Calling setLineSpacingExtra changes
 * the spacing for every row and rebinds the whole list.
 */
package com.nortatra.news.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.arch.context.DFContextPotion;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.android.commonsdk.util.date.FriendlyDate;
import com.nortatra.news.R;
import com.nortatra.news.entity.Article;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.Comment;
import com.nortatra.news.entity.CommentResponse;
import com.nortatra.news.entity.Salon;
import com.nortatra.news.util.HtmlTagHandler;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Row kinds come from Comment.getCommentType: 0 is history, 1 is a received reply, and any other
 * value is treated as a salon comment.
 */
public class UserCommentAdapter extends RecyclerView.Adapter {

    public static final int ITEM_COMMENT_HISTORY = 0;
    public static final int ITEM_COMMENT_RECEIVED = 1;
    public static final int ITEM_COMMENT_SALON = 2;
    /**
     * Reads timestamps such as 2020-01-01T10:15:30.123456Z. The trailing Z is a quoted literal, so
     * no zone is read from the text, and the zone set on this format decides how the time is
     * understood.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", Locale.getDefault());
    private Context context;
    /**
     * Held by reference and read on every count, type and bind call, so the caller must call the
     * notify methods after changing it.
     */
    private List<Comment> comments;
    private UserCommentAdapter.OnItemClickListener onItemClickListener; //点击事件的监听器
    //默认字体行距
    private float mSpacingAdd = 0;

    public UserCommentAdapter(Context context, List<Comment> comments) {
        this.context = context;
        this.comments = comments;
        // The format is static and shared by every adapter, so the UTC zone is set again on each
        // construction. Without it, the Z-suffixed times would be read in the device's local zone.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        //将 dp 转换为 px
        float spacing = UIExt.dp2px(DFContextPotion.currentApplication, 3.0F);
        mSpacingAdd = spacing;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes whenever earlier items are inserted
        // or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Used unchanged as the view type, which onCreateViewHolder maps to a layout.
        return comments.get(position).getCommentType();
    }

    /**
     * Every holder made by onCreateViewHolder is a DataHolder subclass, so this cast holds for all
     * three row kinds.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DataHolder) holder).refreshData(comments.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DataHolder holder = null;
        // Only 0 and 1 are tested. Every other type value, including unexpected ones, falls
        // through to the salon layout.
        if (viewType == ITEM_COMMENT_HISTORY) {
            View view = LayoutInflater.from(context).inflate(R.layout.rv_item_comment_history, parent, false);
            holder = new UserCommentAdapter.CommentHistoryViewHolder(view);
        } else if (viewType == ITEM_COMMENT_RECEIVED) {
            View view = LayoutInflater.from(context).inflate(R.layout.rv_item_comment_reply, parent, false);
            holder = new UserCommentAdapter.CommentReplyViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.rv_item_comment_salon, parent, false);
            holder = new UserCommentAdapter.CommentSalonViewHolder(view);
        }
        return holder;
    }

    /**
     * Walks the channels in list order and skips homepage channels. The first channel whose type
     * equals the given type sets the text, or an empty string if its name is empty, and the loop
     * stops. If nothing matches, the text is left as it was, which is why callers clear it first.
     * A null list throws.
     */
    private void setDisplayChannel(TextView text, List<Channels> list, String type) {
        for (Channels channel : list) {
            if(channel.isHomepage()) continue; //Skip the homepage channel
            if (type.equals(channel.getType())) {
                text.setText(TextUtils.isEmpty(channel.getName()) ? "" : channel.getName());
                break;
            }
        }
    }

    /**
     * Cuts a longer fractional second down to its first three digits, so the pattern reads it as
     * milliseconds.
     */
    private static String toMillisFraction(String date) {
        // The regex keeps the dot and the first three digits and drops the rest before the Z. For
        // example, 10:15:30.123456Z becomes 10:15:30.123Z. Without this, SimpleDateFormat reads
        // all six digits as 123456 milliseconds, which adds just over two minutes. Strings with
        // three or fewer fraction digits pass unchanged.
        return date.replaceFirst("(\\.\\d{3})\\d+Z$", "$1Z");
    }

    /**
     * Takes a dp value, stores it in pixels, and rebinds every row, because refreshData is where
     * mSpacingAdd is applied to the content views.
     */
    public void setLineSpacingExtra(int lineSpacingExtra) {
        float spacing = UIExt.dp2px(DFContextPotion.currentApplication, lineSpacingExtra);
        mSpacingAdd = spacing;
        notifyDataSetChanged();
    }

    //使用接口做Listener
    public interface OnItemClickListener {
        /**
         * Called by history and received-reply rows.
         */
        void onItemClick(Comment bean);

        /**
         * Called only by salon rows.
         */
        void onSalonItemClick(Comment bean);
    }

    /**
     * Common base so that onBindViewHolder can bind any row kind with a single refreshData call.
     */
    private abstract class DataHolder extends RecyclerView.ViewHolder {
        public DataHolder(View itemView) {
            super(itemView);
        }

        public abstract void refreshData(Comment bean);
    }

    /**
     * The field is read when a click happens, not when a row is bound, so a listener set later
     * still takes effect. While it is null, clicks do nothing.
     */
    public void setOnItemClickListener(UserCommentAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Row for a comment the user wrote: time, article headline, channel label and the user's own
     * text.
     */
    public class CommentHistoryViewHolder extends UserCommentAdapter.DataHolder {

        private View itemView;
        private TextView tv_comment_channel; //頻道
        private TextView tv_comment_time; //日期时间
        private TextView tv_comment_article_title; //内文标题
        private TextView tv_my_comment_content; //逐条回复-评论内容
        private TextView tv_start_count;

        public CommentHistoryViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tv_comment_channel = (TextView) itemView.findViewById(R.id.tv_comment_channel);
            tv_comment_time = (TextView) itemView.findViewById(R.id.tv_comment_time);
            tv_comment_article_title = (TextView) itemView.findViewById(R.id.tv_comment_article_title);
            tv_my_comment_content = (TextView) itemView.findViewById(R.id.tv_my_comment_content);
            tv_start_count = (TextView) itemView.findViewById(R.id.tv_start_count);
        }

        @Override
        public void refreshData(final Comment bean) {
            // Set again on every bind because holders are recycled, so the click always reports
            // the Comment now shown in this row.
            itemView.setOnClickListener(new View.OnClickListener() {//点击事件
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(bean);
                    }
                }
            });

            //Date
            try {
                if (bean.getCreate_date() != null) {
                    // The trimmed string is parsed to epoch milliseconds for FriendlyDate. A parse
                    // failure or any other exception goes to the catch, which blanks the time.
                    FriendlyDate date = new FriendlyDate(dateFormat.parse(toMillisFraction(bean.getCreate_date())).getTime());
                    tv_comment_time.setText(date.toFriendlyDate(context, false));
                }
            } catch (Exception err) {
                err.printStackTrace();
                tv_comment_time.setText("");
            }

            //Position info
            if (bean.getArticle() != null) {
                Article article = bean.getArticle();
                tv_comment_article_title.setText(article.getHeadline());
                // Cleared first because setDisplayChannel leaves the text untouched when no
                // channel matches, and this view may still hold a previous item's label. A
                // secondary channel is preferred, and a primary one is used only if none is found.
                tv_comment_channel.setText("");
                setDisplayChannel(tv_comment_channel, article.getChannels(), "secondary");
                if (TextUtils.isEmpty(tv_comment_channel.getText()))
                    setDisplayChannel(tv_comment_channel, article.getChannels(), "primary");

                // INVISIBLE rather than GONE keeps the label's space, so the row layout stays the
                // same whether or not a channel is found.
                if (!TextUtils.isEmpty(tv_comment_channel.getText())) {
                    tv_comment_channel.setVisibility(View.VISIBLE);
                } else {
                    tv_comment_channel.setVisibility(View.INVISIBLE);
                }
            }

            tv_my_comment_content.setLineSpacing(mSpacingAdd, 1);
            String user_comment = bean.getContent();
            // The user's text is inserted into the history format string, and the result is set as
            // an editable buffer.
            tv_my_comment_content.setText(context.getString(R.string.format_comments_history_content, user_comment),
                    TextView.BufferType.EDITABLE);
        }
    }

    /**
     * Row for a reply: the original comment appears in the main text, and this reply appears in a
     * separate reply box.
     */
    public class CommentReplyViewHolder extends UserCommentAdapter.DataHolder {
        private View itemView;

        private TextView tv_comment_channel; //頻道
        private TextView tv_comment_time; //日期时间
        private TextView tv_comment_article_title; //内文标题
        //我的评论
        private RelativeLayout rlv_my_comment_reply;
        private TextView tv_my_comment_content; //逐条回复-评论内容
        private TextView tv_my_comment_reply; //逐条回复-回复内容
        private TextView tv_start_count;

        public CommentReplyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            tv_comment_channel = (TextView) itemView.findViewById(R.id.tv_comment_channel);
            tv_comment_time = (TextView) itemView.findViewById(R.id.tv_comment_time);
            tv_comment_article_title = (TextView) itemView.findViewById(R.id.tv_comment_article_title);
            tv_my_comment_content = (TextView) itemView.findViewById(R.id.tv_my_comment_content);
            tv_start_count = (TextView) itemView.findViewById(R.id.tv_start_count);

            rlv_my_comment_reply = (RelativeLayout) itemView.findViewById(R.id.rlv_my_comment_reply);
            tv_my_comment_reply = (TextView) itemView.findViewById(R.id.tv_my_comment_reply);
        }

        @Override
        public void refreshData(final Comment bean) {
            itemView.setOnClickListener(new View.OnClickListener() {//点击事件
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(bean);
                    }
                }
            });

            //Date
            try {
                if (bean.getCreate_date() != null) {
                    FriendlyDate date = new FriendlyDate(dateFormat.parse(toMillisFraction(bean.getCreate_date())).getTime());
                    tv_comment_time.setText(date.toFriendlyDate(context, false));
                }
            } catch (Exception err) {
                err.printStackTrace();
                tv_comment_time.setText("");
            }

            //Position info
            if (bean.getArticle() != null) {
                Article article = bean.getArticle();
                tv_comment_article_title.setText(article.getHeadline());
                tv_comment_channel.setText("");
                setDisplayChannel(tv_comment_channel, article.getChannels(), "secondary");
                if (TextUtils.isEmpty(tv_comment_channel.getText()))
                    setDisplayChannel(tv_comment_channel, article.getChannels(), "primary");

                if (!TextUtils.isEmpty(tv_comment_channel.getText())) {
                    tv_comment_channel.setVisibility(View.VISIBLE);
                } else {
                    tv_comment_channel.setVisibility(View.INVISIBLE);
                }
            }

            tv_my_comment_content.setLineSpacing(mSpacingAdd, 1);
            // With a parent comment, the parent's text goes in the main view and this comment goes
            // in the reply box under the default reply name. Without one, the reply box is hidden
            // and this comment is shown in the main view in the same reply format.
            if (bean.getParent_comment() != null) {
                String user_comment = bean.getParent_comment().getContent();
                tv_my_comment_content.setText(context.getString(R.string.format_comments_history_content, user_comment),
                        TextView.BufferType.EDITABLE);

                rlv_my_comment_reply.setVisibility(View.VISIBLE);
                tv_my_comment_reply.setText(context.getString(R.string.format_comments_reply_content,
                        context.getString(R.string.format_comments_reply_default), bean.getContent()));
            } else {
                rlv_my_comment_reply.setVisibility(View.GONE);
                tv_my_comment_content.setText(context.getString(R.string.format_comments_reply_content,
                        context.getString(R.string.format_comments_reply_default), bean.getContent()));
            }
        }
    }

    /**
     * Row for a salon comment. The title and first tag come from the Salon, and the comment HTML
     * is rendered through Html.fromHtml.
     */
    public class CommentSalonViewHolder extends UserCommentAdapter.DataHolder {
        private View itemView;

        private TextView tv_comment_channel; //选项
        private TextView tv_comment_time; //日期时间
        private TextView tv_comment_article_title; //标题
        //我的评论
        private RelativeLayout rlv_my_comment_reply;
        private TextView tv_my_comment_content; //逐条回复-评论内容
        private TextView tv_my_comment_reply; //逐条回复-回复内容
        private TextView tv_start_count;

        public CommentSalonViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            tv_comment_channel = (TextView) itemView.findViewById(R.id.tv_comment_channel);
            tv_comment_time = (TextView) itemView.findViewById(R.id.tv_comment_time);
            tv_comment_article_title = (TextView) itemView.findViewById(R.id.tv_comment_article_title);
            tv_my_comment_content = (TextView) itemView.findViewById(R.id.tv_my_comment_content);
            tv_start_count = (TextView) itemView.findViewById(R.id.tv_start_count);

            rlv_my_comment_reply = (RelativeLayout) itemView.findViewById(R.id.rlv_my_comment_reply);
            tv_my_comment_reply = (TextView) itemView.findViewById(R.id.tv_my_comment_reply);
        }

        @Override
        public void refreshData(final Comment bean) {
            // Unlike the other rows, a salon row's click goes to onSalonItemClick.
            itemView.setOnClickListener(new View.OnClickListener() {//点击事件
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onSalonItemClick(bean);
                    }
                }
            });

            //Date
            try {
                if (bean.getCreate_date() != null) {
                    FriendlyDate date = new FriendlyDate(dateFormat.parse(toMillisFraction(bean.getCreate_date())).getTime());
                    tv_comment_time.setText(date.toFriendlyDate(context, false));
                }
            } catch (Exception err) {
                err.printStackTrace();
                tv_comment_time.setText("");
            }

            //Position info
            if (bean.getSalon() != null) {
                Salon salon = bean.getSalon();
                tv_comment_article_title.setText(salon.getTitle());
                // Only the first tag is used as the label. With no tags, the label is cleared.
                if (salon.getTags() != null && salon.getTags().size() > 0) {
                    tv_comment_channel.setText(salon.getTags().get(0));
                } else {
                    tv_comment_channel.setText("");
                }

                // Same visibility rule as the article rows: an empty label stays invisible but
                // keeps its space.
                if (!TextUtils.isEmpty(tv_comment_channel.getText())) {
                    tv_comment_channel.setVisibility(View.VISIBLE);
                } else {
                    tv_comment_channel.setVisibility(View.INVISIBLE);
                }
            }

            tv_my_comment_content.setLineSpacing(mSpacingAdd, 1);
            if (bean.getParent_comment() != null) {
                CommentResponse replied_content = bean.getParent_comment();
                String original_content = replied_content.getContent();
                // Renaming anchor tags to blacka stops Html.fromHtml from treating them as links.
                // Unknown tags are passed to the TagHandler, so HtmlTagHandler receives these
                // elements instead.
                original_content = original_content.replace("<a", "<blacka").replace("/a>", "/blacka>");
                // A new handler is created for each fromHtml call, so no handler state is shared
                // between the two texts.
                HtmlTagHandler tagHandler = new HtmlTagHandler();

                try {
                    // Any null in the user, profile or nickname chain throws here. The catch then
                    // shows the parent's HTML on its own, without the nickname prefix.
                    String nickname = replied_content.getUser().getProfile().getNickname();
                    tv_my_comment_content.setText(context.getString(R.string.format_comments_reply_content,
                            nickname, Html.fromHtml(original_content, null, tagHandler)),
                            TextView.BufferType.EDITABLE);
                }
                catch (Exception err) {
                    tv_my_comment_content.setText(
                            Html.fromHtml(original_content, null, tagHandler),
                            TextView.BufferType.EDITABLE);
                }

                rlv_my_comment_reply.setVisibility(View.VISIBLE);
                String user_comment = bean.getContent();
                // The same anchor renaming is applied to the reply, so both texts are parsed the
                // same way.
                user_comment = user_comment.replace("<a", "<blacka").replace("/a>", "/blacka>");
                HtmlTagHandler replyTagHandler = new HtmlTagHandler();
                // The rendered reply is inserted into the history format string and shown in the
                // reply box.
                tv_my_comment_reply.setText(context.getString(R.string.format_comments_history_content,
                        Html.fromHtml(user_comment, null, replyTagHandler)));
            } else {
                // With no parent, the reply box is removed from the layout, and this comment's
                // HTML is shown in the main content view.
                rlv_my_comment_reply.setVisibility(View.GONE);
                String user_comment = bean.getContent();
                user_comment = user_comment.replace("<a", "<blacka").replace("/a>", "/blacka>");
                HtmlTagHandler tagHandler = new HtmlTagHandler();
                tv_my_comment_content.setText(context.getString(R.string.format_comments_history_content,
                        Html.fromHtml(user_comment, null, tagHandler)));
            }
        }
    }
}
