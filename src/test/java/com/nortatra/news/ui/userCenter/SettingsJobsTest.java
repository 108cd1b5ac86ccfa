/*
 * Drives the settings and user-centre screens the way a user would, under a Robolectric-based
 * runner, and checks what each action stores, shows or starts. Most tests start a local news API
 * server with Jobs.api() and stop it in a finally block. Navigation goes through helpers:
 * userCentre opens the main screen on its profile tab, row taps a labelled row there, and
 * screenAfter clears the queue of started activities, runs a tap, and opens the activity named by
 * the next started intent. The checks read app-wide preferences, caches, toasts, dialogs and
 * shadows once the UI has settled, and closeScreens runs after every test.
 */
package com.nortatra.news.ui.userCenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.nortatra.android.commonsdk.util.AppLanguage;
import com.nortatra.android.commonsdk.util.AppLanguageHelper;
import com.nortatra.news.R;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.app.AppEnv;
import com.nortatra.news.app.AppPreference;
import com.nortatra.news.entity.CheckUpdate;
import com.nortatra.news.extension.CacheExt;
import com.nortatra.news.host.Jobs;
import com.nortatra.news.host.NewsAppRunner;
import com.nortatra.news.push.FCMPushService;
import com.nortatra.news.ui.CustomizeApiActivity;
import com.nortatra.news.ui.MaterialMainActivity;
import com.nortatra.news.ui.article.ArticleContentActivity;
import com.nortatra.news.ui.article.ChannelMenuNavActivity;
import com.nortatra.news.ui.splash.StartActivity;
import com.nortatra.news.util.AppFontScaleUtil;
import com.nortatra.news.util.FontScaleSeekBar;

import com.google.gson.Gson;

import newsapi.NewsApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Native graphics and the fixed 360x640 dp hdpi qualifiers give views real measured widths, which
 * the font-scale test relies on when it compares the seek bar's width with the window's.
 */
