/*
 * Routes an incoming deep link to the matching screen. initData reads the intent's data URI.
 * parseDeepLink turns the app's own scheme into https, rejects other non-web schemes, and passes
 * web URIs to handleHttpUri, which separates the first path segment (the route) from the slug.
 * dealPathAndSlug opens channel and salon screens at once and sends unknown paths to the in-app
 * browser. For articles and projects it first fetches the article, showing a spinner and, on
 * failure, a retry button plus a tappable link to the web page. parseUri is kept so a retry can
 * repeat the whole parse, and every successful route ends with finish().
 */
package com.nortatra.news.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.android.arch.context.DFContextPotion;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.handmark.pulltorefresh.library.internal.CircleSeekBar;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import com.nortatra.android.commonsdk.util.SpanUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.app.ApiDataHelper;
import com.nortatra.news.arms.mvc.BaseMVCActivity;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.entity.Article;
import com.nortatra.news.module.ArticleModule;
import com.nortatra.news.ui.article.AlbumArticleActivity;
import com.nortatra.news.ui.article.ArticleContentActivity;
import com.nortatra.news.ui.article.RelatedArticleListActivity;
import com.nortatra.news.ui.article.VideoArticleActivity;
import com.nortatra.news.ui.salon.SalonDetailActivity;
import com.nortatra.news.ui.web.WebBrowserActivity;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.rxjava.ApiObserver;
import com.nortatra.news.util.rxjava.RetryWithDelay;

import com.nortatra.news.util.log.AppLogger;

import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;

public class LinkActivity extends BaseMVCActivity {
    public static final String LINK_ARTICLE = "article";
    public static final String LINK_PROJECT = "project";
    public static final String LINK_CHANNEL = "channel";
    public static final String LINK_SALON = "salon";
    public static final String LINK_ROUNDTABLE = "roundtable";
    /**
     * Only first path segments in this list get native handling; any other segment sends the URI
     * to the web browser screen. Only membership matters, not order.
     */
    private final List<String> availablePathList = Arrays.asList(LINK_ARTICLE, LINK_PROJECT, LINK_CHANNEL, LINK_ROUNDTABLE, LINK_SALON);
    private CircleSeekBar v_loading;
    private LinearLayout v_retry_again;
    private ImageView iv_retry;
    /**
     * The URI from the launching intent, kept so the retry button can parse it again without
     * rereading the intent.
     */
    private Uri parseUri;
    /**
     * Shows the failure message whose second part is a ClickableSpan; it only reacts to taps
     * because initView gives it a LinkMovementMethod.
     */
    private TextView tvOpenDirectly;

