package com.nortatra.news.ui.auth;

import android.app.Activity;

import com.nortatra.news.app.AppContext;
import com.nortatra.news.ui.signIn.BaseLoginAndRegisterActivity;

public class LoginGuard {

    /**
     * Opens the login page when no user is logged in; true if it did, so the caller stops.
     */
    public static boolean redirectIfNotLoggedIn(Activity activity) {
        if (AppContext.getInstance().isLogined()) {
            return false;
        }
        activity.startActivity(BaseLoginAndRegisterActivity.generateLoginPage(activity));
        return true;
    }
}