@RunWith(NewsAppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class SettingsJobsTest {
    @After
    public void closeScreens() {
        // As an @After method, this runs after every test, whether the test passed or failed.
        Jobs.closeScreens();
    }

    /** Opens the screen of the intent that a tap on the view started. */
    private Activity follow(View tapped) throws Exception {
        return screenAfter(tapped::performClick);
    }

    /** Opens the screen of the intent that the tap started. */
    private Activity screenAfter(Runnable tap) throws Exception {
        // Clearing the queue first means the intent read next can only have come from this tap,
        // not from opening an earlier screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap.run();
        Intent started = Jobs.next();
        // The class is loaded from the intent's component name, and asSubclass throws
        // ClassCastException if that class is not an Activity; the started intent is handed to
        // Jobs.open along with the class.
        return Jobs.open(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
    }

    /** Main screen, user-centre tab: the main screen, ready for a tap on one of the rows. */
    private MaterialMainActivity userCentre() {
        MaterialMainActivity main = Jobs.open(MaterialMainActivity.class, null);
        // Idling runs the work the main screen has posted, so its tabs exist before the profile
        // tab is looked up by its title text.
        shadowOf(Looper.getMainLooper()).idle();
        Jobs.tap(main.getWindow().getDecorView(), main.getString(R.string.tab_profile_title));
        // A second idle lets the tab switch finish, so the user-centre rows can then be found by
        // their words.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Opens the screen that the user centre's row with the word starts. */
    private Activity row(String word) throws Exception {
        MaterialMainActivity main = userCentre();
        // The tap runs inside screenAfter, after the queue of started activities has been cleared,
        // so the row's own intent is the one followed.
        return screenAfter(() -> tap(main, word));
    }

    /** Taps the word on the screen, as a user would. */
    private static void tap(Activity screen, String word) {
        // Pending main-looper work runs before the lookup, so a view that is laid out by posted
        // work can still be found by its word.
        shadowOf(Looper.getMainLooper()).idle();
        Jobs.tap(screen.getWindow().getDecorView(), word);
    }

    /** The device reports a validated network, as a phone online does. */
    private static void online() {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A fresh capability set gets VALIDATED added and is attached to the active network; the
        // update-check tests call this before the main screen opens.
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), validated);
    }

    private static TextView containing(View root, String part) {
        // Matching a substring of the shown text finds a paragraph even when its view holds more
        // than the searched sentence.
        return Jobs.text(root, shown -> shown.toString().contains(part));
    }

    // Job 8: the article text size.
    @Test
    public void textSettingDialogEnlargesTheArticleText() throws Exception {
        NewsApiServer server = Jobs.api();
        Jobs.quiet();
        try {
            ArticleContentActivity article = Jobs.open(ArticleContentActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ArticleContentActivity.class).putExtra("articleUuid", "ar-1"));
            View root = article.getWindow().getDecorView();
            String body = "Stocks rose for a third day";
            // The article body arrives from the server, so its size is read only once a view
            // containing the sentence exists.
            Jobs.settle(() -> containing(root, body) != null);
            float before = containing(root, body).getTextSize();
            article.findViewById(R.id.ib_nav_font).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Advancing the looper clock by one second lets work that the dialog posts with a
            // delay run before its large option is tapped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            dialog.findViewById(R.id.rl_font_large).performClick();
            Jobs.settle(() -> !dialog.isShowing());
            assertEquals("large", AppContext.getInstance().getFontSize());
            // containing is called afresh on every check, so a text view that is replaced after
            // the size change is still the one measured.
            Jobs.settle(() -> containing(root, body).getTextSize() > before);
            assertTrue(containing(root, body).getTextSize() > before);
        } finally {
            server.stop();
        }
    }

    // Job 9: the interface and article language.
    @Test
    public void menuLanguageSwitchSavesTheLanguageAndRestartsIntoTheMenu() throws Exception {
        NewsApiServer server = Jobs.api();
        Jobs.quiet();
        try {
            MaterialMainActivity main = Jobs.open(MaterialMainActivity.class, null);
            // follow taps the navigation icon and opens the activity its intent names; the assert
            // then checks that this is the channel menu.
            Activity menu = follow(main.findViewById(R.id.iv_main_nav_ic));
            assertEquals(ChannelMenuNavActivity.class, menu.getClass());
            menu.findViewById(R.id.tvSimplifiedLanguageView).performClick();
            assertEquals(AppLanguage.simplifiedChinese, AppLanguageHelper.getCurrentAppLanguageEnum());
            // Switching the language finishes the menu and starts the main screen, whose intent is
            // read next and checked by class name.
            assertTrue(menu.isFinishing());
            Intent restart = Jobs.next();
            assertEquals(MaterialMainActivity.class.getName(), restart.getComponent().getClassName());
            // Opening the main screen with that same restart intent lets the test observe what it
            // starts after the restart.
            Jobs.open(MaterialMainActivity.class, restart);
            // peekNextStartedActivity looks at the queue without taking the intent, so the
            // Jobs.next call that follows still finds the menu's intent.
            Jobs.settle(() -> {
                Intent again = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                return again != null && ChannelMenuNavActivity.class.getName().equals(again.getComponent().getClassName());
            });
            assertEquals(ChannelMenuNavActivity.class.getName(), Jobs.next().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    // Job 10: the app font scale.
    @Test
    public void fontScaleRowStoresTheScaleThatTheSeekBarPicks() throws Exception {
        NewsApiServer server = Jobs.api();
        Jobs.quiet();
        try {
            Activity scale = row("Font size");
            View sample = scale.getWindow().getDecorView();
            // Asserting the result of settle makes the test fail if the sample text never appears
            // on the screen.
            assertTrue(Jobs.settle(() -> Jobs.text(sample, "範例日報 Sample Press") != null));
            FontScaleSeekBar bar = scale.findViewById(R.id.fontSeekBar);
            // The bar spans the full window width; a real width needs the fixed screen qualifiers
            // and native graphics set on the class.
            assertEquals(sample.getWidth(), bar.getWidth());
            // Moving to maximum progress picks the largest scale, and getFontScale(getMax()) maps
            // that progress to the scale expected in storage; floats are compared within 0.001.
            bar.setProgress(bar.getMax());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(bar.getFontScale(bar.getMax()), AppFontScaleUtil.getAppFontScale(), 0.001f);
            // A screen opened afterwards carries the stored scale in its configuration, so the
            // scale applies beyond the settings screen.
            Activity next = Jobs.open(FeedbackActivity.class, null);
            assertEquals(bar.getFontScale(bar.getMax()), next.getResources().getConfiguration().fontScale, 0.001f);
        } finally {
            server.stop();
        }
    }

    // Job 29: push-notification preferences.
    @Test
    public void pushRowTurnsReplyNotificationsOffOnTheServer() throws Exception {
        NewsApiServer server = Jobs.api();
        Jobs.quiet();
        try {
            Jobs.signIn("ann@example.org");
            // setupService builds the service, and onNewToken hands it a token the same way the
            // push library does when a device registers.
            Robolectric.setupService(FCMPushService.class).onNewToken("fcm-ann");
            // The push screen opens only after the cache flag for a successful token upload is
            // set.
            Jobs.settle(() -> CacheExt.getAppCache().getBoolean("app_upload_fcm_token_success", false));
            Activity push = row("Push notification");
            CompoundButton reply = push.findViewById(R.id.sb_notification_reply);
            // The switch becomes enabled and checked once the screen has loaded the current
            // preferences.
            Jobs.settle(() -> reply.isEnabled() && reply.isChecked());
            reply.performClick();
            String done = push.getString(R.string.success_notification_switch);
            // The success toast marks the server's reply to the switch change.
            Jobs.settle(() -> done.equals(ShadowToast.getTextOfLatestToast()));
            // The preference is read back from the server through the app's API service, and
            // blockingFirst waits for the first answer, so the assertion covers the stored state
            // and not only the switch.
            assertFalse(Jobs.service().getUrlUserPushInfo().blockingFirst().getPreference().isReplyReceived());
        } finally {
            server.stop();
        }
    }

    @Test
    public void pushTurnedOffStaysOffWhenTheScreenOpensAgain() throws Exception {
        NewsApiServer server = Jobs.api();
        try {
            Robolectric.setupService(FCMPushService.class).onNewToken("fcm-ann");
            Jobs.settle(() -> CacheExt.getAppCache().getBoolean("app_upload_fcm_token_success", false));
            Activity push = Jobs.open(PushNotificationManagerActivity.class, null);
            CompoundButton master = push.findViewById(R.id.sb_push_notification);
            Jobs.settle(() -> master.isEnabled() && master.isChecked());
            master.performClick();
            String done = push.getString(R.string.success_notification_switch);
            Jobs.settle(() -> done.equals(ShadowToast.getTextOfLatestToast()));
            // A second instance of the screen loads its state anew, and its master switch must
            // come up off.
            Activity again = Jobs.open(PushNotificationManagerActivity.class, null);
            CompoundButton reopened = again.findViewById(R.id.sb_push_notification);
            Jobs.settle(reopened::isEnabled);
            assertFalse(reopened.isChecked());
        } finally {
            server.stop();
        }
    }

    // Job 30: feedback.
    @Test
    public void feedbackRowSendsTheFeedback() throws Exception {
        NewsApiServer server = Jobs.api();
        Jobs.quiet();
        try {
            Activity feedback = row("Feedback");
            ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("The font is too small.");
            ((EditText) feedback.findViewById(R.id.et_feedback_email)).setText("ann@example.org");
            tap(feedback, "Send");
            // The feedback screen finishes after a successful send, and only then is the toast
            // checked.
            Jobs.settle(feedback::isFinishing);
            assertTrue(feedback.isFinishing());
            assertEquals(feedback.getString(R.string.feedback_succeed), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    @Test
    public void feedbackWithoutAnAddressIsSentOnlyAfterTheUserConfirms() throws Exception {
        NewsApiServer server = Jobs.api();
        try {
            Activity feedback = Jobs.open(FeedbackActivity.class, null);
            ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("The font is too small.");
            tap(feedback, "Send");
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Jobs.settle(feedback::isFinishing);
            assertEquals(feedback.getString(R.string.feedback_succeed), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    // Job 31: another API host, through the about screen's hidden entry.
    @Test
    public void customizeApiScreenStoresTheHostAndLogsOut() throws Exception {
        NewsApiServer server = Jobs.api();
        // A second local server gives the custom host a working address to point at.
        NewsApiServer other = new NewsApiServer(0).start();
        Jobs.quiet();
        try {
            Jobs.signIn("ann@example.org");
            Activity about = row("About");
            // Four taps here and a fifth inside screenAfter: only the fifth tap's intent is
            // followed, and it must open the customize-API screen.
            for (int tap = 0; tap < 4; tap++) {
                tap(about, "About");
            }
            Activity custom = screenAfter(() -> tap(about, "About"));
            assertEquals(CustomizeApiActivity.class, custom.getClass());
            ((EditText) custom.findViewById(R.id.et_customize_api)).setText(other.url());
            tap(custom, "Update");
            // The host must be stored as a preference and also picked up as the final endpoint,
            // while the user is logged out and the app goes back to StartActivity.
            assertEquals(other.url(), AppPreference.getCustomizeApi());
            assertEquals(other.url(), AppEnv.findFinalEndPoints());
            assertFalse(AppContext.getInstance().isLogined());
            assertTrue(custom.isFinishing());
            assertEquals(StartActivity.class.getName(), Jobs.next().getComponent().getClassName());
        } finally {
            // Both servers are stopped whatever the outcome, the extra one first.
            other.stop();
            server.stop();
        }
    }

    @Test
    public void customizeApiScreenRefusesWhatIsNoUrl() throws Exception {
        NewsApiServer server = Jobs.api();
        try {
            Activity custom = Jobs.open(CustomizeApiActivity.class, null);
            ((EditText) custom.findViewById(R.id.et_customize_api)).setText("127.0.0.1:9");
            tap(custom, "Update");
            // The custom host still equals the test server's url, so the refused text was never
            // stored, and the screen stays open with an error toast.
            assertEquals(server.url(), AppPreference.getCustomizeApi());
            assertFalse(custom.isFinishing());
            assertEquals("invalid endPoint", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    // Job 32: the update check offers the new version; "never" keeps it from asking again.
    @Test
    public void updateCheckOffersTheNewVersion() throws Exception {
        NewsApiServer server = Jobs.api();
        // Clearing the after-installed flag and the skipped version lets the update dialog appear
        // when the main screen opens.
        AppPreference.changeAfterInstalledValue(false);
        AppPreference.setNoUpdateVersion(null);
        online();
        try {
            MaterialMainActivity main = Jobs.open(MaterialMainActivity.class, null);
            // The update dialog is the appcompat AlertDialog, unlike the platform dialogs used by
            // the feedback and cache tests.
            Jobs.settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // The title is formatted with 2.8.0, the version that the test server offers.
            assertNotNull(Jobs.text(dialog.getWindow().getDecorView(), main.getString(R.string.app_upgrade_title, "2.8.0")));
            // The neutral button is the never-ask-again choice; what it stores is the offered
            // download link, server url plus /static/app-2.8.0.apk, not the bare version.
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(server.url() + "/static/app-2.8.0.apk", AppPreference.getNoUpdateVersion());
        } finally {
            server.stop();
        }
    }

    // R9: with the update check failing, the last answer is offered again.
    @Test
    public void updateCheckFallsBackToTheCachedAnswerWhenTheNetworkFails() throws Exception {
        NewsApiServer server = Jobs.api();
        // The server is stopped before the main screen opens, so the update request fails, and no
        // finally block is needed.
        server.stop();
        AppPreference.changeAfterInstalledValue(false);
        online();
        // A cached answer for 9.9.9 is saved beforehand; a dialog titled with 9.9.9 shows that
        // this cached answer was used.
        AppPreference.setAppCheckUpdate(new Gson().fromJson(
                "{\"version\":\"9.9.9\",\"link\":\"http://localhost/static/app-9.9.9.apk\",\"has_update\":true}", CheckUpdate.class));
        MaterialMainActivity main = Jobs.open(MaterialMainActivity.class, null);
        Jobs.settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(Jobs.text(dialog.getWindow().getDecorView(), main.getString(R.string.app_upgrade_title, "9.9.9")));
    }

    // Job 33: clear the cache from the user centre.
    @Test
    public void cleanCacheRowDeletesTheCachedFiles() throws Exception {
        NewsApiServer server = Jobs.api();
        Jobs.quiet();
        try {
            File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.html");
            // 2048 zero bytes in the cache directory give the cache a nonzero size.
            Files.write(cached.toPath(), new byte[2048]);
            MaterialMainActivity main = userCentre();
            TextView size = main.findViewById(R.id.rl_clean_cache).findViewById(R.id.tvRightLabel);
            // The size label is filled in after the screen opens, so the test waits until it is
            // non-empty and differs from 0B.
            Jobs.settle(() -> size.getText().length() > 0 && !"0B".contentEquals(size.getText()));
            tap(main, "Clear cache");
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(cached.exists());
            assertEquals("0B", size.getText().toString());
            // startsWith allows the toast to carry more text after the cleared-cache message.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith(main.getString(R.string.cleared_cache)));
        } finally {
            server.stop();
        }
    }

    // Job 33: join membership, where the app takes no payment: the contact address is copied.
    @Test
    public void joinMembershipRowCopiesTheContactAddress() throws Exception {
        NewsApiServer server = Jobs.api();
        Jobs.quiet();
        try {
            Activity notice = row("Join");
            TextView tips = notice.findViewById(R.id.tv_reminder_tips);
            Spanned text = (Spanned) tips.getText();
            // Calling the first clickable span's onClick with the tips view runs the same handler
            // that a tap on the link runs.
            text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(tips);
            ClipboardManager clipboard = notice.getSystemService(ClipboardManager.class);
            // The copied text is read from the primary clip's first item.
            assertEquals("membership@newsroom.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals(notice.getString(R.string.email_address_has_been_copied), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    // Job 32: the update downloads inside the app, says it is complete and starts its install; the
    // notification's tap is heard. This build's channel is the market's, whose Update opens the store,
    // so the test goes on where the other channels' Update goes once storage access is granted.
    @Test
    public void updateDownloadsTheApkAndStartsItsInstall() throws Exception {
        NewsApiServer server = Jobs.api();
        AppPreference.changeAfterInstalledValue(false);
        AppPreference.setNoUpdateVersion(null);
        online();
        // Allowing package installs on the shadow package manager lets the app start the install
        // intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        try {
            MaterialMainActivity main = Jobs.open(MaterialMainActivity.class, null);
            Jobs.settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            // Calls the in-app download path directly with the cached update answer, as the
            // comment above explains.
            main.checkStoragePermissionBeforeDownloadAbove33(AppPreference.getAppCheckUpdate());
            // A one-element array lets the lambda keep the intent it takes from the queue for the
            // asserts that follow.
            Intent[] install = new Intent[1];
            assertTrue(Jobs.settle(() -> (install[0] = Jobs.next()) != null));
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            assertEquals("Download complete", ShadowToast.getTextOfLatestToast());
            // The install intent points at the downloaded file through the app's file provider,
            // not at a file path.
            assertEquals("content://com.nortatra.news.fileprovider/external_files/Download/beldarix.apk", install[0].getDataString());
            // The downloaded file must match the stub apk byte for byte.
            assertArrayEquals(Files.readAllBytes(new File("stubs/server/static/app-2.8.0.apk").toPath()),
                    Files.readAllBytes(new File(main.getExternalFilesDir("Download"), "beldarix.apk").toPath()));
            // The notification is looked up by the id the app posts it under, which is the
            // drawable resource id.
            Notification done = shadowOf(main.getSystemService(NotificationManager.class))
                    .getNotification(R.drawable.ic_notification_black_icon);
            assertEquals("Download complete", shadowOf(done).getContentText());
            // The notification's pending intent must be immutable; sending it must start an
            // install intent again.
            assertTrue(shadowOf(done.contentIntent).isImmutable());
            done.contentIntent.send();
            assertTrue(Jobs.settle(() -> (install[0] = Jobs.next()) != null));
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        } finally {
            server.stop();
        }
    }

    // Job 8, screen form: the text and language screen stores the size tapped by its word.
    @Test
    public void textSettingScreenStoresTheTappedSize() throws Exception {
        Activity setting = Jobs.open(TextSettingActivity.class, null);
        // Idling one second before and after the tap lets the screen's delayed work run, both
        // before the Large word is looked up and before the stored size is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Jobs.tap(setting.getWindow().getDecorView(), "Large");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("large", AppContext.getInstance().getFontSize());
    }
}
