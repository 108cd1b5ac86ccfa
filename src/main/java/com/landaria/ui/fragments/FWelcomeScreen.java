/*
 * Welcome page shown in a WebView, loaded from the "url" argument unless MWelcomeScreen already
 * records a confirmation. Page scripts can call mlConfirmButton.performClick to report
 * confirmation to activityListener, and they get a nativeFunctions bridge without a listener.
 * Progress goes to activityListener under a placeholder tab item carrying the configured welcome
 * screen URL. The fragment answers its own URL navigation and lets every URL load here.
 */
package com.landaria.ui.fragments;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.landaria.R;
import com.landaria.config.entities.AppConfig;
import com.landaria.config.entities.ConfTabItem;
import com.landaria.helpers.HAnalytics;
import com.landaria.helpers.LoadingIndicator;
import com.landaria.helpers.PushPermissionManager;
import com.landaria.ui.activities.BaseActivity;
import com.landaria.utils.UString;
import com.landaria.webview.IUrlNavigation;
import com.landaria.webview.TUrlNavigation;
import com.landaria.webview.UrlNavigation;
import com.landaria.webview.bridges.NativeFunctionsJsBridge;
import com.landaria.welcome_screen.MWelcomeScreen;

public class FWelcomeScreen extends FWebViewAbstract {

    public static final String BUNDLE_URL = "url";

    private String mUrl;
    private ConfTabItem mFakeTabItem;

    public FWelcomeScreen() {
        super();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_content_webview, container, false);
    }

    /**
     * The overlay names the starting mUrl, tagged INTERNAL or EXTERNAL; with no mUrl only the
     * loading indicator is hidden.
     */
    protected void showPageUnavailable(IUrlNavigation.AvailabilityStatus status) {
        LoadingIndicator.hideLoading(this, false);
        if (mUrl != null) {
            page_unavailable_overlay.show(getActivity(), mUrl, status,
                    UrlNavigation.isInternalUri(Uri.parse(mUrl)) ? TUrlNavigation.INTERNAL : TUrlNavigation.EXTERNAL);
        }
    }

    /**
     * super.init must run first so web_view exists; getArguments must not be null.
     */
    protected void init(View view) {
        super.validateTabInfo();
        super.init(view);
        Bundle bundle = getArguments();
        mUrl = bundle.getString(BUNDLE_URL);
        if (UString.stringExists(mUrl)) {
            HAnalytics.instance().trackPageOpen(mUrl);
        }

        // JavaScript interface methods are called on a WebView background thread, so the confirm
        // callback is posted to the UI thread.
        web_view.addJavascriptInterface(new Object(){
            @JavascriptInterface
            public void performClick() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activityListener.onConfirmButtonClicked();
                    }
                });
            }
        },"mlConfirmButton");

        // Passed a null listener, unlike FLogin, which supplies one.
        web_view.addJavascriptInterface(new NativeFunctionsJsBridge(null, (BaseActivity) getActivity(), web_view), "nativeFunctions");

        // Once the welcome screen is confirmed, this method loads no page.
        if (!MWelcomeScreen.instance().isConfirmed(getContext())) {
            web_view.loadUrl(mUrl);
        }

        // Placeholder tab used only to identify welcome-screen progress to activityListener.
        mFakeTabItem = new ConfTabItem();
        mFakeTabItem.validateFields();
        mFakeTabItem.url = AppConfig.instance().general.welcomeScreenURL;
    }

    @Override
    public void onRequestPermissionsResult(final int inRequestCode, final String[] permissions, final int[] grantResults) {

        // Handles only request code 9001 with at least one result: it records that the push
        // permission was asked, and shows a toast only if the first result is a grant. Any other
        // code, or 9001 with no results, goes to the superclass.
        if (inRequestCode == 9001 && grantResults.length > 0) {
            PushPermissionManager.INSTANCE.markPermissionRequested(requireActivity());
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getContext(), "Push notifications enabled.", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(inRequestCode, permissions, grantResults);
        }
    }

    @Override
    public void onWebViewPageProgressChanged(int newProgress) {
        super.onWebViewPageProgressChanged(newProgress);
        activityListener.onTabContentProgress(this, mFakeTabItem.url, mFakeTabItem, newProgress);
    }

    public void loadUrlInThisModal(final String inUrl) {
        super.loadUrl(inUrl);
    }

    /**
     * exitFullScreen is tried only when there is no history left, and leaving full screen counts
     * as a handled back step.
     */
    public boolean canGoBack() {
        if(web_view.canGoBack()) return true;
        if(web_view.exitFullScreen()) return true;
        return false;
    }

    public void goBack() {
        web_view.goBack();
    }

    @Override
    public boolean hasTopbar() {
        return false;
    }

    public void onLoginStateChanged(boolean isLoggedIn) {

    }

    @Override
    public boolean canLoadUrl(String inUrl, TUrlNavigation inTUrl, Fragment inFragment) {
        // Every URL is allowed to load in this WebView, with no new-tab or activity routing.
        return true;
    }

    @Override
    public IUrlNavigation getUrlNavInterface()
    {
        return this;
    }
}
