/*
 * Renders a parsed jsoup HTML document as a vertical stack of native Android views: headings,
 * paragraphs, images, albums, quotes, lists, media players, embedded widgets and ad slots,
 * followed by a footer ornament, an optional rating prompt or footer ad, related articles and
 * comments. setDocument hands the document to parseHtmlDocument, which posts one runnable per
 * top-level body child at 100 ms steps, so views appear progressively and in document order; each
 * runnable dispatches on tag and class to an add* builder. posMap records a layout code per
 * element position, so each builder can ask CommonUtils for spacing and merging relative to the
 * element before it. Text views built along the way are recorded in styleList, commonList,
 * orderTextViewList and albumTextViewList so setFontSize can restyle them, while
 * killElementRunnable cancels pending steps before any rebuild.
 */
package com.nortatra.news.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.CustomRenderedAd;
import com.google.android.gms.ads.doubleclick.OnCustomRenderedAdLoadedListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.nortatra.android.commonres.util.UIHelper;
import com.nortatra.news.R;
import com.nortatra.news.app.ApiDataHelper;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.app.AppPreference;
import com.nortatra.news.app.FontCache;
import com.nortatra.news.entity.AlbumTextView;
import com.nortatra.news.entity.Article;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.Comment;
import com.nortatra.news.entity.CommonTextView;
import com.nortatra.news.entity.LetterSpacingTypeEnum;
import com.nortatra.news.entity.OrderTextView;
import com.nortatra.news.entity.PhotoEn;
import com.nortatra.news.entity.Salon;
import com.nortatra.news.entity.StyleFontTextView;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.event.BusProvider;
import com.nortatra.news.listener.DocumentLoadListener;
import com.nortatra.news.ui.article.ArticlePhotoViewerActivity;
import com.nortatra.news.ui.article.CommentActivity;
import com.nortatra.news.ui.article.CommentSysExplanationActivity;
import com.nortatra.news.ui.article.PostCommentActivity;
import com.nortatra.news.ui.dialog.UserNicknameDialog;
import com.nortatra.news.ui.signIn.BaseLoginAndRegisterActivity;
import com.nortatra.news.ui.userCenter.DontSupportBuyVipActivity;
import com.nortatra.news.ui.widget.paywall.PaywallTriggerView;
import com.nortatra.news.ui.widget.span.CustomTypefaceSpan;
import com.nortatra.news.ui.widget.span.OrderSpan;
import com.nortatra.news.ui.widget.span.Style;
import com.nortatra.news.ui.widget.span.TextSpan;
import com.nortatra.news.ui.widget.span.YoutubePlayerCallBack;
import com.nortatra.news.ui.widget.youtube.YoutubePlayerWebView;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.DfpAdHelper;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.RatingHelper;

import com.nortatra.news.util.JCVideoPlayerBeldarix;

import com.nortatra.android.commonsdk.util.GsonUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import io.galvafen.library.mvp.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;

/**
 * Implements TextSpan.CancelCopyCallback so cancelCopy can fan out to every TextSpan created here;
 * every built view is appended directly to this vertical LinearLayout.
 */
@Deprecated
public class DocumentView extends LinearLayout implements TextSpan.CancelCopyCallback {

    /**
     * Gap in milliseconds between successive posted render steps; each element step and each
     * trailing section is posted this much later than the one before it.
     */
    private static final int DELAYER_TIME = 100;
    /**
     * Buffer type used for every setText call. initView chooses it by SDK level, and setFontSize
     * uses it to decide between restyling views in place (NORMAL) and rebuilding the whole
     * document (EDITABLE).
     */
    private TextView.BufferType bufferType;
    /**
     * Horizontal padding passed to TextSpan and OrderSpan: two dp_15 insets, one per side, in
     * pixels.
     */
    private float defaultPaddingWidth;
    private Article mArticle;
    private Salon mSalon;
    private Document mDocument;
    /**
     * Created by addComment in the last render step; stays null until then, and for articles that
     * are not commentable.
     */
    private CommentView commentView;
    /**
     * Holds the caller's list reference exactly as passed to setCommentList, so clearing it in
     * onDetachedFromWindow empties the caller's list as well.
     */
    private ArrayList<Comment> mCommentList;
    private int totalComment;
    /**
     * Open paragraph and italic views that later sibling elements may append into. Created in
     * onAttachedToWindow; addText and addItalicText push new views and peek at the top one.
     */
    private Stack<FontTextView> mergeTextViewStack, mergeItalicTextViewStack;
    /**
     * Restyle registries read by setFontSize: styleList keeps each rich-text view with its source
     * element so its span can be rebuilt, commonList holds plain-text views that only change size,
     * orderTextViewList holds list items with their marker, and albumTextViewList holds album
     * captions with their current image index.
     */
    private List<StyleFontTextView> styleList = new ArrayList<>();
    private List<CommonTextView> commonList = new ArrayList<>();
    private List<OrderTextView> orderTextViewList = new ArrayList<>();
    private List<AlbumTextView> albumTextViewList = new ArrayList<>();
    /**
     * Audio players created by addAudio; exposed through getPlayers and paused by setFontSize
     * before a rebuild.
     */
    private List<Player> players = new ArrayList<>();
    /**
     * Web video players from the embed widgets; destroyed on detach and before a rebuild, and
     * paused or stopped in onPause.
     */
    private List<YoutubePlayerWebView> playerViewList = new ArrayList<>();
    /**
     * Every runnable posted by parseHtmlDocument and addRunnable, kept so killElementRunnable can
     * remove those that have not run yet.
     */
    private List<Runnable> runnableList = new ArrayList<>();
    /**
     * mScreenWidth is the display width from UIUtils, used to size images and video. themeColor
     * starts at the same value the "brunch" theme sets and is changed only by setTheme.
     */
    private int mScreenWidth, themeColor = Color.parseColor("#2BB6C9");
    /**
     * Selected theme key, passed to CommonUtils.dynamicViewSpace and matched in addBlockquote to
     * pick quote drawables. Empty until setTheme runs.
     */
    private String themeName = "";
    /**
     * Maps element position to a layout code; position 0 is seeded with 0 in initView and body
     * elements start at 1. Builders read the entry at position - 1 to get the preceding element's
     * code. The codes are only passed through to CommonUtils, never interpreted here.
     */
    private HashMap<Integer, Integer> posMap = new HashMap<>();
    private boolean showVideoControll = true;
    /**
     * Every TextSpan created, in creation order, so cancelCopy can reach each one.
     */
    private ArrayList<TextSpan> viewList = new ArrayList<>();
    /**
     * Re-entrancy flag for cancelCopy.
     */
    private boolean canceling = false;
    /**
     * Style lists shared by the current merged paragraph view and italic view. Each is replaced
     * when a new view starts and appended to when a later element merges in, so offsets stay
     * relative to the combined text.
     */
    private List<Style> mPStyles = new LinkedList<>(), mItalicStyles = new LinkedList<>();
    /**
     * Holds only the most recently built element runnable; every one of them is also recorded in
     * runnableList.
     */
    private Runnable elementRunnable;
    /**
     * Delay in ms for the next posted runnable; grows by DELAYER_TIME with each post and is reset
     * to 0 only by killElementRunnable.
     */
    private int delayer = 0;
    private DocumentLoadListener documentLoadListener;
    /**
     * When true, neither inline nor footer ads are built, whatever AppContext.showAds returns.
     */
    private boolean cmdsHideAds = false;
    /**
     * Passed to DfpAdHelper when generating inline and footer ads.
     */
    private Channels displayChannel;
    /**
     * Ad containers whose ad has finished loading. hideAds and showAds affect only these, so an ad
     * still loading stays hidden until its onAdLoaded runs.
     */
    private List<View> adsViewList = new ArrayList<>();

    /**
     * The listener hears onRenderHtmlContentComplete once all body element steps have run,
     * onRenderComplete after the comment step, or onLoadError when the document or its body is
     * null.
     */
    public void setOnDocumentLoadListener(DocumentLoadListener documentLoadListener) {
        this.documentLoadListener = documentLoadListener;
    }

    /**
     * Runs initView, so background, orientation, padding width and buffer type are set before any
     * document arrives.
     */
    public DocumentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public boolean isCmdsHideAds() {
        return cmdsHideAds;
    }

    public void setCmdsHideAds(boolean cmdsHideAds) {
        this.cmdsHideAds = cmdsHideAds;
    }

    public void setDisplayChannel(Channels displayChannel) {
        this.displayChannel = displayChannel;
    }

    /**
     * True once setDocument(Salon, ...) has run. Decides which entity click tracking reports and
     * makes setFontSize always rebuild.
     */
    public boolean isSalon() {
        return mSalon != null;
    }

    /**
     * Hides only ads that have already loaded (see adsViewList); ads that load afterwards become
     * visible on their own.
     */
    public void hideAds() {
        for (View ads : adsViewList) {
            ads.setVisibility(GONE);
        }
    }

    public void showAds() {
        for (View ads : adsViewList) {
            ads.setVisibility(VISIBLE);
        }
    }

    /**
     * Has no effect until addComment has created the comment view, which happens in the last
     * posted render step and only for commentable articles.
     */
    public void setCommentViewVisibility(int visibility) {
        if (commentView != null)
            commentView.setVisibility(visibility);
    }

    public DocumentView(Context context) {
        this(context, null);

        initView();
    }

    /**
     * Creates fresh merge stacks on every attach, so text rendered after a reattach never merges
     * into views from before the detach. addText and addItalicText depend on these stacks
     * existing.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        mergeTextViewStack = new Stack<>();
        mergeItalicTextViewStack = new Stack<>();
    }

    /**
     * Releases per-render state: clears the restyle registries, merge stacks and span list,
     * destroys every web video player and empties the comment list.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.mergeTextViewStack != null)
            this.mergeTextViewStack.clear();

        if (this.mergeItalicTextViewStack != null)
            this.mergeItalicTextViewStack.clear();

        if (this.viewList != null)
            this.viewList.clear();

        if (this.orderTextViewList != null)
            this.orderTextViewList.clear();

        if (this.albumTextViewList != null)
            this.albumTextViewList.clear();

        if (this.styleList != null)
            this.styleList.clear();

        if (this.commonList != null)
            this.commonList.clear();

        if (playerViewList.size() > 0) {
            for (YoutubePlayerWebView view : playerViewList) {
                if (view != null) {
                    view.onDestroy();
                }
            }
        }

        // mCommentList is the caller's own list, so this also empties the list passed to
        // setCommentList.
        if (mCommentList != null) {
            mCommentList.clear();
        }
    }

    /**
     * Pause handling for web video: a playing video is paused, while one still buffering is
     * stopped. Audio players in players are not touched here.
     */
    public void onPause() {
        if (playerViewList != null) {
            for (YoutubePlayerWebView view : playerViewList) {
                if (view.getPlayerState() == YoutubePlayerWebView.STATE.PLAYING) {
                    view.pause();
                } else if (view.getPlayerState() == YoutubePlayerWebView.STATE.BUFFERING) {
                    view.stop();
                }
            }
        }
    }

    /**
     * Called from the constructors. defaultPaddingWidth becomes 2 × dp_15; with dp_15 at 45 px,
     * for example, it is 90 px.
     */
    private void initView() {
        setBackgroundColor(Color.parseColor("#f2f2f2"));
        setOrientation(LinearLayout.VERTICAL);
        defaultPaddingWidth = getResources().getDimensionPixelSize(R.dimen.dp_15) * 2;

        // Below API 21 text is set as NORMAL buffers, which also makes setFontSize restyle in
        // place instead of rebuilding.
        if (CommonUtils.getSDKVersionNumber() < 21) {
            bufferType = TextView.BufferType.NORMAL;
        } else {
            bufferType = TextView.BufferType.EDITABLE;
        }

        // Seeds position 0 so the first body element, at position 1, reads a preceding code of 0.
        posMap.put(0, 0);

        //Screen width
        mScreenWidth = UIUtils.getDisplayWidth();
    }

    /**
     * Cancels every posted render step that has not run yet and resets the delay, so the next
     * parseHtmlDocument starts again at 0 ms. Views from steps that already ran stay in place;
     * callers remove those with removeAllViews.
     */
    public void killElementRunnable() {
        for (Runnable runnable : runnableList) {
            if (runnable != null) {
                removeCallbacks(runnable);
            }
        }
        delayer = 0;
        runnableList.clear();
    }

