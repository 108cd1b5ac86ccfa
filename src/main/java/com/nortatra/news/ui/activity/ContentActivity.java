/*
 * Shows one news article: the intent supplies a preliminary Article and channel list, from which
 * the header is drawn at once, and then getArticleHtml fetches the full article. On success it
 * rebuilds the header and, 400 ms later, appends the author block and hands the cleaned HTML to
 * the DocumentView. The header container lly_head is cleared and refilled whenever the article or
 * the font size changes. setArticleHead must always run before setArticleAuthor, because the
 * author view is appended after the header and reads the deck and line_short state that the header
 * step leaves behind. Toolbar clicks toggle the favourite state on the server or open the share
 * and text-setting dialogs. The text-setting dialog calls back to re-layout or refetch, and the
 * lifecycle hooks pause or stop the document's players.
 */
package com.nortatra.news.ui.activity;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nortatra.news.app.AppContext;
import com.nortatra.news.R;
import com.nortatra.news.entity.Article;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.module.ArticleModule;
import com.nortatra.news.module.FavouriteModule;
import com.nortatra.news.ui.adapter.RelatedAdapter;
import com.nortatra.news.ui.dialog.ArticleShareDialog;
import com.nortatra.news.ui.dialog.LoginDialog;
import com.nortatra.news.ui.dialog.TextSettingDialog;
import com.nortatra.news.ui.widget.DocumentView;
import com.nortatra.news.ui.widget.FontTextView;
import com.nortatra.news.ui.widget.Player;
import com.nortatra.news.ui.widget.VerticalView;
import com.nortatra.news.ui.widget.span.TextSpan;
import com.nortatra.news.util.CommonUtils;

import io.galvafen.library.AppManager;
import com.nortatra.android.commonres.util.UIHelper;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.api.OKHttpListener;
import io.galvafen.library.core.http.response.HttpResponse;
import io.galvafen.library.core.image.GImageLoader;
import com.nortatra.news.ui.base.BaseActivity;
import io.galvafen.library.util.AndroidUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.android.commonsdk.util.date.Date;
import com.nortatra.android.commonsdk.util.GsonUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.List;

import org.jsoup.Jsoup;

/**
 * Handles the clicks of all four toolbar buttons through the single switch in onClick.
 */
public class ContentActivity extends BaseActivity implements View.OnClickListener {

    private final Logger logger = LoggerFactory.getLogger(ContentActivity.class);

    private VerticalView verticalView;
    private ImageView iv_nav_back;
    private ImageButton ib_nav_font;
    private ImageButton ib_nav_favourite;
    private ImageButton iv_nav_share;
    /**
     * Renders the article HTML, holds the media players that onPause and onDestroy control, and
     * takes font-size and theme changes.
     */
    private DocumentView text_container;
    /**
     * Buffer type passed to setText for both the lead and the author profile, fixed once in
     * initData from the SDK level.
     */
    private TextView.BufferType bufferType;
    /**
     * Horizontal padding handed to the lead's TextSpan, set in initData before any header is
     * built.
     */
    private float defaultPaddingWidth;
    private TextView tv_author_name;
    private TextView tv_attribution;
    private ImageView iv_author_avatar;
    private TextView tv_profile;
    private View lly_author;
    private ListView lv_related;
    private RelatedAdapter relatedAdapter;
    /**
     * Holds the intent copy first and is replaced by the fetched copy in onSuccess, so later
     * clicks act on whichever is current.
     */
    private Article article;
    private List<Channels> channels;
    /**
     * Mirrors the server favourite flag and decides whether a favourite click adds or deletes; it
     * changes only in success callbacks.
     */
    private boolean isFavourite = false;
    /**
     * Recorded only when the article has a deck; setArticleAuthor reads it to decide whether to
     * show the short divider.
     */
    private String deck;
    /**
     * Reassigned on every setArticleHead, so it always points at the divider in the most recently
     * built header.
     */
    private View line_short;
    private LinearLayout lly_head;
    private TextView tv_lead;
    private View rly_related;
    private FontTextView tv_related;
    /**
     * Created on the first font click, then reused; onDestroy dismisses and clears it.
     */
    private TextSettingDialog textSettingDialog;


