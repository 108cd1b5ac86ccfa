/*
 * Robolectric tests drive the reader app's screens one after another against a NewsApiServer, on a
 * fixed 360x640dp hdpi screen. Most tests start the server with api(), open a screen with
 * Jobs.open and wait on a condition with Jobs.settle. They then take the Intent that the screen
 * started from Jobs.next and often open that screen in turn. The server handle lives in one field
 * so that close() can stop it after each test, once the open screens have been closed. The layout
 * checks in the PDF and quote-image tests depend on that fixed screen size.
 */
package com.nortatra.news.ui.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Selection;
import android.text.Spannable;
import android.view.ActionMode;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.com.mc.view.ptr.PtrFrameLayout;
import com.nortatra.news.R;
import com.nortatra.news.app.ApiDataHelper;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.entity.Article;
import com.nortatra.news.host.Jobs;
import com.nortatra.news.host.NewsAppRunner;
import com.nortatra.news.ui.LinkActivity;
import com.nortatra.news.ui.MaterialMainActivity;
import com.nortatra.news.ui.custom.exoplayer.ExoPlayerActivity;
import com.nortatra.news.ui.mall.BeldarixMallWebActivity;
import com.nortatra.news.ui.pdf.PDFViewActivity;
import com.nortatra.news.ui.web.WebBrowserActivity;

