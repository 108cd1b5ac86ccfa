/*
 * Drives the news app's social features through its screens against a local API: favourites,
 * follows, comments and their rules, salon votes, invites, shares, a screenshot and the comment
 * menu. Each test opens screens with Jobs.open, waits with Jobs.settle until text or state
 * appears, and checks either the screens started through Jobs.next or the server's own data
 * fetched with blocking calls through Jobs.service. The helpers here find text in a screen's or
 * dialog's window, tap by label and walk the share flow. The API starts before each test and stops
 * after it, after the open screens are closed.
 */
package com.nortatra.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.FacebookActivity;
import com.nortatra.news.R;
import com.nortatra.news.entity.Article;
import com.nortatra.news.entity.Author;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.SalonDiscussion;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.event.BusProvider;
import com.nortatra.news.host.Jobs;
import com.nortatra.news.host.NewsAppRunner;
import com.nortatra.news.ui.article.ArticleContentActivity;
import com.nortatra.news.ui.article.CommentActivity;
import com.nortatra.news.ui.article.PostCommentActivity;
import com.nortatra.news.ui.article.RelatedArticleListActivity;
import com.nortatra.news.ui.author.TrackingAuthorCardInfoActivity;
import com.nortatra.news.ui.salon.SalonDetailActivity;
import com.nortatra.news.ui.salon.SalonListActivity;
import com.nortatra.news.ui.share.FacebookShareEditActivity;
import com.nortatra.news.ui.share.ShareEditActivity;
import com.nortatra.news.ui.signIn.BaseLoginAndRegisterActivity;
import com.nortatra.news.ui.tracking.HomeTrackingFragment;
import com.nortatra.news.ui.userCenter.FavouriteActivity;
import com.nortatra.news.ui.userCenter.Favourite_SalonFragment;
import com.nortatra.news.ui.userCenter.UserCommentsActivity;
import com.nortatra.news.ui.user_center.UserFollowsActivity;

