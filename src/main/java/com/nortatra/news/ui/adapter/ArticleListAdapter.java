/*
 * Turns a list of Digests into a scrolling news feed for a RecyclerView, picking one of several
 * row layouts per digest and binding each through a shared refreshData contract. getItemViewType
 * maps each digest's DigestType to an int, falling back to ARTICLE_SLIM. onCreateViewHolder
 * inflates the matching layout and sizes it as a fraction of the display width, and
 * onBindViewHolder hands the digest to the holder. Taps go through OnItemClick, TimeHolder.onClick
 * or the BrunchHolder touch listener to activity launches; html articles pass through
 * actionContent, which first gathers the feed's html articles into AppContext.relatedArticleList.
 * Holders share the adapter's list, its context channel (null when built from a uuid), the
 * isFengwu flag, and adData, which caches loaded native ads by adapter position.
 */
package com.nortatra.news.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.nortatra.android.commonsdk.util.date.Date;
import com.nortatra.android.commonsdk.util.AppLanguage;
import com.nortatra.android.commonsdk.util.AppLanguageHelper;
import com.nortatra.news.R;
import com.nortatra.news.app.ApiDataHelper;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.app.AppPreference;
import com.nortatra.news.app.api.APIClient;
import com.nortatra.news.entity.Article;
import com.nortatra.news.entity.Author;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.DigestType;
import com.nortatra.news.entity.Digests;
import com.nortatra.news.entity.Salon;
import com.nortatra.news.entity.ads.NativeInstreamAd;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.event.BusProvider;
import com.nortatra.news.ui.article.AlbumArticleActivity;
import com.nortatra.news.ui.article.ArticleContentActivity;
import com.nortatra.news.ui.article.RelatedArticleListActivity;
import com.nortatra.news.ui.article.VideoArticleActivity;
import com.nortatra.news.ui.salon.SalonDetailActivity;
import com.nortatra.news.ui.web.WebBrowserActivity;
import com.nortatra.news.ui.widget.AutoFixTextView;
import com.nortatra.news.ui.widget.AutofitTextViewLineOne;
import com.nortatra.news.ui.widget.SpanTextView;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.DfpAdHelper;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.rxjava.ApiObserver;
import com.nortatra.news.util.rxjava.RxUtils;
import com.nortatra.news.util.snaphelper.GravitySnapHelper;

import com.nortatra.android.commonsdk.util.StringUtils;
import io.galvafen.library.mvp.util.UIUtils;
import com.nortatra.news.util.log.AppLogger;
import io.library.android.recyclerview.LQRRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holders are inner, non-static classes, so each reads the adapter's fields such as mContext,
 * isFengwu and contextChannel at the moment it runs rather than holding its own copies.
 */
