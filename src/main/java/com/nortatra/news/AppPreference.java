/*
 * Keeps the app's persistent settings in one private SharedPreferences file, behind static getters
 * and setters that each read or write a single key with a fixed fallback default. The settings are
 * install and rating dates, an API override, the update-check result, launch and version markers,
 * push settings, the last notification id, and the ad placement settings. Each accessor goes
 * through getPreference, which opens the file once and then reuses the cached handle. setAdConfig
 * copies a server-side ad configuration into the separate ad keys. The banner, top banner,
 * interstitial, splash and resuming flags are read back combined with AppContext's showAds switch.
 */
package com.nortatra.news;

import android.content.Context;
import android.content.SharedPreferences;

import com.nortatra.news.entity.AdConfig;
import com.nortatra.news.entity.CheckUpdate;
import com.nortatra.news.entity.PushPreference;

import com.nortatra.android.commonsdk.util.GsonUtils;

public class AppPreference {

    public static final boolean DEFAULT_UPDATE_USER_PROFILE = false;
    /**
     * Returned by getAppLastVersionNumber when no version number has been stored yet.
     */
    public static final int DEFAULT_APP_VERSION_NUMBER = 1;
    public static final String CONFIG_LAST_READ_ARTICLE_UUID = "config_last_read_article_uuid";
    public static final String CONFIG_LAST_READ_ARTICLE_TYPE = "config_last_read_article_type";
    public static final String CONFIG_LAST_NOTIFICATION_ID = "config_last_notification_id";
    /**
     * File name passed to getPreference by every accessor in this class, so all keys below share
     * this one file.
     */
    public static final String PREF_NAME_CONFIG = "com.nortatra.news.config";
    public static final String CONFIG_SHOW_NOTIFICATION_DOT = "config_show_notification_dot";
    /**
     * Fallback values returned when a key has never been written; setAdConfig leaves these in
     * effect whenever the server sends a non-positive number (or a negative one for in-stream
     * start index and repeat step).
     */
    private static final int DEFAULT_INTERSTITIAL_DURATION = 5;
    private static final int DEFAULT_INTERSTITIAL_INTERVAL = 4;
    private static final int DEFAULT_SPLASH_DURATION = 5;
    private static final int DEFAULT_RESUMING_INTERVAL = 2;
    private static final int DEFAULT_RESUMING_DURATION = 5;
    private static final int DEFAULT_IN_STREAM_START_INDEX = 2;
    private static final int DEFAULT_IN_STREAM_REPEAT_STEP = 5;
    private static final int DEFAULT_IN_STREAM_MAX_COUNT = 2;
    private static final boolean DEFAULT_IN_STREAM_ENABLED = true;
    private static final boolean DEFAULT_BANNER_ENABLED = false;
    private static final boolean DEFAULT_INTERSTITIAL_ENABLED = false;
    private static final boolean DEFAULT_FOOTER_ENABLED = false;
    private static final boolean DEFAULT_RELATED_ARTICLE_ENABLED = true;
    private static final boolean DEFAULT_RESUMING_ENABLED = true;
    private static final boolean DEFAULT_SPLASH_ENABLED = true;
    private static final boolean DEFAULT_TOP_BANNER_ENABLED = false;
    private static final boolean DEFAULT_INLINE_ENABLED = false;
    private static final boolean DEFAULT_APP_FIRST_LAUNCH = true;
    private static final String CONFIG_APP_INSTALL_DATE = "app_install_date";
    private static final String CONFIG_APP_UPDATE = "config_app_update";
    private static final String CONFIG_NEXT_RATING_DATE = "next_rating_date";
    private static final String CONFIG_NO_UPDATE_VERSION = "no_update_version";
    private static final String CONFIG_CUSTOMIZE_API = "customize_api";
    private static final String CONFIG_INTERSTITIAL_INTERVAL = "interstitial_interval";
    private static final String CONFIG_INTERSTITIAL_DURATION = "interstitial_duration";
    private static final String CONFIG_RESUMING_DURATION = "resuming_duration";
    private static final String CONFIG_RESUMING_INTERVAL = "resuming_interval";
    private static final String CONFIG_SPLASH_DURATION = "splash_duration";
    private static final String CONFIG_IN_STREAM_START_INDEX = "in_stream_start_index";
    private static final String CONFIG_IN_STREAM_REPEAT_STEP = "in_stream_repeat_step";
    private static final String CONFIG_IN_STREAM_MAX_COUNT = "in_stream_max_count";
    private static final String CONFIG_IN_STREAM_ENABLED = "in_stream_enabled";
    private static final String CONFIG_ARTICLE_FOOTER_ENABLED = "article_footer_enabled";
    private static final String CONFIG_ARTICLE_INLINE_ENABLED = "article_inline_enabled";
    private static final String CONFIG_BANNER_ENABLED = "banner_enabled";
    /**
     * The key text is what existing installs already have on disk, so editing this string would
     * make their stored top-banner flag unreadable and fall back to the default false.
     */
    private static final String CONFIG_TOP_BANNER_ENABLED = "top_banner_enbled";
    private static final String CONFIG_INTERSTITIAL_ENABLED = "interstitial_enabled";
    private static final String CONFIG_RESUMING_COUNT = "resuming_count";
    private static final String CONFIG_RELATED_ARTICLE_ENABLED = "related_article_enabled";
    private static final String CONFIG_RESUMING_ENABLED = "resuming_enabled";
    private static final String CONFIG_SPLASH_ENABLED = "splash_enabled";
    /**
     * Editing this persisted key text would lose the stored value, and the read would fall back to
     * the default true, so an existing install would be treated as a first launch again.
     */
    private static final String CONFIG_APP_FIRST_LAUNCH = "app_first_lanuch";
    private static final String CONFIG_APP_VERSION_NUMBER = "app_version_number";
    private static final String CONFIG_UPDATE_USER_PROFILE = "config_update_user_profile";
    private static final String CONFIG_PUSH_SWITCH = "config_push_switch";
    /**
     * Lazily created handle shared by all accessors; it stays null until the first getPreference
     * call.
     */
    private static SharedPreferences preferences;
    /**
     * Opens the named file with MODE_PRIVATE on the first call and caches it; later calls return
     * that cached handle whatever name is passed, so only one file is ever used here.
     * AppContext.getInstance() must already be available when the first call happens.
     */
    public static SharedPreferences getPreference(String Pref) {
        if (preferences == null) {
            preferences = AppContext.getInstance().getSharedPreferences(Pref, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    //install date
    public static void setAppInstallDate(String date) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getter called right afterwards sees the new value.
        getPreference(PREF_NAME_CONFIG).edit().putString(CONFIG_APP_INSTALL_DATE, date).apply();
    }

    public static String getAppInstallDate() {
        // Yields null until setAppInstallDate has been called.
        return getPreference(PREF_NAME_CONFIG).getString(CONFIG_APP_INSTALL_DATE, null);
    }

    //rating date
    public static void setNextRatingDate(String date) {
        getPreference(PREF_NAME_CONFIG).edit().putString(CONFIG_NEXT_RATING_DATE, date).apply();
    }

    public static String getNextRatingDate() {
        return getPreference(PREF_NAME_CONFIG).getString(CONFIG_NEXT_RATING_DATE, null);
    }

    //api server address
    public static void setCustomizeApi(String url) {
        getPreference(PREF_NAME_CONFIG).edit().putString(CONFIG_CUSTOMIZE_API, url).apply();
    }

    public static String getCustomizeApi() {
        return getPreference(PREF_NAME_CONFIG).getString(CONFIG_CUSTOMIZE_API, null);
    }

    public static void setNoUpdateVersion(String url) {
        getPreference(PREF_NAME_CONFIG).edit().putString(CONFIG_NO_UPDATE_VERSION, url).apply();
    }

    public static String getNoUpdateVersion() {
        return getPreference(PREF_NAME_CONFIG).getString(CONFIG_NO_UPDATE_VERSION, null);
    }

    /**
     * The CheckUpdate object is stored as a JSON string produced by GsonUtils, not as separate
     * keys.
     */
    public static void setAppCheckUpdate(CheckUpdate checkUpdate) {
        getPreference(PREF_NAME_CONFIG).edit().putString(CONFIG_APP_UPDATE, GsonUtils.toJson(checkUpdate)).apply();
    }

    public static CheckUpdate getAppCheckUpdate() {
        // The string is null when nothing was ever saved; what fromJson returns for that case
        // depends on GsonUtils.
        String appCheckUpdateString = getPreference(PREF_NAME_CONFIG).getString(CONFIG_APP_UPDATE, null);
        return GsonUtils.fromJson(appCheckUpdateString, CheckUpdate.class);
    }

    public static boolean isRelatedArticleEnabled() {
        return getPreference(PREF_NAME_CONFIG).getBoolean(CONFIG_RELATED_ARTICLE_ENABLED, DEFAULT_RELATED_ARTICLE_ENABLED);
    }

    public static void setRelatedArticleEnabled(boolean enabled) {
        getPreference(PREF_NAME_CONFIG).edit().putBoolean(CONFIG_RELATED_ARTICLE_ENABLED, enabled).apply();
    }

    public static boolean isTopBannerEnabled() {
        // The non-short-circuit & always evaluates showAds(), and the result is true only when
        // both the stored flag and showAds() are true; for example, stored true with showAds()
        // false gives false.
        return getPreference(PREF_NAME_CONFIG).getBoolean(CONFIG_TOP_BANNER_ENABLED, DEFAULT_TOP_BANNER_ENABLED) & AppContext.getInstance().showAds();
    }

    public static void setTopBannerEnabled(boolean enabled) {
        getPreference(PREF_NAME_CONFIG).edit().putBoolean(CONFIG_TOP_BANNER_ENABLED, enabled).apply();
    }

    /**
     * Unlike the banner, splash, interstitial and resuming flags, this flag is not combined with
     * showAds(), and neither are the related-article, footer and inline flags.
     */
    public static boolean isInstreamEnabled() {
        return getPreference(PREF_NAME_CONFIG).getBoolean(CONFIG_IN_STREAM_ENABLED, DEFAULT_IN_STREAM_ENABLED);
    }

    public static void setInstreamEnabled(boolean enabled) {
        getPreference(PREF_NAME_CONFIG).edit().putBoolean(CONFIG_IN_STREAM_ENABLED, enabled).apply();
    }

    public static int getInstreamStartIndex() {
        return getPreference(PREF_NAME_CONFIG).getInt(CONFIG_IN_STREAM_START_INDEX, DEFAULT_IN_STREAM_START_INDEX);
    }

    public static void setInstreamStartIndex(int index) {
        getPreference(PREF_NAME_CONFIG).edit().putInt(CONFIG_IN_STREAM_START_INDEX, index).apply();
    }

    public static int getInstreamRepeatStep() {
        return getPreference(PREF_NAME_CONFIG).getInt(CONFIG_IN_STREAM_REPEAT_STEP, DEFAULT_IN_STREAM_REPEAT_STEP);
    }

    public static void setInstreamRepeatStep(int step) {
        getPreference(PREF_NAME_CONFIG).edit().putInt(CONFIG_IN_STREAM_REPEAT_STEP, step).apply();
    }

    public static void setInstreamMaxCount(int count) {
        getPreference(PREF_NAME_CONFIG).edit().putInt(CONFIG_IN_STREAM_MAX_COUNT, count).apply();
    }

    public static int getInstreamMaxCount() {
        return getPreference(PREF_NAME_CONFIG).getInt(CONFIG_IN_STREAM_MAX_COUNT, DEFAULT_IN_STREAM_MAX_COUNT);
    }

    /**
     * Advances a counter that wraps within 1..interval. With the default interval of 2 it goes
     * 0→1, 1→2, then 2→1. When ads are off the interval is Integer.MAX_VALUE, so the counter keeps
     * growing but resets to 1 on reaching that value instead of overflowing.
     */
    public static void addResumingCount() {
        int count = getResumingCount();
        // The comparison uses >= rather than ==, so a count already above a newly lowered interval
        // also wraps back to 1.
        if (count >= getResumingInterval()) {
            getPreference(PREF_NAME_CONFIG).edit().putInt(CONFIG_RESUMING_COUNT, 1).apply();
        } else {
            // Pre-increment, so the stored value is the old count plus one.
            getPreference(PREF_NAME_CONFIG).edit().putInt(CONFIG_RESUMING_COUNT, ++count).apply();
        }
    }

    public static void setResumingCount(int count) {
        getPreference(PREF_NAME_CONFIG).edit().putInt(CONFIG_RESUMING_COUNT, count).apply();
    }

    public static int getResumingCount() {
        // Starts at 0 when never written, so the first addResumingCount stores 1.
        return getPreference(PREF_NAME_CONFIG).getInt(CONFIG_RESUMING_COUNT, 0);
    }

    public static boolean isResumingEnabled() {
        // Same combination as the other gated flags: the stored flag (default true) is ANDed with
        // showAds().
        return getPreference(PREF_NAME_CONFIG).getBoolean(CONFIG_RESUMING_ENABLED, DEFAULT_RESUMING_ENABLED) & AppContext.getInstance().showAds();
    }

    public static void setResumingEnabled(boolean enabled) {
        getPreference(PREF_NAME_CONFIG).edit().putBoolean(CONFIG_RESUMING_ENABLED, enabled).apply();
    }

    public static boolean isBannerEnabled() {
        return getPreference(PREF_NAME_CONFIG).getBoolean(CONFIG_BANNER_ENABLED, DEFAULT_BANNER_ENABLED) & AppContext.getInstance().showAds();
    }

    public static void setBannerEnabled(boolean enabled) {
        getPreference(PREF_NAME_CONFIG).edit().putBoolean(CONFIG_BANNER_ENABLED, enabled).apply();
    }

    public static boolean isArticleFooterEnabled() {
        return getPreference(PREF_NAME_CONFIG).getBoolean(CONFIG_ARTICLE_FOOTER_ENABLED, DEFAULT_FOOTER_ENABLED);
    }

    public static void setArticleFooterEnabled(boolean enabled) {
        getPreference(PREF_NAME_CONFIG).edit().putBoolean(CONFIG_ARTICLE_FOOTER_ENABLED, enabled).apply();
    }

    public static boolean isArticleInlineEnabled() {
        return getPreference(PREF_NAME_CONFIG).getBoolean(CONFIG_ARTICLE_INLINE_ENABLED, DEFAULT_INLINE_ENABLED);
    }

    public static void setArticleInlineEnabled(boolean enabled) {
        getPreference(PREF_NAME_CONFIG).edit().putBoolean(CONFIG_ARTICLE_INLINE_ENABLED, enabled).apply();
    }

    public static boolean isInterstitialEnabled() {
        return getPreference(PREF_NAME_CONFIG).getBoolean(CONFIG_INTERSTITIAL_ENABLED, DEFAULT_INTERSTITIAL_ENABLED) & AppContext.getInstance().showAds();
    }

    public static void setInterstitialEnabled(boolean enabled) {
        getPreference(PREF_NAME_CONFIG).edit().putBoolean(CONFIG_INTERSTITIAL_ENABLED, enabled).apply();
    }

    public static boolean isSplashEnabled() {
        return getPreference(PREF_NAME_CONFIG).getBoolean(CONFIG_SPLASH_ENABLED, DEFAULT_SPLASH_ENABLED) & AppContext.getInstance().showAds();
    }

    public static void setSplashEnabled(boolean enabled) {
        getPreference(PREF_NAME_CONFIG).edit().putBoolean(CONFIG_SPLASH_ENABLED, enabled).apply();
    }

    public static int getInterstitialInterval() {
        return getPreference(PREF_NAME_CONFIG).getInt(CONFIG_INTERSTITIAL_INTERVAL, DEFAULT_INTERSTITIAL_INTERVAL);
    }

    public static void setInterstitialInterval(int interval) {
        getPreference(PREF_NAME_CONFIG).edit().putInt(CONFIG_INTERSTITIAL_INTERVAL, interval).apply();
    }

    public static int getInterstitialDuration() {
        return getPreference(PREF_NAME_CONFIG).getInt(CONFIG_INTERSTITIAL_DURATION, DEFAULT_INTERSTITIAL_DURATION);
    }

    public static void setInterstitialDuration(int duration) {
        getPreference(PREF_NAME_CONFIG).edit().putInt(CONFIG_INTERSTITIAL_DURATION, duration).apply();
    }

    public static int getSplashDuration() {
        return getPreference(PREF_NAME_CONFIG).getInt(CONFIG_SPLASH_DURATION, DEFAULT_SPLASH_DURATION);
    }

    public static void setSplashDuration(int duration) {
        getPreference(PREF_NAME_CONFIG).edit().putInt(CONFIG_SPLASH_DURATION, duration).apply();
    }

    public static int getResumingInterval() {
        // With ads disabled this returns Integer.MAX_VALUE instead of the stored interval, which
        // keeps addResumingCount from wrapping in practice.
        return AppContext.getInstance().showAds() ?
                getPreference(PREF_NAME_CONFIG).getInt(CONFIG_RESUMING_INTERVAL, DEFAULT_RESUMING_INTERVAL): Integer.MAX_VALUE;
    }

    public static void setResumingInterval(int interval) {
        getPreference(PREF_NAME_CONFIG).edit().putInt(CONFIG_RESUMING_INTERVAL, interval).apply();
    }

    public static int getResumingDuration() {
        return getPreference(PREF_NAME_CONFIG).getInt(CONFIG_RESUMING_DURATION, DEFAULT_RESUMING_DURATION);
    }

    public static void setResumingDuration(int duration) {
        getPreference(PREF_NAME_CONFIG).edit().putInt(CONFIG_RESUMING_DURATION, duration).apply();
    }

    /**
     * Every nested section (banner, related article, inline, footer, interstitial, splash,
     * resuming, in-stream, top banner) is dereferenced without a null check, so a missing section
     * throws NullPointerException partway through, after the earlier keys were already applied.
     * Each setter issues its own edit and apply.
     */
    public static void setAdConfig(AdConfig adConfig) {
        // Enabled flags are written unconditionally, so the server value always replaces the
        // stored one.
        setBannerEnabled(adConfig.getBanner().isEnabled());
        setRelatedArticleEnabled(adConfig.getRelatedArticle().isEnabled());
        setArticleInlineEnabled(adConfig.getArticleInline().isEnabled());
        setArticleFooterEnabled(adConfig.getArticleFooter().isEnabled());
        setInterstitialEnabled(adConfig.getInterstitial().isEnabled());
        setSplashEnabled(adConfig.getSplash().isEnabled());
        setResumingEnabled(adConfig.getResuming().isEnabled());
        setInstreamEnabled(adConfig.getInStream().isEnabled());
        setTopBannerEnabled(adConfig.getTopBanner().isEnabled());
        // Durations and intervals of zero or less are skipped, keeping the previously stored value
        // or the default; e.g. an interstitial duration of 0 leaves the default 5 in place.
        if (adConfig.getInterstitial().getDuration() > 0) {
            setInterstitialDuration(adConfig.getInterstitial().getDuration());
        }
        if (adConfig.getInterstitial().getInterval() > 0) {
            setInterstitialInterval(adConfig.getInterstitial().getInterval());
        }
        if (adConfig.getSplash().getDuration() > 0) {
            setSplashDuration(adConfig.getSplash().getDuration());
        }
        if (adConfig.getResuming().getDuration() > 0) {
            setResumingDuration(adConfig.getResuming().getDuration());
        }
        if (adConfig.getResuming().getInterval() > 0) {
            setResumingInterval(adConfig.getResuming().getInterval());
        }
        // Start index and repeat step accept 0, unlike the other numbers: a start index of 0 is
        // stored, while only negative values are ignored.
        if (adConfig.getInStream().getStartIndex() >= 0) {
            setInstreamStartIndex(adConfig.getInStream().getStartIndex());
        }

        if (adConfig.getInStream().getRepeatStep() >= 0) {
            setInstreamRepeatStep(adConfig.getInStream().getRepeatStep());
        }

        // Max count must be positive, so 0 leaves the previous limit (default 2) unchanged.
        if (adConfig.getInStream().getMaxCount() > 0) {
            setInstreamMaxCount(adConfig.getInStream().getMaxCount());
        }
    }

    public static boolean isAppFirstLaunch() {
        // Defaults to true, so an install that never called setAppFirstLaunch(false) reports a
        // first launch every time.
        return getPreference(PREF_NAME_CONFIG).getBoolean(CONFIG_APP_FIRST_LAUNCH, DEFAULT_APP_FIRST_LAUNCH);
    }

    public static void setAppFirstLaunch(boolean value) {
        getPreference(PREF_NAME_CONFIG).edit().putBoolean(CONFIG_APP_FIRST_LAUNCH, value).apply();
    }

    public static int getAppLastVersionNumber() {
        // Falls back to 1 when nothing has been stored.
        return getPreference(PREF_NAME_CONFIG).getInt(CONFIG_APP_VERSION_NUMBER, DEFAULT_APP_VERSION_NUMBER);
    }

    public static void setAppLastVersionNumber(int appLastVersionNumber) {
        getPreference(PREF_NAME_CONFIG).edit().putInt(CONFIG_APP_VERSION_NUMBER, appLastVersionNumber).apply();
    }

    /**
     * 获取用户属性更新标志
     */
    public static boolean getUpdateUserProfile() {
        // Reads false when the flag has never been set.
        return getPreference(PREF_NAME_CONFIG).getBoolean(CONFIG_UPDATE_USER_PROFILE, DEFAULT_UPDATE_USER_PROFILE);
    }

    /**
     * 设置用户属性更新标志
     */
    public static void setUpdateUserProfile(boolean updateuserProfile) {
        getPreference(PREF_NAME_CONFIG).edit().putBoolean(CONFIG_UPDATE_USER_PROFILE, updateuserProfile).apply();
    }
    /**
     * 保存推送开关配置
     */
    public static void savePushConfig(PushPreference pushPreference) {
        // The PushPreference object is stored whole as one JSON string.
        getPreference(PREF_NAME_CONFIG).edit()
            .putString(CONFIG_PUSH_SWITCH, GsonUtils.toJson(pushPreference)).apply();
    }

    /**
     * 获取推送开关配置
     */
    public static PushPreference getPushConfig() {
        // The fallback here is an empty string rather than null, so fromJson receives "" when no
        // push config was saved; the returned value then depends on GsonUtils.
        String pushPreferenceString = getPreference(PREF_NAME_CONFIG).getString(CONFIG_PUSH_SWITCH, "");
        return GsonUtils.fromJson(pushPreferenceString, PushPreference.class);
    }

    /**
     * 保存推送id
     */
    public static void saveLastNotificationUUID(String uuid) {
        // A null id is stored as an empty string, so afterwards the getter cannot tell a null id
        // from no id ever having been saved.
        String notificationId = uuid == null ? "": uuid;
        getPreference(PREF_NAME_CONFIG).edit().putString(CONFIG_LAST_NOTIFICATION_ID, notificationId).apply();
    }

    /**
     * 获取推送id
     */
    public static String getLastNotificationUUID() {
        // Returns "" both when nothing was saved and when null was saved.
        return getPreference(PREF_NAME_CONFIG).getString(CONFIG_LAST_NOTIFICATION_ID, "");
    }

    /**
     * 设置通知未读小红点显示/隐藏
     */
    public static void setShowUnreadNotificationDot(boolean show) {
        getPreference(PREF_NAME_CONFIG).edit().putBoolean(CONFIG_SHOW_NOTIFICATION_DOT, show).apply();
    }

    /**
     * 检查是否显示通知未读小红点
     */
    public static boolean isShowUnreadNotificationDot() {
        // Defaults to false, so the dot stays hidden until setShowUnreadNotificationDot(true) is
        // called.
        return (getPreference(PREF_NAME_CONFIG).getBoolean(CONFIG_SHOW_NOTIFICATION_DOT, false));
    }
}
