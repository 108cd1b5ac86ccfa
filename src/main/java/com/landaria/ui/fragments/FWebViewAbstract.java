/*
 * Hosts one tab's web view and connects it to the hosting activity, which most navigation, sharing
 * and full-screen callbacks are passed on to through activityListener. A page load starts in
 * onPageStartedLoading, which shows the loading indicator and starts polling document.readyState
 * every 100 ms. The poll, onPageCommitVisible and onPageFinishedLoading each hide the indicator
 * and stop the poll, whichever comes first. Pull-to-refresh, the page-unavailable overlay and the
 * top bar are driven from the same load events. Login changes from MLogin and the activity reload
 * the current page. The view fields are set only in init, which runs from onViewCreated, so
 * view-dependent methods assume the view exists.
 */
package com.landaria.ui.fragments;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.landaria.R;
import com.landaria.config.entities.AppConfig;
import com.landaria.config.entities.ConfTabItem;
import com.landaria.helpers.HActivityAction;
import com.landaria.helpers.HWebviewFileUpload;
import com.landaria.helpers.LoadingIndicator;
import com.landaria.loginregister.HLoginState;
import com.landaria.loginregister.HUser;
import com.landaria.loginregister.ILoginStateChanged;
import com.landaria.loginregister.MLogin;
import com.landaria.ui.activities.LinkActivity;
import com.landaria.ui.activities.MainActivity;
import com.landaria.ui.customviews.PageUnavailableOverlayView;
import com.landaria.ui.customviews.SwipeToRefreshView;
import com.landaria.ui.customviews.interfaces.SendEmailButtonListener;
import com.landaria.ui.fragments.bases.BaseTabFragment;
import com.landaria.ui.tabbar.TabItemType;
import com.landaria.ui.topbar.ITopBarCommunicator;
import com.landaria.ui.topbar.TopBar;
import com.landaria.utils.UNetwork;
import com.landaria.utils.UString;
import com.landaria.utils.UUrl;
import com.landaria.webview.IUrlNavigation;
import com.landaria.webview.TUrlNavigation;
import com.landaria.webview.UrlNavigation;
import com.landaria.webview.WebviewSetup;
import com.landaria.webview.download.FileDownloader;
import com.landaria.webview.interfaces.ISlideWebView;
import com.landaria.webview.interfaces.ISlideWebViewVerticalScrollListener;
import com.landaria.webview.interfaces.IWebViewToParentComm;
import com.landaria.ws.utils.UFile;
import com.landaria.ws.utils.UPersistent;

import java.io.File;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Abstract base for web-view tabs; it acts as the web view's client-side listener, the swipe and
 * overlay refresh listener, the top bar's communicator and an MLogin observer, all at once.
 */