    /**
     * Sets the theme name unconditionally but the color only for the three known keys; any other
     * key keeps the previous color. Only views built afterwards pick up the change, since
     * themeColor and themeName are read at build time.
     */
    public void setTheme(String theme) {
        this.themeName = theme;
        switch (theme) {
            case "brunch":
                themeColor = Color.parseColor("#2BB6C9");
                break;
            case "teatime":
                themeColor = Color.parseColor("#B99D59");
                break;
            case "midnight":
                themeColor = Color.parseColor("#433F9A");
                break;
        }
    }

    /**
     * Can be called before or after the comment view exists: addComment reads the stored list when
     * it runs, and this pushes the list straight into a view that already exists.
     */
    public void setCommentList(ArrayList<Comment> commentList, int totalComment) {
        this.mCommentList = commentList;
        this.totalComment = totalComment;
        if (commentView != null)
            commentView.setComments(commentList, totalComment);
    }

    /**
     * Ignored until the comment view exists.
     */
    public void changeCommentLineSpacing(int lineSpacing) {
        if (commentView != null) {
            commentView.changeCommentLineSpacing(lineSpacing);
        }
    }

    /**
     * Stores the article, then renders. A non-null article is what enables the rating or footer
     * ad, related articles and comment steps in parseHtmlDocument.
     */
    public void setDocument(Article article, Document document) {
        this.mArticle = article;

        parseHtmlDocument(document);
    }

    /**
     * Salon documents queue no rating, footer ad, related or comment step, since those are queued
     * only when mArticle is set.
     */
    public void setDocument(Salon salon, Document document) {
        this.mSalon = salon;
        parseHtmlDocument(document);
    }

    /**
     * Queues the render instead of building views synchronously: each top-level body child gets
     * its own runnable at increasing delays, then the trailing sections are queued the same way.
     * With three body children they run at 0, 100 and 200 ms, the footer at 300 ms, a rating or
     * footer ad at 400 ms, related articles at 500 ms and comments at 600 ms; skipped steps pull
     * later ones forward. delayer is not reset here, so a rebuild calls killElementRunnable first.
     */
    private void parseHtmlDocument(Document document) {
        this.mDocument = document;
        //Parse Elements in article document
        if (mDocument != null && mDocument.body() != null) {
            Elements contentElement = mDocument.body().children();
            // Positions run from 1 so that position - 1 for the first element hits the entry
            // seeded in initView.
            for (int i = 1; i <= contentElement.size(); i++) {
                final Element ele = contentElement.get(i - 1);
                // Image figures are preloaded right away, outside the delayed runnable, so Glide
                // can fetch them into its disk cache before addImage runs.
                if (ele.nodeName().toLowerCase().equals("figure")) {
                    if (StringUtils.equals(ele.className(), "image"))
                        preloadImage(ele);
                }
                // Copied to a final local so the runnable can capture this element's position.
                final int position = i;
                elementRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Any tag whose name starts with h is treated as a heading: h1 to h3 get
                        // their own codes and font types, and every other h-tag takes the h4
                        // settings (code 4, font type 12).
                        if (ele.nodeName().toLowerCase().startsWith("h")) {
                            if (ele.nodeName().equals("h1")) {
                                posMap.put(position, 1);
                                addHead(ele, 9, position, 1);
                            } else if (ele.nodeName().equals("h2")) {
                                posMap.put(position, 2);
                                addHead(ele, 10, position, 2);
                            } else if (ele.nodeName().equals("h3")) {
                                posMap.put(position, 3);
                                addHead(ele, 11, position, 3);
                            } else {
                                posMap.put(position, 4);
                                addHead(ele, 12, position, 4);
                            }
                        } else if (ele.nodeName().toLowerCase().equals("figure")) {
                            addFigure(ele, position);
                        } else if (ele.nodeName().toLowerCase().equals("iframe")) {
                            posMap.put(position, 10);
                            addWidgetYouTubeWithoutFigure(ele, position);
                        } else if (ele.nodeName().toLowerCase().equals("section")) {
                            addSection(ele, position);
                        } else if (ele.nodeName().toLowerCase().equals("blockquote")) {
                            posMap.put(position, 13);
                            addBlockquote(ele, position);
                        } else if (ele.nodeName().toLowerCase().equals("ol")) {
                            posMap.put(position, 14);
                            addOl(ele, position);
                        } else if (ele.nodeName().toLowerCase().equals("ul")) {
                            posMap.put(position, 14);
                            addUl(ele, position);
                        } else if (ele.nodeName().toLowerCase().equals("small")) {
                            posMap.put(position, 6);
                            addSmallText(ele, position);
                        } else if (ele.nodeName().toLowerCase().equals("em")) {
                                posMap.put(position, 15);
                                addItalicText(ele, position);
                        } else if (ele.nodeName().toLowerCase().equals("p") && ele.children().size() > 0) {
                            if (ele.child(0).nodeName().toLowerCase().equals("small")) {
                                // Compares the paragraph's whole text with the small child's text:
                                // <p><small>Note</small></p> gives equal texts and small styling,
                                // while <p><small>Note</small> more</p> does not and renders as
                                // body text.
                                if (ele.text().contentEquals(ele.child(0).text())) {
                                    posMap.put(position, 6);
                                    addSmallText(ele, position);
                                } else {
                                    posMap.put(position, 5);
                                    addText(ele, position);
                                }
                            } else if (ele.child(0).nodeName().toLowerCase().equals("em")) {
                                posMap.put(position, 15);
                                addItalicText(ele, position);
                            } else {
                                posMap.put(position, 5);
                                addText(ele, position);
                            }

                        } else if (ele.nodeName().toLowerCase().equals("br")) {
                            // A br adds no view and carries forward the previous element's code.
                            // The next element is then spaced and merged as though it followed
                            // that element.
                            posMap.put(position, posMap.get(position - 1));

                        } else {
                            posMap.put(position, 5);
                            addText(ele, position);
                        }
                    }
                };
                // Posted on this view, so the runnable runs on the UI thread; each element waits
                // DELAYER_TIME longer than the one before.
                postDelayed(elementRunnable, delayer);
                delayer += DELAYER_TIME;
                runnableList.add(elementRunnable);
            }

            // Queued after every element step, so the HTML-complete callback fires only after all
            // element runnables have run, and the footer follows the last body view.
            addRunnable(new Runnable() {
                @Override
                public void run() {
                    if (documentLoadListener != null)
                        documentLoadListener.onRenderHtmlContentComplete();

                    addFooter();
                }
            });

            // Rating prompt and footer ad are mutually exclusive: when RatingHelper says the
            // rating is due it is queued instead of the ad. The display event and
            // setNextRatingDate happen here at queue time, not when the rating view is added.
            if (mArticle != null) {
                if (RatingHelper.ifShowRating()) {
                    GAHelper.trackAPPRatingAction("DISPLAY_APP_RATING", null, null, null);
                    addRunnable(new Runnable() {
                        @Override
                        public void run() {
                            addRating();
                        }
                    });
                    RatingHelper.setNextRatingDate(14);
                } else if (!isCmdsHideAds() && AppContext.getInstance().showAds()) {
                    addRunnable(new Runnable() {
                        @Override
                        public void run() {
                            addFooterAd();
                        }
                    });
                }

                // Related articles need a non-empty related list and the preference to be enabled.
                if (mArticle.getRelated() != null && mArticle.getRelated().size() > 0) {
                    if (AppPreference.isRelatedArticleEnabled()) {
                        addRunnable(new Runnable() {
                            @Override
                            public void run() {
                                addRelated();
                            }
                        });
                    }
                }

            }

