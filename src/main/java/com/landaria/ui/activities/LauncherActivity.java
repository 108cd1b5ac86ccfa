/*
 * Starts the app and decides where it goes next. A link that arrives while a config is already in
 * memory is forwarded at once. Otherwise the splash fragment loads the config and reports success
 * and the end of its flow separately, and the next screen opens only when both have happened.
 * startNextScreen picks tabs or a single link page and copies this intent's extras across. Most
 * IMainCommunicator methods return fixed values or do nothing.
 */
package com.landaria.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.landaria.R;
import com.landaria.apprater.HAppRater;
import com.landaria.config.entities.AppConfig;
import com.landaria.config.entities.ConfTabItem;
import com.landaria.helpers.HGeneralActions;
import com.landaria.ui.fragments.SplashscreenFragment;
import com.landaria.ui.fragments.bases.BaseTabFragment;
import com.landaria.ui.fragments.interfaces.IMainCommunicator;
import com.landaria.ui.fragments.interfaces.ISplashscreenCommunicator;
import com.landaria.ui.tabbar.TabItemType;
import com.landaria.webview.TUrlNavigation;
import com.landaria.webview.UrlNavigation;
import com.landaria.webview.download.FileDownloader;
import com.landaria.webview.interfaces.ISlideWebView;
import com.landaria.webview.interfaces.ISlideWebViewVerticalScrollListener;

import java.util.ArrayList;

/**
 * The app's start: shows the splash while the config loads, then opens the tabs (MainActivity)
 * or, when the config has no tabs, the single main page (LinkActivity).
 */
public class LauncherActivity extends BaseActivity implements ISplashscreenCommunicator, IMainCommunicator {

    /** A remote config URL that replaces the configured one for this run (demo mode). */
    public static String remoteUrlOverride = null;
    public static boolean isAppRunInAppetize = false;

    /** The web page that opened a popup window, and the popup, while one is open. */
    public static WebView webViewParent;
    public static WebView webViewPop;
    public static AlertDialog alertDialog;
    public static ISlideWebViewVerticalScrollListener mVerticalScrollCallbackRefresh;

