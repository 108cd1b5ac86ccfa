/*
 * Hosts a JsBridgeWebView that shows a page chosen from the intent extras: a plain URL, raw HTML,
 * or an article fetched by UUID whose web URL is then loaded. Views bound in initView are used by
 * initData, which reads the extras, and by initListener, which routes every toolbar tap to
 * onClick. Article state lives in mArticle, set when the article request succeeds, and the
 * favourite button, share dialog and screen tracking read it or the url field. tel: and mailto:
 * links ask for confirmation and close the activity after handing off, while bus events can step
 * back in history or replace this screen with a PDF viewer.
 */
package com.nortatra.news.ui.web;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;

import com.braintreepayments.popupbridge.PopupBridge;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.android.commonsdk.util.BottomSheetDialogUtil;
import com.nortatra.android.commonsdk.util.KeyboardUtils;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.entity.Article;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.event.BusProvider;
import com.nortatra.news.module.ArticleModule;
import com.nortatra.news.module.FavouriteModule;
import com.nortatra.news.ui.dialog.ArticleShareDialog;
import com.nortatra.news.ui.dialog.LoginDialog;
import com.nortatra.news.ui.pdf.PDFViewActivity;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.jsbridge.JsBridgeWebView;
import com.nortatra.news.util.rxjava.ApiObserver;
import com.nortatra.news.util.rxjava.RxUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;

public class WebBrowserActivity extends BaseWebActivity implements View.OnClickListener {


    private ImageView iv_nav_menu;
    private ImageView iv_nav_back;
    private ImageView iv_web_back;
    private ImageView iv_web_forward;
    private ImageView iv_web_refresh;
    private ImageView iv_nav_share;
    private JsBridgeWebView wv_content;
    private ImageButton ib_nav_favourite;

    /**
     * Title passed to the share dialog; initView sets it to the default webview title and it is
     * replaced by an article headline once one is known.
     */
    private String titleName = "";

    /**
     * Address taken from the url extra or from the fetched article; the share button and the
     * WEB_PAGE screen event do nothing with an empty value.
     */
    private String url;
    private Article mArticle;
    /**
     * Set only when loadWebviewUrl hands an ordinary page to the web view, so the open-in-browser
     * menu uses that address, not later in-page navigation.
     */
    private String linkUrl = null;

    private String articleUuid;

    /**
     * List position from the launching screen; -1 means none was passed, and then removing a
     * favourite posts no ArticleChange event.
     */
    private int articlePosition = -1;

