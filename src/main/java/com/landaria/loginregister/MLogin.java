/*
 * Tests URLs against the configured login settings and asks the site for the user's state.
 * checkLoginStateIfNotAlreadyChecking sends a GET to the site root with HCookies as the cookie
 * jar, stores the ml_username header in HUser and notifies observers. The static cookie helpers
 * set HUser from a login-complete or logout URL instead. Every test reads AppConfig.instance() on
 * each call, so results follow whichever config is loaded at the time.
 */
package com.landaria.loginregister;

import android.content.Context;
import android.webkit.CookieManager;

import com.landaria.BuildConfig;
import com.landaria.config.entities.AppConfig;
import com.landaria.config.entities.ConfLogin;
import com.landaria.global.App;
import com.landaria.utils.UString;
import com.landaria.utils.UUrl;
import com.landaria.webview.cookies.HCookies;
import com.landaria.webview.interfaces.ISlideWebView;

import java.io.IOException;
import java.util.Observable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The site login: which URLs belong to it, and the user's state as the site reports it. Observers
 * get the new logged-in state (a Boolean) after each check.
 */
public class MLogin extends Observable {

    /**
     * Plain substring markers: a URL containing them anywhere counts, in the path or the query.
     */
    private static final String LOGIN_COMPLETE_PARAMETER = "login=success";
    private static final String LOGOUT_PARAMETER = "action=logout";
    private static final String HEADER_FIELD_ML_IDENTIFIER = "ml_username";

    private static MLogin mInstance;

    /**
     * Blocks overlapping checks; both network callbacks clear it.
     */
    private boolean isChecking = false;

    public static synchronized MLogin instance() {
        if (mInstance == null) {
            mInstance = new MLogin();
        }
        return mInstance;
    }

    public boolean isConnectEnabled() {
        return AppConfig.instance().login.isEnabled;
    }

    public boolean isModalEnabled() {
        return isConnectEnabled() && UString.stringExists(AppConfig.instance().login.loginUrl);
    }

    public boolean isLoginUrl(String url) {
        // False whenever the modal is off, whatever the URL; otherwise it compares path and query
        // with the configured login URL.
        return isModalEnabled() && url != null && UUrl.urlsMatchOnPathAndQuery(url, AppConfig.instance().login.loginUrl, true);
    }

    public boolean isConnectUrl(String url) {
        // Connect URLs are exactly the login URLs here.
        return isLoginUrl(url);
    }

    public boolean isLogoutCompleteUrl(String url) {
        // A URL ending in ?action=logout counts only while login is enabled.
        return isConnectEnabled() && url != null && url.contains(LOGOUT_PARAMETER);
    }

    /**
     * Static and not tied to the config, unlike the logout test.
     */
    public static boolean isLoginCompleteUrl(String url) {
        return url != null && url.contains(LOGIN_COMPLETE_PARAMETER);
    }

    /**
     * Asks the site root who the user is (header ml_username), unless a check is running.
     */
    public void checkLoginStateIfNotAlreadyChecking() {
        // Skipped while a check is running, or when the config says the site plugin is not
        // available.
        if (isChecking || !AppConfig.instance().general.isMlPluginAvailable) {
            return;
        }
        isChecking = true;
        final Context ctx = App.get();
        Request request = new Request.Builder()
                .url(AppConfig.instance().general.remoteServerRootURL)
                .header("User-Agent", BuildConfig.USER_AGENT_APPEND)
                .get()
                .build();
        // A new client is built for each check. enqueue sends the request off the calling thread,
        // and the callbacks below run later on an OkHttp thread.
        new OkHttpClient.Builder().cookieJar(new HCookies()).build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request leaves the user unchanged and notifies no observer.
                isChecking = false;
            }

            @Override
            public void onResponse(Call call, Response response) {
                isChecking = false;
                // Only a successful response updates the user. A missing header becomes null,
                // which clears the stored identifier and reads as logged out.
                if (response.isSuccessful()) {
                    HUser.instance().setMlPluginIdentifier(ctx, response.header(HEADER_FIELD_ML_IDENTIFIER, null));
                    // Without setChanged, notifyObservers sends nothing. Observers receive a
                    // Boolean on the network thread.
                    setChanged();
                    notifyObservers(HUser.instance().isLoggedIn());
                }
                // Closed on every response that gets this far, so the connection is released.
                response.close();
            }
        });
    }

    /**
     * Logs the user out on the app's side, for sites whose login the app reads from cookies.
     */
    public static void performOverrideLogout(Context ctx, ILoginStateChanged listener) {
        // The user and cookies are cleared before the listener hears false, so it already sees a
        // logged-out state.
        HUser.instance().purge(ctx);
        HCookies.clearAll();
        HLoginState.setLastKnownStateOfLogin(false);
        if (listener != null) {
            listener.onLoginStateChanged(false);
        }
    }

    /**
     * With a cookie login method, a login-complete or logout URL updates the user from the site's
     * cookies; the page then loads in place (true).
     */
    public static boolean handleCookieLoginLogoutForUrl(Context ctx, String url, ISlideWebView view, ILoginStateChanged listener) {
        ConfLogin.LoginMethod method = AppConfig.instance().login.getLoginMethod();
        // With any other login method, the URL goes through the normal handling (false).
        if (method != ConfLogin.LoginMethod.COOKIE_COUNT && method != ConfLogin.LoginMethod.COOKIE_NAME) {
            return false;
        }
        // Logout is tested before login, so a URL carrying both markers logs out.
        if (instance().isLogoutCompleteUrl(url)) {
            performOverrideLogout(ctx, listener);
            return true;
        }
        if (!isLoginCompleteUrl(url)) {
            return false;
        }
        // Any cookie at all for the URL counts as logged in. A login=success URL with no cookies
        // stores null and reports false.
        String cookies = CookieManager.getInstance().getCookie(url);
        boolean loggedIn = UString.stringExists(cookies);
        // "-1" is neither empty nor "0", so isLoggedIn becomes true.
        HUser.instance().setMlPluginIdentifier(ctx, loggedIn ? "-1" : null);
        HLoginState.setLastKnownStateOfLogin(loggedIn);
        if (listener != null) {
            listener.onLoginStateChanged(loggedIn);
        }
        return true;
    }
}
