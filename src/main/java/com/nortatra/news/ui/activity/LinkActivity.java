/*
 * Turns the link in the launching intent's data into the matching in-app screen, then closes
 * itself. parseDeepLink accepts the custom beldarix scheme, rewritten to https, and any scheme
 * OkHttp knows a default port for. It takes the first path segment as the link type and the last
 * as the slug, and passes both to dealPathAndSlug. Article and project links fetch the article by
 * slug and open the screen for its type. Channel, salon and roundtable links open their screens
 * directly, with the slug as the uuid, and any other link opens the in-app browser. A failed
 * article fetch shows a retry button, which runs the parse again on the saved link.
 */
package com.nortatra.news.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.crashlytics.android.Crashlytics;
import com.handmark.pulltorefresh.library.internal.CircleSeekBar;
import com.nortatra.news.ApiDataHelper;
import com.nortatra.news.BaseActivity;
import com.nortatra.news.R;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.entity.Article;
import com.nortatra.news.module.ArticleModule;
import com.nortatra.news.ui.article.AlbumArticleActivity;
import com.nortatra.news.ui.article.ArticleContentActivity;
import com.nortatra.news.ui.article.ArticleListActivity;
import com.nortatra.news.ui.article.VideoArticleActivity;
import com.nortatra.news.ui.salon.SalonDetailActivity;
import com.nortatra.news.ui.web.WebBrowserActivity;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.rxjava.ApiObserver;
import com.nortatra.news.util.rxjava.RetryWithDelay;
import com.trello.rxlifecycle2.android.ActivityEvent;

import com.nortatra.android.commonres.util.UIHelper;

import okhttp3.HttpUrl;

public class LinkActivity extends BaseActivity {

  private CircleSeekBar v_loading;
  private LinearLayout v_retry_again;
  private ImageView iv_retry;
  /**
   * The link is kept so that the retry button can repeat the whole parse with the same URI.
   */
  private Uri parseUri;
  /**
   * These are the recognised values of a link's first path segment; dealPathAndSlug compares
   * against them.
   */
  public static final String LINK_ARTICLE = "article";
  public static final String LINK_PROJECT = "project";
  public static final String LINK_CHANNEL = "channel";
  public static final String LINK_SALON = "salon";
  public static final String LINK_ROUNDTABLE = "roundtable";


  @Override
  protected void trackingScreen() {

  }

  @Override
  protected void beforeInitView() {
    setContentView(R.layout.activity_link);
  }

  @Override
  protected void initView() {
    v_loading = findViewById(R.id.v_loading);
    v_retry_again = findViewById(R.id.v_retry_again);
    iv_retry = findViewById(R.id.iv_retry);
  }

