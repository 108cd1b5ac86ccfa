package com.nortatra.news.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.MailTo;
import android.net.Uri;
import android.os.Handler;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.arch.context.DFContextPotion;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.google.android.flexbox.FlexboxLayout;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.android.commonsdk.util.AppLanguage;
import com.nortatra.android.commonsdk.util.AppLanguageHelper;
import com.nortatra.android.commonsdk.util.GsonUtils;
import com.nortatra.android.commonsdk.util.SpanUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.app.ApiDataHelper;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.app.AppPreference;
import com.nortatra.news.app.FontCache;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.entity.AlbumTextView;
import com.nortatra.news.entity.AppAdsConfig;
import com.nortatra.news.entity.Article;
import com.nortatra.news.entity.ArticleDocumentMessage;
import com.nortatra.news.entity.ArticleDocumentMessageType;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.Comment;
import com.nortatra.news.entity.LetterSpacingTypeEnum;
import com.nortatra.news.entity.PhotoEn;
import com.nortatra.news.entity.Salon;
import com.nortatra.news.entity.TagEntity;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.event.BusProvider;
import com.nortatra.news.listener.DocumentLoadListener;
import com.nortatra.news.ui.article.ArticlePhotoViewerActivity;
import com.nortatra.news.ui.article.ArticleShareContentActivity;
import com.nortatra.news.ui.article.CommentActivity;
import com.nortatra.news.ui.article.CommentSysExplanationActivity;
import com.nortatra.news.ui.article.PostCommentActivity;
import com.nortatra.news.ui.article.RelatedArticleListActivity;
import com.nortatra.news.ui.dialog.UserNicknameDialog;
import com.nortatra.news.ui.pdf.PDFViewActivity;
import com.nortatra.news.ui.signIn.BaseLoginAndRegisterActivity;
import com.nortatra.news.ui.userCenter.DontSupportBuyVipActivity;
import com.nortatra.news.ui.web.WebBrowserActivity;
import com.nortatra.news.ui.widget.AbHorizontalScrollView;
import com.nortatra.news.ui.widget.BaseTextView;
import com.nortatra.news.ui.widget.ColoredUnderlineSpan;
import com.nortatra.news.ui.widget.CommentView;
import com.nortatra.news.ui.widget.NegativeLineHeightSpan;
import com.nortatra.news.ui.widget.Player;
import com.nortatra.news.ui.widget.paywall.PaywallTriggerView;
import com.nortatra.news.ui.widget.span.CustomTypefaceSpan;
import com.nortatra.news.ui.widget.span.OrderSpan;
import com.nortatra.news.ui.widget.span.Style;
import com.nortatra.news.ui.widget.span.YoutubePlayerCallBack;
import com.nortatra.news.ui.widget.youtube.YoutubePlayerWebView;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.JCVideoPlayerBeldarix;
import com.nortatra.news.util.RatingHelper;
import com.nortatra.news.util.TalkBackUtil;
import com.nortatra.news.util.copytext.OnSelectListener;
import com.nortatra.news.util.copytext.SelectableTextHelper;
import com.nortatra.news.util.jsbridge.JsBridgeWebView;
import com.nortatra.news.util.rxjava.ApiObserver;
import com.nortatra.news.util.rxjava.RxUtils;

import com.velvirex.adapter.LQRAdapterForRecyclerView;
import com.velvirex.adapter.LQRViewHolderForRecyclerView;
import io.library.android.recyclerview.LQRRecyclerView;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.nortatra.news.util.log.AppLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;

/**
 * The adapter starts with an empty row list, and rows arrive only through setData inside
 * doMergeDocumentMessages. A row holds one of three things: a single jsoup Element, a list of
 * paragraph Elements for text bodies, or nothing for the tag, channel and footer rows appended
 * after merging.
 */
@SuppressWarnings("ALL")
public class ArticleDocumentAdapter extends LQRAdapterForRecyclerView<ArticleDocumentMessage> {
    /**
     * The layout id doubles as the view type. This value is therefore both the fallback that
     * getItemViewType returns and the sentinel that convert and convertSync compare against to
     * skip binding a row whose type is null or unknown.
     */
    private static final int UNDEFINE_MSG = R.layout.rv_item_article_document_undefined;
    /**
     * Step in milliseconds added to delayer after every addRunnable call, so runnables queued one
     * after another fire 0, 100, 200 ms and so on after being posted.
     */
    private static final int DELAYER_TIME = 100;
    private Context mContext;
    /**
     * Accent colour for block quote text and for headings wrapped in square brackets. setTheme
     * replaces it for its three known theme names and leaves it unchanged for any other name.
     */
    private int themeColor = Color.parseColor("#2BB6C9");
    /**
     * Background drawn behind a TextHrefLinkSpan while ArticleLinkTouchMovementMethod marks it
     * pressed; an unpressed link gets background 0.
     */
    private int linkPressedColor = Color.parseColor("#FFFFFF");
    /**
     * Colour of the ColoredUnderlineSpan laid under every link. setTheme does not touch it, so
     * links keep this underline colour in every theme.
     */
    private int underLineColor = Color.parseColor("#2BB6C9");
    /**
     * Present only when the constructor's hasShotFooter is true. addFooterRelatedView adds it as
     * the last footer and getShotFooterContainer exposes it, so callers can place their own view
     * at the very end of the list.
     */
    private FrameLayout shotFooterContainer;
    /**
     * Empty until setTheme is called. It is passed to every CommonUtils.dynamicViewSpace call and
     * picks icon and line colours in addBlockQuote, where an unknown name falls into the default
     * branches.
     */
    private String themeName = "";
    /**
     * Pixel value of dp_30. It is passed as the topPadding argument of the text span builders and
     * as the width given to OrderSpan and AlbumTextView.
     */
    private float defaultPaddingWidth;
    //記錄不同文章段落種類要間隔幾個pixel
    private HashMap<Integer, Integer> posMap = new HashMap<>();
    /**
     * When true, parseHtmlDocument drops advertisement figures and the merge step never appends a
     * FOOTER_ADS row. It is read only while those steps run, so setting it later does not remove
     * ad rows already in the list.
     */
    private boolean cmdsHideAds = false;

    /**
     * Filled by setArticleTags. A non-empty list makes the merge step append a TAGS row, which
     * showArticleRelatedTags renders as clickable chips.
     */
    private List<TagEntity> articleTags = new ArrayList<>();
    /**
     * Filled by setArticleChannels. A non-empty list makes the merge step add a RELATED_CHANNELS
     * row placed just before the TAGS row.
     */
    private List<Channels> articleChannels = new ArrayList<>();
    /**
     * Maps an image URL to the absolute path of its downloaded file.
     * preloadImagesToCurrentArticleImageCache writes it from the io scheduler thread, because no
     * observeOn is applied. displayImageSync reads it when a row is bound with isSync. A URL whose
     * download has not finished, or has failed, is simply absent.
     */
    private Map<String, String> articleImageCache = new LinkedHashMap<>();
    /**
     * Same URL-to-file mapping for related article previews, filled from the merge step and handed
     * to each RelatedAdapter.
     */
    private Map<String, String> relatedArticleImageCache = new LinkedHashMap<>();
    /**
     * Same URL-to-file mapping for channel covers, filled by setArticleChannels and handed to each
     * DocumentArticleChannelsAdapter.
     */
    private Map<String, String> relatedChannelImageCache = new LinkedHashMap<>();
    /**
     * Either this field or mSalon identifies what is shown, and isArticle and isSalon test them
     * for null. Analytics calls check isSalon first, so when both are set the salon's slug and
     * uuid are the ones reported.
     */
    private Article mArticle;
    private Salon mSalon;
    /**
     * Copy of the latest comments from setCommentList. It is kept so that a CommentView built
     * later by showCommentView can be filled with them, together with totalComment.
     */
    private ArrayList<Comment> mCommentList = new ArrayList<>();
    /**
     * Created anew by each showCommentView call. Forwarding methods such as
     * changeCommentLineSpacing and onArticleCommentDeleteEvent do nothing while it is null.
     */
    private CommentView mCommentView;
    private int totalComment;
    /**
     * commentViewContainer is the footer that hosts the CommentView. inlineAdsContainer points to
     * the container of the most recently bound inline ad row, which is the one hideAds and showAds
     * toggle.
     */
    private FrameLayout commentViewContainer,inlineAdsContainer;
    /**
     * Buffer type used for every setText in this class; chosen once in the constructor from the
     * SDK level.
     */
    private TextView.BufferType bufferType;

    /**
     * When true, addFooterRelatedView inserts an empty spacer footer, dp_142 tall, after the
     * comment footer and before the shot footer.
     */
    private boolean isShowBottomSpace;

    private Element footerCopyrightElement;

    private Channels displayChannel;
    /**
     * Delay for the next addRunnable post. It grows by DELAYER_TIME per call, and
     * killElementRunnable resets it to 0.
     */
    private int delayer = 0;
    /**
     * Every runnable posted by addRunnable, kept so that killElementRunnable can remove the ones
     * still pending from elementHandler.
     */
    private List<Runnable> runnableList = new ArrayList<>();
    /**
     * Created together with the adapter, so it posts to the looper of the thread that constructed
     * the adapter.
     */
    private Handler elementHandler = new Handler();

    /**
     * Grows by one Player each time an audio row is bound; getAudioPlayers hands this same list to
     * callers.
     */
    private List<Player> audioPlayers = new ArrayList<>();
    /**
     * Every web player bound by the YouTube, universal and iframe binders is appended here and
     * also passed to its YoutubePlayerCallBack. onPause and onDestroy walk this list.
     */
    private List<YoutubePlayerWebView> youtubePlayerViewList = new ArrayList<>();
    /**
     * Receives onLoadError when the document or its body is null or the merge step fails. Receives
     * onRenderComplete after the merged rows are set and the footers added.
     */
    private DocumentLoadListener documentLoadListener;

    /**
     * Starts true, is cleared by hideAds and set again by showAds. Both the inline ad binder and
     * the footer ad binder hide their container while it is false.
     */
    private boolean showFooterAds = true;
    /**
     * Holds the channel adapter created by the most recent bind of the RELATED_CHANNELS row, so
     * updateRelatedChannelsTrackingState can push new data into it.
     */
    private DocumentArticleChannelsAdapter relatedChannelsAdapter;

    public ArticleDocumentAdapter(Context mContext, boolean hasShotFooter) {
        // The base adapter gets its own empty list. Rows are supplied later by setData, so the
        // adapter shows nothing until a document has been parsed and merged.
        super(mContext, new ArrayList<>());
        this.mContext = mContext;
        // Only an adapter built with hasShotFooter owns a footer container. With false the field
        // stays null and addFooterRelatedView skips it.
        if (hasShotFooter){
            shotFooterContainer = new FrameLayout(this.mContext);
        }else {
            shotFooterContainer = null;
        }
        defaultPaddingWidth = UIExt.dimenValPxInt(mContext, R.dimen.dp_30);
        // Below API 21 text is set with NORMAL buffers, otherwise with EDITABLE buffers.
        // bufferType is then used by addCommonTextSpan, addOrderSpan and both rich text builders.
        if (CommonUtils.getSDKVersionNumber() < 21) {
            bufferType = TextView.BufferType.NORMAL;
        } else {
            bufferType = TextView.BufferType.EDITABLE;
        }
    }

    @Override
    public int getItemViewType(int position) {
        ArticleDocumentMessage message = getData().get(position);
        // A row created without a message type renders nothing; convert then skips it because the
        // comparison with UNDEFINE_MSG succeeds.
        if (message.getMessageType() == null) {
            return UNDEFINE_MSG;
        }
        switch (message.getMessageType()) {
            case H1:
            case H2:
            case H3:
            case H4:
                return  R.layout.rv_item_article_document_head;
            case OL:
            case UL:
                return R.layout.rv_item_article_document_ol_ul;
            // The three web-embedded kinds share one layout. That layout also contains the
            // replacement view that showYoutubeReplacementWhenShot reveals when binding with
            // isSync.
            case IFRAME:
            case FIGURE_WIDGET_YOUTUBE:
            case FIGURE_WIDGET_UNIVERSAL:
                return R.layout.docuement_view_widget_youtube;
            case INLINE_ADS:
                return R.layout.view_article_content_inline_ads;
            case BLOCK_QUOTE:
                return R.layout.docuement_view_blockquote;
            case FIGURE_IMAGE:
                return R.layout.docuement_view_content_image;
            case FIGURE_VIDEO:
                return R.layout.docuement_view_video;
            case FIGURE_AUDIO:
                return R.layout.docuement_view_audio;
            case FIGURE_WIDGET_MAP:
                return R.layout.docuement_view_widget_map;
            case FIGURE_WIDGET_WIKI:
                return R.layout.docuement_view_widget_wiki;
            case FIGURE_WIDGET_VOICE:
                return R.layout.docuement_view_widget_voice;
            case FIGURE_WIDGET_WEIBO:
            case FIGURE_WIDGET_TWITTER:
                return R.layout.docuement_view_widget_weibo_twitter;
            case FIGURE_WIDGET_NUMBER:
                return R.layout.docuement_view_widget_number;
            case FIGURE_PAYWALL:
                return R.layout.docuement_view_figure_paywall;
            case SECTION_ALBUM:
                return R.layout.docuement_view_scrollview_album;
            case SECTION_INTRO:
                return R.layout.docuement_view_widget_intro;
            // Four paragraph kinds use the same text body layout and differ only in the size
            // modes, spacing codes and typefaces their binders apply.
            case TEXT_BODY:
            case ITALIC_TEXT_BODY:
            case SMALL_TEXT_BODY:
            case FOOTER_COPYRIGHT:
                return R.layout.rv_item_article_document_text_body;
            case TAGS:
                return R.layout.rv_item_article_document_tag_list;
            case RELATED_CHANNELS:
                return R.layout.rv_item_article_document_related_channels;
            case RELATED_ARTICLES:
                return R.layout.document_view_related_article;
            case FOOTER_MASKER:
                return R.layout.document_view_mask_footer;
            case FOOTER_RATING:
                return R.layout.document_view_article_rating;
            case FOOTER_ADS:
                return R.layout.view_article_content_footer_ads;
            // Any type not listed above gets the undefined layout and is then skipped by convert
            // and convertSync.
            default:
                return UNDEFINE_MSG;
        }
    }

    /**
     * Binds a row for normal display. Exceptions thrown while binding, for example get(0) on an
     * element that lacks an expected child tag, are logged and swallowed. The row then stays
     * partly bound, and other rows are unaffected.
     */
    @Override
    public void convert(LQRViewHolderForRecyclerView holder, ArticleDocumentMessage item, int position) {
        if (getItemViewType(position) == UNDEFINE_MSG) {
            return;
        }

        try {
            setItemViews(holder, item, position, false);
        } catch (Exception e) {
            AppLogger.error(e, "");
        }
    }

    /**
     * Same as convert but with isSync true. Image binders then read local files from
     * articleImageCache instead of loading through Glide, ad rows are hidden, and web players are
     * replaced by a fixed placeholder.
     */
    @Override
    public void convertSync(LQRViewHolderForRecyclerView holder, ArticleDocumentMessage item, int position) {
        if (getItemViewType(position) == UNDEFINE_MSG) {
            return;
        }
        try {
            setItemViews(holder, item, position, true);
        } catch (Exception e) {
            AppLogger.error(e, "");
        }
    }