import newsapi.NewsApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Reading jobs (home feed, each kind of article, mall page, PDF, push, link) and the rules they rest on. */
@RunWith(NewsAppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class ReadingJobsTest {
    /**
     * Application used to build explicit Intents and to read string resources, so assertions on UI
     * text follow the app's own strings rather than literals.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by api(); close() stops whatever server it holds last.
     */
    private NewsApiServer server;

    /**
     * Stores the server before calling Jobs.quiet(), so close() can stop it even if a later step
     * fails. The server is returned so tests can build URLs from url(). A second call overwrites
     * the field, so only the latest server is stopped in close().
     */
    private NewsApiServer api() throws Exception {
        server = Jobs.api();
        Jobs.quiet();
        return server;
    }

    @After
    public void close() {
        // Screens are closed first and the server is stopped after; the null check covers a test
        // whose api() call failed before the field was assigned.
        Jobs.closeScreens();
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void homeFeedListsArticlesAndOpensTheTappedOne() throws Exception {
        api();
        View root = Jobs.open(MaterialMainActivity.class, null).getWindow().getDecorView();
        // Waits until the first headline appears; the second headline is then expected at once,
        // with no further waiting.
        assertTrue(Jobs.settle(() -> Jobs.text(root, "Markets rally on rate hopes") != null));
        assertNotNull(Jobs.text(root, "A climate deal with a price"));
        RecyclerView list = root.findViewById(R.id.rv_main_tab);
        View row = Jobs.row(root, "Markets rally on rate hopes");
        // The parent check proves the matched view is a row of the feed list, not the same text
        // elsewhere in the layout.
        assertSame(list, row.getParent());
        row.performClick();
        Intent open = Jobs.next();
        assertEquals(ArticleContentActivity.class.getName(), open.getComponent().getClassName());
        // The feed passes the whole article as a Parcelable under "article", so the uuid is read
        // from it rather than from a string extra.
        assertEquals("ar-1", open.<Article>getParcelableExtra("article").getUuid());
        View article = Jobs.open(ArticleContentActivity.class, open).getWindow().getDecorView();
        assertTrue(Jobs.settle(() -> Jobs.text(article, "Stocks rose for a third day as investors bet on lower rates.") != null));
    }

    @Test
    public void htmlArticleShowsItsBodyAndComments() throws Exception {
        api();
        View root = Jobs.open(ArticleContentActivity.class, new Intent(app, ArticleContentActivity.class)
                .putExtra("articleUuid", "ar-1")).getWindow().getDecorView();
        assertTrue(Jobs.settle(() -> Jobs.text(root, "Stocks rose for a third day as investors bet on lower rates.") != null));
        RecyclerView body = root.findViewById(R.id.lqrArticleContent);
        // Flags live in an array so the lambda can set them. Index 0 marks the plain paragraph and
        // index 1 marks the two-paragraph quote.
        boolean[] seen = new boolean[2];
        // Each check scrolls the body by 30 px, so rows seen once and then recycled off screen
        // still count through the ORed flags. The loop stops when the comment text shows up. The
        // regex accepts any whitespace between the quote's two sentences.
        assertTrue(Jobs.settle(() -> {
            body.scrollBy(0, 30);
            seen[0] |= Jobs.text(root, "Bond yields fell.") != null;
            seen[1] |= Jobs.text(root, shown -> shown.toString().matches("Nobody expected this\\.\\s+Traders cheered\\.")) != null;
            return Jobs.text(root, "Good summary of the week.") != null;
        }));
        assertTrue(seen[0]);
        assertTrue("both paragraphs of the quote", seen[1]);
    }

    @Test
    public void albumShowsItsPhotosWithCaptions() throws Exception {
        api();
        AlbumArticleActivity album = Jobs.open(AlbumArticleActivity.class, new Intent(app, AlbumArticleActivity.class)
                .putExtra("articleUuid", "ar-3"));
        ViewPager pager = album.findViewById(R.id.pvp_album);
        // Three pages match the three photos of the album; the headline and the first caption are
        // checked after the adapter is set.
        assertTrue(Jobs.settle(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3));
        assertEquals("The book fair in pictures", ((TextView) album.findViewById(R.id.tv_album_headline)).getText().toString());
        assertEquals("Opening day", ((TextView) album.findViewById(R.id.tv_album_caption)).getText().toString());
    }

    @Test
    public void videoArticlePlaysItsVideo() throws Exception {
        api();
        VideoArticleActivity video = Jobs.open(VideoArticleActivity.class, new Intent(app, VideoArticleActivity.class)
                .putExtra("articleUuid", "ar-4"));
        TextView headline = video.findViewById(R.id.tv_video_headline);
        // contentEquals compares the CharSequence from getText without needing it to be a String.
        assertTrue(Jobs.settle(() -> "Festival opener: the trailer".contentEquals(headline.getText())));
        video.findViewById(R.id.fly_video).performClick();
        Intent play = Jobs.next();
        assertEquals(ExoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://localhost/static/trailer.mp4", play.getDataString());
        // The player started from the tap must stay open for the served trailer URL rather than
        // finish at once.
        assertFalse(Jobs.open(ExoPlayerActivity.class, play).isFinishing());
    }

    @Test
    public void webArticleLoadsItsPage() throws Exception {
        api();
        WebBrowserActivity web = Jobs.open(WebBrowserActivity.class, new Intent(app, WebBrowserActivity.class)
                .putExtra("articleUuid", "ar-5"));
        WebView view = web.findViewById(R.id.wv_content);
        // Waits for any load first, so the URL check does not race the article request that
        // supplies the page address.
        assertTrue(Jobs.settle(() -> shadowOf(view).getLastLoadedUrl() != null));
        assertEquals("http://localhost/static/reading-list.html", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void pdfLinkInAWebPageOpensThePdfViewer() throws Exception {
        String report = api().url() + "/static/report.pdf";
        WebBrowserActivity web = Jobs.open(WebBrowserActivity.class, new Intent(app, WebBrowserActivity.class)
                .putExtra("url", server.url() + "/static/reading-list.html"));
        WebView view = web.findViewById(R.id.wv_content);
        // Feeds the PDF URL straight to the WebViewClient, as a tapped link would. The browser is
        // expected to hand it to the PDF viewer under "url" and then finish.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, report);
        Intent pdf = Jobs.next();
        assertEquals(PDFViewActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(report, pdf.getStringExtra("url"));
        assertTrue(web.isFinishing());
        PDFViewActivity viewer = Jobs.open(PDFViewActivity.class, pdf);
        assertNotNull(viewer.getSupportFragmentManager().findFragmentById(R.id.fv_pdf_container));
        View screen = viewer.findViewById(android.R.id.content);
        View page = viewer.findViewById(R.id.pdfView);
        View bar = viewer.findViewById(R.id.top_layout);
        int[] pageAt = new int[2];
        int[] barAt = new int[2];
        page.getLocationInWindow(pageAt);
        bar.getLocationInWindow(barAt);
        // Layout rules: the page is as wide as the content view, its top equals the bar's top plus
        // the bar's height (for a bar at y 0 that is h px tall, the page starts at h), and its
        // bottom meets the screen's bottom.
        assertEquals(screen.getWidth(), page.getWidth());
        assertEquals(barAt[1] + bar.getHeight(), pageAt[1]);
        assertEquals(screen.getBottom(), pageAt[1] + page.getHeight());
    }

    @Test
    public void appLinkInAWebPageKeepsThePlusOfItsQuery() throws Exception {
        WebBrowserActivity web = Jobs.open(WebBrowserActivity.class, new Intent(app, WebBrowserActivity.class)
                .putExtra("url", api().url() + "/static/reading-list.html"));
        WebView view = web.findViewById(R.id.wv_content);
        // The custom-scheme link must be loaded as https with the same host, path and query. The
        // plus in q=film+books must stay a literal plus, not turn into a space.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "beldarix://news.example/tag/arts?q=film+books");
        assertEquals("https://news.example/tag/arts?q=film+books", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void menuOpensTheMallPage() throws Exception {
        api();
        // The nav icon starts the channel menu; its mall button then starts the mall screen, which
        // loads a fixed address.
        Jobs.open(MaterialMainActivity.class, null).findViewById(R.id.iv_main_nav_ic).performClick();
        ChannelMenuNavActivity menu = Jobs.open(ChannelMenuNavActivity.class, Jobs.next());
        menu.findViewById(R.id.ivMallView).performClick();
        Intent mall = Jobs.next();
        assertEquals(BeldarixMallWebActivity.class.getName(), mall.getComponent().getClassName());
        Activity page = Jobs.open(BeldarixMallWebActivity.class, mall);
        assertEquals("https://mall.example", shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl());
    }

    @Test
    public void pushOpensItsArticleThroughTheLauncher() throws Exception {
        api();
        // A notification tap is modelled as the launcher Intent carrying the action, article type
        // and uuid extras.
        Intent tap = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra("beldarix_action", "article")
                .putExtra("beldarix_article_type", "html")
                .putExtra("beldarix_uuid", "ar-1");
        // The launcher class is taken from the resolved component, so the test does not name it.
        Jobs.open(Class.forName(tap.getComponent().getClassName()).asSubclass(Activity.class), tap);
        Intent[] started = new Intent[1];
        // Jobs.settle is retried until the launcher has started something; the result is kept in
        // an array so the lambda can store it.
        assertTrue(Jobs.settle(() -> (started[0] = Jobs.next()) != null));
        assertEquals(MaterialMainActivity.class.getName(), started[0].getComponent().getClassName());
        Jobs.open(MaterialMainActivity.class, started[0]);
        Intent article = Jobs.next();
        assertEquals(ArticleContentActivity.class.getName(), article.getComponent().getClassName());
        // From a push, the main screen passes only the uuid as a string extra, unlike the feed
        // tap, which passes the whole Parcelable.
        assertEquals("ar-1", article.getStringExtra("articleUuid"));
    }

    @Test
    public void linkOpensTheArticleScreenOfItsKind() throws Exception {
        api();
        // The link carries a slug, not a uuid. The app is expected to resolve it to ar-3, choose
        // the album screen for that article's kind and finish the link screen.
        LinkActivity link = Jobs.open(LinkActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("beldarix://news.example/article/book-fair-photos")).setClass(app, LinkActivity.class));
        assertTrue(Jobs.settle(link::isFinishing));
        Intent open = Jobs.next();
        assertEquals(AlbumArticleActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("ar-3", open.<Article>getParcelableExtra("article").getUuid());
        TextView headline = Jobs.open(AlbumArticleActivity.class, open).findViewById(R.id.tv_album_headline);
        assertTrue(Jobs.settle(() -> "The book fair in pictures".contentEquals(headline.getText())));
    }

    @Test
    public void loadingMoreStopsAtTheServersLastPage() throws Exception {
        api();
        View root = Jobs.open(MaterialMainActivity.class, null).getWindow().getDecorView();
        assertTrue(Jobs.settle(() -> Jobs.text(root, "Markets rally on rate hopes") != null));
        PtrFrameLayout ptr = root.findViewById(R.id.ptr_main_tab);
        // BOTH allows pull-to-refresh and load-more. One load-more request returns the server's
        // last page, after which the mode drops to REFRESH and the loaded rows remain.
        assertEquals(PtrFrameLayout.Mode.BOTH, ptr.getMode());
        ptr.getPtrHandler().onLoadMoreBegin(ptr);
        assertTrue(Jobs.settle(() -> ptr.getMode() == PtrFrameLayout.Mode.REFRESH));
        assertNotNull(Jobs.text(root, "Markets rally on rate hopes"));
    }

    @Test
    public void failedChannelLoadOffersRetryThatRecovers() throws Exception {
        // The server is stopped before the main screen opens, so the first channel load fails.
        api().stop();
        MaterialMainActivity main = Jobs.open(MaterialMainActivity.class, null);
        View home = null;
        // Keeps the view of the last HomepagArticleFragment found among the fragments; the reload
        // text is looked up only inside it.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            home = tab instanceof HomepagArticleFragment ? tab.getView() : home;
        }
        View root = home;
        String reload = app.getString(R.string.click_to_reload);
        assertTrue(Jobs.settle(() -> Jobs.text(root, reload) != null && Jobs.text(root, reload).isShown()));
        // A fresh server is started before the retry tap, so the reload can succeed.
        api();
        Jobs.text(root, reload).performClick();
        assertTrue(Jobs.settle(() -> Jobs.text(root, "Markets rally on rate hopes") != null));
    }

    @Test
    public void unknownArticleSaysItDoesNotExist() throws Exception {
        api();
        View root = Jobs.open(ArticleContentActivity.class, new Intent(app, ArticleContentActivity.class)
                .putExtra("articleUuid", "ar-404")).getWindow().getDecorView();
        String gone = app.getString(R.string.article_not_exist);
        assertTrue(Jobs.settle(() -> Jobs.text(root, gone) != null && Jobs.text(root, gone).isShown()));
        TextView retry = Jobs.text(root, app.getString(R.string.click_to_reload));
        assertTrue(retry == null || !retry.isShown());
    }

    @Test
    public void paywallCutsAPaidArticleUnlessTheReaderWasInvited() throws Exception {
        api();
        // Signing in is needed only to ask the service for an invite token for the climate-deal
        // slug. blockingFirst waits for the first response.
        Jobs.signIn("ann@example.org");
        String token = Jobs.service().getArticleInviteToken(ApiDataHelper.generateRequestBody(
                Collections.singletonMap("slug", "climate-deal"))).blockingFirst().getToken();
        // Clearing the user makes the article open as for a reader who is not signed in.
        AppContext.getInstance().setUser(null);
        View cut = Jobs.open(ArticleContentActivity.class, new Intent(app, ArticleContentActivity.class)
                .putExtra("articleUuid", "ar-2")).getWindow().getDecorView();
        // The cut version shows the opening paragraph and the paywall view, but not the later
        // section headed "Who pays".
        assertTrue(Jobs.settle(() -> Jobs.text(cut, "The agreement sets a carbon price for the first time.") != null));
        assertTrue(Jobs.settle(() -> cut.findViewById(R.id.paywallView) != null));
        assertNull(Jobs.text(cut, "Who pays"));
        // The invite link with the token goes through the link screen. The article it then opens
        // must show the full text and no paywall view.
        LinkActivity link = Jobs.open(LinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://newsportal.example/article/climate-deal/invite_token/" + token)).setClass(app, LinkActivity.class));
        assertTrue(Jobs.settle(link::isFinishing));
        View full = Jobs.open(ArticleContentActivity.class, Jobs.next()).getWindow().getDecorView();
        assertTrue(Jobs.settle(() -> Jobs.text(full, "Who pays") != null));
        assertNull(full.findViewById(R.id.paywallView));
    }

    @Test
    public void channelLinkListsThatChannelsArticles() throws Exception {
        api();
        LinkActivity link = Jobs.open(LinkActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://news.example/channel/books/")).setClass(app, LinkActivity.class));
        // The channel link must open a list holding that channel's articles only; the absent
        // markets headline proves the filter.
        assertTrue(Jobs.settle(link::isFinishing));
        Intent open = Jobs.next();
        assertEquals(RelatedArticleListActivity.class.getName(), open.getComponent().getClassName());
        View list = Jobs.open(RelatedArticleListActivity.class, open).getWindow().getDecorView();
        assertTrue(Jobs.settle(() -> Jobs.text(list, "The book fair in pictures") != null));
        assertNotNull(Jobs.text(list, "Our winter reading list"));
        assertNull(Jobs.text(list, "Markets rally on rate hopes"));
    }

    @Test
    public void albumMenuOffersToSaveThePicture() throws Exception {
        api();
        // The permission is granted up front so that saving the picture is attempted without a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        AlbumArticleActivity album = Jobs.open(AlbumArticleActivity.class, new Intent(app, AlbumArticleActivity.class)
                .putExtra("articleUuid", "ar-3"));
        ViewPager pager = album.findViewById(R.id.pvp_album);
        assertTrue(Jobs.settle(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3));
        album.findViewById(R.id.iv_nav_moremenu).performClick();
        // Running the main looper lets the bottom sheet show before it is read from ShadowDialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View menu = sheet.getWindow().getDecorView();
        assertNotNull(Jobs.text(menu, app.getString(R.string.cancel)));
        Jobs.row(menu, app.getString(R.string.save_picture)).performClick();
        assertFalse(sheet.isShowing());
        // Either toast is accepted: the test checks that a save was attempted and reported, not
        // whether it succeeded.
        assertTrue(Jobs.settle(() -> app.getString(R.string.save_picture_failed).equals(ShadowToast.getTextOfLatestToast())
                || app.getString(R.string.save_picture_success).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void webPageMenuOpensThePageInTheBrowser() throws Exception {
        String page = api().url() + "/static/reading-list.html";
        WebBrowserActivity web = Jobs.open(WebBrowserActivity.class, new Intent(app, WebBrowserActivity.class).putExtra("url", page));
        web.findViewById(R.id.iv_nav_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The browser option must fire a plain ACTION_VIEW Intent for the same page URL.
        Jobs.row(menu, app.getString(R.string.open_it_in_browser)).performClick();
        Intent browser = Jobs.next();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(page, browser.getDataString());
    }

    @Test
    public void selectedTextIsSharedAsAnImageOfTheQuote() throws Exception {
        api();
        View root = Jobs.open(ArticleContentActivity.class, new Intent(app, ArticleContentActivity.class)
                .putExtra("articleUuid", "ar-1")).getWindow().getDecorView();
        String text = "Stocks rose for a third day as investors bet on lower rates.";
        assertTrue(Jobs.settle(() -> Jobs.text(root, text) != null));
        TextView body = Jobs.text(root, text);
        // Selects the first 11 characters, "Stocks rose", so the quote image can be checked for
        // exactly that text.
        Selection.setSelection((Spannable) body.getText(), 0, "Stocks rose".length());
        ActionMode.Callback callback = body.getCustomSelectionActionModeCallback();
        // The action mode is started with the view's own custom callback, so its menu holds the
        // app's items.
        ActionMode mode = body.startActionMode(callback, ActionMode.TYPE_FLOATING);
        MenuItem share = null;
        // Finds the share item by its title; if several match, the last one is kept.
        for (int i = 0; i < mode.getMenu().size(); i++) {
            share = app.getString(R.string.share_to).contentEquals(mode.getMenu().getItem(i).getTitle()) ? mode.getMenu().getItem(i) : share;
        }
        callback.onActionItemClicked(mode, share);
        Intent open = Jobs.next();
        assertEquals(ArticleShareContentActivity.class.getName(), open.getComponent().getClassName());
        ArticleShareContentActivity image = Jobs.open(ArticleShareContentActivity.class, open);
        View quote = image.findViewById(R.id.lv_captureView);
        // The capture view must hold the selected text and the article headline. It must be square
        // and as wide as the content view.
        assertNotNull(Jobs.text(quote, "Stocks rose"));
        assertNotNull(Jobs.text(quote, "Markets rally on rate hopes"));
        assertEquals(image.findViewById(android.R.id.content).getWidth(), quote.getWidth());
        assertEquals(quote.getWidth(), quote.getHeight());
    }
}
