/*
 * Runs the app's main screen: a tab bar of web views, a linking tab for pushed or deep-linked
 * URLs, and a stack of link screens opened over the tabs. Startup follows a fixed chain. onCreate
 * builds the views and shows a splash fragment. onCreateViewFragmentComplete then optionally
 * fetches login headers, and continueInit fills a Checklist and builds the tabs.
 * onInitialLoadingFinished runs once loading allows, removing the splash and showing the login or
 * welcome modals. Shared state is mTabContents, mLinkingContent, the webViewFragments stack,
 * mChecklist and the static isFirstPreloading flag. Back presses unwind that state from the top of
 * the stack down to the tab bar.
 */
package com.landaria.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.klaviyo.analytics.Klaviyo;
import com.onesignal.Continue;
import com.onesignal.OneSignal;
import com.landaria.R;
import com.landaria.cache.HRemoteImageCache;
import com.landaria.caching.checklist.Checklist;
import com.landaria.caching.checklist.IChecklistListener;
import com.landaria.caching.checklist.TChecklistState;
import com.landaria.config.entities.AppConfig;
import com.landaria.config.entities.ConfLogin;
import com.landaria.config.entities.ConfNotificationSequence;
import com.landaria.config.entities.ConfPermissions;
import com.landaria.config.entities.ConfRegexIEItem;
import com.landaria.config.entities.ConfTabItem;
import com.landaria.global.App;
import com.landaria.global.BaseHandler;
import com.landaria.helpers.HAnalytics;
import com.landaria.helpers.HGeneralActions;
import com.landaria.helpers.HLibrariesWithPrivateData;
import com.landaria.helpers.LoadingIndicator;
import com.landaria.interfaces.ILinkType;
import com.landaria.loginregister.HLoginState;
import com.landaria.loginregister.HUser;
import com.landaria.loginregister.ILoginModal;
import com.landaria.loginregister.MLogin;
import com.landaria.preloading.FPreloadingWebview;
import com.landaria.push.PushProvider;
import com.landaria.redirect.IRedirect;
import com.landaria.redirect.TRedirect;
import com.landaria.redirect.TRedirectKey;
import com.landaria.share.HShare;
import com.landaria.shake.ShakerListener;
import com.landaria.tasks.LinkTypeCheckingTask;
import com.landaria.ui.compose.fragments.settings.SettingsContainer;
import com.landaria.ui.compose.fragments.settings.SettingsFragment;
import com.landaria.ui.compose.fragments.settings.SettingsViewModel;
import com.landaria.ui.config.managers.MConfigSingleton;
import com.landaria.ui.fragments.FLinkWebview;
import com.landaria.ui.fragments.FTabWebview;
import com.landaria.ui.fragments.FWebViewAbstract;
import com.landaria.ui.fragments.SplashscreenFragment;
import com.landaria.ui.fragments.bases.BaseTabFragment;
import com.landaria.ui.fragments.interfaces.ICreateViewFragmentListener;
import com.landaria.ui.fragments.interfaces.ILinkCommunicator;
import com.landaria.ui.fragments.interfaces.IMainCommunicator;
import com.landaria.ui.fragments.interfaces.ISplashscreenCommunicator;
import com.landaria.ui.managers.StatusBarManager;
import com.landaria.ui.tabbar.HTabs;
import com.landaria.ui.tabbar.ITabBarListener;
import com.landaria.ui.tabbar.TabItemType;
import com.landaria.utils.UDebug;
import com.landaria.utils.UMisc;
import com.landaria.utils.UNetwork;
import com.landaria.utils.UString;
import com.landaria.utils.UUrl;
import com.landaria.utils.UViews;
import com.landaria.webview.IUrlNavigation;
import com.landaria.webview.SlideWebviewClient;
import com.landaria.webview.TUrlNavigation;
import com.landaria.webview.URLInjector;
import com.landaria.webview.UrlNavigation;
import com.landaria.webview.cookies.HCookies;
import com.landaria.webview.download.FileDownloader;
import com.landaria.webview.interfaces.ISlideWebView;
import com.landaria.welcome_screen.MWelcomeScreen;
import com.landaria.ws.utils.UPersistent;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The interfaces make this activity the callback target for splash, tab bar, web view, redirect,
 * checklist, link-type, shaker and settings events, so most public methods here are entry points
 * called from those collaborators.
 */