public class ArticleListAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows, read resources and start activities; image loads use its application
     * context instead, so Glide requests follow the application's lifecycle rather than a
     * screen's.
     */
    private Context mContext;
    /**
     * Kept as the reference passed in, not copied, so getItemCount, binding and actionContent see
     * whatever the caller's list holds at that moment; the caller must notify the adapter after
     * changing it.
     */
    private List<Digests> mDigestsList;
    private LayoutInflater mLayoutInflater;
    /**
     * Null when the uuid constructor was used and setContextChannel has not been called; in that
     * state NewsHolder labels rows with their primary channel and AdsHolder requests no ads.
     */
    private Channels contextChannel;
    /**
     * Sent to ArticleContentActivity as the "channelUuid" extra by actionContent; only the
     * constructors assign it.
     */
    private String contextChannelUuid;
    /**
     * When true, the article, Duan, Time, Brunch, FengWu and ad holders shrink their v_spacing
     * view to the dp_5 dimension, and ARTICLE_SLIM rows in NewsHolder may take a kick label from
     * the digest's channels. Only the constructors set it.
     */
    private boolean isFengwu;


    /**
     * Keyed by adapter position. An AdsHolder that finds an entry here binds that ad at full
     * height straight away instead of issuing a new request, so scrolling an ad row away and back
     * reuses the loaded ad.
     */
    private SparseArray<NativeCustomTemplateAd> adData = new SparseArray<>();
    /**
     * Static, so one listener instance is handed to the ad loaders of every adapter. It only logs
     * the failure reason; a failed load leaves the ad row at the zero height set in
     * onCreateViewHolder or refreshData.
     */
    private static AdListener instreamAdListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            if (loadAdError != null) {
                AppLogger.d("Failed to load instream ads, the reason is <" + loadAdError.toString() + ">");
            }
        }
    };

    /**
     * Reads the uuid from the channel at once, so contextChannel must be non-null here. Having a
     * channel also enables ad loading and the channel-aware labels in NewsHolder.
     */
    public ArticleListAdapter(Context mContext, List<Digests> mDigestsList, boolean isFengwu, Channels contextChannel) {
        this.mContext = mContext;
        this.mDigestsList = mDigestsList;
        this.isFengwu = isFengwu;
        this.contextChannel = contextChannel;
        this.contextChannelUuid = contextChannel.getUuid();
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Leaves contextChannel null, which switches NewsHolder to primary-channel labels and means
     * AdsHolder instances created while it is null build no ad request.
     */
    public ArticleListAdapter(Context mContext, List<Digests> mDigestsList, boolean isFengwu, String contextChannelUuid) {
        this.mContext = mContext;
        this.mDigestsList = mDigestsList;
        this.isFengwu = isFengwu;
        this.contextChannelUuid = contextChannelUuid;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mDigestsList.size();
    }

    /**
     * A digest without a DigestType is drawn as an ARTICLE_SLIM row, so it binds through
     * NewsHolder and needs an article like any other slim row.
     */
    @Override
    public int getItemViewType(int position) {
        if (mDigestsList.get(position).getDigestType() != null) {
            return mDigestsList.get(position).getDigestType().getIntValue();
        }
        return DigestType.ARTICLE_SLIM.getIntValue();
    }

    /**
     * Row heights are fixed here as displayWidth * numerator / denominator in integer arithmetic.
     * Example: on a 1080 px wide display, 2/3 gives 720 px for ARTICLE_BOLD and SALON_SCOOP, and
     * 2/5 gives 432 px for the slim, slide, editor discuss, hot channel and salon normal rows.
     * Collection rows get their height later in TimeHolder.refreshData.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == DigestType.ARTICLE_BOLD.getIntValue()) {
            view = mLayoutInflater.inflate(R.layout.rv_item_main_news_headline, parent, false);
            setLayoutParams(view, 2, 3);
            holder = new NewsHolder(view);
        } else if (viewType == DigestType.ARTICLE_SLIM.getIntValue()) {
            view = mLayoutInflater.inflate(R.layout.rv_item_main_news_normal, parent, false);
            setLayoutParams(view, 2, 5);
            holder = new NewsHolder(view);
        } else if (viewType == DigestType.ARTICLE_SLIDE.getIntValue()) {
            view = mLayoutInflater.inflate(R.layout.rv_item_main_news_brunch, parent, false);
            setLayoutParams(view, 2, 5);
            // The inner container's width is 3/5 of the display width while its height follows the
            // row; on a 1080 px display that is 648 px.
            setBranchLayoutParams(view.findViewById(R.id.rl_main_brunch), 3, 5);
            holder = new BrunchHolder(view);
        } else if (viewType == DigestType.ARTICLE_EDITOR_DISCUSS.getIntValue()) {
            view = mLayoutInflater.inflate(R.layout.rv_item_main_news_duan_discuss, parent, false);
            setLayoutParams(view, 2, 5);
            holder = new DuanHolder(view);
        } else if (viewType == DigestType.COLLECTION_COLLECTION.getIntValue()) {
            // No height is set here; TimeHolder.refreshData sets it on each bind from the number
            // of articles in the collection.
            view = mLayoutInflater.inflate(R.layout.rv_item_main_news_time, parent, false);
            holder = new TimeHolder(view);
        } else if (viewType == DigestType.ENTRANCE_ENTRANCE.getIntValue()) {
            view = mLayoutInflater.inflate(R.layout.rv_item_main_news_entrance, parent, false);
            // Keeps whatever height the inflated layout declares.
            holder = new FengWuHolder(view);
        } else if (viewType == DigestType.INSTREAM_AD.getIntValue()) {
            view = mLayoutInflater.inflate(R.layout.rv_item_main_news_instream_ads, parent, false);
            // The ad row starts collapsed to zero height so it takes no space until AdsHolder has
            // an ad; AdsHolder later changes the height in place on these same layout params.
            view.getLayoutParams().height = 0;
            holder = new AdsHolder(view);
        } else if (viewType == DigestType.HOT_CHANNEL.getIntValue()) {
            view = mLayoutInflater.inflate(R.layout.rv_item_main_news_hot_topic, parent, false);
            setLayoutParams(view, 2, 5);
            holder = new HotTopicsHolder(view);
        } else if (viewType == DigestType.SALON_NORMAL.getIntValue()) {
            view = mLayoutInflater.inflate(R.layout.rv_item_main_salon_normal, parent, false);
            setLayoutParams(view, 2, 5);
            holder = new SalonNormalHolder(view);
        } else if (viewType == DigestType.SALON_SCOOP.getIntValue()) {
            view = mLayoutInflater.inflate(R.layout.rv_item_main_salon_scoop, parent, false);
            setLayoutParams(view, 2, 3);
            holder = new SalonScoopHolder(view);
        }
        return holder;
    }

    /**
     * Returns the object last given to the constructor or setContextChannel, which may be null.
     */
    public Channels getContextChannel() {
        return this.contextChannel;
    }

    /**
     * Replaces only the channel object: contextChannelUuid keeps its constructor value, and
     * AdsHolder instances that already exist keep the ad request they built when they were
     * created.
     */
    public void setContextChannel(Channels channel) {
        this.contextChannel = channel;
    }

    /**
     * The cast holds because every holder made in onCreateViewHolder extends DataHolder; the
     * digest at this position goes to that holder's own refreshData.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DataHolder dataHolder = (DataHolder) holder;
        dataHolder.refreshData(mDigestsList.get(position));
    }

    /**
     * Ids equal positions, so an item's id changes whenever items before it are inserted or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The width and height arguments are the numerator and denominator of the fraction of display
     * width used as row height; the row itself spans the parent's width. Multiplying first keeps
     * precision: 1080 * 2 / 5 gives 432, where 2 / 5 alone would be 0 in integer math.
     */
    private void setLayoutParams(View view, int width, int height) {
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                UIUtils.getDisplayWidth() * width / height));
    }

    /**
     * Same fraction as setLayoutParams, applied to the width instead, with LinearLayout params, so
     * the view passed in must sit inside a LinearLayout.
     */
    private void setBranchLayoutParams(View view, int width, int height) {
        view.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getDisplayWidth() * width / height, LinearLayout
                .LayoutParams.MATCH_PARENT));
    }

    //条目点击逻辑
    private void OnItemClick(Digests mDigests) {
        // Only "article" and "entrance" digests react. Article taps are logged to analytics with
        // slug and uuid; html articles then go through actionContent, while album, video and web
        // articles open their activity with the Article as the "article" extra, and other article
        // types do nothing. Exceptions anywhere in here, for example from a missing article, are
        // logged and not rethrown, so a bad digest turns the tap into a no-op.
        try {
            if (StringUtils.equals(mDigests.getType(), "article")) {
                GAHelper.trackUserAction("TAP_ARTICLE",
                        mDigests.getArticle().getSlug(),
                        null,
                        mDigests.getArticle().getUuid());
                // A switch on a null String throws NullPointerException, which the catch below
                // turns into a log line.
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
                        Intent intent = new Intent(mContext, WebBrowserActivity.class);
                        intent.putExtra("article", mDigests.getArticle());
                        mContext.startActivity(intent);
                        break;
                    default:
                        break;
                }
            } else if (StringUtils.equals(mDigests.getType(), "entrance")) {
                // The related list screen receives the entrance's channel as the "channel" extra,
                // not the digest itself.
                Intent intent = new Intent(mContext, RelatedArticleListActivity.class);
                intent.putExtra("channel", mDigests.getEntrance().getChannel());
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            AppLogger.e("OnItemClick: " + e);
        }
    }

    //普通新聞條目
    private class NewsHolder extends DataHolder implements View.OnClickListener {

        /**
         * Set on every bind and read by onClick, so a tap acts on the digest most recently bound
         * to this recycled view.
         */
        private Digests mDigests;                               //数据
        private View rl_main_news_feed_title;                   //浮层
        private ImageView iv_main_news_channel_shadow;          //卡片大图阴影
        private RelativeLayout rl_main_news_title_shadow;       //标题阴影
        private View v_main_important_news_banner_shadow;       //banner阴影
        private ImageView iv_main_news_feed_title_pic;          //视频/photo 类型
        private LinearLayout ll_main_news_feed_title_pic;      //视频/photo 容器
        private TextView tv_main_news_feed_title_pic;           //视频時間長度
        private ImageView iv_main_news_bg;                      //大图
        private TextView tv_channel_name;                       //頻道名稱
        private TextView tv_kick_label;                         //Kick Label
        private RelativeLayout rly_kick_container;              //Kick 容器
        private AutoFixTextView tv_main_news_headline;          //標題
        private TextView tv_main_news_lead;                     //導語
        private View v_spacing;

        public NewsHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        //initView
        public void initView(View view) {
            // Replaces the spacer's layout params with RelativeLayout params of dp_5 height; doing
            // it once at creation is enough because isFengwu is fixed for the adapter.
            v_spacing = view.findViewById(R.id.v_spacing);
            if (isFengwu) {
                RelativeLayout.LayoutParams spacingLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                spacingLayoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.dp_5);
                v_spacing.setLayoutParams(spacingLayoutParams);
            }
            rl_main_news_feed_title = view.findViewById(R.id.rl_main_news_feed_title);
            rly_kick_container = (RelativeLayout) view.findViewById(R.id.rly_kick_container);
            iv_main_news_bg = (ImageView) view.findViewById(R.id.iv_main_news_bg);
            iv_main_news_feed_title_pic = (ImageView) view.findViewById(R.id.iv_main_news_feed_title_pic);
            ll_main_news_feed_title_pic = (LinearLayout) view.findViewById(R.id.ll_main_news_feed_title_pic);
            tv_main_news_feed_title_pic = (TextView) view.findViewById(R.id.tv_main_news_feed_title_pic);
            tv_main_news_headline = (AutoFixTextView) view.findViewById(R.id.tv_main_news_headline);
            tv_channel_name = (TextView) view.findViewById(R.id.tv_channel_name);
            tv_channel_name.setIncludeFontPadding(false);
            tv_kick_label = (TextView) view.findViewById(R.id.tv_kick_label);
            tv_main_news_lead = (TextView) view.findViewById(R.id.tv_main_news_lead);
            //图片蒙层
            iv_main_news_channel_shadow = (ImageView) view.findViewById(R.id.iv_main_news_channel_shadow);
            rl_main_news_title_shadow = (RelativeLayout) view.findViewById(R.id.rl_main_news_title_shadow);
            v_main_important_news_banner_shadow = view.findViewById(R.id.v_main_important_news_banner_shadow);
            // The whole row is the tap target; onClick forwards the bound digest to OnItemClick.
            view.setOnClickListener(this);
        }

        //数据绑定
        @Override
        public void refreshData(Digests digests) {
            // Views are recycled, so the kick and channel text are cleared first and then filled
            // in a fixed order: channel-derived kick for Fengwu slim rows, article kick, channel
            // label, icon badge, headline, lead, image. Later steps can undo earlier ones; a
            // video, album or web icon type hides the kick container set above.
            mDigests = digests;

            tv_kick_label.setText("");
            rly_kick_container.setVisibility(View.GONE);
            tv_channel_name.setText("");

            // In FengWu, show the first channel that is neither homepage nor primary as the kick label
            if (mDigests.getDigestType() == DigestType.ARTICLE_SLIM && isFengwu && mDigests.getChannels() != null) {
                // Picks the first channel that is neither a homepage channel nor of type
                // "primary". Example: channels [homepage H, primary P, secondary S, secondary T]
                // give S; a list holding only homepage and primary channels leaves the kick
                // hidden.
                List<Channels> channels = mDigests.getChannels();
                for (Channels channel : channels) {
                    if (channel.isHomepage() || StringUtils.equals(channel.getType(), "primary")) {
                        continue;
                    }
                    tv_kick_label.setText(channel.getName());
                    rly_kick_container.setVisibility(View.VISIBLE);
                    break;
                }
            }

            //display kick if there is kick, otherwise hide it.
            try {
                // An article kick overrides the channel-derived one. With no article kick the
                // container is cleared only outside the Fengwu slim case, so a kick chosen by the
                // loop above survives. A missing article throws here; the error is logged and
                // binding goes on with the channel label.
                if (StringUtils.isNotEmpty(mDigests.getArticle().getKick())) {
                    rly_kick_container.setVisibility(View.VISIBLE);
                    tv_kick_label.setText(mDigests.getArticle().getKick());
                } else if (mDigests.getDigestType() != DigestType.ARTICLE_SLIM || !isFengwu) {
                    rly_kick_container.setVisibility(View.GONE);
                    tv_kick_label.setText("");
                }
            } catch (Exception e) {
                AppLogger.e("Article: " + e);
            }

            // INVISIBLE rather than GONE keeps the label's space in the layout when no channel
            // name applies.
            String displayNewsChannelLabel = this.getDisplayNewsChannelName(mDigests);
            tv_channel_name.setText(displayNewsChannelLabel);
            //if channel is empty, hide it
            if (TextUtils.isEmpty(displayNewsChannelLabel)) {
                rl_main_news_feed_title.setVisibility(View.INVISIBLE);
            } else {
                rl_main_news_feed_title.setVisibility(View.VISIBLE);
            }
            try {
                // "normal", unknown values and null hide the badge; "video" shows the duration,
                // "album" the photo count, and "web" only the web icon with its text view hidden.
                // The three badge types also hide the kick container, even when a kick was set
                // above.
                if (mDigests.getArticle().getIconType() != null) {
                    switch (mDigests.getArticle().getIconType()) {
                        case "normal":
                            ll_main_news_feed_title_pic.setVisibility(View.GONE);
                            break;
                        case "video":
                            rly_kick_container.setVisibility(View.GONE);
                            ll_main_news_feed_title_pic.setVisibility(View.VISIBLE);
                            iv_main_news_feed_title_pic.setImageResource(R.drawable.ic_news_feed_icon_video);
                            tv_main_news_feed_title_pic.setText(mDigests.getArticle().getDuration());
                            break;
                        case "album":
                            rly_kick_container.setVisibility(View.GONE);
                            ll_main_news_feed_title_pic.setVisibility(View.VISIBLE);
                            iv_main_news_feed_title_pic.setImageResource(R.drawable.ic_news_feed_icon_photo_set);
                            tv_main_news_feed_title_pic.setText(mDigests.getArticle().getPhotoCount());
                            break;
                        case "web":
                            rly_kick_container.setVisibility(View.GONE);
                            ll_main_news_feed_title_pic.setVisibility(View.VISIBLE);
                            iv_main_news_feed_title_pic.setImageResource(R.drawable.ic_news_feed_icon_web);
                            tv_main_news_feed_title_pic.setVisibility(View.GONE);
                            break;
                        default:
                            ll_main_news_feed_title_pic.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    ll_main_news_feed_title_pic.setVisibility(View.GONE);
                }

                tv_main_news_headline.setText(mDigests.getArticle().getHeadline());

                // The lead appears only on non-slim rows, and only when the article has a
                // non-empty lead.
                if (mDigests.getDigestType() == DigestType.ARTICLE_SLIM) {
                    tv_main_news_lead.setVisibility(View.GONE);
                } else if (StringUtils.isEmpty(mDigests.getArticle().getLead())) {
                    tv_main_news_lead.setVisibility(View.GONE);
                } else {
                    tv_main_news_lead.setVisibility(View.VISIBLE);
                    tv_main_news_lead.setText(mDigests.getArticle().getLead());
                }

                //判斷是否有大圖
                if (StringUtils.isEmpty(mDigests.getArticle().getPreview().getLarge().getUrl())) {
                    // Without a large preview URL the error drawable is set directly, no image
                    // request is made, and shadows stay off. A missing preview or large image
                    // object throws instead and is caught below.
                    iv_main_news_channel_shadow.setVisibility(View.GONE);
                    rl_main_news_title_shadow.setBackgroundColor(0);
                    v_main_important_news_banner_shadow.setVisibility(View.GONE);
                    iv_main_news_bg.setImageResource(R.drawable.com_image_rect_error);
                } else {
                    // Shadows are switched off before loading so a recycled view does not keep the
                    // previous row's shadow; the listener below turns them on only when an image
                    // arrives.
                    iv_main_news_channel_shadow.setVisibility(View.GONE);
                    rl_main_news_title_shadow.setBackgroundColor(0);
                    v_main_important_news_banner_shadow.setVisibility(View.GONE);
                    //加載圖片 當圖片加載完成再添加阴影
                    Glide.with(mContext.getApplicationContext()).load(mDigests.getArticle().getPreview().getLarge
                            ().getUrl()
                    )
                            .diskCacheStrategy(DiskCacheStrategy
                                    .DATA)
                            .error(R
                                    .drawable
                                    .com_image_rect_error)
                            .placeholder(R
                                    .drawable
                                    .com_image_rect_loading)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .listener(new RequestListener<Drawable>() {
                                // Returning false lets Glide go on to show the error drawable; the
                                // shadows stay hidden.
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                            boolean isFirstResource) {
                                    return false;
                                }

                                // Returning false lets Glide put the drawable into iv_main_news_bg
                                // with the cross-fade; this callback only adds the shadows on top.
                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                               DataSource dataSource, boolean isFirstResource) {
                                    iv_main_news_channel_shadow.setVisibility(View.VISIBLE);
                                    rl_main_news_title_shadow.setBackgroundResource(R.drawable.ic_main_news_feed_title_shadow);
                                    v_main_important_news_banner_shadow.setVisibility(View.VISIBLE);
                                    return false;
                                }
                            })
                            .into(iv_main_news_bg);
                }
            } catch (Exception e) {
                AppLogger.e("NewsHolder: " + e);
            }
        }

        /**
         * With no context channel the first primary channel is used. Inside a primary or homepage
         * channel, the first secondary, else the first primary. Inside any other channel, the
         * first primary, else the context channel's own name or "". Example: a context channel of
         * type "secondary" named A and digest channels [secondary B] find no primary, so the label
         * is A.
         */
        private String getDisplayNewsChannelName(Digests mDigests) {
            if (contextChannel == null) {
                return this.findDisplayNewsChannelLabel(mDigests.getChannels(), "primary");
            }

            String channelName = "";
            if ("primary".equals(contextChannel.getType()) || contextChannel.isHomepage()) {
                channelName = this.findDisplayNewsChannelLabel(mDigests.getChannels(), "secondary");
                if (TextUtils.isEmpty(channelName)) {
                    channelName = this.findDisplayNewsChannelLabel(mDigests.getChannels(), "primary");
                }
            } else {
                channelName = this.findDisplayNewsChannelLabel(mDigests.getChannels(), "primary");
                if (TextUtils.isEmpty(channelName)) {
                    if (TextUtils.isEmpty(contextChannel.getName())) {
                        channelName = "";
                    } else {
                        channelName = contextChannel.getName();
                    }
                }
            }
            return channelName;
        }

        /**
         * Scans in list order, skipping homepage channels, and stops at the first channel whose
         * type equals channelType. If that channel's name is empty the result is "" even when a
         * later channel of the same type has a name; a null list or no match also gives "".
         */
        private String findDisplayNewsChannelLabel(List<Channels> channels, String channelType) {
            if (channels == null) {
                return "";
            }
            String channelName = "";
            for (Channels channel : channels) {
                if (!channel.isHomepage()) {
                    if (channelType.equals(channel.getType())) {
                        if (!TextUtils.isEmpty(channel.getName())) {
                            channelName = channel.getName();
                        }
                        break;
                    }
                }
            }
            return channelName;
        }

        //点击事件
        @Override
        public void onClick(View v) {
            OnItemClick(mDigests);
        }
    }

    //段話頭條
    private class DuanHolder extends DataHolder implements View.OnClickListener {

        private AutoFixTextView tv_main_duan_foreword;      //枕邊
        private TextView tv_main_duan_title;                //標題
        private ImageView iv_main_news_end_ic;              //底部圖標
        private View v_spacing;

        /**
         * Set on each bind and read by onClick, so taps follow the latest bound digest.
         */
        private Digests mDigests;                           //数据源

        public DuanHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        public void initView(View itemView) {
            // Same dp_5 spacer change as NewsHolder, with RelativeLayout params.
            v_spacing = itemView.findViewById(R.id.v_spacing);
            if (isFengwu) {
                RelativeLayout.LayoutParams spacingLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                spacingLayoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.dp_5);
                v_spacing.setLayoutParams(spacingLayoutParams);
            }
            tv_main_duan_foreword = (AutoFixTextView) itemView.findViewById(R.id.tv_main_duan_foreword);
            // Turns off the font's extra top and bottom padding on the foreword text, which is the
            // view measured later to place the end icon.
            tv_main_duan_foreword.setIncludeFontPadding(false);
            tv_main_duan_title = (TextView) itemView.findViewById(R.id.tv_main_duan_title);
            iv_main_news_end_ic = (ImageView) itemView.findViewById(R.id.iv_main_news_end_ic);
            itemView.setOnClickListener(this);
        }

        //数据绑定
        @Override
        public void refreshData(Digests digests) {
            // The article kick goes into the large foreword view and the headline into the title;
            // the end icon is then moved to sit after the foreword's text.
            mDigests = digests;
            try {
                tv_main_duan_foreword.setText(mDigests.getArticle().getKick());
                tv_main_duan_title.setText(mDigests.getArticle().getHeadline());
                // Posted so it runs after the new text has been laid out, when getTextWidth and
                // getViewHeight reflect it. The icon's left margin is the text width plus dp_11
                // and its top margin the view height minus dp_3. Example: with text width 200 px,
                // view height 90 px, and dp_11 and dp_3 resolving to 33 and 9 px, the icon lands
                // at (233, 81).
                tv_main_duan_foreword.post(new Runnable() {
                    @Override
                    public void run() {
                        // Copying the icon's current params keeps its width and height; only the
                        // margins change. The RelativeLayout params require the icon to sit in a
                        // RelativeLayout.
                        RelativeLayout.LayoutParams imageLp = new RelativeLayout.LayoutParams(iv_main_news_end_ic
                                .getLayoutParams());
                        int imgHeight = iv_main_news_end_ic.getMeasuredHeight();
                        imageLp.setMargins((int) (tv_main_duan_foreword.getTextWidth() + mContext.getResources()
                                .getDimensionPixelSize(R.dimen.dp_11)), (int) (tv_main_duan_foreword.getViewHeight() -
                                mContext.getResources().getDimensionPixelSize(R.dimen.dp_3)), 0, 0);
                        iv_main_news_end_ic.setLayoutParams(imageLp);
                    }
                });
            } catch (Exception e) {
                AppLogger.e("DuanHolder: " + e);
            }
        }

        //点击事件
        @Override
        public void onClick(View v) {
            OnItemClick(mDigests);
        }
    }

    //今日時間軸
    private class TimeHolder extends DataHolder implements View.OnClickListener {

        /**
         * The row's root view, resized in refreshData and compared with the tapped view in
         * onClick.
         */
        private View parent;
        private Digests mDigests;                               //数据源
        private LinearLayout ll_main_time_bg;                   //滑動背景
        private LinearLayout ll_time_up;                        //上方新聞
        private LinearLayout ll_time_bottom;                    //下方新聞

        private ImageView iv_time_up_pic;                       //上方新聞圖片
        private AutofitTextViewLineOne autv_main_news_time_up_deck;   //上方新聞标题
        private ImageView iv_main_news_time_up_headline;

        private ImageView iv_time_bottom_pic;                   //下方新聞圖片
        private AutofitTextViewLineOne autv_main_news_time_bottom_deck;//下方新聞标题
        private ImageView iv_main_news_time_bottom_headline;    //下方標題圖標

        private ImageView iv_main_news_time_kickimg;            //時間軸Label
        private View v_spacing;                                 //条目顶部间距

        public TimeHolder(View itemView) {
            super(itemView);
            parent = itemView;
            initView(itemView);
        }

        //initView
        public void initView(View view) {
            // Same dp_5 spacer change as the other holders, but with LinearLayout params for this
            // layout.
            v_spacing = view.findViewById(R.id.v_spacing);
            if (isFengwu) {
                LinearLayout.LayoutParams spacingLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                        .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                spacingLayoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.dp_5);
                v_spacing.setLayoutParams(spacingLayoutParams);
            }

            ll_main_time_bg = (LinearLayout) view.findViewById(R.id.ll_main_time_bg);
            ll_time_up = (LinearLayout) view.findViewById(R.id.ll_time_up);
            ll_time_bottom = (LinearLayout) view.findViewById(R.id.ll_time_bottom);

            iv_time_up_pic = (ImageView) view.findViewById(R.id.iv_time_up_pic);
            iv_time_bottom_pic = (ImageView) view.findViewById(R.id.iv_time_bottom_pic);

            iv_main_news_time_kickimg = (ImageView) view.findViewById(R.id.iv_main_news_time_kickimg);
            autv_main_news_time_up_deck = (AutofitTextViewLineOne) view.findViewById(R.id.autv_main_news_time_up_deck);
            autv_main_news_time_bottom_deck = (AutofitTextViewLineOne) view.findViewById(R.id.autv_main_news_time_bottom_deck);

            // The top block, the bottom block and the row itself all route to onClick, which tells
            // them apart by view id and identity.
            ll_time_bottom.setOnClickListener(this);
            ll_time_up.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        //数据绑定
        @Override
        public void refreshData(Digests digests) {
            // Reads at most the first two articles of the collection. An empty collection throws
            // at get(0) after the height has been set; the error is logged and the remaining views
            // keep what an earlier bind left in them.
            mDigests = digests;
            try {
                //上方新聞
                //当条目只有1个数据时,上方占满
                if (mDigests.getCollection().size() <= 1) {
                    // One article gets a row height of 2/5 of the display width, two or more get
                    // 16/25. Example on a 1080 px display: 432 px versus 691 px.
                    setLayoutParams(parent, 2, 5);
                } else {
                    setLayoutParams(parent, 16, 25);
                }
                autv_main_news_time_up_deck.setText(mDigests.getCollection().get(0).getHeadline());
                // The first article's medium preview goes into the top image; after that the block
                // background comes from the digest style's bg color, falling back to
                // news_time_bg_color.
                Glide.with(mContext.getApplicationContext()).load(mDigests.getCollection().get(0).getPreview()
                        .getMedium()
                        .getUrl())
                        .diskCacheStrategy(DiskCacheStrategy
                                .DATA)
                        .error(R
                                .drawable
                                .com_image_rect_error)
                        .placeholder(R
                                .drawable
                                .com_image_rect_loading)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(iv_time_up_pic);
                //設置背景色
                ll_main_time_bg.setBackgroundColor(
                        CommonUtils.stringBgColorToInt(
                                mDigests.getStyle().getBgColor(),
                                UIUtils.getColor(R.color.news_time_bg_color)
                        )
                );

                //時間軸Label
                if (StringUtils.equals(mDigests.getCollection().get(0).getStyle().getName(), "midnight")) {
                    // The label image depends only on the first article's style name: "midnight"
                    // picks the midnight title drawable, any other value the tea time one.
                    iv_main_news_time_kickimg.setImageDrawable(mContext.getResources().getDrawable(R.drawable
                            .ic_news_feed_midnight_title));
                } else {
                    iv_main_news_time_kickimg.setImageDrawable(mContext.getResources().getDrawable(R.drawable
                            .ic_news_feed_tea_time_title));
                }

                //下方新聞
                if (mDigests.getCollection().size() > 1) {
                    // Articles after the second are not shown anywhere in this row.
                    ll_time_bottom.setVisibility(View.VISIBLE);
                    autv_main_news_time_bottom_deck.setText(mDigests.getCollection().get(1).getHeadline());
                    Glide.with(mContext.getApplicationContext()).load(mDigests.getCollection().get(1).getPreview()
                            .getMedium()
                            .getUrl())
                            .diskCacheStrategy(DiskCacheStrategy
                                    .DATA)
                            .error(R
                                    .drawable
                                    .com_image_rect_error)
                            .placeholder(R
                                    .drawable
                                    .com_image_rect_loading)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(iv_time_bottom_pic);

                } else {
                    // With one article the bottom block is removed, matching the shorter row
                    // height chosen above.
                    ll_time_bottom.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                AppLogger.e("TimeHolder: " + e);
            }
        }

        //点击事件
        @Override
        public void onClick(View v) {
            // Taps on ll_time_up or ll_time_bottom log an analytics event and open collection
            // article 0 or 1 with the same type dispatch as OnItemClick. A tap elsewhere on the
            // row reaches the v == parent check and goes to OnItemClick, which reacts only to
            // "article" and "entrance" digests.
            try {
                switch (v.getId()) {
                    case R.id.ll_time_up:
                        GAHelper.trackUserAction("TAP_ARTICLE",
                                mDigests.getCollection().get(0).getSlug(),
                                null,
                                mDigests.getCollection().get(0).getUuid());
                        switch (mDigests.getCollection().get(0).getType()) {
                            case "html":
                                actionContent(mDigests.getCollection().get(0));
                                break;
                            case "album":
                                Intent intentAlbum = new Intent(mContext, AlbumArticleActivity.class);
                                intentAlbum.putExtra("article", mDigests.getCollection().get(0));
                                mContext.startActivity(intentAlbum);
                                break;
                            case "video":
                                Intent intentVideo = new Intent(mContext, VideoArticleActivity.class);
                                intentVideo.putExtra("article", mDigests.getCollection().get(0));
                                mContext.startActivity(intentVideo);
                                break;
                            case "web":
                                Intent intent = new Intent(mContext, WebBrowserActivity.class);
                                intent.putExtra("article", mDigests.getCollection().get(0));
                                mContext.startActivity(intent);
                                break;
                            default:
                                break;
                        }
                        break;

                    // Index 1 exists here because ll_time_bottom is visible only when the
                    // collection holds at least two articles.
                    case R.id.ll_time_bottom:
                        GAHelper.trackUserAction("TAP_ARTICLE",
                                mDigests.getCollection().get(1).getSlug(),
                                null,
                                mDigests.getCollection().get(1).getUuid());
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
                                Intent intent = new Intent(mContext, WebBrowserActivity.class);
                                intent.putExtra("article", mDigests.getCollection().get(1));
                                mContext.startActivity(intent);
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                // Compared by identity, so only the row root triggers this, not the two inner
                // blocks.
                if (v == parent) {
                    OnItemClick(mDigests);
                }
            } catch (Exception e) {
                AppLogger.e("TimeHolder: " + e);
            }
        }
    }

    //特稿條目
    private class BrunchHolder extends DataHolder implements View.OnClickListener, ViewTreeObserver
            .OnGlobalLayoutListener {

        private Digests mDigests;                       //数据源
        private SpanTextView tv_main_brunch_title;      //标题
        private ImageView iv_main_news_end_ic;          //箭头
        private TextView tv_main_brunch_witticism;      //俏皮話
        private ImageView iv_brunch_img;                //特稿圖片
        /**
         * A pixel distance compared against raw X coordinates in the touch listener; it does not
         * scale with screen density.
         */
        private int touchSlop = 10;//滑动的灵敏度
        private HorizontalScrollView hsv_top;           //特稿滑動容器
        private View v_spacing;
        /**
         * Measured height of the banner image, written by onGlobalLayout; 0 means no layout has
         * been seen yet, and adjustImgWidth then returns early.
         */
        private float imgHeight = 0;
        public BrunchHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        //initView
        public void initView(View view) {
            // Same dp_5 spacer change, with LinearLayout params.
            v_spacing = view.findViewById(R.id.v_spacing);
            if (isFengwu) {
                LinearLayout.LayoutParams spacingLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                        .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                spacingLayoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.dp_5);
                v_spacing.setLayoutParams(spacingLayoutParams);
            }
            hsv_top = (HorizontalScrollView) view.findViewById(R.id.hsv_top);
            iv_brunch_img = (ImageView) view.findViewById(R.id.iv_brunch_img);
            tv_main_brunch_title = (SpanTextView) view.findViewById(R.id.tv_main_brunch_title);
            tv_main_brunch_witticism = (TextView) view.findViewById(R.id.tv_main_brunch_witticism);
            iv_main_news_end_ic = (ImageView) view.findViewById(R.id.iv_main_news_end_ic);

            hsv_top.requestDisallowInterceptTouchEvent(true);
            // Handles taps made on the horizontal scroll view itself, apart from the row's click
            // listener; a tap is recognised from the X distance between ACTION_DOWN and ACTION_UP.
            View.OnTouchListener onTouchListener = new View.OnTouchListener() {
                float lastX = 0;
                float currentX = 0;
                int currentDirection = 0;
                int lastDirection = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (mContext == null) {
                        return false;
                    }
                    switch (event.getAction()) {
                        // The start X is kept for the distance test at ACTION_UP; the direction
                        // counters are reset at both ends of the gesture.
                        case MotionEvent.ACTION_DOWN:
                            lastX = event.getX();
                            currentX = event.getX();
                            currentDirection = 0;
                            lastDirection = 0;
                            break;
                        case MotionEvent.ACTION_UP:
                            // A touch counts as a tap when the X position at ACTION_UP stays
                            // within touchSlop of the X at ACTION_DOWN. Larger horizontal movement
                            // is left to the scroll view. The listener always returns false, so
                            // HorizontalScrollView still receives every event and keeps scrolling.
                            if (Math.abs(event.getX() - lastX) < touchSlop) {
                                // Same type dispatch as the article branch of OnItemClick, but no
                                // analytics event is sent and "entrance" digests are not handled.
                                try {
                                    Intent intent;
                                    switch (mDigests.getArticle().getType()) {
                                        case "html":
                                            actionContent(mDigests.getArticle());
                                            break;
                                        case "album":
                                            intent = new Intent(mContext, AlbumArticleActivity.class);
                                            intent.putExtra("article", mDigests.getArticle());
                                            mContext.startActivity(intent);
                                            break;
                                        case "video":
                                            intent = new Intent(mContext, VideoArticleActivity.class);
                                            intent.putExtra("article", mDigests.getArticle());
                                            mContext.startActivity(intent);
                                            break;
                                        case "web":
                                            intent = new Intent(mContext, WebBrowserActivity.class);
                                            intent.putExtra("article", mDigests.getArticle());
                                            mContext.startActivity(intent);
                                            break;
                                        default:
                                            break;
                                    }
                                } catch (Exception e) {
                                    AppLogger.e("BrunchHolder intent: " + e);
                                }
                            }
                            currentDirection = 0;
                            lastDirection = 0;
                            break;
                    }
                    return false;
                }
            };
            hsv_top.setOnTouchListener(onTouchListener);
            // Taps on the rest of the row go through OnItemClick.
            view.setOnClickListener(this);
            // The listener is not removed here, so onGlobalLayout runs after each layout pass,
            // including the one caused by adjustImgWidth's own setLayoutParams. That call keeps
            // the measured height, so the following pass computes the same width.
            iv_brunch_img.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }



        /**
         * 根据原始高度调整图片自适应之后的宽度
         */
        private void adjustImgWidth() {
            // Derives the banner's width from its measured height and an aspect ratio read out of
            // the medium preview URL. The third-from-last and last path segments must both parse
            // as floats; anything else throws, and onGlobalLayout catches and logs it.
            // Example: segments 640 and 480 give a ratio of 1.333, so a 300 px tall image becomes
            // 400 px wide. Returns early until a layout pass has measured a height and a digest
            // has been bound.
            if (imgHeight == 0 || mDigests == null) {
                return;
            }
            // A null article, preview or medium object throws NullPointerException here, and
            // onGlobalLayout logs it.
            String url = mDigests.getArticle().getPreview().getMedium().getUrl();
            String[] split = url.split("/");
            if (split.length > 1) {
                // The second-to-last segment is skipped; only the third-from-last and last
                // segments feed the ratio.
                String s = split[split.length - 3];
                float width = Float.parseFloat(s);
                String s1 = split[split.length - 1];
                float height = Float.parseFloat(s1);
                float v = width / height;

                // The cast requires the image's parent to be a LinearLayout; the height is pinned
                // to the measured value so only the width changes.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_brunch_img.getLayoutParams();
                layoutParams.height = (int)imgHeight;
                layoutParams.width = (int)(imgHeight * v);
                iv_brunch_img.setLayoutParams(layoutParams);
            }
        }

        @Override
        public void onGlobalLayout() {
            // Captures the current height before adjusting. This also runs before any digest is
            // bound, in which case adjustImgWidth returns early.
            imgHeight = iv_brunch_img.getHeight();
            try {
                adjustImgWidth();
            } catch (Exception e) {
                AppLogger.e("BrunchHolder adjustImgWidth: " + e);
            }
        }

        //数据绑定
        @Override
        public void refreshData(Digests digests) {
            // The title view shows the article's lead and the smaller line its byline. The banner
            // uses the medium preview, the same URL adjustImgWidth reads its ratio from; the width
            // itself is set by the next layout pass, not here.
            mDigests = digests;
            try {
                tv_main_brunch_title.setText(mDigests.getArticle().getLead());
                tv_main_brunch_witticism.setText(mDigests.getArticle().getByline());
                Glide.with(mContext.getApplicationContext()).load(mDigests.getArticle().getPreview().getMedium()
                        .getUrl())
                        .diskCacheStrategy(DiskCacheStrategy
                                .DATA)
                        .error(R
                                .drawable
                                .com_image_rect_error)
                        .placeholder(R
                                .drawable
                                .com_image_rect_loading)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(iv_brunch_img);

                // Delayed by 300 ms rather than posted, so the text width and height are read at
                // least that long after binding. Places the arrow like DuanHolder, at text width
                // plus dp_9 across and view height minus dp_3 down. Example: text width 300 px,
                // view height 120 px, dp_9 and dp_3 resolving to 27 and 9 px give margins (327,
                // 111).
                tv_main_brunch_title.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout.LayoutParams imageLp = new RelativeLayout.LayoutParams(iv_main_news_end_ic
                                .getLayoutParams());
                        int imgHeight = iv_main_news_end_ic.getMeasuredHeight();
                        imageLp.setMargins((int) (tv_main_brunch_title.getTextWidth() + mContext.getResources()
                                        .getDimensionPixelSize(R
                                                .dimen
                                                .dp_9)), (int) (tv_main_brunch_title.getViewHeight() -
                                        mContext.getResources()
                                                .getDimensionPixelSize(R.dimen.dp_3)),
                                0,
                                0);
                        iv_main_news_end_ic.setLayoutParams(imageLp);
                    }
                }, 300);
            } catch (Exception e) {
                AppLogger.e("BrunchHolder: " + e);
            }
        }

        //点击事件
        @Override
        public void onClick(View v) {
            OnItemClick(mDigests);
        }
    }

    //風物條目
    private class FengWuHolder extends DataHolder implements View.OnClickListener {

        private TextView tv_main_entrance_title;                //标题
        private TextView tv_main_entrance_kick;                 //副标题
        private Digests mDigests;                               //数据源
        private LinearLayout ll_main_entrance;                  //风物整体
        private LinearLayout ll_go_dissertation;                //前往专辑
        private View v_spacing;

        public FengWuHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        //initView
        public void initView(View view) {
            // Same dp_5 spacer change, with LinearLayout params.
            v_spacing = view.findViewById(R.id.v_spacing);
            if (isFengwu) {
                LinearLayout.LayoutParams spacingLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                        .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                spacingLayoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.dp_5);
                v_spacing.setLayoutParams(spacingLayoutParams);
            }
            ll_main_entrance = (LinearLayout) view.findViewById(R.id.ll_main_entrance);

            ll_go_dissertation = (LinearLayout) view.findViewById(R.id.ll_go_dissertation);

            tv_main_entrance_title = (TextView) view.findViewById(R.id.tv_main_entrance_title);

            tv_main_entrance_kick = (TextView) view.findViewById(R.id.tv_main_entrance_kick);

            // Only the go-to button is clickable; taps elsewhere on the row do nothing.
            ll_go_dissertation.setOnClickListener(this);
        }

        //数据绑定
        @Override
        public void refreshData(Digests digests) {
            // Colors come from the digest's style: background from the bg color with
            // common_blue_light as fallback, both texts from the fg color. A null style throws
            // before any text is set, and the error is logged.
            mDigests = digests;
            try {
                //設置背景
                ll_main_entrance.setBackgroundColor(
                        CommonUtils.stringBgColorToInt(
                                mDigests.getStyle().getBgColor(),
                                UIUtils.getColor(R.color.common_blue_light)
                        )
                );

                //設置文字
                tv_main_entrance_title.setTextColor(CommonUtils.stringFgColorToInt(mDigests.getStyle().getFgColor()));
                tv_main_entrance_kick.setTextColor(CommonUtils.stringFgColorToInt(mDigests.getStyle().getFgColor()));

                tv_main_entrance_title.setText(mDigests.getEntrance().getHeadline());

                tv_main_entrance_kick.setText(mDigests.getEntrance().getLead());
            } catch (Exception e) {
                AppLogger.e("FengWuHolder: " + e);
            }
        }

        //点击事件
        @Override
        public void onClick(View v) {
            OnItemClick(mDigests);
        }
    }

    //广告条目
    private class AdsHolder extends DataHolder {

        private View v_spacing;

        private RelativeLayout rl_ad_advertiser_normal;
        private TextView tv_ad_advertiser;

        private RelativeLayout rl_ad_headline_shadow;
        private TextView tv_ad_label;
        private AutoFixTextView tv_ad_headline;
        private ImageView iv_ad_bg;
        private ImageView iv_ad_shadow;
        private View rl_main_news_feed_title;

        /**
         * Built once per holder with the context channel's slug as "channel" custom targeting;
         * null when the holder was created without a context channel.
         */
        private PublisherAdRequest adRequest;

        public AdsHolder(View view) {
            super(view);
            initView(view);
            if (contextChannel != null) {
                adRequest = new PublisherAdRequest.Builder()
                        .addCustomTargeting("channel", contextChannel.getSlug())
                        .build();
            }
        }

        public void initView(View view) {
            // Same dp_5 spacer change, with RelativeLayout params.
            v_spacing = view.findViewById(R.id.v_spacing);

            if (isFengwu) {
                RelativeLayout.LayoutParams spacingLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                        .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                spacingLayoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.dp_5);
                v_spacing.setLayoutParams(spacingLayoutParams);
            }

            iv_ad_bg = (ImageView) view.findViewById(R.id.iv_ad_bg);
            tv_ad_headline = view.findViewById(R.id.tv_ad_headline);
            tv_ad_label = (TextView) view.findViewById(R.id.tv_ad_label);
            tv_ad_label.setIncludeFontPadding(false);
            iv_ad_shadow = (ImageView) view.findViewById(R.id.iv_ad_shadow);
            rl_ad_headline_shadow = (RelativeLayout) view.findViewById(R.id.rl_ad_headline_shadow);

            //Kick
            tv_ad_advertiser = view.findViewById(R.id.tv_ad_advertiser);
            rl_ad_advertiser_normal = view.findViewById(R.id.rl_ad_advertiser_normal);
            rl_main_news_feed_title = view.findViewById(R.id.rl_main_news_feed_title);

            // Default label text, overwritten by initAd once an ad is bound.
            tv_ad_label.setText(mContext.getString(R.string.ad_label));
        }

        //数据绑定
        @Override
        public void refreshData(Digests digests) {
            // The ad shown depends on the holder's adapter position rather than on the digest's
            // contents. A one-element array lets the anonymous listener below store a value in a
            // local that Java requires to be effectively final.
            final NativeInstreamAd[] nativeInstreamAd = new NativeInstreamAd[1];
            // A cached ad sets the row to full height at once (2/5 of the display width, 432 px on
            // a 1080 px display) and is bound without a new request.
            if (adData.get(this.getAdapterPosition()) != null) {
                NativeCustomTemplateAd nativeCustomTemplateAd = adData.get(this.getAdapterPosition());
                itemView.getLayoutParams().height = UIUtils.getDisplayWidth() * 2 / 5;
                initAd(nativeCustomTemplateAd);
            } else {
                // With no cached ad the row collapses to zero first, so a recycled row does not
                // keep a previous ad's height while loading.
                itemView.getLayoutParams().height = 0;
                if (contextChannel != null) {

                    // The second argument is true only when this row's position equals the
                    // instream start index stored in preferences. Without a context channel no
                    // loader is created and the row stays at zero height.
                    DfpAdHelper.generateInstreamAdLoader(
                            mContext.getApplicationContext(),
                            this.getAdapterPosition() == AppPreference.getInstreamStartIndex(),
                            new DfpAdHelper.OnCustomNativeAdListener() {
                                @Override
                                public void onCustomTemplateAdLoaded(NativeCustomTemplateAd nativeCustomTemplateAd) {
                                    // The position is read again when the ad arrives, so the ad is
                                    // cached under the holder's position at that moment.
                                    // Impressions are reported through the SDK's recordImpression
                                    // and, when the ad carries one, by a GET to its impression
                                    // tracker URL whose response is ignored.
                                    adData.put(AdsHolder.this.getAdapterPosition(), nativeCustomTemplateAd);
                                    nativeInstreamAd[0] = DfpAdHelper.generateInstreamAd(nativeCustomTemplateAd);
                                    nativeCustomTemplateAd.recordImpression();
                                    if (!TextUtils.isEmpty(nativeInstreamAd[0].getImpressionTrackerUrl())) {
                                        APIClient.getInstance()
                                                .getUnauthorizationService()
                                                .issueGetSpecialUrlContent(nativeInstreamAd[0].getImpressionTrackerUrl())
                                                .compose(RxUtils.networkRequest())
                                                .subscribe(new ApiObserver<String>() {
                                                    @Override
                                                    public void success(String responseText) {
                                                    }
                                                });
                                    }
                                    // Expands the row to 2/5 of the display width, then fills the
                                    // views.
                                    AdsHolder.this.itemView.getLayoutParams().height = UIUtils.getDisplayWidth() * 2 / 5;
                                    initAd(nativeCustomTemplateAd);
                                }
                            }, new NativeCustomTemplateAd.OnCustomClickListener() {
                                // The SDK's custom click callback does nothing; taps are handled
                                // by the listener initAd puts on itemView.
                                @Override
                                public void onCustomClick(NativeCustomTemplateAd nativeCustomTemplateAd, String s) {

                                }
                            },
                            instreamAdListener)
                            .loadAd(adRequest);
                }
            }
        }

        /**
         * Rebuilds the NativeInstreamAd model from the SDK ad on each call, cache hits included,
         * then fills the texts, shadows, image and tap handling in that order.
         */
        private void initAd(NativeCustomTemplateAd nativeCustomTemplateAd) {
            NativeInstreamAd nativeInstreamAd = null;
            nativeInstreamAd = DfpAdHelper.generateInstreamAd(nativeCustomTemplateAd);

            // For kick, channel label and headline, the traditional field is shown when the app
            // language is traditional Chinese and the SC field otherwise, provided either one is
            // non-empty. Example: an empty kick with a filled kickSC under a traditional Chinese
            // app language sets an empty advertiser text.
            if (!TextUtils.isEmpty(nativeInstreamAd.getKick()) || !TextUtils.isEmpty(nativeInstreamAd.getKickSC())) {
                if (AppLanguageHelper.getCurrentAppLanguageEnum() == AppLanguage.traditionalChinese) {
                    tv_ad_advertiser.setText(nativeInstreamAd.getKick());
                } else {
                    tv_ad_advertiser.setText(nativeInstreamAd.getKickSC());
                }
            } else {
                tv_ad_advertiser.setText("");
            }

            // Same language rule for the text shown in the ad's label area.
            if (!TextUtils.isEmpty(nativeInstreamAd.getChannel()) || !TextUtils.isEmpty(nativeInstreamAd.getChannelSC())) {
                if (AppLanguageHelper.getCurrentAppLanguageEnum() == AppLanguage.traditionalChinese) {
                    tv_ad_label.setText(nativeInstreamAd.getChannel());
                } else {
                    tv_ad_label.setText(nativeInstreamAd.getChannelSC());
                }
            } else {
                tv_ad_label.setText("");
            }

            if (!TextUtils.isEmpty(nativeInstreamAd.getHeadline()) || !TextUtils.isEmpty(nativeInstreamAd.getHeadlineSC())) {
                if (AppLanguageHelper.getCurrentAppLanguageEnum() == AppLanguage.traditionalChinese) {
                    tv_ad_headline.setText(nativeInstreamAd.getHeadline());
                } else {
                    tv_ad_headline.setText(nativeInstreamAd.getHeadlineSC());
                }
            } else {
                tv_ad_headline.setText("");
            }

            // Decided from the text actually set, not from the ad fields, so a language mismatch
            // hides the block just like an absent value.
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

            if (TextUtils.isEmpty(tv_ad_headline.getText())) {
                tv_ad_headline.setText("");
                rl_ad_headline_shadow.setBackgroundResource(R.drawable.ic_main_news_feed_title_shadow);
            }
            // Shadows start off on each bind; onResourceReady below turns both on only after the
            // ad image loads.
            iv_ad_shadow.setVisibility(View.GONE);
            rl_ad_headline_shadow.setBackgroundColor(0);
            // Unlike the article images, this request sets no placeholder, error drawable, disk
            // cache strategy or transition.
            Glide.with(mContext.getApplicationContext())
                    .load(nativeInstreamAd.getImageUrl())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            iv_ad_shadow.setVisibility(View.VISIBLE);
                            rl_ad_headline_shadow.setBackgroundResource(R.drawable.ic_main_news_feed_title_shadow);
                            return false;
                        }
                    })
                    .into(iv_ad_bg);

            // Final copy so the click listener below can read it.
            final NativeInstreamAd tmpAd = nativeInstreamAd;
            // Replaced on each bind so the listener refers to this ad. A tap reports the click to
            // the SDK for the "Image" asset, fires the optional click tracker URL with its
            // response ignored, then opens the ad's target URL through
            // ApiDataHelper.handleAppDeepLinkUrl.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nativeCustomTemplateAd.performClick("Image");
                    if (!TextUtils.isEmpty(tmpAd.getClickTrackerUrl())) {
                        APIClient.getInstance()
                                .getUnauthorizationService()
                                .issueGetSpecialUrlContent(tmpAd.getClickTrackerUrl())
                                .compose(RxUtils.networkRequest())
                                .subscribe(new ApiObserver<String>() {
                                    @Override
                                    public void success(String responseText) {
                                    }
                                });
                    }
                    ApiDataHelper.handleAppDeepLinkUrl(mContext, tmpAd.getTargetUrl(), true);
                }
            });
        }
    }

    //热门话题复用Holder
    private class HotTopicsHolder extends DataHolder {

        LQRRecyclerView rlv_hot_topics;

        /**
         * The nested list is built once here, in initView.
         */
        public HotTopicsHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        /**
         * The sub adapter receives AppContext's hot topics list when the holder is created, and
         * refreshData is empty, so rebinding does not reload it. Clipping is turned off so
         * children can draw into the padding, and the GravitySnapHelper snaps scrolled items to
         * the start edge.
         */
        public void initView(View view) {
            rlv_hot_topics = view.findViewById(R.id.rlv_hot_topics);

            rlv_hot_topics.setClipToPadding(false);
            rlv_hot_topics.setClipChildren(false);
            HomepageHotChannelSubAdapter hotChannelSubAdapter = new HomepageHotChannelSubAdapter(mContext, AppContext.getInstance().getHotTopicsList());
            rlv_hot_topics.setAdapter(hotChannelSubAdapter);

            GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
            snapHelper.attachToRecyclerView(rlv_hot_topics);
        }

        //数据绑定
        @Override
        public void refreshData(Digests digests) {
        }
    }

    //Salon普通新聞條目
    private class SalonNormalHolder extends DataHolder {

        /**
         * Root view whose click listener is replaced on each bind.
         */
        private View rootview;
        private View rl_salon_news_feed_title;                   //浮层
        private ImageView iv_salon_news_channel_shadow;          //卡片大图阴影
        private View rl_salon_news_title_shadow;                 //标题阴影
        private View v_salon_important_news_banner_shadow;       //banner阴影
        private ImageView iv_salon_news_bg;                      //大图
        private TextView tv_channel_name;                        //頻道名稱
        private AutoFixTextView tv_salon_news_headline;          //標題
        private View llv_salon_guest;                            //嘉賓容器
        private TextView tv_salon_guest_on_air;                 //嘉賓Label
        private TextView tv_salon_guest_name;                   //嘉賓姓名
        private ImageView iv_salon_news_channel_line;             //Title線
        private View ll_salon_nav_channel_title;
        private View rly_title_hot_topic;
        private TextView tv_title_hot_topic;

        /**
         * Views are looked up directly in the constructor; this holder has no Fengwu spacer
         * handling.
         */
        public SalonNormalHolder(View itemView) {
            super(itemView);
            rootview = itemView;
            tv_channel_name = (TextView) itemView.findViewById(R.id.tv_channel_name);
            tv_title_hot_topic = (TextView) itemView.findViewById(R.id.tv_title_hot_topic);
            //嘉賓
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

            //图片蒙层
            rl_salon_news_title_shadow = itemView.findViewById(R.id.rl_salon_news_title_shadow);
            v_salon_important_news_banner_shadow = itemView.findViewById(R.id.v_salon_important_news_banner_shadow);
        }

        //数据绑定
        @Override
        public void refreshData(Digests digests) {
            // Unlike the article holders, this method has no try/catch: a null salon, tags list,
            // image or guest name throws out of onBindViewHolder.
            final Salon salon = digests.getSalon();

            //如果有Tag則顯示
            if (0 < salon.getTags().size()) {
                // Only the first tag is shown; with no tags the label area turns INVISIBLE and
                // keeps its space.
                rl_salon_news_feed_title.setVisibility(View.VISIBLE);
                String s = salon.getTags().get(0);
                tv_channel_name.setText(s);
            } else {
                rl_salon_news_feed_title.setVisibility(View.INVISIBLE);
            }

            tv_salon_news_headline.setText(salon.getTitle());

            if (null != salon.getGuests()) {
                if (0 < salon.getGuests().size()) {
                    llv_salon_guest.setVisibility(View.VISIBLE);
                    // The badge is styled by setSalonOnairState only when there are guests, and
                    // the on-air value must be non-null there.
                    setSalonOnairState(tv_salon_guest_on_air, salon.getOn_air(), salon.getOn_air_date());
                    StringBuilder sb = new StringBuilder();
                    // Names longer than 7 characters become their first 4 characters, "..." and
                    // their last 3. Example: the 10-character name ABCDEFGHIJ becomes ABCD...HIJ,
                    // while a 7-character name is kept whole. Each name is followed by a space,
                    // the last one included.
                    for (Author guest : salon.getGuests()) {
                        String guestName = guest.getName();
                        if (7 < guestName.length()) {
                            String substring = guestName.substring(0, 4);
                            String substring2 = guestName.substring(4, 6);
                            String substring3 = guestName.substring(guestName.length() - 3, guestName.length());
                            guestName = substring + "..." + substring3;
                        }
                        sb.append(guestName);
                        sb.append(" ");
                    }
                    tv_salon_guest_name.setText(sb);
                } else {
                    llv_salon_guest.setVisibility(View.GONE);
                }
            } else {
                llv_salon_guest.setVisibility(View.GONE);
            }

            // The hot-topic header is visible only for salons marked hot.
            if (salon.isHot()) {
                rly_title_hot_topic.setVisibility(View.VISIBLE);
            } else {
                rly_title_hot_topic.setVisibility(View.GONE);
            }

            //判斷是否有大圖
            if (StringUtils.isEmpty(salon.getImage().getUrl())) {
                // Without an image URL the error drawable is set directly and nothing is loaded.
                iv_salon_news_channel_shadow.setVisibility(View.GONE);
                rl_salon_news_title_shadow.setBackgroundColor(0);
                v_salon_important_news_banner_shadow.setVisibility(View.GONE);
                iv_salon_news_bg.setImageResource(R.drawable.com_image_rect_error);
            } else {
                // Shadows are reset for recycled rows before the load; the listener turns them on
                // when an image arrives.
                iv_salon_news_channel_shadow.setVisibility(View.GONE);
                rl_salon_news_title_shadow.setBackgroundColor(0);
                v_salon_important_news_banner_shadow.setVisibility(View.GONE);


                //加載圖片 當圖片加載完成再添加阴影
                Glide.with(mContext.getApplicationContext())
                        .load(salon.getImage().getUrl())
                        .diskCacheStrategy(DiskCacheStrategy
                                .DATA)
                        .error(R
                                .drawable
                                .com_image_rect_error)
                        .placeholder(R
                                .drawable
                                .com_image_rect_loading)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .listener(new RequestListener<Drawable>() {
                            // Returning false leaves Glide to show the error drawable; the shadows
                            // stay off.
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable>
                                    target,
                                                        boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                           DataSource dataSource, boolean isFirstResource) {
                                iv_salon_news_channel_shadow.setVisibility(View.VISIBLE);
                                rl_salon_news_title_shadow.setBackgroundResource(R.drawable.ic_main_news_feed_title_shadow);
                                v_salon_important_news_banner_shadow.setVisibility(View.VISIBLE);
                                return false;
                            }
                        })
                        .into(iv_salon_news_bg);
            }


            // Captures this bind's salon, so a tap opens SalonDetailActivity with that salon as
            // the "salon" extra.
            rootview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The analytics event carries the salon's slug and uuid.
                    GAHelper.trackUserAction("TAP_SALON", salon.getSlug(), null, salon.getUuid());
                    Intent intent = new Intent(mContext, SalonDetailActivity.class);
                    intent.putExtra("salon", salon);
                    mContext.startActivity(intent);
                }
            });
        }

    }

    //Salon特大+Banner新聞條目
    private class SalonScoopHolder extends DataHolder {

        /**
         * Same fields and binding as SalonNormalHolder; it differs in the inflated layout and the
         * 2/3 row height set in onCreateViewHolder.
         */
        private View rootview;
        private View rl_salon_news_feed_title;                   //浮层
        private ImageView iv_salon_news_channel_shadow;          //卡片大图阴影
        private View rl_salon_news_title_shadow;                 //标题阴影
        private View v_salon_important_news_banner_shadow;       //banner阴影
        private ImageView iv_salon_news_bg;                      //大图
        private TextView tv_channel_name;                       //頻道名稱
        private AutoFixTextView tv_salon_news_headline;          //標題
        private View llv_salon_guest;                            //嘉賓容器
        private TextView tv_salon_guest_on_air;                 //嘉賓Label
        private TextView tv_salon_guest_name;                   //嘉賓姓名
        private ImageView iv_salon_news_channel_line;             //Title線
        private View ll_salon_nav_channel_title;
        private View rly_title_hot_topic;
        private TextView tv_title_hot_topic;

        public SalonScoopHolder(View itemView) {
            super(itemView);
            rootview = itemView;
            tv_channel_name = (TextView) itemView.findViewById(R.id.tv_channel_name);
            tv_title_hot_topic = (TextView) itemView.findViewById(R.id.tv_title_hot_topic);
            //嘉賓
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

            //图片蒙层
            rl_salon_news_title_shadow = itemView.findViewById(R.id.rl_salon_news_title_shadow);
            v_salon_important_news_banner_shadow = itemView.findViewById(R.id.v_salon_important_news_banner_shadow);
        }

        //数据绑定
        @Override
        public void refreshData(Digests digests) {
            // No try/catch here either; null tags, image or guest names throw out of binding.
            final Salon salon = digests.getSalon();

            //如果有Tag則顯示
            if (0 < salon.getTags().size()) {
                rl_salon_news_feed_title.setVisibility(View.VISIBLE);
                String s = salon.getTags().get(0);
                tv_channel_name.setText(s);
            } else {
                rl_salon_news_feed_title.setVisibility(View.INVISIBLE);
            }

            tv_salon_news_headline.setText(salon.getTitle());

            if (null != salon.getGuests()) {
                if (0 < salon.getGuests().size()) {
                    llv_salon_guest.setVisibility(View.VISIBLE);
                    // As in SalonNormalHolder, the badge is styled only when there are guests.
                    setSalonOnairState(tv_salon_guest_on_air, salon.getOn_air(), salon.getOn_air_date());
                    StringBuilder sb = new StringBuilder();
                    // Same shortening: names over 7 characters become the first 4, "..." and the
                    // last 3, each followed by a space.
                    for (Author guest : salon.getGuests()) {
                        String guestName = guest.getName();
                        if (7 < guestName.length()) {
                            String substring = guestName.substring(0, 4);
                            String substring2 = guestName.substring(4, 6);
                            String substring3 = guestName.substring(guestName.length() - 3, guestName.length());
                            guestName = substring + "..." + substring3;
                        }
                        sb.append(guestName);
                        sb.append(" ");
                    }
                    tv_salon_guest_name.setText(sb);
                } else {
                    llv_salon_guest.setVisibility(View.GONE);
                }
            } else {
                llv_salon_guest.setVisibility(View.GONE);
            }

            if (salon.isHot()) {
                rly_title_hot_topic.setVisibility(View.VISIBLE);
            } else {
                rly_title_hot_topic.setVisibility(View.GONE);
            }
            //判斷是否有大圖
            if (StringUtils.isEmpty(salon.getImage().getUrl())) {
                // Same no-image handling as SalonNormalHolder: error drawable, no load, shadows
                // off.
                iv_salon_news_channel_shadow.setVisibility(View.GONE);
                rl_salon_news_title_shadow.setBackgroundColor(0);
                v_salon_important_news_banner_shadow.setVisibility(View.GONE);
                iv_salon_news_bg.setImageResource(R.drawable.com_image_rect_error);
            } else {
                iv_salon_news_channel_shadow.setVisibility(View.GONE);
                rl_salon_news_title_shadow.setBackgroundColor(0);
                v_salon_important_news_banner_shadow.setVisibility(View.GONE);


                //加載圖片 當圖片加載完成再添加阴影
                Glide.with(mContext.getApplicationContext())
                        .load(salon.getImage().getUrl())
                        .diskCacheStrategy(DiskCacheStrategy
                                .DATA)
                        .error(R
                                .drawable
                                .com_image_rect_error)
                        .placeholder(R
                                .drawable
                                .com_image_rect_loading)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable>
                                    target,
                                                        boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                           DataSource dataSource, boolean isFirstResource) {
                                iv_salon_news_channel_shadow.setVisibility(View.VISIBLE);
                                rl_salon_news_title_shadow.setBackgroundResource(R.drawable.ic_main_news_feed_title_shadow);
                                v_salon_important_news_banner_shadow.setVisibility(View.VISIBLE);
                                return false;
                            }
                        })
                        .into(iv_salon_news_bg);
            }


            // Same tap handling as SalonNormalHolder, capturing this bind's salon.
            rootview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GAHelper.trackUserAction("TAP_SALON", salon.getSlug(), null, salon.getUuid());
                    Intent intent = new Intent(mContext, SalonDetailActivity.class);
                    intent.putExtra("salon", salon);
                    mContext.startActivity(intent);
                }
            });
        }

    }

    /**
     * Styles the on-air badge for "unstart", "onair" and "end". Any other value leaves the view
     * unchanged, and a null onAir throws. A missing or unparseable start date hides the badge, and
     * each of the three states shows it again.
     */
    private void setSalonOnairState(TextView view, String onAir, String onAir_data) {
        // For "unstart" the text is the salon_un_start string filled with the start time parsed as
        // UTC and formatted by toDateTimeHour. The background is applied even when the badge ends
        // up hidden.
        if (onAir.equals("unstart")) {
            view.setTextColor(Color.BLACK);
            view.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(onAir_data)) {
                try {
                    Date date = Date.parseForUTC(onAir_data);
                    view.setText(mContext.getString(R.string.salon_un_start, date.toDateTimeHour()));
                } catch (Exception e) {
                    // A parse failure prints the stack trace and hides the badge rather than
                    // showing an unformatted time.
                    e.printStackTrace();
                    view.setVisibility(View.GONE);
                }
            } else {
                view.setVisibility(View.GONE);
            }
            // setBackground exists from API 16 (Jelly Bean); older versions fall back to
            // setBackgroundDrawable with the same drawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(mContext.getResources().getDrawable(R.drawable.shape_salon_un_start_bg));
            } else {
                view.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_salon_un_start_bg));
            }
        } else if (onAir.equals("onair")) {
            // For "onair" the fixed salon_on_air text is shown in white on the on-air shape.
            view.setTextColor(Color.WHITE);
            view.setVisibility(View.VISIBLE);
            view.setText(R.string.salon_on_air);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(mContext.getResources().getDrawable(R.drawable.shape_salon_on_air_bg));
            } else {
                view.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_salon_on_air_bg));
            }
        } else if (onAir.equals("end")) {
            // For "end" the text color comes from Color.parseColor on a fixed hex string, with the
            // salon_end text on the end shape.
            view.setTextColor(Color.parseColor("#9a9a9a"));
            view.setVisibility(View.VISIBLE);
            view.setText(R.string.salon_end);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(mContext.getResources().getDrawable(R.drawable.shape_salon_end_bg));
            } else {
                view.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_salon_end_bg));
            }
        }
    }





    /**
     * The related list is rebuilt from the current mDigestsList in feed order: html articles of
     * "article" digests and html members of each "collection" digest. Example: [article html A,
     * article video B, collection [html C, album D], entrance E] gives [A, C]. The tapped article
     * goes in as the "article" extra.
     */
    private void actionContent(Article article) {
        // 显示全文内容隐藏掉 上次阅读的文章Notice page
        BusProvider.getInstance().post(new BusEvent.HideLastReadArticleNoticeEvent());

        //过滤不是原生页面的文章
        ArrayList<Article> articleList = new ArrayList<>();
        for (Digests digests : mDigestsList) {
            // Switching on a null String would throw, so digests without a type are skipped.
            if (digests.getType() == null) {
                continue;
            }
            switch (digests.getType()) {
                case "article":
                    if (StringUtils.equals(digests.getArticle().getType(), "html")) {
                        articleList.add(digests.getArticle());
                    }
                    break;
                case "collection":
                    // A "collection" digest with a null collection throws here; the exception
                    // reaches the caller's catch after the bus event has been posted, and no
                    // activity starts.
                    List<Article> collection = digests.getCollection();
                    for (Article a : collection) {
                        if (StringUtils.equals(a.getType(), "html")) {
                            articleList.add(a);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        Intent intent = new Intent(mContext, ArticleContentActivity.class);
        intent.putExtra("article", article);
        // The list travels through the static AppContext field rather than the intent, so it must
        // be assigned before startActivity, and each call replaces it; "articlesListJson" is sent
        // as an empty string.
        AppContext.relatedArticleList = articleList;
        intent.putExtra("articlesListJson", "");
        intent.putExtra("channelUuid", contextChannelUuid);
        mContext.startActivity(intent);
    }

    /**
     * Base of every holder in this adapter; the no-op refreshData lets onBindViewHolder bind any
     * holder without knowing its concrete type.
     */
    private class DataHolder extends RecyclerView.ViewHolder implements DigestHolder {

        public DataHolder(View itemView) {
            super(itemView);
        }

        /**
         * Does nothing, so a subclass that does not override it shows whatever its inflated layout
         * contains.
         */
        @Override
        public void refreshData(Digests data) {
        }
    }

    /**
     * The binding contract: each call fills a holder's views from one digest and may land on a
     * recycled view that still shows an earlier digest.
     */
    private interface DigestHolder {
        void refreshData(Digests data);
    }
}
