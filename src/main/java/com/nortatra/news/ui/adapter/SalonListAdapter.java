/*
 * Renders a list of Salon entries in a RecyclerView, choosing one of two holder classes by each
 * salon's type. getItemViewType maps a salon to its type's int value, onCreateViewHolder inflates
 * the same row layout for either type and sizes its height from the screen width, and
 * onBindViewHolder passes the salon to the holder's refreshData. Both holders fill the tag,
 * headline, guest, hot-topic and background-image views the same way, and share setSalonOnairState
 * for the on-air label. Clicks on a row are forwarded to the listener set through
 * setOnSalonItemClickListener, which is read at the moment of the click.
 */
package com.nortatra.news.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.nortatra.news.R;
import com.nortatra.news.entity.Author;
import com.nortatra.news.entity.Salon;
import com.nortatra.news.entity.SalonType;
import com.nortatra.news.ui.widget.AutoFixTextView;

import io.galvafen.library.exception.AppException;
import com.nortatra.android.commonsdk.util.StringUtils;
import io.galvafen.library.mvp.util.UIUtils;
import com.nortatra.android.commonsdk.util.date.Date;

import java.text.ParseException;
import java.util.List;

public class SalonListAdapter extends RecyclerView.Adapter {

    /**
     * Display width captured once in the constructor; item heights are derived from it, so they do
     * not follow later width changes.
     */
    private int mScreenWidth;
    private LayoutInflater mLayoutInflater;
    /**
     * Backing list, kept as passed in; item count, view types and binding all read it by position,
     * so changes made to it need a matching notify call on the adapter.
     */
    private List<Salon> salons;
    private Context context;
    private String tagName;


    /**
     * Also reads the display width and builds the inflater from the given context, which the
     * holders later reuse for Glide requests and for string and drawable lookups.
     */
    public SalonListAdapter(Context context, List<Salon> salons, String tagName) {
        this.context = context;
        this.salons = salons;
        this.tagName = tagName;
        mScreenWidth = UIUtils.getDisplayWidth();
        mLayoutInflater = LayoutInflater.from(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // viewType comes from getItemViewType, so it is a SalonType int value; only the scoop and
        // normal values get a holder here, and both use the same row layout, differing only in
        // height ratio.
        if (viewType == SalonType.SALON_SCOOP.getIntValue()) {
            View convertView = mLayoutInflater.inflate(R.layout.rv_item_salon_list, parent, false);
            // Scoop rows are two thirds of the screen width tall, e.g. a 1080 px wide screen gives
            // 1080*2/3 = 720 px.
            setLayoutParams(convertView, 2, 3);
            holder = new SalonScoopHolder(convertView);
        } else if (viewType == SalonType.SALON_NORMAL.getIntValue()) {
            View convertView = mLayoutInflater.inflate(R.layout.rv_item_salon_list, parent, false);
            // Normal rows are flatter: 1080*2/5 = 432 px on a 1080 px wide screen.
            setLayoutParams(convertView, 2, 5);
            holder = new SalonNormalHolder(convertView);

        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        Salon salon = salons.get(position);
        return salon.getSalonType().getIntValue();
    }

    /**
     * The cast holds for both holders created in onCreateViewHolder, since each extends
     * DataHolder; binding is delegated entirely to refreshData.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DataHolder) holder).refreshData(salons.get(position));
    }

    /**
     * Sets the item height to screen width * sizeA / sizeB.
     */
    private void setLayoutParams(View view, int sizeA, int sizeB) {
        // Multiplying before dividing makes integer division truncate only once: 1080*2/5 = 432,
        // whereas computing 2/5 first would give 0 and a zero-height row.
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mScreenWidth * sizeA / sizeB));
    }

    @Override
    public int getItemCount() {
        return salons.size();
    }

    /**
     * Single-method contract that lets onBindViewHolder push a Salon into any holder.
     */
    private interface DigestHolder {
        void refreshData(Salon salon);
    }