import newsapi.NewsApiServer;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(NewsAppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class SocialJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private NewsApiServer server;

    @Before
    public void startApi() throws Exception {
        server = Jobs.api();
    }

    @After
    public void closeScreens() {
        Jobs.closeScreens();
        server.stop();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Sets the class on the given intent itself, so the caller's extras go to that screen.
        return Jobs.open(screen, intent.setClass(app, screen));
    }

    /** Waits until the screen shows the text. */
    private static View shows(Activity screen, String text) throws Exception {
        return shows(screen.getWindow(), text);
    }

    private static View shows(Dialog dialog, String text) throws Exception {
        return shows(dialog.getWindow(), text);
    }

    private static View shows(Window window, String text) throws Exception {
        View root = window.getDecorView();
        // The assertion requires settle to report that the text was found; the text is also the
        // failure message.
        assertTrue(text, Jobs.settle(() -> Jobs.text(root, text) != null));
        return root;
    }

    /** The article's share button, then the share dialog's row with the word. */
    private static void shareTo(Activity article, String word) throws Exception {
        article.findViewById(R.id.iv_nav_share).performClick();
        // Waits for the latest dialog to show the word, then clicks that word's row.
        Jobs.row(shows(ShadowDialog.getLatestDialog(), word), word).performClick();
    }

    /** The share screen the chosen app opened sends the text on: the app's ACTION_SEND. */
    private Intent sendFromTheShareScreen() throws Exception {
        // The chosen app first opens the app's own share edit screen; pressing send there is what
        // yields ACTION_SEND.
        Intent edit = Jobs.next();
        assertEquals(ShareEditActivity.class.getName(), edit.getComponent().getClassName());
        tap(open(ShareEditActivity.class, edit), app.getString(R.string.share_send));
        Intent sent = Jobs.next();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        return sent;
    }

    /** Taps the word on the screen, as a user would. */
    private static void tap(Activity screen, String word) {
        // Runs pending looper work first, so views that were posted or laid out late are in place
        // before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        Jobs.tap(screen.getWindow().getDecorView(), word);
    }

    /** The view of the screen's fragment of that class. */
    private static View tab(FragmentActivity screen, Class<? extends Fragment> type) {
        // Returns the view of the first fragment of that type, or null if there is none or its
        // view is not created.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        return null;
    }

    private static Article article(String uuid) {
        // Fetches the article from the API so screens receive the same object the app would pass
        // them.
        return Jobs.service().getUrlArticleDetail(Collections.singletonMap("article", uuid)).blockingFirst();
    }

    // Job 18: favourite an article, then find it in favourites.
    @Test
    public void favouritedArticleIsListedInFavourites() throws Exception {
        Jobs.signIn("ann@example.org");
        ArticleContentActivity a = open(ArticleContentActivity.class, new Intent().putExtra("article", article("ar-1")));
        shows(a, "Markets rally on rate hopes");
        a.findViewById(R.id.ib_nav_favourite).performClick();
        // The success toast shows that the server accepted the favourite before the lists are
        // opened.
        assertTrue(Jobs.settle(() -> app.getString(R.string.favoriting_article_succeed).equals(ShadowToast.getTextOfLatestToast())));
        Jobs.quiet();
        MaterialMainActivity main = open(MaterialMainActivity.class, new Intent());
        tap(main, app.getString(R.string.tab_profile_title));
        tap(main, "Favourites");
        Intent favourites = Jobs.next();
        assertEquals(FavouriteActivity.class.getName(), favourites.getComponent().getClassName());
        shows(open(FavouriteActivity.class, favourites), "Markets rally on rate hopes");
    }

    // Job 18, salon variant: favourite a salon, then find it on the favourites' salon tab.
    @Test
    public void favouritedSalonIsListedOnTheSalonTab() throws Exception {
        Jobs.signIn("ann@example.org");
        SalonDetailActivity salon = open(SalonDetailActivity.class, new Intent().putExtra("salonUuid", "sa-1"));
        Jobs.seen(shows(salon, "The future of work"), "Host: critic");
        tap(salon, "Favourite");
        assertTrue(Jobs.settle(() -> app.getString(R.string.favoriting_salon_succeed).equals(ShadowToast.getTextOfLatestToast())));
        FavouriteActivity favourites = open(FavouriteActivity.class, new Intent());
        ((ViewPager) favourites.findViewById(R.id.viewpager_favourites)).setCurrentItem(1);
        View list = tab(favourites, Favourite_SalonFragment.class);
        assertTrue(Jobs.settle(() -> Jobs.text(list, "The future of work") != null));
    }

    /** Counts the removals that the favourites' lists report. */
    public static class Removals {
        /**
         * Counted from EventBus deliveries; the test reads it through settle.
         */
        int done;

        @Subscribe
        public void onRemoved(BusEvent.RefreshFavouriteEvent event) {
            done++;
        }
    }

    // Job 18, removal from an article screen: the first favourite taken off twice in a row leaves the other one listed.
    @Test
    public void favouriteRemovedTwiceLeavesTheOtherListed() throws Exception {
        Jobs.signIn("ann@example.org");
        for (String a : new String[]{"ar-1", "ar-2"}) {
            // Two favourites are added through the API in order, so the list has two entries
            // before any removal.
            Jobs.service().getUrlFavouriteAdd(Collections.singletonMap("article", a)).blockingFirst();
        }
        FavouriteActivity favourites = open(FavouriteActivity.class, new Intent());
        shows(favourites, "A climate deal with a price");
        Removals removals = new Removals();
        BusProvider.getInstance().register(removals);
        // Two changes for position 0 in a row; after both are reported, the other favourite must
        // still be listed.
        BusProvider.getInstance().post(new BusEvent.ArticleChange(0));
        BusProvider.getInstance().post(new BusEvent.ArticleChange(0));
        assertTrue(Jobs.settle(() -> removals.done == 2));
        BusProvider.getInstance().unregister(removals);
        shadowOf(Looper.getMainLooper()).idle();
        Jobs.seen(favourites.getWindow().getDecorView(), "Markets rally on rate hopes");
    }

    // Job 19: follow a channel from its page, then see it under "my follows".
    @Test
    public void followedChannelIsListedUnderMyFollows() throws Exception {
        Jobs.signIn("ann@example.org");
        Channels world = Jobs.service().getUrlChannel(Collections.singletonMap("channel", "world")).blockingFirst();
        RelatedArticleListActivity ch = open(RelatedArticleListActivity.class, new Intent().putExtra("channel", world));
        shows(ch, "Markets rally on rate hopes");
        ch.findViewById(R.id.postTrackBtn).performClick();
        // The cancel button becoming visible shows that the follow went through.
        assertTrue(Jobs.settle(() -> ch.findViewById(R.id.cancelTrackBtn).getVisibility() == View.VISIBLE));
        shows(open(UserFollowsActivity.class, new Intent()), "World");
    }

    // Job 20: follow an article's author, then read the follows feed (tab 2).
    @Test
    public void followedAuthorsArticlesFillTheFollowsTab() throws Exception {
        Jobs.signIn("ann@example.org");
        Jobs.quiet();
        Author lin = article("ar-1").getAuthors().get(0);
        TrackingAuthorCardInfoActivity au = open(TrackingAuthorCardInfoActivity.class,
                new Intent().putExtra("author_slug", lin.getSlug()).putExtra("author", lin));
        shows(au, "Mei Lin");
        tap(au, "Follow");
        assertTrue(Jobs.settle(() -> app.getString(R.string.tracking_author_success).equals(ShadowToast.getTextOfLatestToast())));
        MaterialMainActivity main = open(MaterialMainActivity.class, new Intent());
        tap(main, app.getString(R.string.tab_tracking_title));
        View follows = tab(main, HomeTrackingFragment.class);
        assertTrue(Jobs.settle(() -> Jobs.text(follows, "A climate deal with a price") != null));
        // Both articles must be in the follows feed, the second checked once the first has
        // appeared.
        assertNotNull(Jobs.text(follows, "Markets rally on rate hopes"));
    }

    // Job 21: read an article's comments, write one, then find it under "my comments".
    @Test
    public void postedCommentIsListedUnderMyComments() throws Exception {
        Jobs.signIn("ann@example.org");
        CommentActivity comments = open(CommentActivity.class, new Intent().putExtra("article", article("ar-1")));
        shows(comments, "Good summary of the week.");
        tap(comments, "Write a comment");
        Intent write = Jobs.next();
        assertEquals(PostCommentActivity.class.getName(), write.getComponent().getClassName());
        PostCommentActivity post = open(PostCommentActivity.class, write);
        ((EditText) post.findViewById(R.id.et_comment)).setText("Clear and short.");
        tap(post, "Post");
        // The editor finishes only when the post succeeds, so that is the wait condition.
        assertTrue(Jobs.settle(post::isFinishing));
        // The history row is the formatted string around the posted text, not the text alone.
        shows(open(UserCommentsActivity.class, new Intent()), app.getString(R.string.format_comments_history_content, "Clear and short."));
    }

    /** Taps "write a comment" on an article's comment list; the editor must not open. */
    private Intent writeIsRefused(String uuid) {
        tap(open(CommentActivity.class, new Intent().putExtra("article", article(uuid))), "Write a comment");
        Intent next = Jobs.next();
        assertTrue(next == null || !PostCommentActivity.class.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    private void dialogSays(int message) {
        assertNotNull(Jobs.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(message)));
    }

    // R8: the rules that keep a reader from the comment editor.
    @Test
    public void commentRulesKeepTheEditorClosed() throws Exception {
        // Signed out: the app opens the login screen and shows a toast. The order matters, because
        // signIn below changes the case for the next two articles.
        assertEquals(BaseLoginAndRegisterActivity.class.getName(), writeIsRefused("ar-1").getComponent().getClassName());
        assertEquals(app.getString(R.string.comment_login_to_comment), ShadowToast.getTextOfLatestToast());
        Jobs.signIn("ann@example.org");
        writeIsRefused("ar-2");
        // Signed in, the second article shows a VIP dialog and the fourth a member-only dialog,
        // and neither opens the editor.
        dialogSays(R.string.vip_comment_description);
        writeIsRefused("ar-4");
        dialogSays(R.string.member_only_comment_body);
    }

    // R8, server side: a comment the API refuses (closed article) leaves the editor open to retry.
    @Test
    public void refusedCommentKeepsTheEditorOpen() throws Exception {
        Jobs.signIn("ann@example.org");
        // Opens the editor on the fourth article directly, past the list's rules, so the refusal
        // comes from the API.
        PostCommentActivity post = open(PostCommentActivity.class, new Intent().putExtra("article", article("ar-4")));
        ((EditText) post.findViewById(R.id.et_comment)).setText("Nice trailer.");
        View send = post.findViewById(R.id.tv_post);
        tap(post, "Post");
        // Send is enabled again after the refused request, and the screen stays open with the
        // typed text kept.
        assertTrue(Jobs.settle(send::isEnabled));
        assertFalse(post.isFinishing());
        assertEquals("Nice trailer.", ((EditText) post.findViewById(R.id.et_comment)).getText().toString());
    }

    private static SalonDiscussion discussion(String salon, String uuid) {
        // Scans the salon's discussion list from the API; null if the uuid is absent.
        for (SalonDiscussion d : Jobs.service().getUrlSalonDiscussionList(salon, Collections.emptyMap()).blockingFirst().getResults()) {
            if (uuid.equals(d.getUuid())) return d;
        }
        return null;
    }

    // Job 22: open a salon's discussion room and upvote a discussion.
    @Test
    public void upvoteInSalonIsCountedByTheServer() throws Exception {
        Jobs.signIn("ann@example.org");
        SalonDetailActivity salon = open(SalonDetailActivity.class, new Intent().putExtra("salonUuid", "sa-1"));
        View row = Jobs.text(shows(salon, "I work from home three days a week."), "I work from home three days a week.");
        while (row.getId() != R.id.llv_salon_discussion_rootview) row = (View) row.getParent();
        shows(salon, "The future of work");
        Jobs.tap(row, "Upvote");
        // Read back from the server: one upvote in total, and the reader's own vote is 1.
        assertTrue(Jobs.settle(() -> discussion("sa-1", "di-1").getNum_upvotes() == 1));
        assertEquals(1, discussion("sa-1", "di-1").getMy_vote());
    }

    // Job 22, downvote: downvoting a discussion that another reader upvoted leaves that upvote counted.
    @Test
    public void downvoteInSalonLeavesAnotherReadersUpvoteCounted() throws Exception {
        Jobs.signIn("bob@example.org");
        // A second account upvotes through the API before the first account signs in, so the
        // discussion starts with one upvote.
        Jobs.service().postUrlSalonVotes("sa-1", "di-1", "1").blockingFirst();
        Jobs.signIn("ann@example.org");
        SalonDetailActivity salon = open(SalonDetailActivity.class, new Intent().putExtra("salonUuid", "sa-1"));
        shows(salon, "I work from home three days a week.");
        shows(salon, "The future of work");
        Jobs.tap(Jobs.row(salon.getWindow().getDecorView(), "I work from home three days a week."), "Downvote");
        assertTrue(Jobs.settle(() -> discussion("sa-1", "di-1").getMy_vote() == -1));
        shadowOf(Looper.getMainLooper()).idle();
        View row = Jobs.row(salon.getWindow().getDecorView(), "I work from home three days a week.");
        // After the first account's downvote (my vote -1), the row's upvote count still reads 1.
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_upvote_discussion)).getText().toString());
    }

    // Job 23: invite friends by SMS from a tag's salon list.
    @Test
    public void inviteBySmsCarriesTheDownloadLink() throws Exception {
        Jobs.signIn("ann@example.org");
        SalonListActivity list = open(SalonListActivity.class, new Intent().putExtra("tagId", "tg-economy").putExtra("tagName", "Economy"));
        // The list is ready once its headline starts with the salon's title.
        assertTrue(Jobs.settle(() -> {
            TextView salon = list.findViewById(R.id.tv_main_news_headline);
            return salon != null && salon.getText().toString().startsWith("The future of work");
        }));
        tap(list, app.getString(R.string.invite_friend));
        View invite = shows(ShadowDialog.getLatestDialog(), "Text message");
        shadowOf(Looper.getMainLooper()).idle();
        Intent[] sent = new Intent[1];
        // The tap is repeated inside settle until some screen starts, because the dialog row may
        // not respond on the first try.
        assertTrue(Jobs.settle(() -> {
            Jobs.tap(invite, "Text message");
            return (sent[0] = Jobs.next()) != null;
        }));
        assertEquals(Intent.ACTION_VIEW, sent[0].getAction());
        assertEquals("smsto:", sent[0].getDataString());
        // The SMS body ends with a space and the app's download link.
        assertTrue(sent[0].getStringExtra("sms_body").endsWith(" https://news.example/download/"));
    }

    // Job 24: share an article to Weibo: the share screen hands the text and the article's site link on.
    @Test
    public void sharedArticleGoesOutWithItsSiteLink() throws Exception {
        ArticleContentActivity a = open(ArticleContentActivity.class, new Intent().putExtra("article", article("ar-1")));
        shows(a, "Markets rally on rate hopes");
        shareTo(a, app.getString(R.string.weibo));
        Intent sent = sendFromTheShareScreen();
        assertEquals("com.sina.weibo", sent.getPackage());
        // The shared text joins the title and the article's site link with one space.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("Markets rally on rate hopes https://newsportal.example/article/markets-rally/"));
    }

    // Job 24, screenshot: the picture permission is allowed, the whole article is saved as a picture.
    @Test
    public void articleScreenshotIsSavedAsAPicture() throws Exception {
        ArticleContentActivity a = open(ArticleContentActivity.class, new Intent().putExtra("article", article("ar-1")));
        shows(a, "Markets rally on rate hopes");
        shareTo(a, app.getString(R.string.screen_shot));
        // The screenshot asks for the image permission before anything is saved.
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The grant is delivered by calling the permission callback with the recorded request
        // code.
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_MEDIA_IMAGES}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(Jobs.settle(() -> Jobs.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.save_picture_success)) != null));
        // Exactly one file named with the news_ prefix in the image folder.
        File[] saved = new File(com.nortatra.android.commonsdk.util.Config.getImagePath()).listFiles((dir, name) -> name.startsWith("news_"));
        assertEquals(1, saved.length);
        byte[] png = Files.readAllBytes(saved[0].toPath());
        Bitmap picture = BitmapFactory.decodeByteArray(png, 0, png.length);
        // A picture taller than the window shows that the whole article was captured, not just its
        // visible part.
        assertTrue(picture.getHeight() > a.getWindow().getDecorView().getHeight());
    }

    // Job 24, apps on the phone: Twitter is installed and gets the article; WhatsApp is not, and the reader is told.
    @Test
    public void shareGoesToTheInstalledAppOnly() throws Exception {
        ResolveInfo twitter = new ResolveInfo();
        twitter.activityInfo = new ActivityInfo();
        twitter.activityInfo.packageName = "com.twitter.android";
        // Only this package gets a launcher entry, so it alone counts as installed; the other app
        // in this test gets the toast.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), twitter);
        ArticleContentActivity a = open(ArticleContentActivity.class, new Intent().putExtra("article", article("ar-1")));
        shows(a, "Markets rally on rate hopes");
        shareTo(a, app.getString(R.string.whatsapp));
        assertEquals(app.getString(R.string.sharing_whatsapp_not_installed), ShadowToast.getTextOfLatestToast());
        shareTo(a, app.getString(R.string.twitter));
        Intent sent = sendFromTheShareScreen();
        assertEquals("com.twitter.android", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("Markets rally on rate hopes"));
    }

    // Jobs 23 and 24 to Facebook: the share screen's send and the invite's Facebook row open the Facebook SDK's screen.
    @Test
    public void facebookShareAndInviteOpenTheSdksScreen() throws Exception {
        // Share and invite need the INTERNET permission, which Android grants at install.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET); // as Android grants at install
        ArticleContentActivity a = open(ArticleContentActivity.class, new Intent().putExtra("article", article("ar-1")));
        shows(a, "Markets rally on rate hopes");
        shareTo(a, app.getString(R.string.facebook));
        Intent edit = Jobs.next();
        assertEquals(FacebookShareEditActivity.class.getName(), edit.getComponent().getClassName());
        tap(open(FacebookShareEditActivity.class, edit), app.getString(R.string.share_send));
        // Sending from the app's edit screen starts the SDK's FacebookActivity.
        assertEquals(FacebookActivity.class.getName(), Jobs.next().getComponent().getClassName());
        Jobs.signIn("ann@example.org");
        SalonListActivity list = open(SalonListActivity.class, new Intent().putExtra("tagId", "tg-economy").putExtra("tagName", "Economy"));
        tap(list, app.getString(R.string.invite_friend));
        View invite = shows(ShadowDialog.getLatestDialog(), app.getString(R.string.facebook));
        shadowOf(Looper.getMainLooper()).idle();
        Intent[] sent = new Intent[1];
        assertTrue(Jobs.settle(() -> {
            Jobs.tap(invite, app.getString(R.string.facebook));
            return (sent[0] = Jobs.next()) != null;
        }));
        assertEquals(FacebookActivity.class.getName(), sent[0].getComponent().getClassName());
    }

    // Job 25: a comment's menu reports it, or blocks its writer and takes the comment off the list.
    @Test
    public void commentMenuReportsOrBlocksTheWriter() throws Exception {
        CommentActivity comments = open(CommentActivity.class, new Intent().putExtra("article", article("ar-1")));
        View row = Jobs.row(shows(comments, "Good summary of the week."), "Good summary of the week.");
        // Each row's More tap opens a menu dialog; Report shows a toast and keeps the comment
        // listed.
        Jobs.tap(row, "More");
        Jobs.tap(shows(ShadowDialog.getLatestDialog(), "Report"), "Report");
        assertTrue(Jobs.settle(() -> app.getString(R.string.comment_menu_report_success).equals(ShadowToast.getTextOfLatestToast())));
        Jobs.tap(row, "More");
        Jobs.tap(shows(ShadowDialog.getLatestDialog(), "Block this user"), "Block this user");
        // Blocking removes the comment from the open list; the toast is checked after the row is
        // gone.
        assertTrue(Jobs.settle(() -> Jobs.text(comments.getWindow().getDecorView(), "Good summary of the week.") == null));
        assertEquals(app.getString(R.string.comment_menu_block_user_success), ShadowToast.getTextOfLatestToast());
    }

    // Job 25, the writer's other words: blocking a writer on one article hides that writer's reply on another.
    @Test
    public void blockedWritersReplyElsewhereIsHidden() throws Exception {
        CommentActivity photos = open(CommentActivity.class, new Intent().putExtra("article", article("ar-3")));
        Jobs.tap(Jobs.row(shows(photos, "Lovely photos."), "Lovely photos."), "More");
        Jobs.tap(shows(ShadowDialog.getLatestDialog(), "Block this user"), "Block this user");
        assertTrue(Jobs.settle(() -> Jobs.text(photos.getWindow().getDecorView(), "Lovely photos.") == null));
        CommentActivity week = open(CommentActivity.class, new Intent().putExtra("article", article("ar-1")));
        shows(week, "Good summary of the week.");
        // The test expects this reply on the other article to be from the blocked writer, so it
        // must not be listed there.
        assertNull(Jobs.text(week.getWindow().getDecorView(), "Too optimistic."));
    }
}
