/*
 * Each screen keeps its own HLoginState, compared against the state it is given. The static
 * lastKnownStateOfLogin holds the latest state set by any screen here or by MLogin.
 */
package com.landaria.loginregister;

import android.app.Activity;

/**
 * The login state a screen last showed; a different new state is passed on to the screen once.
 */
public class HLoginState {

    private static boolean lastKnownStateOfLogin = false;

    private boolean mState;

    public HLoginState(boolean state) {
        mState = state;
    }

    public static void setLastKnownStateOfLogin(boolean state) {
        lastKnownStateOfLogin = state;
    }

    public void handleStateChangeWithHUserIfNecessary(Activity activity, ILoginStateChanged callback) {
        handleStateChangeIfNecessary(activity, HUser.instance().isLoggedIn(), callback);
    }

    public void handleStateChangeIfNecessary(Activity activity, final boolean newState, final ILoginStateChanged callback) {
        // For the same state, a null activity or a null callback, nothing happens and mState is
        // not updated, so a later call with a callback still reports the change.
        if (newState == mState || activity == null || callback == null) {
            return;
        }
        mState = newState;
        lastKnownStateOfLogin = newState;
        // The callback runs on the UI thread whatever thread called this; runOnUiThread runs it at
        // once when already on the UI thread and posts it otherwise.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onLoginStateChanged(newState);
            }
        });
    }
}