    /**
     * Base holder whose refreshData does nothing; subclasses call super first and then fill their
     * own views.
     */
    private class DataHolder extends RecyclerView.ViewHolder implements DigestHolder {

        public DataHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void refreshData(Salon salon) {
        }

    }

    /**
     * Holder for scoop-type rows; it looks up every child view once in the constructor, so each
     * bind only sets values on cached references.
     */
    private class SalonScoopHolder extends DataHolder {
        private TextView tv_channel_name,
                tv_title_hot_topic,
                tv_salon_guest_on_air,
                tv_salon_guest_name;
        private ImageView iv_salon_news_channel_shadow,
                iv_salon_news_channel_line,
                iv_salon_news_bg;
        private AutoFixTextView tv_salon_news_headline;
        private View llv_salon_guest,
                rl_salon_news_feed_title,
                ll_salon_nav_channel_title,
                rly_title_hot_topic,
                rl_salon_news_title_shadow,
                v_salon_important_news_banner_shadow;
        private View rootview;

        public SalonScoopHolder(View itemView) {
            super(itemView);
            rootview = itemView;
            tv_channel_name = (TextView) itemView.findViewById(R.id.tv_channel_name);
            tv_title_hot_topic = (TextView) itemView.findViewById(R.id.tv_title_hot_topic);
            tv_salon_guest_on_air = (TextView) itemView.findViewById(R.id.tv_salon_guest_on_air);
            tv_salon_guest_name = (TextView) itemView.findViewById(R.id.tv_salon_guest_name);
            tv_salon_news_headline = (AutoFixTextView) itemView.findViewById(R.id.tv_salon_news_headline);
            iv_salon_news_channel_shadow = (ImageView) itemView.findViewById(R.id.iv_salon_news_channel_shadow);
            iv_salon_news_channel_line = (ImageView) itemView.findViewById(R.id.iv_salon_news_channel_line);
            iv_salon_news_bg = (ImageView) itemView.findViewById(R.id.iv_salon_news_bg);
            llv_salon_guest = itemView.findViewById(R.id.llv_salon_guest);
            rl_salon_news_feed_title = itemView.findViewById(R.id.rl_salon_news_feed_title);
            ll_salon_nav_channel_title = itemView.findViewById(R.id.ll_salon_nav_channel_title);
            rly_title_hot_topic = itemView.findViewById(R.id.rly_title_hot_topic);
            rl_salon_news_title_shadow = itemView.findViewById(R.id.rl_salon_news_title_shadow);
            v_salon_important_news_banner_shadow = itemView.findViewById(R.id.v_salon_important_news_banner_shadow);
        }


