/*
 * Feeds a RecyclerView from a list of Digests. Each digest's type selects one of ten view types,
 * and most rows get a height that is a fraction of the display width. onCreateViewHolder inflates
 * the layout and builds a holder subclass, and onBindViewHolder hands that position's digest to
 * the holder's refreshData, which fills text, loads images through Glide and wires clicks. Article
 * taps go through OnItemClick or start activities directly, and html articles open with a list of
 * every html article in the feed. Loaded in-stream ads are cached per position in adData, and the
 * isFengwu flag and the context channel change spacing, kickers and channel labels.
 */
package com.nortatra.news.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;
import io.library.android.recyclerview.LQRRecyclerView;
import com.nortatra.news.app.ApiDataHelper;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.app.AppPreference;
import com.nortatra.news.R;
import com.nortatra.news.app.api.APIClient;
import com.nortatra.news.entity.Article;
import com.nortatra.news.entity.Author;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.ChannelsChange;
import com.nortatra.news.entity.DigestType;
import com.nortatra.news.entity.Digests;
import com.nortatra.news.entity.ads.NativeCustomInstreamAd;
import com.nortatra.news.entity.ads.NativeCustomTemplateAd;
import com.nortatra.news.entity.Salon;
import com.nortatra.news.ui.article.AlbumArticleActivity;
import com.nortatra.news.ui.article.ArticleContentActivity;
import com.nortatra.news.ui.article.VideoArticleActivity;
import com.nortatra.news.ui.salon.SalonDetailActivity;
import com.nortatra.news.ui.web.WebBrowserActivity;
import com.nortatra.news.ui.widget.AutoFixTextView;
import com.nortatra.news.ui.widget.AutofitTextViewLineOne;
import com.nortatra.news.ui.widget.SpanTextView;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.DfpAdHelper;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.UIUtils;
import com.nortatra.news.util.rxjava.ApiObserver;
import com.nortatra.news.util.rxjava.RxUtils;

import com.nortatra.news.event.BusProvider;
import io.galvafen.library.exception.AppException;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.android.commonsdk.util.date.Date;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapter has no holder type parameter, so onBindViewHolder casts each holder to DataHolder;
 * every holder that onCreateViewHolder builds is a DataHolder subclass.
 */
public class MainDataRecyclerAdapter extends RecyclerView.Adapter {
    private final Logger logger = LoggerFactory.getLogger(MainDataRecyclerAdapter.class);
    /**
     * Both constructors replace this empty list with the caller's list reference. Item count, view
     * types and actionContent all read it live, so the caller must notify the adapter after
     * changing that list.
     */
    private List<Digests> mDigestsList = new ArrayList<>();
    /**
     * Loaded in-stream ads keyed by adapter position. AdsHolder writes an entry when an ad load
     * finishes and reads it on every later bind of that position, so a rebind shows the cached ad
     * instead of sending a new request. No code in this class removes entries, so an ad stays tied
     * to the position, not to the digest.
     */
    private SparseArray<NativeCustomTemplateAd> adData = new SparseArray<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Null when the String-uuid constructor is used and setContextChannel is never called;
     * NewsHolder then labels rows only by their primary channel, and AdsHolder sends no ad
     * request.
     */
    private Channels contextChannel;

    /**
     * Sent as the channelUuid extra by actionContent. Only the constructors set it, so
     * setContextChannel leaves it unchanged.
     */
    private String contextChannelUuid;
    /**
     * When true, most holders shrink their spacing view to the dp_5 dimension, and slim article
     * rows may show a channel name as kicker.
     */
    private boolean isFengwu;