    @Override
    protected void beforeInitView() {
        AndroidUtils.setNavigationBarColor(this,getResources().getColor(R.color.status_bar));
        // The layout must be set here so that initView's findViewById lookups find the views.
        setContentView(R.layout.activity_content);
    }

    @Override
    protected void initView() {
        iv_nav_back = (ImageView) findViewById(R.id.iv_nav_back);
        verticalView = (VerticalView) findViewById(R.id.verticalView);
        ib_nav_font = (ImageButton) findViewById(R.id.ib_nav_font);
        ib_nav_favourite = (ImageButton) findViewById(R.id.ib_nav_favourite);
        iv_nav_share = (ImageButton) findViewById(R.id.iv_nav_share);
        verticalView = (VerticalView) findViewById(R.id.verticalView);
        verticalView = (VerticalView) findViewById(R.id.verticalView);
        text_container = (DocumentView) findViewById(R.id.text_container);
        lly_head = (LinearLayout) findViewById(R.id.lly_head);
        lv_related = (ListView) findViewById(R.id.lv_related);
        rly_related = findViewById(R.id.rly_related);
        tv_related = (FontTextView) findViewById(R.id.tv_related);
    }

    @Override
    protected void initListener() {
        iv_nav_back.setOnClickListener(this);
        ib_nav_font.setOnClickListener(this);
        ib_nav_favourite.setOnClickListener(this);
        iv_nav_share.setOnClickListener(this);
        verticalView.fullScroll(View.FOCUS_DOWN);

    }

    @Override
    protected void initData() {


        // Twice the dp_15 dimension; for example, if dp_15 resolves to 45 px, the lead span gets
        // 90 px.
        defaultPaddingWidth = getResources().getDimensionPixelSize(R.dimen.dp_15) * 2;
        if (CommonUtils.getSDKVersionNumber() < 21) {//5.0兼容精准处理
            bufferType = TextView.BufferType.NORMAL;
        } else {
            bufferType = TextView.BufferType.EDITABLE;
        }
        // The extra key is read exactly as spelled. Without an article, neither the header nor the
        // fetch runs, and only the related label and adapter are set up.
        article = (Article) getIntent().getSerializableExtra("param_ariticle");
        channels = (List<Channels>) getIntent().getSerializableExtra("channels");
        if (article != null) {
            setArticleHead();
            getArticleHtml();
        }
        // The related-section label is converted to traditional script only when the font language
        // is exactly "zh-hant"; setFontLanguage repeats this check.
        if (StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")) {

            tv_related.setText(CommonUtils.toTradition("延展阅读"));
        } else {
            tv_related.setText("延展阅读");
        }
        relatedAdapter = new RelatedAdapter(this);
        lv_related.setAdapter(relatedAdapter);
    }