        @Override
        public void refreshData(final Salon salon) {
            super.refreshData(salon);

            // The first tag becomes the channel name; with no tags the title area is made
            // INVISIBLE, which keeps its space in the layout, unlike GONE.
            if (salon.getTags().size() > 0) {
                rl_salon_news_feed_title.setVisibility(View.VISIBLE);
                String channelName = salon.getTags().get(0);
                tv_channel_name.setText(channelName);
            } else {
                rl_salon_news_feed_title.setVisibility(View.INVISIBLE);
            }

            tv_salon_news_headline.setText(salon.getTitle());
            //set guester
            if (salon.getGuests() != null && salon.getGuests().size() > 0) {
                llv_salon_guest.setVisibility(View.VISIBLE);
                setSalonOnairState(tv_salon_guest_on_air, salon.getOn_air(), salon.getOn_air_date());
                StringBuilder ssb = new StringBuilder();
                List<Author> guests = salon.getGuests();
                for (Author author : guests) {
                    String name = author.getName();
                    // Names longer than seven characters are cut to their first four and last
                    // three characters around an ellipsis, e.g. "abcdefghij" (10 characters)
                    // becomes "abcd...hij"; names of seven or fewer are kept whole. Each name is
                    // followed by a space, including the last one.
                    if (name.length() > 7) {
                        String firstName = name.substring(0, 4);
                        String middleName = name.substring(4, 6);
                        String lastName = name.substring(name.length() - 3, name.length());
                        name = firstName + "..." + lastName;
                    }
                    ssb.append(name).append(" ");
                }
                tv_salon_guest_name.setText(ssb);
            } else {
                llv_salon_guest.setVisibility(View.GONE);
            }

            //set hot news state
            if (salon.isHot()) {
                rly_title_hot_topic.setVisibility(View.VISIBLE);
            } else {
                rly_title_hot_topic.setVisibility(View.GONE);
            }

            // With no image URL, any pending load on this recycled view is cleared first, so it
            // cannot later replace the error drawable set at the end of this branch; the shadow
            // overlays are hidden just as in onLoadStarted.
            if (StringUtils.isEmpty(salon.getImage().getUrl())) {
                Glide.with(context).clear(iv_salon_news_bg);
                iv_salon_news_channel_shadow.setVisibility(View.GONE);
                rl_salon_news_title_shadow.setBackgroundColor(Color.TRANSPARENT);
                v_salon_important_news_banner_shadow.setVisibility(View.GONE);
                iv_salon_news_bg.setImageResource(R.drawable.shape_news_bg_error);
            } else {
                // DATA caches only the downloaded original on disk. The 600 ms cross-fade
                // replaces the placeholder.
                Glide.with(context)
                        .load(salon.getImage().getUrl())
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .error(R.drawable.shape_news_bg_error)
                        .placeholder(R.drawable.shape_news_bg_placeholder)
                        .transition(DrawableTransitionOptions.withCrossFade(600))
                        .into(new DrawableImageViewTarget(iv_salon_news_bg) {
                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                // While the placeholder shows, the shadow overlays are hidden, so
                                // they appear only over a loaded image.
                                super.onLoadStarted(placeholder);
                                iv_salon_news_channel_shadow.setVisibility(View.GONE);
                                rl_salon_news_title_shadow.setBackgroundColor(Color.TRANSPARENT);
                                v_salon_important_news_banner_shadow.setVisibility(View.GONE);
                            }

                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> animation) {
                                // The overlays return only on success; onLoadFailed is not
                                // overridden, so after a failure they stay hidden from
                                // onLoadStarted while the error drawable shows.
                                super.onResourceReady(resource, animation);
                                iv_salon_news_channel_shadow.setVisibility(View.VISIBLE);
                                rl_salon_news_title_shadow.setBackgroundResource(R.drawable.ic_main_news_feed_title_shadow);
                                v_salon_important_news_banner_shadow.setVisibility(View.VISIBLE);
                            }
                        });
            }