    /**
     * Binds a block quote row. Direct p children form the quote text, and a footer child supplies
     * up to two attribution lines. The element's class picks the decoration: quote icons, side
     * lines, or top and bottom rules.
     */
    private void addBlockQuote(LQRViewHolderForRecyclerView holder, Element element, int childCount) {
        View root = holder.getView(R.id.blockQuoteRootView);
        LinearLayout.LayoutParams qlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The childCount argument is really the row's adapter position, so childCount - 1 looks up
        // the posMap code of the row above. dynamicViewSpace turns that pair of codes plus the
        // theme into a top margin. For a quote at position 4 below a text body, getPosMapValue(3)
        // is 5, giving dynamicViewSpace(root, 5, 13, themeName). At position 0 the key -1 is
        // missing, so 0 is used.
        qlp.setMargins(0, CommonUtils.dynamicViewSpace(root, getPosMapValue(childCount - 1), 13, themeName), 0, 0);
        root.setLayoutParams(qlp);

        // Cast to BaseTextView as declared in the layout, but held as a plain TextView.
        final TextView itemTextBlockQuote = (BaseTextView) holder.getView(R.id.tv_content);
        final BaseTextView mFooter = (BaseTextView) holder.getView(R.id.tv_sign);
        final BaseTextView mFooter1 = (BaseTextView) holder.getView(R.id.tv_description);
        final ImageView mImageViewStart = (ImageView) holder.getView(R.id.iv_start);
        final ImageView mImageViewEnd = (ImageView) holder.getView(R.id.iv_end);
        final View startLine = holder.getView(R.id.v_start);
        final View endLine = holder.getView(R.id.v_end);
        final View topLine = holder.getView(R.id.line_top);
        final View bottomLine = holder.getView(R.id.line_bottom);

        // Quote text takes the theme accent colour. It is reapplied on each bind, so a theme
        // change shows after a rebind.
        itemTextBlockQuote.setTextColor(themeColor);
        ApiDataHelper.changeTextViewLetterSpacing(itemTextBlockQuote, LetterSpacingTypeEnum.blockQuote);
        // blockQuoteMode is passed to addTextSpan as its fontSizeMode argument. paragraphMode 7 is
        // the size and line-spacing mode handed to the CommonUtils helpers for the quote body.
        int blockQuoteMode = 1;
        int paragraphMode = 7;
        // The class attribute must equal pull exactly, because jsoup's className returns the whole
        // class attribute string.
        if (StringUtils.equals(element.className(), "pull")) {
            blockQuoteMode = 2;
        }

        int footerColor = Color.parseColor("#838383");
        List<Element> paragraphs = new ArrayList<>();
        // Only direct children named p or footer are read; any other child tag inside the quote is
        // ignored.
        for (Element e : element.children()) {
            if (e.nodeName().toLowerCase().equals("p")) {
                paragraphs.add(e);
            } else if (e.nodeName().toLowerCase().equals("footer")) {
                int footerMode = 3;
                // A footer with two or more p elements fills both attribution lines, and the
                // second line is hidden when its text is empty. Exactly one p fills the first line
                // and hides the second. A footer without any p hides both. A third or later p is
                // never shown.
                if (e.getElementsByTag("p").size() > 1) {
                    CommonUtils.dynamicTextViewSize(mFooter, footerMode);
                    String footer1 = e.getElementsByTag("p").get(0).text();
                    // The quote element, not the footer, is passed as the block element.
                    // setSpecialUIForTextView therefore sees a blockquote tag and applies its
                    // plain serif style.
                    addCommonTextSpan(footer1, mFooter, element, 0,
                            CommonUtils.dynamicLineSpacing(mFooter, footerMode), 1, footerColor, FontCache.getTypefaceFontSongTi());
                    if (!TextUtils.isEmpty(e.getElementsByTag("p").get(1).text())) {
                        CommonUtils.dynamicTextViewSize(mFooter1, footerMode);
                        String footer2 = e.getElementsByTag("p").get(1).text();
                        addCommonTextSpan(footer2, mFooter1, element, 0,
                                CommonUtils.dynamicLineSpacing(mFooter1, footerMode), 1, footerColor, FontCache.getTypefaceFontSongTi());
                    } else {
                        mFooter1.setVisibility(View.INVISIBLE);
                    }
                } else if (e.getElementsByTag("p").size() == 1) {
                    CommonUtils.dynamicTextViewSize(mFooter, footerMode);
                    String footer1 = e.getElementsByTag("p").get(0).text();
                    addCommonTextSpan(footer1, mFooter, element, 0,
                            CommonUtils.dynamicLineSpacing(mFooter, footerMode), 1, footerColor, FontCache.getTypefaceFontSongTi());
                    mFooter1.setVisibility(View.INVISIBLE);
                } else {
                    mFooter.setVisibility(View.INVISIBLE);
                    mFooter1.setVisibility(View.INVISIBLE);
                }
            }
        }

        // A single paragraph goes through addTextSpan with a 15 dp padding argument. Several
        // paragraphs are joined by addTextBodySpan into one text, with paragraph gaps sized by
        // dynamicTextViewParagraph.
        if (paragraphs.size() == 1) {
            CommonUtils.dynamicTextViewSize(itemTextBlockQuote, paragraphMode);
            addTextSpan(paragraphs.get(0), itemTextBlockQuote,
                    UIExt.dimenValPxInt(mContext, R.dimen.dp_15),
                    CommonUtils.dynamicLineSpacing(itemTextBlockQuote, paragraphMode),
                    blockQuoteMode, FontCache.getTypefaceFontFZYaSong());
        } else if (paragraphs.size() > 1) {
            CommonUtils.dynamicTextViewSize(itemTextBlockQuote, paragraphMode);
            addTextBodySpan(paragraphs, itemTextBlockQuote,
                    CommonUtils.dynamicLineSpacing(itemTextBlockQuote, paragraphMode),
                    CommonUtils.dynamicTextViewParagraph(paragraphMode),
                    FontCache.getTypefaceFontFZYaSong());
        }

        // The class picks the decoration. english shows a theme-specific opening icon resized to
        // 24 x 21 dp and both side lines, and hides the closing icon. chinese swaps both icons for
        // theme variants, keeping layout defaults for an unknown theme. clean hides both icons and
        // the closing line. pull hides the footers and icons and shows the top and bottom rules.
        // Any other class hides icons and lines.
        switch (element.className()) {
            case "english":
                switch (themeName) {
                    case "midnight":
                        mImageViewStart.setImageResource(R.drawable.ic_article_block_quote_en_start_midnight);
                        startLine.setBackgroundColor(Color.parseColor("#40433F9A"));
                        endLine.setBackgroundColor(Color.parseColor("#40433F9A"));
                        break;
                    case "teatime":
                        mImageViewStart.setImageResource(R.drawable.ic_article_block_quote_en_start_teatime);
                        startLine.setBackgroundColor(Color.parseColor("#40B99D59"));
                        endLine.setBackgroundColor(Color.parseColor("#40B99D59"));
                        break;
                    case "brunch":
                        mImageViewStart.setImageResource(R.drawable.ic_article_block_quote_en_start_brunch);
                        startLine.setBackgroundColor(Color.parseColor("#402BB6C9"));
                        endLine.setBackgroundColor(Color.parseColor("#402BB6C9"));
                        break;
                    default:
                        mImageViewStart.setImageResource(R.drawable.ic_article_block_quote_en_start);
                        startLine.setBackgroundColor(Color.parseColor("#31AFBE"));
                        endLine.setBackgroundColor(Color.parseColor("#31AFBE"));
                        break;
                }
                // The icon's existing LayoutParams object is edited in place rather than replaced
                // with a new one.
                ViewGroup.LayoutParams params = mImageViewStart.getLayoutParams();
                params.width = UIExt.dimenValPxInt(mContext, R.dimen.dp_24);
                params.height = UIExt.dimenValPxInt(mContext, R.dimen.dp_21);
                mImageViewEnd.setVisibility(View.GONE);
                startLine.setVisibility(View.VISIBLE);
                endLine.setVisibility(View.VISIBLE);
                break;
            case "chinese":
                switch (themeName) {
                    case "midnight":
                        mImageViewStart.setImageResource(R.drawable.ic_article_block_quote_start_midnight);
                        mImageViewEnd.setImageResource(R.drawable.ic_article_block_quote_end_midnight);
                        break;
                    case "teatime":
                        mImageViewStart.setImageResource(R.drawable.ic_article_block_quote_start_teatime);
                        mImageViewEnd.setImageResource(R.drawable.ic_article_block_quote_end_teatime);
                        break;
                    case "brunch":
                        mImageViewStart.setImageResource(R.drawable.ic_article_block_quote_start_brunch);
                        mImageViewEnd.setImageResource(R.drawable.ic_article_block_quote_end_brunch);
                        break;
                    default:
                        break;
                }
                break;
            case "clean":
                mImageViewStart.setVisibility(View.INVISIBLE);
                mImageViewEnd.setVisibility(View.INVISIBLE);
                endLine.setVisibility(View.GONE);
                break;
            case "pull":
                mFooter.setVisibility(View.GONE);
                mFooter1.setVisibility(View.GONE);
                topLine.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
                mImageViewStart.setVisibility(View.INVISIBLE);
                mImageViewEnd.setVisibility(View.INVISIBLE);
                endLine.setVisibility(View.GONE);
                break;
            default:
                mImageViewStart.setVisibility(View.GONE);
                mImageViewEnd.setVisibility(View.GONE);
                startLine.setVisibility(View.GONE);
                endLine.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sets plain text, with no link or bold handling. The string given as the first argument gets
     * a trailing newline, and replaceSpecialChar decodes its entities. A typeface span covers the
     * whole text when fontName is non-null, so a 12-character footer line becomes 13 characters,
     * all under the span.
     */
    private void addCommonTextSpan(String textColor, TextView textView, Element blockElement, float topPadding, float lineSpacing, int fontSizeMode, int color, Typeface fontName) {
        // Called first so a recycled view loses any bold, italic skew or reduced size left from
        // its previous row.
        int textViewColor = setSpecialUIForTextView(blockElement, textView);
        StringBuffer sb = new StringBuffer(textColor).append("\n");
        SpannableString spannableStringBuilder = new SpannableString(replaceSpecialChar(sb));
        if (fontName != null) {
            spannableStringBuilder.setSpan(new CustomTypefaceSpan(fontName), 0, spannableStringBuilder.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // lineSpacing is extra pixels added to each line; the multiplier 1.0 keeps the font's own
        // line height.
        textView.setLineSpacing(lineSpacing, 1.0f);
        textView.setText(spannableStringBuilder, bufferType);
    }

    /**
     * Attaches a SelectableTextHelper so the reader can select text in the view. A finished
     * selection is logged as a COPY_TEXT action and confirmed with a toast. The share action
     * passes the selected text to shareTextAsImage. A new helper is built on every call, and both
     * rich text builders call this as their last step.
     */
    private void addCopyFunctionForTextView(TextView textView) {
        SelectableTextHelper selectableTextHelper = new SelectableTextHelper.Builder(textView)
                .setSelectedColor(Color.parseColor("#c4fafa"))
                .setCursorHandleSizeInDp(20)
                .setCursorHandleColor(Color.parseColor("#0d7aff"))
                .setShowShareText(true)
                .build();
        selectableTextHelper.setSelectListener(new OnSelectListener() {
            @Override
            public void onTextSelected(CharSequence content) {
                GAHelper.trackUserAction("COPY_TEXT", null, null, null);
                ToastHelper.toastMessage(R.string.copy_succeed);
            }

            @Override
            public void onTextShared(CharSequence content) {
                shareTextAsImage(content);
            }
        });
    }

    /**
     * Binds an audio figure. The first audio element gives the stream URL, its first p gives the
     * caption, and a new Player wired to the row's seek bar, time label and icons handles
     * playback. If the audio element has no p, get(0) throws and convert logs it before any Player
     * is created.
     */
    private void addFigureAudio(LQRViewHolderForRecyclerView holder, Element element, int childCount) {
        View root = holder.getView(R.id.rv_figure_audio_root);
        LinearLayout.LayoutParams qlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        qlp.setMargins(0, CommonUtils.dynamicViewSpace(root, getPosMapValue(childCount - 1), 9, themeName), 0, 0);
        root.setLayoutParams(qlp);


        Element audioElement = element.getElementsByTag("audio").get(0);
        final String audioUrl = audioElement.attr("src");

        final View audio_display = holder.getView(R.id.rly_display);

        ImageView ivDisplay = (ImageView) holder.getView(R.id.iv_display);
        ImageView ivLoading = (ImageView) holder.getView(R.id.iv_loading);
        final TextView tvShowtime = (TextView) holder.getView(R.id.tv_showtime);
        final SeekBar sbSeekbar = (SeekBar) holder.getView(R.id.sb_seekbar);

        final TextView tvCaption = (TextView) holder.getView(R.id.tv_caption);
        tvCaption.setPadding(UIExt.dimenValPxInt(mContext, R.dimen.dp_15), UIExt.dimenValPxInt(mContext, R.dimen.dp_15), UIExt.dimenValPxInt(mContext, R.dimen.dp_15), 0);
        int paraMode = 2;
        CommonUtils.dynamicTextViewSize(tvCaption, paraMode);
        addTextSpan(audioElement.getElementsByTag("p").get(0), tvCaption,
                defaultPaddingWidth, CommonUtils.dynamicLineSpacing(tvCaption, paraMode),
                1, FontCache.getTypefaceFontSongTi());

        // Every bind creates a new Player and adds it to audioPlayers, so a recycled audio row
        // gets a fresh player tied to the same views.
        final Player player = new Player(mContext, audioUrl, sbSeekbar, tvShowtime, ivDisplay, ivLoading);
        audio_display.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Player's display string decides the tap action: prepare starts loading and
                // playing the URL, pause resumes playback, and play pauses it. Any other string
                // does nothing.
                String track = player.getDisplay();
                switch (track) {
                    case "prepare":
                        GAHelper.trackUserAction("TAP_PLAY_AUDIO", audioUrl, null, null);
                        // The Handler uses the looper of the clicking thread, so playUrl runs
                        // after the click callback has returned rather than inside it.
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                player.playUrl();
                            }
                        });
                        break;
                    case "pause":
                        player.play();
                        break;
                    case "play":
                        player.pause();
                        break;
                }
            }
        });

        audioPlayers.add(player);
    }

    /**
     * Binds an image figure. The image height is scaled to screen width using the width and height
     * taken from the URL, and the caption comes from figcaption. A tap opens either the photo
     * viewer or the figure's link.
     */
    private void addFigureImage(LQRViewHolderForRecyclerView holder, Element element, int childCount, boolean singleArticle) {
        View root = holder.getView(R.id.figure_image_root);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, CommonUtils.dynamicViewSpace(root, getPosMapValue(childCount - 1), 7, themeName), 0, 0);
        root.setLayoutParams(lp);

        // getElementsByTag collects all descendants. attr returns the value from the first match
        // that has the attribute, and text joins every figcaption. A figure without an img or a
        // link therefore yields empty strings.
        final String url = element.getElementsByTag("img").attr("src");
        final String content = element.getElementsByTag("figcaption").text();
        final String href = element.getElementsByTag("a").attr("href");
        int h, w;
        // Dimensions are read from the URL path segments /w/<width>/h/<height>/format/, so
        // .../w/1080/h/720/format/jpg gives w 1080 and h 720. When either marker is missing,
        // indexOf returns -1 and substring or parseInt throws, so the 4:3 fallback is used.
        try {
            int indexStart = url.indexOf("/w/") + 3;
            int indexEnd = url.indexOf("/h/");
            w = Integer.parseInt(url.substring(indexStart, indexEnd));
            indexStart = url.indexOf("/h/") + 3;
            indexEnd = url.indexOf("/format/");
            h = Integer.parseInt(url.substring(indexStart, indexEnd));
        } catch (Exception e) {
            h = 3;
            w = 4;
        }

        TextView mContent = (TextView) holder.getView(R.id.tv_text);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
        int scaleWidth = UIExt.getScreenWidth();
        // Integer arithmetic. On a 1440 px screen with w 1080 and h 720, the height is 1440 * 720
        // / 1080 = 960. With the fallback on a 1080 px screen, it is 1080 * 3 / 4 = 810.
        int scaleHeight = scaleWidth * h / w;
        // The existing params are cast to LinearLayout.LayoutParams, which holds only while the
        // image sits directly inside a LinearLayout in its layout file.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = scaleWidth;
        layoutParams.height = scaleHeight;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastDoubleClick()) {
                    //快速點擊屏蔽
                    return;
                }
                if (isSalon()){
                    GAHelper.trackUserAction("TAP_IMAGE", mSalon.getSlug(), null, mSalon.getUuid());
                }else if (isArticle()){
                    GAHelper.trackUserAction("TAP_IMAGE", mArticle.getSlug(), null, mArticle.getUuid());
                }
                // Without a link, the image opens in ArticlePhotoViewerActivity as a one-item
                // photo list serialised to JSON.
                if (TextUtils.isEmpty(href)) {
                    List<PhotoEn> photoEns = new ArrayList<>();
                    photoEns.add(new PhotoEn(url, content));
                    Intent intent = new Intent(mContext, ArticlePhotoViewerActivity.class);
                    intent.putExtra("photoEnsJson", GsonUtils.toJson(photoEns));
                    // A shared element transition named after the URL is tried when the context is
                    // an Activity. If building or starting it throws, the viewer is started
                    // without the animation.
                    if (mContext instanceof Activity) {
                        try {
                            ViewCompat.setTransitionName(v, url);
                            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, v, url);
                            ContextCompat.startActivity(mContext, intent, options.toBundle());
                        } catch (Exception e) {
                            mContext.startActivity(intent);
                        }
                    } else {
                        mContext.startActivity(intent);
                    }
                } else {

                    // With a link, the routing matches TextHrefLinkSpan.onClick. The app's
                    // internal deep-link prefix becomes a VIEW intent limited to this package, a
                    // .pdf or .PDF ending opens the PDF viewer, and tel: and mailto: links ask for
                    // confirmation before leaving the app. Anything else opens in the in-app
                    // browser.
                    if(href.startsWith("internalinitiumnews")) {
                        Intent intent = new Intent()
                                .setData(Uri.parse(href))
                                .setAction("android.intent.action.VIEW")
                                .setPackage(mContext.getPackageName());
                        mContext.startActivity(intent);
                    }
                    else if (href.endsWith(".pdf") || href.endsWith(".PDF")) {
                        mContext.startActivity(new Intent(mContext, PDFViewActivity.class).putExtra("url", href));
                    }
                    else if (href.startsWith("tel:")) {
                        new AlertDialog.Builder(mContext).setMessage(mContext.getString(R.string.leave_beldarix_and_open_tel_app))
                                .setPositiveButton(R.string.confirm,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                JsBridgeWebView.openTelToUrl(mContext,href);
                                            }
                                        })
                                .setNeutralButton(R.string.cancel, null)
                                .create()
                                .show();
                    }
                    else if (MailTo.isMailTo(href)) {
                        new AlertDialog.Builder(mContext).setMessage(mContext.getString(R.string.leave_beldarix_and_open_mail_app))
                                .setPositiveButton(R.string.confirm,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                JsBridgeWebView.openMailToUrl(mContext,href);
                                            }
                                        })
                                .setNeutralButton(R.string.cancel, null)
                                .create()
                                .show();
                    }
                    else {
                        mContext.startActivity(new Intent(mContext, WebBrowserActivity.class).putExtra("url", href));
                    }
                }
            }
        });
        // singleArticle is the isSync flag from setItemViews. When set, the file already
        // downloaded into articleImageCache is shown instead of a Glide load being started.
        if (singleArticle) {
            displayImageSync(url, imageView);
        } else {
            displayImageSafely(url, imageView);
        }
        // The first figcaption is rendered with links and bold, in size mode 2, with 15 dp padding
        // on three sides.
        if (!element.getElementsByTag("figcaption").isEmpty()) {
            mContent.setPadding(UIExt.dimenValPxInt(mContext, R.dimen.dp_15), UIExt.dimenValPxInt(mContext, R.dimen.dp_15), UIExt.dimenValPxInt(mContext, R.dimen.dp_15), 0);
            int paraMode = 2;
            CommonUtils.dynamicTextViewSize(mContent, paraMode);
            Element pElement = element.getElementsByTag("figcaption").get(0);
            addTextSpan(pElement, mContent, defaultPaddingWidth,
                    CommonUtils.dynamicLineSpacing(mContent, paraMode),
                    1, FontCache.getTypefaceFontSongTi());
            if (TextUtils.isEmpty(pElement.text())) {
                mContent.setVisibility(View.GONE);
            } else {
                mContent.setVisibility(View.VISIBLE);
            }
        }

        // Final caption visibility and the image's content description both follow the joined
        // figcaption text, overriding the choice made just above. An empty caption leaves the
        // image with an empty description.
        if (TextUtils.isEmpty(content)) {
            imageView.setContentDescription("");
            mContent.setVisibility(View.GONE);
        } else {
            imageView.setContentDescription(content);
            mContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds a paywall figure inside a PaywallTriggerView that receives the current article and
     * salon. No top margin is set here, and posMap has no entry for this type, so the row after a
     * paywall sees 0 as the previous code. Exceptions are printed and ignored.
     */
    private void addFigurePaywall(LQRViewHolderForRecyclerView holder, Element element, int childCount, boolean singleArticle) {
        PaywallTriggerView paywallTriggerView = (PaywallTriggerView) holder.getView(R.id.paywallView);
        paywallTriggerView.setArticle(mArticle);
        paywallTriggerView.setSalon(mSalon);
        try {
            String url = element.getElementsByTag("img").attr("src");
            ImageView payWallImage = paywallTriggerView.getPayWallImage();
            if (singleArticle) {
                displayImageSync(url, payWallImage);
            } else {
                // Without an image URL, the default drawable follows the app language: traditional
                // Chinese selects the hk variant and every other language the cn one. With a URL,
                // Glide loads it using the cn drawable as placeholder and error image.
                if (TextUtils.isEmpty(url)){
                    if (AppLanguageHelper.getCurrentAppLanguageEnum() == AppLanguage.traditionalChinese) {
                        payWallImage.setImageResource(R.drawable.paywall_default_image_hk);
                    } else {
                        payWallImage.setImageResource(R.drawable.paywall_default_image_cn);
                    }
                } else {
                    RequestBuilder<Drawable> requestBuilder = Glide.with(mContext)
                            .load(url).placeholder(R.drawable.paywall_default_image_cn);
                    requestBuilder = requestBuilder.error(R.drawable.paywall_default_image_cn);
                    requestBuilder.into(payWallImage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a video figure. The first video element gives the stream URL, an img inside it gives
     * the thumbnail and the size ratio, and its first p gives the caption. The player is sized to
     * screen width using the same /w/ /h/ URL parsing and 4:3 fallback as images.
     */
    private void addFigureVideo(LQRViewHolderForRecyclerView holder, Element element, int childCount, boolean singleArticle) {
        View root = holder.getView(R.id.lv_figure_video_root);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, CommonUtils.dynamicViewSpace(root, getPosMapValue(childCount - 1), 8, themeName), 0, 0);
        root.setLayoutParams(lp);


        Element videoElement = element.getElementsByTag("video").get(0);
        final String videoUrl = videoElement.attr("src");
        String url = videoElement.getElementsByTag("img").attr("src");

        int h, w;
        try {
            int indexStart = url.indexOf("/w/") + 3;
            int indexEnd = url.indexOf("/h/");
            w = Integer.parseInt(url.substring(indexStart, indexEnd));
            indexStart = url.indexOf("/h/") + 3;
            indexEnd = url.indexOf("/format/");
            h = Integer.parseInt(url.substring(indexStart, indexEnd));
        } catch (Exception e) {
            h = 3;
            w = 4;
        }
        TextView mContent = (TextView) holder.getView(R.id.tv_caption);
        JCVideoPlayerBeldarix mPlayer = (JCVideoPlayerBeldarix) holder.getView(R.id.fly_video);

        int scaleWidth = UIExt.getScreenWidth();
        int scaleHeight = scaleWidth * h / w;
        // The player gets brand new LayoutParams of exactly screen width by the scaled height. A
        // thumbnail URL with w 1920 and h 1080 on a 1080 px screen gives 1080 x 607.
        mPlayer.setLayoutParams(new LinearLayout.LayoutParams(scaleWidth, scaleHeight));
        mPlayer.onVideoSizeChanged(scaleWidth, scaleHeight);
        mPlayer.setUp(videoUrl, 0, "");

        if (singleArticle) {
            // In sync mode the thumbnail comes from articleImageCache, which parseHtmlDocument
            // fills from the img inside this figure.
            displayImageSync(url, mPlayer.thumbImageView);
        } else {
            displayImageSafely(url, mPlayer.thumbImageView);
        }

        mContent.setPadding(UIExt.dimenValPxInt(mContext, R.dimen.dp_15), UIExt.dimenValPxInt(mContext, R.dimen.dp_15), UIExt.dimenValPxInt(mContext, R.dimen.dp_15), 0);
        int paraMode = 2;
        CommonUtils.dynamicTextViewSize(mContent, paraMode);
        addTextSpan(videoElement.getElementsByTag("p").get(0), mContent,
                defaultPaddingWidth, CommonUtils.dynamicLineSpacing(mContent, paraMode),
                1, FontCache.getTypefaceFontSongTi());
    }

    /**
     * Binds a map widget: the img child is the map picture and the figcaption child is the
     * description. The picture's final size is set only after layout, once the row's width is
     * known.
     */
    private void addFigureWidgetMap(LQRViewHolderForRecyclerView holder, Element element, int childCount, boolean singleArticle) {
        View root = holder.getView(R.id.figure_widget_map_root);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(UIExt.dimenValPxInt(mContext, R.dimen.dp_15), CommonUtils.dynamicViewSpace(root, getPosMapValue(childCount - 1), 10, themeName),
                UIExt.dimenValPxInt(mContext, R.dimen.dp_15), 0);
        root.setLayoutParams(lp);

        final ImageView iv_map = (ImageView) holder.getView(R.id.iv_map);
        final TextView tv_description = (TextView) holder.getView(R.id.tv_description);
        tv_description.setPadding(UIExt.dimenValPxInt(mContext, R.dimen.dp_15), UIExt.dimenValPxInt(mContext, R.dimen.dp_15), UIExt.dimenValPxInt(mContext, R.dimen.dp_15), UIExt.dimenValPxInt(mContext, R.dimen.dp_10));

        for (Element e : element.children()) {
            if (StringUtils.equals(e.nodeName(), "img")) {
                String url = e.attr("src");
                if (singleArticle) {
                    displayImageSync(url, iv_map);
                } else {
                    displayImageSafely(url, iv_map);
                }
            } else if (StringUtils.equals(e.nodeName(), "figcaption")) {
                int mapMode = 5;
                CommonUtils.dynamicTextViewSize(tv_description, mapMode);
                addTextSpan(e, tv_description, defaultPaddingWidth,
                        CommonUtils.dynamicLineSpacing(tv_description, mapMode),
                        1, FontCache.getTypefaceFontSongTi());
            }
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_map.getLayoutParams();
        // Waits for a layout pass in which the root has a measured width and the picture still has
        // no positive width. It then sizes the picture to the root width minus 10 dp at 4:3, with
        // half the leftover width as top margin. A 1000 px root with 30 px for dp_10 gives 970 x
        // 727 and a 15 px margin. Once the width is positive, the guard turns later passes into
        // no-ops.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (root.getMeasuredWidth() > 0 && layoutParams.width <= 0) {
                    layoutParams.width = root.getMeasuredWidth() - UIExt.dimenValPxInt(mContext, R.dimen.dp_10);
                    layoutParams.height = layoutParams.width * 3 / 4;
                    int pad = (root.getMeasuredWidth() - layoutParams.width) / 2;
                    layoutParams.setMargins(0, pad, 0, 0);
                    iv_map.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * Binds a number widget. A span with class number fills the big number and any other span
     * fills the unit. Every non-span child is rendered as the description, and the last one wins.
     */
    private void addFigureWidgetNumber(LQRViewHolderForRecyclerView holder, Element element, int childCount) {
        View root = holder.getView(R.id.rv_figure_widget_number_root);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(UIExt.dimenValPxInt(mContext, R.dimen.dp_15), CommonUtils.dynamicViewSpace(root, getPosMapValue(childCount - 1), 10, themeName),
                UIExt.dimenValPxInt(mContext, R.dimen.dp_15), 0);
        root.setLayoutParams(lp);

        final TextView tv_number = (TextView) holder.getView(R.id.tv_number);
        final TextView tv_unit = (TextView) holder.getView(R.id.tv_unit);
        final TextView tv_description = (TextView) holder.getView(R.id.tv_description);
        tv_description.setPadding(UIExt.dimenValPxInt(mContext, R.dimen.dp_15), 0, UIExt.dimenValPxInt(mContext, R.dimen.dp_15), 0);

        for (Element e : element.children()) {
            if (StringUtils.equals(e.nodeName(), "span")) {
                if (StringUtils.equals(e.className(), "number")) {
                    tv_number.setText(e.text());
                } else {
                    tv_unit.setText(e.text());
                }
            } else {
                int numberMode = 4;
                CommonUtils.dynamicTextViewSize(tv_description, numberMode);
                addTextSpan(e, tv_description, defaultPaddingWidth,
                        CommonUtils.dynamicLineSpacing(tv_description, numberMode),
                        2, FontCache.getTypefaceFontSongTi());
            }
        }
    }

    /**
     * Binds a generic embed whose first iframe gives the URL. Height comes from data-h in dp when
     * it is positive, otherwise from data-ratio-w and data-ratio-h against the screen width,
     * otherwise from a height of 0.5625 times the width. An attribute that is missing or not a
     * number leaves its value at 0.
     */
    private void addFigureWidgetUniversal(LQRViewHolderForRecyclerView holder, Element element, int childCount){
        View root = holder.getView(R.id.lv_figure_youtube_root);
        FrameLayout.LayoutParams qlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        qlp.setMargins(0, CommonUtils.dynamicViewSpace(root, getPosMapValue(childCount - 1), 10, themeName), 0, 0);
        root.setLayoutParams(qlp);

        String url = element.getElementsByTag("iframe").get(0).attr("src");

        YoutubePlayerWebView youtubePlayerWebView = (YoutubePlayerWebView) holder.getView(R.id.youtubePlayerView);
        float w=0f,h=0f,fixedH=0f;

        try {
            w = Float.parseFloat(element.attr("data-ratio-w"));
        }
        catch (Exception e) {

        }

        try {
            h = Float.parseFloat(element.attr("data-ratio-h"));
        }
        catch (Exception e) {
        }

        try {
            fixedH = Float.parseFloat(element.attr("data-h"));
        }
        catch (Exception e) {
        }

        // Example: data-h 300 gives dp2px(300). With no data-h, ratios 4 and 3 on a 1080 px screen
        // give 1080 * 0.75 = 810 px. With neither, the height is 1080 * 0.5625 = 607 px.
        if (fixedH > 0) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) youtubePlayerWebView.getLayoutParams();
            lp.height = UIExt.dp2px(mContext, (int)(fixedH));
            youtubePlayerWebView.setLayoutParams(lp);
        }
        else if (w > 0 && h > 0) {
            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            float ratio = h * 1.0f / w;
            int heightInPixels = (int) (screenWidth * ratio);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) youtubePlayerWebView.getLayoutParams();
            lp.height = heightInPixels;
            youtubePlayerWebView.setLayoutParams(lp);
        }
        else {
            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            int heightInPixels = (int) (screenWidth * 0.5625);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) youtubePlayerWebView.getLayoutParams();
            lp.height = heightInPixels;
            youtubePlayerWebView.setLayoutParams(lp);
        }

        // The callback receives the shared youtubePlayerViewList along with the view it controls.
        youtubePlayerWebView.initialize(new YoutubePlayerCallBack(youtubePlayerWebView, youtubePlayerViewList), new WebChromeClient() {
            //这个方法是在视频被缓存的时候展现加载图的方法
            @Override
            public View getVideoLoadingProgressView() {
                return View.inflate(mContext, R.layout.video_layout_loading, null);
            }
        });

        // URLs containing the YouTube host are reduced to a video id and loaded as generated
        // player HTML with a YouTube base URL; for those, setDefaultPlayerHeight is applied after
        // the height chosen above. Facebook URLs are wrapped in generated HTML with a Facebook
        // base URL. Any other URL is loaded directly.
        if (url.contains("https://www.youtube.com")) {
            youtubePlayerWebView.setDefaultPlayerHeight(mContext);
            String youtubeVideoID = YoutubePlayerWebView.parseIDfromVideoUrl(url);
            youtubePlayerWebView.loadDataWithBaseURL("https://www.youtube.com", youtubePlayerWebView.getYoutubeVideoHTML(youtubeVideoID));
        }
        else if (url.contains("https://www.facebook.com")) {
            youtubePlayerWebView.loadDataWithBaseURL("https://www.facebook.com", youtubePlayerWebView.getFacebookVideoHtml(url));
        }
        else {
            youtubePlayerWebView.loadUrl(url);
        }
        youtubePlayerViewList.add(youtubePlayerWebView);

        // Only the first figcaption is used, as plain text without links or bold, in size mode 3.
        Elements figcaption= element.getElementsByTag("figcaption");
        if (!figcaption.isEmpty()) {
            Element figcationElement = figcaption.get(0);
            TextView tv_figcaption = (TextView) holder.getView(R.id.tv_figcaption);
            tv_figcaption.setVisibility(View.VISIBLE);
            CommonUtils.dynamicTextViewSize(tv_figcaption, 3);
            tv_figcaption.setText(figcationElement.text());
        }
    }

    /**
     * Binds a voice widget. An h3 child becomes the title, and each blockquote child becomes an
     * inflated quote item appended to lvVoiceItem. lvVoiceItem is emptied first because recycled
     * holders keep the items of their previous row.
     */
    private void addFigureWidgetVoice(LQRViewHolderForRecyclerView holder, Element element, int childCount) {
        View root = holder.getView(R.id.figure_widget_voice_root);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(UIExt.dimenValPxInt(mContext, R.dimen.dp_15), CommonUtils.dynamicViewSpace(root, getPosMapValue(childCount - 1), 10, themeName),
                UIExt.dimenValPxInt(mContext, R.dimen.dp_15), 0);
        root.setLayoutParams(lp);

        LinearLayout lvVoiceItem = (LinearLayout) holder.getView(R.id.lvVoiceItem);
        lvVoiceItem.removeAllViews();

        for (int i = 0; i < element.children().size(); i++) {
            if (StringUtils.equals(element.children().get(i).nodeName(), "h3")) {
                TextView tvVoiceTitle = (TextView) holder.getView(R.id.tvVoiceTitle);
                holder.setViewVisibility(R.id.tvVoiceTitle, View.VISIBLE);
                Typeface fontName = FontCache.getTypefaceFontSongTi();
                if (fontName != null) {
                    tvVoiceTitle.setTypeface(fontName);
                }
                tvVoiceTitle.setText(element.children().get(i).text());
            } else if (StringUtils.equals(element.children().get(i).nodeName(), "blockquote")) {
                addVoicesItem(holder, lvVoiceItem, element.children().get(i));
                // A divider follows a quote whenever any child comes after it, whatever that
                // child's tag. Children h3, blockquote, blockquote produce quote, divider, quote.
                if (i + 1 < element.children().size()) {
                    View lineView = View.inflate(mContext, R.layout.docuement_view_line, null);
                    lineView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    lineView.setPadding(UIExt.dimenValPxInt(mContext, R.dimen.dp_15), 0, UIExt.dimenValPxInt(mContext, R.dimen.dp_15), UIExt.dimenValPxInt(mContext, R.dimen.dp_20));
                    lvVoiceItem.addView(lineView);
                }
            }
        }
    }

    /**
     * Binds a Weibo or Twitter card. Children are read by class: user holds avatar, nickname and
     * name, content holds the text, and pic holds the attached image. Images here always load
     * through Glide, even when the row is bound with isSync.
     */
    private void addFigureWidgetWeiboOrTwitter(LQRViewHolderForRecyclerView holder, Element element, int childCount) {
        View root = holder.getView(R.id.rv_figure_widget_weibo_twitter_root);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(UIExt.dimenValPxInt(mContext, R.dimen.dp_15), CommonUtils.dynamicViewSpace(root, getPosMapValue(childCount - 1), 10, themeName),
                UIExt.dimenValPxInt(mContext, R.dimen.dp_15), 0);
        root.setLayoutParams(lp);
        root.setPadding(0, UIExt.dimenValPxInt(mContext, R.dimen.dp_20), 0, 0);

        final ImageView iv_avatar = (ImageView) holder.getView(R.id.iv_avatar);
        final TextView tv_nickname = (TextView) holder.getView(R.id.tv_nickname);
        final TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        final TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        final ImageView iv_pic = (ImageView) holder.getView(R.id.iv_pic);
        final ImageView iv_logo = (ImageView) holder.getView(R.id.iv_logo);

        // Only the exact class widget-weibo gets the Weibo logo; every other class, including
        // widget-twitter, gets the Twitter logo.
        if (StringUtils.equals(element.className(), "widget-weibo")) {
            iv_logo.setImageResource(R.drawable.ic_article_weibo_logo);
        } else {
            iv_logo.setImageResource(R.drawable.ic_article_twitter_logo);
        }

        for (Element e : element.children()) {
            if (StringUtils.equals(e.className(), "user")) {
                for (Element c : e.children()) {
                    if (StringUtils.equals(c.className(), "avatar")) {
                        String author_avatar = c.attr("src");
                        displayImageSafely(author_avatar, iv_avatar);
                    } else if (StringUtils.equals(c.className(), "nickname")) {
                        CommonUtils.dynamicTextViewSize(tv_nickname, 1);
                        tv_nickname.setText(c.text());
                    } else if (StringUtils.equals(c.className(), "name")) {
                        CommonUtils.dynamicTextViewSize(tv_name, 1);
                        tv_name.setText(c.text());
                    }
                }

            } else if (StringUtils.equals(e.className(), "content")) {
                tv_content.setPadding(UIExt.dimenValPxInt(mContext, R.dimen.dp_15), UIExt.dimenValPxInt(mContext, R.dimen.dp_15), UIExt.dimenValPxInt(mContext, R.dimen.dp_15), UIExt.dimenValPxInt(mContext, R.dimen.dp_15));
                tv_content.setTextColor(UIExt.colorById(mContext, R.color.primary_content));
                int contentMode = 5;
                CommonUtils.dynamicTextViewSize(tv_content, contentMode);
                addTextSpan(e, tv_content, defaultPaddingWidth,
                        CommonUtils.dynamicLineSpacing(tv_content, contentMode),
                        1, FontCache.getTypefaceFontSongTi());
            } else if (StringUtils.equals(e.className(), "pic")) {
                // The picture's ratio is parsed from the URL like other images, falling back to
                // 1:1. Its width is the screen minus 60 dp, while its height scales the full
                // screen width. A 600 x 400 picture on a 1080 px screen is therefore 1080 * 400 /
                // 600 = 720 px high.
                String url = e.attr("src");
                int h, w;
                try {
                    int indexStart = url.indexOf("/w/") + 3;
                    int indexEnd = url.indexOf("/h/");
                    w = Integer.parseInt(url.substring(indexStart, indexEnd));
                    indexStart = url.indexOf("/h/") + 3;
                    indexEnd = url.indexOf("/format/");
                    h = Integer.parseInt(url.substring(indexStart, indexEnd));
                } catch (Exception exception) {
                    h = 1;
                    w = 1;
                }
                RelativeLayout.LayoutParams qlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                qlp.width = UIExt.getScreenWidth() - UIExt.dimenValPxInt(mContext, R.dimen.dp_60);
                qlp.height = UIExt.getScreenWidth() * h / w;
                qlp.leftMargin = UIExt.dimenValPxInt(mContext, R.dimen.dp_15);
                qlp.rightMargin = UIExt.dimenValPxInt(mContext, R.dimen.dp_15);
                qlp.bottomMargin = UIExt.dimenValPxInt(mContext, R.dimen.dp_20);
                // The picture is anchored below the text inside the card's RelativeLayout, with 15
                // dp side margins and a 20 dp bottom margin.
                qlp.addRule(RelativeLayout.BELOW, R.id.tv_content);
                iv_pic.setLayoutParams(qlp);
                iv_pic.setVisibility(View.VISIBLE);
                displayImageSafely(url, iv_pic);
            }
        }
    }

    /**
     * Binds a wiki widget. The h3 child is the title in size mode 11, and the figcaption child is
     * the body text, with links and bold, in size mode 3.
     */
    private void addFigureWidgetWiki(LQRViewHolderForRecyclerView holder, Element element, int childCount) {
        View root = holder.getView(R.id.rv_figure_widget_wiki_root);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(UIExt.dimenValPxInt(mContext, R.dimen.dp_15), CommonUtils.dynamicViewSpace(root, getPosMapValue(childCount - 1), 10, themeName),
                UIExt.dimenValPxInt(mContext, R.dimen.dp_15), 0);
        root.setLayoutParams(lp);
        root.setPadding(0, UIExt.dimenValPxInt(mContext, R.dimen.dp_15), 0, UIExt.dimenValPxInt(mContext, R.dimen.dp_15));

        final TextView tv_wiki_title = (TextView) holder.getView(R.id.tv_wiki_title);
        final TextView tv_wiki_content = (TextView) holder.getView(R.id.tv_wiki_content);

        tv_wiki_title.setPadding(UIExt.dimenValPxInt(mContext, R.dimen.dp_15), 0, 0, 0);
        tv_wiki_content.setPadding(UIExt.dimenValPxInt(mContext, R.dimen.dp_15), UIExt.dimenValPxInt(mContext, R.dimen.dp_20), UIExt.dimenValPxInt(mContext, R.dimen.dp_15), 0);
        tv_wiki_content.setTextColor(UIExt.colorById(mContext, R.color.primary_content));

        for (Element e : element.children()) {
            if (StringUtils.equals(e.nodeName(), "h3")) {
                int titleMode = 11;
                CommonUtils.dynamicTextViewSize(tv_wiki_title, titleMode);
                tv_wiki_title.setText(e.text());
            } else if (StringUtils.equals(e.nodeName(), "figcaption")) {
                int wikiMode = 3;
                CommonUtils.dynamicTextViewSize(tv_wiki_content, wikiMode);
                addTextSpan(e, tv_wiki_content, defaultPaddingWidth,
                        CommonUtils.dynamicLineSpacing(tv_wiki_content, wikiMode),
                        1, FontCache.getTypefaceFontSongTi());
            }
        }
    }

    /**
     * Binds a YouTube widget whose data-video-id attribute holds the video id. The player uses its
     * default height and loads generated HTML with a YouTube base URL.
     */
    private void addFigureWidgetYouTube(LQRViewHolderForRecyclerView holder, Element element, int childCount) {
        View root = holder.getView(R.id.lv_figure_youtube_root);
        FrameLayout.LayoutParams qlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        qlp.setMargins(0, CommonUtils.dynamicViewSpace(root, getPosMapValue(childCount - 1), 10, themeName), 0, 0);
        root.setLayoutParams(qlp);

        String youtubeVideoID = element.attr("data-video-id");
        YoutubePlayerWebView youtubePlayerWebView = (YoutubePlayerWebView) holder.getView(R.id.youtubePlayerView);
        youtubePlayerWebView.setDefaultPlayerHeight(mContext);
        youtubePlayerWebView.initialize(new YoutubePlayerCallBack(youtubePlayerWebView, youtubePlayerViewList), new WebChromeClient() {
            //这个方法是在视频被缓存的时候展现加载图的方法
            @Override
            public View getVideoLoadingProgressView() {
                return View.inflate(mContext, R.layout.video_layout_loading, null);
            }
        });

        youtubePlayerWebView.loadDataWithBaseURL("https://www.youtube.com", youtubePlayerWebView.getYoutubeVideoHTML(youtubeVideoID));
        youtubePlayerViewList.add(youtubePlayerWebView);

    }

    /**
     * Binds the footer ad. It stays hidden in sync mode, after hideAds, when no AppAdsConfig is
     * stored, or when the article footer switch is off. Otherwise the config's footer image is
     * loaded and a tap opens the config URL as a deep link. A display event is tracked on every
     * bind, including rebinds after scrolling.
     */
    private void addFooterAdsView(LQRViewHolderForRecyclerView holder, ArticleDocumentMessage item, int position, boolean isSync) {
        if (isSync) {
            holder.setViewVisibility(R.id.footerAdsContainer, View.GONE);
            return;
        }
        final AppAdsConfig appAdsConfig = AppPreference.getAppAdsConfig();

        if (!showFooterAds || appAdsConfig==null || !AppPreference.isArticleFooterEnabled()) {
            holder.setViewVisibility(R.id.footerAdsContainer, View.GONE);
            return;
        }
        holder.setViewVisibility(R.id.footerAdsContainer, View.VISIBLE);
        ImageView ivArticleFooterAds = (ImageView) holder.getView(R.id.iv_article_footer_ads);
        ivArticleFooterAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GAHelper.trackUserAction("TAP_ARTICLE_FOOTER", appAdsConfig.getUrl(), null, null);
                ApiDataHelper.handleAppDeepLinkUrl(mContext, appAdsConfig.getUrl(), true);
            }
        });

        GAHelper.trackAdvertisementAction("DISPLAY_ARTICLE_FOOTER", appAdsConfig.getUrl(), null, null);
        displayImageSafely(appAdsConfig.getArticle_footer(), ivArticleFooterAds);
    }

    private void addFooterCopyrightView(LQRViewHolderForRecyclerView holder, Element element, int childCount) {
        if (element == null) {
            return;
        }
        TextView copyright = (TextView) holder.getView(R.id.tvContentBodyLabel);
        copyright.setTextColor(UIExt.colorById(mContext, R.color.secondary_content));
        ApiDataHelper.changeTextViewLetterSpacing(copyright, LetterSpacingTypeEnum.mainBody);
        LinearLayout.LayoutParams qlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin comes from getViewSpace with code 1 rather than from the posMap lookup
        // that other rows use.
        qlp.setMargins(0, (int) CommonUtils.getViewSpace(copyright, 1), 0, 0);
        copyright.setLayoutParams(qlp);
        copyright.setPadding(UIExt.dimenValPxInt(mContext, R.dimen.dp_15), 0,
                UIExt.dimenValPxInt(mContext, R.dimen.dp_15), 0);
        Paint paint = copyright.getPaint();
        if (paint != null) {
            paint.setFakeBoldText(true);
        }
        CommonUtils.dynamicTextViewSize(copyright, 3);
        addTextSpan(element, copyright, defaultPaddingWidth,
                CommonUtils.dynamicLineSpacing(copyright, 6),
                1, FontCache.getTypefaceFontFZYaSong());
    }

    private void addFooterMaskerView(LQRViewHolderForRecyclerView holder, ArticleDocumentMessage item, int position) {

    }

    private void addFooterRatingView(LQRViewHolderForRecyclerView holder, ArticleDocumentMessage item, int position) {

    }

    /**
     * Adds the footers once, returning at once if any footer already exists. The order is the
     * comment container for articles, then the bottom spacer, then the shot footer container,
     * followed by a full refresh.
     */
    private void addFooterRelatedView() {
        if (getFootersCount() > 0) {
            return;
        }
        if (isArticle()) {
            // generateCommentView never returns null, so for an article the container is always
            // added. showCommentView leaves it empty when the article is not commentable.
            commentViewContainer = generateCommentView();
            if (commentViewContainer != null) {
                showCommentView();
                addFooterView(commentViewContainer);
            }
        }
        if (isShowBottomSpace) {
            View view = new View(mContext);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    UIExt.dimenValPxInt(mContext, R.dimen.dp_142));
            view.setLayoutParams(lp);
            addFooterView(view);
        }
        if (shotFooterContainer != null) {
            addFooterView(shotFooterContainer);
        }
        notifyDataSetChangedWrapper();
    }

    /**
     * Binds a heading. posMapValue is the text size mode (9 to 12 for H1 to H4), and fontSizeMode
     * is the heading's own spacing code (1 to 4). An H2 at position 6 below an image row gets
     * dynamicViewSpace(mText, 7, 2, themeName) and size mode 10.
     */
    private void addHead(LQRViewHolderForRecyclerView holder, Element element, int posMapValue, int childCount, int fontSizeMode) {
        TextView mText = (TextView) holder.getView(R.id.tvTitleLabel);
        LinearLayout.LayoutParams qlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        qlp.setMargins(0, CommonUtils.dynamicViewSpace(mText, getPosMapValue(childCount - 1), fontSizeMode, themeName), 0, 0);
        mText.setLayoutParams(qlp);
        mText.setPadding(UIExt.dimenValPxInt(mContext, R.dimen.dp_15), 0, UIExt.dimenValPxInt(mContext, R.dimen.dp_15), 0);
        // A heading whose whole text starts with [ and ends with ] is drawn in the theme accent
        // colour; other headings use the primary content colour.
        if (element.text().startsWith("[") && element.text().endsWith("]")) {
            mText.setTextColor(themeColor);
        } else {
            mText.setTextColor(UIExt.colorById(mContext, R.color.primary_content));
        }
        CommonUtils.dynamicTextViewSize(mText, posMapValue);
        // A null typeface means no typeface span is added. setSpecialUIForTextView sees an h tag
        // and draws the text bold.
        addTextSpan(element, mText, defaultPaddingWidth,
                CommonUtils.dynamicLineSpacing(mText, posMapValue),
                1, null);
    }

    /**
     * Binds an inline ad. The container is stored before any early return, so hideAds and showAds
     * act on the most recently bound inline container even in sync mode. The gating mirrors the
     * footer ad but checks the inline switch.
     */
    private void addInlineAdsView(LQRViewHolderForRecyclerView holder, ArticleDocumentMessage item, int position, boolean isSync) {
        inlineAdsContainer = (FrameLayout) holder.getView(R.id.inlineAdsContainer);
        if (isSync) {
            holder.setViewVisibility(R.id.inlineAdsContainer, View.GONE);
            return;
        }
        final AppAdsConfig appAdsConfig = AppPreference.getAppAdsConfig();
        if (!showFooterAds || appAdsConfig==null || !AppPreference.isArticleInlineEnabled()) {
            holder.setViewVisibility(R.id.inlineAdsContainer, View.GONE);
            return;
        }
        holder.setViewVisibility(R.id.inlineAdsContainer, View.VISIBLE);
        ImageView ivArticleInlineAds = (ImageView) holder.getView(R.id.iv_article_inline_ads);
        ivArticleInlineAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GAHelper.trackUserAction("TAP_ARTICLE_INLINE", appAdsConfig.getUrl(), null, null);
                ApiDataHelper.handleAppDeepLinkUrl(mContext, appAdsConfig.getUrl(), true);
            }
        });

        GAHelper.trackAdvertisementAction("DISPLAY_ARTICLE_INLINE", appAdsConfig.getUrl(), null, null);
        displayImageSafely(appAdsConfig.getArticle_inline(), ivArticleInlineAds);
    }

    /**
     * Binds an italic paragraph with spacing code 15, size mode 5 and the FZYaSong typeface from
     * FontCache. For an em element, setSpecialUIForTextView applies a serif italic face with a
     * -0.18 skew.
     */
    private void addItalicTextBody(LQRViewHolderForRecyclerView holder, Element item, int position) {
        TextView text = (TextView) holder.getView(R.id.tvContentBodyLabel);
        ApiDataHelper.changeTextViewLetterSpacing(text, LetterSpacingTypeEnum.mainBody);
        LinearLayout.LayoutParams qlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        qlp.setMargins(0, CommonUtils.dynamicViewSpace(text, getPosMapValue(position - 1), 15, themeName), 0, 0);
        text.setLayoutParams(qlp);
        text.setPadding(UIExt.dimenValPxInt(mContext, R.dimen.dp_15), 0,
                UIExt.dimenValPxInt(mContext, R.dimen.dp_15), 0);
        int textBodyMode = 5;
        CommonUtils.dynamicTextViewSize(text, textBodyMode);
        addTextSpan(item, text, defaultPaddingWidth,
                CommonUtils.dynamicLineSpacing(text, textBodyMode),
                1, FontCache.getTypefaceFontFZYaSong());
    }

    /**
     * Binds an ordered list, one TextView per child. Type a labels items with letters a to z and
     * skips children past the 26th; any other type numbers them from 1. Only the first item gets
     * the spacing margin. Each item shows the child's plain text, so links or bold inside items
     * are not kept.
     */
    private void addOl(LQRViewHolderForRecyclerView holder, Element element, int childCount) {
        LinearLayout lvArticleOlUl = (LinearLayout) holder.getView(R.id.rootView);
        lvArticleOlUl.removeAllViews();
        if (StringUtils.equals(element.attr("type"), "a")) {
            char start = 'a';
            // Fills a to z by incrementing the char, so alphabet[2] is c.
            char[] alphabet = new char[26];

            for (int i = 0; i < 26; i++) {
                alphabet[i] = start++;
            }

            for (int i = 0; i < element.children().size(); ++i) {
                if (i < alphabet.length) {
                    TextView olItem = new TextView(mContext);
                    if (i == 0) {
                        LinearLayout.LayoutParams qlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        qlp.setMargins(0, CommonUtils.dynamicViewSpace(olItem, getPosMapValue(childCount - 1), 14, themeName), 0, 0);
                        olItem.setLayoutParams(qlp);
                    }
                    Typeface fontName = FontCache.getTypefaceFontFZYaSong();
                    if (fontName != null) {
                        olItem.setTypeface(fontName);
                    }
                    olItem.setPadding(UIExt.dimenValPxInt(mContext, R.dimen.dp_15),
                            UIExt.dimenValPxInt(mContext, R.dimen.dp_5),
                            0, 0);
                    olItem.setTextColor(UIExt.colorById(mContext, R.color.primary_content));

                    String item = element.children().get(i).text();
                    int itemMode = 5;
                    CommonUtils.dynamicTextViewSize(olItem, itemMode);
                    addOrderSpan(olItem, item, alphabet[i] + ".",
                            CommonUtils.dynamicLineSpacing(olItem, 5));
                    lvArticleOlUl.addView(olItem);
                }
            }
        } else {
            for (int i = 0; i < element.children().size(); ++i) {
                TextView olItem = new TextView(mContext);
                if (i == 0) {
                    LinearLayout.LayoutParams qlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    qlp.setMargins(0, CommonUtils.dynamicViewSpace(olItem, getPosMapValue(childCount - 1), 14, themeName), 0, 0);
                    olItem.setLayoutParams(qlp);
                }
                Typeface fontName = FontCache.getTypefaceFontFZYaSong();
                if (fontName != null) {
                    olItem.setTypeface(fontName);
                }
                olItem.setPadding(UIExt.dimenValPxInt(mContext, R.dimen.dp_15),
                        UIExt.dimenValPxInt(mContext, R.dimen.dp_5),
                        0, 0);
                olItem.setTextColor(UIExt.colorById(mContext, R.color.primary_content));

                String item = element.children().get(i).text();
                int itemMode = 5;
                CommonUtils.dynamicTextViewSize(olItem, itemMode);
                addOrderSpan(olItem, item, (i + 1) + ".",
                        CommonUtils.dynamicLineSpacing(olItem, 5));
                lvArticleOlUl.addView(olItem);
            }
        }
    }

    /**
     * Appends a newline, then covers the original text (without that newline) with an OrderSpan
     * that draws the prefix using the padding width and line spacing. For text Item, the string is
     * Item plus a newline and the span runs from 0 to 4.
     */
    private void addOrderSpan(TextView textView, String text, String prefix, float lineSpaceValue) {
        StringBuilder sb = new StringBuilder(text);
        SpannableString spannableStr = new SpannableString(sb.append("\n").toString());
        OrderSpan orderSpan = new OrderSpan(prefix, textView, defaultPaddingWidth, lineSpaceValue);
        spannableStr.setSpan(orderSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStr, bufferType);
    }

    /**
     * Binds the related articles list into a nested RecyclerView whose layout manager refuses
     * vertical scrolling. A new RelatedAdapter is created on each bind, with the isSync flag and
     * the related image cache.
     */
    private void addRelatedArticles(LQRViewHolderForRecyclerView holder, ArticleDocumentMessage item, int position, boolean isSync) {
        RecyclerView mRelatedArticle = (RecyclerView) holder.getView(R.id.lv_related);
        mRelatedArticle.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRelatedArticle.setNestedScrollingEnabled(false);
        mRelatedArticle.setHasFixedSize(true);
        mRelatedArticle.setFocusable(false);
        LQRAdapterForRecyclerView<Article> mRelatedAdapter = new RelatedAdapter(mContext, isSync, relatedArticleImageCache);
        mRelatedArticle.setAdapter(mRelatedAdapter);
        // Reads mArticle directly. The merge step adds this row only for an article with a
        // non-empty related list.
        mRelatedAdapter.setData(mArticle.getRelated());
    }

    /**
     * Posts with the current delay and then lengthens it, so three calls in a row fire after 0,
     * 100 and 200 ms.
     */
    private void addRunnable(Runnable runnable) {
        elementHandler.postDelayed(runnable, delayer);
        delayer += DELAYER_TIME;
        runnableList.add(runnable);
    }

    /**
     * Binds a horizontally scrolling album. Each child figure contributes a caption and, if it has
     * an img, a sized image item. A scroll listener swaps the single caption below the strip as
     * the scroll passes thresholds, and a tap opens the photo viewer at the tapped image.
     */
    private void addSectionAlbumView(LQRViewHolderForRecyclerView holder, Element element, int childCount, boolean singleArticle) {
        View root = holder.getView(R.id.rv_section_album_root);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, CommonUtils.dynamicViewSpace(root, getPosMapValue(childCount - 1), 11, themeName), 0, 0);
        root.setLayoutParams(lp);

        List<PhotoEn> photoEns = new ArrayList<>();
        List<Element> captionElements = new ArrayList<>();
        final List<Integer> changeList = new ArrayList<>();

        final LinearLayout llyAlbum = (LinearLayout) holder.getView(R.id.lly_album);
        llyAlbum.removeAllViews();
        AbHorizontalScrollView hsvScrollView = (AbHorizontalScrollView) holder.getView(R.id.hsv_album);
        final TextView tvText = (TextView) holder.getView(R.id.tv_text);
        tvText.setPadding(UIExt.dimenValPxInt(mContext, R.dimen.dp_15), UIExt.dimenValPxInt(mContext, R.dimen.dp_15), 0, 0);
        // Each image is the screen width minus 35 dp. lineHeight starts at the 15 dp leading pad
        // and grows by each item's width plus 15 dp.
        int w = UIExt.getScreenWidth() - UIExt.dimenValPxInt(mContext, R.dimen.dp_35);
        int lineHeight = UIExt.dimenValPxInt(mContext, R.dimen.dp_15);

        for (int i = 0; i < element.children().size(); i++) {
            Elements captionElement = element.child(i).getElementsByTag("figcaption");
            String content = "";
            if (!captionElement.isEmpty()) {
                captionElements.add(captionElement.get(0));
                content = element.child(i).getElementsByTag("figcaption").get(0).text();
            }
            Elements imgElement = element.child(i).getElementsByTag("img");
            if (!imgElement.isEmpty()) {
                String imageUrl = imgElement.attr("src");
                photoEns.add(new PhotoEn(imageUrl, content));

                // Width and height come from the URL as elsewhere, with a 720 x 480 fallback.
                int h, width = 720;
                try {
                    int indexStart = imageUrl.indexOf("/w/") + 3;
                    int indexEnd = imageUrl.indexOf("/h/");
                    width = Integer.parseInt(imageUrl.substring(indexStart, indexEnd));
                    indexStart = imageUrl.indexOf("/h/") + 3;
                    indexEnd = imageUrl.indexOf("/format/");
                    h = Integer.parseInt(imageUrl.substring(indexStart, indexEnd));
                } catch (Exception e) {
                    width = 720;
                    h = 480;
                }

                View albumItem = View.inflate(mContext, R.layout.document_view_album_item_image, null);

                ImageView ivImage = (ImageView) albumItem.findViewById(R.id.iv_image);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivImage.getLayoutParams();
                layoutParams.width = w;
                layoutParams.height = w * h / width;

                // changeList holds one scroll threshold per image, lineHeight + w. On a 1080 px
                // screen with 45 px for 15 dp, w is 975 and three images give 1020, 2040 and 3060.
                changeList.add(lineHeight + w);
                lineHeight += (layoutParams.width + UIExt.dimenValPxInt(mContext, R.dimen.dp_15));

                // Padding depends on the child index. The first item has 15 dp on the left and 5
                // dp on the right, middle items 5 dp on the right, and the last child's item 15 dp
                // on the right.
                if (i == 0) {
                    albumItem.setPadding(UIExt.dimenValPxInt(mContext, R.dimen.dp_15), 0, UIExt.dimenValPxInt(mContext, R.dimen.dp_5), 0);
                } else if ((i + 1) < element.children().size()) {
                    albumItem.setPadding(0, 0, UIExt.dimenValPxInt(mContext, R.dimen.dp_5), 0);
                } else {
                    albumItem.setPadding(0, 0, UIExt.dimenValPxInt(mContext, R.dimen.dp_15), 0);
                }
                if (singleArticle) {
                    displayImageSync(imageUrl, ivImage);
                } else {
                    displayImageSafely(imageUrl, ivImage);
                }

                llyAlbum.addView(albumItem);
                // The tag stores the child index i, which equals the index in photoEns only while
                // every earlier child had an img.
                ivImage.setTag(R.id.article_album_item, i);
                ivImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CommonUtils.isFastDoubleClick()) {
                            //快速點擊屏蔽
                            return;
                        }
                        int position = 0;
                        if (v.getTag(R.id.article_album_item) != null) {
                            position = (int) v.getTag(R.id.article_album_item);
                        }
                        if (isSalon()){
                            GAHelper.trackUserAction("TAP_ARTICLE_ALBUM_IMAGE", mSalon.getSlug(), position+"", mSalon.getUuid());
                        }else if (isArticle()){
                            GAHelper.trackUserAction("TAP_ARTICLE_ALBUM_IMAGE", mArticle.getSlug(), position+"", mArticle.getUuid());
                        }

                        // The viewer receives the whole album and the tapped index, with the same
                        // transition fallback as single images.
                        Intent intent = new Intent(mContext, ArticlePhotoViewerActivity.class);
                        intent.putExtra("photoEnsJson", GsonUtils.toJson(photoEns));
                        intent.putExtra("mPosition", position);
                        if (mContext instanceof Activity) {
                            try {
                                ViewCompat.setTransitionName(v, imageUrl);
                                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, v, imageUrl);
                                ContextCompat.startActivity(mContext, intent, options.toBundle());
                            } catch (Exception e) {
                                mContext.startActivity(intent);
                            }
                        } else {
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        }

        int mode = 2;
        CommonUtils.dynamicTextViewSize(tvText, mode);
        // The first child's caption is shown initially. If the first child has no figcaption, the
        // text view keeps whatever it showed before.
        Element firstElement = getChildOrNull(element, 0);
        if (firstElement != null && !firstElement.getElementsByTag("figcaption").isEmpty()) {
            addTextSpan(firstElement.getElementsByTag("figcaption").get(0), tvText,
                    defaultPaddingWidth, CommonUtils.dynamicLineSpacing(tvText, mode),
                    1, FontCache.getTypefaceFontSongTi());
        }
        // albumTextView remembers the caption index last shown. The listener compares against it
        // to tell a right swipe from a left one.
        AlbumTextView albumTextView = new AlbumTextView(tvText, mode, captionElements, defaultPaddingWidth);
        // start offsets the scroll position; with the numbers above it is 1020 / 2 + 45 = 555.
        // This needs at least one image, otherwise get(0) throws and convert logs it.
        int start = changeList.get(0) / 2 + UIExt.dimenValPxInt(mContext, R.dimen.dp_15);
        hsvScrollView.setiHorizontalListener(new AbHorizontalScrollView.IHorizontalListener() {
            @Override
            public void onScrollChanged(int x) {
                // When start + x is below the first threshold, the first caption and index 0 are
                // used. Otherwise the first i with changeList[i] < start + x < changeList[i + 1]
                // selects child i + 1. Scrolling to x = 600 gives 1155, between 1020 and 2040, so
                // child 1 is shown. Past the last threshold get(i + 1) throws, and the catch keeps
                // the current caption.
                try {
                    for (int i = 0; i < changeList.size(); i++) {
                        if ((start + x) < changeList.get(0)) {
                            Element firstElement = getChildOrNull(element, 0);
                            if (firstElement == null || firstElement.getElementsByTag("figcaption").isEmpty()) {
                                return;
                            }
                            addTextSpan(firstElement.getElementsByTag("figcaption").get(0), tvText,
                                    defaultPaddingWidth, CommonUtils.dynamicLineSpacing(tvText, mode),
                                    1, FontCache.getTypefaceFontSongTi());
                            int position = 0;
                            albumTextView.setPosition(position);
                            return;
                        } else if ((start + x) > changeList.get(i) && (start + x) < changeList.get(i + 1)) {
                            Element secondElement = getChildOrNull(element, (i + 1));
                            if (secondElement != null && !secondElement.getElementsByTag("figcaption").isEmpty()) {
                                addTextSpan(secondElement.getElementsByTag("figcaption").get(0), tvText,
                                        defaultPaddingWidth, CommonUtils.dynamicLineSpacing(tvText, mode),
                                        1, FontCache.getTypefaceFontSongTi());
                            }
                            // A new index above the remembered one is reported as a right swipe
                            // with i + 1; otherwise it is reported as a left swipe with i - 1.
                            if ((i + 1) > albumTextView.getPosition()) {
                                if (isSalon()){
                                    GAHelper.trackUserAction("MEDIA_ARTICLE_SWIPE_RIGHT", mSalon.getSlug(), (i + 1)+"", mSalon.getUuid());
                                }else if (isArticle()){
                                    GAHelper.trackUserAction("MEDIA_ARTICLE_SWIPE_RIGHT", mArticle.getSlug(), (i + 1)+"", mArticle.getUuid());
                                }
                            } else {
                                if (isSalon()){
                                    GAHelper.trackUserAction("MEDIA_ARTICLE_SWIPE_LEFT", mSalon.getSlug(), (i-1)+"", mSalon.getUuid());
                                }else if (isArticle()){
                                    GAHelper.trackUserAction("MEDIA_ARTICLE_SWIPE_LEFT", mArticle.getSlug(), (i - 1)+"", mArticle.getUuid());
                                }
                            }
                            int position = i + 1;
                            albumTextView.setPosition(position);
                            return;
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Binds an intro section. The left child's h3 and small descendants supply the title and
     * summary, and the first image inside the right child's first link becomes the cover.
     */
    private void addSectionIntroView(LQRViewHolderForRecyclerView holder, Element element, int childCount, boolean singleArticle) {
        View root = holder.getView(R.id.rv_section_intro_root);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, CommonUtils.dynamicViewSpace(root, getPosMapValue(childCount - 1), 12, themeName), UIExt.dimenValPxInt(mContext, R.dimen.dp_15), 0);
        root.setLayoutParams(lp);

        final TextView tv_intro_title = (TextView) holder.getView(R.id.tv_intro_title);
        final TextView tv_intro_small = (TextView) holder.getView(R.id.tv_intro_small);
        tv_intro_small.setPadding(UIExt.dimenValPxInt(mContext, R.dimen.dp_15), UIExt.dimenValPxInt(mContext, R.dimen.dp_12), 0, 0);
        ImageView iv_cover = (ImageView) holder.getView(R.id.iv_cover);

        for (Element e : element.children()) {
            if (StringUtils.equals(e.className(), "left")) {
                // getAllElements includes e itself and every descendant, so an h3 or small nested
                // at any depth is found.
                for (Element c : e.getAllElements()) {
                    if (StringUtils.equals(c.nodeName(), "h3")) {
                        CommonUtils.dynamicTextViewSize(tv_intro_title, 11);
                        tv_intro_title.setText(c.text());
                    } else if (StringUtils.equals(c.nodeName(), "small")) {
                        int smallMode = 4;
                        CommonUtils.dynamicTextViewSize(tv_intro_small, smallMode);
                        addTextSpan(c, tv_intro_small, defaultPaddingWidth,
                                CommonUtils.dynamicLineSpacing(tv_intro_small, smallMode),
                                1, FontCache.getTypefaceFontSongTi());
                    }
                }
            } else if (StringUtils.equals(e.className(), "right") && !e.getElementsByTag("a").isEmpty()) {
                Elements aElement = e.getElementsByTag("a");
                if (!aElement.get(0).getElementsByTag("img").isEmpty()) {
                    String src = aElement.get(0).getElementsByTag("img").get(0).attr("src");
                    if (singleArticle) {
                        displayImageSync(src, iv_cover);
                    } else {
                        displayImageSafely(src, iv_cover);
                    }
                }
            }
        }
    }

    /**
     * Binds a small-print paragraph with spacing code 6 and size mode 6. setSpecialUIForTextView
     * then switches to the secondary colour and 80 percent of the size just set (for example 40 px
     * to 32 px). This happens when the element is small, or a p whose whole text is its first
     * small child.
     */
    private void addSmallTextBody(LQRViewHolderForRecyclerView holder, Element item, int position) {
        TextView text = (TextView) holder.getView(R.id.tvContentBodyLabel);
        ApiDataHelper.changeTextViewLetterSpacing(text, LetterSpacingTypeEnum.mainBody);
        LinearLayout.LayoutParams qlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        qlp.setMargins(0, CommonUtils.dynamicViewSpace(text, getPosMapValue(position - 1), 6, themeName), 0, 0);
        text.setLayoutParams(qlp);
        text.setPadding(UIExt.dimenValPxInt(mContext, R.dimen.dp_15), 0,
                UIExt.dimenValPxInt(mContext, R.dimen.dp_15), 0);

        int textBodyMode = 6;
        CommonUtils.dynamicTextViewSize(text, textBodyMode);
        addTextSpan(item, text, defaultPaddingWidth,
                CommonUtils.dynamicLineSpacing(text, textBodyMode),
                1, FontCache.getTypefaceFontFZYaSong());
    }

    /**
     * Binds a text body row, which after merging may hold several consecutive paragraphs, as one
     * TextView with paragraph gaps.
     */
    private void addTextBody(LQRViewHolderForRecyclerView holder, ArticleDocumentMessage item, int position) {
        TextView text = (TextView) holder.getView(R.id.tvContentBodyLabel);
        ApiDataHelper.changeTextViewLetterSpacing(text, LetterSpacingTypeEnum.mainBody);
        LinearLayout.LayoutParams qlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        qlp.setMargins(0, CommonUtils.dynamicViewSpace(text, getPosMapValue(position - 1), 5, themeName), 0, 0);
        text.setLayoutParams(qlp);
        text.setPadding(UIExt.dimenValPxInt(mContext, R.dimen.dp_15), 0,
                UIExt.dimenValPxInt(mContext, R.dimen.dp_15), 0);
        int textBodyMode = 5;
        CommonUtils.dynamicTextViewSize(text, textBodyMode);
        text.setTextColor(UIExt.colorById(mContext, R.color.primary_content));
        addTextBodySpan(item.getElementList(), text,
                CommonUtils.dynamicLineSpacing(text, textBodyMode),
                CommonUtils.dynamicTextViewParagraph(textBodyMode),
                FontCache.getTypefaceFontFZYaSong());
    }

    /**
     * Joins several paragraph elements into one spannable. settingStyle supplies each element's
     * text and style ranges. Every element except the last is followed by newline, carriage
     * return, newline, and a NegativeLineHeightSpan on that carriage return sets the gap from
     * paragraph. Style ranges are shifted by the total length of the earlier parts. Links, strong
     * and em become link, bold and italic spans.
     */
    private void addTextBodySpan(List<Element> elementList, TextView mTextView, float lineSpacing, int paragraph, Typeface fontName) {
        int textColor = UIExt.colorById(mContext, R.color.primary_content);
        // Resets any italic skew that setSpecialUIForTextView left on a recycled view, since
        // italic rows share this layout.
        mTextView.getPaint().setTextSkewX(0.0f);
        mTextView.setLineSpacing(lineSpacing, 1.0F);
        final SpannableStringBuilder textBuilder = new SpannableStringBuilder();
        List<StringBuffer> stringBuffers = new ArrayList<>();
        for (int i = 0; i < elementList.size(); i++) {
            Element element = elementList.get(i);
            final List<Style> styleList = new LinkedList<>();
            final List<Integer> breakPosList = new ArrayList<>();
            StringBuffer sb = new StringBuffer();
            settingStyle(element, styleList, breakPosList, sb);
            // For paragraphs Ab and Cd the text becomes Ab\n\r\nCd. The first part has length 5
            // with its carriage return at index 3, so the gap span covers 3 to 4, and styles in
            // the second part are moved by 5.
            if (i != elementList.size() - 1) {
                sb.append("\n\r\n");
            }
            stringBuffers.add(sb);
            textBuilder.append(sb);
            int offset = 0;
            if (i != 0) {
                for (int k = 0; k < i; k++) {
                    offset += stringBuffers.get(k).length();
                }
            }

            int index = sb.indexOf("\r");
            if (index > -1) {
                NegativeLineHeightSpan negativeLineHeightSpan = new NegativeLineHeightSpan(paragraph);
                textBuilder.setSpan(negativeLineHeightSpan, index + offset, index + 1 + offset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            for (Style style : styleList) {
                final int start = style.start + offset;
                final int end = style.end + offset;
                // An invalid range makes setSpan throw; the error is logged and the remaining
                // styles are still applied.
                try {
                    switch (style.type) {
                        case "a":
                            TextHrefLinkSpan textHrefLinkSpan = new TextHrefLinkSpan(style.href, start, end);
                            textHrefLinkSpan.setTextColor(textColor);
                            textBuilder.setSpan(textHrefLinkSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            textBuilder.setSpan(new ColoredUnderlineSpan(underLineColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        case "strong":
                            textBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        case "em":
                            textBuilder.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                    }
                } catch (Exception e) {
                    AppLogger.error(e, "");
                }
            }
        }
        // The typeface span is added after the others and covers the full text.
        // SPAN_EXCLUSIVE_INCLUSIVE lets it extend over text inserted at its end.
        if (fontName != null) {
            textBuilder.setSpan(new CustomTypefaceSpan(fontName),
                    0,
                    textBuilder.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        mTextView.setText(textBuilder, bufferType);
        mTextView.setMovementMethod(new ArticleLinkTouchMovementMethod());
        addCopyFunctionForTextView(mTextView);
    }

    /**
     * Builds styled text for a single block element. Unlike addTextBodySpan, it applies only links
     * and strong, not em. Links take the colour setSpecialUIForTextView returns: secondary for
     * small print, primary otherwise. No trailing newline is added.
     */
    private void addTextSpan(Element blockElement, TextView mTextView, float topPadding, float lineSpacing,
                             int fontSizeMode, Typeface fontName) {
        int textColor = setSpecialUIForTextView(blockElement, mTextView);
        final List<Style> styleList = new LinkedList<>();
        final List<Integer> breakPosList = new ArrayList<>();
        StringBuffer sb = new StringBuffer();
        settingStyle(blockElement, styleList, breakPosList, sb);

        SpannableString spannableStringBuilder = new SpannableString(sb);
        for (Style style : styleList) {
            try {
                if (style.type.equals("a")) {
                    // This constructor leaves the span's start and end fields at 0.
                    TextHrefLinkSpan textHrefLinkSpan = new TextHrefLinkSpan(style.href);
                    textHrefLinkSpan.setTextColor(textColor);
                    spannableStringBuilder.setSpan(textHrefLinkSpan, style.start, style.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new ColoredUnderlineSpan(underLineColor), style.start, style.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (style.type.equals("strong")) {
                    spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), style.start, style.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                // The error log includes the element text and the built string, so a bad range can
                // be traced to its source.
                AppLogger.error(e, blockElement.text() + "," + spannableStringBuilder.toString());
            }
        }
        if (fontName != null) {
            spannableStringBuilder.setSpan(new CustomTypefaceSpan(fontName),
                    0,
                    spannableStringBuilder.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        mTextView.setLineSpacing(lineSpacing, 1.0f);
        mTextView.setText(spannableStringBuilder, bufferType);
        mTextView.setMovementMethod(new ArticleLinkTouchMovementMethod());
        addCopyFunctionForTextView(mTextView);
    }

    /**
     * Binds an unordered list the same way as addOl, with a filled bullet and a space as every
     * item's prefix and no limit on item count.
     */
    private void addUl(LQRViewHolderForRecyclerView holder, Element element, int childCount) {
        LinearLayout lvArticleOlUl = (LinearLayout) holder.getView(R.id.rootView);
        lvArticleOlUl.removeAllViews();
        for (int i = 0; i < element.children().size(); ++i) {
            TextView ulItem = new TextView(mContext);
            if (i == 0) {
                LinearLayout.LayoutParams qlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                qlp.setMargins(0, CommonUtils.dynamicViewSpace(ulItem, getPosMapValue(childCount - 1), 14, themeName), 0, 0);
                ulItem.setLayoutParams(qlp);
            }
            Typeface fontName = FontCache.getTypefaceFontFZYaSong();
            if (fontName != null) {
                ulItem.setTypeface(fontName);
            }
            ulItem.setPadding(UIExt.dimenValPxInt(mContext, R.dimen.dp_15),
                    UIExt.dimenValPxInt(mContext, R.dimen.dp_5),
                    0, 0);
            ulItem.setTextColor(UIExt.colorById(mContext, R.color.primary_content));

            String item = element.child(i).text();
            int itemMode = 5;
            CommonUtils.dynamicTextViewSize(ulItem, itemMode);
            addOrderSpan(ulItem, item, "● ",
                    CommonUtils.dynamicLineSpacing(ulItem, 5));
            lvArticleOlUl.addView(ulItem);
        }
    }

    /**
     * Inflates one voice quote item into group. A p child becomes the quote text, with links and
     * bold, and a footer child's first p becomes the author line in size mode 3. Both views start
     * hidden and appear only if their tag exists; with several p children, the last one is shown.
     */
    private void addVoicesItem(LQRViewHolderForRecyclerView holder, ViewGroup group, Element element) {
        View voicesItemView = View.inflate(mContext, R.layout.docuement_view_widget_voice_item, null);
        TextView tvVoice = (TextView) voicesItemView.findViewById(R.id.tv_voice);
        tvVoice.setPadding(UIExt.dimenValPxInt(mContext, R.dimen.dp_15), 0, UIExt.dimenValPxInt(mContext, R.dimen.dp_15), 0);
        TextView tvAuthor = (TextView) voicesItemView.findViewById(R.id.tv_author);
        tvVoice.setVisibility(View.GONE);
        tvAuthor.setVisibility(View.GONE);
        for (Element e : element.children()) {
            if (StringUtils.equals(e.nodeName(), "p")) {
                tvVoice.setVisibility(View.VISIBLE);
                int voiceMode = 5;
                CommonUtils.dynamicTextViewSize(tvVoice, voiceMode);
                addTextSpan(e, tvVoice, defaultPaddingWidth,
                        CommonUtils.dynamicLineSpacing(tvVoice, voiceMode),
                        1, FontCache.getTypefaceFontSongTi());
            } else if (StringUtils.equals(e.nodeName(), "footer")) {
                tvAuthor.setVisibility(View.VISIBLE);
                CommonUtils.dynamicTextViewSize(tvAuthor, 3);
                tvAuthor.setText(e.getElementsByTag("p").get(0).text());
            }
        }
        group.addView(voicesItemView);
    }

    /**
     * Binds a bare iframe by treating its src as a YouTube video URL. parseIDfromVideoUrl extracts
     * the id, and the generated player HTML is loaded with a YouTube base URL.
     */
    private void addWidgetIFrame(LQRViewHolderForRecyclerView holder, Element element, int childCount) {
        View root = holder.getView(R.id.lv_figure_youtube_root);
        FrameLayout.LayoutParams qlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        qlp.setMargins(0, CommonUtils.dynamicViewSpace(root, getPosMapValue(childCount - 1), 10, themeName), 0, 0);
        root.setLayoutParams(qlp);

        String url = element.attr("src");
        String youtubeVideoID = YoutubePlayerWebView.parseIDfromVideoUrl(url);
        YoutubePlayerWebView youtubePlayerWebView = (YoutubePlayerWebView) holder.getView(R.id.youtubePlayerView);
        youtubePlayerWebView.setDefaultPlayerHeight(mContext);
        youtubePlayerWebView.initialize(new YoutubePlayerCallBack(youtubePlayerWebView, youtubePlayerViewList), new WebChromeClient() {
            //这个方法是在视频被缓存的时候展现加载图的方法
            @Override
            public View getVideoLoadingProgressView() {
                return View.inflate(mContext, R.layout.video_layout_loading, null);
            }
        });

        youtubePlayerWebView.loadDataWithBaseURL("https://www.youtube.com", youtubePlayerWebView.getYoutubeVideoHTML(youtubeVideoID));
        youtubePlayerViewList.add(youtubePlayerWebView);
    }

    /**
     * Loads url into imageView through Glide, caching the original data on disk, with loading and
     * error drawables and no transformation. Glide refuses to start a load for a destroyed
     * activity, so in that case the application context is used instead.
     */
    private void displayImageSafely(final String url, final ImageView imageView) {
        if (mContext instanceof FragmentActivity) {
            if (((FragmentActivity) mContext).isDestroyed()) {
                RequestBuilder<Drawable> requestBuilder1 = Glide.with(DFContextPotion.currentApplication)
                        .load(url).diskCacheStrategy(DiskCacheStrategy.DATA);
                requestBuilder1 = requestBuilder1.error(R.drawable.com_image_rect_error);
                requestBuilder1 = requestBuilder1.placeholder(R.drawable.com_image_rect_loading);
                requestBuilder1 = requestBuilder1.dontTransform();
                requestBuilder1.into(imageView);
            } else {
                RequestBuilder<Drawable> requestBuilder = Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.DATA);
                requestBuilder = requestBuilder.error(R.drawable.com_image_rect_error);
                requestBuilder = requestBuilder.placeholder(R.drawable.com_image_rect_loading);
                requestBuilder = requestBuilder.dontTransform();
                requestBuilder.into(imageView);

            }
        } else {
            RequestBuilder<Drawable> requestBuilder = Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.DATA);
            requestBuilder = requestBuilder.error(R.drawable.com_image_rect_error);
            requestBuilder = requestBuilder.placeholder(R.drawable.com_image_rect_loading);
            requestBuilder = requestBuilder.dontTransform();
            requestBuilder.into(imageView);
        }
    }

    /**
     * Shows an image already downloaded by a preload method. A URL not in articleImageCache leaves
     * the view untouched, which in a recycled holder means its previous picture.
     * BitmapFactory.decodeFile returns null for an unreadable file, and passing null clears the
     * view.
     */
    private void displayImageSync(final String url, final ImageView imageView) {
        String path = articleImageCache.get(url);
        if (TextUtils.isEmpty(path)) {
            //do nothing
        } else {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                imageView.setImageBitmap(bitmap);
            } catch (Exception e) {
                AppLogger.error(e, "");
            }
        }
    }

    /**
     * Merges runs of paragraphs, then appends the tail rows and publishes the list. With
     * accessibility on at merge time, every message stays its own row. Otherwise each text body or
     * italic message is checked against the view type of the message before it in the input list.
     * When CommonUtils allows the merge, the stack's top is popped and its elements are placed in
     * front of the current message's elements.
     */
    private void doMergeDocumentMessages(final List<ArticleDocumentMessage> articleDocumentMessages) {
        Observable.just(1).map(new Function<Integer, Stack<ArticleDocumentMessage>>() {
            @Override
            public Stack<ArticleDocumentMessage> apply(Integer integer) throws Exception {
                Stack<ArticleDocumentMessage> articleDocumentMessageStack = new Stack<>();
                if (TalkBackUtil.isAccessibilityEnabled(mContext)) {
                    articleDocumentMessageStack.addAll(articleDocumentMessages);
                } else {
                    // The stack top is always the row built from the previous input message,
                    // because each step pushes exactly one entry and a merge pops one first. For
                    // p, p, h2, p with types 5, 5, 2, 5, if mergeContentViewBody(5, 5) is true and
                    // (2, 5) false, the result is TEXT(p1, p2), H2, TEXT(p3).
                    int lastType;
                    for (int i = 0; i < articleDocumentMessages.size(); i++) {
                        ArticleDocumentMessage current = articleDocumentMessages.get(i);
                        if (i > 0) {
                            lastType = articleDocumentMessages.get(i - 1).getViewType();
                        } else {
                            lastType = 0;
                        }

                        if (current.getMessageType() == ArticleDocumentMessageType.TEXT_BODY) {
                            if (CommonUtils.mergeContentViewBody(lastType, 5)) {
                                ArticleDocumentMessage tmp = articleDocumentMessageStack.pop();
                                current.getElementList().addAll(0, tmp.getElementList());
                                current.setElementList(current.getElementList());
                                articleDocumentMessageStack.add(current);
                            } else {
                                articleDocumentMessageStack.add(current);
                            }
                        } else if (current.getMessageType() == ArticleDocumentMessageType.ITALIC_TEXT_BODY) {
                            // Italic paragraphs merge the same way, using mergeItalicViewBody with
                            // code 15.
                            if (CommonUtils.mergeItalicViewBody(lastType, 15)) {
                                ArticleDocumentMessage tmp = articleDocumentMessageStack.pop();
                                current.getElementList().addAll(0, tmp.getElementList());
                                current.setElementList(current.getElementList());
                                articleDocumentMessageStack.add(current);
                            } else {
                                articleDocumentMessageStack.add(current);
                            }
                        } else {
                            articleDocumentMessageStack.add(current);
                        }
                    }
                }
                return articleDocumentMessageStack;
            }
        }).compose(RxUtils.<Stack<ArticleDocumentMessage>>networkRequest())
                .subscribe(new ApiObserver<Stack<ArticleDocumentMessage>>() {
                    // The work is composed with RxUtils.networkRequest. An error, including one
                    // thrown while merging, ends here and reaches the listener's onLoadError.
                    @Override
                    public void dealError(FailureDTO debugDTO) {
                        if (documentLoadListener != null) {
                            documentLoadListener.onLoadError();
                        }
                    }

                    @SuppressLint("CheckResult")
                    @Override
                    public void success(Stack<ArticleDocumentMessage> stack) {
                        if (!articleTags.isEmpty()) {
                            stack.add(new ArticleDocumentMessage(ArticleDocumentMessageType.TAGS));
                        }
                        if (!articleChannels.isEmpty()) {
                            int position = -1;
                            // Searches from the end for the TAGS row just added, so channels are
                            // inserted immediately before it; with no tags, channels are appended.
                            for (int i = stack.size() - 1; i >= 0; i--) {
                                if (stack.get(i).getMessageType() == ArticleDocumentMessageType.TAGS) {
                                    position = i;
                                    break;
                                }
                            }
                            if (position > -1) {
                                stack.add(position, new ArticleDocumentMessage(ArticleDocumentMessageType.RELATED_CHANNELS));
                            } else {
                                stack.add(new ArticleDocumentMessage(ArticleDocumentMessageType.RELATED_CHANNELS));
                            }
                        }

                        if(footerCopyrightElement != null) {
                            stack.add(new ArticleDocumentMessage(ArticleDocumentMessageType.FOOTER_COPYRIGHT));
                        }

                        stack.add(new ArticleDocumentMessage(ArticleDocumentMessageType.FOOTER_MASKER));

                        if (isArticle()){
                            // When the rating row is due, a display event is tracked and
                            // RatingHelper.setNextRatingDate(14) is called before the row is
                            // added. Rating and footer ad never appear together.
                            if (RatingHelper.ifShowRating()) {
                                //记录app_rating_display事件
                                GAHelper.trackAPPRatingAction("DISPLAY_APP_RATING", null, null, null);
                                RatingHelper.setNextRatingDate(14);
                                stack.add(new ArticleDocumentMessage(ArticleDocumentMessageType.FOOTER_RATING));
                            } else {
                                if (!isCmdsHideAds() && AppPreference.isArticleFooterEnabled()) {
                                    stack.add(new ArticleDocumentMessage(ArticleDocumentMessageType.FOOTER_ADS));
                                }
                            }

                            // Each related article's small preview is downloaded into
                            // relatedArticleImageCache so the related list can show local files
                            // when bound with isSync.
                            if (mArticle.getRelated() != null && mArticle.getRelated().size() > 0 && AppPreference.isRelatedArticleEnabled()) {
                                stack.add(new ArticleDocumentMessage(ArticleDocumentMessageType.RELATED_ARTICLES));
                                for (Article article : mArticle.getRelated()) {
                                    if (article.getPreview() != null && article.getPreview().getSmall() != null) {
                                        preloadImagesToRelatedArticleImageCache(article.getPreview().getSmall().getUrl());
                                    }
                                }
                            }
                        }
                        // posMap is rebuilt from the final list before setData, because every
                        // binder looks up the code at position - 1 of this list.
                        reinitPosMapValue(stack);
                        setData(stack);
                        addFooterRelatedView();
                        if (documentLoadListener != null) {
                            documentLoadListener.onRenderComplete();
                        }
                    }
                });
    }

    /**
     * Returns the width in x and the height in y, read from the URL's /w/ and /h/ segments, with
     * 4:3 for a null URL or any parse failure. The preload methods use it to size downloads.
     */
    private Point findImageRatioFromImageUrl(String url) {
        int h, w;
        if (url == null) {
            w = 4;
            h = 3;
            return new Point(w, h);
        }

        try {
            int indexStart = url.indexOf("/w/") + 3;
            int indexEnd = url.indexOf("/h/");
            w = Integer.parseInt(url.substring(indexStart, indexEnd));
            indexStart = url.indexOf("/h/") + 3;
            indexEnd = url.indexOf("/format/");
            h = Integer.parseInt(url.substring(indexStart, indexEnd));
        } catch (Exception e) {
            h = 3;
            w = 4;
        }

        return new Point(w, h);
    }

    /**
     * Always creates a new container and stores it in commentViewContainer before returning it.
     */
    private FrameLayout generateCommentView() {
        commentViewContainer = new FrameLayout(mContext);
        return commentViewContainer;
    }

    /**
     * Returns null rather than throwing for a negative or out-of-range index.
     */
    private Element getChildOrNull(Element element, int pos) {
        Element elementChild = null;
        if (pos >= 0 && pos < element.children().size()) {
            elementChild = element.child(pos);
        }
        return elementChild;
    }

    /**
     * Keys are adapter row positions. Position -1 (asked for by the first row) and positions of
     * types that reinitPosMapValue does not list, such as inline ads and paywall, give 0.
     */
    private int getPosMapValue(int childCount) {
        if (posMap.get(childCount) == null) {
            return 0;
        } else {
            return posMap.get(childCount);
        }
    }

    /**
     * Downloads imageUrl on the io scheduler through Glide, at screen width by the URL's ratio,
     * and stores the file path in articleImageCache. The callable blocks on future.get on the io
     * thread. Any failure, including a failed download, is only logged, and the URL stays out of
     * the cache. For /w/800/h/600/ on a 1080 px screen, the target is 1080 x 810.
     */
    @SuppressLint("CheckResult")
    private void preloadImagesToCurrentArticleImageCache(final String imageUrl) {
        try {
            Observable.fromCallable(()->{
                Point wh = findImageRatioFromImageUrl(imageUrl);
                int width = UIExt.getScreenWidth();
                int height = width * wh.y / wh.x;
                FutureTarget<File> future =
                        Glide
                                .with(DFContextPotion.currentApplication)
                                .download(imageUrl)
                                .override(width, height)
                                .submit();
                File cacheFile = future.get();
                return cacheFile.getAbsolutePath();
            })
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            AppLogger.d("load article image cache success, %s", imageUrl);
                            // The put runs on the io thread because no observeOn is applied.
                            articleImageCache.put(imageUrl, s);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            AppLogger.error(throwable, "load article image cache fail");
                        }
                    });
        } catch (Exception e) {
            AppLogger.error(e, "");
        }
    }

    /**
     * Same download as the article preload, but the path is stored in relatedArticleImageCache,
     * which every RelatedAdapter receives.
     */
    @SuppressLint("CheckResult")
    private void preloadImagesToRelatedArticleImageCache(final String imageUrl) {
        try {
            Observable.fromCallable(()->{
                Point wh = findImageRatioFromImageUrl(imageUrl);
                int width = UIExt.getScreenWidth();
                int height = width * wh.y / wh.x;
                FutureTarget<File> future =
                        Glide
                                .with(DFContextPotion.currentApplication)
                                .download(imageUrl)
                                .override(width, height)
                                .submit();
                File cacheFile = future.get();
                return cacheFile.getAbsolutePath();
            })
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            AppLogger.d("load related article image cache success, %s", imageUrl);
                            relatedArticleImageCache.put(imageUrl, s);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            AppLogger.error(throwable, "load related article image cache fail");
                        }
                    });
        } catch (Exception e) {
            AppLogger.error(e, "");
        }
    }

    /**
     * Same download for channel covers; an empty URL is skipped so nothing is requested.
     */
    @SuppressLint("CheckResult")
    private void preloadImagesToRelatedChannelImageCache(final String imageUrl) {
        if(TextUtils.isEmpty(imageUrl)) {
            return;
        }
        try {
            Observable.fromCallable(()->{
                Point wh = findImageRatioFromImageUrl(imageUrl);
                int width = UIExt.getScreenWidth();
                int height = width * wh.y / wh.x;
                FutureTarget<File> future =
                        Glide
                                .with(DFContextPotion.currentApplication)
                                .download(imageUrl)
                                .override(width, height)
                                .submit();
                File cacheFile = future.get();
                return cacheFile.getAbsolutePath();
            })
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            AppLogger.d("load related channel image cache success, %s", imageUrl);
                            relatedChannelImageCache.put(imageUrl, s);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            AppLogger.error(throwable, "load related channel image cache fail");
                        }
                    });
        } catch (Exception e) {
            AppLogger.error(e, "");
        }
    }
    /**
     * Rebuilds posMap from the merged list, mapping each position to its type's code. The codes
     * match those parseHtmlDocument gives as view types: 1 to 4 headings, 5 text, 6 small, 7
     * image, 8 video, 9 audio, 10 widgets, 11 album, 12 intro, 13 quote, 14 lists, 15 italic. Tags
     * and channels get 16, and related articles and footer rows get 10. Types without a case get
     * no entry.
     */
    private void reinitPosMapValue(Stack<ArticleDocumentMessage> value) {
        posMap.clear();
        for (int i = 0; i < value.size(); i++) {
            ArticleDocumentMessage element = value.get(i);
            switch (element.getMessageType()) {
                case H1:
                    posMap.put(i, 1);
                    break;
                case H2:
                    posMap.put(i, 2);
                    break;
                case H3:
                    posMap.put(i, 3);
                    break;
                case H4:
                    posMap.put(i, 4);
                    break;
                case UL:
                    posMap.put(i, 14);
                    break;
                case OL:
                    posMap.put(i, 14);
                    break;
                case TEXT_BODY:
                    posMap.put(i, 5);
                    break;
                case TAGS:
                    posMap.put(i, 16);
                    break;
                case RELATED_CHANNELS:
                    posMap.put(i, 16);
                    break;
                case RELATED_ARTICLES:
                    posMap.put(i, 10);
                    break;
                case SECTION_ALBUM:
                    posMap.put(i, 11);
                    break;
                case FOOTER_MASKER:
                    posMap.put(i, 10);
                    break;
                case FOOTER_RATING:
                    posMap.put(i, 10);
                    break;
                case FOOTER_ADS:
                    posMap.put(i, 10);
                    break;
                case FOOTER_COPYRIGHT:
                    posMap.put(i, 10);
                    break;
                case FIGURE_IMAGE:
                    posMap.put(i, 7);
                    break;
                case FIGURE_VIDEO:
                    posMap.put(i, 8);
                    break;
                case FIGURE_AUDIO:
                    posMap.put(i, 9);
                    break;
                case FIGURE_WIDGET_MAP:
                    posMap.put(i, 10);
                    break;
                case FIGURE_WIDGET_VOICE:
                    posMap.put(i, 10);
                    break;
                case FIGURE_WIDGET_WIKI:
                    posMap.put(i, 10);
                    break;
                case FIGURE_WIDGET_WEIBO:
                    posMap.put(i, 10);
                    break;
                case FIGURE_WIDGET_TWITTER:
                    posMap.put(i, 10);
                    break;
                case FIGURE_WIDGET_YOUTUBE:
                    posMap.put(i, 10);
                    break;
                case FIGURE_WIDGET_UNIVERSAL:
                    posMap.put(i, 10);
                    break;
                case IFRAME:
                    posMap.put(i, 10);
                    break;
                case BLOCK_QUOTE:
                    posMap.put(i, 13);
                    break;
                case SECTION_INTRO:
                    posMap.put(i, 12);
                    break;
                case SMALL_TEXT_BODY:
                    posMap.put(i, 6);
                    break;
                case ITALIC_TEXT_BODY:
                    posMap.put(i, 15);
                    break;
                case FIGURE_WIDGET_NUMBER:
                    posMap.put(i, 10);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Decodes seven HTML entities in text that settingStyle and addCommonTextSpan take from jsoup,
     * whose outerHtml returns escaped markup. For example, Tom &amp; Jerry becomes Tom & Jerry,
     * and &lt;b&gt; becomes <b>.
     */
    private String replaceSpecialChar(CharSequence s) {
        return s.toString().replace("&amp;", "&")
                .replace("&nbsp;", " ")
                .replace("&apos;", "'")
                .replace("&copy;", "©")
                .replace("&quot;", "\"")
                .replace("&lt;", "<")
                .replace("&gt;", ">");
    }

    /**
     * Dispatches a row to its binder by message type, passing the adapter position as the
     * childCount argument. Headings H1 to H4 get size modes 9 to 12 and spacing codes 1 to 4.
     * isSync reaches only the binders for images, video, maps, albums, intro, paywall, ads,
     * related lists and embeds. The three embed types switch to a placeholder when it is true.
     */
    private void setItemViews(LQRViewHolderForRecyclerView holder, ArticleDocumentMessage item, int position, boolean isSync) {
        switch (item.getMessageType()) {
            case H1:
                addHead(holder, item.getElement(), 9, position, 1);
                break;
            case H2:
                addHead(holder, item.getElement(), 10, position, 2);
                break;
            case H3:
                addHead(holder, item.getElement(), 11, position, 3);
                break;
            case H4:
                addHead(holder, item.getElement(), 12, position, 4);
                break;
            case INLINE_ADS:
                addInlineAdsView(holder, item, position, isSync);
                break;
            case TEXT_BODY:
                addTextBody(holder, item, position);
                break;
            case TAGS:
                showArticleRelatedTags(holder, item, position);
                break;
            case RELATED_CHANNELS:
                showArticleRelatedChannels(holder, item, position,isSync);
                break;
            case RELATED_ARTICLES:
                addRelatedArticles(holder, item, position, isSync);
                break;
            case FOOTER_COPYRIGHT:
                addFooterCopyrightView(holder, footerCopyrightElement, position);
                break;
            case FOOTER_MASKER:
                addFooterMaskerView(holder, item, position);
                return;
            case FOOTER_RATING:
                addFooterRatingView(holder, item, position);
                return;
            case FOOTER_ADS:
                addFooterAdsView(holder, item, position, isSync);
                return;
            case SECTION_ALBUM:
                addSectionAlbumView(holder, item.getElement(), position, isSync);
                break;
            case FIGURE_IMAGE:
                addFigureImage(holder, item.getElement(), position, isSync);
                break;
            case FIGURE_AUDIO:
                addFigureAudio(holder, item.getElement(), position);
                break;
            case FIGURE_VIDEO:
                addFigureVideo(holder, item.getElement(), position, isSync);
                break;
            case FIGURE_WIDGET_MAP:
                addFigureWidgetMap(holder, item.getElement(), position, isSync);
                break;
            case FIGURE_WIDGET_VOICE:
                addFigureWidgetVoice(holder, item.getElement(), position);
                break;
            case FIGURE_WIDGET_WIKI:
                addFigureWidgetWiki(holder, item.getElement(), position);
                break;
            case FIGURE_WIDGET_WEIBO:
                addFigureWidgetWeiboOrTwitter(holder, item.getElement(), position);
                break;
            case FIGURE_WIDGET_TWITTER:
                addFigureWidgetWeiboOrTwitter(holder, item.getElement(), position);
                break;
            case FIGURE_WIDGET_YOUTUBE:
               if (isSync) {
                    showYoutubeReplacementWhenShot(holder, item.getElement(), position);
                } else {
                    addFigureWidgetYouTube(holder, item.getElement(), position);
                }
                break;
            case FIGURE_WIDGET_UNIVERSAL:
                if (isSync) {
                    showYoutubeReplacementWhenShot(holder, item.getElement(), position);
                } else {
                    addFigureWidgetUniversal(holder, item.getElement(), position);
                }
                break;
            case FIGURE_WIDGET_NUMBER:
                addFigureWidgetNumber(holder, item.getElement(), position);
                break;
            case OL:
                addOl(holder, item.getElement(), position);
                break;
            case UL:
                addUl(holder, item.getElement(), position);
                break;
            case IFRAME:
                if (isSync) {
                    showYoutubeReplacementWhenShot(holder, item.getElement(), position);
                } else {
                    addWidgetIFrame(holder, item.getElement(), position);
                }
                break;
            case BLOCK_QUOTE:
                addBlockQuote(holder, item.getElement(), position);
                break;
            case ITALIC_TEXT_BODY:
                addItalicTextBody(holder, item.getElement(), position);
                break;
            case SMALL_TEXT_BODY:
                addSmallTextBody(holder, item.getElement(), position);
                break;
            case SECTION_INTRO:
                addSectionIntroView(holder, item.getElement(), position, isSync);
                break;
            case FIGURE_PAYWALL:
                addFigurePaywall(holder, item.getElement(), position, isSync);
                break;
            default:
                break;
        }
    }

    /**
     * Restores the text style for a block element and returns the colour that links should use. A
     * tag name starting with h, or strong, means bold; small means small print; em means italic. A
     * p whose first child is small counts as small print only when that child holds all of the p's
     * text. A p whose first child is em counts as italic.
     */
    private int setSpecialUIForTextView(Element blockElement, TextView mTextView) {
        boolean isHeadTag = false;
        boolean isHeadSmallTag = false;
        boolean isItatic = false;
        // startsWith h also matches tags such as hr or header, which are then styled bold like
        // headings.
        if (blockElement.nodeName().toLowerCase().startsWith("h") || blockElement.nodeName().equalsIgnoreCase("strong")) {
            isHeadTag = true;
        } else if (blockElement.nodeName().equalsIgnoreCase("small")) {
            isHeadSmallTag = true;
        } else if (blockElement.nodeName().equalsIgnoreCase("em")) {
            isItatic = true;
        } else if (blockElement.nodeName().equalsIgnoreCase("p") && blockElement.children().size() > 0) {
            if (blockElement.child(0).nodeName().toLowerCase().equals("small")) {
                isHeadSmallTag = (blockElement.text().contentEquals(blockElement.child(0).text()));
            } else if (blockElement.child(0).nodeName().equalsIgnoreCase("em")) {
                isItatic = true;
            }
        }
        float tvSize = mTextView.getTextSize();
        int textColor = UIExt.colorById(mContext, R.color.primary_content);
        if (isHeadTag) {
            // Bold text uses Typeface.DEFAULT_BOLD on devices matched by the CommonUtils device
            // check and SERIF elsewhere, with fake bold added in both cases.
            if (CommonUtils.isSamsungDevice(AppContext.getInstance())) {
                mTextView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                mTextView.setTypeface(Typeface.SERIF);
            }
            mTextView.getPaint().setFakeBoldText(true);
            mTextView.getPaint().setTextSkewX(0.0f);
            // Every branch sets typeface, fake bold, skew and size, so no style carries over from
            // a recycled row. The size read above is set again in pixels, unchanged except in the
            // small-print branch, which uses 80 percent of it.
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvSize);
        } else if (isItatic) {
            mTextView.getPaint().setTypeface(Typeface.create(Typeface.SERIF, Typeface.ITALIC));
            mTextView.getPaint().setTextSkewX(-0.18f);
            mTextView.getPaint().setFakeBoldText(false);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvSize);
        } else if (isHeadSmallTag) {
            // Only small print changes the returned colour, so links inside small print are drawn
            // in the secondary colour.
            textColor = UIExt.colorById(mContext, R.color.secondary_content);
            mTextView.setTextColor(textColor);
            mTextView.setTypeface(Typeface.SERIF);
            mTextView.getPaint().setFakeBoldText(false);
            mTextView.getPaint().setTextSkewX(0.0f);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvSize * 0.8f);
        } else {
            mTextView.setTypeface(Typeface.SERIF);
            mTextView.getPaint().setFakeBoldText(false);
            mTextView.getPaint().setTextSkewX(0.0f);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvSize);
        }
        return textColor;
    }

    /**
     * Flattens the element's child nodes into sb and records a Style, with start and end offsets
     * into sb, for each inline element. Text nodes lose newlines and surrounding whitespace before
     * entity decoding. br appends a newline and records the index before it. An element with child
     * elements is recursed into, so inner styles are added before outer ones.
     * <p>A<strong>B</strong>C</p> gives ABC with a strong style from 1 to 2.
     */
    private StringBuffer settingStyle(Element element, List<Style> styleList, List<Integer> breakPosList, StringBuffer sb) {
        for (Node e : element.childNodes()) {
            // An img node is appended as its own markup text, not as an image.
            if (e.nodeName().equals("img")) {
                sb.append(replaceSpecialChar(e.outerHtml().trim()));
            } else if (e.nodeName().equals("#text")) {
                sb.append(replaceSpecialChar(e.outerHtml().replaceAll("\n", "").trim()));
            } else if (e.nodeName().equals("br")) {
                breakPosList.add(sb.length() - 1);
                sb.append("\n");
            } else if (e.childNodes().size() > 0) {
                Style style = new Style();
                style.type = e.nodeName();
                style.start = sb.length();
                // The cast holds because in jsoup only elements have child nodes. An element with
                // only non-element children appends the markup of its first child node directly.
                if (((Element) e).children().size() > 0) {
                    sb = settingStyle(((Element) e), styleList, breakPosList, sb);
                } else {
                    sb.append(replaceSpecialChar(e.childNodes().get(0).outerHtml().trim()));
                }
                style.end = sb.length();
                // Link targets that ApiDataHelper can map to an in-app deep link are stored in
                // converted form; other links keep the original href.
                if (e.nodeName().equals("a")) {
                    String href = e.attr("href");
                    String internalDeepLink = ApiDataHelper.convertUrlToDeepLinkUrl(href);
                    if(internalDeepLink != null) {
                        style.href = internalDeepLink;
                    } else {
                        style.href = href;
                    }
                }
                styleList.add(style);
            }
        }
        return sb;
    }

    /**
     * Starts ArticleShareContentActivity with the selected text, headline and slug.
     * FLAG_ACTIVITY_NEW_TASK lets the start succeed when mContext is not an Activity. For a salon,
     * its title is used as the headline; with neither article nor salon set, both values stay
     * empty.
     */
    private void shareTextAsImage(CharSequence textEditor) {
        GAHelper.trackUserAction("SHARE_TEXT", null, null, null);
        String headLine = "";
        String slug = "";
        if (isSalon()){
            slug = mSalon.getSlug();
            headLine = mSalon.getTitle();
        }else if (isArticle()){
            headLine = mArticle.getHeadline();
            slug = mArticle.getSlug();
        }
        if (textEditor == null) {
            textEditor = "";
        }
        mContext.startActivity(new Intent(mContext, ArticleShareContentActivity.class)
                .putExtra("shareContent", textEditor.toString())
                .putExtra("shareHeadLine", headLine)
                .putExtra("slug", slug)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Binds the related channels strip with a new DocumentArticleChannelsAdapter on each bind. The
     * adapter is wrapped in its header-and-footer adapter, so a header view 15 dp wide and 1 px
     * tall acts as the leading gap. The adapter is stored for updateRelatedChannelsTrackingState.
     */
    private void showArticleRelatedChannels(LQRViewHolderForRecyclerView holder, ArticleDocumentMessage item, int position, boolean isSync) {
        TextView mText = (TextView) holder.getView(R.id.tv_related_channels);
        CommonUtils.dynamicTextViewSize(mText, 6);
        LQRRecyclerView rvRelatedChannels = (LQRRecyclerView) holder.getView(R.id.rvRelatedChannels);

        relatedChannelsAdapter = new DocumentArticleChannelsAdapter(holder.getContext(), isSync, relatedChannelImageCache);
        View headerView = new View(holder.getContext());
        headerView.setLayoutParams(new FrameLayout.LayoutParams(UIExt.dimenValPxInt(mContext,
                R.dimen.dp_15), 1));
        relatedChannelsAdapter.addHeaderView(headerView);
        rvRelatedChannels.setAdapter(relatedChannelsAdapter.getHeaderAndFooterAdapter());
        relatedChannelsAdapter.setData(articleChannels);

    }

    /**
     * Rebuilds the tag chips in a FlexboxLayout from articleTags, skipping tags with empty names.
     * Each chip opens RelatedArticleListActivity with the tag's slug and name.
     */
    private void showArticleRelatedTags(LQRViewHolderForRecyclerView holder, ArticleDocumentMessage item, int position) {
        TextView mText = (TextView) holder.getView(R.id.tv_related_topics);
        CommonUtils.dynamicTextViewSize(mText, 6);
        FlexboxLayout mTagsFlexlayout = (FlexboxLayout) holder.getView(R.id.tagsFlexLayout);
        mTagsFlexlayout.removeAllViews();
        for (final TagEntity tagEntity : articleTags) {
            if (TextUtils.isEmpty(tagEntity.getTagName())) {
                continue;
            }
            TextView tag = new TextView(mContext);
            tag.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_article_tags));
            tag.setText(new SpanUtils().append(tagEntity.getTagName()).setTypeface(FontCache.getTypefaceFontFZYaSong()).create());
            tag.setTextColor(UIExt.colorById(mContext, R.color.article_tag_color));
            CommonUtils.dynamicTextViewSize(tag, 6);
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GAHelper.trackUserAction("TAP_ARTICLE_TAG", tagEntity.getTagSlug(), null, tagEntity.getTagName());
                    mContext.startActivity(new Intent(mContext, RelatedArticleListActivity.class)
                            .putExtra("tagSlug", tagEntity.getTagSlug())
                            .putExtra("tagName", tagEntity.getTagName()));
                }
            });
            mTagsFlexlayout.addView(tag);
            // The right margin is set after addView, because FlexboxLayout supplies its own
            // LayoutParams type when a child is added without params.
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            if (lp instanceof FlexboxLayout.LayoutParams) {
                ((FlexboxLayout.LayoutParams) lp).rightMargin = UIExt.dimenValPxInt(mContext, R.dimen.dp_12);
            }
        }
    }

    /**
     * Used for embeds when binding with isSync. Hides the web player root and shows the
     * placeholder at full screen width and 4:3 height (for example 1080 x 810), with the same
     * spacing margin the player would have had.
     */
    private void showYoutubeReplacementWhenShot(LQRViewHolderForRecyclerView holder, Element e, int position) {
        View youtubeRoot = holder.getView(R.id.lv_figure_youtube_root);
        FrameLayout.LayoutParams qlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        qlp.setMargins(0, CommonUtils.dynamicViewSpace(youtubeRoot, getPosMapValue(position - 1), 10, themeName), 0, 0);
        youtubeRoot.setLayoutParams(qlp);
        youtubeRoot.setVisibility(View.GONE);

        int scaleWidth = UIExt.getScreenWidth();

        View youtubeReplacementRoot = holder.getView(R.id.root_youtube_replacement);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, CommonUtils.dynamicViewSpace(youtubeReplacementRoot, getPosMapValue(position - 1), 10, themeName), 0, 0);
        layoutParams.width = scaleWidth;
        layoutParams.height = scaleWidth * 3 / 4;
        youtubeReplacementRoot.setLayoutParams(layoutParams);
        youtubeReplacementRoot.setVisibility(View.VISIBLE);
    }

    public void changeCommentLineSpacing(int spacing) {
        if (mCommentView != null) {
            mCommentView.changeCommentLineSpacing(spacing);
        }
    }


    public List<Player> getAudioPlayers() {
        return audioPlayers;
    }

    public FrameLayout getShotFooterContainer() {
        return shotFooterContainer;
    }

    /**
     * Hides the most recently bound inline ad container at once and makes later ad binds hide
     * theirs. Footer ad rows already on screen change only when they are rebound.
     */
    public void hideAds() {
        if (null != inlineAdsContainer) {
            inlineAdsContainer.setVisibility(View.GONE);
        }
        showFooterAds = false;
    }

    /**
     * Empties the comment footer but keeps mCommentView, so forwarded calls still reach it.
     */
    public void hideCommentView() {
        if (commentViewContainer != null) {
            commentViewContainer.removeAllViews();
        }
    }

    public boolean isArticle(){
        return mArticle!=null;
    }

    public boolean isCmdsHideAds() {
        return cmdsHideAds;
    }

    public boolean isSalon(){
        return mSalon!=null;
    }

    /**
     * Removes every runnable still pending on elementHandler and resets the delay and the list, so
     * the next addRunnable starts at 0 ms again.
     */
    public void killElementRunnable() {
        for (Runnable runnable : runnableList) {
            if (runnable != null) {
                elementHandler.removeCallbacks(runnable);
            }
        }
        delayer = 0;
        runnableList.clear();
    }

    public void onArticleCommentDeleteEvent(BusEvent.ArticleCommentDeleteEvent deleteEvent) {
        if (mCommentView != null) {
            mCommentView.onArticleCommentDeleteEvent(deleteEvent);
        }
    }

    /**
     * Calls onDestroy on every web player bound so far; the list itself is kept.
     */
    public void onDestroy() {
        if (youtubePlayerViewList.size() > 0) {
            for (YoutubePlayerWebView youtubePlayerWebView : youtubePlayerViewList) {
                if (youtubePlayerWebView != null) {
                    youtubePlayerWebView.onDestroy();
                }
            }
        }
    }

    /**
     * Pauses players that are playing and stops those still buffering; players in other states are
     * left alone.
     */
    public void onPause() {
        if (youtubePlayerViewList != null) {
            for (YoutubePlayerWebView youtubePlayerWebView : youtubePlayerViewList) {
                if (youtubePlayerWebView.getPlayerState() == YoutubePlayerWebView.STATE.PLAYING) {
                    youtubePlayerWebView.pause();
                } else if (youtubePlayerWebView.getPlayerState() == YoutubePlayerWebView.STATE.BUFFERING) {
                    youtubePlayerWebView.stop();
                }
            }
        }
    }

    /**
     * Turns the document body's top-level children into typed messages, then starts the merge when
     * the last child has been handled. An empty body never reaches the merge, so setData and the
     * listener are not called. Image URLs found here are preloaded into articleImageCache for sync
     * binding.
     */
    public void parseHtmlDocument(Document document) {
        footerCopyrightElement = null;
        if (document == null || document.body() == null) {
            if (documentLoadListener != null) {
                documentLoadListener.onLoadError();
            }
            return;
        }
        Elements elements = document.body().children();
        ArticleDocumentMessage addMessage;
        List<ArticleDocumentMessage> articleDocumentMessages = new ArrayList<>();

        for (int i = 0; i < elements.size(); i++) {
            addMessage = null;
            Element element = elements.get(i);
            String name = element.nodeName().toLowerCase();
            // Any tag starting with h is treated as a heading. h1 to h3 map directly, and every
            // other such name, for example h4, h5 or hr, becomes H4.
            if (name.startsWith("h")) {
                switch (element.nodeName()) {
                    case "h1":
                        addMessage = new ArticleDocumentMessage(element, ArticleDocumentMessageType.H1);
                        addMessage.setViewType(1);
                        break;
                    case "h2":
                        addMessage = new ArticleDocumentMessage(element, ArticleDocumentMessageType.H2);
                        addMessage.setViewType(2);
                        break;
                    case "h3":
                        addMessage = new ArticleDocumentMessage(element, ArticleDocumentMessageType.H3);
                        addMessage.setViewType(3);
                        break;
                    case "h4":
                    default:
                        addMessage = new ArticleDocumentMessage(element, ArticleDocumentMessageType.H4);
                        addMessage.setViewType(4);
                        break;
                }
            } else if (name.equals("figure")) {
                // Figure classes are compared with the whole class attribute, so a figure with
                // several classes matches none of them. Video and audio also match on a nested
                // video or audio tag. A figure with an unrecognised class produces no row.
                if (StringUtils.equals(element.className(), "image")) {

                    preloadImagesToCurrentArticleImageCache(element.getElementsByTag("img").attr("src"));

                    addMessage = new ArticleDocumentMessage(element, ArticleDocumentMessageType.FIGURE_IMAGE);
                    addMessage.setViewType(7);
                } else if (StringUtils.equals(element.className(), "video") || !element.getElementsByTag("video").isEmpty()) {

                    preloadImagesToCurrentArticleImageCache(element.getElementsByTag("img").attr("src"));

                    addMessage = new ArticleDocumentMessage(element, ArticleDocumentMessageType.FIGURE_VIDEO);
                    addMessage.setViewType(8);
                } else if (StringUtils.equals(element.className(), "audio") || !element.getElementsByTag("audio").isEmpty()) {
                    addMessage = new ArticleDocumentMessage(element, ArticleDocumentMessageType.FIGURE_AUDIO);
                    addMessage.setViewType(9);
                } else if (StringUtils.equals(element.className(), "advertisement")) {
                    // Advertisement figures become inline ad rows only while ads are not hidden by
                    // command and the inline switch is on; otherwise they are dropped.
                    if (!isCmdsHideAds() && AppPreference.isArticleInlineEnabled()) {
                        addMessage = new ArticleDocumentMessage(element, ArticleDocumentMessageType.INLINE_ADS);
                    }
                } else if (StringUtils.equals(element.className(), "widget-number")) {
                    addMessage = new ArticleDocumentMessage(element, ArticleDocumentMessageType.FIGURE_WIDGET_NUMBER);
                    addMessage.setViewType(10);
                } else if (StringUtils.equals(element.className(), "widget-voice")) {
                    addMessage = new ArticleDocumentMessage(element, ArticleDocumentMessageType.FIGURE_WIDGET_VOICE);
                    addMessage.setViewType(10);
                } else if (StringUtils.equals(element.className(), "widget-map")) {
                    addMessage = new ArticleDocumentMessage(element, ArticleDocumentMessageType.FIGURE_WIDGET_MAP);
                    addMessage.setViewType(10);

                    for (Element e : element.children()) {
                        if (StringUtils.equals(e.nodeName(), "img")) {
                            preloadImagesToCurrentArticleImageCache(e.attr("src"));
                        }
                    }

                } else if (StringUtils.equals(element.className(), "widget-wiki")) {
                    addMessage = new ArticleDocumentMessage(element, ArticleDocumentMessageType.FIGURE_WIDGET_WIKI);
                    addMessage.setViewType(10);
                } else if (StringUtils.equals(element.className(), "widget-weibo")) {
                    addMessage = new ArticleDocumentMessage(element, ArticleDocumentMessageType.FIGURE_WIDGET_WEIBO);
                    addMessage.setViewType(10);
                } else if (StringUtils.equals(element.className(), "widget-twitter")) {
                    addMessage = new ArticleDocumentMessage(element, ArticleDocumentMessageType.FIGURE_WIDGET_TWITTER);
                    addMessage.setViewType(10);
                } else if (StringUtils.equals(element.className(), "widget-youtube")) {
                    addMessage = new ArticleDocumentMessage(element, ArticleDocumentMessageType.FIGURE_WIDGET_YOUTUBE);
                    addMessage.setViewType(10);
                } else if (StringUtils.equals(element.className(), "widget-universal")) {
                    addMessage = new ArticleDocumentMessage(element, ArticleDocumentMessageType.FIGURE_WIDGET_UNIVERSAL);
                    addMessage.setViewType(10);
                } else if (StringUtils.equals(element.className(), "paywall")) {
                    // A paywall figure posts PaidArticleEvent on the bus as soon as it is parsed,
                    // before any row is shown. Like inline ads, it gets no view type.
                    BusProvider.getInstance().post(new BusEvent.PaidArticleEvent());
                    addMessage = new ArticleDocumentMessage(element, ArticleDocumentMessageType.FIGURE_PAYWALL);

                    preloadImagesToCurrentArticleImageCache(element.getElementsByTag("img").attr("src"));
                }
                else if (StringUtils.equals(element.className(), "copyright")) {
                    footerCopyrightElement = element;
                    addMessage = null;
                }
            } else if (name.equals("iframe")) {
                addMessage = new ArticleDocumentMessage(element, ArticleDocumentMessageType.IFRAME);
                addMessage.setViewType(10);
            } else if (name.equals("section")) {
                if (StringUtils.equals(element.className(), "album")) {
                    addMessage = new ArticleDocumentMessage(element, ArticleDocumentMessageType.SECTION_ALBUM);
                    addMessage.setViewType(11);

                    // Every album image is preloaded, so sync binding can show all of them.
                    for (int j = 0; j < element.children().size(); j++) {
                        Elements imgElement = element.child(j).getElementsByTag("img");
                        if (!imgElement.isEmpty()) {
                            String imageUrl = imgElement.attr("src");
                            preloadImagesToCurrentArticleImageCache(imageUrl);
                        }
                    }

                } else if (StringUtils.equals(element.className(), "intro")) {
                    addMessage = new ArticleDocumentMessage(element, ArticleDocumentMessageType.SECTION_INTRO);
                    addMessage.setViewType(12);

                    for (Element e : element.children()) {
                        if (StringUtils.equals(e.className(), "right") && !e.getElementsByTag("a").isEmpty()) {
                            Elements aElement = e.getElementsByTag("a");
                            if (!aElement.get(0).getElementsByTag("img").isEmpty()) {
                                String src = aElement.get(0).getElementsByTag("img").get(0).attr("src");
                                preloadImagesToCurrentArticleImageCache(src);
                            }
                        }
                    }

                }
            } else if (name.equals("blockquote")) {
                addMessage = new ArticleDocumentMessage(element, ArticleDocumentMessageType.BLOCK_QUOTE);
                addMessage.setViewType(13);
            } else if (name.equals("ol")) {
                addMessage = new ArticleDocumentMessage(element, ArticleDocumentMessageType.OL);
                addMessage.setViewType(14);
            } else if (name.equals("ul")) {
                addMessage = new ArticleDocumentMessage(element, ArticleDocumentMessageType.UL);
                addMessage.setViewType(14);
            } else if (name.equals("small")) {
                addMessage = new ArticleDocumentMessage(element, ArticleDocumentMessageType.SMALL_TEXT_BODY);
                addMessage.setViewType(6);
            } else if (name.equals("em")) {
                addMessage = new ArticleDocumentMessage(element, ArticleDocumentMessageType.ITALIC_TEXT_BODY);
                addMessage.setViewType(15);
            } else if (name.equals("p") && element.children().size() > 0) {
                if (element.child(0).nodeName().toLowerCase().equals("small")) {
                    if (element.text().contentEquals(element.child(0).text())) {
                        addMessage = new ArticleDocumentMessage(element, ArticleDocumentMessageType.SMALL_TEXT_BODY);
                        addMessage.setViewType(6);
                    } else {
                        // Text bodies are created without an element and carry a list instead,
                        // which lets the merge step put earlier paragraphs in front.
                        addMessage = new ArticleDocumentMessage(ArticleDocumentMessageType.TEXT_BODY);
                        addMessage.addElementToList(element);
                        addMessage.setViewType(5);
                    }
                } else {
                    addMessage = new ArticleDocumentMessage(ArticleDocumentMessageType.TEXT_BODY);
                    addMessage.addElementToList(element);
                    addMessage.setViewType(5);
                }
            } else if (name.equals("br")) {
            } else {
                // Anything else, including a p without child elements, a div or an unknown tag, is
                // rendered as a text body.
                addMessage = new ArticleDocumentMessage(ArticleDocumentMessageType.TEXT_BODY);
                addMessage.addElementToList(element);
                addMessage.setViewType(5);
            }

            if (addMessage != null) {
                articleDocumentMessages.add(addMessage);
            }
            // The merge starts from inside the loop on its last pass, so it sees every message
            // collected.
            if (i == elements.size() - 1) {
                doMergeDocumentMessages(articleDocumentMessages);
            }
        }
    }

    /**
     * Returns this so setArticle and setSalon can be chained.
     */
    public ArticleDocumentAdapter setArticle(Article mArticle) {
        this.mArticle = mArticle;
        return this;
    }

    /**
     * Replaces the channel list and starts a cover download for each channel, using cover_square
     * when cover is empty.
     */
    public void setArticleChannels(List<Channels> relatedChannels) {
        articleChannels.clear();
        articleChannels.addAll(relatedChannels);
        for(Channels channel : articleChannels){
            preloadImagesToRelatedChannelImageCache(!TextUtils.isEmpty(channel.getCover()) ? channel.getCover() : channel.getCover_square());
        }
    }

    /**
     * Replaces the tag list. The list is read when the merge step runs and again when the tags row
     * is bound.
     */
    public void setArticleTags(List<TagEntity> tagsList) {
        articleTags.clear();
        articleTags.addAll(tagsList);
    }

    public void setCmdsHideAds(boolean isCmdsHideAds) {
        this.cmdsHideAds = isCmdsHideAds;
    }

    /**
     * Copies the comments and pushes them into the current CommentView if one exists; a view built
     * later picks them up in showCommentView.
     */
    public void setCommentList(List<Comment> commentList, int totalComment) {
        mCommentList.clear();
        mCommentList.addAll(commentList);
        this.totalComment = totalComment;
        if (mCommentView != null) {
            mCommentView.setComments(mCommentList, totalComment);
        }
    }

    public void setDisplayChannel(Channels mChannel){
        this.displayChannel = mChannel;
    }

    /**
     * Rebinds every row so that each binder reapplies its size and spacing modes.
     */
    public void setFontSize(String updateVersion) {
        notifyDataSetChangedWrapper();
    }

    public void setOnDocumentLoadListener(DocumentLoadListener documentLoadListener) {
        this.documentLoadListener = documentLoadListener;
    }

    public ArticleDocumentAdapter setSalon(Salon mSalon) {
        this.mSalon = mSalon;
        return this;
    }

    public void setShowBottomSpace(boolean showBottomSpace) {
        isShowBottomSpace = showBottomSpace;
    }

    /**
     * teatime, brunch and midnight set their accent colour. Any other name keeps the previous
     * colour but is still stored, so spacing and quote styling see it.
     */
    public void setTheme(String theme) {
        this.themeName = theme;
        switch (theme) {
            case "teatime":
                themeColor = Color.parseColor("#B99D59");
                break;
            case "brunch":
                themeColor = Color.parseColor("#2BB6C9");
                break;
            case "midnight":
                themeColor = Color.parseColor("#433F9A");
                break;
        }
    }

    public void showAds() {
        if (null != inlineAdsContainer) {
            inlineAdsContainer.setVisibility(View.VISIBLE);
        }
        showFooterAds = true;
    }

    /**
     * Builds a new CommentView with its click handlers and puts it into commentViewContainer,
     * replacing any earlier one. Nothing happens for an article that is not commentable.
     */
    public void showCommentView() {
        if (mArticle!=null && !mArticle.isCommentable()){
            return;
        }
        mCommentView = new CommentView(mContext);
        mCommentView.setOnExplanationClickListener(new CommentView.OnExplanationClickListener() {
            @Override
            public void onClick() {
                GAHelper.trackUserAction("TAP_VIEW_COMMENT_INSTRUCTION", mArticle.getSlug(), null,mArticle.getUuid());
                mContext.startActivity(new Intent(mContext, CommentSysExplanationActivity.class));
                ((Activity) mContext).overridePendingTransition(R.anim.slide_bottom_to_up, R.anim.slide_up_to_bottom);
            }
        });
        mCommentView.setOnPostClickListener(new CommentView.OnPostClickListener() {
            @Override
            public void onClick() {
                GAHelper.trackUserAction("TAP_WRITE_COMMENT", mArticle.getSlug(), null, mArticle.getUuid());
                // Posting a comment requires login. A paid-mode article offers membership to
                // non-members. A free article that disallows comments offers membership or login
                // with a member account. A user without a nickname is asked for one. Otherwise
                // PostCommentActivity opens with the article.
                if (AppContext.getInstance().isLogined()) {
                    if (mArticle.isPaid_mode() && !AppContext.getInstance().getUser().isMember()) {
                        new AlertDialog.Builder(mContext).setMessage(mContext.getString(R.string.vip_comment_description))
                            .setPositiveButton(R.string.join_pay_wall_member, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mContext.startActivity(new Intent(mContext, DontSupportBuyVipActivity.class));
                                }
                            })
                            .setNeutralButton(R.string.cancel, null)
                            .create()
                            .show();
                    }
                    else if(!mArticle.isPaid_mode() && !mArticle.isCan_comment()){
                        new AlertDialog.Builder(mContext).setMessage(mContext.getString(R.string.member_only_comment_body))
                                .setPositiveButton(R.string.join_pay_wall_member, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mContext.startActivity(new Intent(mContext, DontSupportBuyVipActivity.class));
                                    }
                                })
                                .setNegativeButton(R.string.login_with_vip_account, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mContext.startActivity(BaseLoginAndRegisterActivity.generateLoginPage(mContext));
                                    }
                                })
                                .setNeutralButton(R.string.cancel, null)
                                .create()
                                .show();
                    } else if (AppContext.getInstance().getUser() != null
                            && AppContext.getInstance().getUser().getProfile()!=null
                            && TextUtils.isEmpty(AppContext.getInstance().getUser().getProfile().getNickname())) {
                        UserNicknameDialog nicknameDialog = new UserNicknameDialog(mContext);
                        nicknameDialog.show();
                        nicknameDialog.setTitle(mContext.getString(R.string.user_nickname_fill_to_comment));
                    } else {
                        Intent intent = new Intent(mContext, PostCommentActivity.class);
                        intent.putExtra("article", mArticle);
                        mContext.startActivity(intent);
                    }
                } else {
                    ToastHelper.toastMessage(R.string.comment_login_to_comment);
                    mContext.startActivity(BaseLoginAndRegisterActivity.generateLoginPage(mContext));
                }
            }
        });
        mCommentView.setOnViewCommentClickListener(new CommentView.OnViewCommentClickListener() {
            @Override
            public void onClick() {
                GAHelper.trackUserAction("TAP_VIEW_ALL_COMMENTS", mArticle.getSlug(), null, mArticle.getUuid());
                Intent intent = new Intent(mContext, CommentActivity.class);
                intent.putExtra("article", mArticle);
                mContext.startActivity(intent);
            }
        });
        // Comments stored earlier by setCommentList are applied to the new view together with
        // totalComment.
        if (mCommentList != null) {
            mCommentView.setComments(mCommentList, totalComment);
        }

        // The container is emptied first, so repeated calls leave exactly one CommentView in it.
        if (commentViewContainer != null) {
            commentViewContainer.removeAllViews();
            commentViewContainer.addView(mCommentView);
        }
    }

    /**
     * Replaces the data of the channel adapter created by the latest channels bind; does nothing
     * before that row has been bound.
     */
    public void updateRelatedChannelsTrackingState(List<Channels> relatedChannels){
        if(relatedChannelsAdapter != null) {
            relatedChannelsAdapter.setData(relatedChannels);
        }
    }

    /**
     * Clickable link span. A tap routes href by kind, and its drawing reflects the pressed state
     * set by ArticleLinkTouchMovementMethod.
     */
    public class TextHrefLinkSpan extends ClickableSpan {
        private boolean mIsPressed;
        private int textColor;
        private String href;
        private int start;
        private int end;

        public TextHrefLinkSpan(String href) {
            this.href = href;
        }

        public TextHrefLinkSpan(String href, int start, int end) {
            this.href = href;
            this.start = start;
            this.end = end;
        }

        public int getTextColor() {
            return textColor;
        }

        /**
         * Routes the link. Internal deep links go to this package as a VIEW intent, .pdf or .PDF
         * endings go to the PDF viewer, and tel: and mailto: go behind a confirmation dialog.
         * Everything else goes to the in-app browser. An empty href does nothing.
         */
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent();
            try {
                if (!StringUtils.isEmpty(href)) {
                    GAHelper.trackUserAction("TAP_LINK", href, null, null);
                    if (href.startsWith("internalinitiumnews")) {
                        intent.setData(Uri.parse(href));
                        intent.setAction("android.intent.action.VIEW");
                        intent.setPackage(widget.getContext().getPackageName());
                        widget.getContext().startActivity(intent);
                    } else if (href.endsWith(".pdf") || href.endsWith(".PDF")) {
                        intent.setClass(widget.getContext(), PDFViewActivity.class);
                        intent.setPackage(widget.getContext().getPackageName());
                        intent.putExtra("url", href);
                        widget.getContext().startActivity(intent);
                    } else if (href.startsWith("tel:")) {
                        // The dialog is built from the adapter's context, while the confirmed
                        // action uses the widget's context.
                        new AlertDialog.Builder(mContext).setMessage(mContext.getString(R.string.leave_beldarix_and_open_tel_app))
                                .setPositiveButton(R.string.confirm,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                JsBridgeWebView.openTelToUrl(widget.getContext(), href);
                                            }
                                        })
                                .setNeutralButton(R.string.cancel, null)
                                .create()
                                .show();
                    } else if (MailTo.isMailTo(href)) {
                        new AlertDialog.Builder(mContext).setMessage(mContext.getString(R.string.leave_beldarix_and_open_mail_app))
                                .setPositiveButton(R.string.confirm,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                JsBridgeWebView.openMailToUrl(widget.getContext(), href);
                                            }
                                        })
                                .setNeutralButton(R.string.cancel, null)
                                .create()
                                .show();
                    } else {
                        intent.setClass(widget.getContext(), WebBrowserActivity.class);
                        intent.setPackage(widget.getContext().getPackageName());
                        intent.putExtra("url", href);
                        widget.getContext().startActivity(intent);
                    }
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                // no in-app handler for the deep link: open it as a web page instead
                if (Uri.parse(href).getScheme().equals("internalinitiumnews")) {
                    Intent webIntent = new Intent();
                    webIntent.setClass(widget.getContext(), WebBrowserActivity.class);
                    webIntent.setPackage(widget.getContext().getPackageName());
                    // Only the scheme part is swapped, so the host and path of the deep link are
                    // kept in the https address.
                    webIntent.putExtra("url", href.replace("internalinitiumnews://", "https://"));
                    widget.getContext().startActivity(webIntent);
                }
            }
        }

        public void setPressed(boolean isPressed) {
            this.mIsPressed = isPressed;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(textColor);
            // A pressed link gets linkPressedColor behind it. The default underline is switched
            // off because ColoredUnderlineSpan draws its own.
            ds.bgColor = mIsPressed ? linkPressedColor : 0;
            ds.setUnderlineText(false);
        }
    }

    /**
     * Movement method that highlights a link while pressed and cancels the highlight when the
     * finger leaves it. It lets LinkMovementMethod fire the click on release.
     */
    public class ArticleLinkTouchMovementMethod extends LinkMovementMethod {
        private TextHrefLinkSpan mPressedSpan;

        /**
         * Converts the touch to text-layout coordinates by removing the padding and adding the
         * scroll, then finds the character offset and the first link span there. A touch at x 100
         * with 45 px left padding and no scroll checks layout x 55.
         */
        private TextHrefLinkSpan getPressedSpan(TextView textView, Spannable spannable, MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= textView.getTotalPaddingLeft();
            y -= textView.getTotalPaddingTop();
            x += textView.getScrollX();
            y += textView.getScrollY();
            Layout layout = textView.getLayout();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            TextHrefLinkSpan[] spans = spannable.getSpans(offset, offset, TextHrefLinkSpan.class);
            return spans.length > 0 ? spans[0] : null;
        }

        @Override
        public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent event) {
            // On down, the touched link is marked pressed and its text range selected, which
            // highlights it.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mPressedSpan = getPressedSpan(textView, spannable, event);
                if (mPressedSpan != null) {
                    mPressedSpan.setPressed(true);
                    Selection.setSelection(spannable, spannable.getSpanStart(mPressedSpan),
                            spannable.getSpanEnd(mPressedSpan));
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Moving onto other text, or off every link, releases the press and clears the
                // selection; moving within the same link keeps it.
                TextHrefLinkSpan touchedSpan = getPressedSpan(textView, spannable, event);
                if (mPressedSpan != null && touchedSpan != mPressedSpan) {
                    mPressedSpan.setPressed(false);
                    mPressedSpan = null;
                    Selection.removeSelection(spannable);
                }
            } else {
                // On up or cancel, the event goes to LinkMovementMethod only when a link was
                // pressed. LinkMovementMethod calls onClick of the span under the finger on
                // ACTION_UP.
                if (mPressedSpan != null) {
                    mPressedSpan.setPressed(false);
                    super.onTouchEvent(textView, spannable, event);
                }
                mPressedSpan = null;
                Selection.removeSelection(spannable);
            }
            // Reports every event as handled, including touches outside links.
            return true;
        }
    }
}
