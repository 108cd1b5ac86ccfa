/*
 * Acts as the WebView client for the app's web screens: it decides where each navigation goes and
 * runs page-lifecycle work. Navigations go, in order, to native dial or compose intents, an
 * in-dialog WebView for social-login hosts, cookie login handling, URL parameter injection, or the
 * shared UrlNavigation, which is fetched lazily from the host activity when not supplied. When a
 * page finishes, JavaScript is injected to report push permission, the review flag, device info
 * and print handling, and the page may be printed automatically when a configured regex matches.
 * Login state is checked by a background request to the server root; the result is kept in a
 * static flag shared by every instance, persisted to SharedPreferences and reported to the hosting
 * activity only when it changes.
 */
package com.landaria.webview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.landaria.R;
import com.landaria.config.entities.AppConfig;
import com.landaria.config.entities.ConfPrinting;
import com.landaria.config.entities.ConfRegexIEItem;
import com.landaria.helpers.HAnalytics;
import com.landaria.helpers.HDeviceInfo;
import com.landaria.helpers.HPerfomance;
import com.landaria.loginregister.HUser;
import com.landaria.loginregister.ILoginStateChanged;
import com.landaria.loginregister.MLogin;
import com.landaria.push.PushProvider;
import com.landaria.ui.activities.BaseActivity;
import com.landaria.ui.activities.LauncherActivity;
import com.landaria.ui.activities.MainActivity;
import com.landaria.ui.fragments.interfaces.IMainCommunicator;
import com.landaria.ui.managers.StatusBarManager;
import com.landaria.utils.UNetwork;
import com.landaria.utils.UUrl;
import com.landaria.webview.bridges.NativeFunctionsJsBridge;
import com.landaria.webview.cookies.HCookies;
import com.landaria.webview.interfaces.ISlideWebView;
import com.landaria.webview.interfaces.IWebViewToParentComm;
import com.landaria.ws.utils.UPersistent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SlideWebviewClient extends WebViewClient {
    public static final String FAKE_ONE_SIGNAL_USER_ID = "-1";
    /**
     * Two separate login listeners: mLoginStateChangedListener comes from the caller and goes to
     * cookie login/logout handling, while mLoginStateListener is the hosting activity itself,
     * notified by the header check and by the account-page logout.
     */
    private final IUrlNavigation mUrlNavigationListener;
    private final ILoginStateChanged mLoginStateChangedListener;

    private final ILoginStateChanged mLoginStateListener;

    /**
     * Static, so every client instance reads and writes the same value; the constructor reloads it
     * from preferences, and the header check compares against it to decide whether to notify.
     */
    private static boolean lastLoginState = false;
    private static final String LOGIN_STATE_PREF = "login_state_prefs";
    private static final String LOGIN_STATE_BOOLEAN = "login_state";


    /**
     * Static guard so only one header request runs at a time across all instances; both OkHttp
     * callbacks clear it, and a request that is skipped is simply dropped, not queued.
     */
    private static boolean isAuthStatusChecking = false;
    /**
     * Used in seconds for both the read timeout and the connect timeout of the header request.
     */
    public static final Integer LOGIN_DATA_HEADER_REQUEST_TIMEOUT = 30;
    public static final String HEADER_FIELD_ML_AVAILABLE = "ml_available";
    /**
     * Response header read for the plugin identifier; when it is missing the identifier is stored
     * as an empty string.
     */
    public static final String HEADER_FIELD_ML_IDENTIFIER = "ml_username";
    private final Context mCtx;
    private final Fragment mFrag;
    private final boolean mOpenLinkInNewTab;
    private IWebViewToParentComm mCallback;
    /**
     * Not final because several callbacks fill it lazily from the host activity through
     * IMainCommunicator when it is null.
     */
    private UrlNavigation mUrlNavigation;

    /**
     * ctx must be a BaseActivity because it is cast at the next lines, and it must be an
     * IMainCommunicator wherever the navigation object is fetched lazily.
     */
    public SlideWebviewClient(Context ctx, UrlNavigation urlNavigation, IUrlNavigation urlNavigationListener, Fragment frag, boolean openLinkInNewTab, ILoginStateChanged stateChanged) {
        this.mCtx = ctx;
        this.mUrlNavigation = urlNavigation;
        this.mUrlNavigationListener = urlNavigationListener;
        this.mFrag = frag;
        this.mLoginStateListener = (BaseActivity) mCtx;
        // Every new client overwrites the shared static state with the persisted value, default
        // false.
        this.lastLoginState =  loadLastLoginState();
        this.mOpenLinkInNewTab = openLinkInNewTab;
        this.mLoginStateChangedListener = stateChanged;
    }

    /**
     * Set on each overridden navigation to the view's original URL and read later to detect a
     * logout started from an account page.
     */
    String referrer = "";


    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // لا نستخدم System.exit(0)
        // Killed or crashed, the dead WebView is removed from its parent and destroyed so it is
        // not used again. Returning true keeps the system from killing the app.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.destroy();
        if (!detail.didCrash()) {
            // لم يكن عطل تطبيقي (مثل إيقاف النظام للعملية)
            Log.e("MY_APP_TAG", "System killed the WebView rendering process to reclaim memory. Recreating...");
            // إرجاع true يخبر النظام أننا تعاملنا مع الخطأ
            return true;
        } else {
            // عطل تطبيقي (Crash) حدث في WebView
            Log.e("MY_APP_TAG", "The WebView rendering process crashed!");
            // On a real crash, only the launcher's shared popup WebView is reloaded, if one
            // exists; the system-kill branch logs and does nothing further.
            if (LauncherActivity.webViewPop != null) {
                LauncherActivity.webViewPop.reload();
            }
            return true;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Checks run in a fixed order and the first one that matches decides: true means this
        // client handled the URL, false lets the WebView load it itself.
        String url = request.getUrl().toString();

        // ✅ حالات طبيعية
        if (url.startsWith("tel:")) {
            // If no activity can handle the dial intent, startActivity throws and false hands the
            // URL back to the WebView.
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(url));
                mCtx.startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        if (url.startsWith("mailto:")) {
            // mailto and sms below both use ACTION_SENDTO with the raw URI as data, so the target
            // app reads recipient and body from that URI.
            try {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse(url));
                mCtx.startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        if (url.startsWith("sms:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse(url));
                mCtx.startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        // 🛠 استثناء حرج: blob:
        if (url.startsWith("blob:")) {
            return false; // دع WebView يحاول تحميله
        }

        // ✅ حالة تتطلب إعادة توجيه (OAuth مثلاً)

        if (isSocialLoginUrl(url)) {
            // Social-login pages open in a separate dialog WebView, so the parent page stays
            // loaded underneath; openUrlInDialog returns the result to the parent.
            openUrlInDialog(mCtx, url, view);
            return true;
        }
        // Captured before any login handling so that the logout check further down compares
        // against the page the navigation started from.
        referrer = view.getOriginalUrl();

        // When cookie login or logout was handled, the URL still loads normally in this view
        // because false is returned.
        if (MLogin.handleCookieLoginLogoutForUrl(mCtx, url, (ISlideWebView) view, mLoginStateChangedListener))
            return false;

        // With injection enabled, every URL that gets this far returns inside this block, so the
        // redirect, social, login-header and logout checks below are not reached.
        if (AppConfig.instance().parameterInjection.isEnabled) {

            boolean isInternalUrl = UrlNavigationBase.isInternalUri(Uri.parse(url));
            if (!AppConfig.instance().navigation.isOpenLinkInNewScreen(isInternalUrl)) {
                // في حالة الصفحات اللي تفتحها داخل الـ WebView، نقوم بتحميلها مباشرة داخل الـ WebView
                view.loadUrl(URLInjector.injectParameters(url));
                // Example: an internal link with in-screen navigation is reloaded here with the
                // injected parameters; true stops the WebView from also loading the URL without
                // them.
                return true;  // نمنع فتح الصفحة في شاشة جديدة
            } else {
                // في حالة الصفحات اللي تفتحها في شاشة جديدة، نمررها للتنقل مع المعاملات المضافة
                String urlWithParams = URLInjector.injectParameters(url);
                return mUrlNavigation.shouldOverrideUrlLoading((ISlideWebView) view, urlWithParams, mUrlNavigationListener, mFrag, mOpenLinkInNewTab);
            }
        }

        // When links open in new screens, redirects are left to the WebView so that a redirect
        // chain does not open one screen per hop.
        if (request.isRedirect() && AppConfig.instance().navigation.isOpenLinkInNewScreen(true)){
            return false;
        }

        if (isSocialLoginUrl(url) && url.contains("facebook")) {
            if (mCtx instanceof BaseActivity) {
                ((BaseActivity) mCtx).implementFacebookSocialLogin();
                return true;
            }
        }

        if (mUrlNavigation == null) {
            mUrlNavigation = ((IMainCommunicator) mCtx).getUrlNav();
            if (mUrlNavigation == null) {
                // With no navigation object available even from the host, the WebView loads the
                // URL itself.
                return false;
            }
        }

        HPerfomance.instance().startUrlTracking(url);

        // Leaving the login page for a different path or query, for example after a form submit,
        // triggers a login-state check by request headers.
        if (MLogin.instance().isLoginUrl(view.getUrl()) && !UUrl.urlsMatchOnPathAndQuery(view.getUrl(), url) && UNetwork.isNetworkAvailable(mCtx) && AppConfig.instance().general.isMlPluginAvailable) {
            getLoginDataFromHeaders(view);
        }

        // A logout link followed from an account page clears the user, cookies and cache, then
        // restarts the launcher as a new task with the back stack cleared; the URL is still passed
        // to navigation afterwards.
        if (referrer != null && referrer.contains("my-account")) {
            if (url.contains("action=logout")) {
                MLogin.performOverrideLogout(mCtx, mLoginStateListener);
                HUser.instance().purge(mCtx);
                HCookies.clearAll();          // 🔥 تنظيف الكوكيز
                view.clearCache(true);
                Intent intent = new Intent(mCtx, LauncherActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ContextCompat.startActivity(mCtx, intent, null);
                if (mCtx instanceof MainActivity)
                    ((MainActivity) mCtx).finish();
            }
        }

        return mUrlNavigation.shouldOverrideUrlLoading((ISlideWebView) view, url, mUrlNavigationListener, mFrag, mOpenLinkInNewTab);
    }

    /**
     * An overload with an explicit redirect flag, not a WebViewClient override; it does not check
     * for a null navigation after the lazy fetch.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url, boolean isRedirect) {
        if (mUrlNavigation == null) {
            mUrlNavigation = ((IMainCommunicator) mCtx).getUrlNav();
        }

        HPerfomance.instance().startUrlTracking(url);

        return mUrlNavigation.shouldOverrideUrlLoading((ISlideWebView) view, url, isRedirect, mUrlNavigationListener, mFrag, mOpenLinkInNewTab);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The status bar is recolored before super so that the color changes as soon as the load
        // starts.
        setStatusBarColor(url);
        super.onPageStarted(view, url, favicon);

        HAnalytics.instance().trackPageOpen(url);

        HPerfomance.instance().startUrlTracking(url);

        if (mUrlNavigation != null)
            mUrlNavigation.onPageStarted((ISlideWebView) view, url, mUrlNavigationListener, mFrag);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Pairs with startUrlTracking called in onPageStarted and shouldOverrideUrlLoading to time
        // the page load.
        HPerfomance.instance().stopUrlTracking(url);
        updatePushPermissionStatus(view);

        // The stored review flag is written into the script as a JavaScript true or false literal;
        // the existence check means pages without this function ignore it.
        view.evaluateJavascript(
                "window.mlAppReviewAccepted && window.mlAppReviewAccepted(" +
                        UPersistent.getBoolean(view.getContext(), "mlAppReviewAccepted", false) +
                        ");",
                null
        );


        if (mUrlNavigation == null) {
            mUrlNavigation = ((IMainCommunicator) mCtx).getUrlNav();
        }
        if (mUrlNavigation != null)
            mUrlNavigation.onPageFinished((ISlideWebView) view, url, mUrlNavigationListener, mFrag);

        // Inject the Klaviyo event function into the WebView so JS can call
        // `nativeFunctions.klaviyoEvent('eventName', {param: value})`
        view.evaluateJavascript("nativeFunctions = nativeFunctions || {};\n" +
                "nativeFunctions.klaviyoEvent = function(eventName, eventParams) {\n" +
                "  try {\n" +
                "    var stringified = JSON.stringify(eventParams);\n" +
                "    klaviyoBridge.__bridgeKlaviyoEvent(eventName, stringified);\n" +
                "  } catch (e) {\n" +
                "    klaviyoBridge.__bridgeKlaviyoEvent(eventName, \"{}\");\n" +
                "  }\n" +
                "};", null);


        // Replaces the page's print function so that print calls from the page go to the
        // AndroidPrint object's printPage instead of the WebView default.
        view.evaluateJavascript("window.print = function() { AndroidPrint.printPage(); }", null);



        ConfPrinting printing = AppConfig.instance().printing;

        if (printing != null) {

            if (Boolean.TRUE.equals(printing.isEnabled)) {

                // find() matches anywhere in the URL, so a regex such as order-received matches a
                // URL ending in /checkout/order-received/42 and opens the system print dialog with
                // default attributes.
                Pattern pattern = Pattern.compile(printing.regex);
                Matcher matcher = pattern.matcher(url);

                if (matcher.find()) {

                    PrintManager printManager = (PrintManager) mCtx.getSystemService(Context.PRINT_SERVICE);

                    String jobName = "Print";
                    PrintDocumentAdapter printAdapter = view.createPrintDocumentAdapter();

                    PrintAttributes.Builder builder = new PrintAttributes.Builder();
                    printManager.print(jobName, printAdapter, builder.build());
                }
            }
        }


        HDeviceInfo.DeviceInfo deviceInfo = HDeviceInfo.DeviceInfo.getDeviceInfo();
        // Only for this push provider is the subscribed flag taken from the in-app notification
        // switch, which defaults to true.
        if (PushProvider.getPushProvider() == PushProvider.Klaviyo) {
            deviceInfo.setPushSubscribed(UPersistent.getBoolean(mCtx, "switchForAllNotifications", true));
        }
        // The device info JSON is placed inside a single-quoted JavaScript string and parsed in
        // the page.
        String js = "window.mobiloudAppInfo = JSON.parse('" + deviceInfo.toJsonString() + "')";
        view.evaluateJavascript(js, null);


        // Check if there are some url that we are waiting for in order to clean History
        for (String item : WebviewHistoryCleanHelper.INSTANCE.getUrlsToClean()) {
            // Only the first pending URL that matches clears the history and is removed; the break
            // also stops iteration right after the removal.
            if (UUrl.urlsMatchOnPathAndQuery(item, url)) {
                view.clearHistory();
                WebviewHistoryCleanHelper.INSTANCE.removeUrlToClean(item);
                break;
            }
        }

        // Tells the page that the native functions are ready unless load reporting is disabled in
        // the config.
        if (!AppConfig.instance().general.isWebviewLoadReportingDisabled)
            NativeFunctionsJsBridge.postNativeFunctionsLoadedMessage(view);

        super.onPageFinished(view, url);
    }


    /**
     * Reports push availability to the page: Android 13 and later check the POST_NOTIFICATIONS
     * runtime permission, while earlier versions check whether notifications are enabled for the
     * app. The result is then combined with the in-app switch, so a granted permission with the
     * switch off reports false.
     */
    private void updatePushPermissionStatus(WebView webView) {
        Context context = webView.getContext();

        boolean hasSystemPermission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hasSystemPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        } else {
            hasSystemPermission = NotificationManagerCompat.from(context).areNotificationsEnabled();
        }

        boolean isSwitchEnabled = UPersistent.getBoolean(
                context,
                "switchForAllNotifications",
                true
        );

        boolean finalStatus = hasSystemPermission && isSwitchEnabled;

        String js = "window.mlPushStatusChanged && window.mlPushStatusChanged(" + finalStatus + ");";

        webView.evaluateJavascript(js, null);
    }


    @Override
    public void onPageCommitVisible(WebView view, String url) {
        // Runs the header login check on every visible commit when the network and plugin are
        // available; the static guard prevents overlapping requests.
        if (UNetwork.isNetworkAvailable(mCtx) && AppConfig.instance().general.isMlPluginAvailable) {
            getLoginDataFromHeaders(view);
        }

        if (mUrlNavigation != null)
            mUrlNavigation.onPageCommitVisible((ISlideWebView) view, url, mUrlNavigationListener, mFrag);
        super.onPageCommitVisible(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // Only GET requests over http or https reach the base method; all others get null. The
        // base implementation also returns null, so in both cases the WebView loads the request
        // itself.
        if(webResourceRequest.getMethod() != null && webResourceRequest.getMethod().equalsIgnoreCase("GET") ){
            String scheme = webResourceRequest.getUrl() != null ? webResourceRequest.getUrl().getScheme() : null;
            if(scheme!= null && scheme.startsWith("http")){
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }
        }
        return null;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Error handling is delegated to the navigation object only when one has been set;
        // otherwise errors are ignored.
        if (mUrlNavigation != null)
            mUrlNavigation.onReceivedError((ISlideWebView) view, errorCode, description, failingUrl, mUrlNavigationListener, mFrag);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // The newer callback is converted to the legacy form so both share one path; the newer one
        // is also called for subresources, not only for the main page.
        onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
    }

    private void setStatusBarColor(String url) {
        // Pages with about: in the URL, such as blank pages, leave the status bar unchanged.
        if (url.contains("about:"))
            return;

        // Only applies when tabs are configured, and only external URLs change the color here, to
        // the external-links color.
        if (mCtx instanceof AppCompatActivity && (AppConfig.instance().tab.items != null && AppConfig.instance().tab.items.size() > 0)) {
            boolean isInternalUrl = UrlNavigationBase.isInternalUri(Uri.parse(url));
            String statusBarColor = isInternalUrl ? AppConfig.instance().styling.statusBarColor : AppConfig.instance().styling.externalLinksStatusBarColor;

            if (!isInternalUrl && mCtx instanceof AppCompatActivity) {
                StatusBarManager.INSTANCE.setStatusBarColor((AppCompatActivity) mCtx, statusBarColor);
            }
        }
    }

    /**
     * Sends a GET request to the server root with the shared cookie jar so the WebView session is
     * included, reads the plugin identifier from the response headers, and then compares the
     * user's login state on the UI thread.
     */
    private void getLoginDataFromHeaders(WebView view) {
        if (isAuthStatusChecking)
            return;

        isAuthStatusChecking = true;

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.readTimeout(LOGIN_DATA_HEADER_REQUEST_TIMEOUT, TimeUnit.SECONDS);
        okHttpClientBuilder.connectTimeout(LOGIN_DATA_HEADER_REQUEST_TIMEOUT, TimeUnit.SECONDS);

        Request request = new Request.Builder()
                .url(AppConfig.instance().general.remoteServerRootURL)
                .get()
                .header("User-Agent", " Canvas-Android")
                .build();

        OkHttpClient client = okHttpClientBuilder
                .cookieJar(new HCookies())
                .build();

        // enqueue runs the callbacks on an OkHttp background thread, which is why the login
        // comparison is posted to the view.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The guard is cleared first so that a failure or an early return does not block
                // later checks.
                isAuthStatusChecking = false;
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                isAuthStatusChecking = false;

                // A response that is not 2xx leaves the stored identifier and login state
                // untouched.
                if (!response.isSuccessful())
                    return;

                String pluginIdentifier = response.header(HEADER_FIELD_ML_IDENTIFIER, "");

                HUser.instance().setMlPluginIdentifier(view.getContext().getApplicationContext(), pluginIdentifier);

                try {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (this) {
                                // The listener is notified only on a change: for example, stored
                                // false and now logged in saves true and notifies once; later
                                // checks that are still logged in do nothing.
                                if (lastLoginState != HUser.instance().isLoggedIn()) {
                                    lastLoginState = HUser.instance().isLoggedIn();
                                    saveLastLoginState(lastLoginState);
                                    mLoginStateListener.onLoginStateChanged(lastLoginState);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        // handle multiple tabs in history
        if(mUrlNavigationListener.isUrlInAnotherTab(url)){
            view.clearHistory();
            view.stopLoading();
        }
    }

    /**
     * Static setter for the shared flag; it does not write to preferences, unlike the change path
     * in the header check.
     */
    public static void setLastLoginState(boolean lastLoginState) {
        SlideWebviewClient.lastLoginState = lastLoginState;
    }

    public static boolean getLastLoginState(){
        return lastLoginState;
    }


    private void openUrlInDialog(Context context, String url, WebView parentWebView) {

        // A one-element array so that the redirect client and the cancel listener can read and
        // replace the starting URL.
        final String[] initialUrlHolder = new String[]{url};

        WebView webView = new WebView(context);

        // إعداد محرك الكوكيز
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies are allowed on the dialog WebView so that provider pages can keep
        // sessions across domains during sign-in.
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        // إعداد الإعدادات
        WebSettings settings = webView.getSettings();

        // إيقاف شريطي التمرير الأفقي والعمودي
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setSaveFormData(true);
        settings.setEnableSmoothTransition(true);

        String defaultUA = "Mozilla/5.0 (Linux; Android 13; Pixel 4 (5G) Build/TQ2A.230505.002) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/16.5 Mobile/15E148 Safari/604.1";

        // Every page in the dialog is requested with this fixed user agent instead of the WebView
        // default.
        webView.getSettings().setUserAgentString(defaultUA);


        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);

        // The dialog's chrome client gets the same callback and fragment as this client.
        webView.setWebChromeClient(new SlideWebChromeClient(mCallback, mFrag, context));
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.requestFocus(View.FOCUS_DOWN);

        webView.loadUrl(url);

        // إعداد الحوار (AlertDialog)
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialog);
        AlertDialog dialog = builder.create();

        dialog.setView(webView);
        dialog.setCanceledOnTouchOutside(true);

        // تغيير حجم النافذة عند ظهور الكيبورد
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // مراقبة التوجيهات
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String currentUrl = request.getUrl().toString();
                String mainPageHost = Uri.parse(AppConfig.instance().general.mainPageURL).getHost();
                if (initialUrlHolder[0] == null) {
                    initialUrlHolder[0] = currentUrl;
                    return false;
                }
                Uri initialUri = Uri.parse(initialUrlHolder[0]);
                Uri currentUri = Uri.parse(currentUrl);

                boolean isDifferentDomain = !initialUri.getHost().equals(currentUri.getHost());
                boolean isDifferentPath = !initialUri.getPath().equals(currentUri.getPath());
                // Example: start URL on a provider host, current URL of the main host at
                // /callback?code=abc. Host matches, domain differs and a token is present, so the
                // URL loads in the parent and the dialog closes. Token detection is a plain
                // substring check.
                boolean hasAuthToken = currentUrl.contains("code=") || currentUrl.contains("access_token=") || currentUrl.contains("token=");

                // العودة إلى موقع التطبيق مع رمز المصادقة: نحمّل الرابط في الـ WebView الأصلي ونغلق الحوار
                if (isHostOrSubdomain(currentUri.getHost(), mainPageHost) && (isDifferentDomain || isDifferentPath) && hasAuthToken) {
                    parentWebView.post(() -> parentWebView.loadUrl(currentUrl));
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });

        // Runs only when the user cancels, by back press or a touch outside; the dismiss() after a
        // successful sign-in does not trigger it.
        dialog.setOnCancelListener(dialogInterface -> {
            String type = "DIALOG_DISMISSED";

            // A cancelled express-checkout dialog reloads the parent; any other cancel reloads the
            // parent's current URL, or calls reload when that URL is null.
            if (initialUrlHolder[0] != null &&
                    initialUrlHolder[0].contains("paypal.com/cgi-bin/webscr") &&
                    initialUrlHolder[0].contains("cmd=_express-checkout")) {

                type = "DIALOG_DISMISSED_PAYPAL_EXPRESS";
            }
            if ("DIALOG_DISMISSED_PAYPAL_EXPRESS".equals(type)) {
                parentWebView.reload();
            } else {
                String currentWvUrl = parentWebView.getUrl();
                if (currentWvUrl != null) {
                    parentWebView.loadUrl(currentWvUrl);
                }else {
                    parentWebView.reload();
                }
            }

            // The dialog WebView is destroyed here on cancel.
            webView.destroy();
            dialog.dismiss();
        });


        // After show, the window flags that block focus and the keyboard are cleared so that
        // fields inside the dialog WebView can bring up the keyboard.
        dialog.show();

        // السماح للحوار بأخذ التركيز وإظهار الكيبورد
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    private boolean isSocialLoginUrl(String url) {
        // Configured rules must match the whole URL, because matches() is used; when none match or
        // none are configured, the built-in host list decides.
        ArrayList<ConfRegexIEItem> regexSocialLogin = AppConfig.instance().regexSocialLogin.rules;
        if (regexSocialLogin == null || regexSocialLogin.size() <= 0) {

            return isKnownSocialLoginUrl(url);
        }

        for (ConfRegexIEItem item : regexSocialLogin) {
            if (item.regexPattern != null && item.regexPattern.matcher(url).matches())
                return true;
        }

        return isKnownSocialLoginUrl(url);
    }

    private boolean isKnownSocialLoginUrl(String url) {
        String host = Uri.parse(url).getHost();
        // Each listed entry also matches its subdomains, through isHostOrSubdomain.
        return (
                isHostOrSubdomain(host, "accounts.google.com")      // Google Sign-In
                        || isHostOrSubdomain(host, "appleid.apple.com")        // Apple Sign In
                        || isHostOrSubdomain(host, "www.facebook.com")         // Facebook Login
                        || isHostOrSubdomain(host, "login.live.com")           // Microsoft / Outlook Login
                        || isHostOrSubdomain(host, "social-login.oxiapps.com")
        );
    }

    /**
     * Case-insensitive match on the exact domain or a dot-separated subdomain. For example,
     * m.accounts.google.com matches accounts.google.com, but xaccounts.google.com does not. A null
     * host or an empty domain gives false.
     */
    private static boolean isHostOrSubdomain(String host, String domain) {
        if (host == null || domain == null || domain.isEmpty()) {
            return false;
        }
        String h = host.toLowerCase(Locale.ROOT);
        String d = domain.toLowerCase(Locale.ROOT);
        return h.equals(d) || h.endsWith("." + d);
    }

    private void saveLastLoginState(boolean state) {
        SharedPreferences prefs = mCtx.getSharedPreferences(LOGIN_STATE_PREF, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(LOGIN_STATE_BOOLEAN, state);
        // apply() writes the value asynchronously, so a reader in the same process sees it at once
        // through the static field.
        editor.apply();
    }

    private boolean loadLastLoginState() {
        SharedPreferences prefs = mCtx.getSharedPreferences(LOGIN_STATE_PREF, Context.MODE_PRIVATE);
        // Defaults to logged out when nothing has been saved yet.
        return prefs.getBoolean(LOGIN_STATE_BOOLEAN, false);
    }

}