    /**
     * Shared by every adapter instance and passed to each ad loader. Both callbacks take no
     * action, so ad results reach this adapter only through the custom-ad listener in AdsHolder.
     */
    private static AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            // Code to be executed when an ad finishes loading.
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // Code to be executed when an ad request fails.
        }
    };

    /**
     * Calls contextChannel.getUuid() at once, so contextChannel must not be null here; use the
     * other constructor when only a uuid is known.
     */
    public MainDataRecyclerAdapter(Context context, List<Digests> digestsList, boolean isFengwu, Channels contextChannel) {
        mContext = context;
        this.mDigestsList = digestsList;
        this.isFengwu = isFengwu;
        this.contextChannel = contextChannel;
        this.contextChannelUuid = contextChannel.getUuid();
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Leaves contextChannel null until setContextChannel is called.
     */
    public MainDataRecyclerAdapter(Context context, List<Digests> digestsList, boolean isFengwu, String contextChannelUuid) {
        mContext = context;
        this.mDigestsList = digestsList;
        this.isFengwu = isFengwu;
        this.contextChannelUuid = contextChannelUuid;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Returns the position as the id, so an item's id changes whenever rows are inserted or
     * removed before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A digest with no type is shown as ARTICLE_SLIM; onCreateViewHolder branches on the int
        // returned here.
        return mDigestsList.get(position).getDigestType() != null ? mDigestsList.get(position).getDigestType().getIntValue() : DigestType.ARTICLE_SLIM.getIntValue();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type that matches no branch below leaves holder null, and that null is returned.
        DataHolder holder = null;
        if (viewType == DigestType.ARTICLE_BOLD.getIntValue()) {//ARTICLE_BOLD,3比2
            View convertView = mLayoutInflater.inflate(R.layout.rv_item_main_headline_news, parent, false);
            // With 2 and 3 the row height is display width * 2 / 3, for example 720 px on a
            // display 1080 px wide.
            setLayoutParams(convertView, 2, 3);
            holder = new NewsHolder(convertView);
        } else if (viewType == DigestType.ARTICLE_SLIM.getIntValue()) {//ARTICLE_SLIM,5比2
            View convertView = mLayoutInflater.inflate(R.layout.rv_item_main_normal_news, parent, false);
            // With 2 and 5 the row is 1080 * 2 / 5 = 432 px high on a 1080 px display; integer
            // division drops any fraction.
            setLayoutParams(convertView, 2, 5);
            holder = new NewsHolder(convertView);
        } else if (viewType == DigestType.ARTICLE_SLIDE.getIntValue()) {//ARTICLE_SLIDE,5比2,内容宽度3/5
            View convertView = mLayoutInflater.inflate(R.layout.rv_item_main_brunch, parent, false);
            setLayoutParams(convertView, 2, 5);
            // The inner brunch area gets 3/5 of the display width (648 px on 1080 px) and the full
            // height of its container.
            setBranchLayoutParams(convertView.findViewById(R.id.rl_main_brunch), 3, 5);
            holder = new BrunchHolder(convertView);
        } else if (viewType == DigestType.ARTICLE_EDITOR_DISCUSS.getIntValue()) {//ARTICLE_EDITORIAL,5比2
            View convertView = mLayoutInflater.inflate(R.layout.rv_item_main_duan_discuss, parent, false);
            setLayoutParams(convertView, 2, 5);
            holder = new DuanHolder(convertView);
        } else if (viewType == DigestType.COLLECTION_COLLECTION.getIntValue()) {//COLLECTION_COLLECTION,高度在refreshData中设置
            View convertView = mLayoutInflater.inflate(R.layout.rv_item_main_news_time, parent, false);
            holder = new TimeHolder(convertView);
        } else if (viewType == DigestType.ENTRANCE_ENTRANCE.getIntValue()) {
            View convertView = mLayoutInflater.inflate(R.layout.rv_item_main_entrance, parent, false);
            // Entrance rows keep the height set in their layout file.
            holder = new FengWuHolder(convertView);
        } else if (viewType == DigestType.INSTREAM_AD.getIntValue()) {//广告,5比2
            View convertView = mLayoutInflater.inflate(R.layout.rv_item_main_headline_ads, parent, false);
            // Starts at zero height, so an ad row takes no space until an ad is available;
            // AdsHolder.refreshData opens it to 2/5 of the display width.
            convertView.getLayoutParams().height=0;
            holder = new AdsHolder(convertView);
        } else if (viewType == DigestType.HOT_TOPIC.getIntValue()) {//HOT_TOPIC,5比2
            View convertView = mLayoutInflater.inflate(R.layout.rv_item_main_hot_topic, parent, false);
            setLayoutParams(convertView, 2, 5);
            holder = new HotTopicsHolder(convertView);
        } else if (viewType == DigestType.SALON_NORMAL.getIntValue()) {//SALON_NORMAL,5比2
            View convertView = mLayoutInflater.inflate(R.layout.rv_item_salon_list, parent, false);
            setLayoutParams(convertView, 2, 5);
            holder = new SalonNormalHolder(convertView);
        } else if (viewType == DigestType.SALON_SCOOP.getIntValue()) {//SALON_SCOOP,3比2
            View convertView = mLayoutInflater.inflate(R.layout.rv_item_salon_list, parent, false);
            setLayoutParams(convertView, 2, 3);
            holder = new SalonScoopHolder(convertView);
        }
        return holder;
    }

    /**
     * Views are recycled, so any view that a holder's refreshData does not set keeps the value
     * from the digest it showed before.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DataHolder) holder).refreshData(mDigestsList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDigestsList.size();
    }

    /**
     * Replaces the row's params with full width and a height of display width * sizeA / sizeB in
     * int arithmetic. Multiplying first keeps precision: 1080 * 16 / 25 gives 691, while 16 / 25
     * alone would be 0.
     */
    private void setLayoutParams(View view, int sizeA, int sizeB) {
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UIUtils.getDisplayWidth() * sizeA / sizeB));
    }

    /**
     * Sets the width to display width * sizeA / sizeB and the height to match the parent, using
     * LinearLayout params.
     */
    private void setBranchLayoutParams(View view, int sizeA, int sizeB) {
        view.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getDisplayWidth() * sizeA / sizeB, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Contract for binding one digest into a row that is already inflated; DataHolder implements
     * it with an empty body.
     */
    private interface DigestHolder {
        void refreshData(Digests articles);
    }

    /**
     * Shows the hot-topic strip. Its content comes from AppContext, not from the bound digest.
     */
    private class HotTopicsHolder extends DataHolder {
        LQRRecyclerView rlv_hot_topics;

        public HotTopicsHolder(View parent) {
            super(parent);
            initView(parent);
        }

        public void initView(View parent) {
            rlv_hot_topics = parent.findViewById(R.id.rlv_hot_topics);
            // Turning clipping off lets items draw over the list's padding and outside their own
            // bounds.
            rlv_hot_topics.setClipToPadding(false);
            rlv_hot_topics.setClipChildren(false);
            // The inner adapter is built once per holder, with the hot topics list that AppContext
            // returns at that moment.
            ItemHotTopicRecyclerAdapter itemHotTopicRecyclerAdapter = new ItemHotTopicRecyclerAdapter(mContext, AppContext.getInstance().getHotTopicsList());
            rlv_hot_topics.setAdapter(itemHotTopicRecyclerAdapter);
        }

        /**
         * Does nothing, so rebinding this row does not reload the hot topics.
         */
        @Override
        public void refreshData(Digests article) {

        }
    }

    /**
     * Binds a salon digest in a 5:2 row. SalonScoopHolder runs the same code in the 3:2 row set up
     * by onCreateViewHolder.
     */
    private class SalonNormalHolder extends DataHolder {
        private TextView tv_channel_name;
        private TextView tv_title_hot_topic;
        private TextView tv_salon_guest_on_air;
        private TextView tv_salon_guest_name;
        private AutoFixTextView tv_salon_news_headline;
        private ImageView iv_salon_news_channel_shadow;
        private ImageView iv_salon_news_channel_line;
        private ImageView iv_salon_news_bg;
        private View llv_salon_guest;
        private View rl_salon_news_feed_title;
        private View ll_salon_nav_channel_title;
        private View rly_title_hot_topic;
        private View rl_salon_news_title_shadow;
        private View v_salon_important_news_banner_shadow;

        private View rootview;

        public SalonNormalHolder(View itemView) {
            super(itemView);
            rootview = itemView;
            tv_channel_name = itemView.findViewById(R.id.tv_channel_name);
            tv_title_hot_topic = itemView.findViewById(R.id.tv_title_hot_topic);
            tv_salon_guest_on_air = itemView.findViewById(R.id.tv_salon_guest_on_air);
            tv_salon_guest_name = itemView.findViewById(R.id.tv_salon_guest_name);
            tv_salon_news_headline = itemView.findViewById(R.id.tv_salon_news_headline);
            iv_salon_news_channel_shadow = itemView.findViewById(R.id.iv_salon_news_channel_shadow);
            iv_salon_news_channel_line = itemView.findViewById(R.id.iv_salon_news_channel_line);
            iv_salon_news_bg = itemView.findViewById(R.id.iv_salon_news_bg);
            llv_salon_guest = itemView.findViewById(R.id.llv_salon_guest);
            rl_salon_news_feed_title = itemView.findViewById(R.id.rl_salon_news_feed_title);
            ll_salon_nav_channel_title = itemView.findViewById(R.id.ll_salon_nav_channel_title);
            rly_title_hot_topic = itemView.findViewById(R.id.rly_title_hot_topic);
            rl_salon_news_title_shadow = itemView.findViewById(R.id.rl_salon_news_title_shadow);
            v_salon_important_news_banner_shadow = itemView.findViewById(R.id.v_salon_important_news_banner_shadow);
        }

        @Override
        public void refreshData(final Digests digests) {
            super.refreshData(digests);
            // Everything below reads the salon, its tags, guests and image without a null check or
            // a try/catch, so the digest must carry a complete Salon.
            final Salon salon = digests.getSalon();
            // Only the first tag is shown as the channel name. INVISIBLE, not GONE, keeps the
            // title area's space when a salon has no tags.
            if (salon.getTags().size() > 0) {
                rl_salon_news_feed_title.setVisibility(View.VISIBLE);
                String salonName = salon.getTags().get(0);
                tv_channel_name.setText(salonName);
            } else {
                rl_salon_news_feed_title.setVisibility(View.INVISIBLE);
            }

            tv_salon_news_headline.setText(salon.getTitle());
            if (salon.getGuests() != null && salon.getGuests().size() > 0) {
                llv_salon_guest.setVisibility(View.VISIBLE);
                // The on-air badge is restyled only on this branch, when the salon has at least
                // one guest.
                setSalonOnairState(tv_salon_guest_on_air, salon.getOn_air(), salon.getOn_air_date());

                StringBuilder ssb = new StringBuilder();
                List<Author> guests = salon.getGuests();

                // A name longer than 7 characters is cut to its first 4 and last 3 characters
                // around an ellipsis, so the 10-character name ABCDEFGHIJ becomes ABCD...HIJ.
                // Every name, shortened or not, is followed by a space, so the text ends with one.
                for (Author author : guests) {
                    String name = author.getName();
                    if (name.length() > 7) {
                        String first_4 = name.substring(0, 4);
                        String mid_4 = name.substring(4, 6);
                        String last_4 = name.substring(name.length() - 3, name.length());
                        ssb.append(first_4).append("...").append(last_4).append(" ");
                    } else {
                        ssb.append(name).append(" ");
                    }
                }
                tv_salon_guest_name.setText(ssb);
            } else {
                llv_salon_guest.setVisibility(View.GONE);
            }

            if (salon.isHot()) {
                rly_title_hot_topic.setVisibility(View.VISIBLE);
            } else {
                rly_title_hot_topic.setVisibility(View.GONE);
            }
            // With an empty image URL, any Glide request still tied to this view is cleared, so a
            // load started for an earlier salon cannot replace the error shape. The shadows meant
            // for use over a photo are hidden as well.
            if (StringUtils.isEmpty(salon.getImage().getUrl())) {
                Glide.with(mContext.getApplicationContext()).clear(iv_salon_news_bg);
                iv_salon_news_channel_shadow.setVisibility(View.GONE);
                rl_salon_news_title_shadow.setBackgroundColor(0);
                v_salon_important_news_banner_shadow.setVisibility(View.GONE);
                iv_salon_news_bg.setImageResource(R.drawable.shape_news_bg_error);
            } else {
                // Glide caches the downloaded data on disk and cross-fades for 600 ms. The
                // target's callbacks link the shadows to the image: hidden while the placeholder
                // shows, shown once the image is ready, and still hidden if the load fails and the
                // error drawable appears.
                Glide.with(mContext.getApplicationContext()).load(salon.getImage().getUrl())
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .error(R.drawable.shape_news_bg_error)
                        .placeholder(R.drawable.shape_news_bg_placeholder)
                        .transition(DrawableTransitionOptions.withCrossFade(600))
                        .into(new DrawableImageViewTarget(iv_salon_news_bg) {
                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                                iv_salon_news_channel_shadow.setVisibility(View.GONE);
                                rl_salon_news_title_shadow.setBackgroundColor(0);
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

            // The listener is replaced on each bind and captures this salon, so a tap opens the
            // salon bound last. A TAP_SALON event is tracked, then the Salon object goes to
            // SalonDetailActivity as the salon extra.
            rootview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GAHelper.trackUserAction("TAP_SALON", salon.getSlug(), null, salon.getUuid());
                    Intent intent = new Intent(mContext, SalonDetailActivity.class);
                    intent.putExtra("salon", salon);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Carries the same code as SalonNormalHolder; changing one of them leaves the other unchanged.
     */
    private class SalonScoopHolder extends DataHolder {
        private TextView tv_channel_name;
        private TextView tv_title_hot_topic;
        private TextView tv_salon_guest_on_air;
        private TextView tv_salon_guest_name;
        private AutoFixTextView tv_salon_news_headline;
        private ImageView iv_salon_news_channel_shadow;
        private ImageView iv_salon_news_channel_line;
        private ImageView iv_salon_news_bg;
        private View llv_salon_guest;
        private View rl_salon_news_feed_title;
        private View ll_salon_nav_channel_title;
        private View rly_title_hot_topic;
        private View rl_salon_news_title_shadow;
        private View v_salon_important_news_banner_shadow;
        private View rootview;

        public SalonScoopHolder(View itemView) {
            super(itemView);
            rootview = itemView;
            tv_channel_name = itemView.findViewById(R.id.tv_channel_name);
            tv_title_hot_topic = itemView.findViewById(R.id.tv_title_hot_topic);
            tv_salon_guest_on_air = itemView.findViewById(R.id.tv_salon_guest_on_air);
            tv_salon_guest_name = itemView.findViewById(R.id.tv_salon_guest_name);
            tv_salon_news_headline = itemView.findViewById(R.id.tv_salon_news_headline);
            iv_salon_news_channel_shadow = itemView.findViewById(R.id.iv_salon_news_channel_shadow);
            iv_salon_news_channel_line = itemView.findViewById(R.id.iv_salon_news_channel_line);
            iv_salon_news_bg = itemView.findViewById(R.id.iv_salon_news_bg);
            llv_salon_guest = itemView.findViewById(R.id.llv_salon_guest);
            rl_salon_news_feed_title = itemView.findViewById(R.id.rl_salon_news_feed_title);
            ll_salon_nav_channel_title = itemView.findViewById(R.id.ll_salon_nav_channel_title);
            rly_title_hot_topic = itemView.findViewById(R.id.rly_title_hot_topic);
            rl_salon_news_title_shadow = itemView.findViewById(R.id.rl_salon_news_title_shadow);
            v_salon_important_news_banner_shadow = itemView.findViewById(R.id.v_salon_important_news_banner_shadow);
        }

        @Override
        public void refreshData(final Digests digests) {
            super.refreshData(digests);
            final Salon salon = digests.getSalon();
            if (salon.getTags().size() > 0) {
                rl_salon_news_feed_title.setVisibility(View.VISIBLE);
                String salonName = salon.getTags().get(0);
                tv_channel_name.setText(salonName);
            } else {
                rl_salon_news_feed_title.setVisibility(View.INVISIBLE);
            }

            tv_salon_news_headline.setText(salon.getTitle());
            if (salon.getGuests() != null && salon.getGuests().size() > 0) {
                llv_salon_guest.setVisibility(View.VISIBLE);
                setSalonOnairState(tv_salon_guest_on_air, salon.getOn_air(), salon.getOn_air_date());

                StringBuilder ssb = new StringBuilder();
                List<Author> guests = salon.getGuests();
                for (Author author : guests) {
                    String name = author.getName();
                    // Same shortening as the normal salon row: for example, ABCDEFGHIJ becomes
                    // ABCD...HIJ.
                    if (name.length() > 7) {
                        String first_4 = name.substring(0, 4);
                        String mid_4 = name.substring(4, 6);
                        String last_4 = name.substring(name.length() - 3, name.length());
                        ssb.append(first_4).append("...").append(last_4).append(" ");
                    } else {
                        ssb.append(name).append(" ");
                    }
                }
                tv_salon_guest_name.setText(ssb);
            } else {
                llv_salon_guest.setVisibility(View.GONE);
            }

            if (salon.isHot()) {
                rly_title_hot_topic.setVisibility(View.VISIBLE);
            } else {
                rly_title_hot_topic.setVisibility(View.GONE);
            }
            // An empty URL clears any pending Glide load for this view before the error shape is
            // set, as in the normal salon row.
            if (StringUtils.isEmpty(salon.getImage().getUrl())) {
                Glide.with(mContext.getApplicationContext()).clear(iv_salon_news_bg);
                iv_salon_news_channel_shadow.setVisibility(View.GONE);
                rl_salon_news_title_shadow.setBackgroundColor(0);
                v_salon_important_news_banner_shadow.setVisibility(View.GONE);
                iv_salon_news_bg.setImageResource(R.drawable.shape_news_bg_error);
            } else {
                Glide.with(mContext.getApplicationContext()).load(salon.getImage().getUrl())
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .error(R.drawable.shape_news_bg_error)
                        .placeholder(R.drawable.shape_news_bg_placeholder)
                        .transition(DrawableTransitionOptions.withCrossFade(600))
                        .into(new DrawableImageViewTarget(iv_salon_news_bg) {
                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                                iv_salon_news_channel_shadow.setVisibility(View.GONE);
                                rl_salon_news_title_shadow.setBackgroundColor(0);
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

            // Tracks TAP_SALON and opens the salon captured at the last bind.
            rootview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GAHelper.trackUserAction("TAP_SALON", salon.getSlug(), null, salon.getUuid());
                    Intent intent = new Intent(mContext, SalonDetailActivity.class);
                    intent.putExtra("salon", salon);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Binds bold and slim article rows: kicker, channel label, media badge, headline, lead and
     * large preview image. The whole row is the click target and opens the digest bound last.
     */
    private class NewsHolder extends DataHolder implements View.OnClickListener {
        private Digests mDigests;
        private TextView tv_title_normal;
        private ImageView iv_main_news_bg;
        private AutoFixTextView tv_main_news_headline;
        private TextView tv_main_news_lead;
        private ImageView iv_main_news_channel_shadow;
        private TextView tv_channel_name;
        private ImageView iv_main_news_feed_title_pic;
        private LinearLayout ll_main_news_feed_title_pic;
        private TextView tv_main_news_feed_title_pic;
        private View rl_main_news_feed_title;
        private RelativeLayout rly_title_normal;
        private RelativeLayout rl_main_news_title_shadow;
        private Channels displayChannel;
        private View v_main_important_news_banner_shadow;
        private View v_spacing;

        public NewsHolder(View parent) {
            super(parent);
            initView(parent);
        }

        public void initView(View parent) {
            v_spacing = parent.findViewById(R.id.v_spacing);
            // In the fengwu feed the spacing view gets new params, full width and dp_5 high. The
            // params class differs from holder to holder; Android expects it to fit the spacing
            // view's parent container.
            if (isFengwu) {
                logger.e("fengwu");
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.height = mContext.getResources().getDimensionPixelSize(R.dimen.dp_5);
                v_spacing.setLayoutParams(lp);
            }
            rl_main_news_feed_title = parent.findViewById(R.id.rl_main_news_feed_title);
            rly_title_normal = parent.findViewById(R.id.rly_title_normal);
            iv_main_news_bg = parent.findViewById(R.id.iv_main_news_bg);
            iv_main_news_feed_title_pic = parent.findViewById(R.id.iv_main_news_feed_title_pic);
            ll_main_news_feed_title_pic = parent.findViewById(R.id.ll_main_news_feed_title_pic);
            tv_main_news_feed_title_pic = parent.findViewById(R.id.tv_main_news_feed_title_pic);
            tv_main_news_headline = parent.findViewById(R.id.tv_main_news_headline);
            tv_channel_name = parent.findViewById(R.id.tv_channel_name);
            // Removes the font's extra top and bottom padding around the channel label.
            tv_channel_name.setIncludeFontPadding(false);
            tv_title_normal = parent.findViewById(R.id.tv_title_normal);
            tv_main_news_lead = parent.findViewById(R.id.tv_main_news_lead);
            iv_main_news_channel_shadow = parent.findViewById(R.id.iv_main_news_channel_shadow);
            rl_main_news_title_shadow = parent.findViewById(R.id.rl_main_news_title_shadow);
            v_main_important_news_banner_shadow = parent.findViewById(R.id.v_main_important_news_banner_shadow);
            parent.setOnClickListener(this);
        }

        @Override
        public void refreshData(Digests digests) {
            // Clears the kicker and the channel label first. Views are recycled, and the emptiness
            // checks on tv_channel_name further down must see only what this bind set.
            mDigests = digests;
            displayChannel = null;
            tv_title_normal.setText("");
            rly_title_normal.setVisibility(View.GONE);
            tv_channel_name.setText("");
            // In the fengwu feed a slim row shows the first channel that is neither homepage nor
            // "primary" as its kicker. The kick check that follows replaces it with the article's
            // kick, if there is one.
            if (digests.getDigestType() == DigestType.ARTICLE_SLIM && isFengwu && digests.getChannels() != null) {
                for (Channels channels : digests.getChannels()) {
                    if (!channels.isHomepage() && !StringUtils.equals(channels.getType(), "primary")) {
                        tv_title_normal.setText(channels.getName());
                        rly_title_normal.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
            // A null article throws here; the exception is logged, binding goes on with the
            // channel label, and the second try block below fails the same way.
            try {
                if (StringUtils.isNotEmpty(digests.getArticle().getKick())) {
                    rly_title_normal.setVisibility(View.VISIBLE);
                    tv_title_normal.setText(digests.getArticle().getKick());
                } else if (digests.getDigestType() != DigestType.ARTICLE_SLIM || !isFengwu) {
                    // With no kick the kicker is hidden, except in fengwu slim rows, where the
                    // channel name chosen above stays. For example, a fengwu slim row with an
                    // empty kick and a non-homepage secondary channel named World keeps World as
                    // its kicker.
                    rly_title_normal.setVisibility(View.GONE);
                    tv_title_normal.setText("");
                }
            } catch (Exception e) {
                logger.e("Article: " + e);
            }
            // Label choice, traced: in a primary or homepage context, a digest whose channels are
            // [homepage channel, primary A, secondary B] shows B, and with only [primary A] it
            // shows A. In any other context the digest's primary channel is used, and the context
            // channel's own name if there is none. Without a context channel only a primary
            // channel is tried.
            if (contextChannel != null) {
                if ("primary".equals(contextChannel.getType()) || contextChannel.isHomepage()) {
                    setDisplayChannel(digests.getChannels(), "secondary");
                    if (TextUtils.isEmpty(tv_channel_name.getText())) {
                        setDisplayChannel(digests.getChannels(), "primary");
                    }
                } else {
                    setDisplayChannel(digests.getChannels(), "primary");
                    if (TextUtils.isEmpty(tv_channel_name.getText())) {
                        tv_channel_name.setText(TextUtils.isEmpty(contextChannel.getName()) ? "" : contextChannel.getName());
                        displayChannel = contextChannel;
                    }
                }
            } else {
                setDisplayChannel(digests.getChannels(), "primary");
            }
            // An empty label hides the title box with INVISIBLE, so the headline keeps its
            // position.
            if (TextUtils.isEmpty(tv_channel_name.getText())) {
                rl_main_news_feed_title.setVisibility(View.INVISIBLE);
            } else {
                rl_main_news_feed_title.setVisibility(View.VISIBLE);
            }
            try {
                if (digests.getArticle().getIconType() != null) {
                    // album, video and web hide the kicker row even if a kick was set above, and
                    // show a media badge: album shows the photo count, video the duration, and web
                    // only the icon. normal, any other value and null show no badge.
                    switch (digests.getArticle().getIconType()) {
                        case "normal"://或者图标不显示
                            ll_main_news_feed_title_pic.setVisibility(View.GONE);
                            break;
                        case "album":
                            rly_title_normal.setVisibility(View.GONE);
                            ll_main_news_feed_title_pic.setVisibility(View.VISIBLE);
                            iv_main_news_feed_title_pic.setImageResource(R.drawable.ic_news_feed_icon_photo_set);
                            tv_main_news_feed_title_pic.setText(digests.getArticle().getPhotoCount());
                            break;
                        case "video":
                            rly_title_normal.setVisibility(View.GONE);
                            ll_main_news_feed_title_pic.setVisibility(View.VISIBLE);
                            iv_main_news_feed_title_pic.setImageResource(R.drawable.ic_news_feed_icon_video);
                            tv_main_news_feed_title_pic.setText(digests.getArticle().getDuration());
                            break;
                        case "web":
                            rly_title_normal.setVisibility(View.GONE);
                            ll_main_news_feed_title_pic.setVisibility(View.VISIBLE);
                            iv_main_news_feed_title_pic.setImageResource(R.drawable.ic_news_feed_icon_web);
                            tv_main_news_feed_title_pic.setVisibility(View.GONE);
                            break;
                        default://或者图标不显示
                            ll_main_news_feed_title_pic.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    ll_main_news_feed_title_pic.setVisibility(View.GONE);
                }
                tv_main_news_headline.setText(digests.getArticle().getHeadline());
                // Slim rows never show the lead; other rows show it only when it is not empty.
                if (digests.getDigestType() == DigestType.ARTICLE_SLIM) {
                    tv_main_news_lead.setVisibility(View.GONE);
                } else if (StringUtils.isEmpty(digests.getArticle().getLead())) {
                    tv_main_news_lead.setVisibility(View.GONE);
                } else {
                    tv_main_news_lead.setVisibility(View.VISIBLE);
                    tv_main_news_lead.setText(digests.getArticle().getLead());
                }
                // getPreview().getLarge() must not be null. If any link in that chain is null, the
                // catch below logs the exception, and the image keeps whatever the previous bind
                // set.
                if (StringUtils.isEmpty(digests.getArticle().getPreview().getLarge().getUrl())) {
                    iv_main_news_channel_shadow.setVisibility(View.GONE);
                    rl_main_news_title_shadow.setBackgroundColor(0);
                    v_main_important_news_banner_shadow.setVisibility(View.GONE);
                    iv_main_news_bg.setImageResource(R.drawable.shape_news_bg_error);
                } else {
                    // Shadow handling matches the salon rows: hidden while loading, shown once the
                    // image is ready.
                    Glide.with(mContext.getApplicationContext()).load(digests.getArticle().getPreview().getLarge().getUrl())
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .error(R.drawable.shape_news_bg_error)
                            .placeholder(R.drawable.shape_news_bg_placeholder)
                            .transition(DrawableTransitionOptions.withCrossFade(600))
                            .into(new DrawableImageViewTarget(iv_main_news_bg) {
                                @Override
                                public void onLoadStarted(Drawable placeholder) {
                                    super.onLoadStarted(placeholder);
                                    iv_main_news_channel_shadow.setVisibility(View.GONE);
                                    rl_main_news_title_shadow.setBackgroundColor(0);
                                    v_main_important_news_banner_shadow.setVisibility(View.GONE);
                                }

                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> animation) {
                                    super.onResourceReady(resource, animation);
                                    iv_main_news_channel_shadow.setVisibility(View.VISIBLE);
                                    rl_main_news_title_shadow.setBackgroundResource(R.drawable.ic_main_news_feed_title_shadow);
                                    v_main_important_news_banner_shadow.setVisibility(View.VISIBLE);
                                }
                            });
                }
            } catch (Exception e) {
                logger.e("NewsHolder: " + e);
            }
        }

        /**
         * Shows the first non-homepage channel whose type equals type and stores it in
         * displayChannel. When none matches, or the list is null, the label keeps its text, so
         * callers test afterwards whether it is still empty.
         */
        private void setDisplayChannel(List<Channels> channelsList, String type) {
            if (channelsList != null) {
                for (Channels channels : channelsList) {
                    if (!channels.isHomepage() && type.equals(channels.getType())) {
                        displayChannel = channels;
                        tv_channel_name.setText(TextUtils.isEmpty(displayChannel.getName()) ? "" : displayChannel.getName());
                        break;
                    }
                }
            }
        }

        /**
         * A tap anywhere on the row goes to OnItemClick with the digest from the latest bind.
         */
        @Override
        public void onClick(View v) {
            OnItemClick(mDigests);
        }
    }

    /**
     * Binds a discussion row: the article's kick is the foreword, its headline is the title, and
     * an end icon is placed just past the end of the foreword.
     */
    private class DuanHolder extends DataHolder implements View.OnClickListener {
        private Digests mDigests;
        private AutoFixTextView tv_main_duan_foreword;
        private TextView tv_main_duan_title;
        private ImageView iv_main_news_end_ic;
        private View v_spacing;

        public DuanHolder(View parent) {
            super(parent);
            initView(parent);
        }

        public void initView(View parent) {
            v_spacing = parent.findViewById(R.id.v_spacing);
            if (isFengwu) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.height = mContext.getResources().getDimensionPixelSize(R.dimen.dp_5);
                v_spacing.setLayoutParams(lp);
            }
            tv_main_duan_foreword = parent.findViewById(R.id.tv_main_duan_foreword);
            tv_main_duan_foreword.setIncludeFontPadding(false);
            tv_main_duan_title = parent.findViewById(R.id.tv_main_duan_title);
            iv_main_news_end_ic = parent.findViewById(R.id.iv_main_news_end_ic);
            parent.setOnClickListener(this);
        }

        @Override
        public void refreshData(Digests digests) {
            mDigests = digests;
            try {
                tv_main_duan_foreword.setText(digests.getArticle().getKick());
                tv_main_duan_title.setText(digests.getArticle().getHeadline());
                // post delays the placement until after layout, when the text view can report its
                // text width and height; before that, a new view reports zero and a recycled one
                // reports old values. The left margin is text width plus dp_11 and the top margin
                // is view height minus dp_3. For example, a width of 300 px with dp_11 at 33 px
                // puts the icon 333 px from the left.
                tv_main_duan_foreword.post(new Runnable() {
                    @Override
                    public void run() {
                        // The new params take only the icon's current width and height, and only
                        // the margins are set afterwards.
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(iv_main_news_end_ic.getLayoutParams());
                        int enfIcheight = iv_main_news_end_ic.getMeasuredHeight();
                        lp.setMargins((int) (tv_main_duan_foreword.getTextWidth() +
                                mContext.getResources().getDimensionPixelSize(R.dimen.dp_11)), (int) (tv_main_duan_foreword.getViewHeight() -
                                mContext.getResources().getDimensionPixelSize(R.dimen.dp_3)), 0, 0);
                        iv_main_news_end_ic.setLayoutParams(lp);
                    }
                });
            } catch (Exception e) {
                logger.e("DuanHolder: " + e);
            }
        }

        @Override
        public void onClick(View v) {
            OnItemClick(mDigests);
        }
    }

    /**
     * Binds a collection row of one or two articles. Each half opens its own article, and the row
     * gets taller when there is a second one.
     */
    private class TimeHolder extends DataHolder implements View.OnClickListener {
        private Digests mDigests;
        private LinearLayout ll_main_time_bg;
        private ImageView iv_time_up_pic;
        private ImageView iv_time_bottom_pic;
        private ImageView iv_main_news_time_kickimg;
        private AutofitTextViewLineOne autv_main_news_time_up_deck;
        private AutofitTextViewLineOne autv_main_news_time_bottom_deck;
        private ImageView iv_main_news_time_up_headline;
        private ImageView iv_main_news_time_bottom_headline;
        private LinearLayout ll_time_up;
        private LinearLayout ll_time_bottom;

        private View parent;
        private View v_spacing;

        public TimeHolder(View parent) {
            super(parent);
            this.parent = parent;
            initView(parent);
        }

        public void initView(View parent) {
            v_spacing = parent.findViewById(R.id.v_spacing);
            if (isFengwu) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.height = mContext.getResources().getDimensionPixelSize(R.dimen.dp_5);
                v_spacing.setLayoutParams(lp);
            }
            ll_main_time_bg = parent.findViewById(R.id.ll_main_time_bg);
            ll_time_up = parent.findViewById(R.id.ll_time_up);
            ll_time_bottom = parent.findViewById(R.id.ll_time_bottom);
            iv_time_up_pic = parent.findViewById(R.id.iv_time_up_pic);
            iv_time_bottom_pic = parent.findViewById(R.id.iv_time_bottom_pic);
            iv_main_news_time_kickimg = parent.findViewById(R.id.iv_main_news_time_kickimg);
            autv_main_news_time_up_deck = parent.findViewById(R.id.autv_main_news_time_up_deck);
            autv_main_news_time_bottom_deck = parent.findViewById(R.id.autv_main_news_time_bottom_deck);
            ll_time_bottom.setOnClickListener(this);
            ll_time_up.setOnClickListener(this);
            parent.setOnClickListener(this);
        }

        @Override
        public void refreshData(Digests digests) {
            mDigests = digests;
            try {
                // One article gives a 2/5 row and more give 16/25, so 432 px against 691 px on a
                // 1080 px display. An empty collection gets the 2/5 height, then get(0) throws and
                // the catch below logs it.
                if (digests.getCollection().size() <= 1) {
                    setLayoutParams(parent, 2, 5);
                } else {
                    setLayoutParams(parent, 16, 25);
                }
                autv_main_news_time_up_deck.setText(digests.getCollection().get(0).getHeadline());
                // The top half always shows the first article's headline and medium preview.
                Glide.with(mContext.getApplicationContext()).load(digests.getCollection().get(0).getPreview().getMedium().getUrl())
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .error(R.drawable.shape_news_bg_error)
                        .placeholder(R.drawable.shape_news_bg_placeholder)
                        .transition(DrawableTransitionOptions.withCrossFade(600))
                        .into(iv_time_up_pic);
                // CommonUtils converts the digest style's background colour string, and the
                // news_time_bg_color resource is passed along with it.
                ll_main_time_bg.setBackgroundColor(CommonUtils.stringBgColorToInt(digests.getStyle().getBgColor(), mContext.getResources().getColor(R.color.news_time_bg_color)));

                // Only the first article's style picks the kicker image: midnight selects the
                // midnight title, and any other name the tea-time title.
                if (StringUtils.equals(digests.getCollection().get(0).getStyle().getName(), "midnight")) {
                    iv_main_news_time_kickimg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_news_feed_midnight_title));
                } else {
                    iv_main_news_time_kickimg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_news_feed_tea_time_title));
                }
                // Only the first two articles are shown. A third or later article is not bound
                // here, though actionContent still adds it to the related list if it is html.
                if (digests.getCollection().size() > 1) {
                    ll_time_bottom.setVisibility(View.VISIBLE);
                    autv_main_news_time_bottom_deck.setText(digests.getCollection().get(1).getHeadline());
                    // The bottom half is loaded the same way as the top, from the second article.
                    Glide.with(mContext.getApplicationContext()).load(digests.getCollection().get(1).getPreview().getMedium().getUrl())
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .error(R.drawable.shape_news_bg_error)
                            .placeholder(R.drawable.shape_news_bg_placeholder)
                            .transition(DrawableTransitionOptions.withCrossFade(600))
                            .into(iv_time_bottom_pic);
                } else {
                    ll_time_bottom.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                logger.e("TimeHolder: " + e);
            }
        }


        @Override
        public void onClick(View v) {
            try {
                // Both halves have their own listeners, so their taps arrive here with their own
                // ids. The row listener fires only for taps outside them, which is handled at the
                // end.
                switch (v.getId()) {
                    case R.id.ll_time_up:
                        // The type string is first mapped to 0 through 3 and then used to pick the
                        // screen. An unknown type leaves -1, so the tap is tracked but nothing
                        // opens. A null type throws in the string switch, and the catch logs it.
                        int type = -1;
                        GAHelper.trackUserAction("TAP_ARTICLE", mDigests.getCollection().get(0).getSlug(), null, mDigests.getCollection().get(0).getUuid());
                        switch (mDigests.getCollection().get(0).getType()) {
                            case "html":
                                type = 0;
                                break;
                            case "album":
                                type = 1;
                                break;
                            case "video":
                                type = 2;
                                break;
                            case "web":
                                type = 3;
                                break;
                            default:
                                break;
                        }
                        switch (type) {
                            case 0:
                                actionContent(mDigests.getCollection().get(0));
                                break;
                            case 1:
                                Intent intentAlbum = new Intent(mContext, AlbumArticleActivity.class);
                                intentAlbum.putExtra("article", mDigests.getCollection().get(0));
                                mContext.startActivity(intentAlbum);
                                break;
                            case 2:
                                Intent intentVideo = new Intent(mContext, VideoArticleActivity.class);
                                intentVideo.putExtra("article", mDigests.getCollection().get(0));
                                mContext.startActivity(intentVideo);
                                break;
                            case 3:
                                Intent intentWeb = new Intent(mContext, WebBrowserActivity.class);
                                intentWeb.putExtra("article", mDigests.getCollection().get(0));
                                mContext.startActivity(intentWeb);
                                break;
                            default:
                                break;
                        }
                        break;
                    case R.id.ll_time_bottom:
                        // The bottom half switches on the type string directly, but it reaches the
                        // same activities as the top half.
                        GAHelper.trackUserAction("TAP_ARTICLE", mDigests.getCollection().get(1).getSlug(), null, mDigests.getCollection().get(1).getUuid());
                        switch (mDigests.getCollection().get(1).getType()) {
                            case "html":
                                actionContent(mDigests.getCollection().get(1));
                                break;
                            case "album":
                                Intent intentAlbum = new Intent(mContext, AlbumArticleActivity.class);
                                intentAlbum.putExtra("article", mDigests.getCollection().get(1));
                                mContext.startActivity(intentAlbum);
                                break;
                            case "video":
                                Intent intentVideo = new Intent(mContext, VideoArticleActivity.class);
                                intentVideo.putExtra("article", mDigests.getCollection().get(1));
                                mContext.startActivity(intentVideo);
                                break;
                            case "web":
                                Intent intentWeb = new Intent(mContext, WebBrowserActivity.class);
                                intentWeb.putExtra("article", mDigests.getCollection().get(1));
                                mContext.startActivity(intentWeb);
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                // A tap on the row outside both halves treats the whole digest as the item;
                // OnItemClick then opens something only if the digest's type is article.
                if (v == parent) {
                    OnItemClick(mDigests);
                }
            } catch (Exception e) {
                logger.e("TimeHolder: " + e);
            }
        }
    }

    /**
     * Binds an entrance row whose title and lead use the digest's foreground colour. Only the go
     * button is given a click listener.
     */
    private class FengWuHolder extends DataHolder implements View.OnClickListener {
        private Digests mDigests;
        private LinearLayout ll_go_dissertation;
        private LinearLayout ll_main_entrance;
        private TextView tv_main_entrance_title;
        private TextView tv_main_entrance_kick;
        private View v_spacing;

        public FengWuHolder(View parent) {
            super(parent);
            initView(parent);
        }

        public void initView(View parent) {
            v_spacing = parent.findViewById(R.id.v_spacing);
            if (isFengwu) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.height = mContext.getResources().getDimensionPixelSize(R.dimen.dp_5);
                v_spacing.setLayoutParams(lp);
            }
            ll_main_entrance = parent.findViewById(R.id.ll_main_entrance);
            ll_go_dissertation = parent.findViewById(R.id.ll_go_dissertation);
            tv_main_entrance_title = parent.findViewById(R.id.tv_main_entrance_title);
            tv_main_entrance_kick = parent.findViewById(R.id.tv_main_entrance_kick);
            ll_go_dissertation.setOnClickListener(this);
        }

        @Override
        public void refreshData(Digests digests) {
            mDigests = digests;
            try {
                // Both text views get the colour that stringFgColorToInt returns for the style's
                // foreground string.
                tv_main_entrance_title.setTextColor(CommonUtils.stringFgColorToInt(mDigests.getStyle().getFgColor()));
                tv_main_entrance_kick.setTextColor(CommonUtils.stringFgColorToInt(mDigests.getStyle().getFgColor()));
                tv_main_entrance_title.setText(mDigests.getEntrance().getHeadline());
                tv_main_entrance_kick.setText(mDigests.getEntrance().getLead());
            } catch (Exception e) {
                logger.e("FengWuHolder: " + e);
            }
        }

        @Override
        public void onClick(View v) {
            // A tap on the go button posts a ChannelsChange with the entrance's channel on the
            // shared bus. OnItemClick then runs for every tap, and it acts only on digests of type
            // article.
            switch (v.getId()) {
                case R.id.ll_go_dissertation:
                    BusProvider.getInstance().post(new ChannelsChange(mDigests.getEntrance().getChannel()));
                    break;
                default:
                    break;
            }
            OnItemClick(mDigests);
        }
    }

    /**
     * Binds a horizontally scrolling row: an image whose width follows the ratio in its URL, the
     * article's lead and byline, and an end icon after the lead. Taps inside the scroll view are
     * detected by hand, and taps elsewhere use the row's click listener.
     */
    private class BrunchHolder extends DataHolder implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
        private Digests mDigests;
        private HorizontalScrollView hsv_top;
        private ImageView iv_brunch_img;
        private SpanTextView tv_main_brunch_title;
        private TextView tv_main_brunch_witticism;
        private ImageView iv_main_news_end_ic;
        private View v_spacing;
        /**
         * A raw pixel threshold that separates a tap from a scroll; it is not scaled by screen
         * density.
         */
        private int touchSlop = 10;
        /**
         * The height read on the last layout pass. Zero means the image has not been laid out yet,
         * and then adjustImgWidth does nothing.
         */
        private float imgHeight = 0;

        public BrunchHolder(View parent) {
            super(parent);
            initView(parent);
        }

        public void initView(View parent) {
            v_spacing = parent.findViewById(R.id.v_spacing);
            if (isFengwu) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.height = mContext.getResources().getDimensionPixelSize(R.dimen.dp_5);
                v_spacing.setLayoutParams(lp);
            }
            hsv_top = parent.findViewById(R.id.hsv_top);
            iv_brunch_img = parent.findViewById(R.id.iv_brunch_img);
            tv_main_brunch_title = parent.findViewById(R.id.tv_main_brunch_title);
            tv_main_brunch_witticism = parent.findViewById(R.id.tv_main_brunch_witticism);
            iv_main_news_end_ic = parent.findViewById(R.id.iv_main_news_end_ic);
            hsv_top.requestDisallowInterceptTouchEvent(true);
            // The listener returns false for every event, so the scroll view keeps its normal
            // scrolling; the listener only watches DOWN and UP to decide whether to open the
            // article.
            View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
                float lastX = 0;
                float currentX = 0;
                int lastDirection = 0;
                int currentDirection = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (mContext != null) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // DOWN records the start x that UP measures from.
                                lastX = event.getX();
                                currentX = event.getX();
                                currentDirection = 0;
                                lastDirection = 0;
                                break;
                            case MotionEvent.ACTION_UP:
                                // A touch released without horizontal movement counts as a tap
                                float tmpCurrentX = event.getX();
                                // A horizontal delta between DOWN and UP under touchSlop counts
                                // as a tap. Larger movement is treated as a scroll and opens
                                // nothing.
                                if (Math.abs(tmpCurrentX - lastX) < touchSlop) {
                                    // Example: DOWN at x 100 and UP at x 106 differ by 6, which is
                                    // under 10, so the article opens by its type. UP at x 130
                                    // differs by 30, and nothing opens. A type outside the four
                                    // cases also opens nothing.
                                    try {
                                        switch (mDigests.getArticle().getType()) {
                                            case "html":
                                                actionContent(mDigests.getArticle());
                                                break;
                                            case "album":
                                                Intent intentAlbum = new Intent(mContext, AlbumArticleActivity.class);
                                                intentAlbum.putExtra("article", mDigests.getArticle());
                                                mContext.startActivity(intentAlbum);
                                                break;
                                            case "video":
                                                Intent intentVideo = new Intent(mContext, VideoArticleActivity.class);
                                                intentVideo.putExtra("article", mDigests.getArticle());
                                                mContext.startActivity(intentVideo);
                                                break;
                                            case "web":
                                                Intent intentWeb = new Intent(mContext, WebBrowserActivity.class);
                                                intentWeb.putExtra("article", mDigests.getArticle());
                                                mContext.startActivity(intentWeb);
                                                break;
                                        }
                                    } catch (Exception e) {
                                        logger.e("BrunchHolder intent: " + e);
                                    }
                                }
                                currentDirection = 0;
                                lastDirection = 0;
                                break;
                        }
                    }
                    return false;
                }
            };
            // The row's click listener covers taps outside the scroll view. The global layout
            // listener stays registered for the holder's lifetime, so adjustImgWidth runs after
            // every layout pass, including those after a rebind.
            hsv_top.setOnTouchListener(mOnTouchListener);
            parent.setOnClickListener(this);
            iv_brunch_img.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }

        @Override
        public void refreshData(Digests digests) {
            mDigests = digests;
            try {
                // This row shows the lead, not the headline, as its title.
                tv_main_brunch_title.setText(digests.getArticle().getLead());
                tv_main_brunch_witticism.setText(digests.getArticle().getByline());
                // Only the medium preview is used, and adjustImgWidth reads the same URL to size
                // the image.
                Glide.with(mContext.getApplicationContext()).load(digests.getArticle().getPreview().getMedium().getUrl())
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .error(R.drawable.shape_news_bg_error)
                        .placeholder(R.drawable.shape_news_bg_placeholder)
                        .transition(DrawableTransitionOptions.withCrossFade(600))
                        .into(iv_brunch_img);
                // Waits 300 ms before placing the end icon after the title text: left margin is
                // text width plus dp_9, top margin is view height minus dp_3. Both values are
                // whatever SpanTextView reports when the delay ends.
                tv_main_brunch_title.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(iv_main_news_end_ic.getLayoutParams());
                        int enfIcheight = iv_main_news_end_ic.getMeasuredHeight();
                        lp.setMargins((int) (tv_main_brunch_title.getTextWidth() +
                                mContext.getResources().getDimensionPixelSize(R.dimen.dp_9)), (int) (tv_main_brunch_title.getViewHeight() -
                                mContext.getResources().getDimensionPixelSize(R.dimen.dp_3)), 0, 0);
                        iv_main_news_end_ic.setLayoutParams(lp);
                    }
                }, 300);
            } catch (Exception e) {
                logger.e("BrunchHolder: " + e);
            }
        }

        @Override
        public void onClick(View v) {
            OnItemClick(mDigests);
        }

        /**
         * Sets the image's height to the last laid-out height and its width to that height times
         * the width-to-height ratio read from the URL. Runs only after a nonzero height has been
         * read and a digest has been bound.
         */
        private void adjustImgWidth() {
            if (imgHeight != 0 && mDigests != null) {
                // Width and height are taken from the image URL's path segments
                String[] picUrlSplit = mDigests.getArticle().getPreview().getMedium().getUrl().split("/");
                float proportion = 1;
                if (picUrlSplit.length > 1) {
                    // Worked example: a URL ending in "/300/x/200" gives 300 / 200 = 1.5, so an
                    // image 400 px high is set 600 px wide. Both segments must parse as numbers,
                    // or this throws, and onGlobalLayout catches and logs it.
                    proportion = Float.parseFloat(picUrlSplit[picUrlSplit.length - 3]) / Float.parseFloat(picUrlSplit[picUrlSplit.length - 1]);
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) iv_brunch_img.getLayoutParams();
                    // The image's own params object is changed in place and set back on the view.
                    linearParams.height = (int) imgHeight;
                    linearParams.width = (int) (imgHeight * proportion);
                    iv_brunch_img.setLayoutParams(linearParams);
                }
            }
        }

        /**
         * Reads the current image height on each layout pass, then adjusts the width. Any
         * exception from adjustImgWidth is logged, and the image's params stay as they were.
         */
        @Override
        public void onGlobalLayout() {
            imgHeight = iv_brunch_img.getHeight();
            try {
                adjustImgWidth();
            } catch (Exception e) {
                logger.e("BrunchHolder adjustImgWidth: " + e);
            }

        }
    }

    /**
     * Shows an in-stream custom native ad. The bound digest is not used: the ad comes from adData
     * or from a new request keyed by the adapter position.
     */
    private class AdsHolder extends DataHolder {
        private ImageView iv_ad_bg;
        private AutoFixTextView tv_ad_headline;
        private TextView tv_ad_label;
        private TextView tv_ad_advertiser;
        private ImageView iv_ad_shadow;
        private RelativeLayout rl_ad_headline_shadow;
        private RelativeLayout rl_ad_advertiser_normal;
        private View rl_main_news_feed_title;
        private View v_spacing;

        public AdsHolder(View parent) {
            super(parent);
            initView(parent);
        }

        public void initView(View parent) {
            v_spacing = parent.findViewById(R.id.v_spacing);
            if (isFengwu) {
                logger.e("fengwu");
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.height = mContext.getResources().getDimensionPixelSize(R.dimen.dp_5);
                v_spacing.setLayoutParams(lp);
            }
            iv_ad_bg = parent.findViewById(R.id.iv_ad_bg);
            tv_ad_headline = parent.findViewById(R.id.tv_ad_headline);
            tv_ad_label = parent.findViewById(R.id.tv_ad_label);
            tv_ad_label.setIncludeFontPadding(false);
            iv_ad_shadow = parent.findViewById(R.id.iv_ad_shadow);
            rl_ad_headline_shadow = parent.findViewById(R.id.rl_ad_headline_shadow);
            tv_ad_advertiser = parent.findViewById(R.id.tv_ad_advertiser);
            rl_ad_advertiser_normal = parent.findViewById(R.id.rl_ad_advertiser_normal);
            rl_main_news_feed_title = parent.findViewById(R.id.rl_main_news_feed_title);
            // Sets a default label from resources; initAd overwrites it with the ad's channel
            // text, which may be empty.
            tv_ad_label.setText(mContext.getString(R.string.ad_label));
        }

        @Override
        public void refreshData(Digests digests) {
            // A cached ad for this position is shown at once at 2/5 of the display width (432 px
            // on 1080 px), and no request is sent.
            if (adData.get(getAdapterPosition()) != null) {
                final NativeCustomTemplateAd customTemplateAd = adData.get(getAdapterPosition());
                itemView.getLayoutParams().height = UIUtils.getDisplayWidth() * 2 / 5;
                initAd(customTemplateAd);
            } else {
                // Without a cached ad the row collapses to zero height, and a request is sent only
                // when a context channel exists; with none the row stays at zero. Each bind of a
                // position with no cached ad sends another request.
                itemView.getLayoutParams().height=0;
                if (contextChannel != null) {
                    // The channel slug goes with the request, and the boolean is true only when
                    // this position equals the instream start index stored in AppPreference.
                    DfpAdHelper.generateInstreamAdLoader(mContext.getApplicationContext(), contextChannel.getSlug(), getAdapterPosition() == AppPreference.getInstreamStartIndex(),
                            new DfpAdHelper.OnCustomNativeAdListener() {
                        @Override
                        public void onCustomTemplateAdLoaded(NativeCustomTemplateAd nativeCustomTemplateAd) {
                            // The ad is cached under the position read when the callback runs,
                            // which can differ from the position at request time if rows moved in
                            // between.
                            adData.put(getAdapterPosition(), nativeCustomTemplateAd);
                            final NativeCustomTemplateAd customTemplateAd = nativeCustomTemplateAd;
                            // The cast requires the loader to return a NativeCustomInstreamAd; any
                            // other subtype throws ClassCastException here.
                            final NativeCustomInstreamAd ad = (NativeCustomInstreamAd) customTemplateAd;
                            // The helper reported the impression to the ad SDK; it goes to the
                            // separate tracker URL too, when present. The tracker response is ignored.
                            if (!TextUtils.isEmpty(ad.getImpressionTrackerUrl())) {
                                APIClient.getInstance().getUnauthorizationService().issueGetSpecialUrlContent(ad.getImpressionTrackerUrl()).compose(RxUtils.<String>networkRequest()).subscribe(new ApiObserver<String>() {
                                    @Override
                                    public void success(final String response) {
                                    }
                                });
                            }
                            // After the ad is cached, the row is opened to 2/5 of the display
                            // width and the ad is bound into it.
                            itemView.getLayoutParams().height = UIUtils.getDisplayWidth() * 2 / 5;
                            initAd(customTemplateAd);
                        }
                    }, new NativeCustomFormatAd.OnCustomClickListener() {
                        // The ad SDK's custom-click callback takes no action; taps are handled by
                        // the item view listener that initAd sets.
                        @Override
                        public void onCustomClick(NativeCustomFormatAd nativeCustomFormatAd, String s) {
                        }
                    }, adListener);
                }
            }
        }

        /**
         * Fills the ad row from the ad's fields, choosing traditional or SC text by the app's font
         * language, then hides empty parts and downloads the image. Example: with language
         * zh-hant, an empty kick and a non-empty kickSC, the first check passes, the advertiser
         * text is set to the empty kick, and the advertiser box becomes INVISIBLE.
         */
        private void initAd(final NativeCustomTemplateAd customTemplateAd) {
            final NativeCustomInstreamAd ad = (NativeCustomInstreamAd) customTemplateAd;
            //kick
            if (TextUtils.isEmpty(ad.getKick()) && TextUtils.isEmpty(ad.getKickSC())) {
                tv_ad_advertiser.setText("");
            } else {
                // zh-hant selects the fields without the SC suffix, and every other language
                // selects the SC fields.
                if (StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")) {
                    tv_ad_advertiser.setText(ad.getKick());
                } else {
                    tv_ad_advertiser.setText(ad.getKickSC());
                }
            }

            //channel
            if (TextUtils.isEmpty(ad.getChannel()) && TextUtils.isEmpty(ad.getChannelSC())) {
                tv_ad_label.setText("");
            } else {
                if (StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")) {
                    tv_ad_label.setText(ad.getChannel());
                } else {
                    tv_ad_label.setText(ad.getChannelSC());
                }
            }

            //headline
            if (TextUtils.isEmpty(ad.getHeadline()) && TextUtils.isEmpty(ad.getHeadlineSC())) {
                tv_ad_headline.setText("");
            } else {
                if (StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")) {
                    tv_ad_headline.setText(ad.getHeadline());
                } else {
                    tv_ad_headline.setText(ad.getHeadlineSC());
                }
            }
            // Visibility follows the text actually set, so a field that is empty in the chosen
            // language hides its box even when the other language has text.
            if (TextUtils.isEmpty(tv_ad_advertiser.getText())) {
                rl_ad_advertiser_normal.setVisibility(View.INVISIBLE);
            } else {
                rl_ad_advertiser_normal.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(tv_ad_label.getText())) {
                rl_main_news_feed_title.setVisibility(View.INVISIBLE);
            } else {
                rl_main_news_feed_title.setVisibility(View.VISIBLE);
            }
            // An empty headline still gets the title shadow background, which is set again when
            // the image is ready.
            if (TextUtils.isEmpty(tv_ad_headline.getText())) {
                tv_ad_headline.setText("");
                rl_ad_headline_shadow.setBackgroundResource(R.drawable.ic_main_news_feed_title_shadow);
            }
            // The image is first downloaded to a file, then loaded from that file into iv_ad_bg,
            // and the shadow appears only after the download succeeds. onLoadStarted hides the
            // shadow and clears the headline backing while the download runs.
            Glide.with(mContext.getApplicationContext()).load(ad.getImageUrl())
                    .downloadOnly(new SimpleTarget<File>() {

                        @Override
                        public void onResourceReady(File resource, Transition<? super File> glideAnimation) {
                            Glide.with(mContext.getApplicationContext())
                                    .load(resource)
                                    .into(iv_ad_bg);
                            iv_ad_shadow.setVisibility(View.VISIBLE);
                            rl_ad_headline_shadow.setBackgroundResource(R.drawable.ic_main_news_feed_title_shadow);
                        }

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            iv_ad_shadow.setVisibility(View.GONE);
                            rl_ad_headline_shadow.setBackgroundColor(0);
                        }
                    });

            // Replaced on each initAd call, so a tap always uses the ad bound last to this row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is reported to the optional tracker URL before the target URL is
                    // opened.
                    if(!TextUtils.isEmpty(ad.getClickTrackerUrl())){
                        APIClient.getInstance().getUnauthorizationService().issueGetSpecialUrlContent(ad.getClickTrackerUrl()).compose(RxUtils.<String>networkRequest()).subscribe(new ApiObserver<String>() {
                            @Override
                            public void success(String headlinesResponse) {
                            }
                        });
                    }
                    ApiDataHelper.handleAppDeepLinkUrl(mContext,ad.getTargetUrl(),true);
                }
            });
        }
    }

    /**
     * Common base for every row holder. HotTopicsHolder keeps its empty refreshData, and the salon
     * holders call it through super.
     */
    private class DataHolder extends RecyclerView.ViewHolder implements DigestHolder {
        public DataHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void refreshData(Digests articles) {

        }
    }

    /**
     * Opens the article of an article digest. The tap is tracked and the article type mapped to 0
     * through 3; html goes through actionContent, while album, video and web start their own
     * activities with the article under the key article. Other digest types and unknown article
     * types open nothing, though unknown article types are still tracked. Any exception, such as a
     * null article or type, is logged and not rethrown.
     */
    private void OnItemClick(Digests digests) {
        try {
            if (StringUtils.equals(digests.getType(), "article")) {
                GAHelper.trackUserAction("TAP_ARTICLE", digests.getArticle().getSlug(), null, digests.getArticle().getUuid());
                int type = -1;
                switch (digests.getArticle().getType()) {
                    case "html":
                        type = 0;
                        break;
                    case "album":
                        type = 1;
                        break;
                    case "video":
                        type = 2;
                        break;
                    case "web":
                        type = 3;
                        break;
                    default:
                        break;
                }
                switch (type) {
                    case 0:
                        actionContent(digests.getArticle());
                        break;
                    case 1:
                        Intent intentAlbum = new Intent(mContext, AlbumArticleActivity.class);
                        intentAlbum.putExtra("article", digests.getArticle());
                        mContext.startActivity(intentAlbum);
                        break;
                    case 2:
                        Intent intentVideo = new Intent(mContext, VideoArticleActivity.class);
                        intentVideo.putExtra("article", digests.getArticle());
                        mContext.startActivity(intentVideo);
                        break;
                    case 3:
                        Intent intentWeb = new Intent(mContext, WebBrowserActivity.class);
                        intentWeb.putExtra("article", digests.getArticle());
                        mContext.startActivity(intentWeb);
                        break;
                }
            }
        } catch (Exception e) {
            logger.e("OnItemClick: " + e);
        }
    }


    /**
     * Styles the on-air badge by its state string: unstart shows black text with the start time,
     * onair white text, end grey text, each with its own background shape. Any other value leaves
     * the badge as the previous bind left it.
     */
    private void setSalonOnairState(TextView tv_salon_guest_on_air, String on_air, String on_air_date) {
        if (on_air.equals("unstart")) {
            tv_salon_guest_on_air.setTextColor(Color.BLACK);
            tv_salon_guest_on_air.setVisibility(View.VISIBLE);
            // An unstart salon with no date, or with a date that fails to parse, hides the badge,
            // but its background is still set below.
            if (StringUtils.isNotEmpty(on_air_date)) {
                try {
                    // The parsed date, formatted by toDateTimeHour, fills the salon_un_start
                    // string.
                    tv_salon_guest_on_air.setText(mContext.getString(R.string.salon_un_start, Date.parseForUTC(on_air_date).toDateTimeHour()));
                } catch (ParseException | AppException e) {
                    e.printStackTrace();
                    tv_salon_guest_on_air.setVisibility(View.GONE);
                }
            } else {
                tv_salon_guest_on_air.setVisibility(View.GONE);
            }
            // setBackground exists from API 16 (JELLY_BEAN); older devices fall back to
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tv_salon_guest_on_air.setBackground(mContext.getResources().getDrawable(R.drawable.shape_salon_un_start_bg));
            } else {
                tv_salon_guest_on_air.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_salon_un_start_bg));
            }
        } else if (on_air.equals("onair")) {
            tv_salon_guest_on_air.setTextColor(Color.WHITE);
            tv_salon_guest_on_air.setVisibility(View.VISIBLE);
            tv_salon_guest_on_air.setText(R.string.salon_on_air);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tv_salon_guest_on_air.setBackground(mContext.getResources().getDrawable(R.drawable.shape_salon_on_air_bg));
            } else {
                tv_salon_guest_on_air.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_salon_on_air_bg));
            }
        } else if (on_air.equals("end")) {
            tv_salon_guest_on_air.setTextColor(Color.parseColor("#9a9a9a"));
            tv_salon_guest_on_air.setVisibility(View.VISIBLE);
            tv_salon_guest_on_air.setText(R.string.salon_end);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tv_salon_guest_on_air.setBackground(mContext.getResources().getDrawable(R.drawable.shape_salon_end_bg));
            } else {
                tv_salon_guest_on_air.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_salon_end_bg));
            }
        }
    }

    /**
     * Opens an html article in ArticleContentActivity together with every html article in the
     * feed, after posting HideLastReadArticleNoticeEvent on the bus. Example: a feed of html
     * article A, album B, a collection of html C and video D, and a digest with a null type gives
     * the list [A, C] in feed order. The clicked article is sent on its own and, when it is html,
     * is in the list too.
     */
    private void actionContent(Article clickedArticle) {
        BusProvider.getInstance().post(new BusEvent.HideLastReadArticleNoticeEvent());
        ArrayList<Article> relatedArticles = new ArrayList<>();
        for (Digests digests : mDigestsList) {
            // Digests with a null type are skipped; only the article and collection types add
            // entries.
            if (digests.getType() != null) {
                switch (digests.getType()) {
                    case "article":
                        if (StringUtils.equals(digests.getArticle().getType(), "html")) {
                            relatedArticles.add(digests.getArticle());
                        }
                        break;
                    case "collection":
                        for (Article article : digests.getCollection()) {
                            if (StringUtils.equals(article.getType(), "html")) {
                                relatedArticles.add(article);
                            }
                        }
                        break;
                }
            }
        }
        Intent intent = new Intent(mContext, ArticleContentActivity.class);
        intent.putExtra("article", clickedArticle);
        intent.putParcelableArrayListExtra("articlesList", relatedArticles);
        // The uuid is the one given to the constructor, not the current contextChannel's.
        intent.putExtra("channelUuid", contextChannelUuid);
        mContext.startActivity(intent);
    }

    public Channels getContextChannel() {
        return contextChannel;
    }

    /**
     * Later binds use the new channel for labels and ad requests. contextChannelUuid keeps the
     * constructor's value, and rows already bound are not redrawn by this call.
     */
    public void setContextChannel(Channels contextChannel) {
        this.contextChannel = contextChannel;
    }
}
