/*
 * Renders a notification's discussion thread in a RecyclerView: the first item is a header with
 * the notification text, an optional "load previous" row and the top-level comment, and the items
 * after it are indented replies. Each item's salonType picks its layout in onCreateViewHolder, and
 * onBindViewHolder hands the SalonDiscussion to the holder's refreshData, which fills every view.
 * The holders read adapter-wide state at bind time: description, showLoadPreviousLayout,
 * high_level_1_comment, highlight_children and the listener. A setter change therefore shows only
 * on rows bound after it. Taps go to OnSalonDiscussionItemClickListener, and vote taps first pass
 * a login check that can open the login page.
 */
package com.nortatra.news.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.arch.context.DFContextPotion;
import com.bumptech.glide.Glide;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.android.commonsdk.glide.transform.GlideCircleTransform;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.android.commonsdk.util.date.FriendlyDate;
import com.nortatra.news.R;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.app.FontCache;
import com.nortatra.news.entity.SalonDiscussion;
import com.nortatra.news.entity.UserBadges;
import com.nortatra.news.ui.signIn.BaseLoginAndRegisterActivity;
import com.nortatra.news.ui.widget.ExpandableTextView;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.HtmlTagHandler;
import com.nortatra.news.util.copytext.OnSelectListener;
import com.nortatra.news.util.copytext.SelectableTextHelper;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class NotificationDetailDiscussionAdapter extends RecyclerView.Adapter{

    /**
     * Both colours are resolved once, from the application context, when the adapter is built.
     * highlightColor marks the emphasised header or reply rows and normalColor is the background
     * for every other row.
     */
    private int highlightColor = UIExt.colorById(DFContextPotion.currentApplication, R.color.common_white_full);
    private int normalColor = UIExt.colorById(DFContextPotion.currentApplication, R.color.bg_content);

    /**
     * These values are compared with SalonDiscussion.getSalonType() through getItemViewType, so
     * the data itself decides which rows are headers.
     */
    public static final int HEADER = 0;
    public static final int NORMAL = 1;

    /**
     * Used to inflate layouts, to start the login activity, as the Glide request scope and to
     * format relative times.
     */
    private Context context;
    /**
     * The caller's list is kept by reference. Any later change to it must be followed by a notify
     * call before getItemCount and binding reflect it.
     */
    private List<SalonDiscussion> salonDiscussions;
    private LayoutInflater mLayoutInflater;
    /**
     * One format is shared by every adapter instance. Parsing stops at the seconds, leaving the
     * fraction and the trailing 'Z' unread, so the zone comes only from the constructor's
     * setTimeZone call.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss",
            Locale.getDefault());

    private OnSalonDiscussionItemClickListener onSalonDiscussionItemClickListener;

    /**
     * Header text, shown by HeaderViewHolder.refreshData each time the header is bound.
     */
    private String description;
    /**
     * When true, the header shows the "previous notifications" row and its tap calls
     * onLoadPreviousNotifications.
     */
    private boolean showLoadPreviousLayout;
    /**
     * Chooses highlightColor or normalColor for the header's background.
     */
    private boolean high_level_1_comment;
    /**
     * UUIDs of reply rows to highlight. Null is treated the same as an empty list, so no reply row
     * is highlighted.
     */
    private ArrayList<String> highlight_children;
    /**
     * Left inset in pixels that every reply row gets, so replies sit indented under the header.
     */
    private int padding_15;

    /**
     * Builds the inflater from the given context and computes the reply indent once. The static
     * date format is reconfigured here, so the setting applies to every adapter instance.
     */
    public NotificationDetailDiscussionAdapter(Context context,
                                               List<SalonDiscussion> salonDiscussions) {
        this.context = context;
        this.salonDiscussions = salonDiscussions;
        // Because the pattern has no zone field, this call is what makes create dates read as UTC
        // before they are turned into relative times.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        mLayoutInflater = LayoutInflater.from(this.context);
        padding_15 = UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_15);
    }

    @Override
    public int getItemCount() {
        return salonDiscussions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The stored salonType is returned as is. Items must carry HEADER (0) or NORMAL (1) for
        // onCreateViewHolder to build a holder for them.
        return salonDiscussions.get(position).getSalonType();
    }
    /**
     * Reports the flag last given to setShowLoadPreviousLayout.
     */
    public boolean isShowLoadPreviousLayout() {
        return showLoadPreviousLayout;
    }

    /**
     * Gate for actions that need an account. It returns true when the user is signed in. Otherwise
     * it shows a toast, starts the login page and returns false, and it does this again on every
     * tap made while signed out.
     */
    private boolean checkUserLoginState() {
        if (AppContext.getInstance().isLogined()) {
            return true;
        } else {
            ToastHelper.toastMessage(R.string.toast_user_not_login);
            context.startActivity(BaseLoginAndRegisterActivity.generateLoginPage(context));
            return false;
        }
    }


    /**
     * The cast works because onCreateViewHolder builds only DataHolder subclasses. refreshData
     * then dispatches to the header or the reply version.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SalonDiscussion salonDiscussion = salonDiscussions.get(position);
        DataHolder dataHolder = (DataHolder) holder;
        dataHolder.refreshData(salonDiscussion);
    }

    /**
     * Only HEADER and NORMAL produce a holder, and for any other viewType the method returns null.
     * Both layouts are inflated with attachToRoot false, because RecyclerView attaches item views
     * itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        DataHolder holder = null;
        if (viewType == HEADER) {
            View activityReview = mLayoutInflater.inflate(R.layout.layout_header_notification_detail, parent, false);
            holder = new HeaderViewHolder(activityReview);
        } else if (viewType == NORMAL) {
            View activityReview = mLayoutInflater.inflate(R.layout.rv_item_notification_detail_discussion, parent, false);
            holder = new SalonViewHolder(activityReview);
        }
        return holder;
    }

    /**
     * Reply row. With hideCommentLayout true, it hides the reply count, and its add-comment tap
     * requires login.
     */
    private class SalonViewHolder extends DataHolder {

        private LinearLayout llv_salon_discussion_rootview;
        private TextView tv_discussion_user_name;
        private ImageView iv_host_identification;
        private ImageView iv_upvote_discussion;
        private ImageView iv_downvote_discussion;
        private ImageView iv_discussion_user_avater;
        private ImageView iv_user_badge;
        private TextView tv_discussion_time;
        private TextView tv_add_discussion;
        private TextView tv_upvote_discussion;
        private LinearLayout llv_discussion_user;
        private ExpandableTextView expand_text_view;

        private LinearLayout llv_upvote_discussion;
        private LinearLayout llv_downvote_discussion;
        private LinearLayout llv_add_discussion;
        /**
         * Fixed for this row type, unlike the header's copy. It controls both the visibility of
         * the count and whether the add-comment tap checks login.
         */
        private boolean hideCommentLayout = true;

        public SalonViewHolder(View itemView) {
            super(itemView);
            llv_salon_discussion_rootview = (LinearLayout) itemView.findViewById(R.id.llv_salon_discussion_rootview);
            tv_discussion_user_name = (TextView) itemView.findViewById(R.id.tv_discussion_user_name);
            iv_host_identification = (ImageView) itemView.findViewById(R.id.iv_host_identification);
            iv_upvote_discussion = (ImageView) itemView.findViewById(R.id.iv_upvote_discussion);
            iv_downvote_discussion = (ImageView) itemView.findViewById(R.id.iv_downvote_discussion);
            iv_discussion_user_avater = (ImageView) itemView.findViewById(R.id.iv_discussion_user_avater);
            iv_user_badge = (ImageView) itemView.findViewById(R.id.iv_user_badge);
            tv_discussion_time = (TextView) itemView.findViewById(R.id.tv_discussion_time);
            tv_add_discussion = (TextView) itemView.findViewById(R.id.tv_add_discussion);
            tv_upvote_discussion = (TextView) itemView.findViewById(R.id.tv_upvote_discussion);
            llv_discussion_user = (LinearLayout) itemView.findViewById(R.id.llv_discussion_user);
            llv_upvote_discussion = (LinearLayout) itemView.findViewById(R.id.llv_upvote_discussion);
            llv_downvote_discussion = (LinearLayout) itemView.findViewById(R.id.llv_downvote_discussion);
            llv_add_discussion = (LinearLayout) itemView.findViewById(R.id.llv_add_discussion);
            expand_text_view = (ExpandableTextView) itemView.findViewById(R.id.expand_text_view);
            // Padding is set once per holder rather than per bind, since every reply row gets the
            // same indent.
            llv_salon_discussion_rootview.setPadding(padding_15, 0, 0, 0);
        }

        @Override
        public void refreshData(final SalonDiscussion salonDiscussion) {
            // A reply is highlighted only when its UUID appears in highlight_children. Example:
            // with the list ["u1"], the row for uuid "u1" gets highlightColor and a row for "u2"
            // gets normalColor.
            if (highlight_children != null && highlight_children.contains(salonDiscussion.getUuid())) {
                llv_salon_discussion_rootview.setBackgroundColor(highlightColor);
            } else {
                llv_salon_discussion_rootview.setBackgroundColor(normalColor);
            }

            // The author is resolved in priority order: host first, then guest, then ordinary
            // user. The host shows the host icon and no avatar. A guest shows a circle-cropped
            // avatar with a default image on load error. A user shows neither image and uses the
            // profile nickname.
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
                    Glide.with(context)
                            .load(salonDiscussion.getGuest().getAvatar())
                            .transform(new GlideCircleTransform())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .error(R.drawable.ic_salon_guest_default)
                            .into(iv_discussion_user_avater);
                    tv_discussion_user_name.setText(salonDiscussion.getGuest().getName());
                } else {
                    tv_discussion_user_name.setText("");
                    // With no guest object, the avatar is set to the default drawable explicitly,
                    // so a recycled view does not keep another guest's picture.
                    iv_discussion_user_avater.setImageResource(R.drawable.ic_salon_guest_default);
                }
            } else {
                iv_discussion_user_avater.setVisibility(View.GONE);
                iv_host_identification.setVisibility(View.GONE);
                // getUser() is dereferenced without a check here and again for badges, so every
                // item needs a user object.
                if (salonDiscussion.getUser().getProfile() != null) {
                    tv_discussion_user_name.setText(salonDiscussion.getUser().getProfile().getNickname());
                } else {
                    tv_discussion_user_name.setText("");
                }
            }
            // The custom typeface is applied only when the cache returns one. Otherwise the
            // content keeps its layout font.
            Typeface typefaceFontFZYaSong = FontCache.getTypefaceFontFZYaSong();
            if (typefaceFontFZYaSong != null) {
                expand_text_view.getContentTv().setTypeface(typefaceFontFZYaSong);
            }

            // Renaming the anchor tags makes Html.fromHtml see an unknown tag, so it passes them
            // to HtmlTagHandler instead of building its own link spans. For example, <a
            // href="x">hi</a> becomes <blacka href="x">hi</blacka>. getContent() must be non-null.
            Spanned s = Html.fromHtml(salonDiscussion.getContent().replace("<a", "<blacka").replace("/a>", "/blacka>"), null, new HtmlTagHandler());
            expand_text_view.setText(s);
            // A new selection helper is attached to the content text on every bind, so long-press
            // copy works on recycled rows.
            setTextSelectable(expand_text_view.getContentTv());
            // The listener is replaced on each bind so it captures the current item's UUID. Only
            // expanding is tracked; collapsing is not.
            expand_text_view.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                @Override
                public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                    if (isExpanded) {
                        GAHelper.trackUserAction("SALON_COMMENT_TAP_EXPAND", null, null, salonDiscussion.getUuid());
                    }
                }
            });

            List<UserBadges> badges = salonDiscussion.getUser().getBadges();
            // The star badge appears for guests and users who have at least one badge. It never
            // appears for the host, even when the host's user has badges.
            if (!salonDiscussion.isCreated_by_salon_host() && badges != null && badges.size() > 0) {
                iv_user_badge.setVisibility(View.VISIBLE);
                iv_user_badge.setImageResource(R.drawable.ic_salon_discussion_badge_star);
            } else {
                iv_user_badge.setVisibility(View.GONE);
            }
            tv_upvote_discussion.setText(String.valueOf(salonDiscussion.getNum_upvotes()));

            // Click listeners are re-set on every bind so they capture the item now shown in this
            // recycled row. A listener that is not set makes each tap a no-op after the login
            // check.
            llv_upvote_discussion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkUserLoginState() && onSalonDiscussionItemClickListener != null) {
                        onSalonDiscussionItemClickListener.onItemClickUpvote(salonDiscussion);
                    }
                }
            });
            llv_downvote_discussion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkUserLoginState() && onSalonDiscussionItemClickListener != null) {
                        onSalonDiscussionItemClickListener.onItemClickDownvote(salonDiscussion);
                    }
                }
            });
            // Each vote icon follows its own flag, so both can show as selected if the data says
            // so.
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
            if (hideCommentLayout) {
                tv_add_discussion.setVisibility(View.GONE);
            } else {
                tv_add_discussion.setVisibility(View.VISIBLE);
                tv_add_discussion.setText(String.valueOf(salonDiscussion.getNum_discussions()));
            }
            // For reply rows this takes the login-checked branch. The listener is notified only
            // when the user is signed in.
            llv_add_discussion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (hideCommentLayout) {
                        if (checkUserLoginState() && onSalonDiscussionItemClickListener != null) {
                            onSalonDiscussionItemClickListener.onItemClickAddComment(salonDiscussion);
                        }
                    } else {
                        if (onSalonDiscussionItemClickListener != null) {
                            onSalonDiscussionItemClickListener.onItemClickAddComment(salonDiscussion);
                        }
                    }
                }
            });
            // Returning true consumes the long press even when no listener is set, so no further
            // long-click handling runs for this view.
            llv_discussion_user.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (onSalonDiscussionItemClickListener != null) {
                        onSalonDiscussionItemClickListener.onUserNameLongClick(salonDiscussion);
                    }
                    return true;
                }
            });
            // Only the leading date and time fields are parsed against the shared UTC format. The
            // resulting milliseconds are turned into relative text by FriendlyDate. If parsing or
            // formatting throws, the time label is cleared.
            try {
                if (salonDiscussion.getCreate_date() != null) {
                    FriendlyDate friendlyDate = new FriendlyDate(dateFormat.parse(salonDiscussion.getCreate_date()).getTime());
                    String date = friendlyDate.toFriendlyDate(context, false);
                    tv_discussion_time.setText(date);
                }
            } catch (Exception e) {
                e.printStackTrace();
                tv_discussion_time.setText("");
            }
        }
    }

    /**
     * Header row: the notification text, the resource-article link, the optional "previous
     * notifications" row and the top-level comment. With hideCommentLayout false, the reply count
     * is visible and the add-comment tap skips the login check.
     */
    private class HeaderViewHolder extends DataHolder {
        private TextView tv_notification_description;
        private TextView tv_to_resource_article;
        private TextView tv_discussion_user_name;
        private ImageView iv_host_identification;
        private ImageView iv_upvote_discussion;
        private ImageView iv_downvote_discussion;
        private ImageView iv_discussion_user_avater;
        private ImageView iv_user_badge;
        private TextView tv_discussion_time;
        private TextView tv_add_discussion;
        private TextView tv_upvote_discussion;
        private LinearLayout llv_discussion_user;
        private ExpandableTextView expand_text_view;

        private LinearLayout llv_previous_notifications;
        private TextView tv_previous_notifications;

        private LinearLayout llv_upvote_discussion;
        private LinearLayout llv_downvote_discussion;
        private LinearLayout llv_add_discussion;
        /**
         * Kept as a plain View because only its background colour is changed.
         */
        private View llv_salon_discussion_rootview;
        /**
         * False for the header, the opposite of the reply row's value. This selects the visible
         * count and the unchecked add-comment branch below.
         */
        private boolean hideCommentLayout = false;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            llv_salon_discussion_rootview = itemView.findViewById(R.id.llv_salon_discussion_rootview);
            tv_notification_description = (TextView) itemView.findViewById(R.id.tv_notification_description);
            tv_to_resource_article = (TextView) itemView.findViewById(R.id.tv_to_resource_article);
            tv_discussion_user_name = (TextView) itemView.findViewById(R.id.tv_discussion_user_name);
            iv_host_identification = (ImageView) itemView.findViewById(R.id.iv_host_identification);
            iv_upvote_discussion = (ImageView) itemView.findViewById(R.id.iv_upvote_discussion);
            iv_downvote_discussion = (ImageView) itemView.findViewById(R.id.iv_downvote_discussion);
            iv_discussion_user_avater = (ImageView) itemView.findViewById(R.id.iv_discussion_user_avater);
            iv_user_badge = (ImageView) itemView.findViewById(R.id.iv_user_badge);
            tv_discussion_time = (TextView) itemView.findViewById(R.id.tv_discussion_time);
            tv_add_discussion = (TextView) itemView.findViewById(R.id.tv_add_discussion);
            tv_upvote_discussion = (TextView) itemView.findViewById(R.id.tv_upvote_discussion);
            tv_previous_notifications = (TextView) itemView.findViewById(R.id.tv_previous_notifications);
            llv_previous_notifications = (LinearLayout) itemView.findViewById(R.id.llv_previous_notifications);
            llv_discussion_user = (LinearLayout) itemView.findViewById(R.id.llv_discussion_user);
            llv_upvote_discussion = (LinearLayout) itemView.findViewById(R.id.llv_upvote_discussion);
            llv_downvote_discussion = (LinearLayout) itemView.findViewById(R.id.llv_downvote_discussion);
            llv_add_discussion = (LinearLayout) itemView.findViewById(R.id.llv_add_discussion);
            // The comment menu is hidden once at creation, because the header never offers it.
            ImageView iv_comment_menu = (ImageView) itemView.findViewById(R.id.iv_comment_menu);
            iv_comment_menu.setVisibility(View.GONE);
            expand_text_view = (ExpandableTextView) itemView.findViewById(R.id.expand_text_view);
        }

        @Override
        public void refreshData(final SalonDiscussion salonDiscussion) {
            // The header text comes from adapter state rather than from the bound item, so
            // setDescription must be called before the header binds to show up.
            tv_notification_description.setText(description);
            tv_to_resource_article.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onSalonDiscussionItemClickListener != null) {
                        onSalonDiscussionItemClickListener.onClickToResourceArticle();
                    }
                }
            });

            // The tap listener is attached only when the row is visible. A hidden row keeps
            // whatever listener it had, but it cannot receive taps.
            if (showLoadPreviousLayout) {
                llv_previous_notifications.setVisibility(View.VISIBLE);
                tv_previous_notifications.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onSalonDiscussionItemClickListener != null) {
                            onSalonDiscussionItemClickListener.onLoadPreviousNotifications();
                        }
                    }
                });
            } else {
                llv_previous_notifications.setVisibility(View.GONE);
            }


            // The header's highlight comes from the single adapter flag, not from
            // highlight_children.
            if (high_level_1_comment) {
                llv_salon_discussion_rootview.setBackgroundColor(highlightColor);
            } else {
                llv_salon_discussion_rootview.setBackgroundColor(normalColor);
            }

            // Author display uses the same host, guest and user rules as the reply row, including
            // the non-null user requirement in the last branch.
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
                    Glide.with(context)
                            .load(salonDiscussion.getGuest().getAvatar())
                            .transform(new GlideCircleTransform())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .error(R.drawable.ic_salon_guest_default)
                            .into(iv_discussion_user_avater);
                    tv_discussion_user_name.setText(salonDiscussion.getGuest().getName());
                } else {
                    tv_discussion_user_name.setText("");
                    iv_discussion_user_avater.setImageResource(R.drawable.ic_salon_guest_default);
                }
            } else {
                iv_discussion_user_avater.setVisibility(View.GONE);
                iv_host_identification.setVisibility(View.GONE);
                if (salonDiscussion.getUser().getProfile() != null) {
                    tv_discussion_user_name.setText(salonDiscussion.getUser().getProfile().getNickname());
                } else {
                    tv_discussion_user_name.setText("");
                }
            }
            Typeface typefaceFontFZYaSong = FontCache.getTypefaceFontFZYaSong();
            if (typefaceFontFZYaSong != null) {
                expand_text_view.getContentTv().setTypeface(typefaceFontFZYaSong);
            }

            // The same anchor renaming as in reply rows, so links in the top-level comment go
            // through HtmlTagHandler too.
            Spanned s = Html.fromHtml(salonDiscussion.getContent().replace("<a", "<blacka").replace("/a>", "/blacka>"), null, new HtmlTagHandler());
            expand_text_view.setText(s);
            setTextSelectable(expand_text_view.getContentTv());
            expand_text_view.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                @Override
                public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                    if (isExpanded) {
                        GAHelper.trackUserAction("SALON_COMMENT_TAP_EXPAND", null, null, salonDiscussion.getUuid());
                    }
                }
            });

            // The badge rule is the same as for replies: non-host authors with one or more badges
            // get the star.
            List<UserBadges> badges = salonDiscussion.getUser().getBadges();
            if (!salonDiscussion.isCreated_by_salon_host() && badges != null && badges.size() > 0) {
                iv_user_badge.setVisibility(View.VISIBLE);
                iv_user_badge.setImageResource(R.drawable.ic_salon_discussion_badge_star);
            } else {
                iv_user_badge.setVisibility(View.GONE);
            }
            tv_upvote_discussion.setText(String.valueOf(salonDiscussion.getNum_upvotes()));

            // Voting on the top-level comment needs a signed-in user, like voting on a reply.
            llv_upvote_discussion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkUserLoginState() && onSalonDiscussionItemClickListener != null) {
                        onSalonDiscussionItemClickListener.onItemClickUpvote(salonDiscussion);
                    }
                }
            });
            llv_downvote_discussion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkUserLoginState() && onSalonDiscussionItemClickListener != null) {
                        onSalonDiscussionItemClickListener.onItemClickDownvote(salonDiscussion);
                    }
                }
            });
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
            // With hideCommentLayout false, the header always shows the number of replies to the
            // top-level comment.
            if (hideCommentLayout) {
                tv_add_discussion.setVisibility(View.GONE);
            } else {
                tv_add_discussion.setVisibility(View.VISIBLE);
                tv_add_discussion.setText(String.valueOf(salonDiscussion.getNum_discussions()));
            }
            // The header takes the branch without a login check. The listener gets
            // onItemClickAddComment even when signed out and must handle that case itself.
            llv_add_discussion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (hideCommentLayout) {
                        if (checkUserLoginState() && onSalonDiscussionItemClickListener != null) {
                            onSalonDiscussionItemClickListener.onItemClickAddComment(salonDiscussion);
                        }
                    } else {
                        if (onSalonDiscussionItemClickListener != null) {
                            onSalonDiscussionItemClickListener.onItemClickAddComment(salonDiscussion);
                        }
                    }
                }
            });
            llv_discussion_user.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (onSalonDiscussionItemClickListener != null) {
                        onSalonDiscussionItemClickListener.onUserNameLongClick(salonDiscussion);
                    }
                    return true;
                }
            });
            // Dates are handled as in reply rows: the leading fields are parsed as UTC, and the
            // label is cleared on any exception.
            try {
                if (salonDiscussion.getCreate_date() != null) {
                    FriendlyDate friendlyDate = new FriendlyDate(dateFormat.parse(salonDiscussion.getCreate_date()).getTime());
                    String date = friendlyDate.toFriendlyDate(context, false);
                    tv_discussion_time.setText(date);
                }
            } catch (Exception e) {
                e.printStackTrace();
                tv_discussion_time.setText("");
            }
        }
    }

    /**
     * Common base, so onBindViewHolder can cast any holder this adapter creates. Its refreshData
     * does nothing, and each concrete row overrides it.
     */
    private class DataHolder extends RecyclerView.ViewHolder implements DigestHolder {
        public DataHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void refreshData(SalonDiscussion item) {

        }
    }


    /**
     * Read only when the header binds. Set it before the data is shown, or call a notify for the
     * header afterwards.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * May be null or replaced at any time. Each tap reads the current value and checks it for null
     * before calling it.
     */
    public void setOnSalonDiscussionItemClickListener(OnSalonDiscussionItemClickListener onSalonDiscussionItemClickListener) {
        this.onSalonDiscussionItemClickListener = onSalonDiscussionItemClickListener;
    }

    /**
     * The single operation every row holder provides: fill its views from one discussion item.
     */
    private interface DigestHolder {
        void refreshData(SalonDiscussion item);
    }
    /**
     * Reply and header rows both call the vote, add-comment and name long-press methods.
     * onLoadPreviousNotifications and onClickToResourceArticle come only from the header. Upvote
     * and downvote are called only for signed-in users.
     */
    public interface OnSalonDiscussionItemClickListener {
        void onItemClickUpvote(SalonDiscussion discussion);

        void onItemClickDownvote(SalonDiscussion discussion);

        void onItemClickAddComment(SalonDiscussion discussion);

        void onUserNameLongClick(SalonDiscussion discussion);

        void onLoadPreviousNotifications();

        void onClickToResourceArticle();
    }
    /**
     * Makes a text view's content selectable, with a custom selection colour and 20 dp cursor
     * handles. A completed selection logs a COPY_TEXT event and shows a confirmation toast. The
     * helper object is not kept by the adapter.
     */
    private void setTextSelectable(TextView view) {
        SelectableTextHelper textSelect = new SelectableTextHelper.Builder(view)
                .setSelectedColor(Color.parseColor("#c4fafa"))

                .setCursorHandleSizeInDp(20.0f)
                .setCursorHandleColor(Color.parseColor("#0d7aff"))
                .build();
        textSelect.setSelectListener(new OnSelectListener() {
            @Override
            public void onTextSelected(CharSequence content) {
                GAHelper.trackUserAction("COPY_TEXT", null, null, null);
                ToastHelper.toastMessage(R.string.copy_succeed);
            }
        });
    }

    /**
     * Applied the next time the header binds, and readable back through isShowLoadPreviousLayout.
     */
    public void setShowLoadPreviousLayout(boolean showLoadPreviousLayout) {
        this.showLoadPreviousLayout = showLoadPreviousLayout;
    }

    /**
     * Controls only the header background. Reply highlighting goes through setHighlight_children.
     */
    public void setHigh_level_1_comment(boolean high_level_1_comment) {
        this.high_level_1_comment = high_level_1_comment;
    }

    /**
     * The list is stored as given, and its contents are read at bind time. Later changes to it
     * show after the affected rows rebind. Passing null clears all reply highlighting.
     */
    public void setHighlight_children(ArrayList<String> highlight_children) {
        this.highlight_children = highlight_children;
    }
}