    /**
     * Inflates a fresh header from the current article and appends it to lly_head; callers that
     * rebuild must clear lly_head first, or headers stack up. It also reassigns tv_lead and
     * line_short.
     */
    private void setArticleHead() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_collection, null);
        TextView tv_headline = (TextView) view.findViewById(R.id.tv_headline);
        TextView tv_channels = (TextView) view.findViewById(R.id.tv_channels);
        View lly_channels = (View) view.findViewById(R.id.lly_channels);
        TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
        TextView tv_deck = (TextView) view.findViewById(R.id.tv_deck);
        View lly_deck = view.findViewById(R.id.lly_deck);
        TextView tv_kick = (TextView) view.findViewById(R.id.tv_kick);
        TextView tv_byline = (TextView) view.findViewById(R.id.tv_byline);
        tv_lead = (TextView) view.findViewById(R.id.tv_lead);
        View lly_lead = view.findViewById(R.id.lly_lead);
        View line_under_headline = view.findViewById(R.id.line_under_headline);
        line_short = view.findViewById(R.id.line_short);
        ImageView iv_duanlun = (ImageView) view.findViewById(R.id.iv_duanlun);
        //设置正标题
        if (article.getStyle() != null && StringUtils.equals(article.getStyle().getName().toLowerCase(), "brunch")) {
            // For the brunch style, matched case-insensitively, the headline block is hidden; the
            // setters below still write into the hidden views.
            tv_headline.setVisibility(View.GONE);
            line_under_headline.setVisibility(View.GONE);
            lly_deck.setVisibility(View.GONE);
            tv_kick.setVisibility(View.GONE);
            tv_byline.setVisibility(View.GONE);
            line_short.setVisibility(View.GONE);
            lly_lead.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(article.getHeadline())) {
            tv_headline.setText(article.getHeadline());
        } else {
            tv_headline.setText("");
        }

        //设置时间
        if (!StringUtils.isEmpty(article.getDate())) {
            // The raw date string is parsed as a time and reformatted to minute precision; an
            // empty date leaves the field blank.
            tv_date.setText(Date.formatForMin(Date.parseForTime(article.getDate())));
        } else {
            tv_date.setText("");
        }

        //设置栏目
        for (Channels cs : channels) {
            // The first channel that is neither the homepage nor of type "secondary" labels the
            // header, and the loop stops there. If none matches, lly_channels keeps its layout
            // visibility.
            if (!cs.isHomepage() && !StringUtils.equals(cs.getType(), "secondary")) {
                lly_channels.setVisibility(View.VISIBLE);
                tv_channels.setText(cs.getName());
                break;
            }
        }

        // This name match is exact-case. The editorial style shows the iv_duanlun image and hides
        // the channel label, even when the loop above made it visible.
        if (article.getStyle() != null && StringUtils.equals(article.getStyle().getName(), "editorial")) {
            iv_duanlun.setVisibility(View.VISIBLE);
            lly_channels.setVisibility(View.GONE);
        }

        //设置副标题
        if (!StringUtils.isEmpty(article.getDeck())) {
            // Saved for setArticleAuthor; with no deck, the deck row and the line under the
            // headline are hidden instead.
            deck = article.getDeck();
            tv_deck.setText(article.getDeck());
        } else {
            lly_deck.setVisibility(View.GONE);
            line_under_headline.setVisibility(View.GONE);

        }

        //设置题花
        if (!StringUtils.isEmpty(article.getKick())) {
            tv_kick.setText(article.getKick());
        } else {
            tv_kick.setVisibility(View.GONE);
        }

        //设置作者
        if (!StringUtils.isEmpty(article.getByline())) {
            tv_byline.setText(article.getByline());
        } else {
            tv_byline.setVisibility(View.GONE);
        }

        //设置摘要
        if (!StringUtils.isEmpty(article.getLead())) {
            // The lead gets dp_15 left padding and a size set from a factor of 4. A newline is
            // appended, and one TextSpan covers the whole string, newline included, using
            // defaultPaddingWidth and a line spacing computed with the same factor.
            tv_lead.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_15), 0, 0, 0);
            CommonUtils.dynamicTextViewSize(tv_lead, 4);
            SpannableString spannableString = new SpannableString(article.getLead() + "\n");
            spannableString.setSpan(new TextSpan(tv_lead, defaultPaddingWidth,
                    CommonUtils.dynamicLineSpacing(tv_lead, 4), 1), 0, spannableString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_lead.setText(spannableString, bufferType);
        } else {
            lly_lead.setVisibility(View.GONE);
        }


        // The short divider shows when there is a lead and a byline, or a lead with neither byline
        // nor deck. For example, a lead with no byline but a deck hides it; setArticleAuthor may
        // show it again later.
        if (!StringUtils.isEmpty(article.getLead()) && !StringUtils.isEmpty(article.getByline())) {
            line_short.setVisibility(View.VISIBLE);
        } else if (!StringUtils.isEmpty(article.getLead()) && StringUtils.isEmpty(article.getByline()) && StringUtils.isEmpty(article.getDeck())) {
            line_short.setVisibility(View.VISIBLE);
        } else {
            line_short.setVisibility(View.GONE);
        }
        // Appended last, so after a clear the header sits above the author view that is added
        // later.
        lly_head.addView(view);
    }

    /**
     * Inflates the author view and always appends it to lly_head; only when the article has an
     * author are its fields filled and lly_author made visible.
     */
    private void setArticleAuthor() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_author, null);
        lly_author = view.findViewById(R.id.lly_author);
        tv_author_name = (TextView) view.findViewById(R.id.tv_author_name);
        tv_attribution = (TextView) view.findViewById(R.id.tv_attribution);
        iv_author_avatar = (ImageView) view.findViewById(R.id.iv_author_avatar);
        tv_profile = (TextView) view.findViewById(R.id.tv_profile);
        if (article.getAuthor() != null) {
            tv_profile.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_10), 0, 0, 0);

            // Unlike the lead, the span here ends at the profile's length and leaves the trailing
            // newline outside it. Its arguments are the dp_25 padding and the font_4 dimension.
            SpannableString spannableString = new SpannableString(article.getAuthor().getProfile() + "\n");
            spannableString.setSpan(new TextSpan(tv_profile,
                    getResources().getDimensionPixelSize(R.dimen.dp_25),
                    getResources().getDimensionPixelSize(R.dimen.font_4), 1), 0,
                    article.getAuthor().getProfile().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_profile.setText(spannableString, bufferType);

            tv_author_name.setText(article.getAuthor().getName());
            tv_attribution.setText(article.getAuthor().getAttribution());
            GImageLoader.getInstance().displayImage(article.getAuthor().getAvatar(), iv_author_avatar);
            lly_author.setVisibility(View.VISIBLE);
            // With an author and no recorded deck, the short divider is shown even when
            // setArticleHead hid it.
            if (StringUtils.isEmpty(deck)) {
                line_short.setVisibility(View.VISIBLE);
            }
        }
        lly_head.addView(view);


    }

    /**
     * A null or empty related list leaves the adapter and the related section untouched; onSuccess
     * clears the adapter beforehand, so a refetch adds no duplicates.
     */
    private void setRelated() {
        if (article.getRelated() != null) {
            if (article.getRelated().size() > 0) {
                relatedAdapter.addAll(article.getRelated());
                relatedAdapter.notifyDataSetChanged();
                rly_related.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Fetches the full article by uuid, showing a loading indicator from onStart until onFinish.
     */
    private void getArticleHtml() {
        ArticleModule.getArticle(article.getUuid(), new HttpResponseListener() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        UIHelper.showLoading(ContentActivity.this, null);
                    }

                    @Override
                    public void onSuccess(HttpResponse response) {
                        // The parsed response replaces the activity's article, and its channels
                        // replace the intent list before the header is rebuilt.
                        final Article article = GsonUtils.fromJson(response.getResponse(), Article.class);
                        ContentActivity.this.article = article;
                        channels = article.getChannels();

                        // The header and related list are emptied first, because this path also
                        // runs again after a language change and setArticleHead and setRelated
                        // only add.
                        lly_head.removeAllViews();
                        relatedAdapter.clear();
                        relatedAdapter.notifyDataSetChanged();


                        setArticleHead();

                        // Sets the active icon and the flag from the fetched favourite state.
                        if (article.isFavorite()) {
                            ib_nav_favourite.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_btn_fav_active));
                            isFavourite = true;
                        } else {
                            isFavourite = false;
                        }
                        final String html = article.getHtml().getContent();

                        // The theme name is the lower-cased style name, or empty when the article
                        // has no style.
                        String themeName = "";
                        if(article.getStyle()!=null){
                            themeName = article.getStyle().getName().toLowerCase();
                        }
                        text_container.setTheme(themeName);
                        // The author block and the document are deferred by 400 ms and run after
                        // the header has been added, while setRelated below runs at once.
                        text_container.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setArticleAuthor();
                                // 去掉零宽空格，不换行空格转为普通空格
                                text_container.setDocument(Jsoup.parse(html
                                        .replaceAll("\u200B", "")
                                        .replaceAll("\u00A0", " ")));
                            }
                        }, 400);
                        setRelated();

                    }

                    @Override
                    public void onFinish() {
                        UIHelper.hideLoading();
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_nav_back:
                // If MainActivity is not among the activities AppManager tracks, it is started
                // before this one finishes, so closing this screen still leaves MainActivity open.
                if (AppManager.getInstance().getActivity(MainActivity.class) == null) {
                    startActivity(new Intent(this, MainActivity.class));
                }
                finish();
                break;
            case R.id.ib_nav_favourite:
                // The favourite toggle proceeds only when LoginDialog.show returns false.
                if (!LoginDialog.show(ContentActivity.this)) {
                    if (isFavourite) {
                        deleteFavouriteArticle(article.getUuid());
                    } else {
                        addFavourite(article.getUuid());
                    }
                }
                break;
            case R.id.iv_nav_share:
                // A new share dialog is built per click with the current article, which is still
                // the intent copy until the fetch succeeds.
                ArticleShareDialog articleShareDialog = new ArticleShareDialog(ContentActivity.this, article);
                articleShareDialog.show();
                break;
            case R.id.ib_nav_font:
                // The listener is attached once, when the dialog is first created.
                if (textSettingDialog == null) {
                    textSettingDialog = new TextSettingDialog(this);
                    textSettingDialog.setOnFontStyleListenter(onFontStyleListenter);
                }
                textSettingDialog.show();
                break;
        }

    }


    /**
     * Asks the server to favourite the article; the button is made non-focusable in onStart and
     * focusable again in onSuccess, where the icon and flag also change.
     */
    private void addFavourite(String uuid) {

        FavouriteModule.postAddFavourite(uuid, new OKHttpListener() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        ib_nav_favourite.setFocusable(false);
                    }

                    @Override
                    public void onSuccess() {
                        ib_nav_favourite.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_btn_fav_active));
                        UIHelper.toastMessage(ContentActivity.this, "收藏文章成功");
                        isFavourite = true;
                        ib_nav_favourite.setFocusable(true);
                    }
                }
        );
    }

    /**
     * Counterpart of addFavourite: it switches back to the inactive icon and clears the flag on
     * success.
     */
    private void deleteFavouriteArticle(String uuid) {
        FavouriteModule.postDeleteFavourite(uuid, new OKHttpListener() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        ib_nav_favourite.setFocusable(false);
                    }

                    @Override
                    public void onSuccess() {
                        ib_nav_favourite.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_btn_fav));
                        UIHelper.toastMessage(ContentActivity.this, "取消收藏成功");
                        isFavourite = false;
                        ib_nav_favourite.setFocusable(true);
                    }
                }
        );
    }

    /**
     * Callbacks for TextSettingDialog. A size change rebuilds only the header and author and
     * passes the size to the document. A language change discards the document and refetches, so
     * the whole article is rebuilt in the new script.
     */
    public OnFontStyleListenter onFontStyleListenter = new OnFontStyleListenter() {

        @Override
        public void setFontSize(String fontSize) {
            setTitleLine();
            text_container.setFontSize(fontSize);
        }

        @Override
        public void setFontLanguage() {
            // Pending element work in the document is stopped and its views removed before
            // getArticleHtml rebuilds header, author and document.
            text_container.killElementRunnable();
            text_container.removeAllViews();
            if (StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")) {

                tv_related.setText(CommonUtils.toTradition("延展阅读"));
            } else {
                tv_related.setText("延展阅读");
            }
            getArticleHtml();
        }
    };

    /**
     * Rebuilds the header at once and re-adds the author 400 ms later, the same order and delay as
     * in onSuccess; the document itself is not re-rendered here.
     */
    private void setTitleLine() {
        lly_head.removeAllViews();
        setArticleHead();
        lly_head.postDelayed(new Runnable() {
            @Override
            public void run() {
                setArticleAuthor();
            }
        }, 400);
    }

    /**
     * Dismisses the text dialog and stops every player the document view holds.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (textSettingDialog != null) {
            textSettingDialog.dismiss();
            textSettingDialog = null;
        }
        List<Player> players = text_container.getPlayers();
        for (Player player : players) {
            player.stop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        List<Player> players = text_container.getPlayers();
        for (Player player : players) {
            // Players whose display state is "prepare" are left alone; all others are paused.
            if(!StringUtils.equals(player.getDisplay(),"prepare")){
                player.pause();
            }
        }
    }

    /**
     * Implemented by the onFontStyleListenter field, which is handed to TextSettingDialog.
     */
    public interface OnFontStyleListenter {

        void setFontSize(String fontSize);

        void setFontLanguage();
    }
}
