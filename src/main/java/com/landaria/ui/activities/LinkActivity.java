/*
 * Hosts one FLinkWebview fragment that opens the URL passed in the launching intent, optionally
 * behind a splash screen, and coordinates it with the login and welcome-screen modals provided by
 * the base activity. onCreate takes one of three paths: it calls init directly, shows a splash and
 * waits for onCreateViewFragmentComplete, or first sends an HTTP request whose response header
 * sets the user identifier before init runs. init reads the intent extras, builds the
 * UrlNavigation and then either creates the web view fragment or runs preloadingLogic. When the
 * activity is its task's root, preloadingLogic dismisses the splash and may show the login or
 * welcome modal, once per load cycle. onLoginStateChanged resets that cycle and reloads the main
 * page.
 */
package com.landaria.ui.activities;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.onesignal.Continue;
import com.onesignal.OneSignal;
import com.landaria.R;
import com.landaria.config.entities.AppConfig;
import com.landaria.config.entities.ConfLogin;
import com.landaria.config.entities.ConfPermissions;
import com.landaria.config.entities.ConfTabItem;
import com.landaria.global.App;
import com.landaria.global.BaseHandler;
import com.landaria.helpers.HGeneralActions;
import com.landaria.helpers.HLibrariesWithPrivateData;
import com.landaria.helpers.LoadingIndicator;
import com.landaria.loginregister.HLoginState;
import com.landaria.loginregister.HUser;
import com.landaria.loginregister.ILoginModal;
import com.landaria.loginregister.MLogin;
import com.landaria.push.PushProvider;
import com.landaria.share.HShare;
import com.landaria.ui.compose.fragments.settings.SettingsContainer;
import com.landaria.ui.compose.fragments.settings.SettingsFragment;
import com.landaria.ui.fragments.FLinkWebview;
import com.landaria.ui.fragments.FWebViewAbstract;
import com.landaria.ui.fragments.SplashscreenFragment;
import com.landaria.ui.fragments.bases.BaseTabFragment;
import com.landaria.ui.fragments.interfaces.ICreateViewFragmentListener;
import com.landaria.ui.fragments.interfaces.ILinkCommunicator;
import com.landaria.ui.fragments.interfaces.IMainCommunicator;
import com.landaria.ui.fragments.interfaces.ISplashscreenCommunicator;
import com.landaria.ui.tabbar.TabItemType;
import com.landaria.utils.UDebug;
import com.landaria.utils.UNetwork;
import com.landaria.utils.UString;
import com.landaria.utils.UUrl;
import com.landaria.utils.UViews;
import com.landaria.webview.IUrlNavigation;
import com.landaria.webview.SlideWebviewClient;
import com.landaria.webview.TUrlNavigation;
import com.landaria.webview.UrlNavigation;
import com.landaria.webview.cookies.HCookies;
import com.landaria.webview.download.FileDownloader;
import com.landaria.webview.interfaces.ISlideWebView;
import com.landaria.welcome_screen.MWelcomeScreen;
import com.landaria.ws.utils.UPersistent;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/*
    Activity that shows a single web page fragment, used for opening push links and linking URLs.
*/
public class LinkActivity extends BaseActivity
		implements IMainCommunicator, ILinkCommunicator, ISplashscreenCommunicator,
		ICreateViewFragmentListener, SettingsContainer {
	
	/**
	 * Extra keys for the launching intent. init reads several of them, and initWebViewFragment
	 * hands every extra to the fragment as its arguments.
	 */
	public static final String BUNDLE_TYPE = "url_type";
	public static final String BUNDLE_URL = "url";
	public static final String BUNDLE_ROOT_LABEL = "root_label";
	public static final String BUNDLE_FORCE_TOPBAR_HIDE = "topbar_force_hide";
	public static final String BUNDLE_FORCE_TOPBAR_SHOW = "topbar_force_show";
	public static final String BUNDLE_FORCE_FLOATING_BUTTON_SHOW = "floating_button_force_show";
	public static final String BUNDLE_NEED_TO_PRELOAD = "need_to_preload";
	public static final String BUNDLE_FORCE_INHIBIT_SHARE_ON_FIRST = "inhibit_share_on_first";
	public static final String BUNDLE_FORCE_INHIBIT_SHARE_ON_ALL = "inhibit_share_on_all";
	
	private static final String TAG = UString.makeTag(LinkActivity.class);
	private static final int MSG_COMMIT_FRAGMENT = BaseHandler.getMessageId();
	
	private static boolean isPageStillLoading;
	
	/**
	 * When false, init runs preloadingLogic on the initial URL instead of creating the web view
	 * fragment.
	 */
	private Boolean isNeedToPreload = false;
	
	/* View */
	private FrameLayout frag_splashscreen_container;
	private View mShareOverlay;

	/* Controller variable */
	
	private String mInitialUrl;
	/**
	 * This initial value lasts only until init runs, because init overwrites it from the extra
	 * with a default of false.
	 */
	private boolean mInhibitShareIconOnFirstScreen = true;
	private boolean mInhibitShareIconOnAll = false;

	
	private String mInitialLabel;
	/**
	 * Set once preloadingLogic has released the splash and chosen modals, so later page loads skip
	 * that work. onLoginStateChanged clears it after a login so the next finished page runs it
	 * again.
	 */
	private boolean isPreloadMainPage = false;
	/**
	 * Set by openUrlFromSettings, which hides the web view. onPageCommitVisible shows the view
	 * again on the next committed page and clears this flag.
	 */
	private boolean shouldSetWebViewVisible = false;
	
	private UrlNavigation mUrlNav;
	

	
	/* Fragments */
	private FLinkWebview webViewFragment;
	
	String linkingUrl = null;
	
	private SplashscreenFragment splashscreenFragment;
	
	private FileDownloader mFileDownloader;
	
	/**
	 * Kept so onDestroy can cancel it. The failure callback checks isCanceled, so a cancelled call
	 * does not go on to init.
	 */
	private Call loginDataHeadersCall;
	private boolean isSpinnerShowed = false;
	
	/**
	 * A showing login modal takes the first click and is only hidden. Otherwise the click walks
	 * the web history back past external or exception-listed entries.
	 */
	private final View.OnClickListener mFooterBackClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(loginModal.isShowing()){
				loginModal.hideModal();
				return;
			}
			
			webViewFragment.hidePageUnavailable();
			int indexOfBackTo;
			WebBackForwardList webBackForwardList = webViewFragment.getWebBackForwardList();
			// Walk back to the nearest internal page; falls through to index 0 if none is found
			for (indexOfBackTo = (webBackForwardList.getCurrentIndex() - 1); indexOfBackTo > 0; indexOfBackTo--) {
				String url = webBackForwardList.getItemAtIndex(indexOfBackTo).getUrl();
				Uri uri = Uri.parse(url);
				if(UrlNavigation.isInternalUri(uri) && !UUrl.isUrlInExceptionList(url)) {
					break;
				}
			}
			// Example: the current index is 4, entries 3 and 2 are external, and entry 1 is
			// internal, so indexOfBackTo is 1 and the view goes back 3 steps. The activity
			// finishes instead if it is already at entry 0 (the loop then starts at -1) or if the
			// chosen entry is exception-listed. When no internal entry is found, the loop stops at
			// 0 and that entry is tested.
			if(indexOfBackTo < 0 || webBackForwardList.getCurrentIndex() == 0 || UUrl.isUrlInExceptionList(webBackForwardList.getItemAtIndex(indexOfBackTo).getUrl())) {
				finish();
			} else {
				int howManyBack = webBackForwardList.getCurrentIndex() - indexOfBackTo;
				webViewFragment.goBackOrForwardWebViewHistory(-howManyBack);
			}
		}
	};
	
	private final View.OnClickListener mFooterShareClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
	
	private final View.OnClickListener mFooterBrowserBackClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	};
	
	private final View.OnClickListener mFooterBrowserFwClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Forward is a no-op when the history has nothing ahead.
			if (webViewFragment.canGoForward()) {
				webViewFragment.goForward();
			}
		}
	};
	
	private final Handler mShareOverlayHandler = new Handler();
	/**
	 * Posted with a delay by onShareStarted, so the overlay hides itself after the share timeout.
	 * onShareFinished removes it early on failure.
	 */
	private final Runnable mShareOverlayRunnable = new Runnable() {
		@Override
		public void run() {
			if (mShareOverlay != null) {
				mShareOverlay.setVisibility(View.GONE);
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setStatusBarColor(AppConfig.instance().styling.statusBarColor);
		setContentView(R.layout.a_links);

		/* Views */
		frag_splashscreen_container = (FrameLayout) findViewById(R.id.a_link_splashscreen_frag_container);
		App.timings.addSplit("Splash screen is shown ");
		// Runs before any fragment exists. It also stores "shouldShowBackButton" as false in the
		// intent that is later given to the fragment.
		hideBackButton();

		settingsContainer = findViewById(R.id.a_link_settings_container);
		// One downloader for the activity. getFileDownloader attaches each web view that asks for
		// it.
		mFileDownloader = new FileDownloader(this);
		
		/* Controller */
		linkingUrl = getIntent().getStringExtra("linkingUrl");

		// The header request runs only for the task root with network available, and it calls
		// init(). When waitForContentToBeLoaded is set, the splash is shown instead, and
		// onCreateViewFragmentComplete sends the request.
		if ((isOnlyMainPageCase()) && UNetwork.isNetworkAvailable(this)) {
			if (!AppConfig.instance().navigation.waitForContentToBeLoaded) {
				if (AppConfig.instance().general.isMlPluginAvailable) {
					getLoginDataFromHeaders(this);
				} else {
					init();
				}
			} else {
				showSplashscreen();
				App.timings.addSplit("If it is is available - show welcome screen ");
			}
		} else {
			init();
		}

		// Runs on every path above, whether init has run yet or not.
		pushPrompt();
	}
	
	@Override
	protected void onDestroy() {
		// Cancels a pending header request, so its callbacks do not post init to a destroyed
		// activity.
		super.onDestroy();
		if (loginDataHeadersCall != null)
			loginDataHeadersCall.cancel();
	}
	
	@Override
	public void onBackPressed() {
		if (closeSettings()) {

			// Close settings.
		} else {

			if (webViewFragment != null) {
				webViewFragment.hidePageUnavailable();
			}
			
			if (welcomeScreenModal != null && welcomeScreenModal.isShowing()
					&& welcomeScreenModal.onBackPressed(this)) {
				// Handled by the welcome screen.
			} else if (loginModal != null && loginModal.isShowing() && loginModal.onBackPress()) {
				// Handled by the login modal.
			} else if (webViewFragment != null && webViewFragment.canGoBack()) {
				webViewFragment.goBack();
			} else {
				hideBackButton();
				super.onBackPressed();
			}
		}
	}

	@Override
	public void finish() {
		super.finish();

		// The exit animation is applied only when the config enables web view transitions.
		if (AppConfig.instance().navigation.enableWebviewTransitionAnimation) {
			overridePendingTransition(R.anim.anim_still, R.anim.anim_exit);
		}
	}
	
	/* INTERFACE IMPLEMENTATION */
	
	@Override
	public void onTabContentProgress(BaseTabFragment fragment, String url, ConfTabItem tabItem,
									 int progress) {
		UDebug.log("onTabcontentProgress :: " + progress + " | " + url);
		// && binds tighter than ||, so this reads: (a splash exists, the progress rose and the URL
		// matches the main page) or (there are no tabs and main-page preloading is on). The second
		// case does not check the splash, hence the null check below.
		if (splashscreenFragment != null && splashscreenFragment.getProgress() < progress
				&& (UUrl.urlsMatchOnPathAndQuery(url, AppConfig.instance().general.mainPageURL, true))
				|| (AppConfig.instance().tab.items.isEmpty() && AppConfig.instance().general.preloadMainPageUrl)) {
			
			if(splashscreenFragment != null)
				splashscreenFragment.setProgress(progress);
		}
	}
	
	@Override
	public void onPageChanged(String url, String title) {
	
	}
	
	@Override
	public UrlNavigation getUrlNav() {
		return mUrlNav;
	}
	
	@Override
	public FileDownloader getFileDownloader(WebView webView) {
		// Returns the shared downloader after registering this web view with it.
		return mFileDownloader.addWebView(webView);
	}
	
	@Override
	public boolean canDisplayProgressBar() {
		return true;
	}
	
	@Override
	public boolean canLoadUrl(String url, TUrlNavigation action, Fragment fragment) {

		// The login modal may claim the URL first, and then false is returned at once.
		if (loginModal.handleCanLoadUrl(url, action, fragment)) {
			return false;
		}
		
		Uri uri = Uri.parse(url);
		boolean uriIsInternal = UrlNavigation.isInternalUri(uri);
		
		// With no tabs configured, internal URLs are started in the fragment directly. The result
		// is then true only if a login or logout modal was opened for the URL.
		if (AppConfig.instance().tab.items.size() == 0 && uriIsInternal) {
			loadUrlInWebView(url);
		}
		return openLoginLogoutModalIfNeeded(url);
	}
	
	@Override
	public boolean loadingUrl(String url, TUrlNavigation action, Fragment fragment) {
		// The first call only creates the fragment, which builds itself from the intent extras,
		// and does not pass url. Later calls start loading url in the existing fragment.
		if (webViewFragment == null) {
			initWebViewFragment();
		} else {
			webViewFragment.startUrlLoading(url);
		}
		return true;
	}
	
	@Override
	public void onPageStartedLoading(ISlideWebView webView, String url, Fragment fragment) {
		if (loginModal != null) {
			loginModal.onPageStartedLoading(webView, url, getUrlNav(), fragment);
		}
	}
	
	@Override
	public void onPageFinishedLoading(ISlideWebView webView, String url, Fragment fragment) {
		App.timings.addSplit("url finished loading");
		// With preloading and no tabs, the splash is released only when a real page reaches at
		// least 90% progress, not on about:blank. Otherwise every finished page goes through
		// preloadingLogic, which guards itself.
		if (AppConfig.instance().general.preloadMainPageUrl && AppConfig.instance().tab.items.isEmpty()) {
			if (webView.getProgress() > 89 && !url.equals("about:blank")) {
				preloadingLogic(url);
			}
		} else {
			preloadingLogic(url);
		}

		loginModal.onPageFinishedLoading(webView, url, getUrlNav(), fragment);
	}
	

	@Override
	public void onReceivedError(ISlideWebView view, int errorCode, String description,
								String failingUrl, Fragment fragment) {
	
	}

	@Override
	public void onPageCommitVisible(ISlideWebView view, String url, Fragment fragment) {
		// Reveals the web view hidden by openUrlFromSettings once the new page is committed.
		if (shouldSetWebViewVisible) {
			webViewFragment.setWebViewVisibility(true);
			shouldSetWebViewVisible = false;
		}
		
		if (isSpinnerShowed) {
			LoadingIndicator.hideLoading(fragment, true);
		}
	}
	/**
	 * Acts only when the activity is the task root, has not preloaded yet, and the URL is not the
	 * login-complete URL. It removes the splash at once, then shows the login modal, the welcome
	 * modal, or initializes the private-data libraries.
	 */
	private void preloadingLogic(String url) {
		
		if (isOnlyMainPageCase() && !isPreloadMainPage
				&& !MLogin.instance().isLoginCompleteUrl(url)) {
			
			if (splashscreenFragment != null) {
				splashscreenFragment.finishLoadingImmediately();
				releaseSplashscreen();
				App.timings.addSplit("close splash screen");
			}
			
			isPreloadMainPage = true;
			
			// The login modal appears on start only when login is enabled, showLoginOnStart is set
			// and the user is logged out.
			if (isOnlyMainPageCase() && AppConfig.instance().login.isEnabled
					&& (AppConfig.instance().login.showLoginOnStart
					&& !HUser.instance().isLoggedIn())) {

				loginModal.showModal();
				App.timings.addSplit("show login if needed ");
			}

			// When the welcome modal is shown, the libraries are not initialized here.
			if (MWelcomeScreen.instance().isModalEnabled(this)) {
				welcomeScreenModal.showModal();
				App.timings.addSplit("welcome screen if it is available ");
			} else{
				HLibrariesWithPrivateData.initLibraries(LinkActivity.this);
				App.timings.addSplit("welcome screen If it is not available ");
			}
		}
	}

	@Override
	public void onShareStarted(String url) {
		if (mShareOverlay != null) {
			mShareOverlay.setVisibility(View.VISIBLE);
			// The overlay stays until the delayed runnable hides it after
			// SHARE_OVERLAY_DISPLAY_TIMEOUT_MS.
			mShareOverlayHandler.postDelayed(mShareOverlayRunnable, HShare.SHARE_OVERLAY_DISPLAY_TIMEOUT_MS);
		}
	}
	
	@Override
	public void onShareFinished(boolean succeeded) {
		// On failure the pending hide is cancelled and the overlay is hidden immediately. On
		// success the delayed runnable still hides it.
		if (!succeeded && mShareOverlayHandler != null) {
			mShareOverlayHandler.removeCallbacks(mShareOverlayRunnable);
			if (mShareOverlay != null) {
				mShareOverlay.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public boolean isShareUndergoing() {
		// A visible overlay is what marks a share as in progress.
		return mShareOverlay != null && mShareOverlay.getVisibility() == View.VISIBLE;
	}
	
	@Override
	public boolean isLoginModalShowing() {
		return loginModal.isShowing();
	}
	
	@Override
	public boolean isExternalBrowserUrlOpeningAllowed(String url) {
		// A URL matching the initial URL on path and query never opens externally. Any other URL
		// does unless openExternalLinksInApp is set.
		if(UUrl.urlsMatchOnPathAndQuery(mInitialUrl, url)){
			return false;
		} else {
			return !AppConfig.instance().navigation.openExternalLinksInApp;
		}
	}
	
	@Override
	public boolean isUrlInAnotherTab(String url) {
		return false;
	}
	
	@Override
	public void onProgressBarFinished() {
		
	}
	
	@Override
	public View.OnClickListener getTopbarBackClickListener() {
		return mFooterBackClickListener;
	}
	
	@Override
	public View.OnClickListener getFooterBrowserBackClickListener() {
		return mFooterBrowserBackClickListener;
	}
	
	@Override
	public void onFullscreenToggled(boolean isOnFullscreen) {}
	
	@Override
	public View.OnClickListener getFooterBrowserFwClickListener() {
		return mFooterBrowserFwClickListener;
	}
	
	@Override
	public View.OnClickListener getFooterShareClickListener() {
		return mFooterShareClickListener;
	}
	
	@Override
	public void onLoginStateChanged(boolean isLogin) {
	
		// For a non-root activity, finish only requests the close, and the rest of this method
		// still runs.
		if (!isOnlyMainPageCase()) {
			setResult(RESULT_OK);
			finish();
		}
		
		if (webViewFragment == null) {
			initWebViewFragment();
		}
		// A throwaway WebView is used because WebView's resource cache is shared across the app,
		// so clearing it here affects the fragment's view too.
		WebView usrWebView = new WebView(this);
		usrWebView.clearCache(true);
		
		// After a login the splash is rebuilt and isPreloadMainPage cleared, so the main page
		// reload below releases it again. After a logout the libraries are cleared and the login
		// modal shown.
		if (isLogin) {
			releaseSplashscreen();
			showSplashscreen();
			loginModal.hideModal();
			isPreloadMainPage = false;
		} else {
			HLibrariesWithPrivateData.clearLibraries(LinkActivity.this);
			loginModal.showModal(ILoginModal.TYPE_LOGIN, AppConfig.instance().login.loginUrl);
			loginModal.onLoginStateChanged(false);
		}

		webViewFragment.startUrlLoading(AppConfig.instance().general.mainPageURL);
	
	}
	
	/**
	 * Counts as the main-page case only when no other activity sits below this one in its task.
	 */
	public boolean isOnlyMainPageCase() {
		return isTaskRoot();
	}
	
	@Override
	public void onWebViewStoppedScrolling() {
	
	}
	
	@Override
	public void onMultiConfiguration(String configName) {
	}
	
	@Override
	public void onConfigSingletonSetupFinished(boolean success) {
	}
	
	@Override
	public String getHostOfLastInternalLink() {
		return null;
	}
	
	@Override
	public String getUrlForTabType(TabItemType tabItemType) {
		return null;
	}
	
	@Override
	public boolean canLoadSingleton() {
		return false;
	}
	
	@Override
	public void sendToBackground() {
	
	}
	
	@Override
	public void bringToForeground() {
	
	}
	
	@Override
	public void pageUnavailablePlaceholderDisplayed(IUrlNavigation.AvailabilityStatus status) {

	}
	
	@Override
	public void onSplashscreenFlowFinished() {
	
	}
	
	@Override
	public void onWebViewVerticalScrolled(int scrollY) {

	}
	
	@Override
	public void onHTMLObtained(ISlideWebView webView, String html, Fragment fragment) {
		loginModal.onHTMLObtained(webView, html, fragment);
	}
	
	@Override
	public void onToggleFullScreen(boolean fullscreen) {
	
	}
	
	@Override
	public void onCreateViewFragmentComplete() {

		// With the plugin and network, the header request is sent, and it calls init. Without the
		// plugin, init is called directly. Any other case, such as the plugin without network,
		// does nothing here.
		if ((isOnlyMainPageCase()) && AppConfig.instance().general.isMlPluginAvailable &&
				UNetwork.isNetworkAvailable(this)) {
			getLoginDataFromHeaders(this);
		} else if ((isOnlyMainPageCase()) && !AppConfig.instance().general.isMlPluginAvailable) {

			init();
		}

	}


	/* UTILS */
	
	private void init() {

	
		
		// If the persisted "isLogin" flag is true, the identifier is set to "-1" before the intent
		// is read.
		if(UPersistent.getBoolean(this.getApplicationContext(), "isLogin", false)){
			HUser.instance().setMlPluginIdentifier(this.getApplicationContext(), "-1");
		}

		mShareOverlay = findViewById(R.id.share_overlay_content_view);
		mInitialUrl = getIntent().getStringExtra(LinkActivity.BUNDLE_URL);
		mInitialLabel = getIntent().getStringExtra(LinkActivity.BUNDLE_ROOT_LABEL);
		isNeedToPreload = getIntent().getBooleanExtra(BUNDLE_NEED_TO_PRELOAD, false);
		mInhibitShareIconOnFirstScreen = getIntent().getBooleanExtra(BUNDLE_FORCE_INHIBIT_SHARE_ON_FIRST, false);
		mInhibitShareIconOnAll = getIntent().getBooleanExtra(BUNDLE_FORCE_INHIBIT_SHARE_ON_ALL, false);

	
		/* Controller */
		mUrlNav = new UrlNavigation(this, this);
		
		// Without preloading, preloadingLogic runs immediately with the initial URL. Otherwise the
		// fragment is created and loading goes through the navigation callbacks.
		if (!isNeedToPreload) {
			preloadingLogic(mInitialUrl);
		} else {
			initWebViewFragment();
		}
		
	}
	
	/**
	 * Returns early when push is explicitly disabled, or when prompting on start is explicitly
	 * false. A null prompt setting counts as enabled.
	 */
	private void pushPrompt() {

		ConfPermissions permission = AppConfig.instance().appPermissions;
		if (Boolean.FALSE.equals(permission.androidEnablePushNotifications)) {
			return;
		}
		Boolean promptNotifications = permission.enablePushNotificationOnStart;
		if (promptNotifications == null) {
			promptNotifications = true;
		}
		if (Boolean.FALSE.equals(promptNotifications)) {
			return;
		}
		// Providers other than OneSignal use the base activity's prompt. OneSignal asks through
		// its own SDK below.
		if (PushProvider.getPushProvider() != PushProvider.OneSignal) {
			promptPushNotifications();
		}
		
		if ("YOUR_ONESIGNAL_APP_ID".isEmpty()
				&& !AppConfig.instance().notificationSequence.enableNotificationSequence) {
			return;
		}

		if (PushProvider.getPushProvider() == PushProvider.OneSignal) {
			OneSignal.getNotifications().requestPermission(false,Continue.none());
		}
	
	}
	
	/**
	 * The fragment receives all intent extras as arguments. The commit is asynchronous, so the
	 * fragment is not yet attached when this returns.
	 */
	private void initWebViewFragment() {
		webViewFragment = new FLinkWebview();
		webViewFragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().add(R.id.a_link_fragment_container,
				webViewFragment, TAG).commit();
		// The back button is wired as soon as the fragment is added, as it is again after the
		// splash is released.
		setUpBackButton();
		setUpClickListenerForBackButton();
	}

	/**
	 * The intent flag is set to false even if the layout has no back button.
	 */
	private void hideBackButton(){
		Button floatingBackButton = findViewById(R.id.backButton);
		getIntent().putExtra("shouldShowBackButton", false);
		if (floatingBackButton == null){
			return;
		} else {
			// The hide animation plays only if the button was visible. The button ends GONE either
			// way.
			if(AppConfig.instance().floatingBackButton.showButtonWithAnimation) {
				if (floatingBackButton.getVisibility() == View.VISIBLE) {
					floatingBackButton.setVisibility(View.GONE);
					floatingBackButton.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_hide_button));
				}
			}
			floatingBackButton.setVisibility(View.GONE);
		}
	}

	private void showSplashscreen() {
		try {
			splashscreenFragment = new SplashscreenFragment();
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.a_link_splashscreen_frag_container, splashscreenFragment)
					.commit();
			// Executing the pending transaction attaches the splash fragment synchronously before
			// its container is made visible.
			getSupportFragmentManager().executePendingTransactions();
			UViews.makeVisible(frag_splashscreen_container);
		} catch (RuntimeException ex) {
			Log.e(TAG, ex.getMessage());
		}
	}

	/**
	 * With no splash present, only the status bar is made visible.
	 */
	private void releaseSplashscreen() {
		try {
			if (splashscreenFragment != null) {
				getSupportFragmentManager().beginTransaction().remove(splashscreenFragment).commit();
				splashscreenFragment = null;
				UViews.makeGone(frag_splashscreen_container);

				// The back button is wired once the splash container is gone.
				setUpBackButton();
				setUpClickListenerForBackButton();
			}
		} catch (RuntimeException ex) {
			Log.e(TAG, ex.getMessage());
		}
		setStatusBarVisibility(true);
	}
	
	/**
	 * Only the DEFAULT and CONTENT login methods send the request; any other method calls init at
	 * once. The request is a GET to the remote root URL with a custom User-Agent, cookies kept
	 * through HCookies, and a timeout on connect and read. Each outcome except a cancelled failure
	 * ends in init on the UI thread.
	 */
	private void getLoginDataFromHeaders(Context context) {
		// Only the DEFAULT and CONTENT login methods send the request. Any other method goes on
		// to init() at once.
		if (AppConfig.instance().login.getLoginMethod() != ConfLogin.LoginMethod.DEFAULT
				&& AppConfig.instance().login.getLoginMethod() != ConfLogin.LoginMethod.CONTENT) {
			init();
			return;
		}

		OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
		okHttpBuilder.readTimeout(SlideWebviewClient.LOGIN_DATA_HEADER_REQUEST_TIMEOUT, TimeUnit.SECONDS);
		okHttpBuilder.connectTimeout(SlideWebviewClient.LOGIN_DATA_HEADER_REQUEST_TIMEOUT, TimeUnit.SECONDS);
		Request headersRequest = new Request.Builder().url(AppConfig.instance().general.remoteServerRootURL)
				.get()
				.header("User-Agent", " Canvas-Android")
				.build();
		HCookies cookieHandler = new HCookies();
		OkHttpClient headersClient = okHttpBuilder.cookieJar(cookieHandler).build();
		loginDataHeadersCall = headersClient.newCall(headersRequest);
		loginDataHeadersCall.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				if (!call.isCanceled()) {
					continueInitOnUiThread();
					e.printStackTrace();
				}
			}

			@Override
			public void onResponse(Call call, Response response) {
				App.timings.addSplit("If it is available -  get login data headers, continue ");
				if (!response.isSuccessful()) {
					continueInitOnUiThread();
					return;
				}

				// A response without the header yields null, and that null is stored as the
				// identifier.
				String key = response.header("ml_username", null);

				HUser.instance().setMlPluginIdentifier(context.getApplicationContext(), key);
				// Both runnables are posted from the same background thread onto the main thread's
				// queue, so the login state is recorded before init runs.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						synchronized (this) {
							if (HUser.instance().isLoggedIn()) {
								SlideWebviewClient.setLastLoginState(true);
								HLoginState.setLastKnownStateOfLogin(true);
							}
						}
					}
				});
				continueInitOnUiThread();

			}

			private void continueInitOnUiThread() {
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							synchronized (this) {
								init();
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
	 * Returns true when it opens a modal. Example: a logout-complete URL opens the logout modal. A
	 * connect URL while logged out opens the login modal if it is also a login URL, and the
	 * connect modal otherwise. Nothing opens while a modal is already showing.
	 */
	protected boolean openLoginLogoutModalIfNeeded(String url) {
		if (!isLoginModalShowing() && MLogin.instance().isLogoutCompleteUrl(url)) {
			loginModal.showModal(ILoginModal.TYPE_LOGOUT, url);
			return true;
		} else if (!isLoginModalShowing() && MLogin.instance().isConnectUrl(url) && !HUser.instance().isLoggedIn()) {
			loginModal.showModal(MLogin.instance().isLoginUrl(url) ? ILoginModal.TYPE_LOGIN : ILoginModal.TYPE_CONNECT, url);
			return true;
		}
		return false;
	}

	/**
	 * Requires webViewFragment to exist, since it is dereferenced without a check.
	 */
	protected void loadUrlInWebView(String linkingUrl) {
		 webViewFragment.startUrlLoading(linkingUrl);
	}
	
	@Override
	public boolean openUrlFromPushOrLinking(String url) {
		closeSettings();
		loadUrlInWebView(url);
		return true;
	}

	/* SettingsContainer */

	@Override
	public boolean shouldShowSettingsBackButton() {
		return false;
	}

	FrameLayout settingsContainer;

	/**
	 * The settings fragment is placed over the page as an overlay, as its "isOverlay" argument
	 * says.
	 */
	@Override
	public void openSettings() {
		SettingsFragment fragment = new SettingsFragment();
		Bundle args = new Bundle();
		args.putBoolean("isOverlay", true);
		fragment.setArguments(args);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.a_link_settings_container, fragment)
				.commit();
		settingsContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean closeSettings() {
		settingsContainer.setVisibility(View.GONE);
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.a_link_settings_container);
		if (fragment != null) {
			getSupportFragmentManager().beginTransaction()
					.remove(fragment)
					.commit();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean openUrlFromSettings(String url) {
		// The floating back button is shown for settings links when the top bar is off or the
		// floating button is enabled on Android.
		FWebViewAbstract.showFloatingBackButtonSettingLink = !AppConfig.instance().navigation.isTopbarEnabled || AppConfig.instance().floatingBackButton.isEnabledOnAndroid;
		shouldSetWebViewVisible = true;
		// The web view stays hidden behind a loading indicator until onPageCommitVisible shows it
		// again.
		webViewFragment.setWebViewVisibility(false);
		LoadingIndicator.displayLoading(webViewFragment, false);
		return openUrlFromPushOrLinking(url);
	}

	@Override
	public void onConfigurationChangedSettings() {
		onConfigurationReset();
	}

	@Override
	public boolean onSettingsBackPressed() {
		return closeSettings();
	}

	/**
	 * Base-activity hooks: this screen supports the welcome modal, the login modal and the demo
	 * shaker, but not the configuration selection screen.
	 */
	@Override
	protected boolean supportsWelcomeScreenModal() {
		return true;
	}
	
	@Override
	protected boolean supportsLoginModal() {
		return true;
	}
	
	@Override
	protected boolean supportsDemoShaker() {
		return true;
	}
	
	@Override
	protected boolean supportsConfigurationSelectionScreenModal() {
		return false;
	}
	
	/**
	 * Expects the layout to contain backButton, and routes its clicks through the same back chain
	 * as the system back key.
	 */
	private void setUpClickListenerForBackButton() {
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	public FLinkWebview getWebViewFragment() {
    	return webViewFragment;
	}
	
	@Override
	public void onConfirmButtonClicked() {
		// Confirming the welcome screen only hides its modal.
		welcomeScreenModal.hideModal();
	}
	
	private enum TFragAnimations {
		ANIMATE_IN_ANIMATE_OUT,
		INSTANT_IN_INSTANT_OUT,
	}

	/**
	 * Configuration selection and reset are delegated to HGeneralActions with this activity.
	 */
	@Override
	public void onConfigurationSelected(String config) {
		HGeneralActions.onConfigurationSelected(this, config);
	}

	@Override
	public void onConfigurationReset() {
		HGeneralActions.onConfigurationReset(this);
	}

}