    @Override
    public View getLayoutResourceView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_link, null);
    }

    @Override
    protected void trackingScreen() {

    }

    @Override
    public void initData() {
        // getData() is null when the activity starts without a URI; that case shows an
        // internal-error toast and closes instead of leaving an empty screen.
        parseUri = getIntent().getData();
        if (parseUri != null) {
            parseDeepLink(parseUri);
        } else {
            ToastHelper.toastMessage(R.string.internal_error);
            finish();
        }
    }

    @Override
    public void initListener() {
        // Relies on iv_retry having been assigned in initView. A tap re-runs the full parse, and
        // showLoadingAnim then hides the retry row and shows the spinner again.
        iv_retry.setOnClickListener(v -> {
            if (parseUri != null) {
                parseDeepLink(parseUri);
            }
        });
    }

    @Override
    public void initView() {
        v_loading = (CircleSeekBar) findViewById(R.id.v_loading);
        v_retry_again = (LinearLayout) findViewById(R.id.v_retry_again);
        iv_retry = (ImageView) findViewById(R.id.iv_retry);

        tvOpenDirectly = findViewById(R.id.tvOpenDirectly);
        // Without this movement method the ClickableSpan built in dealError would be drawn but
        // would ignore taps.
        tvOpenDirectly.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void parseDeepLink(Uri uri) {
        try {
            // Links in the app's own scheme become https links by swapping the scheme prefix in
            // the string, so host, path and query reach handleHttpUri unchanged.
            if ("beldarix".equals(uri.getScheme())) {
                handleHttpUri(Uri.parse(uri.toString().replace("beldarix://", "https://")));
            } else if (HttpUrl.defaultPort(uri.getScheme()) > 0) {
                handleHttpUri(uri);
            } else {
                ToastHelper.toastMessage(R.string.article_link_invalid);
                finish();
            }
        } catch (Exception e) {
            // Any exception while parsing or routing is reported with the failing URI, and the
            // activity closes without a toast.
            FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException("unable to parse deep link, because the uri is " + uri.toString()));
            finish();
        }
    }

    private void handleHttpUri(Uri uri) {

        // The first path segment picks the route. When invite_token is one of the segments, the
        // slug is taken from position 1, e.g. /article/abc/invite_token/t1 gives slug abc.
        // Otherwise the last segment is the slug, e.g. /channel/tech gives tech.
        if (uri.getPathSegments().size() > 0) {
            String path = uri.getPathSegments().get(0);
            if (availablePathList.contains(path)) {
                if (uri.getPathSegments().contains("invite_token")) {
                    dealPathAndSlug(path, uri.getPathSegments().get(1), uri);
                } else {
                    dealPathAndSlug(path, uri.getLastPathSegment(), uri);
                }
            } else {
                // Unknown first segments, like URIs with no path at all, open as ordinary web
                // pages.
                openWebpage(uri);
            }
        } else {
            openWebpage(uri);
        }
    }


    private void openWebpage(final Uri uri) {
        // Hands the URI as a string to the in-app browser and closes this screen, so back does not
        // return to the routing step.
        startActivity(new Intent(LinkActivity.this, WebBrowserActivity.class)
                .putExtra("url", uri.toString())
        );
        finish();
    }

    private void dealPathAndSlug(String path, String slug, final Uri httpLink) {
        // The spinner starts for every route, including the ones that finish right away. The
        // default case still sends any path outside availablePathList to the browser.
        showLoadingAnim();
        switch (path) {
            case LINK_ARTICLE:
            case LINK_PROJECT:
                if (!TextUtils.isEmpty(slug)) {
                    // The invite token is searched in a fixed order, and the first non-empty hit
                    // wins: the last path segment when invite_token is a segment, then the
                    // invite_token query parameter, then inviteToken, then either name inside the
                    // URL carried by target_url. For /article/abc/invite_token/t1 the token is t1;
                    // for /article/abc?inviteToken=t2 it is t2.
                    String inviteToken = null;
                    if (!httpLink.getPathSegments().isEmpty() && httpLink.getPathSegments().contains("invite_token")) {
                        inviteToken = httpLink.getLastPathSegment();
                    } else if (!TextUtils.isEmpty(httpLink.getQueryParameter("invite_token"))) {
                        inviteToken = httpLink.getQueryParameter("invite_token");
                    } else if (!TextUtils.isEmpty(httpLink.getQueryParameter("inviteToken"))) {
                        inviteToken = httpLink.getQueryParameter("inviteToken");
                    } else if (httpLink.getQueryParameterNames().contains("target_url")) {
                        String targetUrl = httpLink.getQueryParameter("target_url");

                        // A target_url that fails to parse leaves the token null instead of
                        // aborting the article fetch.
                        try {
                            Uri targetUri = Uri.parse(targetUrl);
                            if (targetUri.getQueryParameterNames().contains("invite_token"))
                                inviteToken = targetUri.getQueryParameter("invite_token");
                            else if (targetUri.getQueryParameterNames().contains("inviteToken"))
                                inviteToken = targetUri.getQueryParameter("inviteToken");
                        } catch (Exception e) {
                            // unparsable target url: no invite token
                        }
                    }
                    AppLogger.e("inviteToken:" + inviteToken);

                    // Copied into an effectively final local because the anonymous observer below
                    // reads it.
                    final String finalInviteToken = inviteToken;
                    // The request goes through RetryWithDelay before dealError is reached. It is
                    // bound to ON_DESTROY so no callback touches views after the activity is gone.
                    ArticleModule.getArticleBySlug(slug, inviteToken)
                            .retryWhen(new RetryWithDelay(1, 1000))
                            .as(RxLifecycleUtils.bindUntilEvent(LinkActivity.this, Lifecycle.Event.ON_DESTROY))
                            .subscribe(new ApiObserver<Article>(false) {
                                @Override
                                public void dealError(FailureDTO dto) {
                                    // On failure the activity stays open: the spinner stops, the
                                    // retry row reappears, and a two-colour message is built whose
                                    // second part opens the original link in the browser.
                                    hideLoadingAnim();
                                    v_retry_again.setVisibility(View.VISIBLE);
                                    tvOpenDirectly.setVisibility(View.VISIBLE);
                                    CharSequence charSequence = new SpanUtils()
                                            .append(getString(R.string.load_article_occurs_error))
                                            .setForegroundColor(UIExt.colorById(DFContextPotion.currentApplication, R.color.primary_content))
                                            .append(getString(R.string.retry_it_with_webpage))
                                            .setForegroundColor(UIExt.colorById(DFContextPotion.currentApplication, R.color.common_blue))
                                            .setClickSpan(new ClickableSpan() {
                                                @Override
                                                public void onClick(View widget) {
                                                    openWebpage(httpLink);
                                                }

                                                @Override
                                                public void updateDrawState(TextPaint ds) {
                                                    super.updateDrawState(ds);
                                                    // Keeps the span's colour but removes the default
                                                    // link underline.
                                                    ds.setUnderlineText(false);
                                                }
                                            }).create();
                                    tvOpenDirectly.setText(charSequence);
                                }

                                @Override
                                public void success(Article article) {
                                    // Tracking uses the slug and uuid of the fetched article, not
                                    // the slug taken from the link.
                                    GAHelper.trackDeepLinkAction("DEEP_LINK_OPEN_ARTICLE", article.getSlug(), null, article.getUuid());

                                    // The article type picks the reader screen. Every type passes
                                    // the whole Article, and only html also carries the channel
                                    // uuid and the invite token.
                                    switch (article.getType()) {
                                        case "web":
                                            Intent intent2 = new Intent(LinkActivity.this, WebBrowserActivity.class);
                                            intent2.putExtra("article", article);
                                            LinkActivity.this.startActivity(intent2);
                                            break;
                                        case "html":
                                            Intent intent3 = new Intent(LinkActivity.this, ArticleContentActivity.class);
                                            intent3.putExtra("article", article);
                                            // The extra is added only when the channel lookup is
                                            // non-null, so the second call's getUuid() is reached
                                            // only in that case.
                                            if (ApiDataHelper.getChannelUuidFromArticle(article) != null) {
                                                intent3.putExtra("channelUuid", ApiDataHelper.getChannelUuidFromArticle(article).getUuid());
                                            }
                                            if (!TextUtils.isEmpty(finalInviteToken)) {
                                                intent3.putExtra("invite_token", finalInviteToken);
                                            }
                                            LinkActivity.this.startActivity(intent3);
                                            break;
                                        case "album":
                                            Intent intent4 = new Intent(LinkActivity.this, AlbumArticleActivity.class);
                                            intent4.putExtra("article", article);
                                            LinkActivity.this.startActivity(intent4);
                                            break;
                                        case "video":
                                            Intent intent5 = new Intent(LinkActivity.this, VideoArticleActivity.class);
                                            intent5.putExtra("article", article);
                                            LinkActivity.this.startActivity(intent5);
                                            break;
                                        default:
                                            // Unrecognised types fall back to the main screen.
                                            // CLEAR_TOP with NEW_TASK removes activities above an
                                            // existing instance instead of stacking a new copy.
                                            Intent intent1 = new Intent(LinkActivity.this, MaterialMainActivity.class);
                                            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            LinkActivity.this.startActivity(intent1);
                                            break;
                                    }
                                    // Runs after every type, so this routing screen never stays in
                                    // the back stack after a successful fetch.
                                    finish();
                                }
                            });
                } else {
                    // An empty slug cannot be fetched, so the link opens as a web page instead.
                    openWebpage(httpLink);
                }
                break;
            case LINK_CHANNEL: {
                // Channel routes need no lookup here: the slug goes straight to the target screen
                // under the channelSlug extra.
                Intent intent = new Intent(LinkActivity.this, RelatedArticleListActivity.class);
                intent.putExtra("channelSlug", slug);
                startActivity(intent);
                finish();
                break;
            }
            // Roundtable links share the salon detail screen and its salonSlug extra.
            case LINK_ROUNDTABLE:
            case LINK_SALON: {
                Intent intent = new Intent(LinkActivity.this, SalonDetailActivity.class);
                intent.putExtra("salonSlug", slug);
                startActivity(intent);
                finish();
                break;
            }
            default:
                openWebpage(httpLink);
                break;
        }
    }

    private void showLoadingAnim() {
        // The guard on v_loading makes calls before initView do nothing. Hiding the retry row
        // means it and the spinner are never visible together.
        if (v_loading != null) {
            v_retry_again.setVisibility(View.GONE);
            v_loading.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.loading_anim);
            v_loading.startAnimation(animation);
        }
    }

    private void hideLoadingAnim() {
        // Only stops the spinner; dealError decides what replaces it.
        if (v_loading != null) {
            v_loading.setVisibility(View.GONE);
            v_loading.clearAnimation();
        }
    }
}
