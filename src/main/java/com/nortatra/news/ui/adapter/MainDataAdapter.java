/*
 * Binds a list of Digests to list rows, choosing one of six row layouts from each digest's
 * DigestType. getView inflates a layout the first time a row of that type is needed, sizes it to a
 * fraction of the screen width and attaches a holder; later calls reuse the holder kept in the
 * row's tag and only call refreshData with the item at that position. Each holder finds its child
 * views once in initView and rewrites them on every refreshData. Some holders keep the bound
 * digest so their click or touch handlers can open ContentActivity or AlbumActivity for it.
 * Preview images load through GImageLoader into ImageViewAware wrappers made once per holder.
 */
package com.nortatra.news.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.R;
import com.nortatra.news.entity.Article;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.DigestType;
import com.nortatra.news.entity.Digests;
import com.nortatra.news.ui.activity.AlbumActivity;
import com.nortatra.news.ui.activity.ContentActivity;
import com.nortatra.news.ui.widget.AutoFixTextView;
import com.nortatra.news.ui.widget.AutofitTextViewLineOne;

import io.galvafen.library.core.image.GImageLoader;
import io.galvafen.library.util.AndroidUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainDataAdapter extends BaseAdapter {

    private final Logger logger = LoggerFactory.getLogger(MainDataAdapter.class);

    /**
     * Holds the very list passed to the constructor, not a copy, so the caller's later edits show
     * after notifyDataSetChanged; the initial empty list is replaced at once.
     */
    private List<Digests> mDigestsList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Activity mContext;
    /**
     * When true, NewsHolder also shows a section name on ARTICLE_SLIM rows.
     */
    private boolean isFengwu;
    private int i = 0;

    public MainDataAdapter(Activity context, List<Digests> digestsList, boolean isFengwu) {
        mContext = context;
        mDigestsList = digestsList;
        this.isFengwu = isFengwu;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDigestsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDigestsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per DigestType constant, which lets the list keep a separate recycle pool
        // for each layout.
        return DigestType.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The list expects this to lie between 0 and getViewTypeCount()-1, so each DigestType's
        // int value must fall below DigestType.size(). Matching types also guarantee that a
        // recycled convertView carries the layout and holder built for this type.
        return mDigestsList.get(position).getDigestType().getIntValue();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DigestHolder holder = null;
        int type = getItemViewType(position);
        // A null convertView means no recycled row of this type is available, so a layout is
        // inflated and its holder built; otherwise the holder saved in the tag is reused and only
        // rebound.
        if (convertView == null) {
            if (type == DigestType.ARTICLE_BOLD.getIntValue()) {
                // Inflating with a null parent drops the layout's root params, so setLayoutParams
                // supplies AbsListView params: full screen width and a height of width*2/3, e.g.
                // 720 px on a 1080 px screen.
                convertView = mLayoutInflater.inflate(R.layout.item_main_headline_news, null);
                setLayoutParams(convertView, 2, 3);
                holder = new NewsHolder(convertView);
            } else if (type == DigestType.ARTICLE_SLIM.getIntValue()) {
                convertView = mLayoutInflater.inflate(R.layout.item_main_normal_news, null);
                // Slim rows are shorter: 1080*2/5 = 432 px high on a 1080 px screen.
                setLayoutParams(convertView, 2, 5);
                holder = new NewsHolder(convertView);
            } else if (type == DigestType.ARTICLE_SLIDE.getIntValue()) {
                convertView = mLayoutInflater.inflate(R.layout.item_main_brunch, null);
                setLayoutParams(convertView, 2, 5);
                // The inner block of the slide row gets three fifths of the screen width, 648 px
                // on a 1080 px screen, and the full row height.
                setBranchLayoutParams(convertView.findViewById(R.id.rl_main_brunch), 3, 5);
                holder = new BrunchHolder(convertView);
            } else if (type == DigestType.ARTICLE_EDITORIAL.getIntValue()) {
                convertView = mLayoutInflater.inflate(R.layout.item_main_duan_discuss, null);
                setLayoutParams(convertView, 2, 5);
                holder = new DuanHolder(convertView);
            } else if (type == DigestType.COLLECTION_COLLECTION.getIntValue()) {
                convertView = mLayoutInflater.inflate(R.layout.item_main_news_time, null);
                // No size is set here because TimeHolder.refreshData sets the row height for each
                // item from how many articles its collection has.
                holder = new TimeHolder(convertView);
            } else if (type == DigestType.ENTRANCE_ENTRANCE.getIntValue()) {
                convertView = mLayoutInflater.inflate(R.layout.item_main_entrance, null);
                setLayoutParams(convertView, 2, 5);
                holder = new FengWuHolder(convertView);
            }
            // The holder rides in the tag so recycled rows skip the findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (DigestHolder) convertView.getTag();
        }
        // Runs on new and recycled rows alike, so every holder must reset each view it may have
        // changed for an earlier item.
        holder.refreshData(mDigestsList.get(position));

        return convertView;
    }

    /**
     * 设置布局的高宽
     */
    private void setLayoutParams(View view, int sisezA, int sisezB) {
        // Width is the screen width; height is that width times sisezA / sisezB in integer
        // arithmetic, so a 1080 px screen with 16 and 25 gives 17280 / 25 = 691, truncated.
        view.setLayoutParams(new AbsListView.LayoutParams(
                AndroidUtils.getScreenWidth(mContext),
                AndroidUtils.getScreenWidth(mContext) * sisezA / sisezB));
    }

    /**
     * 设置布局的高宽
     */
    private void setBranchLayoutParams(View view, int sisezA, int sisezB) {
        // The target is a child of a LinearLayout, so LinearLayout params are needed; its height
        // fills the parent.
        view.setLayoutParams(new LinearLayout.LayoutParams(
                AndroidUtils.getScreenWidth(mContext) * sisezA / sisezB,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Contract for row holders: initView looks up child views once when the row is inflated, and
     * refreshData fills them from one digest and may run many times as the row is recycled.
     */
    private interface DigestHolder {
        void initView(View view);

        void refreshData(Digests digests);
    }

    /**
     * Serves both ARTICLE_BOLD and ARTICLE_SLIM rows, so the two layouts must share the view ids
     * looked up in initView.
     */
    private class NewsHolder implements DigestHolder {
        private AutoFixTextView tv_main_news_headline;
        private TextView tv_main_news_lead;
        private ImageView iv_main_news_bg;
        private ImageView iv_main_news_feed_title_pic;
        private ImageView iv_main_news_channel_shadow;
        private RelativeLayout rl_main_news_title_shadow;
        private TextView tv_title_normal; // 儿童，全球等名字
        private RelativeLayout rly_title_normal;
        private TextView tv_channel_name;
        private SimpleImageLoadingListener simpleImageLoadingListener;
        /**
         * Made once around the background image, so each load for this row targets the same
         * wrapper.
         */
        private ImageViewAware aware;
        private View v_main_important_news_banner_shadow;

        public NewsHolder(View view) {
            initView(view);
        }


        @Override
        public void initView(View view) {
            rly_title_normal = (RelativeLayout) view.findViewById(R.id.rly_title_normal);
            iv_main_news_bg = (ImageView) view.findViewById(R.id.iv_main_news_bg);
            aware = new ImageViewAware(iv_main_news_bg);
            iv_main_news_feed_title_pic = (ImageView) view.findViewById(R.id.iv_main_news_feed_title_pic);
            tv_main_news_headline = (AutoFixTextView) view.findViewById(R.id.tv_main_news_headline);
            tv_channel_name = (TextView) view.findViewById(R.id.tv_channel_name);
            tv_title_normal = (TextView) view.findViewById(R.id.tv_title_normal);
            tv_main_news_lead = (TextView) view.findViewById(R.id.tv_main_news_lead);
            iv_main_news_channel_shadow = (ImageView) view.findViewById(R.id.iv_main_news_channel_shadow);
            rl_main_news_title_shadow = (RelativeLayout) view.findViewById(R.id.rl_main_news_title_shadow);
            v_main_important_news_banner_shadow = view.findViewById(R.id.v_main_important_news_banner_shadow);
            // The shadow overlays are hidden when a load starts and shown only when it completes,
            // so they appear only over a loaded picture. A load that fails or is cancelled leaves
            // them hidden, since no other callback is overridden.
            simpleImageLoadingListener = new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    iv_main_news_channel_shadow.setVisibility(View.VISIBLE);
                    rl_main_news_title_shadow.setBackgroundResource(R.drawable.ic_main_news_feed_title_shadow);
                    v_main_important_news_banner_shadow.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    super.onLoadingStarted(imageUri, view);
                    iv_main_news_channel_shadow.setVisibility(View.GONE);
                    rl_main_news_title_shadow.setBackgroundColor(0);
                    v_main_important_news_banner_shadow.setVisibility(View.GONE);
                }
            };
        }

        @Override
        public void refreshData(Digests digests) {
            // The title and channel texts are cleared and the section row hidden first, because a
            // recycled row may still show its earlier digest's values and the loops below may not
            // set them.
            tv_title_normal.setText(null);
            rly_title_normal.setVisibility(View.GONE);
            tv_channel_name.setText(null);
            // The first channel that is neither the homepage nor of type primary supplies the
            // section name; if no channel qualifies, the row stays hidden.
            if (digests.getDigestType() == DigestType.ARTICLE_SLIM && isFengwu) {//普通新闻且为风物时显示栏目名
                for (Channels channels : digests.getChannels()) {
                    if (channels.isHomepage() || StringUtils.equals(channels.getType(), "primary")) {//如果是首页
                        continue;
                    }
                    tv_title_normal.setText(channels.getName());
                    rly_title_normal.setVisibility(View.VISIBLE);
                    break;
                }
            }
            // Separately, the first channel that is neither the homepage nor of type secondary
            // names the channel label; with no such channel the label stays empty.
            for (Channels channels : digests.getChannels()) {
                if (channels.isHomepage() || StringUtils.equals(channels.getType(), "secondary")) {//如果是首页
                    continue;
                }
                tv_channel_name.setText(channels.getName());
                break;
            }
            // A switch on a String needs a non-null style name. Only the video and album styles
            // show the corner icon, each with its own drawable; normal, web and any other style
            // hide it.
            switch (digests.getArticle().getStyle().getName()) {
                case "normal":
                    iv_main_news_feed_title_pic.setVisibility(View.GONE);
                    break;
                case "video":
                    iv_main_news_feed_title_pic.setVisibility(View.VISIBLE);
                    iv_main_news_feed_title_pic.setBackgroundResource(R.drawable.ic_news_feed_icon_video);
                    break;
                case "album":
                    iv_main_news_feed_title_pic.setVisibility(View.VISIBLE);
                    iv_main_news_feed_title_pic.setBackgroundResource(R.drawable.ic_news_feed_icon_photo_set);
                    break;
                case "web":
                    iv_main_news_feed_title_pic.setVisibility(View.GONE);
                    break;
                default:
                    // 其他样式不显示图标
                    iv_main_news_feed_title_pic.setVisibility(View.GONE);
            }
            tv_main_news_headline.setText(digests.getArticle().getHeadline());
            // An empty lead hides its view; visibility is set in both branches because the row may
            // be recycled from one that hid or showed it.
            if (StringUtils.isEmpty(digests.getArticle().getLead())) {
                tv_main_news_lead.setVisibility(View.GONE);
            } else {
                tv_main_news_lead.setVisibility(View.VISIBLE);
                tv_main_news_lead.setText(digests.getArticle().getLead());
            }
            // Loads the medium preview URL into the background image, and the listener above
            // toggles the shadows as the load starts and completes.
            GImageLoader.getInstance().displayImage(digests.getArticle().getPreview().getMedium().getUrl(), aware, simpleImageLoadingListener);
        }
    }

    /**
     * Backs ARTICLE_SLIDE rows: a horizontally scrollable row in which a tap, told apart from a
     * swipe by horizontal distance, opens the bound article.
     */
    private class BrunchHolder implements DigestHolder {
        private AutoFixTextView tv_main_brunch_title;
        private TextView tv_main_brunch_witticism;
        private ImageView iv_main_news_end_ic;
        private HorizontalScrollView hsv_top;
        /**
         * The digest last bound by refreshData; the touch listener, made once in initView, reads
         * it so it always acts on the item the recycled row now shows.
         */
        private Digests digests;
        /**
         * Compared against MotionEvent X values, so it is measured in pixels, not dp.
         */
        private int touchSlop = 10; //水平滑动冲突阀值

        public BrunchHolder(View view) {
            initView(view);
        }

        @Override
        public void initView(View view) {
            hsv_top = (HorizontalScrollView) view.findViewById(R.id.hsv_top);
            tv_main_brunch_title = (AutoFixTextView) view.findViewById(R.id.tv_main_brunch_title);
            tv_main_brunch_witticism = (TextView) view.findViewById(R.id.tv_main_brunch_witticism);
            tv_main_brunch_title.setTypeface(AppContext.getInstance().loadTypefaceSongti());
            tv_main_brunch_witticism.setTypeface(AppContext.getInstance().loadTypefaceSongti());
            iv_main_news_end_ic = (ImageView) view.findViewById(R.id.iv_main_news_end_ic);

            ((HorizontalScrollView) view).requestDisallowInterceptTouchEvent(true);

            View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
                float lastX = 0;
                float currentX = 0;
                int lastDirection = 0;
                int currentDirection = 0;

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Without an activity no screen can be started, so the event is left to the
                    // scroll view.
                    if (mContext == null) {
                        return false;
                    }

                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_UP:
                            // A tap is recognised when the up X stays within touchSlop of the down
                            // X; larger horizontal movement counts as a scroll and opens nothing.
                            float tmpCurrentX = motionEvent.getX();
                            // 水平移动小于阀值时作为点击处理
                            if (Math.abs(tmpCurrentX - lastX) < touchSlop) {
                                // Example: a down at x 100 and an up at x 108 differ by 8, under
                                // 10, so the article opens; an up at x 130 counts as a swipe. html
                                // articles go to ContentActivity together with the channel list,
                                // album articles to AlbumActivity with the article alone.
                                switch (digests.getArticle().getType()) {
                                    case "html":
                                        Intent intent = new Intent(mContext, ContentActivity.class);
                                        // Intent extras are looked up by exact key, so any change
                                        // to this key must be matched where the extra is read.
                                        intent.putExtra("Ariticle", digests.getArticle());
                                        intent.putExtra("channels", (Serializable) digests.getChannels());
                                        mContext.startActivity(intent);
                                        break;
                                    case "album":
                                        Intent intentAlbum = new Intent(mContext, AlbumActivity.class);
                                        intentAlbum.putExtra("Ariticle", digests.getArticle());
                                        mContext.startActivity(intentAlbum);
                                        break;
                                    case "video":

                                        break;
                                    case "web":
                                        break;
                                }
                            }
                            currentDirection = 0;
                            lastDirection = 0;
                            break;
                        // The down X is the reference point for the tap test on the next up event.
                        case MotionEvent.ACTION_DOWN:
                            lastX = motionEvent.getX();
                            currentX = motionEvent.getX();
                            currentDirection = 0;
                            lastDirection = 0;
                            break;
                    }

                    // Returning false in every case leaves the event to the HorizontalScrollView,
                    // so scrolling keeps working alongside the tap test.
                    return false;
                }
            };

            hsv_top.setOnTouchListener(mOnTouchListener);
        }

        @Override
        public void refreshData(Digests digests) {
            this.digests = digests;
            tv_main_brunch_title.setText(digests.getArticle().getHeadline());
            tv_main_brunch_witticism.setText(digests.getArticle().getKick());
            // Posting defers the placement until after the row is laid out, when the title's text
            // width and height have been measured.
            tv_main_brunch_title.post(new Runnable() {
                @Override
                public void run() {
                    // The new params copy the icon's current width and height before the margins
                    // are set.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(iv_main_news_end_ic.getLayoutParams());
                    int imageWidth = iv_main_news_end_ic.getMeasuredHeight();
                    // The end icon sits dp_9 to the right of the title's text width and dp_2 above
                    // its height; e.g. a text width of 300 px and a dp_9 of 27 px give a left
                    // margin of 327 px.
                    lp.setMargins((int) (tv_main_brunch_title.getTextWidth() + mContext.getResources().getDimensionPixelSize(R.dimen.dp_9)), (int) (tv_main_brunch_title.getViewHeight() - mContext.getResources().getDimensionPixelSize(R.dimen.dp_2)), 0, 0);
                    iv_main_news_end_ic.setLayoutParams(lp);
                }
            });
        }
    }

    /**
     * Backs ARTICLE_EDITORIAL rows: kick text and headline, with the end icon placed after the
     * kick text.
     */
    private class DuanHolder implements DigestHolder {
        private AutoFixTextView tv_main_duan_foreword;
        private TextView tv_main_duan_title;
        private ImageView iv_main_news_end_ic;

        public DuanHolder(View view) {
            initView(view);
        }

        @Override
        public void initView(View view) {
            tv_main_duan_foreword = (AutoFixTextView) view.findViewById(R.id.tv_main_duan_foreword);
            tv_main_duan_title = (TextView) view.findViewById(R.id.tv_main_duan_title);
            iv_main_news_end_ic = (ImageView) view.findViewById(R.id.iv_main_news_end_ic);
        }

        @Override
        public void refreshData(Digests digests) {
            tv_main_duan_foreword.setText(digests.getArticle().getKick());
            tv_main_duan_title.setText(digests.getArticle().getHeadline());
            // Same deferred placement as in BrunchHolder, offset dp_11 right of the kick text's
            // width and dp_3 up from its height.
            tv_main_duan_foreword.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(iv_main_news_end_ic.getLayoutParams());
                    int imageWidth = iv_main_news_end_ic.getMeasuredHeight();
                    lp.setMargins((int) (tv_main_duan_foreword.getTextWidth() + mContext.getResources().getDimensionPixelSize(R.dimen.dp_11)), (int) (tv_main_duan_foreword.getViewHeight() - mContext.getResources().getDimensionPixelSize(R.dimen.dp_3)), 0, 0);
                    iv_main_news_end_ic.setLayoutParams(lp);
                }
            });
        }
    }

    /**
     * Backs COLLECTION_COLLECTION rows, which show one or two Article entries of a collection as
     * an upper and a lower block, each clickable.
     */
    private class TimeHolder implements View.OnClickListener, DigestHolder {
        private LinearLayout ll_main_time_bg;
        private LinearLayout ll_time_up;
        private LinearLayout ll_time_bottom;
        private ImageView iv_time_bottom_pic;
        private ImageView iv_time_up_pic;
        private ImageAware iv_time_up_pic_aware;
        private ImageAware iv_time_bottom_pic_aware;
        private ImageView iv_main_news_time_up_headline;
        private ImageView iv_main_news_time_bottom_headline;
        private ImageView iv_main_news_time_kickimg;
        private AutofitTextViewLineOne autv_main_news_time_bottom_deck;
        private AutofitTextViewLineOne autv_main_news_time_up_deck;
        private Digests digests;
        /**
         * The row root, kept so refreshData can resize the whole row for each item.
         */
        private View parent;

        public TimeHolder(View view) {
            this.parent = view;
            initView(view);
        }

        @Override
        public void initView(View view) {
            ll_main_time_bg = (LinearLayout) view.findViewById(R.id.ll_main_time_bg);// 大底背景
            ll_time_up = (LinearLayout) view.findViewById(R.id.ll_time_up);// TPTime图加后图
            ll_time_bottom = (LinearLayout) view.findViewById(R.id.ll_time_bottom);// 加后图
            iv_time_up_pic = (ImageView) view.findViewById(R.id.iv_time_up_pic);//两边的图
            iv_time_bottom_pic = (ImageView) view.findViewById(R.id.iv_time_bottom_pic);
            iv_main_news_time_kickimg = (ImageView) view.findViewById(R.id.iv_main_news_time_kickimg);// TP Time图标
            iv_main_news_time_up_headline = (ImageView) view.findViewById(R.id.iv_main_news_time_up_headline);// 小字的Midnight图标
            autv_main_news_time_up_deck = (AutofitTextViewLineOne) view.findViewById(R.id.autv_main_news_time_up_deck);// 加后图标题
            iv_main_news_time_bottom_headline = (ImageView) view.findViewById(R.id.iv_main_news_time_bottom_headline);// 小字的Midnight图标
            autv_main_news_time_bottom_deck = (AutofitTextViewLineOne) view.findViewById(R.id.autv_main_news_time_bottom_deck);// 加后图小字
            // The false flag tells the loader not to read the view's actual measured size when
            // sizing these two images.
            iv_time_up_pic_aware = new ImageViewAware(iv_time_up_pic, false);
            iv_time_bottom_pic_aware = new ImageViewAware(iv_time_bottom_pic, false);
            // The holder is the click listener for both blocks and tells them apart by view id in
            // onClick.
            ll_time_bottom.setOnClickListener(this);
            ll_time_up.setOnClickListener(this);
        }

        @Override
        public void refreshData(Digests digests) {
            this.digests = digests;
            // One article gives a 2/5 row, 432 px on a 1080 px screen; two or more give 16/25, 691
            // px, leaving room for the lower block.
            if (digests.getCollection().size() == 1) {
                setLayoutParams(parent, 2, 5);
            } else {
                setLayoutParams(parent, 16, 25);
            }
            // Index 0 is read without a check, so the collection must hold at least one element,
            // and its elements are cast to Article.
            autv_main_news_time_up_deck.setText(((Article) digests.getCollection().get(0)).getHeadline());
            GImageLoader.getInstance().displayImage(((Article) digests.getCollection().get(0)).getPreview().getMedium().getUrl(), iv_time_up_pic_aware);
            // The first article's style alone sets the theme of the whole row: midnight gets its
            // background color and midnight title drawables, any other style the alternate color
            // and tea-time drawables. Both branches set all four views, so a recycled row never
            // keeps the other theme.
            if (StringUtils.equals(((Article) digests.getCollection().get(0)).getStyle().getName(), "midnight")) {
                ll_main_time_bg.setBackgroundColor(Color.parseColor("#1d233d"));
                iv_main_news_time_kickimg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_news_feed_midnight_title));
                iv_main_news_time_up_headline.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_news_feed_midnight_sub_title_01));
                iv_main_news_time_bottom_headline.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_news_feed_midnight_sub_title_02));
            } else {
                ll_main_time_bg.setBackgroundColor(Color.parseColor("#b99d59"));
                iv_main_news_time_kickimg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_news_feed_tea_time_title));
                iv_main_news_time_up_headline.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_main_news_feed_tea_time_sub_title_01));
                iv_main_news_time_bottom_headline.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_main_news_feed_tea_time_sub_title_02));
            }
            // Only the first two articles are shown; with just one, the lower block is hidden, and
            // a GONE view receives no clicks.
            if (digests.getCollection().size() > 1) {
                ll_time_bottom.setVisibility(View.VISIBLE);
                autv_main_news_time_bottom_deck.setText(((Article) digests.getCollection().get(1)).getHeadline());
                GImageLoader.getInstance().displayImage(((Article) digests.getCollection().get(1)).getPreview().getMedium().getUrl(), iv_time_bottom_pic_aware);
            } else {
                ll_time_bottom.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Opens the upper block's article: html goes to ContentActivity with the channels,
                // album to AlbumActivity with the article alone.
                case R.id.ll_time_up:
                    switch (((Article) digests.getCollection().get(0)).getType()) {
                        case "html":
                            Intent intent = new Intent(mContext, ContentActivity.class);
                            intent.putExtra("Ariticle", (Serializable) digests.getCollection().get(0));
                            intent.putExtra("channels", (Serializable) digests.getChannels());
                            mContext.startActivity(intent);
                            break;
                        case "album":
                            Intent intentAlbum = new Intent(mContext, AlbumActivity.class);
                            intentAlbum.putExtra("Ariticle", (Serializable) digests.getCollection().get(0));
                            mContext.startActivity(intentAlbum);
                            break;
                        case "video":

                            break;
                        case "web":
                            break;
                    }
                    break;
                // Reading get(1) here relies on the lower block being visible, and so clickable,
                // only when refreshData found more than one article.
                case R.id.ll_time_bottom:
                    switch (((Article) digests.getCollection().get(1)).getType()) {
                        case "html":
                            Intent intent = new Intent(mContext, ContentActivity.class);
                            intent.putExtra("Ariticle", (Serializable) digests.getCollection().get(1));
                            intent.putExtra("channels", (Serializable) digests.getChannels());
                            mContext.startActivity(intent);
                            break;
                        case "album":
                            Intent intentAlbum = new Intent(mContext, AlbumActivity.class);
                            intentAlbum.putExtra("Ariticle", (Serializable) digests.getCollection().get(1));
                            mContext.startActivity(intentAlbum);
                            break;
                        case "video":

                            break;
                        case "web":
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Backs ENTRANCE_ENTRANCE rows, colored from the digest's own style.
     */
    private class FengWuHolder implements DigestHolder {
        private TextView tv_main_entrance_title;
        private TextView tv_main_entrance_kick;
        private LinearLayout ll_main_entrance;

        public FengWuHolder(View view) {
            initView(view);
        }

        @Override
        public void initView(View view) {
            ll_main_entrance = (LinearLayout) view.findViewById(R.id.ll_main_entrance);
            tv_main_entrance_title = (TextView) view.findViewById(R.id.tv_main_entrance_title);
            tv_main_entrance_kick = (TextView) view.findViewById(R.id.tv_main_entrance_kick);
        }

        @Override
        public void refreshData(Digests digests) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // the style must carry colors in a form it accepts, such as #RRGGBB; one foreground
            // color serves both texts.
            ll_main_entrance.setBackgroundColor(Color.parseColor(digests.getStyle().getBgColor()));
            tv_main_entrance_title.setTextColor(Color.parseColor(digests.getStyle().getFgColor()));
            tv_main_entrance_kick.setTextColor(Color.parseColor(digests.getStyle().getFgColor()));
            tv_main_entrance_title.setText(digests.getEntrance().getHeadline());
            tv_main_entrance_kick.setText(digests.getEntrance().getLead());
        }
    }
}
