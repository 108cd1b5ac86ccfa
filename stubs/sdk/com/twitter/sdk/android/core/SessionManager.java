// Stand-in for Twitter Kit's session store: sign-in is not offered, so no session is ever active.
package com.twitter.sdk.android.core;

public class SessionManager<T> {
    /**
     * Empty: Twitter Kit clears the stored session here.
     */
    public void clearActiveSession() {
    }
}
