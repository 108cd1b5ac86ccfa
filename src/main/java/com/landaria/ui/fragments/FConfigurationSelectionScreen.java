/*
 * A web view fragment for the configuration-selection modal. It inflates the shared tab webview
 * layout, shows no top bar, allows every URL, handles its own navigation callbacks and exposes
 * back navigation through its page history.
 */
package com.landaria.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.landaria.R;
import com.landaria.ui.activities.BaseActivity;
import com.landaria.webview.IUrlNavigation;
import com.landaria.webview.TUrlNavigation;
import com.landaria.webview.bridges.NativeFunctionsJsBridge;

/**
 * The configuration-selection page, shown over the app; the page reports the choice through
 * nativeFunctions.
 */
public class FConfigurationSelectionScreen extends FWebViewAbstract {

    public FConfigurationSelectionScreen() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_content_webview, container, false);
    }

    @Override
    protected void init(View view) {
        super.validateTabInfo();
        super.init(view);
        // Pages see this object as window.nativeFunctions, and only pages loaded after this call
        // get it. The cast requires the host to be a BaseActivity, and the first bridge argument
        // is null here.
        web_view.addJavascriptInterface(new NativeFunctionsJsBridge(null, (BaseActivity) getActivity(), web_view), "nativeFunctions");
    }

    public void loadUrlInThisModal(String url) {
        super.loadUrl(url);
    }

    public boolean canGoBack() {
        return web_view.canGoBack();
    }

    public void goBack() {
        web_view.goBack();
    }

    @Override
    public boolean hasTopbar() {
        return false;
    }

    @Override
    public boolean canLoadUrl(String url, TUrlNavigation type, Fragment fragment) {
        return true;
    }

    @Override
    public IUrlNavigation getUrlNavInterface() {
        return this;
    }
}
