/*
 * Handles browser-chrome events for the app's WebViews. It feeds page progress into code injection
 * and a shared loading dialog, and passes file choosing and JS alerts to the parent callback. It
 * shows full-screen custom views and answers geolocation, camera and microphone requests after
 * checking Android permissions. When a page opens a new window, onCreateWindow builds a popup
 * WebView inside an AlertDialog and publishes both through LauncherActivity's static fields. Each
 * popup navigation is then routed by social-login, payment, internal/external and printing rules
 * read from AppConfig. The popup's own chrome client is a fresh instance of this class, so a popup
 * can open further popups.
 */
package com.landaria.webview;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.landaria.R;
import com.landaria.config.entities.AppConfig;
import com.landaria.config.entities.ConfPrinting;
import com.landaria.config.entities.ConfRegexIEItem;
import com.landaria.helpers.HWebviewFileUpload;
import com.landaria.injecting.HCodeInjecting;
import com.landaria.loginregister.MLogin;
import com.landaria.ui.activities.BaseActivity;
import com.landaria.ui.activities.LauncherActivity;
import com.landaria.ui.activities.MainActivity;
import com.landaria.utils.UDebug;
import com.landaria.utils.UIntents;
import com.landaria.webview.bridges.BlobDownloadInterface;
import com.landaria.webview.interfaces.ISlideWebView;
import com.landaria.webview.interfaces.IWebViewToParentComm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SlideWebChromeClient extends WebChromeClient
{
    private View mCustomView;
    /**
     * Set once a token has been posted to the opener page, so each instance posts the token at
     * most once.
     */
    private Boolean facebookTokenWasSend = false;
    private CustomViewCallback mCustomViewCallback;
    private IWebViewToParentComm mCallback;
    private Fragment mFrag;
    /**
     * True between onShowCustomView and onHideCustomView; exitFullScreen reads it to decide
     * whether there is anything to close.
     */
    private boolean mIsFullScreen;
    /**
     * Context used to build the popup WebView and its dialogs, and to start dial, mail and SMS
     * intents from the popup.
     */
    private Context contextPop;
    /**
     * Static, so every instance shares one loader: each onCreateWindow replaces it, and any
     * instance's progress at 80% or more dismisses it.
     */
    private static AlertDialog alertDialogLoader;
    private AlertDialog alertDialog;
    /**
     * Only onProgressChanged sets this, so the popup cancel, close and crash paths that use it
     * depend on progress having been reported first.
     */
    private WebView webViewMain;
    private WebView webViewPop;
    /**
     * Set when the popup reaches a login-complete or reload URL; it is loaded into the main view
     * when the popup dialog is cancelled or the window closes.
     */
    private String loginSuccessUrl;

    /**
     * Last social-login URL that did not contain "error"; the popup reloads it when a later
     * social-login URL contains "error".
     */
    private String socialLoginUrl;
    /**
     * Last social-login URL outside the excluded ones; the popup returns to it when it reaches the
     * payment request page.
     */
    private String paymentLink;

    public SlideWebChromeClient(IWebViewToParentComm cb, Fragment frag, Context context) {
        mCallback = cb;
        mFrag = frag;
        contextPop = context;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        // Delegates entirely to the parent's upload helper. Returning true tells WebView the
        // helper now owns filePathCallback and will invoke it later.
        return mCallback.getFileUploadHelper().onShowFileChooser(webView, filePathCallback, params);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        // Remembered so the popup handling below can reload or redirect the view that last
        // reported progress.
        webViewMain = view;
        UDebug.log("SlideWebChromeClient progress :: " + newProgress + " | " + view.getUrl());
        super.onProgressChanged(view, newProgress);
        // Injection runs on every progress event between 31 and 100 once the view has a URL, so it
        // can run several times during one page load.
        if (newProgress > 30 && newProgress < 101 && view.getUrl() != null)
        {
            // Only URLs accepted by checkURL, and only views that implement ISlideWebView, receive
            // injections.
            if (HCodeInjecting.instance().checkURL(view.getUrl()))
                if (view != null && view instanceof ISlideWebView)
                    if (view.getUrl() != null)
                        performInjections((ISlideWebView) view, view.getUrl());
        }
        if (mCallback != null)
        {
            // This fires on every event from 80 to 100, so the loader is dismissed and
            // chromeClientFirstTimeFullyLoaded is called repeatedly per load; the parent must
            // tolerate repeat calls.
            if (newProgress >= 80) {

                if(alertDialogLoader != null)
                    alertDialogLoader.dismiss();

                mCallback.chromeClientFirstTimeFullyLoaded();
            }
            if (mCallback != null) mCallback.onWebViewPageProgressChanged(newProgress);
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The parent decides how to show the alert; its return value tells WebView whether the
        // alert was handled.
        return mCallback.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage cmsg)
    {
        UDebug.log("SlideWebChromeClient CONSOLE " + cmsg.message());
        // Returning true marks each message as handled, so WebView does not log it again itself.
        return true;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback)
    {
        // Without a full-screen container the request is ignored and the callback is not stored,
        // so a later hide has no callback to notify.
        RelativeLayout fsl = mCallback.getFullScreenLayout();
        if (fsl == null)
            return;

        mCustomView = view;
        mCustomViewCallback = callback;
        mIsFullScreen = true;

        // custom view will be shown in full-screen
        fsl.setVisibility(View.VISIBLE);
        fsl.addView(mCustomView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        mCallback.onToggleFullScreen(mIsFullScreen);
    }

    @Override
    public void onHideCustomView()
    {
        // Clearing the flag first makes exitFullScreen return false after this point.
        mCustomView = null;
        mIsFullScreen = false;
        RelativeLayout fsl = mCallback.getFullScreenLayout();
        if (fsl != null)
        {
            fsl.setVisibility(View.INVISIBLE);
            fsl.removeAllViews();
        }
        // Tells WebView the custom view is gone so in-page playback can continue.
        if (mCustomViewCallback != null)
            mCustomViewCallback.onCustomViewHidden();
        mCallback.onToggleFullScreen(mIsFullScreen);
    }

    /** Answers the page's location request from config, then checks GPS and the location permission. **/
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback)
    {
        // The page's request is answered at once from config, with retain false so WebView asks
        // again next time. The GPS dialog and the runtime permission request below never change
        // this answer.
        callback.invoke(origin, AppConfig.instance().appPermissions.enableLocation, false);

        LocationManager locationManager = (LocationManager) mFrag.getActivity().getSystemService(Context.LOCATION_SERVICE);

        // Only the GPS provider is checked, so the dialog appears even when network location is
        // on.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        }

        getGeoLocationPermission();
    }

    private void buildAlertMessageNoGps() {
        // The dialog cannot be dismissed by back or outside touch; the user must pick Yes, which
        // opens the system location settings, or No.
        final AlertDialog.Builder builder = new AlertDialog.Builder(mFrag.getActivity());
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        mFrag.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    private void getGeoLocationPermission() {
        // A request is made only when neither fine nor coarse location is held.
        // shouldShowRequestPermissionRationale is false before the first request and after a
        // permanent denial, so a request is made only in those cases. The result goes to the
        // activity with REQ_CODE_WEBVIEW_LOCATION.
        if (ActivityCompat.checkSelfPermission(mFrag.getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                &&
                ActivityCompat.checkSelfPermission(mFrag.getActivity(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(mFrag.getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION))
            {
                mFrag.getActivity().requestPermissions(
                        new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, HWebviewFileUpload.REQ_CODE_WEBVIEW_LOCATION);
            }
        }
    }

    @Override
    public void onPermissionRequest(final PermissionRequest request)
    {
        // For each resource the Android permission is requested if missing and then checked at
        // once. requestPermissions is asynchronous, so only permissions already held when the page
        // asks are granted; one granted in the system dialog takes effect on the page's next
        // request.
        List<String> allowedPermissions = new ArrayList<>();
            for (String permission : request.getResources()) {
                // Resources other than audio and video capture fall through the switch and are
                // never granted.
                switch(permission) {
                    case PermissionRequest.RESOURCE_AUDIO_CAPTURE:
                        getAudioPermission();
                        if (ContextCompat.checkSelfPermission(mFrag.getActivity(),
                                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                            allowedPermissions.add(PermissionRequest.RESOURCE_AUDIO_CAPTURE);
                        }
                        break;
                    case PermissionRequest.RESOURCE_VIDEO_CAPTURE:
                        getCameraPermission();
                        if (ContextCompat.checkSelfPermission(mFrag.getActivity(),
                                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            allowedPermissions.add(PermissionRequest.RESOURCE_VIDEO_CAPTURE);
                        }
                        break;
                }
            }

        // A partial grant is possible. For example, a page asking for audio and video while only
        // CAMERA is held gets video alone; with neither held, the whole request is denied.
        if (allowedPermissions.size() > 0)
            request.grant(allowedPermissions.toArray(new String[0]));
        else request.deny();
    }

    private void getCameraPermission() {
        if (ContextCompat.checkSelfPermission(mFrag.getActivity(),
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            mFrag.getActivity().requestPermissions(new String[] {Manifest.permission.CAMERA}, HWebviewFileUpload.REQ_CODE_WEBVIEW_CAMERA);
        }
    }

    private void getAudioPermission() {
        if (ContextCompat.checkSelfPermission(mFrag.getActivity(),
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            mFrag.getActivity().requestPermissions(new String[] {Manifest.permission.RECORD_AUDIO}, HWebviewFileUpload.REQ_CODE_WEBVIEW_AUDIO_RECORD);
        }
    }

    /**
     * Returns true when it closed a full-screen view, so a caller can treat the event as consumed;
     * false means nothing was open.
     */
    public boolean exitFullScreen()
    {
        if (mIsFullScreen)
        {
            onHideCustomView();
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
        UDebug.log("SlideWebChromeClient :: " + view.getUrl());
        // Both the opener and the popup go into static fields so other screens can reach them;
        // each new window overwrites the previous ones.
        LauncherActivity.webViewParent = view;
        webViewPop = new WebView(contextPop);
        LauncherActivity.webViewPop = webViewPop;
        webViewPop.setWebViewClient(new WebViewClient() {
            // Captures the opener, because inside the overrides below the parameter named view is
            // the popup.
            WebView viewOutside = view;
            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // The Render process has gone. This could be because it was actually killed
                // due to memory pressure, or it could be because the app has a bug.
                // The gone popup cannot be used again, so it is detached and destroyed.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                // Either way the popup is detached and destroyed. A kill without a crash only
                // drops the popup reference, while a crash also reloads the outer instance's main
                // view. Returning true keeps the app process alive.
                if (!detail.didCrash()) {
                    if (webViewPop == view) {
                        webViewPop = null;
                    }
                } else {
                    // The render process did crash; reload the main WebView.
                    webViewMain.reload();

                    // By returning true, the host application will not crash if the renderer crashes.
                }
                view.destroy();
                // return true if your application has handled a crashed WebView
                return true;

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // tel:, mailto: and sms: links go to system apps. If no app can handle them,
                // returning false lets the popup try to load the URL itself.
                if (url.startsWith("tel:"))
                {
                    try
                    {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(url));
                        contextPop.startActivity(intent);
                        return true;
                    } catch (Exception ex) {
                        return false;
                    }
                }

                if (url.startsWith("mailto:"))
                {
                    try {
                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                        intent.setData(Uri.parse(url));
                        contextPop.startActivity(intent);
                        return true;
                    } catch (Exception ex) {
                        return false;
                    }
                }

                if (url.startsWith("sms:"))
                {
                    try {
                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                        intent.setData(Uri.parse(url));
                        contextPop.startActivity(intent);
                        return true;
                    } catch (Exception ex) {
                        return false;
                    }
                }

                Boolean isSocialLogin = false;

                // A config rule marks the URL as social login when its regex matches anywhere in
                // it (find); the loop still visits the remaining rules, which cannot change the
                // result.
                ArrayList<ConfRegexIEItem> rules = AppConfig.instance().regexSocialLogin.rules;

                if (rules.size() > 0) {
                    int sz = rules.size();

                    for (int i = 0; i < sz; i++) {
                        Pattern pattern = rules.get(i).regexPattern;
                        if (pattern != null && pattern.matcher(url).find()) {
                            isSocialLogin = true;
                        }
                    }
                }

                // Remember the last social login URL to return to it after an error
                if (isSocialLogin && !url.contains("error")) {
                    socialLoginUrl = url;
                }


                // Well-known OAuth providers also count as social login
                if(isSocialLogin || url.matches(".*(accounts\\.google\\.com|oauth2|appleid\\.apple\\.com|facebook\\.com).*")) {
                    isSocialLogin = true;
                }

                //PAYMENT LINK SUPPORT
                if (isSocialLogin && !url.contains("https://accounts.google") && !url.matches("https://pay\\.google\\.com/gp/p/ui/pay.*#request.*")) {
                    paymentLink = url;
                }

                // The popup reloads the stored URL, and url is replaced so the checks below see
                // that URL. If nothing is stored, url is left unchanged.
                if (isSocialLogin && url.contains("error")) {
                    if (socialLoginUrl != null) {
                        url = socialLoginUrl;
                        view.loadUrl(socialLoginUrl);
                    }
                }
                else if (isSocialLogin && url.matches("https://accounts\\.google.*") && url.matches(".*/accounts/SetSID.*")) {
                    if(AppConfig.instance().general.mainPageURL.contains("ventureout") && socialLoginUrl != null) {
                        url = socialLoginUrl;
                        view.loadUrl(socialLoginUrl);
                    }
                }

                if (isSocialLogin && url.matches("https://pay\\.google\\.com/gp/p/ui/pay.*#request.*")) {
                    if(paymentLink != null) {
                        url = paymentLink;
                        view.loadUrl(paymentLink);
                    }
                }




                // The routing below runs only when the URL is neither a login-complete URL nor an
                // exact, string-equal match of the reload target; those two cases go to the else
                // branch.
                if (!MLogin.isLoginCompleteUrl(url) && (!url.equals(getUrlAfterReloadApp())))
                {
                    if (isSocialLogin)
                    {
                        // In "webview" mode every path returns true, so the popup never loads the
                        // URL: it opens in a new screen from MainActivity or in the opener.
                        if (AppConfig.instance().regexSocialLogin.regexSocialLoginOpeningMethod.equals("webview"))
                        {

                            // In "webview" mode the popup closes and the URL opens in a new screen
                            // or in the opener. The MainActivity path falls through to the return
                            // below.
                            alertDialog.dismiss();

                            if (AppConfig.instance().navigation.isOpenLinkInNewScreen(true))
                            {

                                if (mFrag.getActivity() instanceof MainActivity)
                                    ((MainActivity) mFrag.getActivity())
                                            .openUrlInNewScreen(url, TUrlNavigation.INTERNAL);
                                else
                                {
                                    viewOutside.loadUrl(url);
                                    return true;
                                }
                            } else {
                                viewOutside.loadUrl(url);
                                return true;
                            }
                            return true;
                        }

                        else
                        {
                            // In other modes, a URL containing "facebook" posts the activity's
                            // token to the opener page once per instance, and only when the
                            // opener's URL is internal. The popup still loads the URL, because the
                            // flow reaches the final return false.
                            if (url.contains("facebook"))
                            {
                                if (mFrag.getActivity() instanceof BaseActivity)
                                {
                                    BaseActivity activity = (BaseActivity) mFrag.getActivity();

                                    String fbToken = activity.getFacebookAccessToken();

                                    String outsideUrl = viewOutside.getUrl();
                                    Uri outsideUri = outsideUrl != null ? Uri.parse(outsideUrl) : null;

                                    if (fbToken != null && !facebookTokenWasSend
                                            && outsideUri != null && outsideUri.getHost() != null
                                            && isInternalUri(outsideUri))
                                    {
                                        facebookTokenWasSend = true;

                                        String targetOrigin = outsideUri.getScheme().toLowerCase() + "://"
                                                + outsideUri.getHost()
                                                + (outsideUri.getPort() != -1 ? ":" + outsideUri.getPort() : "");

                                        String javascript = "window.postMessage(" +
                                                "{ " +
                                                "token: '" + (fbToken != null ? fbToken : "") + "'" +
                                                " }, " +
                                                "'" + targetOrigin + "'" +
                                                ");";

                                        viewOutside.evaluateJavascript(javascript,null);
                                    }
                                }

                            }
                            else if(url.contains("tiktok")) {
                                // URLs containing "tiktok" also load in the main view, while the
                                // popup loads them too through the final return false.
                                webViewMain.loadUrl(url);
                            }
                            else {
                                // Clearing these window flags lets the popup's form fields take
                                // focus and bring up the soft keyboard.
                                alertDialog.show();
                                alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                            }

                        }

                    }
                    else
                    {
                        // Non-social URLs close the dialog; the popup then only routes the URL to
                        // the opener, a new screen or the browser.
                        alertDialog.dismiss();
                        viewOutside.getUrl();
                        Uri uri = Uri.parse(url);
                        boolean isConnectPage = MLogin.instance().isConnectUrl(url) || MLogin.instance().isLogoutCompleteUrl(url);
                        // Connect and logout-complete pages count as internal even when the host
                        // rules would not.
                        boolean isInternal = isConnectPage || isInternalUri(uri);
                        // Any URL containing "blob:" makes the opener load the script from
                        // BlobDownloadInterface; the flow then continues to the external-link
                        // checks.
                        if (url.contains("blob:"))
                        {
                            viewOutside.loadUrl(BlobDownloadInterface.getBase64StringFromBlobUrl(url));
                        }

                        else if (isInternal || AppConfig.instance().navigation.openExternalLinksInApp) {
                            if (AppConfig.instance().navigation.isOpenLinkInNewScreen(true)) {
                                if (mFrag.getActivity() instanceof MainActivity) {
                                    ((MainActivity) mFrag.getActivity())
                                            .openUrlInNewScreen(url, TUrlNavigation.INTERNAL);
                                    return true;
                                }
                                else {
                                    viewOutside.loadUrl(url);
                                    return true;
                                }
                            }
                            else
                            {
                                viewOutside.loadUrl(url);
                                return true;
                            }

                        }

                        if (!AppConfig.instance().navigation.openExternalLinksInApp)
                        {
                            ConfPrinting cp = AppConfig.instance().printing;

                            if (cp.isEnabled)
                            {
                                // The printing regex is compiled on each call, so an invalid
                                // pattern throws PatternSyntaxException out of this callback.
                                Pattern p = Pattern.compile(cp.regex);
                                Matcher matcher = p.matcher(url);

                                if (matcher.find())
                                {
                                    viewOutside.loadUrl(url);
                                    return true;
                                }
                            }

                            // Non-internal URLs open in the browser when external links are not
                            // allowed in the app. Anything left over returns false, so the popup
                            // loads it.
                            if (!isInternal) {
                                Log.d("hn794", "is not internal");
                                UIntents.openLinkInBrowser(contextPop, uri);
                                return true;
                            }
                        }
                    }
                }
                else
                {
                    //Login Is Completed and Page Should auto Refresh and in this case do not need to open that url;
                    loginSuccessUrl = url;
                    // cancel, unlike dismiss, fires the listener set below, which destroys the
                    // popup and loads loginSuccessUrl into the main view.
                    alertDialog.cancel();
                }
                return false;
            }

        });

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies are allowed for the popup so a login on another domain can keep its
        // session.
        cookieManager.setAcceptThirdPartyCookies(webViewPop, true);
        WebSettings webSettings = webViewPop.getSettings();

        webViewPop.setVerticalScrollBarEnabled(false);
        webViewPop.setHorizontalScrollBarEnabled(false);

        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(true);
        webSettings.setEnableSmoothTransition(true);
        // Replaces WebView's default user agent for the popup only; the opener keeps its own
        // settings.
        webSettings.setUserAgentString("Mozilla/5.0 (Linux; Android 13; Pixel 4 (5G) Build/TQ2A.230505.002) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/16.5 Mobile/15E148 Safari/604.1");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);

        // The new instance shares the callback, fragment and context, but has its own fields apart
        // from the static loader dialog.
        webViewPop.setWebChromeClient(new SlideWebChromeClient(mCallback, mFrag, contextPop));
        // Both dialogs are rebuilt for each new window. Within this class the popup dialog is
        // shown only by the social-login branch above.
        alertDialog = new AlertDialog.Builder(contextPop, R.style.CustomAlertDialog).create();
        alertDialogLoader = new AlertDialog.Builder(contextPop, R.style.CustomAlertDialog).create();
        alertDialog.setView(webViewPop);

        LauncherActivity.alertDialog = alertDialog;
        final WebView popupView = webViewPop;

        // Cancelling destroys this popup and sends the main view to loginSuccessUrl.
        alertDialog.setOnCancelListener(dialogInterface -> {
            popupView.destroy();
            dialogInterface.dismiss();

            webViewMain.loadUrl(loginSuccessUrl);
        });

        // The popup is handed to WebView through the transport and must be set before
        // sendToTarget. Returning true tells WebView a window was created.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(webViewPop);
        resultMsg.sendToTarget();

        return true;
    }


    public static boolean isInternalUri(Uri uri)
    {
        // Only http and https URIs can be internal; any other scheme returns false.
        String scheme = uri.getScheme();

        if (scheme != null && (scheme.equalsIgnoreCase("http")
                || scheme.equalsIgnoreCase("https")))
        {
            ArrayList<ConfRegexIEItem> rules = AppConfig.instance().regexIE.rules;

            String urlWC = uri.toString().split("\\?")[0];

            if (rules.size() > 0) {
                int sz = rules.size();

                for (int i = 0; i < sz; i++) {
                    Pattern pattern = rules.get(i).regexPattern;
                    // The first rule whose regex matches the whole string decides, and can mark a
                    // URL on the main host as external.
                    if (pattern != null && pattern.matcher(urlWC).matches()) {
                        return rules.get(i).isInternal;
                    }
                }
            }

            String host = uri.getHost();

            String mainHost = Uri.parse(AppConfig.instance().general.mainPageURL)
                    .getHost();

            // The host must equal the main host or end with "." plus it. With main host
            // example.com, shop.example.com is internal but badexample.com is not.
            if (host != null &&
                    (host.equals(mainHost) || host.endsWith("." + mainHost)))
                return true;
        }
        return false;
    }

    /**
     * URL the app returns to after a reload: the first tab if there is one, otherwise the main page.
     */
    private String getUrlAfterReloadApp() {
        String returnUrl = "";

        // Callers compare this with String.equals, so a trailing slash or query makes a URL not
        // match.
        if (AppConfig.instance().tab.items.size() > 0)
                returnUrl = AppConfig.instance().tab.items.get(0).url;

        else
            returnUrl = AppConfig.instance().general.mainPageURL;

        return returnUrl;
    }

    protected void performInjections(ISlideWebView webView, String url)
    {
        // Order of injection: raw CSS, then raw JS, then the code configured for this URL.
        HCodeInjecting.instance().injectRawCSS(webView, "");
        HCodeInjecting.instance().injectRawJS(webView, "");
        HCodeInjecting.instance().injectCodeForURL(webView, url);
    }

    public void showAlertLoading(Context context)
    {
        // Uses the static loader, which onCreateWindow creates, so that must have run in some
        // instance before this is called.
        LayoutInflater inflater = LayoutInflater.from(context);
    View customLayout = inflater.inflate(R.layout.loading_dialog, null);

    ProgressBar progressBar = customLayout.findViewById(R.id.progressBar);
    // mutate gives this bar its own drawable, so the tint does not spread to other views sharing
    // the resource.
    Drawable progressDrawable = progressBar.getIndeterminateDrawable().mutate();

    // Retrieve the color string from AppConfig
    String colorString = AppConfig.instance().styling.spinnerColor;

    // Check if colorString is not null or empty
    if (colorString != null && !colorString.isEmpty()) {
        // Color.parseColor throws IllegalArgumentException on an unparseable string, which falls
        // back to gray.
        try {
            // Try to parse the color string and apply it
            progressDrawable.setColorFilter(Color.parseColor(colorString), PorterDuff.Mode.SRC_IN);
        } catch (IllegalArgumentException e) {
            // Log an error if the color string is invalid
            Log.w("ContentValues", "showAlertLoading: Invalid color string provided. Using default color.", e);
            // Apply a default color or handle it as needed
            progressDrawable.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
        }
    } else {
        // Log a warning if colorString is null or empty
        Log.w("ContentValues", "showAlertLoading: spinnerColor is null or empty. Using default color.");
        // Apply a default color to handle cases where colorString is missing
        progressDrawable.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
    }

    progressBar.setProgressDrawable(progressDrawable);

    alertDialogLoader.setView(customLayout);

    // Cancelling the loader also cancels this instance's popup dialog, which fires that dialog's
    // cancel listener.
    alertDialogLoader.setOnCancelListener(dialog -> {
        dialog.dismiss();
        alertDialog.cancel();
    });

        alertDialogLoader.show();
    }

    @Override
    public void onCloseWindow(WebView window) {
        try{
            // Runs when the page closes the window. It loads loginSuccessUrl into the main view,
            // then destroys the popup held in the static field, which is the most recently created
            // popup.
            webViewMain.loadUrl(loginSuccessUrl);

            LauncherActivity.webViewPop.destroy();
        }
        catch(Exception e)
        {
            UDebug.log("Webview Destroy Error: " + Arrays.toString(e.getStackTrace()));
        }
        // A separate try makes the dialog dismissal run even if the step above throws.
        try{
            LauncherActivity.alertDialog.dismiss();
        }
        catch(Exception e)
        {
            UDebug.log("Alert Dismiss Error: " + Arrays.toString(e.getStackTrace()));
        }
    }
}
