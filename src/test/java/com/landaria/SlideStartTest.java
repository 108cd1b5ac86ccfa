/*
 * Drives the app's start-up end to end against a local config service, from the launcher through
 * the config download to the tabs, single-page, login and link screens. Before each test, the
 * cached config and the config singleton are reset and the launcher is pointed at a freshly
 * started server. Tests that need other config data rewrite the base JSON, write it to a temp file
 * and restart the server through serve or serveConfigWith. Shared helpers poll the main looper
 * with short sleeps until a screen or view appears, so background downloads can finish between
 * rounds.
 */
package com.landaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.landaria.config.entities.AppConfig;
import com.landaria.config.managers.MConfigSingletonBase;
import com.landaria.loginregister.HUser;
import com.landaria.ui.activities.LauncherActivity;
import com.landaria.ui.activities.LinkActivity;
import com.landaria.ui.activities.MainActivity;
import com.landaria.ui.fragments.FLinkWebview;
import com.landaria.ws.entities.notifications.ENotificationItem;
import com.landaria.ws.utils.UFile;
import com.landaria.ws.utils.UPersistent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import slideconfig.SlideConfigServer;

/**
 * The start of the slide app: launcher, config from the config service, then its screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SlideStartTest {

    /**
     * The base JSON that every test serves or edits; edits use exact-text replace calls, so a
     * string that is not found leaves that part of the config unchanged.
     */
    private static final Path DATA = Paths.get("stubs/slide-config/slide-config.json");
    /**
     * Must match the base file's text byte for byte, spaces included, for the replace with
     * COOKIE_LOGIN to change anything.
     */
    private static final String LOGIN_OFF = "\"Login\": { \"Enabled\": false }";
    private static final String COOKIE_LOGIN = "\"Login\": { \"Enabled\": false, \"Login_Method\": \"Cookie_Count\" }";

    private final Application app = RuntimeEnvironment.getApplication();
    private SlideConfigServer server;

    @Before
    public void startConfigService() throws Exception {
        // Removing the cached config file and replacing the singleton makes each test a first run,
        // so an earlier test's download cannot satisfy this one.
        MConfigSingletonBase.removeCachedFile(app);
        AppConfig.setInstance(new AppConfig());
        // Port 0 is passed here, so URLs are always read back through baseUrl and configUrl rather
        // than assumed.
        server = new SlideConfigServer(0, DATA).start();
        // Stores the local config URL under the remote-override key, which is how the launcher is
        // made to fetch from this server; every restart must store it again because the URL
        // changes with the port.
        UPersistent.setString(app, server.configUrl(), MConfigSingletonBase.SHARED_PREF_REMOTE_OVERRIDDEN_URL_STRING);
    }

    @After
    public void stopConfigService() {
        server.stop();
    }

    @Test
    public void launcherLoadsRemoteConfigThenOpensItsTabs() throws Exception {
        // launch returns null when nothing starts within its polling limit, which the
        // assertNotNull below reports.
        Intent next = launch();

        assertNotNull("the launcher opens the next screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The main page URL equals the server's own base, which shows that the value came from the
        // download and not from a default.
        assertEquals(server.baseUrl() + "/", AppConfig.instance().general.mainPageURL);

        // Opened before the tabs screen is built, so the same default Realm instance is queried
        // later, when the splash ends.
        Realm pushList = Realm.getInstance(new RealmConfiguration.Builder().build());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Up to 500 rounds of idle, each about 10 ms of sleep plus looper work, wait for the tab
        // bar that appears once the config is applied.
        for (int i = 0; i < 500 && main.findViewById(R.id.tab_bar_inner_container) == null; i++) {
            idle();
        }
        List<String> labels = new ArrayList<>();
        collectTabLabels(main.findViewById(R.id.tab_bar_inner_container), labels);
        // Only tabs with a non-zero width are collected, so the order here is the visible order.
        assertEquals(List.of("Home", "News", "Contact"), labels);

        assertEndOfSplashClearsThePushList(pushList, main);
    }

    @Test
    public void aPageTheConfigShowsTheTopBarForHasItsTopBarShowing() throws Exception {
        View page = webViewShowing(openTabs(launch()).get().getWindow().getDecorView(), server.baseUrl() + "/");
        // Walks up from the matching WebView to the nearest ancestor whose subtree holds a top
        // bar, so the bar checked is the one that belongs to this page.
        while (page.findViewById(R.id.topbar) == null) {
            page = (View) page.getParent();
        }

        assertEquals(View.VISIBLE, page.findViewById(R.id.topbar).getVisibility());
    }

    @Test
    public void configWithoutTabsOpensTheMainPageAlone() throws Exception {
        Path data = Files.createTempFile("slide-config", ".json");
        // The regex empties the Tab_Items array; [^\]]* stops at the first closing bracket, so it
        // holds only while the array has no nested arrays.
        Files.write(data, new String(Files.readAllBytes(DATA), StandardCharsets.UTF_8)
                .replaceAll("\"Tab_Items\": \\[[^\\]]*\\]", "\"Tab_Items\": []").getBytes(StandardCharsets.UTF_8));
        // The running server keeps serving the old file, so it is restarted on the temp copy and
        // the override URL is stored again for the new port.
        server.stop();
        server = new SlideConfigServer(0, data).start();
        UPersistent.setString(app, server.configUrl(), MConfigSingletonBase.SHARED_PREF_REMOTE_OVERRIDDEN_URL_STRING);

        Intent next = launch();

        // With no tabs, the launcher opens LinkActivity with the main page URL as an extra instead
        // of MainActivity.
        assertEquals(LinkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/", next.getStringExtra(LinkActivity.BUNDLE_URL));
        Realm pushList = Realm.getInstance(new RealmConfiguration.Builder().build());
        LinkActivity link = Robolectric.buildActivity(LinkActivity.class, next).setup().get();
        assertEndOfSplashClearsThePushList(pushList, link);
        assertNotNull("the main page is loaded", webViewShowing(link.getWindow().getDecorView(), server.baseUrl() + "/"));
        // Counting FLinkWebview fragments catches the main page being added twice, for example
        // once at creation and again when the splash ends.
        assertEquals("the main page opens once", 1, link.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FLinkWebview).count());
    }

    @Test
    public void aLoginMethodWithoutTheHeaderRequestStillOpensTheTabs() throws Exception {
        // The login stays disabled, but it gains a login method; the tabs must still appear.
        serve(new String(Files.readAllBytes(DATA), StandardCharsets.UTF_8).replace(LOGIN_OFF, COOKIE_LOGIN), 0);

        assertNotNull("the tabs are set up", openTabs(launch()).get().findViewById(R.id.tab_bar_inner_container));
    }

    @Test
    public void aLoginMethodWithoutTheHeaderRequestStillEndsTheSplashOfTheMainPageAlone() throws Exception {
        // Three edits in turn: add the login method, drop the tabs, and make the splash wait for
        // page content, so the splash can end only after the page reports loaded.
        serve(new String(Files.readAllBytes(DATA), StandardCharsets.UTF_8).replace(LOGIN_OFF, COOKIE_LOGIN)
                .replaceAll("\"Tab_Items\": \\[[^\\]]*\\]", "\"Tab_Items\": []")
                .replace("\"Wait_For_Content_To_Be_Loaded\": false", "\"Wait_For_Content_To_Be_Loaded\": true"), 0);
        LinkActivity link = Robolectric.buildActivity(LinkActivity.class, launch()).setup().get();
        View splash = link.findViewById(R.id.a_link_splashscreen_frag_container);
        // finishPageLoads runs on every round because pages may be attached only after later
        // idles; up to 300 rounds are allowed before the visibility is asserted.
        for (int i = 0; i < 300 && splash.getVisibility() != View.GONE; i++) {
            SlideScreens.finishPageLoads(link.getWindow().getDecorView());
            idle();
        }

        assertEquals("the splash ends", View.GONE, splash.getVisibility());
        assertNotNull("the main page is loaded", webViewShowing(link.getWindow().getDecorView(), server.baseUrl() + "/"));
    }

    @Test
    public void unreachableConfigServiceOnFirstRunShowsTheRetryOverlay() throws Exception {
        // Stopped before the launcher starts, and with the cache removed in startConfigService,
        // there is neither a download nor a cached file to fall back on.
        server.stop();

        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        View overlay = null;
        // The overlay may be absent or not yet visible at first, so the loop keeps looking it up
        // until it is VISIBLE or 300 rounds pass.
        for (int i = 0; i < 300 && (overlay == null || overlay.getVisibility() != View.VISIBLE); i++) {
            idle();
            overlay = launcher.findViewById(R.id.page_unavailable_overlay_content_view);
        }

        // getNextStartedActivity returns null when no screen was started, which is the required
        // outcome here.
        assertNull("no screen opens without a config", shadowOf(app).getNextStartedActivity());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(app.getString(R.string.config_server_unavailable),
                ((TextView) launcher.findViewById(R.id.page_unavailable_overlay_label)).getText().toString());
    }

    @Test
    public void laterStartsUseTheCachedConfigWhenTheServiceIsDown() throws Exception {
        // The first launch downloads the config and leaves the cache file behind for the second
        // launch.
        assertNotNull(launch());
        String mainPage = AppConfig.instance().general.mainPageURL;
        server.stop();
        // A fresh singleton forces the second launch to load the config again instead of reusing
        // the one already in memory.
        AppConfig.setInstance(new AppConfig());

        Intent next = launch();

        assertNotNull("the cached config opens the tabs", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(mainPage, AppConfig.instance().general.mainPageURL);
        // Three items, the same Home, News and Contact tabs that the base data serves.
        assertEquals(3, AppConfig.instance().tab.items.size());
    }

    @Test
    public void aBrokenCachedConfigGivesWayToTheDownloadedOne() throws Exception {
        assertNotNull(launch());
        // Overwrites the file this test takes as the cached config with text that cannot parse,
        // while the server is still up.
        Files.write(new File(UFile.getStorage(app), "appConfig.json").toPath(), "{ broken".getBytes(StandardCharsets.UTF_8));
        AppConfig.setInstance(new AppConfig());

        Intent next = launch();

        assertNotNull("the downloaded config opens the tabs", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The main page equals the live server's base, so the download replaced the unreadable
        // cache.
        assertEquals(server.baseUrl() + "/", AppConfig.instance().general.mainPageURL);
    }

    private static void assertEndOfSplashClearsThePushList(Realm pushList, Activity screen) throws InterruptedException {
        // Ending the page loads ends the splash; the idle then runs whatever the splash's end
        // posts before the Realm is queried.
        SlideScreens.finishPageLoads(screen.getWindow().getDecorView());
        idle();
        assertEquals("the end of the splash clears the push list", 0, pushList.where(ENotificationItem.class).findAll().size());
    }

    private Intent launch() throws InterruptedException {
        return launch(null);
    }

    private Intent launch(Intent start) throws InterruptedException {
        Robolectric.buildActivity(LauncherActivity.class, start).setup();
        Intent next = null;
        // Each round runs the looper, waits 10 ms and takes the next started intent off the
        // application's queue; the result is null if none appears within 500 rounds.
        for (int i = 0; i < 500 && next == null; i++) {
            idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    /**
     * Runs queued main-looper tasks and then sleeps, because network and disk work happen on real
     * threads that the looper idle does not advance.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }

    private static void collectTabLabels(View view, List<String> labels) {
        // Unlaid-out or hidden views have width 0 and are skipped with their whole subtree; if the
        // root has width 0, the list stays empty.
        if (view.getWidth() == 0) {
            return;
        }
        if (view.getId() == R.id.tab_bar_item_label) {
            labels.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTabLabels(((ViewGroup) view).getChildAt(i), labels);
            }
        }
    }

    @Test
    public void notificationSequenceOfTheConfigPostsItsFirstEntryInTheBackgroundAndArmsTheNext() throws Exception {
        // Three entries with timers of 0, 2 and 10 minutes; only the first two are checked here.
        serveConfigWith("\"Notification_Sequence\": {\"Enable_Notification_Sequence\": true, \"Notifications\": ["
                + "{\"Title\": \"Welcome\", \"Content\": \"Glad you came\", \"URL\": \"https://example.com/welcome/\", \"Timer\": \"0\"},"
                + "{\"Title\": \"News\", \"Content\": \"What is new\", \"URL\": \"https://example.com/news/\", \"Timer\": \"2\"},"
                + "{\"Title\": \"Offer\", \"Content\": \"For you\", \"URL\": \"https://example.com/offer/\", \"Timer\": \"10\"}]}");
        AlarmManager alarms = app.getSystemService(AlarmManager.class);

        ActivityController<MainActivity> main = openTabs(launch());

        // At start, only the first entry is armed, not all three at once.
        assertEquals("the start arms the first entry", 1, shadowOf(alarms).getScheduledAlarms().size());
        ScheduledAlarm first = shadowOf(alarms).peekNextScheduledAlarm();
        // A 0-minute timer puts the trigger at about now; 10,000 ms of slack covers the time the
        // test takes to get here.
        assertTrue("at its timer, 0 minutes", Math.abs(first.triggerAtTime - System.currentTimeMillis()) < 10_000);

        // Stopping the screen and marking this process IMPORTANCE_CACHED makes the app look
        // backgrounded when the alarm fires, which is the case where the entry is posted.
        main.pause().stop();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(process));
        shadowOf(alarms).fireAlarm(first);
        idle();

        // The first notification is looked up by id 0.
        Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        assertNotNull("the first entry is posted in the background", posted);
        assertEquals("Welcome", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("https://example.com/welcome/", shadowOf(posted.contentIntent).getSavedIntent().getStringExtra("urlNotification"));
        ScheduledAlarm next = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals("News", shadowOf(next.operation).getSavedIntent().getStringExtra("notificationTitle"));
        // The second entry's 2-minute timer counts from the firing: 2 × 60,000 = 120,000 ms after
        // now, with 10,000 ms of slack.
        assertTrue("the next at its timer, 2 minutes on", Math.abs(next.triggerAtTime - System.currentTimeMillis() - 120_000) < 10_000);

        openTabs(launch());
        // The same single pending alarm, and no new ones, after another full start, so a running
        // sequence is not restarted.
        assertEquals("a later start while the sequence runs arms nothing again", List.of(next), shadowOf(alarms).getScheduledAlarms());
    }

    @Test
    public void linkToTheSiteOpensInTheAppFromAColdStart() throws Exception {
        Intent link = siteLink("https://example.com/news/today");

        Intent next = launch(link);

        // A cold start passes the link on to the tabs screen as the app_link_url extra.
        assertEquals("https://example.com/news/today", next.getStringExtra("app_link_url"));
        assertNotNull(webViewShowing(openTabs(next).get().getWindow().getDecorView(), "https://example.com/news/today"));
    }

    @Test
    public void linkToTheSiteOpensInTheRunningAppAndABlockedOneInTheBrowser() throws Exception {
        serveConfigWith("\"Deep_Linking\": {\"Blocked_Urls\": [\"https://example\\\\.com/shop/.*\"]}");
        ActivityController<MainActivity> main = openTabs(launch());

        Intent handedOver = launch(siteLink("https://example.com/news/today"));
        // SINGLE_TOP without CLEAR_TASK means the running tabs screen receives the link through
        // onNewIntent instead of being recreated.
        assertTrue("to the running screen, as a new intent", (handedOver.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                && (handedOver.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) == 0);
        main.newIntent(handedOver);
        idle();
        assertNotNull(webViewShowing(main.get().getWindow().getDecorView(), "https://example.com/news/today"));

        // A link to a blocked address: the launcher's hand-over is delivered to the running
        // screen, which passes it to a browser.
        main.newIntent(launch(siteLink("https://example.com/shop/cart")));
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The browser gets the link with opened_from_app=true appended.
        assertEquals("https://example.com/shop/cart?opened_from_app=true", browser.getDataString());
        assertTrue("the app gives the link up", main.get().isFinishing());
    }

    /** A link to the site as another app sends it, to the app's screen that the system picks for it. */
    private Intent siteLink(String url) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager checks the manifest's intent filter; the explicit
        // class is then set so buildActivity starts that screen.
        String target = app.getPackageManager().resolveActivity(link, 0).activityInfo.name;
        assertEquals("the manifest takes links to the site", LauncherActivity.class.getName(), target);
        return link.setClassName(app, target);
    }

    /** The stand-in's config with the given sections added. */
    private void serveConfigWith(String sections) throws Exception {
        Path data = Files.createTempFile("slide-config", ".json");
        Files.write(data, new String(Files.readAllBytes(DATA), StandardCharsets.UTF_8)
                .replace("\"config\": {", "\"config\": {" + sections + ",").getBytes(StandardCharsets.UTF_8));
        server.stop();
        server = new SlideConfigServer(0, data).start();
        UPersistent.setString(app, server.configUrl(), MConfigSingletonBase.SHARED_PREF_REMOTE_OVERRIDDEN_URL_STRING);
    }

    /** The tabs screen through the end of its splash, its pages loaded. */
    private static ActivityController<MainActivity> openTabs(Intent next) throws InterruptedException {
        // Waits up to 500 rounds for the tab bar, then ends all page loads so the splash is over
        // when the controller is returned.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        for (int i = 0; i < 500 && main.get().findViewById(R.id.tab_bar_inner_container) == null; i++) {
            idle();
        }
        SlideScreens.finishPageLoads(main.get().getWindow().getDecorView());
        idle();
        return main;
    }

    /**
     * A camera app in the host takes the photo: it writes it behind the chooser's EXTRA_OUTPUT (under
     * the app's FileProvider) and answers OK with no data, so the page gets that URI.
     */
    @Test
    public void uploadAsksForTheCameraThenOpensTheChooserAndHandsTheCameraPhotoToThePage() throws Exception {
        // A ResolveInfo for a package outside the app, registered for ACTION_IMAGE_CAPTURE, so the
        // upload sees a camera app installed.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "org.example.camera";
        camera.activityInfo.name = "org.example.camera.Shoot";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        MainActivity main = openTabs(launch()).get();
        WebView page = webViewShowing(main.getWindow().getDecorView(), server.baseUrl() + "/");
        List<Uri[]> picked = new ArrayList<>();
        // picked::add serves as the value callback; the params ask for one image with capture off,
        // and createIntent returns null.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, picked::add, new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        });

        ShadowActivity screen = shadowOf(main);
        // The permission request is recorded as an activity started for result that carries the
        // permission names.
        Intent prompt = screen.getNextStartedActivityForResult().intent;
        assertEquals("the camera permission is asked first", List.of(Manifest.permission.CAMERA),
                List.of(prompt.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The result carries PERMISSION_GRANTED for the camera permission, which the app's
        // permission callback reads.
        screen.receiveResult(prompt, Activity.RESULT_OK, new Intent(prompt)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED}));

        ShadowActivity.IntentForResult chooser = screen.getNextStartedActivityForResult();
        assertEquals("the chooser opens once the camera is allowed", Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals("image/*", chooser.intent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
        Intent shoot = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals("the chooser offers the camera", "org.example.camera", shoot.getPackage());
        Uri photo = shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writing bytes through the content resolver makes the output URI hold a photo before the
        // chooser answers.
        try (OutputStream out = app.getContentResolver().openOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // RESULT_OK with null data, so the page can only get the URI the app set as EXTRA_OUTPUT.
        screen.receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertEquals(1, picked.size());
        assertEquals(List.of(photo), List.of(picked.get(0)));
    }

    /**
     * Depth-first search for a WebView whose last loaded URL equals url; returns the first one
     * found in child order, or null.
     */
    private static WebView webViewShowing(View view, String url) {
        if (view instanceof WebView && url.equals(shadowOf((WebView) view).getLastLoadedUrl())) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webViewShowing(((ViewGroup) view).getChildAt(i), url);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void loginOnStartShowsTheLoginPageOverTheTabsAndTheAppGoesOnAfterALogin() throws Exception {
        // Turns the login on, shown at start, with a login URL on the served site; the assertion
        // below expects the page to be the server's base plus /login/.
        String config = new String(Files.readAllBytes(DATA), StandardCharsets.UTF_8).replace("\"Login\": { \"Enabled\": false }",
                "\"Login\": { \"Enabled\": true, \"Show_Login_On_Start\": true, \"Login_URL\": \"{{BASE}}/login/\" }");
        serve(config, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch()).setup().get();
        SlideScreens.finishPageLoads(main.getWindow().getDecorView());
        idle();

        View login = main.findViewById(R.id.f_login_container);
        assertEquals(View.VISIBLE, login.getVisibility());
        ViewGroup screen = (ViewGroup) login.getParent();
        // Being the last child of its parent puts the login container on top of the tabs in
        // drawing order.
        assertEquals("the login page is over the tabs", login, screen.getChildAt(screen.getChildCount() - 1));
        WebView page = login.findViewById(R.id.webview);
        assertEquals(server.baseUrl() + "/login/", shadowOf(page).getLastLoadedUrl());

        // the user logs in on the site, which from then on names them, and its login page leads on
        int port = URI.create(server.baseUrl()).getPort();
        // Restarted on the same port, so the base URL and the page's origin do not change, now
        // with a non-empty username in the served data.
        serve(config.replace("\"username\": \"\"", "\"username\": \"ada\""), port);
        page.loadUrl(server.baseUrl() + "/?login=success");
        // The shadow WebView records the URL without rendering it, so the commit callback that the
        // app watches is called directly.
        shadowOf(page).getWebViewClient().onPageCommitVisible(page, server.baseUrl() + "/?login=success");
        for (int i = 0; i < 300 && login.getVisibility() == View.VISIBLE; i++) {
            idle();
        }

        assertEquals(View.GONE, login.getVisibility());
        assertTrue(HUser.instance().isLoggedIn());
        View splash = main.findViewById(R.id.splashscreen_frag_container);
        // After the login, the tabs are loaded again, and the splash shows until those pages
        // finish.
        assertEquals("the tabs load again for the user", View.VISIBLE, splash.getVisibility());
        SlideScreens.finishPageLoads(main.findViewById(R.id.tabbar_contents_container));
        idle();
        assertEquals(View.GONE, splash.getVisibility());
        // The user singleton outlives the test, so the login is purged to keep it out of later
        // tests.
        HUser.instance().purge(app);
    }

    @Test
    public void tabIconsFromTheConfigShowAboveTheLabelsInTheTabColours() throws Exception {
        // Each tab gets an icon name: one lower-case, one mixed-case and one with another prefix;
        // all three must still show an icon.
        serve(new String(Files.readAllBytes(DATA), StandardCharsets.UTF_8)
                .replace("\"Label\": { \"en\": \"Home\" }", "\"Label\": { \"en\": \"Home\" }, \"Icon_Font_Name\": \"fa-bell\"")
                .replace("\"Label\": { \"en\": \"News\" }", "\"Label\": { \"en\": \"News\" }, \"Icon_Font_Name\": \"FA-Calendar\"")
                .replace("\"Label\": { \"en\": \"Contact\" }", "\"Label\": { \"en\": \"Contact\" }, \"Icon_Font_Name\": \"fb-github\""), 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch()).setup().get();
        ViewGroup bar = null;
        for (int i = 0; i < 500 && bar == null; i++) {
            idle();
            bar = main.findViewById(R.id.tab_bar_inner_container);
        }
        SlideScreens.finishPageLoads(main.getWindow().getDecorView());
        idle();

        int shown = 0;
        for (int i = 0; i < bar.getChildCount(); i++) {
            View tab = bar.getChildAt(i);
            if (tab.getWidth() == 0) {
                continue;
            }
            TextView icon = tab.findViewById(R.id.tab_bar_item_icon_tv);
            TextView label = tab.findViewById(R.id.tab_bar_item_label);
            assertEquals(View.VISIBLE, icon.getVisibility());
            // The icon is a single character of text, not an image.
            assertEquals(1, icon.getText().length());
            assertTrue("the icon has a size", icon.getWidth() > 0 && icon.getHeight() > 0);
            int[] iconAt = new int[2];
            int[] labelAt = new int[2];
            icon.getLocationInWindow(iconAt);
            label.getLocationInWindow(labelAt);
            // Window y coordinates: the icon's bottom edge must not pass the label's top edge.
            assertTrue("the icon is above the label", iconAt[1] + icon.getHeight() <= labelAt[1]);
            boolean selected = label.getText().toString().equals("Home");
            assertEquals(selected, tab.isActivated());
            // Only the activated Home tab has #1565C0 as its icon text color; the rest have
            // #8A8A8A.
            assertEquals(Color.parseColor(selected ? "#1565C0" : "#8A8A8A"), icon.getCurrentTextColor());
            shown++;
        }
        assertEquals(3, shown);
    }

    /**
     * Like serveConfigWith, but serves the given text whole and on a chosen port; 0 is used for a
     * new port, and an earlier port is used to keep the same base URL.
     */
    private void serve(String config, int port) throws IOException {
        Path data = Files.createTempFile("slide-config", ".json");
        Files.write(data, config.getBytes(StandardCharsets.UTF_8));
        server.stop();
        server = new SlideConfigServer(port, data).start();
        UPersistent.setString(app, server.configUrl(), MConfigSingletonBase.SHARED_PREF_REMOTE_OVERRIDDEN_URL_STRING);
    }
}
