/*
 * Contract for the login modal and its web view hooks; HLoginModal implements it and also supplies
 * a no-op version.
 */
package com.landaria.loginregister;

import androidx.fragment.app.Fragment;

import com.landaria.webview.TUrlNavigation;
import com.landaria.webview.UrlNavigation;
import com.landaria.webview.interfaces.ISlideWebView;

public interface ILoginModal {
    /**
     * Values for showModal's type: TYPE_LOGOUT makes HLoginModal load the URL as a logout, and any
     * other value loads it in the modal.
     */
    int TYPE_LOGIN = 0;
    int TYPE_CONNECT = 1;
    int TYPE_LOGOUT = 2;

    void showModal();
    void showModal(int type, String url);
    void hideModal();
    boolean isShowing();
    boolean onBackPress();
    /**
     * True when the modal takes over the URL, false to let the caller load it.
     */
    boolean handleCanLoadUrl(String url, TUrlNavigation type, Fragment fragment);
    void onPageStartedLoading(ISlideWebView view, String url, UrlNavigation urlNavigation, Fragment fragment);
    void onPageFinishedLoading(ISlideWebView view, String url, UrlNavigation urlNavigation, Fragment fragment);
    void onHTMLObtained(ISlideWebView view, String html, Fragment fragment);
    void onLoginStateChanged(boolean isLoggedIn);
}