    /**
     * Receives this activity for both constructor arguments and is built at construction, before
     * onCreate runs.
     */
    private final UrlNavigation mUrlNav = new UrlNavigation(this, this);
    /**
     * Created in onCreate only after the link-forwarding return, so it stays null when the
     * launcher finishes at once.
     */
    private FileDownloader mFileDownloader;
    /**
     * Set by the splash's config callback; if the splash flow ends while it is false, nothing here
     * starts a next screen.
     */
    private boolean mConfigLoaded = false;
    /**
     * Makes startNextScreen start the next screen and finish this activity at most once, however
     * often it is called.
     */
    private boolean mNextScreenStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getData() != null) {
            // A link to the site (the manifest's VIEW filter), as the extra MainActivity reads: handed
            // on with the others once the config is loaded, or at once to the running app's screen.
            getIntent().putExtra("app_link_url", getIntent().getDataString());
            // A non-empty main page URL means a config is already held in this process, so the
            // splash is skipped.
            if (!AppConfig.instance().general.mainPageURL.isEmpty()) {
                // The return skips setContentView, so no modals or app rater are built for this
                // short-lived instance.
                startNextScreen(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                return;
            }
        }
        setContentView(R.layout.a_launcher);
        mFileDownloader = new FileDownloader(this);
        // On recreation the fragment manager restores the splash fragment itself, so the fragment
        // is added, and the rater's fresh-launch hook runs, only on a first create.
        if (savedInstanceState == null) {
            new HAppRater(this).onFreshLaunch();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.a_launcher_frag_container, new SplashscreenFragment())
                    .commit();
        }
    }

    private void startNextScreen(int flags) {
        if (mNextScreenStarted) {
            return;
        }
        mNextScreenStarted = true;
        ArrayList<ConfTabItem> tabs = AppConfig.instance().tab.items;
        // One page means no tabs or a single alerts tab: tabs [ALERTS] open LinkActivity on the
        // main page, while any two tabs open MainActivity.
        boolean onePage = tabs.size() == 0
                || (tabs.size() == 1 && ConfTabItem.JsonTabItemType.ALERTS.isType(tabs.get(0).tabType));
        Intent next = new Intent(this, onePage ? LinkActivity.class : MainActivity.class);
        // Every extra of the launching intent, such as fromNotification, urlNotification or
        // app_link_url, goes on to the next screen.
        if (getIntent().getExtras() != null) {
            next.putExtras(getIntent().getExtras());
        }
        // These are put after the copied extras, so they replace any same-named extras from the
        // launching intent.
        if (onePage) {
            next.putExtra(LinkActivity.BUNDLE_URL, AppConfig.instance().general.mainPageURL);
            next.putExtra(LinkActivity.BUNDLE_NEED_TO_PRELOAD, true);
        }
        // NEW_TASK is always added. After the splash, callers add CLEAR_TASK so the new screen
        // replaces the whole task; when forwarding a link, they add SINGLE_TOP.
        next.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | flags);
        startActivity(next);
        // Finishing takes the launcher off the back stack, which matters in the SINGLE_TOP case,
        // where the task is not cleared.
        finish();
    }

    @Override
    public boolean canDisplayProgressBar() {
        return true;
    }

    @Override
    public boolean canLoadSingleton() {
        return true;
    }

    @Override
    public void onConfigSingletonSetupFinished(boolean success) {
        // Success is only recorded here; the screen change waits for the end of the splash flow.
        mConfigLoaded = success;
    }

    @Override
    public void onMultiConfiguration(String configurationUrl) {
        // Uses the modal built in onContentChanged, which this screen enables through
        // supportsConfigurationSelectionScreenModal.
        configurationSelectionScreenModal.showModal(configurationUrl);
    }

    @Override
    public void onProgressBarFinished() {
    }

    @Override
    public void onSplashscreenFlowFinished() {
        if (mConfigLoaded) {
            startNextScreen(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
    }

    /**
     * The launcher offers only the configuration-selection modal: no login or welcome modal and no
     * demo shaker.
     */
    @Override
    public boolean supportsLoginModal() {
        return false;
    }

    @Override
    public boolean supportsWelcomeScreenModal() {
        return false;
    }

    @Override
    public boolean supportsConfigurationSelectionScreenModal() {
        return true;
    }

    @Override
    public boolean supportsDemoShaker() {
        return false;
    }

    @Override
    public void onConfigurationSelected(String configuration) {
        HGeneralActions.onConfigurationSelected(this, configuration);
    }

    @Override
    public void onConfigurationReset() {
        HGeneralActions.onConfigurationReset(this);
    }

    @Override
    public void onConfirmButtonClicked() {
    }

    @Override
    public void onLoginStateChanged(boolean isLoggedIn) {
    }

    @Override
    public void onBackPressed() {
        // The modal gets back first; the default back handling runs only when the modal reports
        // that it did not handle it.
        if (!configurationSelectionScreenModal.onBackPressed(this)) {
            super.onBackPressed();
        }
    }

    /* The configuration-selection page is the launcher's only web content. */

    @Override
    public UrlNavigation getUrlNav() {
        return mUrlNav;
    }

    @Override
    public FileDownloader getFileDownloader(WebView webView) {
        // Registers the WebView with the single downloader and returns what addWebView returns.
        return mFileDownloader.addWebView(webView);
    }

    /**
     * Every URL is allowed, and external browser opening is always permitted; no URL counts as
     * belonging to another tab.
     */
    @Override
    public boolean canLoadUrl(String url, TUrlNavigation type, Fragment fragment) {
        return true;
    }

    @Override
    public boolean loadingUrl(String url, TUrlNavigation type, Fragment fragment) {
        return false;
    }

    @Override
    public boolean isExternalBrowserUrlOpeningAllowed(String url) {
        return true;
    }

    @Override
    public boolean isUrlInAnotherTab(String url) {
        return false;
    }

    @Override
    public boolean isShareUndergoing() {
        return false;
    }

    @Override
    public boolean isLoginModalShowing() {
        return false;
    }

    /**
     * Push and link URLs are not opened here; they travel as extras to the screen that
     * startNextScreen opens.
     */
    @Override
    public boolean openUrlFromPushOrLinking(String url) {
        return false;
    }

    @Override
    public String getUrlForTabType(TabItemType tabType) {
        return null;
    }

    @Override
    public View.OnClickListener getTopbarBackClickListener() {
        return null;
    }

    /**
     * Page, share, scroll, fullscreen and visibility events need no response on the launcher.
     */
    @Override public void onPageStartedLoading(ISlideWebView view, String url, Fragment fragment) {}
    @Override public void onPageFinishedLoading(ISlideWebView view, String url, Fragment fragment) {}
    @Override public void onPageCommitVisible(ISlideWebView view, String url, Fragment fragment) {}
    @Override public void onReceivedError(ISlideWebView view, int errorCode, String description, String failingUrl, Fragment fragment) {}
    @Override public void onHTMLObtained(ISlideWebView view, String html, Fragment fragment) {}
    @Override public void pageUnavailablePlaceholderDisplayed(AvailabilityStatus status) {}
    @Override public void onShareStarted(String url) {}
    @Override public void onShareFinished(boolean mustRefresh) {}
    @Override public void onTabContentProgress(BaseTabFragment fragment, String url, ConfTabItem confTabItem, int progress) {}
    @Override public void onPageChanged(String newUrl, String oldUrl) {}
    @Override public void onToggleFullScreen(boolean isFullscreen) {}
    @Override public void onFullscreenToggled(boolean isFullscreen) {}
    @Override public void onWebViewVerticalScrolled(int scrollY) {}
    @Override public void onWebViewStoppedScrolling() {}
    @Override public void sendToBackground() {}
    @Override public void bringToForeground() {}
}
