/*
 * Supplies a fixed set of remotely configured values (invite style and discount, a newsletter URL,
 * a share style and a comment-menu flag), each with a local fallback.
 * initFirebaseRemoteConfigOrNot should run first. It registers the DEFAULTS map with the Firebase
 * Remote Config instance, starts a fetch-and-activate, and stores the instance in a shared static
 * field. Each getter reads from that instance when it is set. Otherwise it unboxes the matching
 * DEFAULTS entry, so callers get the same default values either way.
 */
package com.nortatra.news.app;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemotrConfigHelper {

    private static final String ARTICLE_INVITE_STYLE = "article_invite_style";
    private static final String ARTICLE_INVITE_DISCOUNT = "article_invite_discount";
    private static final String NEWSLETTER_SUBSCRIBE_URL = "beldarix_newsletter_subscrible_url";
    private static final String WECHAT_SHARE_STYLE = "wechat_share_style";
    private static final String SHOW_COMMENT_UGC_MENU = "show_comment_ugc_menu";

    /**
     * Shared by both the Firebase defaults and the null-instance fallback. Each value's boxed type
     * must match the cast in its getter, for example a Long 0L for the invite style read as
     * (Long), or the fallback branch throws ClassCastException.
     */
    private static final Map<String, Object> DEFAULTS = new HashMap<>();

    static {
        DEFAULTS.put(ARTICLE_INVITE_STYLE, 0L);
        DEFAULTS.put(ARTICLE_INVITE_DISCOUNT, "");
        DEFAULTS.put(NEWSLETTER_SUBSCRIBE_URL, "https://newsletter.example");
        DEFAULTS.put(WECHAT_SHARE_STYLE, 1L);
        DEFAULTS.put(SHOW_COMMENT_UGC_MENU, true);
    }

    /**
     * Stays null until init succeeds, and is reset to null if init throws, which sends every
     * getter to DEFAULTS.
     */
    private static FirebaseRemoteConfig firebaseRemoteConfig;

    public static void initFirebaseRemoteConfigOrNot(Context context) {
        try {
            FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
            config.setDefaultsAsync(DEFAULTS);
            // The returned Task is not waited on, so init returns at once. Until the fetch
            // completes, the instance serves defaults or previously activated values.
            config.fetchAndActivate();
            firebaseRemoteConfig = config;
        } catch (Exception e) {
            firebaseRemoteConfig = null;
        }
    }

    public static FirebaseRemoteConfig getFirebaseRemoteConfig() {
        return firebaseRemoteConfig;
    }

    public static long getArticleInviteStyle() {
        return firebaseRemoteConfig != null ? firebaseRemoteConfig.getLong(ARTICLE_INVITE_STYLE) : (Long) DEFAULTS.get(ARTICLE_INVITE_STYLE);
    }

    public static String getArticleInviteDiscount() {
        return firebaseRemoteConfig != null ? firebaseRemoteConfig.getString(ARTICLE_INVITE_DISCOUNT) : (String) DEFAULTS.get(ARTICLE_INVITE_DISCOUNT);
    }

    public static String getNewsLetterSubscribeUrl() {
        return firebaseRemoteConfig != null ? firebaseRemoteConfig.getString(NEWSLETTER_SUBSCRIBE_URL) : (String) DEFAULTS.get(NEWSLETTER_SUBSCRIBE_URL);
    }

    public static long getWechatShareStyle() {
        return firebaseRemoteConfig != null ? firebaseRemoteConfig.getLong(WECHAT_SHARE_STYLE) : (Long) DEFAULTS.get(WECHAT_SHARE_STYLE);
    }

    public static boolean isShowCommentUGCMenu() {
        return firebaseRemoteConfig != null ? firebaseRemoteConfig.getBoolean(SHOW_COMMENT_UGC_MENU) : (Boolean) DEFAULTS.get(SHOW_COMMENT_UGC_MENU);
    }
}