  @Override
  protected void initListener() {
    iv_retry.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (parseUri != null) {
          parseDeepLink(parseUri);
        }
      }
    });
  }

  @Override
  protected void initData() {
    // With no data URI there is nothing to resolve, so the screen shows an error and closes.
    parseUri = getIntent().getData();
    if (parseUri != null) {
      parseDeepLink(parseUri);
    } else {
      UIHelper.toastMessage(this, R.string.internal_error);
      finish();
    }
  }

  private void showLoadingAnim() {
    if (v_loading != null) {
      // The retry row is hidden while loading, so the user never sees the spinner and the retry
      // button at the same time.
      v_retry_again.setVisibility(View.GONE);
      v_loading.setVisibility(View.VISIBLE);
      Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_anim);
      v_loading.startAnimation(hyperspaceJumpAnimation);
    }
  }

  private void hideLoadingAnim() {
    if (v_loading != null) {
      v_loading.setVisibility(View.GONE);
      // clearAnimation stops the loading animation started in showLoadingAnim.
      v_loading.clearAnimation();
    }
  }

  private void parseDeepLink(Uri deeplink) {
    try {

      String path = null;
      String linkSlug = null;

      // In an beldarix link the part after "//" is the host, so segments are read exactly as for a
      // web link.
      if ("beldarix".equals(deeplink.getScheme())) {
        // beldarix://<host>/[article | salon | roundtable | project | channel]/.../slug
        linkSlug = deeplink.getLastPathSegment();
        if (deeplink.getPathSegments().size() > 0) {
          path = deeplink.getPathSegments().get(0);
        }
        // Only the scheme prefix changes; the host, path and query carry over, so the browser
        // fallback can open the same address over https.
        Uri httpUri = Uri.parse(deeplink.toString().replace("beldarix://", "https://"));
        dealPathAndSlug(path, linkSlug, httpUri);
      } else {
        // HttpUrl.defaultPort returns 80 for http, 443 for https and -1 for any other scheme, so
        // only web links reach this branch.
        if (HttpUrl.defaultPort(deeplink.getScheme()) > 0) {
          // http(s) link: some.url.com/paths[paths]/slug
          linkSlug = deeplink.getLastPathSegment();
          if (deeplink.getPathSegments().size() > 0) {
            path = deeplink.getPathSegments().get(0);
          }
          dealPathAndSlug(path, linkSlug, deeplink);
        } else {
          UIHelper.toastMessage(this, R.string.article_link_not_exist);
          finish();
        }
      }
    } catch (Exception e) {
      // Any exception thrown while parsing or dispatching is logged together with the full link
      // and shown to the user as a link that does not exist.
      Crashlytics.logException(new RuntimeException("unable to parse deep link, because the uri is " + deeplink.toString(), e));
      UIHelper.toastMessage(this, R.string.article_link_not_exist);
      finish();
    }
  }

  private void dealPathAndSlug(String path, String linkSlug, final Uri httpLink) {
    // The spinner starts before the branch is chosen, even for branches that start another screen
    // and finish at once.
    showLoadingAnim();
    if (LINK_ARTICLE.equals(path) || LINK_PROJECT.equals(path)) {
      if (!TextUtils.isEmpty(linkSlug)) {
        ArticleModule.getArticleBySlug(linkSlug)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .retryWhen(new RetryWithDelay(3, 500))
            .subscribe(new ApiObserver<Article>(true) {
              @Override
              public void success(Article article) {
                GAHelper.trackDeepLinkAction(
                    "DEEP_LINK_OPEN_ARTICLE",
                    article.getSlug(),
                    null,
                    article.getUuid()
                );

                // The article type decides the target screen. Any type not listed opens the main
                // screen instead of an article view.
                switch (article.getType()) {
                  case "html":
                    Intent intentHtml = new Intent(LinkActivity.this, ArticleContentActivity.class);
                    intentHtml.putExtra("article", article);
                    // The channel extra is added only when the helper finds a channel for the
                    // article; otherwise the article screen gets no "channelUuid".
                    if (ApiDataHelper.getChannelUuidFromArticle(article) != null) {
                      intentHtml.putExtra("channelUuid",
                          ApiDataHelper.getChannelUuidFromArticle(article).getUuid());
                    }
                    // With CLEAR_TOP and SINGLE_TOP, an instance of the target that is already in
                    // the task has the screens above it removed and receives the intent through
                    // onNewIntent, instead of a second copy being created.
                    intentHtml.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentHtml);
                    break;
                  case "video":
                    Intent intentVideo = new Intent(LinkActivity.this, VideoArticleActivity.class);
                    intentVideo.putExtra("article", article);
                    intentVideo.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentVideo);
                    break;
                  case "album":
                    Intent intentAlbum = new Intent(LinkActivity.this, AlbumArticleActivity.class);
                    intentAlbum.putExtra("article", article);
                    intentAlbum.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentAlbum);
                    break;
                  case "web":
                    Intent intentWeb = new Intent(LinkActivity.this, WebBrowserActivity.class);
                    intentWeb.putExtra("article", article);
                    intentWeb.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentWeb);
                    break;
                  default:
                    Intent i = new Intent(LinkActivity.this, MaterialMainActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    break;
                }
                // Every article type ends here, so this link screen never stays behind the screen
                // it opened.
                finish();
              }

              @Override
              public void dealError(FailureDTO failureDTO) {
                // On failure the screen stays open and shows the retry row. Tapping retry calls
                // parseDeepLink again, and showLoadingAnim hides the row once more.
                hideLoadingAnim();
                UIHelper.toastMessage(LinkActivity.this, R.string.timeout_and_request_again);
                v_retry_again.setVisibility(View.VISIBLE);
              }
            });

      } else {
        UIHelper.toastMessage(LinkActivity.this, R.string.article_link_not_exist);
        finish();
      }
    } else if (LINK_CHANNEL.equals(path)) {
      Intent intent = new Intent(this, ArticleListActivity.class);
      // The slug is passed on as the channel uuid without any lookup, so the list screen has to
      // resolve it itself.
      intent.putExtra("channelUuid", linkSlug);
      startActivity(intent);
      finish();
    } else if (LINK_SALON.equals(path) || LINK_ROUNDTABLE.equals(path)) {
      Intent intent = new Intent(this, SalonDetailActivity.class);
      // Salon and roundtable links both open the salon detail screen, with the slug as its uuid.
      intent.putExtra("salonUuid", linkSlug);
      startActivity(intent);
      finish();
    } else {
      // Any other path, including none, opens in the in-app browser. For beldarix links this is the
      // https form.
      startActivity(new Intent(this, WebBrowserActivity.class).putExtra("url", httpLink.toString()));
      finish();
    }
  }

}