            // A new listener is installed on every bind because it captures this bind's salon, so
            // a recycled row reports the salon it currently shows.
            rootview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read when the click happens, so a listener set after binding
                    // still receives it; with none set, the click is ignored.
                    if (onSalonItemClickListener != null)
                        onSalonItemClickListener.onItemClick(salon);
                }
            });

        }
    }

    /**
     * Binds exactly like SalonScoopHolder; the two differ only in the item height chosen when the
     * view is created.
     */
    private class SalonNormalHolder extends DataHolder {
        private TextView tv_channel_name,
                tv_title_hot_topic,
                tv_salon_guest_on_air,
                tv_salon_guest_name;
        private ImageView iv_salon_news_channel_shadow,
                iv_salon_news_channel_line,
                iv_salon_news_bg;
        private AutoFixTextView tv_salon_news_headline;
        private View llv_salon_guest,
                rl_salon_news_feed_title,
                ll_salon_nav_channel_title,
                rly_title_hot_topic,
                rl_salon_news_title_shadow,
                v_salon_important_news_banner_shadow;
        private View rootview;

        public SalonNormalHolder(View itemView) {
            super(itemView);
            rootview = itemView;
            tv_channel_name = (TextView) itemView.findViewById(R.id.tv_channel_name);
            tv_title_hot_topic = (TextView) itemView.findViewById(R.id.tv_title_hot_topic);
            tv_salon_guest_on_air = (TextView) itemView.findViewById(R.id.tv_salon_guest_on_air);
            tv_salon_guest_name = (TextView) itemView.findViewById(R.id.tv_salon_guest_name);
            tv_salon_news_headline = (AutoFixTextView) itemView.findViewById(R.id.tv_salon_news_headline);
            iv_salon_news_channel_shadow = (ImageView) itemView.findViewById(R.id.iv_salon_news_channel_shadow);
            iv_salon_news_channel_line = (ImageView) itemView.findViewById(R.id.iv_salon_news_channel_line);
            iv_salon_news_bg = (ImageView) itemView.findViewById(R.id.iv_salon_news_bg);
            llv_salon_guest = itemView.findViewById(R.id.llv_salon_guest);
            rl_salon_news_feed_title = itemView.findViewById(R.id.rl_salon_news_feed_title);
            ll_salon_nav_channel_title = itemView.findViewById(R.id.ll_salon_nav_channel_title);
            rly_title_hot_topic = itemView.findViewById(R.id.rly_title_hot_topic);
            rl_salon_news_title_shadow = itemView.findViewById(R.id.rl_salon_news_title_shadow);
            v_salon_important_news_banner_shadow = itemView.findViewById(R.id.v_salon_important_news_banner_shadow);
        }


        @Override
        public void refreshData(final Salon salon) {
            super.refreshData(salon);

            // Tag and headline handling match the scoop holder: the first tag names the channel,
            // and with no tags the title area stays reserved but invisible.
            if (salon.getTags().size() > 0) {
                rl_salon_news_feed_title.setVisibility(View.VISIBLE);
                String channelName = salon.getTags().get(0);
                tv_channel_name.setText(channelName);
            } else {
                rl_salon_news_feed_title.setVisibility(View.INVISIBLE);
            }

            tv_salon_news_headline.setText(salon.getTitle());
            //set guester
            if (salon.getGuests() != null && salon.getGuests().size() > 0) {
                llv_salon_guest.setVisibility(View.VISIBLE);
                setSalonOnairState(tv_salon_guest_on_air, salon.getOn_air(), salon.getOn_air_date());
                StringBuilder ssb = new StringBuilder();
                List<Author> guests = salon.getGuests();
                for (Author author : guests) {
                    String name = author.getName();
                    // Same shortening rule as the scoop holder: a name over seven characters keeps
                    // four leading and three trailing characters joined by "...".
                    if (name.length() > 7) {
                        String firstName = name.substring(0, 4);
                        String middleName = name.substring(4, 6);
                        String lastName = name.substring(name.length() - 3, name.length());
                        name = firstName + "..." + lastName;
                    }
                    ssb.append(name).append(" ");
                }
                tv_salon_guest_name.setText(ssb);
            } else {
                llv_salon_guest.setVisibility(View.GONE);
            }

            //set hot news state
            if (salon.isHot()) {
                rly_title_hot_topic.setVisibility(View.VISIBLE);
            } else {
                rly_title_hot_topic.setVisibility(View.GONE);
            }

            // The empty-URL path clears any earlier request before showing the error drawable and
            // hiding the overlays, in the same order as the scoop holder.
            if (StringUtils.isEmpty(salon.getImage().getUrl())) {
                Glide.with(context).clear(iv_salon_news_bg);
                iv_salon_news_channel_shadow.setVisibility(View.GONE);
                rl_salon_news_title_shadow.setBackgroundColor(Color.TRANSPARENT);
                v_salon_important_news_banner_shadow.setVisibility(View.GONE);
                iv_salon_news_bg.setImageResource(R.drawable.shape_news_bg_error);
            } else {
                // Cache strategy, placeholder, error drawable and 600 ms cross-fade match the
                // scoop holder, and the anonymous target toggles the same three shadow overlays
                // around the load.
                Glide.with(context)
                        .load(salon.getImage().getUrl())
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .error(R.drawable.shape_news_bg_error)
                        .placeholder(R.drawable.shape_news_bg_placeholder)
                        .transition(DrawableTransitionOptions.withCrossFade(600))
                        .into(new DrawableImageViewTarget(iv_salon_news_bg) {
                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                                iv_salon_news_channel_shadow.setVisibility(View.GONE);
                                rl_salon_news_title_shadow.setBackgroundColor(Color.TRANSPARENT);
                                v_salon_important_news_banner_shadow.setVisibility(View.GONE);
                            }

                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> animation) {
                                super.onResourceReady(resource, animation);
                                iv_salon_news_channel_shadow.setVisibility(View.VISIBLE);
                                rl_salon_news_title_shadow.setBackgroundResource(R.drawable.ic_main_news_feed_title_shadow);
                                v_salon_important_news_banner_shadow.setVisibility(View.VISIBLE);
                            }
                        });
            }

            // Re-registered on each bind so the click reports this bind's salon rather than one
            // from an earlier position.
            rootview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSalonItemClickListener != null)
                        onSalonItemClickListener.onItemClick(salon);
                }
            });

        }
    }

    /**
     * Sets the on-air label's text, colour, background and visibility from the on-air string; only
     * "unstart", "onair" and "end" are handled, and any other value leaves the label as a previous
     * bind left it.
     */
    private void setSalonOnairState(TextView tv, String salonOnAirType, String on_air_date) {

        if (salonOnAirType.equals("unstart")) {
            tv.setTextColor(Color.BLACK);
            tv.setVisibility(View.VISIBLE);
            // A start time is shown only when the date string is non-empty and parses; an empty
            // date, a ParseException or an AppException hides the label, though its colour and
            // background are still set below.
            if (StringUtils.isNotEmpty(on_air_date)) {
                Date date = null;
                try {
                    date = Date.parseForUTC(on_air_date);
                    // The date is parsed as UTC, and its toDateTimeHour text is substituted into
                    // the salon_un_start format string.
                    tv.setText(context.getString(R.string.salon_un_start, date.toDateTimeHour()));
                } catch (ParseException |AppException e) {
                    e.printStackTrace();
                    tv.setVisibility(View.GONE);
                }
            } else {
                tv.setVisibility(View.GONE);
            }

            // View.setBackground exists from API 16; older releases get the same drawable through
            // the deprecated setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                tv.setBackground(context.getResources().getDrawable(R.drawable.shape_salon_un_start_bg));
            } else {
                tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_salon_un_start_bg));
            }
        } else if (salonOnAirType.equals("onair")) {
            // Live state: white text on the on-air background with a fixed string and no date
            // involved.
            tv.setTextColor(Color.WHITE);
            tv.setVisibility(View.VISIBLE);
            tv.setText(R.string.salon_on_air);

            if (Build.VERSION.SDK_INT >= 16) {
                tv.setBackground(context.getResources().getDrawable(R.drawable.shape_salon_on_air_bg));
            } else {
                tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_salon_on_air_bg));
            }
        } else if (salonOnAirType.equals("end")) {
            //9a9a9a
            tv.setTextColor(Color.parseColor("#9a9a9a"));
            // Ended state: grey text with a fixed string on the end background.
            tv.setVisibility(View.VISIBLE);
            tv.setText(R.string.salon_end);
            if (Build.VERSION.SDK_INT >= 16) {
                tv.setBackground(context.getResources().getDrawable(R.drawable.shape_salon_end_bg));
            } else {
                tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_salon_end_bg));
            }
        }

    }

    /**
     * Null until set; both holders check it before forwarding a click.
     */
    private OnSalonItemClickListener onSalonItemClickListener;

    public interface OnSalonItemClickListener {
        void onItemClick(Salon salon);
    }

    /**
     * Can be called at any time, including with null to stop forwarding, because the field is read
     * again on each click.
     */
    public void setOnSalonItemClickListener(OnSalonItemClickListener onSalonItemClickListener) {
        this.onSalonItemClickListener = onSalonItemClickListener;
    }


}
