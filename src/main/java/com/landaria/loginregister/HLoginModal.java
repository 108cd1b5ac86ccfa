/*
 * Hosts the login web page in an FLogin fragment over the app and decides when it shows.
 * initialize returns a real modal only for a non-null context with the flag on; otherwise it
 * returns a shared no-op instance, so callers never null-check. The web view hooks tie the modal
 * to MLogin: a login URL requested elsewhere opens here instead, and leaving the login pages here
 * starts a login-state check. onLoginStateChanged forwards the result to the fragment and hides
 * the modal after a login.
 */
package com.landaria.loginregister;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.landaria.R;
import com.landaria.config.entities.AppConfig;
import com.landaria.ui.fragments.FLinkWebview;
import com.landaria.ui.fragments.FLogin;
import com.landaria.utils.UString;
import com.landaria.utils.UViews;
import com.landaria.webview.TUrlNavigation;
import com.landaria.webview.UrlNavigation;
import com.landaria.webview.interfaces.ISlideWebView;

/**
 * The site's login page shown over the app (FLogin in f_login_container).
 */
public class HLoginModal implements ILoginModal {

    private static final String TAG = UString.makeTag(HLoginModal.class);

    private final Context mCtx;
    private FrameLayout frag_container;
    private FLogin mFrag;

    /**
     * A null context or a disabled flag gives the no-op modal. Otherwise the context must be an
     * AppCompatActivity, because the constructor casts it.
     */
    public static ILoginModal initialize(Context ctx, boolean enabled) {
        return (ctx != null && enabled) ? new HLoginModal(ctx) : mDummyCallback;
    }

    private HLoginModal(Context ctx) {
        mCtx = ctx;
        // Looked up once. It is null when the layout has no f_login_container; showModal then only
        // loads the page, and isShowing reports false.
        frag_container = ((AppCompatActivity) ctx).findViewById(R.id.f_login_container);
        Bundle args = new Bundle();
        // The fragment starts on the configured login URL as an internal navigation.
        args.putString(FLinkWebview.BUNDLE_URL, AppConfig.instance().login.loginUrl);
        args.putSerializable(FLinkWebview.BUNDLE_TYPE, TUrlNavigation.INTERNAL);
        mFrag = new FLogin();
        mFrag.setArguments(args);
        // A failed transaction, such as a commit after the activity has saved its state, is only
        // logged, and construction still completes.
        try {
            ((AppCompatActivity) ctx).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.f_login_container, mFrag, TAG)
                    .commit();
        } catch (RuntimeException e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void showModal() {
        // Shows the configured login page as TYPE_LOGIN.
        showModal(TYPE_LOGIN, AppConfig.instance().login.loginUrl);
    }

    @Override
    public void showModal(int type, String url) {
        // With an empty URL nothing is loaded, and the modal just shows the page it already holds.
        if (UString.stringExists(url)) {
            if (type == TYPE_LOGOUT) {
                mFrag.loadLogoutUrl(url);
            } else {
                mFrag.loadUrlInThisModal(url);
            }
        }
        if (frag_container != null) {
            frag_container.setVisibility(View.VISIBLE);
            // bringToFront puts the container above its siblings, so the page covers the app.
            frag_container.bringToFront();
        }
    }

    @Override
    public void hideModal() {
        UViews.makeGone(frag_container);
    }

    @Override
    public boolean isShowing() {
        return frag_container != null && frag_container.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean onBackPress() {
        // When the modal is hidden, the back press is left to other handlers.
        if (!isShowing()) {
            return false;
        }
        // The steps run in order. If the page has history, back goes through it first. Otherwise
        // the modal closes when the config allows a back button there. If it does not, the whole
        // task moves to the background, so back never reveals the app behind the login.
        if (mFrag.canGoBack()) {
            mFrag.goBack();
        } else if (AppConfig.instance().login.showConnectScreenBackBtn) {
            hideModal();
        } else {
            ((AppCompatActivity) mCtx).moveTaskToBack(true);
        }
        return true;
    }

    /**
     * A login page asked for outside the modal opens in the modal instead (true).
     */
    @Override
    public boolean handleCanLoadUrl(String url, TUrlNavigation type, Fragment fragment) {
        // Pages loading in the modal itself, any page while the user is logged in, and non-login
        // URLs all load normally (false).
        if (fragment == mFrag || HUser.instance().isLoggedIn() || !MLogin.instance().isConnectUrl(url)) {
            return false;
        }
        showModal(MLogin.instance().isLoginUrl(url) ? TYPE_LOGIN : TYPE_CONNECT, url);
        return true;
    }

    @Override
    public void onPageStartedLoading(ISlideWebView view, String url, UrlNavigation urlNavigation, Fragment fragment) {
    }

    /**
     * Once the login page leads on to a page outside the login, the site is asked who the user is.
     */
    @Override
    public void onPageFinishedLoading(ISlideWebView view, String url, UrlNavigation urlNavigation, Fragment fragment) {
        // Only pages that finish in this modal while it shows count. A URL containing
        // login=success, or any URL that is not the login page, starts the check; a second check
        // is ignored while one is still running.
        if (fragment == mFrag && isShowing() && (MLogin.isLoginCompleteUrl(url) || !MLogin.instance().isConnectUrl(url))) {
            MLogin.instance().checkLoginStateIfNotAlreadyChecking();
        }
    }

    @Override
    public void onHTMLObtained(ISlideWebView view, String html, Fragment fragment) {
    }

    @Override
    public void onLoginStateChanged(boolean isLoggedIn) {
        // The fragment hears every change, but the modal hides only on login, so a logout leaves
        // it as it was.
        mFrag.onLoginStateChanged(isLoggedIn);
        if (isLoggedIn) {
            hideModal();
        }
    }

    /**
     * Returned by initialize when the modal is off. Every call does nothing and every query
     * answers false, so back presses and URLs pass through untouched.
     */
    private static final ILoginModal mDummyCallback = new ILoginModal() {
        @Override public void showModal() {}
        @Override public void showModal(int type, String url) {}
        @Override public void hideModal() {}
        @Override public boolean isShowing() { return false; }
        @Override public boolean onBackPress() { return false; }
        @Override public boolean handleCanLoadUrl(String url, TUrlNavigation type, Fragment fragment) { return false; }
        @Override public void onPageStartedLoading(ISlideWebView view, String url, UrlNavigation urlNavigation, Fragment fragment) {}
        @Override public void onPageFinishedLoading(ISlideWebView view, String url, UrlNavigation urlNavigation, Fragment fragment) {}
        @Override public void onHTMLObtained(ISlideWebView view, String html, Fragment fragment) {}
        @Override public void onLoginStateChanged(boolean isLoggedIn) {}
    };
}