public abstract class FWebViewAbstract extends BaseTabFragment implements ISlideWebViewVerticalScrollListener, SwipeRefreshLayout.OnRefreshListener,
        IWebViewToParentComm, IUrlNavigation, ILoginStateChanged, Observer, SendEmailButtonListener, ITopBarCommunicator {
    private static final String TAG = UString.makeTag(FWebViewAbstract.class);
    public static boolean showFloatingBackButtonSettingLink = false;

    private HWebviewFileUpload mFileUploadHelper;
    /**
     * Assigned in init and set to null in onDestroy; several callers check for null, while
     * onResume, onPause, onBackPress and sendToBackground use it directly.
     */
    protected ISlideWebView web_view;
    private SwipeToRefreshView swipe_to_refresh;
    private RelativeLayout fullscreen_container;
    protected PageUnavailableOverlayView page_unavailable_overlay;
    /**
     * Time after which onRefresh forces the refresh spinner off, whether or not the reload has
     * finished.
     */
    private final int SWIPE_TO_REFRESH_DELAY_HIDE_MS = 2000;
    protected TopBar topBar;
    public boolean isFromMainActivity = false;
    /**
     * Starts true and is only ever set to true here, so the "nothing loaded yet" branches in
     * canLoadUrl and isExternalBrowserUrlOpeningAllowed apply only once a subclass clears it.
     */
    protected boolean atLeastOneSiteLoaded = true;
    /**
     * Set by shouldStartUrlLoadingOnInit; init reads it once, so the tab URL is loaded on view
     * creation only if that call came first.
     */
    private boolean loadUrlOnInit = false;
    /**
     * When true, canLoadUrl refuses every URL and external-browser and other-tab routing are
     * declined; it is also passed to WebviewSetup.
     */
    protected boolean openLinkInNewTab = false;
    protected boolean enableSwipeToRefresh = true;
    protected boolean enableProgressBar = true;
    /**
     * True from a pull-to-refresh until the next page finishes; together with firstTimeFullyLoaded
     * it keeps progress updates from reaching the activity during that reload.
     */
    private boolean updateByPullToRefreshLoading = false;
    /**
     * Set once the chrome client reports the first full load; before that, pull-to-refresh does
     * not reload the page.
     */
    private boolean firstTimeFullyLoaded = false;
    /**
     * Becomes true once the configured main page URL has finished loading; until then
     * onPageStartedLoading shows no indicator for that URL.
     */
    private boolean isMainPageLoaded = false;
    /**
     * True between the poll first seeing readyState "loading" and the moment a finish is detected;
     * it makes sure the indicator is shown once per load and that "complete" counts as a finish
     * only after a "loading" state.
     */
    private boolean mStartedLoading = false;
    /**
     * True until the first onPageCommitVisible; while it holds, showProgressBar returns true even
     * if enableProgressBar is false.
     */
    private boolean firstTimeLoading = true;

    /**
     * Created in init only when MLogin connect is enabled, so it stays null otherwise and every
     * use is guarded.
     */
    protected HLoginState loginStateHandler;

    /**
     * Leaves mTabInfo null; init checks for that before reading it.
     */
    public FWebViewAbstract() {
    }

    /**
     * Passed to TopBar.update to force the bar shown or hidden; overrideTopbarShowing also makes
     * hasTopbar return true.
     */
    protected boolean overrideTopbarHide;
    protected boolean overrideTopbarShowing;
    /**
     * When true, shouldShowBackButton always returns true and the top-bar back button runs
     * onBackPress instead of navigating the web view.
     */
    private boolean overrideTopbarBackButton = false;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment.
     */
    private Handler mProgressObtainHandler = new Handler();
    /**
     * Polls readiness and reposts itself every 100 ms with no end condition of its own; only
     * stopCheckReadyStatus ends the chain, and because removeCallbacks drops every pending post,
     * chains started by repeated starts all stop together.
     */
    private Runnable mProgressObtainRunnable = new Runnable() {
        @Override
        public void run() {
            checkReadyStatus();
            mProgressObtainHandler.postDelayed(mProgressObtainRunnable, 100);
        }
    };
    private ConfTabItem mTabInfo;

    /**
     * tabItemAnchor is a field of BaseTabFragment; a null tabInfo is replaced by defaults through
     * validateTabInfo.
     */
    public FWebViewAbstract(TabItemType tabItemAnchor, ConfTabItem tabInfo) {
        this.tabItemAnchor = tabItemAnchor;
        mTabInfo = tabInfo;
        validateTabInfo();
    }

    /*
    FRAGMENT LIFECYCLE
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The upload helper gets the first chance at the result and stops further handling when it
        // consumes it; the helper exists only after init.
        if (mFileUploadHelper.onActivityResult(requestCode, resultCode, data))
            return;
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.tab_content_webview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        init(view);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case HWebviewFileUpload.REQ_CODE_WEBVIEW_FILE_UPLOAD_WRITE_EXTERNAL_STORAGE: {
                // An empty grantResults array, as happens when the request is interrupted, counts
                // as a denial.
                boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                mFileUploadHelper.onPermissionReturned(granted);
                break;
            }
            // The camera and microphone requests are not tied to uploads. Any answer, granted or
            // not, reloads the current page.
            case HWebviewFileUpload.REQ_CODE_WEBVIEW_CAMERA:
            case HWebviewFileUpload.REQ_CODE_WEBVIEW_AUDIO_RECORD: {
                reloadWebView();
                break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the identical check in onStop, so the observer is removed as
        // long as the config value does not change in between.
        if (MLogin.instance().isConnectEnabled()) {
            MLogin.instance().addObserver(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assumes init has already run; web_view is not null-checked here.
        web_view.onResume();
        if (loginStateHandler != null) {
            // This fragment is passed as the listener, and its onLoginStateChanged reloads the
            // page.
            loginStateHandler.handleStateChangeWithHUserIfNecessary(getActivity(), this);

        }
        boolean isPushStatusOn;
        // From Android 13 onward, notifications need the POST_NOTIFICATIONS runtime permission; on
        // earlier versions the system-wide app notification switch is read instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            isPushStatusOn = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        } else {
            isPushStatusOn = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled();
        }

        // The in-app switch counts as on when it has never been stored; push counts as on only
        // when both the system and the in-app setting allow it.
        boolean settingToggleStatus = UPersistent.getBoolean(requireContext(), "switchForAllNotifications", true);
        isPushStatusOn = isPushStatusOn && settingToggleStatus;

        boolean boolAppReviewAccepted = UPersistent.getBoolean(requireContext(), "mlAppReviewAccepted", false);

        // Each call is guarded by the existence check, so pages without the handler do nothing;
        // the boolean is written as a JavaScript literal, e.g. "window.mlPushStatusChanged &&
        // window.mlPushStatusChanged(false);".
        String scriptPush = "window.mlPushStatusChanged && window.mlPushStatusChanged(" + isPushStatusOn + ");";
        web_view.evaluateJavascript(scriptPush,null);

        String scriptAppReview = "window.mlAppReviewAccepted && window.mlAppReviewAccepted(" + boolAppReviewAccepted + ");";
        web_view.evaluateJavascript(scriptAppReview,null);


    }

    @Override
    public void onNewTabContentSelected(Fragment fragmentToSelect) {
        super.onNewTabContentSelected(fragmentToSelect);
        boolean isPushStatusOn;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            isPushStatusOn = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        } else {
            isPushStatusOn = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled();
        }

        boolean settingToggleStatus = UPersistent.getBoolean(requireContext(), "switchForAllNotifications", true);
        isPushStatusOn = isPushStatusOn && settingToggleStatus;

        boolean boolAppReviewAccepted = UPersistent.getBoolean(requireContext(), "mlAppReviewAccepted", false);

        String scriptPush = "window.mlPushStatusChanged && window.mlPushStatusChanged(" + isPushStatusOn + ");";
        web_view.evaluateJavascript(scriptPush,null);

        String scriptAppReview = "window.mlAppReviewAccepted && window.mlAppReviewAccepted(" + boolAppReviewAccepted + ");";
        web_view.evaluateJavascript(scriptAppReview,null);
    }

    @Override
    public void reloadTab() {
        if (web_view != null) {
            // Loads the configured tab URL rather than the current page, so any navigation inside
            // the tab is discarded.
            web_view.loadUrl(mTabInfo.url);
            web_view.reload();
        } else {
            Log.w(TAG, "reloadTab: web_view is null \u2014 skipping reload.");
        }
    }
    public void onResumeWebView() {
        if (web_view != null) {
            web_view.onResume();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses the web view together with the fragment; like onResume, this expects the view to
        // exist.
        web_view.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (MLogin.instance().isConnectEnabled()) {
            // Stops MLogin updates while the fragment is not started; onStart registers again.
            MLogin.instance().deleteObserver(this);
        }

    }

    @Override
    public void onDestroy() {
        // Stopping the poll comes first; otherwise the runnable would keep reposting itself every
        // 100 ms after the web view is gone.
        stopCheckReadyStatus();
        if (web_view != null) {
            web_view.destroy();
        }
        web_view = null;
        super.onDestroy();
    }

    @Override
    public void onLoginStateChanged(boolean isLoggedIn) {
        // Any change, to logged in or out, reloads the current URL.
        reloadWebView();
    }
    @Override
    public void update(Observable o, Object arg) {
        // Only Boolean notifications from MLogin are handled; anything else is ignored.
        if (!(o instanceof MLogin)) return;
        if (!(arg instanceof Boolean)) return;
        if (loginStateHandler != null) {
            loginStateHandler.handleStateChangeIfNecessary(getActivity(), (Boolean) arg, this);
        }
    }

    /*
     *      FUNCTIONAL STUFF
     */

    @Override
    public void bringToForeground() {
    }

    @Override
    public IUrlNavigation getUrlNavInterface() {
        return this;
    }

    @Override
    public String getUrlForWebView() {
        // Returns an empty string rather than null once the web view is destroyed.
        return web_view != null ? web_view.getUrl() : "";
    }

    public String getUrlForTab() {
        return mTabInfo.url;
    }

    public boolean isTabPreload() {
        return mTabInfo.preload;
    }

    @Override
    public void shouldStartUrlLoadingOnInit() {
        loadUrlOnInit = true;
    }
    @Override
    public void startUrlLoading() {
        // Loads the tab's configured URL and clears the back history, so back navigation cannot
        // return to earlier pages.
        loadUrlInWebviewCleaningHistory(getUrlForTab());
    }

    @Override
    public boolean onBackPress() {
        // Leaving full screen consumes the back press; only when not in full screen does the base
        // class handle it.
        if (web_view.exitFullScreen()) return true;
        return super.onBackPress();
    }

    @Override
    public void onJsPageFinishDetected() {
        // Can run from the readyState callback or from the delayed fallbacks; when the fragment is
        // detached there is nothing to update.
        if (getActivity() == null) return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stops the poll, hides the indicator and refreshes the top bar on the UI thread;
                // the second hideLoading argument is true only when the web view has no page to go
                // back to.
                stopCheckReadyStatus();
                LoadingIndicator.hideLoading(FWebViewAbstract.this, web_view.canGoBack() ? false : true);

                updateTopbar(web_view.getUrl(), web_view.getReferrer());
            }
        });
    }

    @Override
    public void chromeClientFirstTimeFullyLoaded() {
        // After this, onRefresh clears the cache and reloads the page instead of only showing the
        // spinner.
        firstTimeFullyLoaded = true;
    }

    @Override
    public void onWebViewPageProgressChanged(int newProgress) {
        // Progress is passed on unless a pull-to-refresh reload runs after the first full load;
        // the last clause holds whenever web_view is set or this fragment is not an FLogin.
        if (!(updateByPullToRefreshLoading && firstTimeFullyLoaded) && activityListener != null && (web_view != null || !(this instanceof FLogin)))
            activityListener.onTabContentProgress(this, mTabInfo.url, mTabInfo, newProgress);
    }

    @Override
    public HWebviewFileUpload getFileUploadHelper() {
        return mFileUploadHelper;
    }

    @Override
    public void onToggleFullScreen(boolean enter) {
        if (activityListener != null) {
            activityListener.onToggleFullScreen(enter);
        }
    }

    @Override
    public RelativeLayout getFullScreenLayout() {
        return fullscreen_container;
    }

    /**
     * These calls hand web-view needs straight to the activity; activityListener is used without a
     * null check, so they expect the fragment to be attached.
     */
    @Override
    public UrlNavigation getUrlNav() {
        return activityListener.getUrlNav();
    }

    @Override
    public FileDownloader getFileDownloader(WebView webview) {
        return activityListener.getFileDownloader(webview);
    }

    @Override
    public void onFullscreenToggled(boolean enter) {
        activityListener.onFullscreenToggled(enter);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Shows the page's alert() text as a native dialog with one OK button.
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
        // The JsResult is cancelled at once, so the page's alert() returns without waiting for the
        // dialog; returning true tells the web view the alert was handled.
        result.cancel();
        return true;
    }


    /*
    LISTENERS
     */
    @Override
    public void onRefresh() {
        // Marks this load as a refresh so its progress is not reported after the first full load;
        // onPageFinishedLoading clears the mark.
        updateByPullToRefreshLoading = true;
        if (!UNetwork.isNetworkAvailable(getActivity())) {
            // Offline: the indicator is flashed for a random 250 to 549 ms, because nextInt
            // excludes the upper bound, and the spinner stops at once.
            LoadingIndicator.showAndHideLoading(this, ThreadLocalRandom.current().nextInt(250, 550));
            swipe_to_refresh.setRefreshing(false);
        } else {
            if (!swipe_to_refresh.isRefreshing()) {
                swipe_to_refresh.setRefreshing(true);
            }
            // Before the first full load only the spinner and overlay change; afterwards the cache
            // is cleared and the current URL is reloaded, or the tab URL if the web view has none.
            if (firstTimeFullyLoaded) {
                web_view.clearCache(true);
                String url = web_view.getUrl();
                if (url == null) {
                    url = mTabInfo.url;
                }
                if (url != null) {
                    loadUrl(url);
                }
            }
            page_unavailable_overlay.hide();
            // The spinner is always turned off after 2000 ms on the main looper, independent of
            // how the reload ends.
            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new Runnable() {
                public void run() {
                    if (swipe_to_refresh != null) {
                        swipe_to_refresh.setRefreshing(false);
                    }
                }
            }, SWIPE_TO_REFRESH_DELAY_HIDE_MS);
        }
    }

    @Override
    public void onWebViewScrolledVertically(int newScrollYPosition) {
        activityListener.onWebViewVerticalScrolled(newScrollYPosition);
    }

    @Override
    public void onWebViewStoppedScrolling() {
        activityListener.onWebViewStoppedScrolling();
    }


    /*
    BEHAVIOUR
     */
    @Override
    public boolean canLoadUrl(String uri, TUrlNavigation urlType, Fragment fragment) {
        // Checks run in order: new-tab mode refuses every URL, then anything loads before a first
        // site, then the tab's own URL is allowed regardless of query differences beyond path and
        // query, and otherwise the activity decides.
        if (openLinkInNewTab) {
            return false;
        } else if (!atLeastOneSiteLoaded) {
            return true;
        } else if (UUrl.urlsMatchOnPathAndQuery(uri, mTabInfo.url)) {
            return true;
        } else if (activityListener.canLoadUrl(uri, urlType, fragment)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean loadingUrl(String uri, TUrlNavigation urlType, Fragment fragment) {
        // The tab's own URL returns false without showing the indicator; any other URL shows it
        // and the activity's answer is returned.
        if (UUrl.urlsMatchOnPathAndQuery(uri, mTabInfo.url)) {
            return false;
        }
        if (showProgressBar()) {
            // The second argument is false when the top bar is visible or the config disables it,
            // and true only when an enabled top bar is currently hidden.
            LoadingIndicator.displayLoading(this, topBar.isTopbarShowing() || !AppConfig.instance().navigation.isTopbarEnabled ? false : true);
        }
        return activityListener.loadingUrl(uri, urlType, fragment);
    }

    @Override
    public void onPageStartedLoading(ISlideWebView webView, String url, Fragment fragment) {

        // onPageChanged receives the tab's configured URL together with the URL now loading.
        activityListener.onPageStartedLoading(webView, url, fragment);
        activityListener.onPageChanged(mTabInfo.url, url);
        if (UNetwork.isNetworkAvailable(getActivity())) {
            if (getView() != null) {
                // The indicator is skipped while the refresh spinner is already showing, and for
                // the main page URL until that page has finished once.
                if (showProgressBar().booleanValue() && !swipe_to_refresh.isRefreshing()) {
                    if (isMainPageLoaded || !UUrl.urlsMatchOnPathAndQuery(url, AppConfig.instance().general.mainPageURL)) {
                        LoadingIndicator.displayLoading(this, topBar.isTopbarShowing() || !AppConfig.instance().navigation.isTopbarEnabled ? false : true);
                    }
                }
            }
        }
        // Polling starts on each page start, even offline, and ends through a finish callback or
        // onDestroy.
        startCheckReadyStatus();
    }

    @Override
    public void onPageFinishedLoading(ISlideWebView webView, String url, Fragment fragment) {
        System.out.println("PAGE FINISHED LOADING :: " + url);
        LoadingIndicator.hideLoading(this, true);
        // When the network is down by the time a page finishes, the overlay is shown for that
        // page's URL, marked internal or external by UrlNavigation.
        if (!UNetwork.isNetworkAvailable(getContext())) {
            page_unavailable_overlay.show(getActivity(), url, AvailabilityStatus.UNAVAILABLE_NO_CONNECTION,
                    (UrlNavigation.isInternalUri(Uri.parse(url))) ? TUrlNavigation.INTERNAL : TUrlNavigation.EXTERNAL);
        }
        atLeastOneSiteLoaded = true;
        updateByPullToRefreshLoading = false;
        // Once the main page has finished, later loads of it show the indicator as well.
        if (UUrl.urlsMatchOnPathAndQuery(url, AppConfig.instance().general.mainPageURL)) {
            isMainPageLoaded = true;
        }
        // The poll stops here even if the readyState checks never reported a finish.
        stopCheckReadyStatus();
        activityListener.onPageFinishedLoading(webView, url, fragment);
    }

    @Override
    public void onReceivedError(ISlideWebView webView, int errorCode, String description, String url, Fragment fragment) {
        // Only the indicator is hidden on an error; the overlay is left to
        // pageUnavailablePlaceholderDisplayed.
        LoadingIndicator.hideLoading(this, true);
    }

    @Override
    public void pageUnavailablePlaceholderDisplayed(AvailabilityStatus status) {
        System.out.println("FWebViewAbstract.pageUnavailablePlaceholderDisplayed");
        // May be called off the UI thread, so the overlay is shown through runOnUiThread;
        // getActivity is not checked for null.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showPageUnavailable(status);
            }
        });
    }

    @Override
    public boolean isExternalBrowserUrlOpeningAllowed(String uri) {
        // External-browser opening is declined until a site has loaded and in new-tab mode;
        // otherwise the activity decides.
        if (!atLeastOneSiteLoaded) {
            return false;
        } else if (openLinkInNewTab) {
            return false;
        }
        return activityListener.isExternalBrowserUrlOpeningAllowed(uri);
    }

    @Override
    public boolean isUrlInAnotherTab(String uri) {
        // A URL matching this tab on path and query, or new-tab mode, keeps the link in this tab.
        boolean isCurrentUrl = UUrl.urlsMatchOnPathAndQuery(uri, mTabInfo.url);
        if (isCurrentUrl || openLinkInNewTab) {
            return false;
        }
        return activityListener.isUrlInAnotherTab(uri);
    }

    @Override
    public void onHTMLObtained(ISlideWebView webView, String html, Fragment fragment) {
        activityListener.onHTMLObtained(webView, html, fragment);
    }

    @Override
    public void onShareStarted(String url) {
        activityListener.onShareStarted(url);
    }

    @Override
    public void onShareFinished(boolean mustRefresh) {
        activityListener.onShareFinished(mustRefresh);
    }

    @Override
    public boolean isShareUndergoing() {
        return activityListener.isShareUndergoing();
    }

    @Override
    public boolean isLoginModalShowing() {
        return activityListener.isLoginModalShowing();
    }

    /*
    EVENTS
     */
    @Override
    public void sendToBackground() {
        // Requires the view to exist; the web view handles being sent to the background itself.
        web_view.sendToBackground();
    }

    @Override
    public void onSendEmailButtonClicked() {
        HActivityAction.startSendEmail(getActivity());
    }

    @Override
    public void onPageCommitVisible(final ISlideWebView webView, final String url, Fragment fragment) {
        // After the first visible commit, showProgressBar depends on enableProgressBar alone.
        firstTimeLoading = false;
        updateTopbar(webView.getUrl(), webView.getReferrer());
        // Only when the poll saw readyState "loading" is the finish signalled here; pages taller
        // than 200 content pixels get a second signal 2200 ms later in case the indicator was
        // shown again.
        if (mStartedLoading) {
            mStartedLoading = false;
            onJsPageFinishDetected();
            if (webView.getContentHeight() > 200) {
                //Fallback to hide loading once more after a delay
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mStartedLoading = false;
                        onJsPageFinishDetected();
                    }
                }, 2200);
            }
        }
        activityListener.onPageCommitVisible(webView, url, fragment);
    }

    /*
    INIT
     */
    protected void init(View view) {
        // The top bar becomes the activity's support action bar, which requires the host to be an
        // AppCompatActivity.
        topBar = view.findViewById(R.id.topbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(topBar);
        // The top bar is updated from the tab URL when that URL is non-empty, or even when it is
        // empty if the floating back button is disabled on Android.
        if (mTabInfo != null && mTabInfo.url != null && (!mTabInfo.url.isEmpty() || !AppConfig.instance().floatingBackButton.isEnabledOnAndroid)) {
            updateTopbar(mTabInfo.url, "");
        }

        web_view = view.findViewById(R.id.webview);

        // Cached resources are used even when expired and the network is used only on a cache
        // miss; this is set before setupWebView runs.
        web_view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        swipe_to_refresh = view.findViewById(R.id.swipe_to_refresh_container);
        fullscreen_container = view.findViewById(R.id.fullscreen);
        page_unavailable_overlay = view.findViewById(R.id.page_unavailable_overlay_content_view);
        // The helper must exist before onActivityResult or onRequestPermissionsResult arrive, as
        // both call it without a check.
        mFileUploadHelper = new HWebviewFileUpload(getActivity(), this);

        if (MLogin.instance().isConnectEnabled()) {
            // The handler is seeded with the current logged-in state so later notifications can be
            // compared against it.
            loginStateHandler = new HLoginState(HUser.instance().isLoggedIn());
        }

        page_unavailable_overlay.setRefreshListener(this);
        page_unavailable_overlay.setSendEmailButtonListener(this);

        // Both setup calls use web_view and swipe_to_refresh, so they must come after the view
        // lookups.
        setupWebView();
        setupPullToRefresh();

        if (mTabInfo != null) {
            if ((loadUrlOnInit) && mTabInfo != null) {
                loadUrl(mTabInfo.url);
            }
            // An unparseable color is logged and the web view keeps its default background.
            if (UString.stringExists(mTabInfo.backgroundColor)) {
                try {
                    web_view.setBackgroundColor(Color.parseColor(mTabInfo.backgroundColor));
                } catch (IllegalArgumentException e) {
                    Log.e(TAG, e.getMessage());
                } catch (StringIndexOutOfBoundsException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
    }

    void updateTopbar(String url, String referrerUrl) {
        // The bar is treated as a tab-menu bar when this fragment comes from the main activity or
        // when the tab menu is hidden in the config.
        boolean _isAnyTabMenuTopaBar = isFromMainActivity || !AppConfig.instance().tab.showTabMenu;
        boolean _isFromNotification = false;
        if (getActivity() != null) {
            // Only the presence of the "fromNotification" extra counts, not its value.
            _isFromNotification = getActivity().getIntent().hasExtra("fromNotification");
        }
        topBar.update(url, referrerUrl, this, overrideTopbarShowing, overrideTopbarHide, _isFromNotification, _isAnyTabMenuTopaBar);
    }

    @Override
    public boolean shouldShowBackButton() {
        // The back button shows when forced, when the web view has history, when the launching
        // intent asks for it, or when this fragment comes from the main activity.
        if (overrideTopbarBackButton) {
            return true;
        } else if ((web_view != null && web_view.canGoBack()) || (getActivity() != null && getActivity().getIntent().getBooleanExtra("shouldShowBackButton", false))) {
            return true;
        } else if (isFromMainActivity) {
            return true;
        }
        return false;
    }

    @Override
    public boolean previousUrlEqualsCurrent() {
        // Reports false unless parameter injection and the Android floating back button are both
        // enabled and the web view exists.
        if (web_view == null || !AppConfig.instance().parameterInjection.isEnabled || !AppConfig.instance().floatingBackButton.isEnabledOnAndroid) {
            return false;
        }
        if (web_view.copyBackForwardList().getCurrentIndex() == 0) {
            return false;
        }
        // Compares the previous history entry with the current URL; for history A, B, B with
        // current index 2, entry 1 is B, which equals the current B, so the result is true.
        WebHistoryItem historyItem = web_view.copyBackForwardList().getItemAtIndex(web_view.copyBackForwardList().getCurrentIndex() - 1);
        String curUrl = web_view.getUrl();
        if (historyItem == null || curUrl == null || historyItem.getUrl() == null) {
            return false;
        } else if (historyItem.getUrl().equals(curUrl)) {
            return true;
        }
        return false;
    }

    @Override
    public void onTopBarBackButtonClicked(View view) {
        // Order matters: a forced back button defers to onBackPress, then web-view history goes
        // back, and only then does the host activity handle back.
        if (overrideTopbarBackButton) {
            onBackPress();
        } else if (web_view != null && web_view.canGoBack()) {
            web_view.goBack();
        } else if (getActivity() instanceof LinkActivity) {
            ((LinkActivity) getActivity()).onBackPressed();
        } else if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).onBackPressed();
        }
    }

    @Override
    public boolean hasTopbar() {
        return AppConfig.instance().navigation.isTopbarEnabled || overrideTopbarShowing;
    }

    @Override
    public boolean hasBackButtonOnTopbar() {
        return true;
    }

    protected void loadUrl(String url) {
        // With caching off and no network the overlay is shown first, but the load is still
        // attempted afterwards.
        if (getActivity() != null && !AppConfig.instance().general.isCached && !UNetwork.isNetworkAvailable(getActivity())) {
            showPageUnavailable(AvailabilityStatus.UNAVAILABLE_NO_CONNECTION);
        }
        if (UString.stringExists(url)) {
            if (web_view != null) web_view.loadUrl(url);
        }
    }

    /**
     * Loads with no connectivity check and no overlay; blank URLs and a missing web view are
     * ignored.
     */
    public void loadUrlInWebview(String url) {
        if (UString.stringExists(url)) {
            if (web_view != null) web_view.loadUrl(url);
        }
    }

    /**
     * Same connectivity handling as loadUrl, but the web view clears its back history for this
     * load.
     */
    public void loadUrlInWebviewCleaningHistory(String url) {
        if (getActivity() != null && !AppConfig.instance().general.isCached && !UNetwork.isNetworkAvailable(getActivity())) {
            showPageUnavailable(AvailabilityStatus.UNAVAILABLE_NO_CONNECTION);
        }
        if (UString.stringExists(url)) {
            if (web_view != null) web_view.loadUrlCleaningHistory(url);
        }
    }


    private void injectProgressObtainBridge(final ISlideWebView webView) {
    }

    protected void validateTabInfo() {
        // A missing tab config is replaced by a default ConfTabItem whose fields are then
        // validated.
        if (mTabInfo == null) {
            mTabInfo = new ConfTabItem();
            mTabInfo.validateFields();
        }
    }

    protected void startCheckReadyStatus() {
        // The first check runs at once on the caller's thread, and the runnable then keeps
        // reposting itself.
        mProgressObtainRunnable.run();
    }

    protected void stopCheckReadyStatus() {
        mProgressObtainHandler.removeCallbacks(mProgressObtainRunnable);
    }

    /*
    MISC STUFF
     */
    protected void showPageUnavailable(AvailabilityStatus status) {
        // The overlay always shows the tab's configured URL, not the page that failed.
        LoadingIndicator.hideLoading(this, false);
        if (mTabInfo != null) {
            page_unavailable_overlay.show(getActivity(), mTabInfo.url, status,
                    UrlNavigation.isInternalUri(Uri.parse(mTabInfo.url)) ? TUrlNavigation.INTERNAL : TUrlNavigation.EXTERNAL);
        }
    }

    public void hidePageUnavailable() {
        page_unavailable_overlay.hide();
    }

    public void checkShouldReloadTab() {
        // Reloads only for tabs configured with reloadOnClick.
        if (mTabInfo.reloadOnClick) {
            reloadWebView();
        }
    }

    @Override
    public int getHistorySize() {
        return web_view.copyBackForwardList().getSize();
    }

    @Override
    protected void reloadWebView() {
        // Stops any load in progress and loads the current URL again.
        if (web_view != null) {
            System.out.println("Refreshing page on login state changed :: " + web_view.getUrl());
            String url = web_view.getUrl();
            web_view.stopLoading();  // Stop current loading
            web_view.loadUrl(url);   // Reload the same URL
        }
    }

    /*
    UTILITY METHODS
     */

    private void checkReadyStatus() {
        injectProgressObtainBridge(web_view);
        if (web_view != null) {
            // evaluateJavascript returns the result JSON-encoded, for example "\"loading\"", so
            // the quotes are stripped before comparing.
            web_view.evaluateJavascript("document.readyState", new ValueCallback<String>() {

                @Override
                public void onReceiveValue(String value) {
                    String readyState = value.replaceAll("\"", "");
                    // The first "loading" seen marks the start, and the indicator is shown once
                    // for this load.
                    if (!mStartedLoading && readyState.equals("loading")) {
                        mStartedLoading = true;

                        if (showProgressBar() && web_view != null) {
                            LoadingIndicator.displayLoading(FWebViewAbstract.this, topBar.isTopbarShowing() || !AppConfig.instance().navigation.isTopbarEnabled ? false : true);
                        }
                    }
                    // Every "complete" result schedules a hide 200 ms later, which covers loads
                    // whose "loading" state the poll missed.
                    if (readyState.equals("complete")) {
                        //Fallback to hide loading if the onJsPageFinishDetected is not called
                        Handler h = new Handler();
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LoadingIndicator.hideLoading(FWebViewAbstract.this, true);
                            }
                        }, 200);
                    }
                    // "interactive", or "complete" after a seen "loading", counts as finished;
                    // onJsPageFinishDetected then stops the poll. A cached page reported only as
                    // "complete" leaves polling running until another finish callback.
                    if (readyState.equals("interactive") || (mStartedLoading && readyState.equals("complete"))) {
                        mStartedLoading = false;
                        onJsPageFinishDetected();
                    }
                }
            });
        }
    }

    private void setupWebView() {
        // The cache folder is created only if absent; mkdir creates only the last path segment.
        File cacheDirectory = new File(UFile.getStorage(getActivity()) + File.separator + "webviewCache");
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdir();
        }

        // The host activity is cast to ILoginStateChanged, so hosts that do not implement it throw
        // ClassCastException here.
        new WebviewSetup().setupWebView(getActivity(), web_view, this, cacheDirectory, this, openLinkInNewTab, (ILoginStateChanged) getActivity());
    }

    public boolean isTopbarShowingFWebViewAbstract() {
        return topBar.isTopbarShowing();
    }

    protected Boolean showProgressBar() {
        // Returns a boxed Boolean; callers unbox it in conditions.
        return firstTimeLoading || enableProgressBar;
    }

    private void setupPullToRefresh() {
        // Pull-to-refresh needs both the config flag and enableSwipeToRefresh, which is read only
        // here, so subclasses must set it before init.
        if (AppConfig.instance().navigation.androidPullToRefresh && enableSwipeToRefresh) {
            swipe_to_refresh.setEnabled(true);

            swipe_to_refresh.setCanChildScrollUpCallback(new SwipeToRefreshView.CanChildScrollUpCallback() {
                @Override
                public boolean canSwipeRefreshChildScrollUp() {

                    if (web_view != null) {
                        // A scroll offset above zero means the page can still scroll up, so the
                        // drag scrolls the page instead of starting a refresh.
                        int currentScrollPosition = web_view.getScrollY();
                        System.out.println("SCROLL Y :: " + currentScrollPosition);
                        if (currentScrollPosition > 0) {
                            return true;
                        } else {
                            return false;
                        }
                    }

                    return false;
                }
            });
            swipe_to_refresh.setOnRefreshListener(this);
        } else {
            swipe_to_refresh.setEnabled(false);
        }
    }

}