public class MainActivity extends BaseActivity implements
        ISplashscreenCommunicator,
        IMainCommunicator,
        ITabBarListener,
        IRedirect,
        ILinkCommunicator,
        ICreateViewFragmentListener,
        IChecklistListener,
        ILinkType,
        ShakerListener,
        SettingsContainer
{
    private static final String TAG = UString.makeTag(MainActivity.class);
    private static final int MSG_COMMIT_FRAGMENT = BaseHandler.getMessageId();
    /**
     * Request code checked in onActivityResult; a RESULT_OK result carrying it makes the activity
     * re-read the user's login state and run onLoginStateChanged.
     */
    private static final int ACTIVITY_RESULT_LOGIN_CODE = 8989;
    /**
     * Static, so its value survives for every instance of this activity in the process. It is
     * cleared by a stored isLogin flag, a logged-in header response or any login state change.
     * While it stays true and login-on-start is configured, only the login URL is tracked and tab
     * content is not preloaded.
     */
    private static boolean isFirstPreloading = true;
    /**
     * Set by the first back press that reaches the root; nothing in this class resets it, so every
     * later root back press exits.
     */
    private boolean exitMessageShowed=false;


    // Private members
    private UrlNavigation mUrlNav;
    /**
     * Shared downloader; web views register with it through getFileDownloader and file links reach
     * it through onFilePage.
     */
    private FileDownloader mFileDownloader;
    /**
     * Regular tab contents indexed by TabItemType.position; a slot stays null until
     * setTabContentForTabType fills it, so loops over this array check for null.
     */
    private final BaseTabFragment[] mTabContents = new BaseTabFragment[HTabs.MAX_TAB_ITEMS_COUNT];
    private BaseTabFragment mLinkingContent; //Separate from the above
    /**
     * Overlay shown while a share is in progress; isShareUndergoing reports its visibility.
     */
    private View share_overlay;
    /**
     * onInitialLoadingFinished can run several times, so this flag keeps the login modal from
     * being shown more than once from there.
     */
    private boolean isLoginShowed = false;

    /**
     * Created with the constructing thread's looper, which for an activity is the main thread, so
     * the delayed hide touches the overlay on the UI thread.
     */
    private Handler mShareOverlayHandler = new Handler();
    /**
     * Posted by onShareStarted and removed by onShareFinished; it only hides the overlay if the
     * view exists.
     */
    private Runnable mShareOverlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (share_overlay != null) {
                share_overlay.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Each side's padding is the larger of the system bar and display cutout insets. For example,
     * a 24 px status bar and a 32 px cutout give a top padding of 32. Only the top, left and right
     * values go onto the tab content container; its bottom padding is set to 0.
     */
    private void setupWindowInsets() {
        View rootView = findViewById(R.id.relativeLayout);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, windowInsets) -> {
            Insets systemBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            Insets cutoutInsets = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout());

            int paddingTop = Math.max(systemBarInsets.top, cutoutInsets.top);
            int paddingLeft = Math.max(systemBarInsets.left, cutoutInsets.left);
            int paddingRight = Math.max(systemBarInsets.right, cutoutInsets.right);
            int paddingBottom = Math.max(systemBarInsets.bottom, cutoutInsets.bottom);

            View tabbarContentsContainer = findViewById(R.id.tabbar_contents_container);
            if (tabbarContentsContainer != null) {
                tabbarContentsContainer.setPadding(paddingLeft, paddingTop, paddingRight, 0);
            }

            Log.d(TAG, "Insets applied - top: " + paddingTop +
                    ", left: " + paddingLeft +
                    ", right: " + paddingRight);

            // Returning the insets unchanged leaves them for the root's children to receive as
            // well.
            return windowInsets;
        });
    }

    /**
     * ***************************************************************************************
     * Methods
     * **************************************************************************************
     */

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Status bar icon style is applied from config before the layout is inflated.
        StatusBarManager.INSTANCE.setStatusBarIconsFromConfig(this);
        // The link-screen stack must exist before init, because onBackPressed and the tab handlers
        // read it.
        webViewFragments = new ArrayList<FLinkWebview>();
        // setContentView has to come before setupWindowInsets and init, since both look up views
        // by id.
        setContentView(R.layout.a_main);
        setupWindowInsets();
        // init ends by showing the splash; the rest of startup continues from
        // onCreateViewFragmentComplete.
        init();
        // The push permission prompt runs after init, so its OneSignal permission observer is
        // already registered.
        pushPrompt();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Update Tab fade scroll effect
        if (mTabs != null)
        {
            // On every resume the tab bar is reset to its non-scroll state and told the content
            // view changed, so its fade-on-scroll effect restarts cleanly.
            mTabs.fullyShowTabBarOnScroll(false);
            mTabs.contentViewChanged(true);
        }

        // Runs the base class rater dialog check on each resume.
        super.showRaterDialogIfPossible();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancelling the pending header request keeps its callback from continuing init on a
        // destroyed activity; onFailure checks isCanceled for this.
        if(loginDataHeadersCall!=null) {
            loginDataHeadersCall.cancel();
        }
        // Late icon download callbacks test mChecklist for null, so clearing it here makes them
        // skip progress updates.
        mChecklist = null;

        if(mTargets!=null)
        {
            // Dropping the held Picasso targets lets them be collected with the activity.
            mTargets.clear();
            mTargets = null;
        }
    }

    /**
     * Container of the splash fragment; made visible in showSplashscreen and hidden when the
     * splash is released.
     */
    private FrameLayout frag_container;
    /**
     * Stack of link screens added over the tabs; the last element is the topmost one, and back
     * handling pops from the end.
     */
    public List<FLinkWebview> webViewFragments;

    /**
     * Settings shown as an overlay when there is no alerts tab; created in openSettings and
     * removed by closeSettings or closeSettingFragment.
     */
    BaseTabFragment settingsFragmentForMainActivity;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // With the Klaviyo provider, every new intent is handed to its SDK before the app's own
        // routing.
        if (PushProvider.getPushProvider() == PushProvider.Klaviyo) {
            Klaviyo.INSTANCE.handlePush(intent);
        }
        // To open URL from Notifications
        if(intent.hasExtra("fromNotification")) {
            // A notification without a sequence id opens its URL extra if present, otherwise the
            // alerts tab.
            if(!intent.hasExtra("notificationID")) {
                if (intent.hasExtra("urlNotification")) {
                    openUrlFromPushOrLinking(intent.getStringExtra("urlNotification"));
                } else {
                    mTabs.jumpToAlertsTab();
                }
                return;
            }
            // A notification id indexes the configured notification sequence.
            ConfNotificationSequence conf = AppConfig.instance().notificationSequence;
            int notificationId = intent.getIntExtra("notificationID", 0);
            // The size check keeps the index in range. With 3 configured notifications, id 2
            // passes (3 >= 3) and opens the third entry's URL; id 3 fails and falls back to the
            // intent's urlNotification extra, if any.
            if (conf.notifications.size() >= (notificationId + 1)) {
                openUrlFromPushOrLinking(conf.notifications.get(notificationId).url);
            } else if (intent.hasExtra("urlNotification")) {
                openUrlFromPushOrLinking(intent.getStringExtra("urlNotification"));
            }
        }
        else if(intent.hasExtra("app_link_url")){
            // Deep link URL delivered to a running activity.
            String url = intent.getStringExtra("app_link_url");
            // Use regex to block or allow deep links
            if (shouldBlockDeepLinkUrl(url)){
                // A blocked deep link is handed to an external browser package with
                // opened_from_app=true appended. An existing opened_from_app value is kept, so a
                // URL with query a=1 becomes a=1&opened_from_app=true.
                Uri uri = Uri.parse(url);
                Uri.Builder uriBuilder = uri.buildUpon();
                // checking if the query params exist
                if (uri.getQueryParameter("opened_from_app") == null) {
                    uriBuilder.appendQueryParameter("opened_from_app", "true");
                }
                Uri modifiedUri = uriBuilder.build();

                Intent chromeIntent = new Intent(Intent.ACTION_VIEW, modifiedUri)
                        .addCategory(Intent.CATEGORY_BROWSABLE)
                        .setPackage("com.android.chrome");

                try {
                    // On success this activity finishes, so the blocked link leaves the app.
                    startActivity(chromeIntent);
                    finish();
                } catch (ActivityNotFoundException e) {
                    // If that browser package is missing the activity stays open and only shows a
                    // toast.
                    Toast.makeText(this, "Chrome not found. Please install it.", Toast.LENGTH_LONG).show();
                }

                // The extra is removed so later reads of this intent do not handle the blocked
                // link again.
                intent.removeExtra("app_link_url");
            } else {
                // Allowed deep links go to a matching tab or the linking tab.
                openUrlFromPushOrLinking(intent.getStringExtra("app_link_url"));
            }
        }
    }

    /**
     * Back presses are offered to handlers in a fixed order: welcome modal, top link screen, login
     * modal, current tab content, tab bar, a jump to the first tab, and finally the exit
     * confirmation.
     */
    @Override
    public void onBackPressed() {

        // If welcome screen modal is showing, let it handle the back press
        if (welcomeScreenModal.isShowing())
        {
            // The welcome modal may consume the press; otherwise handling continues down the
            // chain.
            if (welcomeScreenModal.onBackPressed(this))
            {
                return;
            }
        }

        // The topmost link screen first goes back in its own web history; only when it has none is
        // it removed with the slide-out animation.
        if (!webViewFragments.isEmpty()) {
            FLinkWebview webViewFragment = webViewFragments.get(webViewFragments.size() - 1);

            if (webViewFragment.canGoBack()) {
                webViewFragment.goBack();
            } else {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
                transaction.remove(webViewFragment);
                transaction.commit();
                // The list entry is removed after the transaction so the stack and the fragments
                // stay in step.
                webViewFragments.remove(webViewFragments.size() - 1);
                // After the last link screen closes, a regular tab gets its back button hidden and
                // its tab item re-selected. The linking tab keeps its button.
                if (webViewFragments.isEmpty() && mTabs.getCurrentSelectedTab() != TabItemType.LINKING) {
                    hideBackButton();
                    setCurrentTabActive();
                }
            }
        } else {
            hideBackButton();
            // A login modal that is not required at start is simply closed. A required one gets
            // its own back handling, which may consume the press.
            if(loginModal.isShowing() && !AppConfig.instance().login.showLoginOnStart) {
                loginModal.hideModal();
                return;
            } else if(loginModal.onBackPress()) {
                return;
            }

            // At this point, start traveling up the stack
            BaseTabFragment curTab = null;
            if (mTabs != null)
            {
                // The current content is the linking fragment when the linking tab is selected,
                // otherwise the slot at the selected tab's position.
                curTab = (mTabs.getCurrentSelectedTab() == TabItemType.LINKING) ? mLinkingContent : mTabContents[mTabs.getCurrentSelectedTab().position];
            }
            if (curTab == null || curTab.onBackPress() == false)
            {
                if (mTabs!=null)
                {
                    // A tab's own back stack is tried next, then the tab bar's.
                    if (mTabs.onBackPress())
                    {
                        return;
                    }
                    // From any tab other than the first, back returns to the first tab before the
                    // app can exit.
                    if (mTabs.getCurrentSelectedTab() != TabItemType.FIRST)
                    {
                        mTabs.jumpToFirstTab(); //handle empty back stack
                        return;
                    }
                }
                // At the root the first press only shows a toast; the second press reaches the
                // default handling and closes the activity.
                if(!exitMessageShowed){
                    exitMessageShowed = true;
                    Toast.makeText(this, R.string.please_tap_back, Toast.LENGTH_LONG).show();
                }else{
                    super.onBackPressed();
                }
            }
        }
    }

    /**
     * Besides hiding the button, this writes shouldShowBackButton=false into the activity intent
     * so later readers of that extra see it hidden.
     */
    private void hideBackButton() {
        Button backButton = (Button) findViewById(R.id.backButton);
        getIntent().putExtra("shouldShowBackButton", false);
        if (backButton != null) {
            // The hide animation plays only when the button was visible and animated buttons are
            // configured; the button ends up GONE in every case.
            if (AppConfig.instance().floatingBackButton.showButtonWithAnimation && backButton.getVisibility() == View.VISIBLE) {
                backButton.setVisibility(View.GONE);
                backButton.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_hide_button));
            }
            backButton.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors hideBackButton: the show animation plays only on a GONE to VISIBLE change when
     * configured, and the button ends up VISIBLE either way.
     */
    private void showFloatingBackButton() {
        Button backButton = (Button) findViewById(R.id.backButton);
        if (backButton != null) {
            if (AppConfig.instance().floatingBackButton.showButtonWithAnimation && backButton.getVisibility() == View.GONE) {
                backButton.setVisibility(View.VISIBLE);
                backButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_show_button));
            }
            backButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Init
     */
    private Checklist mChecklist;

    /**
     * Re-selects the current tab's item, with the position bounds-checked against the tab bar's
     * item array before indexing.
     */
    private void setCurrentTabActive(){
        if (mTabs != null) {
            TabItemType currentTab = mTabs.getCurrentSelectedTab();
            if (currentTab != null && currentTab.position >= 0  && currentTab.position < mTabs.mTabs.length) {
                mTabs.mTabs[currentTab.position].selectTab(true);
            }
        }
    }

    /**
     * When mTabs is still null the NullPointerException is caught and logged, so the call does
     * nothing.
     */
    public void navigateToPreviousTab(){
        try {
            mTabs.jumpToPreviousTab();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Same null handling as navigateToPreviousTab, but always targets the first tab.
     */
    public void navigateToFirstTab(){
        try {
            mTabs.jumpToFirstTab();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Only records a timing split; the splash is released elsewhere, through continueInit,
     * onProgressBarFinished, onPageChanged or onHtmlPage.
     */
    @Override
    public void onChecklistCompleted()
    {
        App.timings.addSplit("network If is available ");
    }

    @Override
    public UrlNavigation getUrlNav()
    {
        return mUrlNav;
    }

    @Override
    public FileDownloader getFileDownloader(WebView webView)
    {
        return mFileDownloader.addWebView(webView);
    }

    /**
     * A URL that a tab already shows switches to that tab. Any other URL loads in the linking tab.
     * The result is false when no tabs exist or the linking tab is missing.
     */
    @Override
    public boolean openUrlFromPushOrLinking(String url)
    {
        boolean intercept = false;
        if (mTabs != null)
        {
            if (isUrlInAnotherTab(url) == false)
            {
                intercept = openLinkInLinkingTab(url);
            } else
            {
                // Already handled by switching to the tab that has this url
                intercept = true;
            }
        }
        return intercept;
    }

    @Override
    public void onFullscreenToggled(boolean isFullscreen) {
        // If we get a fullscreen toggle, we may
        // need to hide the tab bar at the bottom
        if (mTabs!=null)
            mTabs.onFullscreenToggled(isFullscreen);
    }

    /**
     * Hides the welcome screen modal once it has been confirmed.
     */
    @Override
    public void onConfirmButtonClicked()
    {
        welcomeScreenModal.hideModal();
    }

    // Forwards the tab bar state to the currently displayed tab content
    @Override
    public void onTabBarStateChanged(int tabHref, int tabTitle, int tabHrefImage, int tabTitleImage, boolean active){
        TabItemType currentTabItemType = mTabs.getCurrentSelectedTab();
        if(currentTabItemType == TabItemType.LINKING){
            mLinkingContent.onTabBarStateChanged(tabHref,tabTitle,tabHrefImage, tabTitleImage, active);
        } else {
            mTabContents[currentTabItemType.position].onTabBarStateChanged(tabHref,tabTitle,tabHrefImage, tabTitleImage, active);
        }
    }
    /**
     * No-op when tabs are not built yet or the first tab is already selected.
     */
    private void jumpToFirstTab(){
        if (mTabs!=null && mTabs.getCurrentSelectedTab() != TabItemType.FIRST)
            mTabs.jumpToFirstTab();
    }

    @Override
    public void onConfigurationSelected(String configurationName) {
        HGeneralActions.onConfigurationSelected(this, configurationName);
    }

    @Override
    public void onConfigurationReset() {
        // The cached configuration file is deleted before the reset is handed to HGeneralActions.
        MConfigSingleton.removeCachedFile(this);
        HGeneralActions.onConfigurationReset(this);
    }

    @Override
    public void onCreateViewFragmentComplete() {
        continueSplashScreenCreate();
    }

    /**
     * Finishes the initial loading once the progress bar is done, when configured to wait for the content.
     */
    @Override
    public void onProgressBarFinished()
    {
        // When the app waits for content, the end of the progress bar releases the splash.
        // Otherwise onPageChanged does this on the first real page.
        if (AppConfig.instance().navigation.waitForContentToBeLoaded)
        {
            onInitialLoadingFinished();
        }
    }

    @Override
    public void onWebViewVerticalScrolled(int scrollY)
    {
        if (mTabs!=null)
            mTabs.onWebViewVerticalScrolled(scrollY);
    }

    @Override
    public void onWebViewStoppedScrolling()
    {
        if (mTabs!=null)
            mTabs.onWebViewStoppedScrolling();
    }

    /**
     * Returns the empty string while the tab bar is not built.
     */
    @Override
    public String getUrlForTabType(TabItemType tabType)
    {
        String result = "";
        if (mTabs!=null)
            result = mTabs.getUrlForTabType(tabType);
        return result;
    }

    /**
     * Progress only matters while the splash is up and a checklist exists. It is recorded under
     * the key addWebsitesToChecklist used for the tab.
     */
    @Override
    public void onTabContentProgress(BaseTabFragment fragment, String url, ConfTabItem confTabItem, int progress)
    {
        UDebug.log("onTabcontentProgress :: "+progress+" | "+url);
        if (mChecklist != null && mFragSplashscreen!=null)
        {
            if(UString.stringExists(url))
            {
                // For a tab with a URL regex, any URL that fully matches it, such as a redirect
                // target, counts as progress for the tab's configured url key. Without a regex,
                // only URLs already registered in the checklist are updated.
                if (!confTabItem.urlRegexPattern.pattern().isEmpty() && confTabItem.urlRegexPattern.matcher(url).matches())
                {
                    TChecklistState checklistState = TChecklistState.PROCESSING;
                    // set returns the checklist's overall progress, which drives the splash progress
                    // bar.
                    mFragSplashscreen.setProgress(mChecklist.set(confTabItem.url, checklistState, progress));
                }
                else
                {
                    if(mChecklist.contains(url))
                    {
                        TChecklistState checklistState = TChecklistState.PROCESSING;
                        mFragSplashscreen.setProgress(mChecklist.set(url, checklistState, progress));
                    }
                }
            }
        }
    }

    @Override
    public void onToggleFullScreen(boolean isFullscreen)
    {
        if(mTabs != null)
        {
            if(AppConfig.instance().tab.showTabMenu)
            {
                mTabs.onFullscreenToggled(isFullscreen);
            }
        }
    }

    /**
     * Builds and attaches the content fragment for one tab slot. Every web tab type, the linking
     * tab included, gets an FTabWebview; the alerts tab gets a SettingsFragment.
     */
    @Override
    public void setTabContentForTabType(TabItemType tabType, ConfTabItem tabConfig, boolean useCachedStartingData) {
        if( tabType!=null) {

            BaseTabFragment newFragment = null;

            switch ( tabType ) {
                case FIRST:
                case SECOND:
                case THIRD:
                case FOURTH:
                case FIFTH:
                case LINKING:
                		newFragment = new FTabWebview(tabType, tabConfig);
		                if(tabType == TabItemType.LINKING){
			                ((FWebViewAbstract)newFragment).isFromMainActivity=true;
		                }
                    break;

                case ALERTS:
                    newFragment = new SettingsFragment();
                    break;
            }

            if(newFragment != null) {
                // The stored login_state preference later decides whether a notification launch
                // may start loading at once.
                boolean hasPreviouslyLoginScreen = getSharedPreferences("login_state_prefs", MODE_PRIVATE).getBoolean("login_state", false);
                // Preloading is allowed unless this is the first preload with a mandatory login on
                // start and no logged-in user. Even then, alerts, linking and non-preload tabs are
                // skipped, and the first tab always loads. So a first tab with preload=false still
                // loads, while a second tab with preload=false does not.
                if (!isFirstPreloading || AppConfig.instance().login.showConnectScreenBackBtn || !AppConfig.instance().login.isEnabled || HUser.instance().isLoggedIn() || !AppConfig.instance().login.showLoginOnStart) {
                    if ((tabType == TabItemType.ALERTS || tabType == TabItemType.LINKING || (!tabConfig.preload && !(TabItemType.FIRST == tabType)))) {
                        //Do nothing, we won't preload this content
                    } else {
                        // Preload this content
                        newFragment.shouldStartUrlLoadingOnInit();
                    }
                }
                // A launch from a notification URL after a previous login starts loading
                // regardless of the gate above.
                if (getIntent().hasExtra("urlNotification") && hasPreviouslyLoginScreen) {
                    newFragment.shouldStartUrlLoadingOnInit();
                }
                // ------------------------------------------------------------------------------------
                // Add the fragment as the tab contents
                if (tabType == TabItemType.LINKING) {
                    // The linking fragment is kept apart from the regular slots, so loops over
                    // mTabContents never touch it.
                    mLinkingContent = newFragment;
                } else {
                    // Save the fragment
                    mTabContents[tabType.position] = newFragment;
                }

                // Attach the fragment to the appropriate FrameLayout
                try {
                    // Each tab type owns its own FrameLayout, so replacing there swaps only that
                    // tab's content.
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(tabType.tabContentFrameLayoutId, newFragment)
                            .commit();
                } catch (IllegalStateException e) {
                    // A commit after the activity state is saved throws IllegalStateException; it
                    // is logged and the fragment is not attached.
                    Log.e(TAG, "Probably Activity has been destroyed :: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Returns the tab bar's container view, or null if the layout lacks it.
     */
    public View getBottomBarView(){
        return findViewById(R.id.tab_bar_main_container);
    }

    @Override
    public void closeLastWebViewFragmentScreen() {
        if (!webViewFragments.isEmpty()) {
            FLinkWebview webViewFragment = webViewFragments.get(webViewFragments.size() - 1);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
            transaction.remove(webViewFragment);
            transaction.commit();
            webViewFragments.remove(webViewFragments.size() - 1);
            if(webViewFragments.isEmpty() && mTabs.getCurrentSelectedTab() != TabItemType.LINKING){hideBackButton();}
        }
    }

    /**
     * Removes every stacked link screen, one transaction each, then empties the list and hides the
     * back button.
     */
    private void clearWebViewFragments() {
        if (!webViewFragments.isEmpty()) {
            for (FLinkWebview webViewFragment : webViewFragments) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
                transaction.remove(webViewFragment);
                transaction.commit();
            }
            webViewFragments.clear();
            if(webViewFragments.isEmpty()){hideBackButton();}
        }
    }

    @Override
    public void onCurrentTabSelected() {
        clearWebViewFragments();
    }

    /**
     * Runs on every tab switch. It tells the tabs which content is now shown and clears link
     * screens and the settings overlay. It then decides whether the new tab, or tabs that drifted
     * from their own URL, must reload.
     */
    @Override
    public void onTabSelected(TabItemType newTab){
        if (mTabContents!=null && mTabContents.length>0)
        {
            // The linking tab's content lives outside mTabContents, so it is picked separately.
            BaseTabFragment curTabFragment = (newTab== TabItemType.LINKING) ? mLinkingContent : mTabContents[newTab.position];
            // Only regular slots are notified; the linking fragment is not in this array.
            for(BaseTabFragment tab: mTabContents){
                if(tab != null){
                    tab.onNewTabContentSelected(curTabFragment);
                }
            }
            clearWebViewFragments();
            hideBackButton();
            closeSettingFragment();
            // Selecting the linking tab first resets its web view to a blank page.
            if (newTab == TabItemType.LINKING && mLinkingContent != null){
                ((FTabWebview)mLinkingContent).loadUrlInWebview("about:blank");
            }
            final ArrayList<ConfTabItem> tabs = AppConfig.instance().tab.items;
            // Tabs configured with reloadOnClick reload on every selection. The loading indicator
            // uses top bar mode only when the navigation top bar is enabled and the fragment's own
            // top bar is not showing.
            if(newTab.position < tabs.size() && tabs.get(newTab.position).reloadOnClick){
                if (curTabFragment instanceof FWebViewAbstract) {
                    LoadingIndicator.displayLoading(curTabFragment, !((FWebViewAbstract)curTabFragment).isTopbarShowingFWebViewAbstract() && AppConfig.instance().navigation.isTopbarEnabled);
                } else {
                    LoadingIndicator.displayLoading(curTabFragment, false);
                }
                if(curTabFragment != null){
                    curTabFragment.reloadTab();
                }
            }
            // A tab whose web view shows a page other than its own URL is reloaded once and
            // flagged. The flag is cleared when that tab's URL matches the newly selected tab's
            // URL on path and query, so it can reload again later.
            if (curTabFragment instanceof FWebViewAbstract) {
                for (BaseTabFragment tab : mTabContents) {
                    if (tab != null) {
                        if (tab.getUrlForWebView() != null) {
                            FWebViewAbstract fwva = (FWebViewAbstract) tab;
                            String tabUrl = fwva.getUrlForTab();
                            String webViewUrl = fwva.getUrlForWebView();
                            if (!tab.isTabReloadedStatus() && !UUrl.urlsMatchOnPathAndQuery(tabUrl, webViewUrl)) {
                                fwva.startUrlLoading();
                                tab.setTabReloadedStatus(true);
                            }
                            if (tab.isTabReloadedStatus() && UUrl.urlsMatchOnPathAndQuery(tabUrl, ((FWebViewAbstract) curTabFragment).getUrlForTab())) {
                                tab.setTabReloadedStatus(false);
                            }
                        }
                    }
                }
                FWebViewAbstract fwva = (FWebViewAbstract) curTabFragment;
                fwva.checkShouldReloadTab();
                // ------------------------------------------------------------------------------------
                // Load the tab's default url, or if the currently saved webview url is populated,
                // load that url instead
                String tabUrl = fwva.getUrlForTab();
                // The linking tab always counts as internal; for other tabs the tab URL is
                // classified by UrlNavigation.
                boolean isInternalUri = (newTab == TabItemType.LINKING || UrlNavigation.isInternalUri(Uri.parse(tabUrl))) ? true : false;
                String currentViewUrl = fwva.getUrlForWebView();
                // ------------------------------------------------------------------------------------
                if (currentViewUrl!=null &&
                        AppConfig.instance().navigation.isOpenLinkInNewScreen(isInternalUri))
                {
                    // Do nothing, we'll keep these links open in the tab they came from
                } else {
                    // Reload the tab's url unless the webview already shows a matching page
                    Pattern tabIncludeUrlReg = (newTab == TabItemType.LINKING)
                            ? Pattern.compile("")
                            : AppConfig.instance().tab.items.get(newTab.position).urlRegexPattern;
                    if (!tabIncludeUrlReg.pattern().isEmpty()) {
                        if (currentViewUrl == null || !tabIncludeUrlReg.matcher(currentViewUrl).matches()) {
                            // A null current URL means nothing has loaded yet, so loading starts.
                            fwva.startUrlLoading();
                        }
                    } else {
                        if (currentViewUrl == null || !UUrl.urlsMatchOnPathAndQuery(currentViewUrl, tabUrl)) {
                            fwva.startUrlLoading();
                        }
                    }
                }
            }

        }
        // Selecting a native alerts tab, with no alerts URL, under the OneSignal provider clears
        // every notification in the tray.
        if(newTab.equals(TabItemType.ALERTS) && AppConfig.instance().tab.items.get(newTab.position).tabAlertsUrl.isEmpty() && PushProvider.getPushProvider() == PushProvider.OneSignal){
            OneSignal.getNotifications().clearAllNotifications();
        }
    }
    /**
     * True if any configured social login rule fully matches the URL; null patterns are skipped
     * and an empty rule list gives false.
     */
    private boolean isSocialLoginUrl(String url) {
        Boolean found = false;
        final ArrayList<ConfRegexIEItem> rules = AppConfig.instance().regexSocialLogin.rules;
        if(rules.size() > 0) {
            int regExpItemListSize = rules.size();

            for (int i = 0; i < regExpItemListSize; i++) {
                ConfRegexIEItem regexItem = rules.get(i);
                Pattern regEx = regexItem.regexPattern;
                if (regEx != null) {
                    if (regEx.matcher(url).matches()) {
                        found = true;
                    }
                }
            }
        }
        return found;
    }

    /**
     * Indices are 1-based. For {1, 3} with the third tab selected (position 2), only slot 0
     * reloads. Values of 0, negatives and values above the slot count are ignored. The work is
     * posted to the UI thread, so callers on any thread may use this.
     */
    public void updateTab(final int[] tabIndex){
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if(tabIndex!=null){
                    for (int i = 0; i < tabIndex.length; i++) {
                        // Reload the tab's content unless it's the selected one
                        if (tabIndex[i]>0 && tabIndex[i] <= (mTabContents.length)){
                            int index = tabIndex[i]-1;
                            if(index != mTabs.getCurrentSelectedTab().position){
                                mTabContents[index].reloadTab();
                            }
                        }
                    }
                }
            }
        });
    }

    public void updateTabs(){
        // Runs on the UI thread like updateTab, so it may be called from any thread.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Every filled regular slot except the selected one is reloaded.
                for (int i = 0; i < mTabContents.length; i++) {
                    // Reload the tab's content unless it's the selected one
                    if(i!=mTabs.getCurrentSelectedTab().position && mTabContents[i] != null){
                        mTabContents[i].reloadTab();
                    }
                }
            }
        });
    }

    /**
     * Set badge number in tab bar by index number starting with 1.
     *
     * @param tabIndex Index (starting from 1)
     * @param badgeNumber Number badge value.
     */
    public void updateBadge(final int tabIndex, final int badgeNumber){
        // Runs on the UI thread. Index 1 is the first tab item. A value of 0 hides the badge; 150
        // shrinks the text to 9; 1200 shrinks it to 9 and then to 7. The number is written as text
        // in every case, including 0.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (tabIndex>0 && tabIndex <= (mTabs.mTabs.length)){
                    TextView numberTextView = (TextView)mTabs.mTabs[tabIndex-1].tab_item.findViewById(R.id.badge);
                    numberTextView.setVisibility(View.VISIBLE);
                    if(badgeNumber == 0){
                        numberTextView.setVisibility(View.GONE);
                    }
                    if (badgeNumber>99){
                        numberTextView.setTextSize(9);
                    }
                    if (badgeNumber>999){
                        numberTextView.setTextSize(7);
                    }
                    numberTextView.setText(String.valueOf(badgeNumber));
                }
            }
        });
    }

    /**
     * Opens the url in the linking tab.
     */
    public boolean openLinkInLinkingTab(String url)
    {
        // Returns true only when both the tab bar and the linking fragment exist. The tab bar
        // jumps to the linking tab, then the URL passes through URLInjector.injectParameters and
        // loads via loadUrlInWebviewCleaningHistory.
        boolean intercept = false;

        if (mTabContents!=null && mTabContents.length>0)
        {
            if (mTabs!=null && mLinkingContent!=null)
            {
                mTabs.jumpToLinkingTab();
                ((FTabWebview)mLinkingContent).isFromMainActivity = true;
                ((FTabWebview)mLinkingContent).loadUrlInWebviewCleaningHistory(URLInjector.injectParameters(url));

                intercept = true;
            }
        }

        return intercept;
    }

    @Override
    public void setStatusBarColorForTab(String hexColor){
        // The tab supplies the colour, but the main screen always keeps its status bar visible.
        setStatusBarColor(hexColor);
        // status bar for main activity is always visible
        super.setStatusBarVisibility(true);
    }

    /**
     * Sets up the views, the navigation helpers and the splash screen.
     */

    private void init()
    {
        // Order matters: views are looked up first, navigation and download helpers are created,
        // and the checklist gets its listener before the splash that displays its progress
        // appears.
        share_overlay = findViewById(R.id.share_overlay_content_view);
        frag_container = findViewById(R.id.splashscreen_frag_container);
        mUrlNav = new UrlNavigation(this, this);
        mFileDownloader = new FileDownloader(this);
        mChecklist = new Checklist();
        mChecklist.setListener(this);
        showSplashscreen();

        App.timings.addSplit("splash screen is shown ");

        if(PushProvider.getPushProvider() == PushProvider.OneSignal){
            // When OneSignal reports granted permission, the activity-scoped SettingsViewModel
            // sends the tags that follow the grant.
            OneSignal.getNotifications().addPermissionObserver(granted -> {
                if(granted) {
                    SettingsViewModel vm = new ViewModelProvider(this).get(SettingsViewModel.class);
                    vm.sendTagsFromPermissionGrant(this);
                }
            });
        }
    }

    private void continueSplashScreenCreate() {
        // The header request is made only when the plugin is configured and a network is present;
        // otherwise startup continues directly.
        if (AppConfig.instance().general.isMlPluginAvailable && UNetwork.isNetworkAvailable(this)) {
            getLoginDataFromHeaders(this);
        } else {
            App.timings.addSplit("remote login method. If is not available ");
            continueInit();
        }
    }

    /**
     * Continues startup: applies a stored login, fills the checklist when online, builds the tabs
     * once, and finishes loading at once when nothing is left to wait for.
     */
    private void continueInit() {

        // A stored isLogin flag ends the first-preload gate, so tabs load normally, and sets the
        // plugin identifier to -1.
        boolean isLogin = UPersistent.getBoolean(getApplicationContext(), "isLogin", false);

        if(isLogin){

            isFirstPreloading = false;
            HUser.instance().setMlPluginIdentifier(getApplicationContext(),"-1");

        }

        // Offline, nothing is downloaded, so the splash progress is completed immediately instead
        // of filling a checklist.
        if (UNetwork.isNetworkAvailable(this)) {
            setupChecklist();
        } else {
            mFragSplashscreen.finishLoadingImmediately();
            App.timings.addSplit("network If is not available ");
        }

        // Configure and render the tabs
        if (mTabs==null)
        {
            // Building the tabs calls back into setTabContentForTabType, which attaches each tab's
            // fragment and may start its loading.
            setUpTabs();
            App.timings.addSplit("setUpTabs ");
        }

        // If we have a content view and some stuff is ready, let's continue
        if (soloPageExists() == false && (
                (mChecklist!=null && mChecklist.getCount() !=0))
        ) {
            // With real tabs and pending checklist entries, startup stops here. The splash is
            // released later by onProgressBarFinished, onPageChanged or onHtmlPage.
            return;
        }

        // Reached for a solo page (no tabs, or only an alerts tab) or an empty checklist.
        onInitialLoadingFinished();

    }

    /**
     * Kept so onDestroy can cancel a pending request.
     */
    private Call loginDataHeadersCall;

    private void getLoginDataFromHeaders(final Context context) {

        // Only the DEFAULT and CONTENT login methods read identity from headers; any other method
        // continues startup at once.
        ConfLogin.LoginMethod loginMethod = AppConfig.instance().login.getLoginMethod();
        boolean hasLoginMethod = loginMethod == ConfLogin.LoginMethod.DEFAULT || loginMethod == ConfLogin.LoginMethod.CONTENT;

        if (!hasLoginMethod) {
            continueInit();
            return;
        }

        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();

        // Both timeouts use the same value, in seconds, so a slow server delays startup by a
        // bounded amount.
        okHttpBuilder.readTimeout(SlideWebviewClient.LOGIN_DATA_HEADER_REQUEST_TIMEOUT, TimeUnit.SECONDS);
        okHttpBuilder.connectTimeout(SlideWebviewClient.LOGIN_DATA_HEADER_REQUEST_TIMEOUT, TimeUnit.SECONDS);

        // Plain GET on the configured server root with a fixed user agent; the HCookies jar
        // supplies and stores cookies for it.
        final Request request = new Request.Builder()
                .url(AppConfig.instance().general.remoteServerRootURL)
                .get()
                .header("User-Agent", " Canvas-Android")
                .build();
        OkHttpClient okHttpClient = okHttpBuilder.cookieJar(new HCookies()).build();
        loginDataHeadersCall = okHttpClient.newCall(request);
        // OkHttp runs the callbacks on its own thread, so any work that touches the UI is posted
        // back with runOnUiThread.
        loginDataHeadersCall.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A request cancelled by onDestroy does not continue init; other failures continue
                // without identity.
                if(!call.isCanceled()) {
                    continueInitOnUiThread();
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {

                App.timings.addSplit("remote login method. If is available ");
                // A non-2xx response continues startup with no identity stored.
                if (!response.isSuccessful()) {
                    continueInitOnUiThread();
                    return;
                }

                // The ml_username header is null when absent, and is stored as the plugin
                // identifier either way.
                final String username = response.header("ml_username", null);
                HUser.instance().setMlPluginIdentifier(context.getApplicationContext(), username);

                // Posted before continueInitOnUiThread from the same thread, so the login flags
                // are set before continueInit reads isFirstPreloading.
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (this) {
                            if (HUser.instance().isLoggedIn()) {
                                SlideWebviewClient.setLastLoginState(true);
                                HLoginState.setLastKnownStateOfLogin(true);
                                isFirstPreloading = false;
                            }
                        }
                    }
                });
                continueInitOnUiThread();
            }

            // Shared by every callback path so continueInit always runs on the UI thread.
            private void continueInitOnUiThread() {
                try {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (this) {
                                continueInit();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Setup complete. Activity should be free of any open tasks at this point.
     */
    private void onInitialLoadingFinished() {
        Log.d(TAG, "Finished initial setup");

        App.timings.addSplit("finish loading tabs that need to be preloaded ");

        // Remove splashscreen
        continueReleaseSplashscreen();

        App.timings.addSplit("close splash screen ");

        // Read to decide whether a notification launch may skip the login modal.
        boolean hasPreviouslyLoginScreen = getSharedPreferences("login_state_prefs", MODE_PRIVATE).getBoolean("login_state", false);

        // Display login modal (if it exists, and we don't have a signed in user yet)
        if (MLogin.instance().isModalEnabled())
        {
            // Display the modal if we're not signed in
            if (HUser.instance().isLoggedIn() == false)  {
                // A logged-out user sees the modal unless the launch carries a notification URL
                // and a previous login was stored.
                if(!getIntent().hasExtra("urlNotification") || !hasPreviouslyLoginScreen) {
                    if(!isLoginShowed) {
                        isLoginShowed = true;
                        loginModal.showModal();
                        App.timings.addSplit("show login if needed ");
                    }
                }
            }
        }

        // Display welcome screen modal (if it exists)
        if (MWelcomeScreen.instance().isModalEnabled(this))
        {
            // Libraries holding private data start only when no welcome screen is shown here.
            welcomeScreenModal.showModal();
            App.timings.addSplit("welcome screen if it is available ");
        } else {

            HLibrariesWithPrivateData.initLibraries(this);

        }

        // Notify the tabs that the initial loading is finished
        if (mTabs!=null)
        {
            // Lets the tab bar refresh for the now visible content and run its end-of-startup
            // work.
            mTabs.contentViewChanged();
            mTabs.onInitialLoadingFinished();
        }

        // A launching notification is routed only when login does not block start: login disabled,
        // not required on start, or user logged in.
        if(getIntent().hasExtra("fromNotification")) {
            if(!AppConfig.instance().login.isEnabled || !AppConfig.instance().login.showLoginOnStart || HUser.instance().isLoggedIn()) {
                if (getIntent().hasExtra("urlNotification")) {
                    openUrlFromPushOrLinking(getIntent().getStringExtra("urlNotification"));
                } else {
                    mTabs.jumpToAlertsTab();
                }
            }
        }

        if (getIntent().hasExtra("app_link_url")) {
           // Deep link that launched the activity; handled like the onNewIntent case, except the
           // activity is not finished after a hand-off.
           String url =  getIntent().getStringExtra("app_link_url");
           // Read once, so a later start of this screen doesn't open the link again.
           getIntent().removeExtra("app_link_url");
           // Use regex to block or allow deep links
           if (shouldBlockDeepLinkUrl(url)){

               // adding opened_from_app query if does not exist
               Uri uri = Uri.parse(url);
               // Same opened_from_app rule as in onNewIntent: the parameter is appended only if
               // the URL lacks it.
               Uri.Builder uriBuilder = uri.buildUpon();
               // checking if the query params exist
               if (uri.getQueryParameter("opened_from_app") == null) {
                   uriBuilder.appendQueryParameter("opened_from_app", "true");
               }
               Uri modifiedUri = uriBuilder.build();

               Intent intent = new Intent(Intent.ACTION_VIEW, modifiedUri);
               intent.addCategory(Intent.CATEGORY_BROWSABLE);
               intent.setPackage("com.android.chrome");
               try {
                   startActivity(intent);
                   // Both outcomes of a blocked link return early, which skips loading the
                   // remaining tabs and the login check below.
                   return;
               } catch (ActivityNotFoundException e) {
                   // Chrome is not installed
                   Toast.makeText(this, "Chrome not found. Please install Chrome.", Toast.LENGTH_LONG).show();
                   return;
               }
           } else {
               // An allowed link goes to a matching tab or the linking tab.
               openUrlFromPushOrLinking(url);
           }
        }

        // Tabs held back during a gated first preload start loading here once the gate is open.
        loadTabsWhichWereNotLoadedPreviously();

        // The login state check starts only when the base class requires it, and is skipped if one
        // is already running.
        if (shouldCheckLogin()) {
            MLogin.instance().checkLoginStateIfNotAlreadyChecking();
        }
    }

    private boolean shouldBlockDeepLinkUrl(String url) {
        if (url == null) {
            return false; // If the URL is null, do not block
        }

        if (AppConfig.instance() == null || AppConfig.instance().deepLinking == null) {
            return false; // If there is no configuration, do not block
        }

        List<String> regexList = AppConfig.instance().deepLinking.blockedUrls;

        if (regexList == null) {
            return false; // If there is no regex list, do not block
        }

        for (String blockedUrl : regexList) {
            if (url.matches(blockedUrl)) {
                return true; // Block this URL if it matches the regex
            }
        }
        return false;
    }

    private void pushPrompt(){
        ConfPermissions permissions = AppConfig.instance().appPermissions;
        // Boolean.FALSE.equals makes an unset (null) option count as enabled; only an explicit
        // false disables prompting.
        boolean isPermissionInAndroid = !Boolean.FALSE.equals(permissions.androidEnablePushNotifications);
        boolean startWithPushPermissionPromp = !Boolean.FALSE.equals(permissions.enablePushNotificationOnStart);

        // Only prompt when push notifications are enabled
        if(isPermissionInAndroid && startWithPushPermissionPromp) {
            if(PushProvider.getPushProvider() != PushProvider.OneSignal ) {
                // Providers other than OneSignal use the base class prompt.
                promptPushNotifications();
            }
            // Prompt for push notifications
            if (!"YOUR_ONESIGNAL_APP_ID".isEmpty() || AppConfig.instance().notificationSequence.enableNotificationSequence) {
                if(PushProvider.getPushProvider()  == PushProvider.OneSignal ){
                    // Asks OneSignal for permission with fallbackToSettings false, so a denial
                    // does not open the system settings screen.
                    OneSignal.getNotifications().requestPermission(false, Continue.none());
                }
            }
        }
    }

    /**
     * Loads tabs that were not loaded in onCreate
     */
    private void loadTabsWhichWereNotLoadedPreviously() {
        // Same gate as in setTabContentForTabType, minus the logged-in check. Slot 0 is skipped,
        // since the first tab loads elsewhere.
        if (!isFirstPreloading || AppConfig.instance().login.showConnectScreenBackBtn || !AppConfig.instance().login.isEnabled || !AppConfig.instance().login.showLoginOnStart) {
            for (int i = 1; i < mTabContents.length; i++) {
                BaseTabFragment tab = mTabContents[i];
                if (tab instanceof FTabWebview) {
                    FTabWebview ftabWebView = (FTabWebview) tab;
                    if (ftabWebView.isTabPreload()) {
                        System.out.println("Preloading tab: "
                                + ftabWebView.isTabPreload());
                        tab.startUrlLoading();
                    }
                }
            }
        }
    }

    // ****************************************************************************************
    // 3. UI
    // ****************************************************************************************

    private SplashscreenFragment mFragSplashscreen;
    /**
     * Creates a new splash fragment each time, so calling after continueReleaseSplashscreen gives
     * a fresh splash.
     */
    private void showSplashscreen()
    {
        try
        {
            mFragSplashscreen = new SplashscreenFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.splashscreen_frag_container, mFragSplashscreen).commit();
            // Runs the commit at once, so the fragment is attached before its container is shown
            // and before checklist progress reaches it.
            getSupportFragmentManager().executePendingTransactions();
            UViews.makeVisible(frag_container);
        } catch (RuntimeException e)
        {
            // Runtime failures while attaching are only logged, and mFragSplashscreen may then
            // point to an unattached fragment.
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Finishes the splash progress, removes the fragment and nulls the field. A null field is the
     * sign, read by onHtmlPage, onPageChanged and the progress callbacks, that the splash is gone.
     */
    private void continueReleaseSplashscreen()
    {
        if (mFragSplashscreen != null)
        {
            try
            {
                mFragSplashscreen.finishLoadingImmediately();
                getSupportFragmentManager().beginTransaction().remove(mFragSplashscreen).commit();
                mFragSplashscreen = null;
                UViews.makeGone(frag_container);
            } catch (IllegalStateException e)
            {
                Log.e(TAG, Objects.requireNonNull(e.getMessage()));
            }
        }

        // Back button setup runs on every release, so the click listener is set again each time.
        setUpBackButton();

        setUpClickListenerForBackButton();
    }

    private void setupChecklist()
    {
        // Page URLs are registered before icons, so the checklist has every entry before downloads
        // report progress.
        addWebsitesToChecklist();
        cacheTabBarIcons();
    }

    /**
     * Every tab with an icon URL gets a checklist entry, and its download or cache lookup starts
     * at once.
     */
    private void cacheTabBarIcons()
    {
        if (AppConfig.instance().tab.items.size() > 0)
        {
            for (ConfTabItem tab : AppConfig.instance().tab.items)
            {
                if (tab!=null)
                {
                    if(UString.stringExists(tab.iconURL))
                    {
                        // Add regardless of needing to download
                        mChecklist.set(tab.iconURL);
                        downloadAndCachedTabIcon(tab.iconURL);
                    }
                }
            }
        }
    }

    /**
     * The floating back button routes by content: a web tab handles it like its top bar back
     * button, and settings run the normal back press chain.
     */
    private void setUpClickListenerForBackButton()
    {
        ((Button) findViewById(R.id.backButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseTabFragment curTab = (mTabs.getCurrentSelectedTab() == TabItemType.LINKING) ?
                        mLinkingContent :
                        mTabContents[mTabs.getCurrentSelectedTab().position];
                if (curTab instanceof FWebViewAbstract) {
                    FWebViewAbstract fwva = (FWebViewAbstract) curTab;
                    fwva.onTopBarBackButtonClicked(fwva.getView());
                } else if (curTab instanceof SettingsFragment) {
                    onBackPressed();
                }
            }
        });
    }

    private void preloadTabs()
    {
        mChecklist.set("Preloading");
        FPreloadingWebview.initialSetup(getSupportFragmentManager(), (ViewStub) findViewById(R.id.preloading_viewstub), mChecklist, mFragSplashscreen);
    }

    private void addWebsitesToChecklist()
    {
        // During a gated first preload the checklist tracks only the login URL, matching
        // setTabContentForTabType, which holds the tabs back.
        if(isFirstPreloading && !AppConfig.instance().login.showConnectScreenBackBtn && AppConfig.instance().login.isEnabled && AppConfig.instance().login.showLoginOnStart) {
            mChecklist.set(AppConfig.instance().login.loginUrl);
        } else {

            final ArrayList<ConfTabItem> tabs = AppConfig.instance().tab.items;

            if (tabs.size() == 0) {
                return;
            }

            // A lone alerts tab has no web page to wait for, so nothing is added.
            boolean isSingle = (tabs.size() == 1);
            boolean isAlerts = ConfTabItem.JsonTabItemType.ALERTS.isType(tabs.get(0).tabType);
            if (isSingle && isAlerts) {
                return;
            }

            // The first tab is always tracked; later tabs only when preload is set, and alerts
            // tabs never. Tabs [web, alerts, web+preload, web] add the URLs of entries 0 and 2.
            boolean first = true;
            for (ConfTabItem tab : tabs) {
                if (tab != null && !ConfTabItem.JsonTabItemType.ALERTS.isType(tab.tabType) &&
                        UString.stringExists(tab.url) && (tab.preload || first)) {
                    mChecklist.set(tab.url);
                }
                first = false;
            }
        }
    }

    private void downloadAndCachedTabIcon(String iconUrl)
    {
        if(UString.stringExists(iconUrl))
        {
            // The icon's cache file name comes from the MD5 of its URL, so each URL has one stable
            // file.
            File iconFile = HRemoteImageCache.getIconFilePath(this, UMisc.md5(iconUrl));

            // We do this BEFORE progress, to prevent prematurely completing
            if (mChecklist!=null)
            {
                mChecklist.set(iconUrl);
            }

            // An icon already on disk is marked done at 100 at once, without downloading.
            if (iconFile!=null && iconFile.exists())
            {
                if (mChecklist!=null && mFragSplashscreen!=null)
                {
                    TChecklistState checklistState = TChecklistState.DONE_SUCCESS;
                    mFragSplashscreen.setProgress(mChecklist.set(iconUrl, checklistState, 100));
                    Log.d(TAG, "Icon already cached :: "+iconUrl);
                }
            }
            else
            {
                // Success and failure both mark the entry done at 100, so a failed icon cannot
                // keep the splash waiting.
                Target target = HRemoteImageCache.downloadAndCachedIcon(this, iconUrl, iconFile, new HRemoteImageCache.IRemoteImageCacheListener()
                {
                    @Override
                    public void onFinished(Target closeWhenFinished, File result, String url, boolean success)
                    {
                        releaseTargetReference(closeWhenFinished);
                        if (mChecklist!=null && mFragSplashscreen!=null)
                        {
                            TChecklistState checklistState = success ? TChecklistState.DONE_SUCCESS: TChecklistState.DONE_FAIL;
                            mFragSplashscreen.setProgress(mChecklist.set(iconUrl, checklistState, 100));
                        }
                    }
                });

                // Picasso holds targets only weakly, so the callback would be lost without this
                // strong reference.
                keepTargetReference(target);
            }
        }

    }

    /**
     * Created on first use; entries are removed as downloads finish, and the list is dropped in
     * onDestroy.
     */
    private ArrayList<Target> mTargets;
    private void keepTargetReference(Target target)
    {
        Log.d(TAG, "Target added :: "+target);
        // Referencing Picasso Targets that are out of scope
        if (target!=null)
        {
            if (mTargets==null)
            {
                mTargets = new ArrayList<>();
            }

            // Save a reference to the object, so it doesn't get garbage collected
            mTargets.add(target);
        }
    }

    private void releaseTargetReference(Target target)
    {
        Log.d(TAG, "Target removed :: "+target);
        // Allow the Target object that we're waiting for finished to be GC'd
        if (target!=null && mTargets!=null)
        {
            mTargets.remove(target);
        }
    }

    // ****************************************************************************************
    // 1. Event Listeners
    // ****************************************************************************************

    @Override
    public boolean canDisplayProgressBar() {
        return true;
    }

    /**
     * Returns the listener that hides the login modal.
     */
    @Override
    public View.OnClickListener getTopbarBackClickListener() {
        // The listener is built once with the activity and returned on every call.
        return mFooterBrowserBackClickListener;
    }

    private View.OnClickListener mFooterBrowserBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loginModal.hideModal();
        }
    };

    @Override
    public void sendToBackground() {
        // Do nothing
    }

    @Override
    public void bringToForeground() {
        // Do nothing
    }

    // ****************************************************************************************
    // 2. Tab Stuff
    // ****************************************************************************************

    private HTabs mTabs;
    /**
     * True when there is no tab, or only one tab and it is an alerts tab; startup then does not
     * wait for the checklist.
     */
    private boolean soloPageExists()
    {
        final ArrayList<ConfTabItem> tabs = AppConfig.instance().tab.items;
        return (tabs.size() == 0) || (tabs.size() == 1 && ConfTabItem.JsonTabItemType.ALERTS.isType(tabs.get(0).tabType));
    }

    /**
     * Tabs are built at most once per null check; callers such as openSettings build them on
     * demand.
     */
    private void setUpTabs()
    {
        mTabs = new HTabs(this, this);
        mTabs.setupTabs(this);
    }
    /**
     * Removes the settings overlay if one was created; the field keeps its reference.
     */
    private void closeSettingFragment(){
        if(settingsFragmentForMainActivity != null){
            getSupportFragmentManager().beginTransaction()
                    .remove(settingsFragmentForMainActivity).commit();
        }
    }

    /**
     * Routes a URL meant for a new screen. Redirect URLs reload the top link screen; social login
     * error URLs are dropped. Logout and connect URLs go to the login flow, and every other URL
     * opens as a stacked link screen.
     */
    public void openUrlInNewScreen(String url, TUrlNavigation type)
    {
        //Null Check
        if (mTabs == null) {
            setUpTabs();
        }

        // Substring test: any URL containing redirect anywhere is loaded into the topmost link
        // screen when one exists.
        if (url.contains("redirect") && !webViewFragments.isEmpty()) {

            FLinkWebview webViewFragment = webViewFragments.get(webViewFragments.size() - 1);
            webViewFragment.startUrlLoading(url);
        } else if (isSocialLoginUrl(url) && url.contains("error")) {
            // Social login errors are ignored
        } else {
            BaseTabFragment curTab = (mTabContents.length < mTabs.getCurrentSelectedTab().position)
                    ? mTabContents[mTabs.getCurrentSelectedTab().position]
                    : mLinkingContent;

            //debug logging
            try {
                // The curTab and tab fragments are logged for analytics; a failure while building
                // the message is only printed.
                StringBuilder stringBuilder = new StringBuilder();
                for (BaseTabFragment fragment : mTabContents) {
                    stringBuilder.append(fragment).append(" ");
                }
                HAnalytics.instance().safeLog("openUrlInNewScreen :: fCurrentTab = [" + curTab + "] tabs = [" + stringBuilder + "] type = [" + type + "] url = [" + url + "]");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // For cookie-based login methods the logout is completed directly. Other methods show
            // the url in the modal as a logout.
            if (MLogin.instance().isLogoutCompleteUrl(url)) {
                // Cookie-based login methods log out directly; other methods show the logout URL
                // in the login modal.
                boolean isOverrideLogout = (AppConfig.instance().login.getLoginMethod() == ConfLogin.LoginMethod.COOKIE_COUNT || AppConfig.instance().login.getLoginMethod() == ConfLogin.LoginMethod.COOKIE_NAME);
                if (isOverrideLogout) {
                    MLogin.performOverrideLogout(this, this);
                } else {
                    loginModal.showModal(ILoginModal.TYPE_LOGOUT, url);
                }
            } else if (MLogin.instance().isConnectUrl(url)) {
                // Connect URLs that are also login URLs open the modal in login mode, others in
                // connect mode.
                boolean isLoginUrl = MLogin.instance().isLoginUrl(url);
                loginModal.showModal(isLoginUrl ? ILoginModal.TYPE_LOGIN : ILoginModal.TYPE_CONNECT, url);
            } else {

                // The link type check runs on the thread pool with this activity as its ILinkType
                // callback, while the page is opened at once without waiting for it.
                LinkTypeCheckingTask linkTypeCheckingTask = new LinkTypeCheckingTask(url, type, getApplicationContext(), this);
                linkTypeCheckingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                onHtmlPage(url, type);
            }
        }
    }


    // ****************************************************************************************
    // 4. Link Handling
    // ****************************************************************************************

    @Override
    public void onHtmlPage(String url, TUrlNavigation type)
    {
        // Falls back to root_label when the tab bar cannot supply the selected tab's label.
        String tabLabel;
        try {
            tabLabel = mTabs.getCurSelectedTabLabel();
        }
        catch (Exception e){
            e.printStackTrace();
            tabLabel = "root_label";
        }
        // The intent is never started; its extras only become the new fragment's arguments.
        Intent webIntent = new Intent(getApplicationContext(), LinkActivity.class);
        webIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        webIntent.putExtra("url", url);
        webIntent.putExtra("url_type", type);
        webIntent.putExtra("need_to_preload", true);
        webIntent.putExtra("root_label", tabLabel);

        // Launches by deep link or notification may force the top bar on or off. With deep links
        // enabled, show is true and hide is false; with only app links enabled, both are set to
        // true.
        boolean isAppLinkNotEmpty = getIntent().hasExtra("app_link_url") && getIntent().getStringExtra("app_link_url") != null && !getIntent().getStringExtra("app_link_url").isEmpty();
        boolean fromAppOrNotification = isAppLinkNotEmpty || getIntent().hasExtra("fromNotification");
        boolean forceShowTopbarInLinkActivity = fromAppOrNotification &&
                (AppConfig.instance().navigation.isTopbarEnabledForAppLinks ||
                        AppConfig.instance().navigation.isTopbarEnabledForDeepLinks);

        webIntent.putExtra("topbar_force_show", forceShowTopbarInLinkActivity);
        // only hide for deep link and app link
        boolean forceHideTopbarInLinkActivity = fromAppOrNotification && !AppConfig.instance().navigation.isTopbarEnabledForDeepLinks;
        webIntent.putExtra("topbar_force_hide", forceHideTopbarInLinkActivity);

        FLinkWebview fLinkWebview = new FLinkWebview();
        fLinkWebview.setArguments(webIntent.getExtras());
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
        transaction.add(R.id.a_link_fragment_container2, fLinkWebview, TAG);
        // Committed synchronously, and allowed after state save, so the fragment's view exists
        // before startUrlLoading runs below.
        transaction.commitNowAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
        fLinkWebview.startUrlLoading(url);
        // Pushed as the new top of the link-screen stack, which back handling pops.
        webViewFragments.add(fLinkWebview);

        fLinkWebview.isFromMainActivity = true;
        LoadingIndicator.displayLoading(fLinkWebview, false);
        if(AppConfig.instance().navigation.enableWebviewTransitionAnimation) {
            overridePendingTransition(R.anim.anim_enter, R.anim.anim_still);
        }
        // A splash still up means startup never finished, so it finishes here and the new link
        // screen is not hidden behind it.
        if(mFragSplashscreen != null){
            onInitialLoadingFinished();
        }
    }

    @Override
    public void onShareStarted(String url) {
        // The overlay shows for the share and hides itself after the timeout unless
        // onShareFinished hides it first.
        if (share_overlay != null) {
             share_overlay.setVisibility(View.VISIBLE);
             // If onShareFinished never arrives, the overlay hides itself after 3500 ms.
             mShareOverlayHandler.postDelayed(mShareOverlayRunnable, HShare.SHARE_OVERLAY_DISPLAY_TIMEOUT_MS);
        }
    }

    /**
     * A cancelled share leaves the overlay up until its delayed hide runs.
     */
    @Override
    public void onShareFinished(boolean wasCancelled) {
        // Hide the share overlay right away and drop the pending hide
        if (wasCancelled==false && mShareOverlayHandler!=null)
        {
            mShareOverlayHandler.removeCallbacks(mShareOverlayRunnable);
            if (share_overlay != null) {
                share_overlay.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean isShareUndergoing() {
        return (share_overlay!=null && share_overlay.getVisibility() == View.VISIBLE);
    }

    @Override
    public boolean isLoginModalShowing() {
        return loginModal.isShowing();
    }

    @Override
    public void onFilePage(String url, String userAgent,
                           String contentDisposition, String mimetype, long contentLength)
    {
        mFileDownloader.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if(requestCode == ACTIVITY_RESULT_LOGIN_CODE){
                // Only OK results for the login request re-read the login state.
                onLoginStateChanged(HUser.instance().isLoggedIn());
            }
        }
    }

    /**
     * Returns null for an index at or past the slot count, and the slot itself may also be null.
     */
    public BaseTabFragment getTab(int index) {
        if( index >= mTabContents.length) {
            return null;
        }
        return mTabContents[index];
    }
    public HTabs getHTabs(){
        return mTabs;
    }

    @Override
    public void openSettings() {
        //Null Check
        if (mTabs == null) {
            setUpTabs();
        }

        // With an alerts tab, settings are shown by switching to that tab; otherwise a
        // SettingsFragment is added as an overlay with isOverlay=true.
        if( mTabs.hasAlertTab()) {
            mTabs.jumpToAlertsTab();
        } else {
            settingsFragmentForMainActivity = new SettingsFragment();
            Bundle b = new Bundle();
            b.putBoolean("isOverlay", true);
            settingsFragmentForMainActivity.setArguments(b);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.a_main_settings_container, settingsFragmentForMainActivity)
                    .commit();
        }
    }

    @Override
    public boolean closeSettings() {
        //Null Check
        if (mTabs == null) {
            setUpTabs();
        }

        // Removes the overlay when one exists, otherwise goes back to the previous tab; the result
        // is true in either case.
        if (settingsFragmentForMainActivity != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
            transaction.remove(settingsFragmentForMainActivity);
            transaction.commit();
        }else navigateToPreviousTab();

        return true;
    }

    /**
     * Opens a settings link as a stacked link screen with the type INTERNAL. The floating back
     * button is shown first, and forced on the screen when the navigation top bar is off or the
     * floating button is enabled for Android.
     */
    @Override
    public boolean openUrlFromSettings(String url) {
        showFloatingBackButton();
        // Create an intent for link opening (common Android process)
        Intent webIntent = new Intent(getApplicationContext(), LinkActivity.class);
        webIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        webIntent.putExtra("url", url);
        webIntent.putExtra("url_type", TUrlNavigation.INTERNAL);
        webIntent.putExtra("need_to_preload", true);
        // always show topbar on returned fragment
        webIntent.putExtra("topbar_force_show", true);
        // always show floating button on returned fragment
        webIntent.putExtra("floating_button_force_show", !AppConfig.instance().navigation.isTopbarEnabled || AppConfig.instance().floatingBackButton.isEnabledOnAndroid);

        FLinkWebview fLinkWebview = new FLinkWebview();
        fLinkWebview.setArguments(webIntent.getExtras());
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
        transaction.add(R.id.a_link_fragment_container2, fLinkWebview, TAG);
        // Uses commitNow, so unlike onHtmlPage this throws if called after the activity state is
        // saved.
        transaction.commitNow();
        getSupportFragmentManager().executePendingTransactions();
        fLinkWebview.startUrlLoading(url);
        webViewFragments.add(fLinkWebview);

        fLinkWebview.isFromMainActivity = true;
        LoadingIndicator.displayLoading(fLinkWebview, false);
        return true;
    }

    @Override
    public void onConfigurationChangedSettings() {
        // A configuration change from settings is handled exactly like a reset.
        onConfigurationReset();
    }

    @Override
    public boolean onSettingsBackPressed() {
        return closeSettings();
    }

    @Override
    public boolean shouldShowSettingsBackButton() {
        return false;
    }

    @Override
    protected boolean supportsLoginModal() {
        return true;
    }

    @Override
    protected boolean supportsWelcomeScreenModal() {
        return true;
    }

    @Override
    protected boolean supportsConfigurationSelectionScreenModal() {
        return false;
    }

    @Override
    protected boolean supportsDemoShaker() {
        return true;
    }

    @Override
    public void onTabBarHeightChanged(int tabBarContainerHeight) {

    }

    @Override
    public boolean canLoadSingleton() {
        return false;
    }

    @Override
    public void onMultiConfiguration(String configurationName) {

    }

    @Override
    public void onConfigSingletonSetupFinished(boolean success) {

    }

    @Override
    public boolean loadingUrl(String url, TUrlNavigation type, Fragment fragment) {
        return false;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public View.OnClickListener getFooterShareClickListener() {
        return null;
    }

    @Override
    public String getHostOfLastInternalLink() {
        return null;
    }

    @Override
    public View.OnClickListener getFooterBrowserBackClickListener() {
        return null;
    }

    @Override
    public View.OnClickListener getFooterBrowserFwClickListener() {
        return null;
    }

    @Override
    public boolean canLoadUrl(String url, TUrlNavigation type, Fragment fragment) {
        // The login modal gets first claim on every URL. The result is false on every path, but
        // links that the navigation config opens in a new screen go through openUrlInNewScreen.
        if (loginModal.handleCanLoadUrl(url, type, fragment)) {
            return false;
        } else {
            boolean isInternalUri = UrlNavigation.isInternalUri(Uri.parse(url));
            if (AppConfig.instance().navigation.isOpenLinkInNewScreen(isInternalUri)) {
                openUrlInNewScreen(url, type);
            }
            return false;
        }
    }

    @Override
    public void onPageCommitVisible(ISlideWebView view, String url, Fragment fragment) {

    }

    @Override
    public void onPageStartedLoading(ISlideWebView view, String url, Fragment fragment) {
        // Page lifecycle events are forwarded to the login modal together with the shared URL
        // navigation helper.
        loginModal.onPageStartedLoading(view, url, getUrlNav(), fragment);
    }

    @Override
    public void onPageFinishedLoading(ISlideWebView view, String url, Fragment fragment) {
        loginModal.onPageFinishedLoading(view, url, getUrlNav(), fragment);
    }

    @Override
    public void pageUnavailablePlaceholderDisplayed(IUrlNavigation.AvailabilityStatus availabilityStatus) {

    }

    @Override
    public void onReceivedError(ISlideWebView view, int errorCode, String description, String failingUrl, Fragment fragment) {

    }

    @Override
    public void onSplashscreenFlowFinished() {

    }

    @Override
    public void onHTMLObtained(ISlideWebView view, String html, Fragment fragment) {
        loginModal.onHTMLObtained(view, html, fragment);
    }

    @Override
    public void onPageChanged(String newUrl, String oldUrl) {
        // The first change away from about:blank releases the splash, unless the app waits for
        // full content, which onProgressBarFinished handles instead.
        if(!oldUrl.matches("about:blank") && !AppConfig.instance().navigation.waitForContentToBeLoaded && mFragSplashscreen!=null) {
            onInitialLoadingFinished();
        }
        // When the new page matches the current tab's URL on path and query, the tab bar state is
        // updated, together with whether the old page matched as well.
        if(mTabs != null && mTabs.isInitialized()){
            String url = getUrlForTabType(mTabs.getCurrentSelectedTab());
            if( UUrl.urlsMatchOnPathAndQuery(url, newUrl)) {
                mTabs.changeTabState(UUrl.urlsMatchOnPathAndQuery(url, oldUrl,  true), newUrl);
            }
        }
    }

    @Override
    public boolean isExternalBrowserUrlOpeningAllowed(String url) {
        BaseTabFragment curTab;
        // A linking tab with an empty history never allows an external browser; otherwise opening
        // is allowed only when openExternalLinksInApp is off.
        if( mTabs != null && mTabs.getCurrentSelectedTab() == TabItemType.LINKING && mLinkingContent != null && mLinkingContent.getHistorySize() == 0) {
            curTab = mLinkingContent;
        } else {
            curTab = null;
        }
        boolean openExternalLinksInApp = AppConfig.instance().navigation.openExternalLinksInApp;
        if (curTab != null) {
            // Not allowed while the linking tab has no history
            return false;
        }

        return !openExternalLinksInApp;
    }

    @Override
    public boolean isUrlInAnotherTab(String url) {
        // Null, empty and login URLs never switch tabs; the tab bar decides the rest through
        // switchToTabWithUrl.
        if (url == null || url.isEmpty()) {
            return false;
        }
        if (MLogin.instance().isLoginUrl(url)) {
            return false;
        }
        if (mTabs != null) {
            return mTabs.switchToTabWithUrl(url);
        }
        return false;
    }

    @Override
    public void onRedirectRequired(TRedirect type, Map<String, String> params)
    {
        // Only URL redirects are handled; the target is classed as INTERNAL or EXTERNAL by
        // UrlNavigation before opening in a new screen.
        if (type!=null)
        {
            switch(type)
            {
                case URL:
                    // ------------------------------------------------------------------------------------
                    String url = "";
                    if (params.containsKey(TRedirectKey.URL.key))
                    {
                        url = params.get(TRedirectKey.URL.key);
                    }
                    if (url!=null)
                    {
                        openUrlInNewScreen(url, UrlNavigation.isInternalUri(Uri.parse(url)) ? TUrlNavigation.INTERNAL : TUrlNavigation.EXTERNAL);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onLoginStateChanged(final boolean newState) {
        // Cleared before the UI work, so addWebsitesToChecklist and the preload gates take the
        // normal tab path after any login change.
        isFirstPreloading = false;
        this.runOnUiThread(() -> {
            // WebView.clearCache(true) clears the app-wide web cache, disk files included, so
            // pages do not show content cached under the previous login state.
            WebView webView = new WebView(MainActivity.this);
            webView.clearCache(true);
            if (newState) {
                jumpToFirstTab();
                // On login a fresh checklist tracks the tabs. The old splash is released and a new
                // one shown, so progress restarts from zero.
                mChecklist = new Checklist();
                mChecklist.setListener(this);
                addWebsitesToChecklist();
                continueReleaseSplashscreen();
                showSplashscreen();
                loginModal.hideModal();
                for(int i = 0; i < mTabContents.length; i++) {
                    BaseTabFragment tab = mTabContents[i];
                    // Slot 0 always reloads, as do preload-enabled web tabs; a settings tab is
                    // replaced by a new SettingsFragment in the alerts frame.
                    if((tab instanceof FTabWebview && ((FTabWebview) tab).isTabPreload()) || i == 0) {
                        tab.startUrlLoading();
                    } else if(tab instanceof SettingsFragment ) {
                        SettingsFragment fragment = new SettingsFragment();
                        mTabContents[i] = fragment;

                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(TabItemType.ALERTS.tabContentFrameLayoutId, fragment)
                                .commit();
                    }
                }
                // With nothing to wait for, startup finishes immediately instead of waiting for
                // progress.
                if(mChecklist==null || mChecklist.getCount() == 0) {
                    onInitialLoadingFinished();
                }
            } else {
                // After logout the modal returns on the login url, private-data libraries are
                // cleared, and every web tab reloads.
                loginModal.showModal(ILoginModal.TYPE_LOGIN, AppConfig.instance().login.loginUrl);
                loginModal.onLoginStateChanged(false);
                HLibrariesWithPrivateData.clearLibraries(this);
                // The splash and checklist restart after logout only when login is both disabled
                // and not required on start.
                if (!AppConfig.instance().login.showLoginOnStart && !AppConfig.instance().login.isEnabled) {
                    mChecklist = new Checklist();
                    mChecklist.setListener(this);
                    addWebsitesToChecklist();
                    jumpToFirstTab();
                    continueReleaseSplashscreen();
                    showSplashscreen();
                }
                for(int i = 0; i < mTabContents.length; i++) {
                    BaseTabFragment tab = mTabContents[i];
                    if(tab instanceof FTabWebview) {
                        tab.startUrlLoading();
                    } else if(tab instanceof SettingsFragment ) {
                        // Each settings slot gets a new SettingsFragment, which replaces the old
                        // one in the alerts tab frame.
                        SettingsFragment fragment = new SettingsFragment();
                        mTabContents[i] = fragment;

                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(TabItemType.ALERTS.tabContentFrameLayoutId, fragment)
                                .commit();
                    }
                }
            }
        });
    }

}
