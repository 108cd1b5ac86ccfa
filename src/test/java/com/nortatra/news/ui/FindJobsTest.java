/*
 * Robolectric tests that drive the app's real screens against a local NewsApiServer. Each test
 * starts the server with Jobs.api, often turns off first-run prompts with Jobs.quiet, opens an
 * activity, acts as a user would and then checks views, the next started intent, or the server's
 * state read back through the app's ContentService. Checks that depend on loaded data go through
 * Jobs.settle, since the loading runs on background threads. The server is stopped in finally, and
 * every screen opened through open is torn down after each test.
 */
package com.nortatra.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortatra.android.commonsdk.util.AppLanguageHelper;
import com.nortatra.news.R;
import com.nortatra.news.app.AppPreference;
import com.nortatra.news.entity.Article;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.host.Jobs;
import com.nortatra.news.host.NewsAppRunner;
import com.nortatra.news.ui.article.ArticleContentActivity;
import com.nortatra.news.ui.article.RelatedArticleListActivity;
import com.nortatra.news.ui.notification.NotificationDetailActivity;
import com.nortatra.news.ui.notification.NotificationListActivity;
import com.nortatra.news.ui.splash.StartActivity;
import com.nortatra.news.ui.tracking.TrackingChoosePreviewActivity;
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
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Finding jobs: search, notifications, the channels tab, the follow onboarding, the privacy refusal. */
@RunWith(NewsAppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class FindJobsTest {
    /**
     * JUnit makes a new instance for each test, so this field is read again per test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void closeScreens() {
        // Runs even when a test fails, so later tests inherit no live activities.
        Jobs.closeScreens();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // A null intent means the app started nothing; the message names the expected screen
        // instead of leaving a NullPointerException further down.
        assertNotNull(type.getSimpleName() + " not started", intent);
        // Fails here if the app started some other screen, before anything is built from the
        // intent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Jobs.open(type, intent);
    }

    private MaterialMainActivity main() {
        // An explicit intent, so the start screen and its privacy dialog are skipped.
        return open(MaterialMainActivity.class, new Intent(app, MaterialMainActivity.class));
    }

    // Job 27: search articles from the home title bar and open a result.
    @Test
    public void searchFromHomeFindsTheMatchingArticleAndOpensIt() throws Exception {
        NewsApiServer server = Jobs.api();
        // Called after api, because quiet builds its update URL from the host that api stored.
        Jobs.quiet();
        try {
            // The click starts SearchActivity through startActivity, and Jobs.next picks up that
            // intent.
            main().findViewById(R.id.ib_main_nav_search).performClick();
            SearchActivity search = open(SearchActivity.class, Jobs.next());
            EditText box = search.findViewById(R.id.et_search_keyword);
            box.setText("climate");
            // Fires the editor-action listener as the keyboard's search key would.
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            View root = search.getWindow().getDecorView();
            // Results come over the network, so the matching row is waited for; the other article
            // must then be missing, which shows the list was filtered.
            assertTrue(Jobs.settle(() -> Jobs.row(root, "A climate deal with a price") != null));
            assertNull(Jobs.text(root, "Markets rally on rate hopes"));

            Jobs.row(root, "A climate deal with a price").performClick();
            Intent article = Jobs.next();
            assertEquals(ArticleContentActivity.class.getName(), article.getComponent().getClassName());
            // The article travels as the Parcelable extra "article"; its uuid ties the tapped row
            // to the server's record.
            assertEquals("ar-2", article.<Article>getParcelableExtra("article").getUuid());
        } finally {
            server.stop();
        }
    }

    // Job 27: a search without a match shows the no-result view instead of a list.
    @Test
    public void searchWithoutMatchShowsNoResult() throws Exception {
        NewsApiServer server = Jobs.api();
        try {
            SearchActivity search = open(SearchActivity.class, new Intent(app, SearchActivity.class));
            EditText box = search.findViewById(R.id.et_search_keyword);
            box.setText("lighthouse");
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            View root = search.getWindow().getDecorView();
            // Waits for the no-result text, then checks that it is really visible and that the
            // list adapter holds no items.
            assertTrue(Jobs.settle(() -> Jobs.text(root, app.getString(R.string.search_no_result_found)) != null));
            assertTrue(Jobs.text(root, app.getString(R.string.search_no_result_found)).isShown());
            assertEquals(0, ((RecyclerView) search.findViewById(R.id.rv_search)).getAdapter().getItemCount());
        } finally {
            server.stop();
        }
    }

    // Job 28: the notification list from the user centre marks all read; a tap opens its page.
    @Test
    public void notificationsListNewestFirstMarkAllReadAndOpenTheTappedOne() throws Exception {
        NewsApiServer server = Jobs.api();
        Jobs.quiet();
        try {
            Jobs.signIn("ann@example.org");
            MaterialMainActivity main = main();
            // The tab click stays inside MaterialMainActivity; only the notifications entry starts
            // a new screen, which Jobs.next reads.
            main.findViewById(R.id.tab_profile).performClick();
            main.findViewById(R.id.rl_notifications).performClick();
            NotificationListActivity list = open(NotificationListActivity.class, Jobs.next());
            RecyclerView rows = list.findViewById(R.id.rv_notification);
            // The rows load in the background, so the count is polled until it reaches 4.
            assertTrue(Jobs.settle(() -> rows.getAdapter().getItemCount() == 4));
            assertFalse(list.findViewById(R.id.notificationEmptyView).isShown());
            // Marking all read is a separate request, so the unread count is asked from the server
            // again and again until it reaches 0.
            assertTrue(Jobs.settle(() -> Jobs.service().getUrlNotificationUnreadCount().blockingFirst().getCount() == 0));
            // The stored id of the last notification must be that of no-2.
            assertEquals("no-2", AppPreference.getLastNotificationUUID());

            View root = list.getWindow().getDecorView();
            assertTrue(Jobs.settle(() -> Jobs.row(root, "Our app has a new look") != null));
            View announcement = Jobs.row(root, "Our app has a new look");
            // Checks only that some timestamp text was bound to the row.
            assertNotEquals("", ((TextView) announcement.findViewById(R.id.tv_notification_timestamp)).getText().toString());
            announcement.performClick();
            Intent page = Jobs.next();
            assertEquals(WebBrowserActivity.class.getName(), page.getComponent().getClassName());
            // The announcement opens in WebBrowserActivity, with its address passed as the "url"
            // extra.
            assertEquals("http://localhost/static/new-look.html", page.getStringExtra("url"));
        } finally {
            server.stop();
        }
    }

    // Job 28: a reply notification opens the salon comment with the reply under it.
    @Test
    public void replyNotificationOpensTheCommentAndItsReply() throws Exception {
        NewsApiServer server = Jobs.api();
        Jobs.quiet();
        try {
            Jobs.signIn("ann@example.org");
            NotificationListActivity list = open(NotificationListActivity.class, new Intent(app, NotificationListActivity.class));
            View root = list.getWindow().getDecorView();
            // A reply opens NotificationDetailActivity rather than a web page; both the reply and
            // the comment it answers must appear there.
            assertTrue(Jobs.settle(() -> Jobs.row(root, "critic replied in The future of work") != null));
            Jobs.row(root, "critic replied in The future of work").performClick();
            NotificationDetailActivity detail = open(NotificationDetailActivity.class, Jobs.next());
            View page = detail.getWindow().getDecorView();
            assertTrue(Jobs.settle(() -> Jobs.text(page, "Same here.") != null));
            assertNotNull(Jobs.text(page, "I work from home three days a week."));
        } finally {
            server.stop();
        }
    }

    // Channels tab: browse the special channels and open one.
    @Test
    public void channelsTabListsTheSpecialChannelsAndOpensOne() throws Exception {
        NewsApiServer server = Jobs.api();
        Jobs.quiet();
        try {
            MaterialMainActivity main = main();
            // The channel list loads into the same window, so the main screen's decor view is
            // searched.
            main.findViewById(R.id.tab_topic).performClick();
            View root = main.getWindow().getDecorView();
            assertTrue(Jobs.settle(() -> Jobs.row(root, "Planet") != null));
            Jobs.row(root, "Planet").performClick();
            Intent intent = Jobs.next();
            // The channel goes as the Parcelable extra "channel"; its slug is checked before the
            // screen is built from the intent.
            assertEquals("planet", intent.<Channels>getParcelableExtra("channel").getSlug());
            RelatedArticleListActivity channel = open(RelatedArticleListActivity.class, intent);
            View page = channel.getWindow().getDecorView();
            assertTrue(Jobs.settle(() -> Jobs.text(page, "A climate deal with a price") != null));
            // Only the channel's articles show, so an article outside the channel must be missing.
            assertNull(Jobs.text(page, "Markets rally on rate hopes"));
        } finally {
            server.stop();
        }
    }

    // Follow onboarding: the first visit of the follows tab offers channels; the choice is followed.
    @Test
    public void firstVisitOfFollowsTabOffersChannelsAndFollowsTheChosenOne() throws Exception {
        NewsApiServer server = Jobs.api();
        // quiet is not used, since it would also mark the follows tab as visited; only the
        // first-install and update prompts are turned off.
        AppPreference.changeAfterInstalledValue(false);
        AppPreference.setNoUpdateVersion(AppPreference.getCustomizeApi() + "/static/app-2.8.0.apk");
        try {
            Jobs.signIn("ann@example.org");
            // On the first visit the follows tab starts TrackingChoosePreviewActivity, which
            // Jobs.next must find.
            main().findViewById(R.id.tab_tracking).performClick();
            TrackingChoosePreviewActivity choose = open(TrackingChoosePreviewActivity.class, Jobs.next());
            View root = choose.getWindow().getDecorView();
            assertTrue(Jobs.settle(() -> Jobs.row(root, "Planet") != null));
            Jobs.row(root, "Planet").performClick();
            choose.findViewById(R.id.actionBtn).performClick();
            // The screen finishes only after the follow goes through, so isFinishing is polled.
            assertTrue(Jobs.settle(choose::isFinishing));
            // Reads the user's channel follows straight from the server; the first one must be the
            // chosen channel.
            assertEquals("planet", Jobs.service().getUserFollowListByContentType("channel", AppLanguageHelper.getApiLangParam(), 1, 25)
                    .blockingFirst().getResults().get(0).getChannel().getSlug());
        } finally {
            server.stop();
        }
    }

    // Follow onboarding: following with nothing chosen sends nothing and says why.
    @Test
    public void followingWithNothingChosenAsksForAChannel() throws Exception {
        NewsApiServer server = Jobs.api();
        try {
            Jobs.signIn("ann@example.org");
            TrackingChoosePreviewActivity choose = open(TrackingChoosePreviewActivity.class, new Intent(app, TrackingChoosePreviewActivity.class));
            View root = choose.getWindow().getDecorView();
            assertTrue(Jobs.settle(() -> Jobs.row(root, "Planet") != null));
            // The action is tapped with no row chosen.
            choose.findViewById(R.id.actionBtn).performClick();
            // Compared with the app's string resource, so the check holds whatever the test's
            // locale.
            assertEquals(app.getString(R.string.pls_tracking_one_channel_at_least), ShadowToast.getTextOfLatestToast());
            assertFalse(choose.isFinishing());
            // The server's follow list stays empty, which shows that no request was sent.
            assertTrue(Jobs.service().getUserFollowListByContentType("channel", AppLanguageHelper.getApiLangParam(), 1, 25)
                    .blockingFirst().getResults().isEmpty());
        } finally {
            server.stop();
        }
    }

    // R1: refusing the privacy terms at the first start stops the start, and the next start asks again.
    @Test
    public void refusingPrivacyTermsAtFirstStartStopsTheStart() throws Exception {
        NewsApiServer server = Jobs.api();
        try {
            // Cleared here so that StartActivity shows its privacy dialog on this start.
            ReflectionHelpers.setStaticField(StartActivity.class, "privacyDialogShown", false);
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            StartActivity start = open(StartActivity.class, launch);
            // Runs the pending main-looper tasks, so the dialog is up before it is looked for.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            Jobs.text(dialog.getWindow().getDecorView(), app.getString(R.string.disagree)).performClick();
            // Two seconds of looper time let any delayed steps after the refusal run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(start.isFinishing());
            // No next screen was started, so refusing ended the start.
            assertNull(Jobs.next());
            // The after-install flag is still set, so the next start counts as a first start
            // again.
            assertTrue(AppPreference.showIfAfterInstalled());

            // A later start in the same process asks again rather than going on.
            StartActivity again = open(StartActivity.class, launch);
            shadowOf(Looper.getMainLooper()).idle();
            // A dialog other than the first one shows that the second start asked again.
            assertNotEquals(dialog, ShadowDialog.getLatestDialog());
            Jobs.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.disagree)).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(again.isFinishing());
            assertNull(Jobs.next());
        } finally {
            server.stop();
        }
    }
}
