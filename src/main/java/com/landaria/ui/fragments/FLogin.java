/*
 * Login screen built on FLinkWebview, with its own layout, no top bar and a "nativeFunctions"
 * JavaScript bridge. Load progress goes to activityListener under a placeholder tab item whose url
 * is the configured login URL. The logout and register loaders clear the history, so back
 * navigation cannot return to pages from before them.
 */
package com.landaria.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landaria.R;
import com.landaria.config.entities.AppConfig;
import com.landaria.config.entities.ConfTabItem;
import com.landaria.ui.activities.BaseActivity;
import com.landaria.webview.IUrlNavigation;
import com.landaria.webview.bridges.NativeFunctionsJsBridge;

public class FLogin extends FLinkWebview {

    /**
     * Placeholder tab created in init only to identify login progress to activityListener; it is
     * null before init.
     */
    private ConfTabItem mFakeTabItem;
    private NativeFunctionsJsBridge.NativeFunctionsListener mFunctionsListener;

    public FLogin() {
        super();
    }

    /**
     * Must be set before the view is created: init hands the listener to the bridge once, and
     * later calls do not reach it.
     */
    public void setNativeFunctionsListener(NativeFunctionsJsBridge.NativeFunctionsListener inFunctionsListener) {
        mFunctionsListener = inFunctionsListener;
    }

    @Override
    protected Boolean showProgressBar() {
        return AppConfig.instance().login.isSpinnerShownOnLoginScreen;
    }

    public void onLoginStateChanged(boolean isLoggedIn) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_login, container, false);
    }

    @Override
    protected void init(View view) {
        super.init(view);
        topBar.setVisibility(View.GONE);
        mFakeTabItem = new ConfTabItem();
        mFakeTabItem.validateFields();
        mFakeTabItem.url = AppConfig.instance().login.loginUrl;
        // Exposed to page scripts under the name "nativeFunctions"; the hosting activity must be a
        // BaseActivity.
        web_view.addJavascriptInterface(new NativeFunctionsJsBridge(mFunctionsListener, (BaseActivity) getActivity(), web_view), "nativeFunctions");
    }

    @Override
    public void onWebViewPageProgressChanged(int newProgress) {
        super.onWebViewPageProgressChanged(newProgress);
        activityListener.onTabContentProgress(this, mFakeTabItem.url, mFakeTabItem, newProgress);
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

    public void loadLogoutUrl(final String inLogoutUrl) {
        // The flag is reset and the history cleared before the load, so the logout page becomes
        // the first history entry.
        atLeastOneSiteLoaded = false;
        web_view.clearHistory();
        web_view.loadUrl(inLogoutUrl);
    }

    public void loadRegisterUrl(final String inRegisterUrl) {
        web_view.loadUrl(inRegisterUrl);
        atLeastOneSiteLoaded = false;
        web_view.clearHistory();
        web_view.loadUrl(inRegisterUrl);
    }

    public void clearCache(boolean inArg) {
        web_view.clearCache(inArg);
    }

    public void loadUrlInThisModal(final String inUrl) {
        super.loadUrl(inUrl);
    }

    @Override
    public IUrlNavigation getUrlNavInterface()
    {
        return this;
    }

    @Override
    public boolean hasTopbar() {
        return false;
    }

    @Override
    public boolean isUrlInAnotherTab(String url) {
        return false;
    }
}
