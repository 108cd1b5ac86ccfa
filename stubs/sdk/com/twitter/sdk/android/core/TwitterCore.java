// Stand-in for Twitter Kit's core: sign-in is not offered, so it only holds an empty session store.
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static TwitterCore instance;
    private final SessionManager<TwitterSession> sessionManager = new SessionManager<>();

    /**
     * authConfig is dropped, unlike in Twitter Kit.
     */
    public TwitterCore(TwitterAuthConfig authConfig) {
        instance = this;
    }

    public static TwitterCore getInstance() {
        return instance != null ? instance : new TwitterCore(null);
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }
}
