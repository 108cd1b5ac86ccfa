/*
 * Shows a web page in a WebView with its own back, forward, refresh and share buttons. initData
 * picks the page: when the intent carries an "ariticleUuid" extra, the article is fetched through
 * ArticleModule and its web url is loaded; otherwise the "url" extra is loaded directly.
 * initWebView configures the view and installs two clients that drive pb_web. When a page starts,
 * a background thread steps the bar up to 15, and real progress above 15 from the chrome client
 * then takes over. The hardware back key and the back button walk the WebView's history before
 * leaving the screen.
 */
package com.nortatra.news.ui.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nortatra.news.R;
import com.nortatra.news.entity.Article;
import com.nortatra.news.module.ArticleModule;
import com.nortatra.news.ui.dialog.ArticleShareDialog;

import com.nortatra.android.commonres.util.UIHelper;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpResponse;
import com.nortatra.news.ui.base.BaseActivity;
import io.galvafen.library.util.AndroidUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.android.commonsdk.util.GsonUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

/**
 * Relies on initView having filled the view fields before initListener and initData use them.
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {

    private final Logger logger = LoggerFactory.getLogger(WebActivity.class);
    private ImageView iv_nav_share, iv_nav_back, iv_web_back, iv_web_forward, iv_web_refresh;
    private String url;
    private WebView wv_content;
    private ProgressBar pb_web;

    /**
     * Fake progress value shared between the background thread, which advances it through doWork,
     * and the UI-thread runnables that copy it into pb_web.
     */
    private int i = 0;

    /**
     * Created when the activity is constructed, so the runnables posted to it from the progress
     * thread run on the UI thread, where pb_web may be touched.
     */
    private Handler handler = new Handler();

    /**
     * When non-empty, this takes precedence over the "url" extra, and the page url comes from the
     * fetched article instead.
     */
    private String ariticleUuid;

    /**
     * Fixed title passed to the share dialog, whichever page is shown.
     */
    private String titleName = "新聞「端」";

    @Override
    protected void beforeInitView() {
        AndroidUtils.setNavigationBarColor(this, getResources().getColor(R.color.status_bar));
        setContentView(R.layout.activity_web);
    }

    @Override
    protected void initView() {
        iv_nav_back = (ImageView) findViewById(R.id.iv_nav_back);
        iv_web_back = (ImageView) findViewById(R.id.iv_web_back);
        iv_web_forward = (ImageView) findViewById(R.id.iv_web_forward);
        iv_web_refresh = (ImageView) findViewById(R.id.iv_web_refresh);

        iv_nav_share = (ImageView) findViewById(R.id.iv_nav_share);
        wv_content = (WebView) findViewById(R.id.wv_content);
        pb_web = (ProgressBar) findViewById(R.id.pb_web);
    }

    @Override
    protected void initListener() {
        iv_nav_back.setOnClickListener(this);
        iv_web_back.setOnClickListener(this);
        iv_web_forward.setOnClickListener(this);
        iv_web_refresh.setOnClickListener(this);
        iv_nav_share.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // url may be null here when only an article uuid is supplied; getArticleHtml fills it in
        // later.
        url = getIntent().getStringExtra("url");

        ariticleUuid = getIntent().getStringExtra("ariticleUuid");

        if (StringUtils.isNotEmpty(ariticleUuid)) {
            getArticleHtml();
        } else {
            initWebView(url);
        }
    }

    private void getArticleHtml() {
        // The request is asynchronous, so the WebView stays empty until onSuccess loads the
        // article's url.
        ArticleModule.getArticle(ariticleUuid, new HttpResponseListener() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(HttpResponse response) {
                // Parses the raw JSON body into an Article and keeps its web url in the field, so
                // the share button sends the same address that is shown.
                Article article = GsonUtils.fromJson(response.getResponse(), Article.class);
                WebActivity.this.url = article.getWeb().getUrl();
                initWebView(WebActivity.this.url);
            }

            @Override
            public void onFinish() {
                UIHelper.hideLoading();
            }
        });


    }

    /**
     * With an initial scale of 1 plus overview mode and a wide viewport, the page is laid out at
     * its own width and zoomed out to fit the screen; pinch zoom stays available without on-screen
     * zoom buttons.
     */
    private void initWebView(final String url) {
        wv_content.loadUrl(url);
        wv_content.clearFormData();
        wv_content.setInitialScale(1);
        wv_content.getSettings().setJavaScriptEnabled(true);
        wv_content.getSettings().setLoadWithOverviewMode(true);
        wv_content.getSettings().setUseWideViewPort(true);

        wv_content.getSettings().setSupportZoom(true);
        wv_content.getSettings().setBuiltInZoomControls(true);
        wv_content.getSettings().setDisplayZoomControls(false);

        wv_content.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        wv_content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                pb_web.setProgress(0);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pb_web.setVisibility(View.VISIBLE);
                // advance the bar up to 15 until the page reports real progress
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (i < 15) {
                            i = doWork();
                            handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    pb_web.setProgress(i);
                                }
                            });
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pb_web.setVisibility(View.INVISIBLE);
            }
        });

        wv_content.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only values above 15 are applied, so early real progress cannot pull the bar
                // back below the fake 0 to 15 ramp.
                if (newProgress > 15) {
                    pb_web.setProgress(newProgress);
                }
            }
        });
    }


    /**
     * Logs the current value, then pre-increments the field; the loop assigns the result back to
     * i, so each call raises i by exactly 1.
     */
    public int doWork() {
        Log.d("TAG", String.valueOf(i));
        return ++i;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history; only on the first page does it close the
        // activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (wv_content.canGoBack()) {
                wv_content.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_nav_back:
                finish();
                break;
            case R.id.iv_web_back:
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
            // The share button sends the page url, which is the "url" extra or the article's web
            // url.
            case R.id.iv_nav_share:
                // Shares the page url (the "url" extra or the article's web url) under the fixed title titleName.
                ArticleShareDialog articleShareDialog = new ArticleShareDialog(this, url, titleName);
                articleShareDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // The page is reloaded before the activity and then the WebView are paused;
        // WebView.onPause exists only from API 11, hence the version check.
        wv_content.reload();
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            wv_content.onPause();
        }
    }
}