    /***
     * 收藏
     */
    private void addFavourite(String articleUuid) {
        // On success the bus gets ArticleChange(-1), the icon switches to the active drawable and
        // mArticle is marked favourite, so the next tap removes it. Binding to ON_DESTROY drops
        // the callback once the activity is destroyed.
        FavouriteModule.postAddArticleFavourite(articleUuid)
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<String>(true) {
                    @Override
                    public void success(String s) {
                        BusProvider.getInstance().post(new BusEvent.ArticleChange(-1));
                        ib_nav_favourite.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_btn_fav_active));
                        ToastHelper.toastMessage(R.string.favoriting_article_succeed);
                        mArticle.setFavorite(true);
                        ib_nav_favourite.setFocusable(true);
                        setIsFavorite(mArticle.isFavorite());
                    }
                });
    }

    private void analyzeMob(String headline){
        HashMap<String, Object> map = new HashMap<>();
        map.put("Headline", headline);
    }


    /**
     * 删除收藏
     *
     * @param articleId
     */
    private void deleteFavouriteArticle(String articleId) {
        // Works like addFavourite in reverse; the ArticleChange event carries articlePosition and
        // is sent only when a position was passed in.
        FavouriteModule.postDeleteArticleFavourite(articleId)
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<String>(true) {
                    @Override
                    public void success(String s) {
                        ib_nav_favourite.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_btn_fav));
                        ToastHelper.toastMessage(R.string.cancle_favoriting_article_succeed);
                        mArticle.setFavorite(false);
                        ib_nav_favourite.setFocusable(true);
                        setIsFavorite(mArticle.isFavorite());
                        if (articlePosition != -1) {
                            BusProvider.getInstance().post(new BusEvent.ArticleChange(articlePosition));
                        }
                    }
                });
    }

    /**
     * 获取文章
     */
    private void getArticleHtml() {
        // Fetches the article through the network transformer; both outcomes send a screen event,
        // and after an error mArticle is unchanged, so tracking falls back to the ad or URL
        // variant.
        ArticleModule.getArticleByUuid(articleUuid).compose(RxUtils.networkRequest())
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<Article>(true) {

                    @Override
                    public void dealError(FailureDTO failureDTO) {
                        super.dealError(failureDTO);
                        manualTrackingScreenEvent();
                    }

                    @Override
                    public void success(final Article article) {
                        // Stored before the null check, so a null result clears mArticle and later
                        // favourite taps are only logged.
                        mArticle = article;
                        manualTrackingScreenEvent();
                        if (article != null) {
                            titleName = article.getHeadline();
                            // An article without a web part keeps its headline as the title but
                            // loads nothing.
                            if (article.getWeb() != null) {
                                url = article.getWeb().getUrl();
                                loadWebviewUrl(url);
                                analyzeMob(article.getHeadline());
                                // Only a favourite state is applied here; otherwise the icon is
                                // left as it is.
                                if (article.isFavorite()) {
                                    mArticle.setFavorite(true);
                                    ib_nav_favourite.setFocusable(true);
                                    setIsFavorite(true);
                                }
                            }
                        }
                    }

                });

    }

    /**
     * html内容载入
     */
    private void loadWebviewBaseUrl(String html) {
        // Null base and history URLs mean the HTML is loaded with no base address of its own.
        wv_content.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    private void loadWebviewUrl(final String url) {
        // A null address is ignored, which covers an article whose web URL is missing and a null
        // url extra.
        if (url == null) return;

        // openBeldarixUrl gets the first chance; only when it returns false is the URL treated as
        // a phone link, mail link or ordinary page.
        if (!JsBridgeWebView.openBeldarixUrl(wv_content, url)) {
            if (url.startsWith("tel:")) {

                // Handing off to the dialer needs confirmation; confirming also finishes this
                // activity, and cancelling keeps the current page without loading the URL.
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.leave_beldarix_and_open_tel_app))
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                JsBridgeWebView.openTelToUrl(WebBrowserActivity.this, url);
                                finish();
                            }
                        })
                        .setNeutralButton(R.string.cancel, null)
                        .create()
                        .show();

            } else if (MailTo.isMailTo(url)) {

                // Same confirm-then-finish pattern for links that MailTo.isMailTo recognises.
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.leave_beldarix_and_open_mail_app))
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                JsBridgeWebView.openMailToUrl(WebBrowserActivity.this, url);
                                finish();
                            }

                        })
                        .setNeutralButton(R.string.cancel, null)
                        .create()
                        .show();

            } else {
                // Only ordinary pages reveal the overflow menu, and linkUrl is set before loading
                // so its open-in-browser choice has an address.
                iv_nav_menu.setVisibility(View.VISIBLE);
                linkUrl = url;
                wv_content.loadUrl(url);
            }
        }
    }

    /**
     * Sends a screen event for the loaded article, the ad page or the web page URL.
     */
    private void manualTrackingScreenEvent() {
        // Checks run in order: a loaded article wins, then the fromAd extra, then a non-empty url;
        // with none of these no event is sent. Example: an ad launch with a url extra tracks
        // WEB_PAGE_AD, not WEB_PAGE.
        if (mArticle != null) {
            GAHelper.trackScreen("article/" + mArticle.getSlug(), mArticle.getHeadline(), "article/" + mArticle.getUuid());
        } else if (getIntent().getBooleanExtra("fromAd", false)) {
            GAHelper.trackScreen("WEB_PAGE_AD", null, null);
        } else if (!TextUtils.isEmpty(url)) {
            GAHelper.trackScreen("WEB_PAGE", url, null);
        }
    }

    @Override
    public View getLayoutResourceView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_web_browser, null);
    }

    @Override
    public void initData() {
        // articlePosition stays -1 unless the launcher passes it.
        if (getIntent() != null && getIntent().hasExtra("articlePosition")) {
            articlePosition = getIntent().getIntExtra("articlePosition", -1);
        }
        // The presence of hideOperation is enough; its value is never read.
        if (getIntent().hasExtra("hideOperation")) {
            ib_nav_favourite.setVisibility(View.GONE);
            iv_nav_share.setVisibility(View.GONE);
        }
        // url wins over html when both are present; the url branch also sends a screen event at
        // once, while the html branch sends none.
        if (getIntent().hasExtra("url")) {
            url = getIntent().getStringExtra("url");
            loadWebviewUrl(url);
            manualTrackingScreenEvent();
        } else if (getIntent().hasExtra("html")) {
            loadWebviewBaseUrl(getIntent().getStringExtra("html"));
        }
        // The article extra supplies only a UUID and a provisional title; the page comes from
        // getArticleHtml, whose success can replace the url loaded above.
        if (getIntent().hasExtra("article")) {
            final Article article = getIntent().getParcelableExtra("article");
            if (article != null) {
                titleName = article.getHeadline();
                ib_nav_favourite.setVisibility(View.VISIBLE);
                articleUuid = article.getUuid();
                getArticleHtml();
            }
        }
        // Checked independently of the article extra, so an intent carrying both starts two
        // fetches and articleUuid ends as this extra's value.
        if (getIntent() != null && getIntent().hasExtra("articleUuid")) {
            ib_nav_favourite.setVisibility(View.VISIBLE);
            articleUuid = getIntent().getStringExtra("articleUuid");
            getArticleHtml();
        }
    }

    @Override
    public void initListener() {
        // Every button routes to onClick, which switches on the view id.
        iv_nav_back.setOnClickListener(this);
        iv_web_back.setOnClickListener(this);
        iv_web_forward.setOnClickListener(this);
        iv_web_refresh.setOnClickListener(this);
        iv_nav_share.setOnClickListener(this);
        ib_nav_favourite.setOnClickListener(this);
        iv_nav_menu.setOnClickListener(this);
    }

    @Override
    public void initView() {
        CommonUtils.setAppBarShadow(this, findViewById(R.id.rl_web_nav));
        iv_nav_back = findViewById(R.id.iv_nav_back);
        iv_web_back = findViewById(R.id.iv_web_back);
        iv_web_forward = findViewById(R.id.iv_web_forward);
        iv_web_refresh = findViewById(R.id.iv_web_refresh);
        iv_nav_share = findViewById(R.id.iv_nav_share);
        wv_content = findViewById(R.id.wv_content);
        ib_nav_favourite = findViewById(R.id.ib_nav_favourite);
        iv_nav_menu = findViewById(R.id.iv_nav_menu);
        PopupBridge.newInstance(this, wv_content);
        // Default share title until an article headline replaces it in initData or getArticleHtml.
        titleName = getString(R.string.webview_default_title);
    }

    @Override
    public void onBackPressed() {
        // Back always closes the activity with RESULT_OK after hiding the keyboard, rather than
        // stepping back in web history; iv_web_back does that.
        KeyboardUtils.hideSoftInput(this);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_nav_menu:
                final List<String> strings = new ArrayList<>();
                // The list has one option, so index 0 is the only choice that acts.
                strings.add(UIExt.strById(this, R.string.open_it_in_browser));
                BottomSheetDialogUtil.INSTANCE.showSingleTextChoiceDialog(this, strings, new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer index) {
                        if (index == 0) {
                            try {
                                // Uses linkUrl, not url, so it opens the last ordinary page handed
                                // to loadWebviewUrl.
                                startActivity(CommonUtils.filterOpenHttpUrlIntent(WebBrowserActivity.this, Uri.parse(linkUrl)));
                            } catch (Exception e) {

                            }
                        }
                        return null;
                    }
                });
                break;
            case R.id.iv_web_back:
                // The history buttons do nothing at either end of the history instead of leaving
                // the activity.
                if (wv_content.canGoBack()) {
                    wv_content.goBack();
                }
                break;
            case R.id.iv_web_forward:
                if (wv_content.canGoForward()) {
                    wv_content.goForward();
                }
                break;
            case R.id.iv_web_refresh:
                wv_content.reload();
                break;
            case R.id.iv_nav_share:
                // Shares url, which for an article is its web URL once fetched, with titleName as
                // the title.
                if (!TextUtils.isEmpty(url)) {
                    new ArticleShareDialog(this, url, titleName, null).show();
                }
                break;
            case R.id.ib_nav_favourite:
                // Goes on only when LoginDialog.show returns false; otherwise the tap is only
                // logged as TAP_ADD_FAVORITE, whatever the current state.
                if (!LoginDialog.show(this)) {
                    // The current favourite state picks remove or add, and the request starts
                    // before the tap is logged.
                    if (mArticle != null && mArticle.isFavorite()) {
                        deleteFavouriteArticle(mArticle.getUuid());
                        GAHelper.trackUserAction("TAP_REMOVE_FAVORITE", mArticle.getSlug(), null, mArticle.getUuid());
                    } else {
                        if (mArticle != null) {
                            addFavourite(mArticle.getUuid());
                        }
                        // The add tap is logged even with no article, using null slug and UUID.
                        GAHelper.trackUserAction("TAP_ADD_FAVORITE", mArticle == null ? null : mArticle.getSlug(), null, mArticle == null ? null : mArticle.getUuid());
                    }
                } else {
                    GAHelper.trackUserAction("TAP_ADD_FAVORITE", mArticle == null ? null : mArticle.getSlug(), null, mArticle == null ? null : mArticle.getUuid());
                }
                break;
            case R.id.iv_nav_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a view that was never bound; history is cleared before destroy,
        // which leaves the web view unusable.
        if (wv_content != null) {
            wv_content.clearHistory();
            wv_content.destroy();
        }
    }

    @Subscribe
    public void onNavigateBackOrDismissEvent(BusEvent.NavigateBackOrDismissEvent navigateBackOrDismissEvent) {
        // A true flag steps back in web history when possible and otherwise does nothing; false
        // closes the activity through onBackPressed with RESULT_OK.
        if (navigateBackOrDismissEvent.back) {
            if (wv_content.canGoBack()) {
                wv_content.goBack();
            }
        } else {
            onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the web view's pause state in step with the activity.
        wv_content.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        wv_content.onResume();
    }

    @Subscribe
    public void onShouldLoadPDFEvent(BusEvent.ShouldLoadPDFEvent pdfEvent) {
        String pdfLink = pdfEvent.pdfLink;
        // An empty link is ignored; otherwise this screen is replaced by the PDF viewer, with the
        // fade transition set after finish.
        if (!TextUtils.isEmpty(pdfLink)) {
            startActivity(new Intent(this, PDFViewActivity.class).putExtra("url", pdfLink));
            finish();
            overridePendingTransition(R.anim.alpha_in_activity, R.anim.alpha_out_activity);
        }
    }

    /**
     * Only the icon changes; callers update mArticle themselves.
     */
    private void setIsFavorite(boolean isFavorite) {
        if (isFavorite) {
            ib_nav_favourite.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_btn_fav_active));
        } else {
            ib_nav_favourite.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_btn_fav));
        }
    }

    /**
     * Left empty; in this class screen events are sent by manualTrackingScreenEvent after the url
     * extra is read or the article request ends.
     */
    @Override
    protected void trackingScreen() {

    }
}