            // Last queued step; onRenderComplete fires after the comment view, when there is one,
            // has been added.
            addRunnable(new Runnable() {
                @Override
                public void run() {
                    if (mArticle != null) {
                        addComment();
                    }

                    if (documentLoadListener != null)
                        documentLoadListener.onRenderComplete();
                }
            });

        } else {
            // A null document or one without a body produces no views, only onLoadError.
            if (documentLoadListener != null)
                documentLoadListener.onLoadError();
        }
    }

    /**
     * Same delayed posting as the element runnables, so trailing sections keep their order after
     * the body and can be cancelled by killElementRunnable.
     */
    private void addRunnable(Runnable runnable) {
        postDelayed(runnable, delayer);
        delayer += DELAYER_TIME;
        runnableList.add(runnable);
    }

    /**
     * Announces a paid article on the event bus, then adds a trigger view whose top margin is -60
     * dp so it overlaps the bottom of the view above it. If reading or setting the image throws,
     * the error is printed and the view is still added.
     */
    private void addPaywallView(Element ele) {
        BusProvider.getInstance().post(new BusEvent.PaidArticleEvent());

        PaywallTriggerView paywallTriggerView = new PaywallTriggerView(getContext(), mArticle, mSalon);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, UIUtils.dip2Px(60) * -1, 0, 0);
        paywallTriggerView.setLayoutParams(layoutParams);

        try {
            String paywallImageUrl = ele.getElementsByTag("img").attr("src");
            paywallTriggerView.setImageResource(paywallImageUrl);

        } catch (Exception e) {
            e.printStackTrace();
        }

        addView(paywallTriggerView);
    }

    /**
     * Only commentable articles get a comment view. Its three listeners each track the tap, then
     * open the comment-system explanation, run the post flow, or open the full comment list.
     */
    private void addComment() {
        if (!mArticle.isCommentable())
            return;

        commentView = new CommentView(getContext());
        commentView.setOnExplanationClickListener(new CommentView.OnExplanationClickListener() {
            @Override
            public void onClick() {
                    GAHelper.trackUserAction("TAP_VIEW_COMMENT_INSTRUCTION", mArticle.getSlug(), null, mArticle.getUuid());
                    // Requires the view's context to be an Activity; the cast is needed for
                    // overridePendingTransition to apply the slide animation.
                    getContext().startActivity(new Intent(getContext(), CommentSysExplanationActivity.class));
                    ((Activity) getContext()).overridePendingTransition(R.anim.slide_bottom_to_up, R.anim.slide_up_to_bottom);

            }
        });

        commentView.setOnPostClickListener(new CommentView.OnPostClickListener() {
            @Override
            public void onClick() {

                GAHelper.trackUserAction("TAP_WRITE_COMMENT", mArticle.getSlug(), null, mArticle.getUuid());
                // Checks run in order: no user goes to login with a toast; a paid-mode article
                // with a logged-in non-member gets a membership dialog; a user whose profile has
                // an empty nickname is asked to set one; otherwise the post screen opens with the
                // article.
                if (AppContext.getInstance().getUser_2() == null) {
                    UIHelper.toastMessage(UIUtils.getContext(), R.string.comment_login_to_comment);
                    getContext().startActivity(BaseLoginAndRegisterActivity.generateLoginPage(getContext()));
                } else {
                    if (mArticle.isPaid_mode() && AppContext.getInstance().isLogined() && !AppContext.getInstance().getUser_2().isMember()) {
                        new AlertDialog.Builder(getContext())
                                .setMessage(getContext().getString(R.string.vip_comment_description))
                                .setPositiveButton(R.string.join_pay_wall_member, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getContext().startActivity(new Intent(getContext(), DontSupportBuyVipActivity.class));
                                    }
                                })
                                .setNegativeButton(R.string.cancel, null)
                                .create()
                                .show();
                    } else if (AppContext.getInstance().getUser_2() != null && AppContext.getInstance().getUser_2().getProfile() != null && TextUtils.isEmpty(AppContext.getInstance().getUser_2().getProfile().getNickname())) {
                        UserNicknameDialog dialog = new UserNicknameDialog(getContext());
                        dialog.show();
                        dialog.setTitle(getContext().getString(R.string.user_nickname_fill_to_comment));
                    } else {
                        Intent intent = new Intent(getContext(), PostCommentActivity.class);
                        intent.putExtra("article", mArticle);
                        getContext().startActivity(intent);
                    }
                }
            }
        });

        commentView.setOnViewCommentClickListener(new CommentView.OnViewCommentClickListener() {
            @Override
            public void onClick() {

                GAHelper.trackUserAction("TAP_VIEW_ALL_COMMENTS", mArticle.getSlug(), null, mArticle.getUuid());
                Intent intent = new Intent(getContext(), CommentActivity.class);
                intent.putExtra("article", mArticle);
                getContext().startActivity(intent);
            }
        });
        // Comments delivered before this step are applied now; later ones arrive through
        // setCommentList.
        if (mCommentList != null)
            commentView.setComments(mCommentList, totalComment);

        addView(commentView);
    }

    /**
     * Adds the rating prompt with 30 dp top padding and 15 dp side and bottom padding.
     */
    private void addRating() {
        RatingView view = new RatingView(getContext());
        LayoutParams params = new LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int top = UIUtils.dip2Px(30);
        int leftRight = UIUtils.dip2Px(15);
        view.setPadding(leftRight, top, leftRight, leftRight);
        view.setLayoutParams(params);
        addView(view);
    }

    /**
     * Inflates the related-article block and sets its title. The RecyclerView refuses vertical
     * scrolling and has nested scrolling off, so it scrolls along with the enclosing container
     * instead of on its own.
     */
    private void addRelated() {
        View mainContent = inflate(getContext(), R.layout.document_view_related_article, null);
        RecyclerView recyclerView = (RecyclerView) mainContent.findViewById(R.id.lv_related);
        FontTextView related_title = (FontTextView) mainContent.findViewById(R.id.tv_related);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        related_title.setText(R.string.extended_reading);
        addView(mainContent);
    }

    /**
     * Builds a hidden frame holding the ad view with an ad label pinned top-left over it, centered
     * horizontally in this layout. The frame becomes visible and joins adsViewList only in
     * onAdLoaded, so an ad that never loads stays GONE and takes no space.
     */
    private void addInlineAd() {
        final PublisherAdView adView = DfpAdHelper.generateInlineAd(getContext().getApplicationContext(), displayChannel);

        final FrameLayout layout = new FrameLayout(getContext());
        layout.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp_15), 0, getResources().getDimensionPixelSize(R.dimen.dp_15));
        layout.setVisibility(GONE);
        TextView adLabel = new TextView(getContext());
        adLabel.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        adLabel.setLayoutParams(params);
        String label = getContext().getString(R.string.ad_label);
        Spannable spannable = new SpannableString(label);
        // The background span sits only behind the label text, keeping it distinct from the ad
        // underneath.
        spannable.setSpan(new BackgroundColorSpan(Color.parseColor("#DEFFFFFF")), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        adLabel.setText(spannable);
        layout.addView(adView);
        layout.addView(adLabel);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layout.setLayoutParams(layoutParams);
        addView(layout);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adsViewList.add(layout);
                layout.setVisibility(VISIBLE);
            }
        });

        // For a custom-rendered ad, its base URL is passed to ApiDataHelper.handleAppDeepLinkUrl.
        adView.setOnCustomRenderedAdLoadedListener(new OnCustomRenderedAdLoadedListener() {
            @Override
            public void onCustomRenderedAdLoaded(CustomRenderedAd customRenderedAd) {
                ApiDataHelper.handleAppDeepLinkUrl(getContext(), customRenderedAd.getBaseUrl(), true);
            }
        });
    }

    /**
     * Centered ornament closing the article body, with 30 dp above it and 15 dp below.
     */
    private void addFooter() {
        ImageView footer = new ImageView(getContext());
        footer.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        footer.setImageResource(R.drawable.ic_shared_ornament);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp_30), 0, getResources().getDimensionPixelSize(R.dimen.dp_15));
        footer.setLayoutParams(layoutParams);
        addView(footer);
    }

    /**
     * Same construction and visibility rules as addInlineAd, using DfpAdHelper's footer ad.
     */
    private void addFooterAd() {
        final PublisherAdView adView = DfpAdHelper.generateFooterAd(getContext().getApplicationContext(), displayChannel);

        final FrameLayout layout = new FrameLayout(getContext());
        layout.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp_15), 0, getResources().getDimensionPixelSize(R.dimen.dp_15));
        layout.setVisibility(GONE);
        TextView adLabel = new TextView(getContext());
        adLabel.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        adLabel.setLayoutParams(params);
        String label = getContext().getString(R.string.ad_label);
        Spannable spannable = new SpannableString(label);
        spannable.setSpan(new BackgroundColorSpan(Color.parseColor("#DEFFFFFF")), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        adLabel.setText(spannable);
        layout.addView(adView);
        layout.addView(adLabel);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layout.setLayoutParams(layoutParams);
        addView(layout);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adsViewList.add(layout);
                layout.setVisibility(VISIBLE);
            }
        });

        adView.setOnCustomRenderedAdLoadedListener(new OnCustomRenderedAdLoadedListener() {
            @Override
            public void onCustomRenderedAdLoaded(CustomRenderedAd customRenderedAd) {
                ApiDataHelper.handleAppDeepLinkUrl(getContext(), customRenderedAd.getBaseUrl(), true);
            }
        });
    }

    /**
     * Core text renderer: settingStyle flattens the element into plain text while collecting
     * inline styles and br offsets, a newline is appended, entities are decoded, and one TextSpan
     * over the whole string applies styles, line spacing, gravity and theme color to the view.
     * setText replaces whatever the view showed before, which is how setFontSize and the album
     * caption re-render.
     */
    private void addTextSpan(Element ele, TextView textView, float widthPadding, float lineSpace, int gravity, Typeface typeface) {
        List<Style> list = new LinkedList<>();
        List<Integer> brPosList = new ArrayList<>();
        StringBuffer textContent = new StringBuffer();
        textContent = settingStyle(ele, list, brPosList, textContent);
        textContent.append("\n");
        String textContent2 = replaceSpecialChar(textContent);
        SpannableString spanStr = new SpannableString(textContent2);
        TextSpan textSpan = new TextSpan(textView, list, ele.nodeName(), brPosList, widthPadding,
                lineSpace, gravity, themeColor);

        viewList.add(textSpan);
        spanStr.setSpan(textSpan, 0, textContent2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The typeface span covers the same range as the TextSpan; a null typeface leaves the
        // view's own typeface.
        if (typeface != null)
            spanStr.setSpan(new CustomTypefaceSpan(typeface), 0, spanStr.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        textView.setText(spanStr, this.bufferType);
        // LinkMovementMethod makes clickable spans inside the text respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Like addTextSpan but fills a caller-owned style list and applies no typeface span; addText
     * and addItalicText pass their shared list so later merged paragraphs can keep appending to
     * it.
     */
    private void addMergeFontTextSpan(Element ele, TextView textView, List<Style> list, float widthPadding, float lineSpace, int gravity) {
        List<Integer> brPosList = new ArrayList<>();
        StringBuffer textContent = new StringBuffer();
        textContent = settingStyle(ele, list, brPosList, textContent);
        textContent.append("\n");
        String textContent2 = replaceSpecialChar(textContent);

        SpannableString spanStr = new SpannableString(textContent2);
        TextSpan textSpan = new TextSpan(textView, list, ele.nodeName(), brPosList, widthPadding,
                lineSpace, gravity, themeColor);

        viewList.add(textSpan);
        spanStr.setSpan(textSpan, 0, textContent2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spanStr, this.bufferType);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Renders plain text with no inline styles or br positions, in the given color. The TextSpan
     * covers only the content, leaving the appended newline outside it, while the typeface span
     * covers the whole string.
     */
    private void addCommonTextSpan(String content, TextView textView, String element_node, float widthPadding, float lineSpace, int gravity, int color, Typeface typeface) {
        List<Style> list = new LinkedList<>();
        List<Integer> brPosList = new ArrayList<>();
        StringBuffer textContent = new StringBuffer(content);
        textContent.append("\n");
        String textContent2 = replaceSpecialChar(textContent);
        SpannableString spanStr = new SpannableString(textContent2);
        TextSpan textSpan = new TextSpan(textView, list, element_node, brPosList, widthPadding,
                lineSpace, gravity, color);

        if (typeface != null)
            spanStr.setSpan(new CustomTypefaceSpan(typeface), 0, spanStr.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        viewList.add(textSpan);
        spanStr.setSpan(textSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spanStr, this.bufferType);
    }

    /**
     * Decodes entities that remain escaped in the outerHtml of jsoup text nodes, e.g. "A &amp; B"
     * becomes "A & B". Only these seven names are handled; any other entity passes through
     * unchanged.
     */
    private String replaceSpecialChar(StringBuffer textContent) {
        String textContent2 = textContent.
                toString().replace("&amp;", "&").replace("&nbsp;", " ")
                .replace("&apos;", "\'").replace("&copy;", "©")
                .replace("&quot;", "\"")
                .replace("&lt;", "<")
                .replace("&gt;", ">");

        return textContent2;
    }

    /**
     * Walks direct child nodes, appending text to textContent and recording one Style per
     * formatting element, with inclusive start and end offsets into that buffer. Text nodes lose
     * newlines and are trimmed, so whitespace at node boundaries is dropped: <p>Hi
     * <b>there</b></p> yields "Hithere" with a b style from 2 to 6. img nodes stay as raw HTML in
     * the text. Nested formatting recurses, and inner styles enter the list before the outer one.
     */
    private StringBuffer settingStyle(Element ele, List<Style> list, List<Integer> brPosList, StringBuffer textContent) {
        for (Node tag : ele.childNodes()) {
            if (tag.nodeName().equals("img")) {
                textContent.append(tag.outerHtml());
            } else if (tag.nodeName().equals("#text")) {
                textContent.append(tag.outerHtml().replaceAll("\n", "").trim());
            } else if (tag.nodeName().equals("br")) {
                // A br adds no character; it records the index of the last character before it, or
                // -1 when nothing precedes it.
                int brPos = textContent.length() - 1;
                brPosList.add(brPos);
            } else if (tag.childNodes().size() > 0) {
                Style style = new Style();
                style.type = tag.nodeName();
                style.start = textContent.length();
                // A formatting element with no child elements contributes only its first child
                // node's text.
                if (((Element) tag).children().size() > 0) {
                    textContent = settingStyle((Element) tag, list, brPosList, textContent);
                } else {
                    Node textNode = tag.childNodes().get(0);
                    textContent.append(textNode.outerHtml().replaceAll("\n", "").trim());
                }
                // end is inclusive: the index of the last character appended for this element.
                style.end = textContent.length() - 1;
                // Links use the deep link url when one is available
                if (tag.nodeName().equals("a")) {
                    String originUrl = tag.attr("href");
                    String deepLinkUrl = ApiDataHelper.convertUrlToDeepLinkUrl(originUrl);
                    if (deepLinkUrl != null) {
                        style.href = deepLinkUrl;
                    } else {
                        style.href = originUrl;
                    }
                }
                list.add(style);
            }
        }
        return textContent;
    }

    /**
     * Sets content plus a newline on the view, with an OrderSpan over the content that draws the
     * marker text (letter, number or bullet) using the default padding width and the given line
     * height.
     */
    private void addOrderSpan(TextView textView, String content, String text, float line_height) {
        SpannableString spanStr = new SpannableString(content + "\n");
        spanStr.setSpan(new OrderSpan(text, textView, defaultPaddingWidth, line_height), 0, content.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanStr, this.bufferType);
    }

    /**
     * fontType selects size and line spacing through CommonUtils; dynamicHtml is this heading's
     * layout code, passed with the previous element's code to get the top margin. Heading text
     * wrapped in square brackets, such as "[Note]", is drawn in the theme color. As in the other
     * builders, a NullPointerException or IndexOutOfBoundsException abandons this element
     * silently, and since the view is added last nothing partial appears.
     */
    private void addHead(Element ele, int fontType, int position, int dynamicHtml) {
        try {
            TextView tv_head = new TextView(getContext());

            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, CommonUtils.dynamicViewSpace(tv_head, posMap.get(position - 1), dynamicHtml, themeName), 0, 0);
            tv_head.setLayoutParams(layoutParams);
            tv_head.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_15), 0, 0, 0);
            if (ele.text().startsWith("[") && ele.text().endsWith("]")) {
                tv_head.setTextColor(themeColor);
            } else {
                tv_head.setTextColor(UIUtils.getColor(R.color.primary_content));
            }

            CommonUtils.dynamicTextViewSize(tv_head, fontType);
            addTextSpan(ele, tv_head, defaultPaddingWidth, CommonUtils.dynamicLineSpacing(tv_head, fontType), 1, null);
            styleList.add(new StyleFontTextView(tv_head, fontType, ele, defaultPaddingWidth, null));
            // Index -1 appends at the end; unlike addView, addViewInLayout does not itself call
            // requestLayout and invalidate on this layout.
            addViewInLayout(tv_head, -1, layoutParams);
        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }
    }

    /**
     * Either appends this paragraph to the open body view or starts a new one. Merging needs
     * CommonUtils.mergeContentViewBody to approve the previous code (a missing code counts as 0)
     * and a view on the stack. The merged text starts from the view's current text, so new style
     * offsets land after it: if the open view holds "First\n" (6 characters), a bold word opening
     * the new paragraph gets start 6.
     */
    private void addText(Element ele, int position) {
        try {
            if (CommonUtils.mergeContentViewBody((posMap.get(position - 1) != null ? posMap.get(position - 1) : 0), 5) && mergeTextViewStack.size() > 0) {

                // peek leaves the view on the stack; the stack only grows, and its top is always
                // the most recent body view created.
                FontTextView mergeTextView = mergeTextViewStack.peek();
                ApiDataHelper.changeTextViewLetterSpacing(mergeTextView, LetterSpacingTypeEnum.mainBody);
                List<Integer> brPosList = new ArrayList<>();
                StringBuffer textContent = new StringBuffer().append(mergeTextView.getText());
                textContent = settingStyle(ele, mPStyles, brPosList, textContent);
                textContent.append("\n");
                String textContent2 = replaceSpecialChar(textContent);
                SpannableString spanString = new SpannableString(textContent2);
                // A fresh TextSpan over the combined text carries the whole accumulated mPStyles
                // list, covering both old and new paragraphs.
                TextSpan textSpan = new TextSpan(mergeTextView, mPStyles, ele.nodeName(), brPosList,
                        defaultPaddingWidth, CommonUtils.dynamicLineSpacing(mergeTextView, 5), 1, themeColor);

                viewList.add(textSpan);
                spanString.setSpan(textSpan, 0, textContent2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                mergeTextView.setText(spanString, this.bufferType);
            } else {
                // Starting a new body view: its top margin comes from the previous code, and
                // pushing it onto the stack makes it the merge target for the paragraphs that
                // follow.
                FontTextView tv_pl = new FontTextView(getContext());
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

                layoutParams.setMargins(0, CommonUtils.dynamicViewSpace(tv_pl, posMap.get(position - 1) != null ?
                        posMap.get(position - 1) : 0, 5, themeName), 0, 0);

                tv_pl.setLayoutParams(layoutParams);
                tv_pl.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_15), 0, 0, 0);
                tv_pl.setTextColor(UIUtils.getColor(R.color.primary_content));
                mergeTextViewStack.add(tv_pl);
                CommonUtils.dynamicTextViewSize(tv_pl, 5);
                // A new list per body view, so styles from an earlier paragraph never leak into
                // this one.
                mPStyles = new ArrayList<>();
                addMergeFontTextSpan(ele, tv_pl, mPStyles, defaultPaddingWidth,
                        CommonUtils.dynamicLineSpacing(tv_pl, 5), 1);

                styleList.add(new StyleFontTextView(tv_pl, 5, ele, defaultPaddingWidth));
                addViewInLayout(tv_pl, -1, layoutParams);
            }
        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }
    }


    /**
     * Small print always gets its own view, with font type 6 and the FZYaSong typeface; it never
     * merges with neighbours.
     */
    private void addSmallText(Element ele, int position) {
        try {
            TextView tv_pl = new TextView(getContext());
            ApiDataHelper.changeTextViewLetterSpacing(tv_pl, LetterSpacingTypeEnum.mainBody);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            layoutParams.setMargins(0, CommonUtils.dynamicViewSpace(tv_pl, posMap.get(position - 1), 6, themeName), 0, 0);

            tv_pl.setLayoutParams(layoutParams);

            tv_pl.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_15), 0, 0, 0);
            tv_pl.setTextColor(UIUtils.getColor(R.color.primary_content));

            CommonUtils.dynamicTextViewSize(tv_pl, 6);
            addTextSpan(ele, tv_pl, defaultPaddingWidth,
                    CommonUtils.dynamicLineSpacing(tv_pl, 6), 1, FontCache.getTypefaceFontFZYaSong());

            styleList.add(new StyleFontTextView(tv_pl, 6, ele, defaultPaddingWidth, null));
            addViewInLayout(tv_pl, -1, layoutParams);
        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }
    }

    /**
     * Italic counterpart of addText, using mergeItalicViewBody with its own stack and style list.
     * Size, line spacing and the recorded font type all use 5, the same as body text.
     */
    private void addItalicText(Element ele, int position) {
        try {
            if (CommonUtils.mergeItalicViewBody(posMap.get(position - 1), 15) && mergeItalicTextViewStack.size() > 0) {
                FontTextView mergeTextView = mergeItalicTextViewStack.peek();

                List<Integer> brPosList = new ArrayList<>();
                StringBuffer textContent = new StringBuffer().append(mergeTextView.getText());
                textContent = settingStyle(ele, mItalicStyles, brPosList, textContent);
                textContent.append("\n");
                String textContent2 = replaceSpecialChar(textContent);
                SpannableString spanString = new SpannableString(textContent2);
                TextSpan textSpan = new TextSpan(mergeTextView, mItalicStyles, ele.nodeName(), brPosList,
                        defaultPaddingWidth, CommonUtils.dynamicLineSpacing(mergeTextView, 5), 1, themeColor);

                viewList.add(textSpan);
                spanString.setSpan(textSpan, 0, textContent2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                mergeTextView.setText(spanString, this.bufferType);
            } else {
                FontTextView tv_pl = new FontTextView(getContext());
                    ApiDataHelper.changeTextViewLetterSpacing(tv_pl, LetterSpacingTypeEnum.mainBody);
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, CommonUtils.dynamicViewSpace(tv_pl,
                            posMap.get(position - 1), 15, themeName), 0, 0);

                    tv_pl.setLayoutParams(layoutParams);

                    tv_pl.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_15), 0, 0, 0);
                    tv_pl.setTextColor(UIUtils.getColor(R.color.primary_content));


                        mergeItalicTextViewStack.add(tv_pl);
                        CommonUtils.dynamicTextViewSize(tv_pl, 5);
                        mItalicStyles = new ArrayList<>();
                        addMergeFontTextSpan(ele, tv_pl, mItalicStyles, defaultPaddingWidth,
                                CommonUtils.dynamicLineSpacing(tv_pl, 5), 1);

                        styleList.add(new StyleFontTextView(tv_pl, 5, ele, defaultPaddingWidth, null));
                        addViewInLayout(tv_pl, -1, layoutParams);

                }
        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }
    }


    /**
     * Dispatches on the figure's class; video and audio also match when the figure merely contains
     * a video or audio tag. Advertisement and paywall figures record no posMap code for this
     * position, and an unrecognised class records 5 but adds no view.
     */
    private void addFigure(Element ele, int position) {
        try {
            if (StringUtils.equals(ele.className(), "image")) {
                posMap.put(position, 7);
                addImage(ele, position);
            } else if (StringUtils.equals(ele.className(), "video") || ele.getElementsByTag("video").size() > 0) {
                posMap.put(position, 8);
                addVideo(ele, position);
            } else if (StringUtils.equals(ele.className(), "audio") || ele.getElementsByTag("audio").size() > 0) {
                posMap.put(position, 9);
                addAudio(ele, position);
            } else if (StringUtils.equals(ele.className(), "advertisement")) {
                // Inline ads obey the same two switches as the footer ad.
                if (!isCmdsHideAds() && AppContext.getInstance().showAds()) {
                    addInlineAd();
                }
            } else if (StringUtils.equals(ele.className(), "widget-number")) {
                posMap.put(position, 10);
                addWidgetNumber(ele, position);
            } else if (StringUtils.equals(ele.className(), "widget-voice")) {
                posMap.put(position, 10);
                addWidgetVoice(ele, position);
            } else if (StringUtils.equals(ele.className(), "widget-map")) {
                posMap.put(position, 10);
                addWidgetMap(ele, position);
            } else if (StringUtils.equals(ele.className(), "widget-wiki")) {
                posMap.put(position, 10);
                addWidgetWiki(ele, position);
            } else if (StringUtils.equals(ele.className(), "widget-weibo")) {
                posMap.put(position, 10);
                addWidgetWeiboOrTwitter(ele, position);
            } else if (StringUtils.equals(ele.className(), "widget-twitter")) {
                posMap.put(position, 10);
                addWidgetWeiboOrTwitter(ele, position);
            } else if (StringUtils.equals(ele.className(), "widget-youtube")) {
                posMap.put(position, 10);
                addWidgetYouTubeWithFigure(ele, position);
            } else if (StringUtils.equals(ele.className(), "widget-universal")) {
                posMap.put(position, 10);
                addWidgetUniversal(ele, position);
            } else if (StringUtils.equals(ele.className(), "paywall")) {
                addPaywallView(ele);

            } else {
                posMap.put(position, 5);
            }
        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }
    }

    /**
     * Fetches the figure's first image into Glide's disk cache (DATA strategy) using the
     * application context, so the later load in addImage can read it from disk instead of the
     * network.
     */
    private void preloadImage(final Element ele) {
        String imgUrl = ele.getElementsByTag("img").attr("src");
        Glide.with(getContext().getApplicationContext())
                .load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .preload();
    }


    /**
     * Sizes the image box before loading so the layout does not jump: width is the screen width
     * and height keeps the aspect ratio parsed from the URL's /w/<width>/h/<height>/format/
     * segments. ".../w/1200/h/800/format/..." on a 1080 px screen gives 1080 × 720. When the
     * numbers cannot be parsed the ratio is 4:3, giving 1080 × 810.
     */
    private void addImage(final Element ele, final int position) {
        try {
            View view = inflate(getContext(), R.layout.docuement_view_content_image, null);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, CommonUtils.dynamicViewSpace(view, posMap.get(position - 1), 7, themeName), 0, 0);
            view.setLayoutParams(layoutParams);

            final String imgUrl = ele.getElementsByTag("img").attr("src");
            final String figcaption = ele.getElementsByTag("figcaption").text();
            // The default height of 3 pairs with the width of 4 set in the catch, so a failure
            // parsing either number yields 4:3.
            int imgHeightPixels = 3;
            int imgWidthPixels;
            try {
                imgWidthPixels = Integer.parseInt(imgUrl.substring(imgUrl.indexOf("/w/") + 3, imgUrl.indexOf("/h/")));
                imgHeightPixels = Integer.parseInt(imgUrl.substring(imgUrl.indexOf("/h/") + 3, imgUrl.indexOf("/format/")));
            } catch (Exception e) {
                imgWidthPixels = 4;
            }
            final TextView figcaptionTextView = (TextView) view.findViewById(R.id.tv_text);
            final ImageView img = (ImageView) view.findViewById(R.id.iv_image);

            int width = mScreenWidth;
            int height = mScreenWidth * imgHeightPixels / imgWidthPixels;
            RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
            imgParams.width = width;
            imgParams.height = height;
            // Taps open the photo viewer with this single image and its caption; isFastDoubleClick
            // filters rapid repeats. Tracking reports the salon when one is set, otherwise the
            // article.
            img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CommonUtils.isFastDoubleClick()) {
                        if (isSalon())
                            GAHelper.trackUserAction("TAP_IMAGE", mSalon.getSlug(), null, mSalon.getUuid());
                        else
                            GAHelper.trackUserAction("TAP_IMAGE", mArticle.getSlug(), null, mArticle.getUuid());
                        List<PhotoEn> photoEns = new ArrayList<>();
                        photoEns.add(new PhotoEn(imgUrl, figcaption));
                        Intent intent = new Intent(getContext(), ArticlePhotoViewerActivity.class);
                        intent.putExtra("photoEnsJson", GsonUtils.toJson(photoEns));
                        intent.putExtra("article", "");
                        getContext().startActivity(intent);
                    }
                }
            });

            // Loaded into a custom target with dontTransform, so Glide applies no transformation
            // and the ImageView's own scaling fits the drawable into the precomputed box.
            Glide.with(getContext().getApplicationContext())
                    .load(imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(R.drawable.com_image_rect_error)
                    .placeholder(R.drawable.com_image_rect_loading)
                    .dontTransform()
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            img.setImageDrawable(resource);
                        }
                    });

            // Caption styling applies only when a figcaption exists; an empty caption text hides
            // the caption view altogether.
            if (ele.getElementsByTag("figcaption").size() > 0) {
                figcaptionTextView.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_15), getResources().getDimensionPixelSize(R.dimen.dp_15), 0, 0);
                CommonUtils.dynamicTextViewSize(figcaptionTextView, 2);
                addTextSpan(ele.getElementsByTag("figcaption").get(0), figcaptionTextView, defaultPaddingWidth,
                        CommonUtils.dynamicLineSpacing(figcaptionTextView, 2), 1, FontCache.getTypefaceFontSongTi());
                styleList.add(new StyleFontTextView(figcaptionTextView, 2, ele.getElementsByTag("figcaption").get(0),
                        defaultPaddingWidth, "fonts/Songti.ttc"));
            }
            if (StringUtils.isEmpty(figcaption))
                figcaptionTextView.setVisibility(GONE);
            addViewInLayout(view, -1, layoutParams);

        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }
    }


    /**
     * Defers a Glide load by 100 ms on this view's queue and loads only when Glide's main-thread
     * check passes. Used for thumbnails and widget images, which are not preloaded.
     */
    private void myImageLoader(final String imgUrl, final ImageView imageView) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Util.isOnMainThread()) {
                    Glide.with(getContext().getApplicationContext())
                            .load(imgUrl)
                            .error(R.drawable.com_image_rect_error)
                            .placeholder(R.drawable.com_image_rect_loading)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    imageView.setImageDrawable(resource);
                                }
                            });
                }
            }
        }, 100);
    }

    /**
     * Only album and intro sections are handled; any other section class adds nothing and records
     * no code.
     */
    private void addSection(final Element ele, int position) {
        try {
            if (StringUtils.equals(ele.className(), "album")) {
                posMap.put(position, 11);
                addAlbum(ele, position);
            } else if (StringUtils.equals(ele.className(), "intro")) {
                posMap.put(position, 12);
                addWidgetIntro(ele, position);
            }
        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }
    }

    /**
     * Builds a horizontally scrolling strip of images with one shared caption view that follows
     * the image at the scroll position. Each child must hold a figcaption and an img; a child
     * without a figcaption throws and abandons the whole album.
     */
    private void addAlbum(Element ele, int position) {
        try {
            View view = inflate(getContext(), R.layout.docuement_view_scrollview_album, null);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, CommonUtils.dynamicViewSpace(view, posMap.get(position - 1), 11, themeName), 0, 0);
            view.setLayoutParams(layoutParams);
            final List<PhotoEn> photoEnList = new ArrayList<>();
            final List<Element> elementList = new ArrayList<>();
            List<Integer> previousImageWidth = new ArrayList<>();
            LinearLayout lly_album = (LinearLayout) view.findViewById(R.id.lly_album);
            final AbHorizontalScrollView hsv_album = (AbHorizontalScrollView) view.findViewById(R.id.hsv_album);
            final TextView tv_text = (TextView) view.findViewById(R.id.tv_text);

            tv_text.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_15), getResources().getDimensionPixelSize(R.dimen.dp_15), 0, 0);

            // Landscape images span the screen minus 35 dp; portrait images take half of what
            // remains after a further 30 dp, so two fit side by side.
            int imageWidth = mScreenWidth - getResources().getDimensionPixelSize(R.dimen.dp_35);
            int layParams = getResources().getDimensionPixelSize(R.dimen.dp_15);
            for (int index = 0; index < ele.children().size(); index++) {
                elementList.add(ele.child(index).getElementsByTag("figcaption").get(0));

                String figcaption = ele.child(index).getElementsByTag("figcaption").get(0).text();
                String imgUrl = ele.child(index).getElementsByTag("img").attr("src");
                photoEnList.add(new PhotoEn(imgUrl, figcaption));

                // Aspect data comes from the URL as in addImage, falling back here to 720 × 480,
                // which counts as landscape.
                int imgHeightPixels, imgWidthPixels;
                try {
                    imgWidthPixels = Integer.parseInt(imgUrl.substring(imgUrl.indexOf("/w/") + 3, imgUrl.indexOf("/h/")));
                    imgHeightPixels = Integer.parseInt(imgUrl.substring(imgUrl.indexOf("/h/") + 3, imgUrl.indexOf("/format/")));
                } catch (Exception e) {
                    imgWidthPixels = 720;
                    imgHeightPixels = 480;
                }

                View v = inflate(getContext(), R.layout.document_view_album_item_image, null);

                final ImageView iv_image = (ImageView) v.findViewById(R.id.iv_image);

                LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) iv_image.getLayoutParams();
                // Landscape items set only a width and keep the item layout's height. Portrait
                // items scale height by the ratio: a 900 × 1200 image with a 442 px width gets 442
                // × 1200 / 900 = 589 px.
                if (imgWidthPixels > imgHeightPixels) {
                    imgParams.width = imageWidth;
                } else {
                    imgParams.width = (imageWidth - getResources().getDimensionPixelSize(R.dimen.dp_30)) / 2;
                    imgParams.height = imgParams.width * imgHeightPixels / imgWidthPixels;
                }

                // previousImageWidth holds each item's right edge in strip coordinates and
                // layParams the next item's left edge, stepping by item width plus dp_15. With
                // dp_15 at 45 px and a 975 px landscape first item, entry 0 is 1020 and the next
                // item starts at 1065.
                previousImageWidth.add(layParams + imgParams.width);
                layParams = layParams + imgParams.width + getResources().getDimensionPixelSize(R.dimen.dp_15);

                // The first item gets the leading 15 dp inset, the last the trailing 15 dp, and
                // every other item a 5 dp gap on the right; a one-item album takes the first-item
                // padding.
                if (index == 0)
                    v.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_15), 0,
                            getResources().getDimensionPixelSize(R.dimen.dp_5), 0);
                else if (index + 1 < ele.children().size())
                    v.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.dp_5), 0);
                else
                    v.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.dp_15), 0);

                myImageLoader(imgUrl, iv_image);

                lly_album.addView(v);
                // Captured so each tap opens the viewer on the whole album, starting at this
                // image.
                final int pos = index;

                iv_image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CommonUtils.isFastDoubleClick()) {
                            if (isSalon())
                                GAHelper.trackUserAction("TAP_ARTICLE_ALBUM_IMAGE", mSalon.getSlug(), "" + pos, mSalon.getUuid());
                            else
                                GAHelper.trackUserAction("TAP_ARTICLE_ALBUM_IMAGE", mArticle.getSlug(), "" + pos, mArticle.getUuid());
                            Intent intent = new Intent(getContext(), ArticlePhotoViewerActivity.class);
                            intent.putExtra("photoEnsJson", GsonUtils.toJson(photoEnList));
                            intent.putExtra("position", pos);
                            intent.putExtra("article", "");
                            getContext().startActivity(intent);
                        }
                    }
                });
            }

            // The caption starts on the first image; AlbumTextView keeps every caption element and
            // the current index so setFontSize can redraw the right one.
            CommonUtils.dynamicTextViewSize(tv_text, 2);
            addTextSpan(ele.child(0).getElementsByTag("figcaption").get(0), tv_text, defaultPaddingWidth, CommonUtils.dynamicLineSpacing(tv_text, 2), 1, FontCache.getTypefaceFontSongTi());
            final AlbumTextView albumTextView = new AlbumTextView(tv_text, 2, elementList, defaultPaddingWidth);
            albumTextViewList.add(albumTextView);
            addViewInLayout(view, -1, layoutParams);

            // start is the probe point: half of the first item's right edge plus 15 dp. With entry
            // 0 at 1020 px and dp_15 at 45 px, start is 555, and the caption changes when start
            // plus the scroll offset crosses an item's right edge.
            final int start = previousImageWidth.get(0) / 2 + getResources().getDimensionPixelSize(R.dimen.dp_15);
            hsv_album.setiHorizontalListener(new AbHorizontalScrollView.IHorizontalListener() {
                @Override
                public void onScrollChanged(int x) {
                    try {
                        for (int index = 0; index < previousImageWidth.size(); index++) {

                            // Before the first edge the first caption shows. Otherwise the loop
                            // finds the pair of consecutive edges around the probe and shows the
                            // caption of the item after the lower edge: edges 1020 and 1507 with a
                            // 600 px scroll put the probe at 1155, showing caption 1. Past the
                            // last edge the lookup of index + 1 throws, and the catch leaves the
                            // caption as it was.
                            if (start + x < previousImageWidth.get(0)) {
                                addTextSpan(ele.child(0).getElementsByTag("figcaption").get(0), tv_text, defaultPaddingWidth, CommonUtils.dynamicLineSpacing(tv_text, 2), 1, FontCache.getTypefaceFontSongTi());
                                albumTextView.setPosition(0);
                                return;
                            } else if (start + x > previousImageWidth.get(index) && start + x < previousImageWidth.get(index + 1)) {
                                addTextSpan(ele.child(index + 1).getElementsByTag("figcaption").get(0), tv_text, defaultPaddingWidth, CommonUtils.dynamicLineSpacing(tv_text, 2), 1, FontCache.getTypefaceFontSongTi());
                                //  GA
                                if (index + 1 > albumTextView.getPosition()) {
                                    if (isSalon())
                                        GAHelper.trackUserAction("MEDIA_ARTICLE_SWIPE_RIGHT", mSalon.getSlug(), "" + (index + 1), mSalon.getUuid());
                                    else
                                        GAHelper.trackUserAction("MEDIA_ARTICLE_SWIPE_RIGHT", mArticle.getSlug(), "" + (index + 1), mArticle.getUuid());
                                } else {
                                    if (isSalon())
                                        GAHelper.trackUserAction("MEDIA_ARTICLE_SWIPE_LEFT", mSalon.getSlug(), "" + (index - 1), mSalon.getUuid());
                                    else
                                        GAHelper.trackUserAction("MEDIA_ARTICLE_SWIPE_LEFT", mArticle.getSlug(), "" + (index - 1), mArticle.getUuid());
                                }

                                albumTextView.setPosition(index + 1);
                                return;
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }
    }


    /**
     * Builds a quote block from a template: p children go into the quote text in the theme color,
     * and a footer supplies the signature and an optional description. The class name then sets
     * the decoration: chinese and english get theme-specific quote marks, clean and pull hide the
     * marks, pull also hides the signature lines and shows top and bottom rules, and any other
     * class hides every mark and bar.
     */
    private void addBlockquote(Element ele, int position) {
        try {
            View layBlockquote = inflate(getContext(), R.layout.docuement_view_blockquote, null);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, CommonUtils.dynamicViewSpace(layBlockquote, posMap.get(position - 1), 13, themeName), 0, 0);
            layBlockquote.setLayoutParams(layoutParams);
            BaseTextView blockquote = (BaseTextView) layBlockquote.findViewById(R.id.tv_content);
            BaseTextView figcaption = (BaseTextView) layBlockquote.findViewById(R.id.tv_sign);
            BaseTextView cleanCssFigcaption = (BaseTextView) layBlockquote.findViewById(R.id.tv_description);

            ImageView iv_start = (ImageView) layBlockquote.findViewById(R.id.iv_start);
            ImageView iv_end = (ImageView) layBlockquote.findViewById(R.id.iv_end);
            View v_start = layBlockquote.findViewById(R.id.v_start);
            View v_end = layBlockquote.findViewById(R.id.v_end);
            View line_top = layBlockquote.findViewById(R.id.line_top);
            View line_bottom = layBlockquote.findViewById(R.id.line_bottom);

            blockquote.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp_20),
                    0, getResources().getDimensionPixelSize(R.dimen.dp_4));
            blockquote.setTextColor(themeColor);
            ApiDataHelper.changeTextViewLetterSpacing(blockquote, LetterSpacingTypeEnum.blockQuote);
            int mergeType;


            // Pull quotes pass 2 as the TextSpan gravity, all others 1; the value is also stored
            // for setFontSize.
            if (StringUtils.equals(ele.className(), "pull")) {
                mergeType = 2;
            } else {
                mergeType = 1;
            }

            int color = Color.parseColor("#838383");
            for (Element element : ele.children()) {
                if (element.nodeName().toLowerCase().equals("p")) {

                    // Every p child is rendered into the same tv_content view and registered in
                    // styleList with its own element.
                    CommonUtils.dynamicTextViewSize(blockquote, 7);
                    addTextSpan(element, blockquote, getResources().getDimensionPixelSize(R.dimen.dp_15),
                            CommonUtils.dynamicLineSpacing(blockquote, 7), mergeType, FontCache.getTypefaceFontFZYaSong());

                    styleList.add(new StyleFontTextView(blockquote, 7, element, getResources().getDimensionPixelSize(R.dimen.dp_15), mergeType, "fonts/Songti.ttc"));

                } else if (element.nodeName().toLowerCase().equals("footer")) {
                    // With two or more footer paragraphs the first is the signature and the second
                    // an optional description; with one there is only a signature; with none both
                    // are hidden. INVISIBLE keeps their space in the layout.
                    if (element.getElementsByTag("p").size() > 1) {
                        CommonUtils.dynamicTextViewSize(figcaption, 3);
                        String text = element.getElementsByTag("p").get(0).text();
                        addCommonTextSpan(text, figcaption, ele.nodeName(), 0, CommonUtils.dynamicLineSpacing(figcaption, 3), 1, color, FontCache.getTypefaceFontSongTi());

                        commonList.add(new CommonTextView(figcaption, 3));

                        String description = element.getElementsByTag("p").get(1).text();
                        if (!TextUtils.isEmpty(description)) {

                            CommonUtils.dynamicTextViewSize(cleanCssFigcaption, 3);
                            addCommonTextSpan(description, cleanCssFigcaption, ele.nodeName(), 0, CommonUtils.dynamicLineSpacing(cleanCssFigcaption, 3), 1, color, FontCache.getTypefaceFontSongTi());

                            commonList.add(new CommonTextView(cleanCssFigcaption, 3));
                        } else {
                            cleanCssFigcaption.setVisibility(INVISIBLE);
                        }

                    } else if (element.getElementsByTag("p").size() == 1) {
                        CommonUtils.dynamicTextViewSize(figcaption, 3);
                        addCommonTextSpan(element.getElementsByTag("p").get(0).text(), figcaption, ele.nodeName(), 0, CommonUtils.dynamicLineSpacing(figcaption, 3), 1, color, FontCache.getTypefaceFontSongTi());

                        commonList.add(new CommonTextView(figcaption, 3));
                        cleanCssFigcaption.setVisibility(INVISIBLE);
                    } else {
                        figcaption.setVisibility(INVISIBLE);
                        cleanCssFigcaption.setVisibility(INVISIBLE);
                    }
                }
            }

            switch (ele.className()) {
                case "chinese":
                    // Chinese quotes switch drawables only for the three known themes; any other
                    // theme keeps the template's images.
                    switch (themeName) {
                        case "midnight":
                            iv_start.setImageResource(R.drawable.ic_article_block_quote_start_midnight);
                            iv_end.setImageResource(R.drawable.ic_article_block_quote_end_midnight);
                            break;
                        case "teatime":
                            iv_start.setImageResource(R.drawable.ic_article_block_quote_start_teatime);
                            iv_end.setImageResource(R.drawable.ic_article_block_quote_end_teatime);
                            break;
                        case "brunch":
                            iv_start.setImageResource(R.drawable.ic_article_block_quote_start_brunch);
                            iv_end.setImageResource(R.drawable.ic_article_block_quote_end_brunch);
                            break;
                    }

                    break;
                case "english":
                    switch (themeName) {
                        case "brunch":
                            iv_start.setImageResource(R.drawable.ic_article_block_quote_en_start_brunch);
                            v_start.setBackgroundColor(Color.parseColor("#402BB6C9"));
                            v_end.setBackgroundColor(Color.parseColor("#402BB6C9"));
                            break;
                        case "teatime":
                            iv_start.setImageResource(R.drawable.ic_article_block_quote_en_start_teatime);
                            v_start.setBackgroundColor(Color.parseColor("#40B99D59"));
                            v_end.setBackgroundColor(Color.parseColor("#40B99D59"));
                            break;
                        case "midnight":
                            iv_start.setImageResource(R.drawable.ic_article_block_quote_en_start_midnight);
                            v_start.setBackgroundColor(Color.parseColor("#40433F9A"));
                            v_end.setBackgroundColor(Color.parseColor("#40433F9A"));
                            break;
                        default:
                            iv_start.setImageResource(R.drawable.ic_article_block_quote_en_start);
                            v_start.setBackgroundColor(Color.parseColor("#31AFBE"));
                            v_end.setBackgroundColor(Color.parseColor("#31AFBE"));
                            break;
                    }
                    // English quotes use a single opening mark at a fixed 24 × 21 dp plus the two
                    // accent bars in the theme's color.
                    iv_end.setVisibility(GONE);
                    ViewGroup.LayoutParams enStartParams = iv_start.getLayoutParams();
                    enStartParams.width = getResources().getDimensionPixelSize(R.dimen.dp_24);
                    enStartParams.height = getResources().getDimensionPixelSize(R.dimen.dp_21);
                    v_start.setVisibility(VISIBLE);
                    v_end.setVisibility(VISIBLE);
                    break;
                case "clean":
                    iv_start.setVisibility(INVISIBLE);
                    iv_end.setVisibility(INVISIBLE);
                    v_end.setVisibility(GONE);
                    break;
                case "pull":
                    iv_start.setVisibility(INVISIBLE);
                    iv_end.setVisibility(INVISIBLE);
                    v_end.setVisibility(GONE);
                    cleanCssFigcaption.setVisibility(GONE);
                    figcaption.setVisibility(GONE);
                    line_top.setVisibility(VISIBLE);
                    line_bottom.setVisibility(VISIBLE);
                    break;
                default:
                    iv_start.setVisibility(GONE);
                    iv_end.setVisibility(GONE);
                    v_start.setVisibility(GONE);
                    v_end.setVisibility(GONE);
                    break;

            }
            addViewInLayout(layBlockquote, -1, layoutParams);
        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }
    }

    /**
     * Sizes the player to the screen width with the poster image's aspect ratio (4:3 when the URL
     * lacks dimensions), sets the video source and loads the poster into the player's thumbnail.
     * The caption comes from the first p inside the video element; without one the exception
     * abandons the whole video.
     */
    private void addVideo(Element ele, int position) {
        try {
            View view = inflate(getContext(), R.layout.docuement_view_video, null);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, CommonUtils.dynamicViewSpace(view, posMap.get(position - 1), 8, themeName), 0, 0);
            view.setLayoutParams(layoutParams);

            Element videoElement = ele.getElementsByTag("video").get(0);
            String videoUrl = videoElement.attr("src");
            final String videoImgUrl = videoElement.getElementsByTag("img").attr("src");
            int imgHeightPixels = 3;
            int imgWidthPixels;
            try {
                imgWidthPixels = Integer.parseInt(videoImgUrl.substring(videoImgUrl.indexOf("/w/") + 3, videoImgUrl.indexOf("/h/")));
                imgHeightPixels = Integer.parseInt(videoImgUrl.substring(videoImgUrl.indexOf("/h/") + 3, videoImgUrl.indexOf("/format/")));
            } catch (Exception e) {
                imgWidthPixels = 4;
            }

            TextView figcaptionTextView = (TextView) view.findViewById(R.id.tv_caption);
            JCVideoPlayerBeldarix videoPlayerStandard = (JCVideoPlayerBeldarix) view.findViewById(R.id.fly_video);
            int width = mScreenWidth;
            int height = mScreenWidth * imgHeightPixels / imgWidthPixels;
            LayoutParams imgParams = new LayoutParams(width, height);
            videoPlayerStandard.setLayoutParams(imgParams);
            videoPlayerStandard.onVideoSizeChanged(width, height);
            videoPlayerStandard.setUp(videoUrl, 0, "");
            myImageLoader(videoImgUrl, videoPlayerStandard.thumbImageView);

            figcaptionTextView.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_15),
                    getResources().getDimensionPixelSize(R.dimen.dp_15), 0, 0);
            CommonUtils.dynamicTextViewSize(figcaptionTextView, 2);
            addTextSpan(ele.getElementsByTag("video").get(0).getElementsByTag("p").get(0), figcaptionTextView, defaultPaddingWidth,
                    CommonUtils.dynamicLineSpacing(figcaptionTextView, 2), 1, FontCache.getTypefaceFontSongTi());
            styleList.add(new StyleFontTextView(figcaptionTextView, 2, ele.getElementsByTag("video").get(0).getElementsByTag("p").get(0),
                    defaultPaddingWidth, "fonts/Songti.ttc"));
            addViewInLayout(view, -1, layoutParams);

        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }
    }

    /**
     * Builds an audio row whose Player drives the seek bar, time label, and play and loading
     * icons. Taps step through the player's display states: prepare starts loading the URL, play
     * pauses and pause resumes.
     */
    private void addAudio(Element ele, int position) {
        try {
            View view = inflate(getContext(), R.layout.docuement_view_audio, null);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, CommonUtils.dynamicViewSpace(view, posMap.get(position - 1), 9, themeName), 0, 0);
            view.setLayoutParams(layoutParams);
            final Element audioElement = ele.getElementsByTag("audio").get(0);
            final String audio = audioElement.attr("src");

            View rly_display = view.findViewById(R.id.rly_display);
            ImageView iv_display = (ImageView) view.findViewById(R.id.iv_display);
            ImageView iv_loading = (ImageView) view.findViewById(R.id.iv_loading);
            TextView tv_showtime = (TextView) view.findViewById(R.id.tv_showtime);
            SeekBar sb_seekbar = (SeekBar) view.findViewById(R.id.sb_seekbar);
            final TextView figcaptionTextView = (TextView) view.findViewById(R.id.tv_caption);

            figcaptionTextView.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_15),
                    getResources().getDimensionPixelSize(R.dimen.dp_15), 0, 0);
            CommonUtils.dynamicTextViewSize(figcaptionTextView, 2);
            addTextSpan(ele.getElementsByTag("audio").get(0).getElementsByTag("p").get(0), figcaptionTextView,
                    defaultPaddingWidth, CommonUtils.dynamicLineSpacing(figcaptionTextView, 2),
                    1, FontCache.getTypefaceFontSongTi());
            styleList.add(new StyleFontTextView(figcaptionTextView, 2, ele.getElementsByTag("audio").get(0).getElementsByTag("p").get(0),
                    defaultPaddingWidth, "fonts/Songti.ttc"));

            final Player player = new Player(getContext(), audio, sb_seekbar, tv_showtime, iv_display, iv_loading);
            rly_display.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    switch (player.getDisplay()) {
                        case "prepare":
                            GAHelper.trackUserAction("TAP_PLAY_AUDIO", audio, null, null);
                            // playUrl is posted to a new Handler on the current thread's looper,
                            // so it runs after this click callback returns.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    player.playUrl();
                                }
                            });
                            break;
                        case "play":
                            player.pause();
                            break;
                        case "pause":
                            player.play();
                            break;
                    }


                }
            });
            // Registered so hosts can reach it through getPlayers and setFontSize can pause it
            // before a rebuild.
            players.add(player);
            addViewInLayout(view, -1, layoutParams);
        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }
    }

    /**
     * Big-number widget: a span with class number fills the number, any other span the unit, and
     * each non-span child is rendered as the description with gravity 2 and font type 4.
     */
    private void addWidgetNumber(Element ele, int position) {
        try {
            View widgetNumber = inflate(getContext(), R.layout.docuement_view_widget_number, null);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_15),
                    CommonUtils.dynamicViewSpace(widgetNumber, posMap.get(position - 1), 10, themeName),
                    getResources().getDimensionPixelSize(R.dimen.dp_15), 0);
            widgetNumber.setLayoutParams(layoutParams);
            TextView widgetNum = (TextView) widgetNumber.findViewById(R.id.tv_number);
            TextView widgetUnit = (TextView) widgetNumber.findViewById(R.id.tv_unit);
            TextView tv_description = (TextView) widgetNumber.findViewById(R.id.tv_description);
            tv_description.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_15), 0, 0, 0);

            for (Element child : ele.children()) {
                if (StringUtils.equals(child.nodeName(), "span")) {
                    if (StringUtils.equals(child.className(), "number")) {
                        widgetNum.setText(child.text());

                    } else {
                        widgetUnit.setText(child.text());
                    }
                } else {
                    CommonUtils.dynamicTextViewSize(tv_description, 4);
                    addTextSpan(child, tv_description, defaultPaddingWidth,
                            CommonUtils.dynamicLineSpacing(tv_description, 4), 2, FontCache.getTypefaceFontSongTi());
                    styleList.add(new StyleFontTextView(tv_description, 4, child, defaultPaddingWidth, 2, "fonts/Songti.ttc"));

                }
            }
            addViewInLayout(widgetNumber, -1, layoutParams);
        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }
    }

    /**
     * Adds views straight to this layout instead of one container: each h3 child becomes a white
     * title bar, each blockquote a voice card from addVoices, and a divider follows every
     * blockquote that is not the last child. Only the titles take the position-based top margin.
     */
    private void addWidgetVoice(Element ele, int position) {
        try {
            for (int index = 0; index < ele.children().size(); index++) {
                if (StringUtils.equals(ele.children().get(index).nodeName(), "h3")) {
                    TextView tv_title = new TextView(getContext());
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_15),
                            CommonUtils.dynamicViewSpace(tv_title, posMap.get(position - 1), 10, themeName),
                            getResources().getDimensionPixelSize(R.dimen.dp_15), 0);
                    tv_title.setLayoutParams(layoutParams);
                    Typeface songTiTypeface = FontCache.getTypefaceFontSongTi();
                    if (songTiTypeface != null)
                        tv_title.setTypeface(songTiTypeface);
                    tv_title.setBackgroundColor(Color.WHITE);
                    tv_title.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_15),
                            getResources().getDimensionPixelSize(R.dimen.dp_20), 0, getResources().getDimensionPixelSize(R.dimen.dp_15));
                    tv_title.setTextColor(UIUtils.getColor(R.color.primary_content));
                    tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_20));
                    tv_title.setText(ele.children().get(index).text());
                    addView(tv_title);
                } else if (StringUtils.equals(ele.children().get(index).nodeName(), "blockquote")) {
                    addVoices(ele.children().get(index));

                    if (index + 1 < ele.children().size()) {
                        View widgetLine = inflate(getContext(), R.layout.docuement_view_line, null);
                        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_15),
                                0, getResources().getDimensionPixelSize(R.dimen.dp_15), 0);
                        widgetLine.setLayoutParams(layoutParams);
                        widgetLine.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_15), 0,
                                getResources().getDimensionPixelSize(R.dimen.dp_15),
                                getResources().getDimensionPixelSize(R.dimen.dp_20));
                        addView(widgetLine);
                    }

                }
            }
        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }
    }

    /**
     * One voice card: p children give the quote text (font type 5, Songti, styled) and a footer's
     * first p gives the author (font type 3, size changes only).
     */
    private void addVoices(Element ele) {
        try {
            View widgetVoice = inflate(getContext(), R.layout.docuement_view_widget_voice, null);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_15),
                    0, getResources().getDimensionPixelSize(R.dimen.dp_15), 0);
            widgetVoice.setLayoutParams(layoutParams);

            TextView tv_text = (TextView) widgetVoice.findViewById(R.id.tv_voice);
            tv_text.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_15), 0, 0, 0);
            TextView tv_author = (TextView) widgetVoice.findViewById(R.id.tv_author);

            for (Element child : ele.children()) {
                if (StringUtils.equals(child.nodeName(), "p")) {
                    CommonUtils.dynamicTextViewSize(tv_text, 5);
                    addTextSpan(child, tv_text, defaultPaddingWidth,
                            CommonUtils.dynamicLineSpacing(tv_text, 5), 1, FontCache.getTypefaceFontSongTi());

                    styleList.add(new StyleFontTextView(tv_text, 5, child, defaultPaddingWidth,
                            "fonts/Songti.ttc"));
                } else if (StringUtils.equals(child.nodeName(), "footer")) {
                    CommonUtils.dynamicTextViewSize(tv_author, 3);
                    tv_author.setText(child.getElementsByTag("p").get(0).text());
                    commonList.add(new CommonTextView(tv_author, 3));
                }
            }
            addView(widgetVoice);
        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }
    }

    /**
     * Map widget: an img child loads into the map image and a figcaption child becomes the
     * description. The image is sized after layout, once the widget's width is known.
     */
    private void addWidgetMap(Element ele, int position) {
        try {
            View widgetMap = inflate(getContext(), R.layout.docuement_view_widget_map, null);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_15),
                    CommonUtils.dynamicViewSpace(widgetMap, posMap.get(position - 1), 10, themeName),
                    getResources().getDimensionPixelSize(R.dimen.dp_15), 0);
            widgetMap.setLayoutParams(layoutParams);

            final ImageView iv_map = (ImageView) widgetMap.findViewById(R.id.iv_map);
            final RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) iv_map.getLayoutParams();
            TextView tv_description = (TextView) widgetMap.findViewById(R.id.tv_description);
            tv_description.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_15),
                    getResources().getDimensionPixelSize(R.dimen.dp_15),
                    0, getResources().getDimensionPixelSize(R.dimen.dp_10));
            for (int index = 0; index < ele.children().size(); index++) {
                Element child = ele.children().get(index);
                if (StringUtils.equals(child.nodeName(), "img")) {
                    String img = child.attr("src");
                    myImageLoader(img, iv_map);
                } else if (StringUtils.equals(child.nodeName(), "figcaption")) {
                    CommonUtils.dynamicTextViewSize(tv_description, 5);
                    addTextSpan(child, tv_description, defaultPaddingWidth,
                            CommonUtils.dynamicLineSpacing(tv_description, 5), 1, FontCache.getTypefaceFontSongTi());
                    styleList.add(new StyleFontTextView(tv_description, 5, child, defaultPaddingWidth,
                            "fonts/Songti.ttc"));
                }
            }
            addViewInLayout(widgetMap, -1, layoutParams);
            // Runs on every global layout but acts only while the image width is still
            // non-positive (MATCH_PARENT and WRAP_CONTENT are negative), so in practice it sizes
            // once. With a measured width of 990 px and dp_10 at 30 px, the image becomes 960 ×
            // 720 with a 15 px top margin.
            widgetMap.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (widgetMap.getMeasuredWidth() > 0 && imageParams.width <= 0) {
                        imageParams.width = widgetMap.getMeasuredWidth() -
                                getResources().getDimensionPixelSize(R.dimen.dp_10);
                        imageParams.height = imageParams.width * 3 / 4;

                       int centerPosition = (widgetMap.getMeasuredWidth() - imageParams.width) / 2;
                        imageParams.setMargins(0, centerPosition, 0, 0);
                        iv_map.setLayoutParams(imageParams);
                    }

                }
            });

        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }
    }

    /**
     * Wiki card: an h3 child sets the title (font type 11, plain text) and a figcaption child the
     * body (font type 3, Songti, styled).
     */
    private void addWidgetWiki(Element ele, int position) {
        try {
            View widgetWiki = inflate(getContext(), R.layout.docuement_view_widget_wiki, null);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_15),
                    CommonUtils.dynamicViewSpace(widgetWiki, posMap.get(position - 1), 10, themeName),
                    getResources().getDimensionPixelSize(R.dimen.dp_15), 0);
            widgetWiki.setLayoutParams(layoutParams);

            widgetWiki.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp_15), 0,
                    getResources().getDimensionPixelSize(R.dimen.dp_15));
            TextView tv_wiki_title = (TextView) widgetWiki.findViewById(R.id.tv_wiki_title);
            TextView tv_wiki_content = (TextView) widgetWiki.findViewById(R.id.tv_wiki_content);
            tv_wiki_title.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_15), 0, 0, 0);
            tv_wiki_content.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_15),
                    getResources().getDimensionPixelSize(R.dimen.dp_20), 0, 0);
            tv_wiki_content.setTextColor(UIUtils.getColor(R.color.primary_content));
            for (Element child : ele.children()) {
                if (StringUtils.equals(child.nodeName(), "h3")) {
                    CommonUtils.dynamicTextViewSize(tv_wiki_title, 11);
                    tv_wiki_title.setText(child.text());
                    commonList.add(new CommonTextView(tv_wiki_title, 11));
                } else if (StringUtils.equals(child.nodeName(), "figcaption")) {
                    CommonUtils.dynamicTextViewSize(tv_wiki_content, 3);
                    addTextSpan(child, tv_wiki_content, defaultPaddingWidth,
                            CommonUtils.dynamicLineSpacing(tv_wiki_content, 3), 1, FontCache.getTypefaceFontSongTi());
                    styleList.add(new StyleFontTextView(tv_wiki_content, 3, child, defaultPaddingWidth,
                            "fonts/Songti.ttc"));
                }
            }
            addViewInLayout(widgetWiki, -1, layoutParams);
        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }
    }

    /**
     * Social post card shared by the weibo and twitter classes; only the logo differs. The user
     * child supplies avatar, nickname and name, content gives the styled body, and pic shows an
     * image whose width is the screen minus 60 dp and whose height is the screen width scaled by
     * the URL's aspect ratio, 1:1 when it cannot be parsed.
     */
    private void addWidgetWeiboOrTwitter(Element ele, int position) {
        try {
            View view = inflate(getContext(), R.layout.docuement_view_widget_weibo_twitter, null);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_15),
                    CommonUtils.dynamicViewSpace(view, posMap.get(position - 1), 10, themeName),
                    getResources().getDimensionPixelSize(R.dimen.dp_15), 0);
            view.setLayoutParams(layoutParams);
            view.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp_20), 0, 0);

            ImageView iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            TextView tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            final ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            ImageView iv_logo = (ImageView) view.findViewById(R.id.iv_logo);

            if (StringUtils.equals(ele.className(), "widget-weibo")) {
                iv_logo.setImageResource(R.drawable.ic_article_weibo_logo);
            } else {
                iv_logo.setImageResource(R.drawable.ic_article_twitter_logo);
            }

            for (Element firstChild : ele.children()) {
                if (StringUtils.equals(firstChild.className(), "user")) {
                    for (Element secondChild : firstChild.children()) {
                        if (StringUtils.equals(secondChild.className(), "avatar")) {
                            String img = secondChild.attr("src");
                            myImageLoader(img, iv_avatar);

                        } else if (StringUtils.equals(secondChild.className(), "nickname")) {
                            CommonUtils.dynamicTextViewSize(tv_nickname, 1);
                            tv_nickname.setText(secondChild.text());
                            commonList.add(new CommonTextView(tv_nickname, 1));
                        } else if (StringUtils.equals(secondChild.className(), "name")) {
                            CommonUtils.dynamicTextViewSize(tv_name, 1);
                            tv_name.setText(secondChild.text());
                            commonList.add(new CommonTextView(tv_name, 1));
                        }
                    }
                } else if (StringUtils.equals(firstChild.className(), "content")) {
                    tv_content.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_15), getResources().getDimensionPixelSize(R.dimen.dp_15), 0, getResources().getDimensionPixelSize(R.dimen.dp_15));
                    tv_content.setTextColor(UIUtils.getColor(R.color.primary_content));
                    CommonUtils.dynamicTextViewSize(tv_content, 5);
                    addTextSpan(firstChild, tv_content, defaultPaddingWidth,
                            CommonUtils.dynamicLineSpacing(tv_content, 5), 1, FontCache.getTypefaceFontSongTi());
                    styleList.add(new StyleFontTextView(tv_content, 5, firstChild, defaultPaddingWidth,
                            "fonts/Songti.ttc"));
                } else if (StringUtils.equals(firstChild.className(), "pic")) {
                    String imgUrl = firstChild.attr("src");
                    int imgHeightPixels, imgWidthPixels;
                    try {
                        imgWidthPixels = Integer.parseInt(imgUrl.substring(imgUrl.indexOf("/w/") + 3, imgUrl.indexOf("/h/")));
                        imgHeightPixels = Integer.parseInt(imgUrl.substring(imgUrl.indexOf("/h/") + 3, imgUrl.indexOf("/format/")));
                    } catch (Exception e) {
                        imgWidthPixels = 1;
                        imgHeightPixels = 1;
                    }

                    RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    imageLayoutParams.width = mScreenWidth - getResources().getDimensionPixelSize(R.dimen.dp_60);
                    imageLayoutParams.height = mScreenWidth * imgHeightPixels / imgWidthPixels;
                    iv_pic.setLayoutParams(imageLayoutParams);
                    iv_pic.setVisibility(VISIBLE);

                    myImageLoader(imgUrl, iv_pic);
                }
            }
            addViewInLayout(view, -1, layoutParams);
        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }
    }

    /**
     * Universal embed using the video template: the first iframe's src picks the load path.
     * youtube.com URLs are reduced to a video id and rendered from generated HTML, facebook.com
     * URLs go through their own HTML wrapper, and anything else is loaded directly. The figcaption
     * below is required for the view to be added.
     */
    private void addWidgetUniversal(Element ele, int position) {
        try {
            View view = inflate(getContext(), com.nortatra.news.R.layout.docuement_view_widget_youtube, null);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, CommonUtils.dynamicViewSpace(view, posMap.get(position - 1), 10, themeName), 0, 0);
            view.setLayoutParams(layoutParams);
            String videoUrl = ele.getElementsByTag("iframe").get(0).attr("src");

            YoutubePlayerWebView webView = (YoutubePlayerWebView) view.findViewById(R.id.youtubePlayerView);
            webView.setAutoPlayerHeight(getContext());
            // The callback receives playerViewList; the chrome client supplies an inflated loading
            // view for video loading progress.
            webView.initialize(new YoutubePlayerCallBack(webView, playerViewList), new WebChromeClient() {
                @Override
                public View getVideoLoadingProgressView() {
                    return inflate(getContext(), R.layout.video_layout_loading, null);
                }
            });

            if (videoUrl.contains("https://www.youtube.com")) {
                webView.loadDataWithBaseURL("https://www.youtube.com", webView.getYoutubeVideoHTML(YoutubePlayerWebView.parseIDfromVideoUrl(videoUrl)));
            } else if (videoUrl.contains("https://www.facebook.com")) {
                webView.loadDataWithBaseURL("https://www.facebook.com", webView.getFacebookVideoHtml(videoUrl));
            } else {
                webView.loadUrl(videoUrl);
            }

            playerViewList.add(webView);
            Element element = ele.getElementsByTag("figcaption").get(0);
            TextView tv_figcaption = (TextView) view.findViewById(R.id.tv_figcaption);
            tv_figcaption.setVisibility(VISIBLE);
            CommonUtils.dynamicTextViewSize(tv_figcaption, 3);
            tv_figcaption.setText(element.text());
            styleList.add(new StyleFontTextView(tv_figcaption, 3, element, defaultPaddingWidth,
                    "fonts/Songti.ttc"));

            addViewInLayout(view, -1, layoutParams);
        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }
    }

    /**
     * Figure-wrapped embed: the video id comes from the figure's data-video-id attribute, and no
     * caption is shown.
     */
    private void addWidgetYouTubeWithFigure(Element ele, int position) {
        try {
            View view = inflate(getContext(), R.layout.docuement_view_widget_youtube, null);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, CommonUtils.dynamicViewSpace(view, posMap.get(position - 1), 10, themeName), 0, 0);
            view.setLayoutParams(layoutParams);
            String videoId = ele.attr("data-video-id");

            YoutubePlayerWebView webView = (YoutubePlayerWebView) view.findViewById(R.id.youtubePlayerView);
            webView.setAutoPlayerHeight(getContext());
            webView.initialize(new YoutubePlayerCallBack(webView, playerViewList), new WebChromeClient() {
                @Override
                public View getVideoLoadingProgressView() {
                    return inflate(getContext(), R.layout.video_layout_loading, null);
                }
            });

            webView.loadDataWithBaseURL("https://www.youtube.com", webView.getYoutubeVideoHTML(videoId));
            playerViewList.add(webView);
            addViewInLayout(view, -1, layoutParams);
        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }
    }

    /**
     * Bare iframe embed: the video id is parsed from its src, and no caption is shown.
     */
    private void addWidgetYouTubeWithoutFigure(Element ele, int position) {
        try {
            View view = inflate(getContext(), R.layout.docuement_view_widget_youtube, null);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, CommonUtils.dynamicViewSpace(view, posMap.get(position - 1), 10, themeName), 0, 0);
            view.setLayoutParams(layoutParams);
            String videoId = ele.attr("src");
            videoId = YoutubePlayerWebView.parseIDfromVideoUrl(videoId);

            YoutubePlayerWebView webView = (YoutubePlayerWebView) view.findViewById(R.id.youtubePlayerView);
            webView.setAutoPlayerHeight(getContext());
            webView.initialize(new YoutubePlayerCallBack(webView, playerViewList), new WebChromeClient() {
                @Override
                public View getVideoLoadingProgressView() {
                    return inflate(getContext(), R.layout.video_layout_loading, null);
                }
            });

            webView.loadDataWithBaseURL("https://www.youtube.com", webView.getYoutubeVideoHTML(videoId));
            playerViewList.add(webView);
            addViewInLayout(view, -1, layoutParams);
        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }
    }

    /**
     * Intro card: in the left child, getAllElements covers the child itself and every descendant,
     * giving the title from any h3 and the styled summary from any small. The right child's first
     * link image becomes the cover.
     */
    private void addWidgetIntro(Element ele, int position) {
        try {
            View widgetIntro = inflate(getContext(), R.layout.docuement_view_widget_intro, null);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, CommonUtils.dynamicViewSpace(widgetIntro, posMap.get(position - 1), 12, themeName),
                    getResources().getDimensionPixelSize(R.dimen.dp_15), 0);
            widgetIntro.setLayoutParams(layoutParams);

            final TextView tv_intro_title = (TextView) widgetIntro.findViewById(R.id.tv_intro_title);
            final TextView tv_intro_small = (TextView) widgetIntro.findViewById(R.id.tv_intro_small);
            tv_intro_small.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_15),
                    getResources().getDimensionPixelSize(R.dimen.dp_12), 0, 0);
            ImageView iv_cover = (ImageView) widgetIntro.findViewById(R.id.iv_cover);

            for (Element firstChild : ele.children()) {
                if (StringUtils.equals(firstChild.className(), "left")) {
                    for (Element secondChild : firstChild.getAllElements()) {
                        if (StringUtils.equals(secondChild.nodeName(), "h3")) {
                            CommonUtils.dynamicTextViewSize(tv_intro_title, 11);
                            tv_intro_title.setText(secondChild.text());
                            commonList.add(new CommonTextView(tv_intro_title, 11));
                        } else if (StringUtils.equals(secondChild.nodeName(), "small")) {
                            CommonUtils.dynamicTextViewSize(tv_intro_small, 4);
                            addTextSpan(secondChild, tv_intro_small, defaultPaddingWidth, CommonUtils.dynamicLineSpacing(tv_intro_small, 4), 1, FontCache.getTypefaceFontSongTi());
                            styleList.add(new StyleFontTextView(tv_intro_small, 4, secondChild, defaultPaddingWidth,
                                    "fonts/Songti.ttc"));
                        }
                    }
                } else if (StringUtils.equals(firstChild.className(), "right")) {
                    String img = firstChild.getElementsByTag("a").get(0).getElementsByTag("img").get(0).attr("src");
                    myImageLoader(img, iv_cover);
                }
            }
            addViewInLayout(widgetIntro, -1, layoutParams);
        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }
    }

    /**
     * One TextView per list item, each added directly to this layout. type="a" lists use letters
     * and render only the first 26 items; other lists number from 1. Only the first item carries
     * the position-based top margin; the rest get this vertical layout's default params, full
     * width and wrapped height. Items use their plain text, so inline formatting is dropped.
     */
    private void addOl(Element ele, int position) {
        try {
            if (StringUtils.equals(ele.attr("type"), "a")) {
                char[] alphabet = new char[]{'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'};
                for (int index = 0; index < ele.children().size(); index++) {
                   if(index < 26) {
                       TextView tv = new TextView(getContext());
                       if (index == 0) {
                           LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                           layoutParams.setMargins(0, CommonUtils.dynamicViewSpace(tv, posMap.get(position - 1), 14, themeName), 0, 0);
                           tv.setLayoutParams(layoutParams);
                       }
                       Typeface typeface = FontCache.getTypefaceFontFZYaSong();
                       if (typeface != null) {
                           tv.setTypeface(typeface);
                       }
                       tv.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_15),
                               getResources().getDimensionPixelSize(R.dimen.dp_5), 0, 0);
                       tv.setTextColor(UIUtils.getColor(R.color.primary_content));

                       String content = ele.children().get(index).text();

                       CommonUtils.dynamicTextViewSize(tv, 5);
                       // The item's text and marker are also recorded so setFontSize can rebuild
                       // its OrderSpan.
                       addOrderSpan(tv, content, alphabet[index] + ".", CommonUtils.dynamicLineSpacing(tv, 5));
                       orderTextViewList.add(new OrderTextView(tv, 5, content, alphabet[index] + "."));
                       addView(tv);
                   }
                }
            } else {
                for (int index = 0; index < ele.children().size(); index++) {
                    TextView tv = new TextView(getContext());
                    if (index == 0) {
                        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, CommonUtils.dynamicViewSpace(tv, posMap.get(position - 1), 14, themeName), 0, 0);
                        tv.setLayoutParams(layoutParams);
                    }
                    Typeface typeface = FontCache.getTypefaceFontFZYaSong();
                    if (typeface != null) {
                        tv.setTypeface(typeface);
                    }
                    tv.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_15),
                            getResources().getDimensionPixelSize(R.dimen.dp_5), 0, 0);
                    tv.setTextColor(UIUtils.getColor(R.color.primary_content));

                    String content = ele.children().get(index).text();
                    CommonUtils.dynamicTextViewSize(tv, 5);
                    addOrderSpan(tv, content, (index + 1) + ".", CommonUtils.dynamicLineSpacing(tv, 5));
                    orderTextViewList.add(new OrderTextView(tv, 5, content, (index + 1) + "."));
                    addView(tv);
                }
            }

        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }
    }

    /**
     * Same layout as the numbered lists, with a bullet marker on every item.
     */
    private void addUl(Element ele, int position) {
        try {
            for (int index = 0; index < ele.children().size(); index++) {
                TextView tv = new TextView(getContext());
                if (index == 0) {
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, CommonUtils.dynamicViewSpace(tv, posMap.get(position - 1), 14, themeName), 0, 0);
                    tv.setLayoutParams(layoutParams);
                }
                Typeface typeface = FontCache.getTypefaceFontFZYaSong();
                if (typeface != null) {
                    tv.setTypeface(typeface);
                }
                tv.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_15),
                        getResources().getDimensionPixelSize(R.dimen.dp_5), 0, 0);
                tv.setTextColor(UIUtils.getColor(R.color.primary_content));
                String content = ele.child(index).text();
                CommonUtils.dynamicTextViewSize(tv, 5);
                addOrderSpan(tv, content, "● ", CommonUtils.dynamicLineSpacing(tv, 5));

                orderTextViewList.add(new OrderTextView(tv, 5, content, "● "));
                addView(tv);
            }
        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }
    }


    /**
     * Returns the live list, so callers see players added later and the clear that setFontSize
     * performs.
     */
    public List<Player> getPlayers() {
        return this.players;
    }

    /**
     * Forwards the cancel to every TextSpan. The canceling flag makes any nested call made during
     * the loop return at once instead of iterating again.
     */
    @Override
    public void cancelCopy() {

        if (!canceling) {
            canceling = true;
            for (TextSpan spanner : viewList) {
                spanner.cancelCopy();
            }

            canceling = false;
        }
    }

    /**
     * Salon documents are always rebuilt from scratch. For articles the path follows bufferType:
     * NORMAL (below API 21) resizes each recorded view and re-renders its span from the stored
     * element, marker or album index; EDITABLE tears everything down and re-parses the stored
     * document, which sizes text through the normal build path. fontSize is read only on the
     * NORMAL path.
     */
    public void setFontSize(String fontSize) {
        if (isSalon()) {
            // Cancelled first so leftover steps of the old render cannot add views after
            // removeAllViews; this also resets delayer so the new render starts at 0 ms.
            killElementRunnable();
            removeAllViews();
            setDocument(mSalon, mDocument);
        } else {
            if (bufferType == TextView.BufferType.NORMAL) {
                for (StyleFontTextView styleFontTextView : styleList) {
                    CommonUtils.switchFontSize(fontSize, styleFontTextView.getFontType(), styleFontTextView.getTextView());
                    addTextSpan(styleFontTextView.getElement(), styleFontTextView.getTextView(), styleFontTextView.getWidthPadding(),
                            CommonUtils.dynamicLineSpacing(styleFontTextView.getTextView(), styleFontTextView.getFontType()),
                            styleFontTextView.getFontGravity(), FontCache.getTypeface(styleFontTextView.getFontTypeFaceName()));
                }
                // Plain views only need the size change, since their text carries no span to
                // rebuild.
                for (CommonTextView commonTextView : commonList) {
                    CommonUtils.switchFontSize(fontSize, commonTextView.getFontType(), commonTextView.getTextView());
                }
                for (OrderTextView orderTextView : orderTextViewList) {
                    CommonUtils.switchFontSize(fontSize, orderTextView.getFontType(), orderTextView.getTextView());
                    addOrderSpan(orderTextView.getTextView(), orderTextView.getText(), orderTextView.getOrder(), CommonUtils.dynamicLineSpacing(orderTextView.getTextView(), orderTextView.getFontType()));
                }
                for (AlbumTextView albumTextView : albumTextViewList) {
                    CommonUtils.switchFontSize(fontSize, albumTextView.getFontType(), albumTextView.getTextView());
                    addTextSpan((Element) albumTextView.getElementList().get(albumTextView.getPosition()), albumTextView.getTextView(), albumTextView.getWidthPadding(),
                            CommonUtils.dynamicLineSpacing(albumTextView.getTextView(), albumTextView.getFontType()),
                            1, FontCache.getTypeface(albumTextView.getFontTypeFaceName()));
                }
            } else {
                // Before a rebuild: destroy and drop the web players, pause any audio that is
                // playing, and empty the merge stacks so new paragraphs cannot merge into views
                // that are about to be removed.
                for (YoutubePlayerWebView view : playerViewList) {
                    if (view != null) {
                        view.onDestroy();
                    }
                }
                playerViewList.clear();
                for (Player player : players) {
                    if ("play".equals(player.getDisplay())) {
                        player.pause();
                    }
                }
                players.clear();
                if (mergeTextViewStack != null)
                    mergeTextViewStack.clear();
                if (mergeItalicTextViewStack != null)
                    mergeItalicTextViewStack.clear();
                killElementRunnable();
                removeAllViews();
                setDocument(mArticle, mDocument);
            }
        }
    }
}
