/*
 * Stores app settings in one private SharedPreferences file and decides whether each ad placement
 * may show. Every accessor goes through getPreference, which opens the file once and keeps it in a
 * static field. Each ad check requires AppContext.showAds(), a stored AppAdsConfig whose
 * canShowAds() is true, and a non-empty unit id for that placement. Several numeric and flag
 * getters return fixed defaults instead of stored values. Writes use apply(), which updates the
 * in-memory map at once and writes to disk in the background, so a read straight after a write
 * sees the new value.
 */
package com.nortatra.news.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.arch.context.DFContextPotion;
import com.nortatra.android.commonsdk.util.GsonUtils;
import com.nortatra.news.entity.AppAdsConfig;
import com.nortatra.news.entity.CheckUpdate;
import com.nortatra.news.entity.PushPreference;

public class AppPreference {

    /**
     * File name passed to getPreference by every accessor in this class.
     */
    public static final String PREF_NAME_CONFIG = "com.nortatra.news.config";

    /**
     * Key strings identify saved entries on the device, so changing one makes values already saved
     * under the old key unreachable.
     */
    private static final String CONFIG_TOP_BANNER_ENABLED = "top_banner_enbled";
    private static final String CONFIG_BOTTOM_BANNER_ENABLED = "banner_enabled";
    private static final String CONFIG_IN_STREAM_ENABLED = "in_stream_enabled";
    private static final String CONFIG_INTERSTITIAL_ENABLED = "interstitial_enabled";
    private static final String CONFIG_SPLASH_ENABLED = "splash_enabled";
    private static final String CONFIG_RESUMING_ENABLED = "resuming_enabled";
    public static final String CONFIG_FIRST_OPEN_APP_AFTER_2 = "config_open_app_after_2";
    public static final String CONFIG_FIRST_OPEN_TRACKING_TAB = "config_first_open_tracking_tab";
    public static final String CONFIG_LAST_NOTIFICATION_ID = "config_last_notification_id";
    public static final String CONFIG_SHOW_NOTIFICATION_DOT = "config_show_notification_dot";
    public static final String CONFIG_SHOW_TRACKING_UNREAD = "config_show_tracking_unread";
    private static final String CONFIG_UPDATE_USER_PROFILE = "config_update_user_profile";

    private static final String CONFIG_INTERSTITIAL_INTERVAL = "interstitial_interval";
    private static final String CONFIG_INTERSTITIAL_DURATION = "interstitial_duration";
    private static final String CONFIG_IN_STREAM_START_INDEX = "in_stream_start_index";
    private static final String CONFIG_IN_STREAM_REPEAT_STEP = "in_stream_repeat_step";
    private static final String CONFIG_IN_STREAM_MAX_COUNT = "in_stream_max_count";
    private static final String CONFIG_SPLASH_DURATION = "splash_duration";
    private static final String CONFIG_RESUMING_INTERVAL = "resuming_interval";
    private static final String CONFIG_RESUMING_DURATION = "resuming_duration";
    private static final String CONFIG_RESUMING_COUNT = "resuming_count";
    private static final String CONFIG_RELATED_ARTICLE_ENABLED = "related_article_enabled";
    private static final String CONFIG_ARTICLE_INLINE_ENABLED = "article_inline_enabled";
    private static final String CONFIG_ARTICLE_FOOTER_ENABLED = "article_footer_enabled";

    private static final String CONFIG_NO_UPDATE_VERSION = "no_update_version";
    private static final String CONFIG_NEXT_RATING_DATE = "next_rating_date";
    private static final String CONFIG_APP_UPDATE = "config_app_update";
    private static final String CONFIG_APP_VERSION_NUMBER = "app_version_number";
    /**
     * Returned by getAppLastVersionNumber when no version number has been saved yet.
     */
    public static final int DEFAULT_APP_VERSION_NUMBER = 1;

    private static final String CONFIG_APP_INSTALL_DATE = "app_install_date";
    private static final String CONFIG_APP_FIRST_LAUNCH = "app_first_lanuch";
    private static final String CONFIG_CUSTOMIZE_API = "customize_api";

    private static final String CONFIG_APP_ADS = "config_app_ads";
    private static final String CONFIG_PUSH_SWITCH = "config_push_switch";

    private static final String CONFIG_NOTIFICATION_REMIND = "config_notification_remind";

    /**
     * Several of these defaults are returned directly by getters or used as the first gate of an
     * ad check, so editing one changes behaviour on every install regardless of stored data.
     */
    private static final boolean DEFAULT_TOP_BANNER_ENABLED = false;
    private static final boolean DEFAULT_BOTTOM_BANNER_ENABLED = false;
    private static final boolean DEFAULT_SPLASH_ENABLED = true;
    private static final boolean DEFAULT_INTERSTITIAL_ENABLED = false;
    private static final boolean DEFAULT_IN_STREAM_ENABLED = true;
    private static final boolean DEFAULT_RESUMING_ENABLED = true;
    private static final boolean DEFAULT_RELATED_ARTICLE_ENABLED = true;
    private static final boolean DEFAULT_INLINE_ENABLED = false;
    private static final boolean DEFAULT_FOOTER_ENABLED = false;

    private static final int DEFAULT_RESUMING_INTERVAL = 2;
    private static final int DEFAULT_RESUMING_DURATION = 5;
    private static final int DEFAULT_SPLASH_DURATION = 5;
    private static final int DEFAULT_INTERSTITIAL_INTERVAL = 4;
    private static final int DEFAULT_INTERSTITIAL_DURATION = 5;
    private static final int DEFAULT_IN_STREAM_START_INDEX = 3;
    private static final int DEFAULT_IN_STREAM_REPEAT_STEP = 6;
    private static final int DEFAULT_IN_STREAM_MAX_COUNT = 2;
    private static final boolean DEFAULT_APP_FIRST_LAUNCH = true;
    public static final boolean DEFAULT_UPDATE_USER_PROFILE = false;
    /**
     * Created lazily by getPreference and then shared by every read and write in this class.
     */
    private static SharedPreferences preferences;
    /**
     * In-memory copy of the ads config, filled on the first read of non-empty stored JSON or
     * replaced by setAppAdsConfig.
     */
    private static AppAdsConfig mAppAdsConfig;

    /**
     * Only the name given on the first call takes effect; once the store is cached, later calls
     * return it whatever name they pass.
     */
    public static SharedPreferences getPreference(String preferencesName) {
        // Must be non-null on the first call, or getSharedPreferences throws a
        // NullPointerException; after that it is read but not used.
        Context applicationContext = DFContextPotion.currentApplication;
        if (preferences == null) {
            preferences = applicationContext.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * The null check must come before canShowAds(), because getAppAdsConfig returns null when no
     * ads JSON has been saved. Each call re-reads the stored string, but the JSON is parsed only
     * once.
     */
    public static boolean isTopBannerEnabled() {
        return AppContext.getInstance().showAds() && getAppAdsConfig() != null && getAppAdsConfig().canShowAds() && !TextUtils.isEmpty(getAppAdsConfig().getTop_banner());
    }

    /**
     * Always returns DEFAULT_BOTTOM_BANNER_ENABLED, which is false.
     */
    public static boolean isBottomBannerEnabled() {
        AppContext.getInstance().showAds();
        return DEFAULT_BOTTOM_BANNER_ENABLED;
    }

    /**
     * The && chain short-circuits left to right, so if DEFAULT_SPLASH_ENABLED were false, neither
     * AppContext nor the stored config would be consulted.
     */
    public static boolean isSplashEnabled() {
        return DEFAULT_SPLASH_ENABLED && AppContext.getInstance().showAds() && getAppAdsConfig() != null && getAppAdsConfig().canShowAds() && !TextUtils.isEmpty(getAppAdsConfig().getSplash());
    }

    /**
     * Unlike splash and in-stream, there is no DEFAULT_ flag gate here; only the runtime
     * conditions and the interstitial unit id decide.
     */
    public static boolean isInterstitialEnabled() {
        return AppContext.getInstance().showAds() && getAppAdsConfig() != null && getAppAdsConfig().canShowAds() && !TextUtils.isEmpty(getAppAdsConfig().getInterstitial());
    }

    public static boolean isInstreamEnabled() {
        return DEFAULT_IN_STREAM_ENABLED && AppContext.getInstance().showAds() && getAppAdsConfig() != null && getAppAdsConfig().canShowAds() && !TextUtils.isEmpty(getAppAdsConfig().getInstream());
    }

    /**
     * Shares the in-stream default gate but checks a separate unit id, so the secondary slot can
     * be on while the primary one is off, or the reverse.
     */
    public static boolean isInstreamSecondaryEnabled() {
        return DEFAULT_IN_STREAM_ENABLED && AppContext.getInstance().showAds() && getAppAdsConfig() != null && getAppAdsConfig().canShowAds() && !TextUtils.isEmpty(getAppAdsConfig().getInStream_secondary());
    }

    /**
     * Gated only by the runtime conditions and a non-empty inline unit id.
     */
    public static boolean isArticleInlineEnabled() {
        return AppContext.getInstance().showAds() && getAppAdsConfig() != null && getAppAdsConfig().canShowAds() && !TextUtils.isEmpty(getAppAdsConfig().getArticle_inline());
    }

    public static boolean isArticleFooterEnabled() {
        return AppContext.getInstance().showAds() && getAppAdsConfig() != null && getAppAdsConfig().canShowAds() && !TextUtils.isEmpty(getAppAdsConfig().getArticle_footer());
    }

    /**
     * Persists the resume counter that addResumingCount advances.
     */
    public static void setResumingCount(int count) {
        SharedPreferences sharedPreferences = getPreference(PREF_NAME_CONFIG);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(CONFIG_RESUMING_COUNT, count);
        editor.apply();
    }

    /**
     * Cycles the counter through 1..interval. With interval 2 it goes 0→1, 1→2, 2→1. When resuming
     * is off, the interval is Integer.MAX_VALUE, so the counter just keeps rising. count + 1
     * cannot overflow, because that branch runs only while count is below the interval.
     */
    public static void addResumingCount() {
        int count = getResumingCount();
        if (count >= getResumingInterval()) {
            setResumingCount(1);
        } else {
            setResumingCount(count + 1);
        }
    }

    /**
     * Integer.MAX_VALUE acts as a threshold that addResumingCount effectively never reaches, so
     * the counter does not wrap while resuming ads are off.
     */
    public static int getResumingInterval() {
        int defaultInterval;
        if (isResumingEnabled()) {
            defaultInterval = DEFAULT_RESUMING_INTERVAL;
        } else {
            defaultInterval = Integer.MAX_VALUE;
        }
        return defaultInterval;
    }

    /**
     * Fixed value; CONFIG_RESUMING_DURATION is not read.
     */
    public static int getResumingDuration() {
        return DEFAULT_RESUMING_DURATION;
    }

    /**
     * A counter that was never saved reads as 0, so the first addResumingCount stores 1.
     */
    public static int getResumingCount() {
        int defaultCount = 0;

        SharedPreferences sharedPreferences = getPreference(PREF_NAME_CONFIG);
        defaultCount = sharedPreferences.getInt(CONFIG_RESUMING_COUNT, defaultCount);
        return defaultCount;
    }

    /**
     * This getter and the interval, duration and in-stream getters below return constants, and
     * ignore anything stored under the matching CONFIG_ keys.
     */
    public static int getSplashDuration() {
        return DEFAULT_SPLASH_DURATION;
    }

    public static int getInterstitialInterval() {
        return DEFAULT_INTERSTITIAL_INTERVAL;
    }

    public static int getInterstitialDuration() {
        return DEFAULT_INTERSTITIAL_DURATION;
    }

    public static int getInstreamStartIndex() {
        return DEFAULT_IN_STREAM_START_INDEX;
    }

    public static int getInstreamRepeatStep() {
        return DEFAULT_IN_STREAM_REPEAT_STEP;
    }

    public static int getInstreamMaxCount() {
        return DEFAULT_IN_STREAM_MAX_COUNT;
    }

    /**
     * Reads true until setAppFirstLaunch(false) has been saved.
     */
    public static boolean isAppFirstLaunch() {
        boolean isAppFirstLaunch = DEFAULT_APP_FIRST_LAUNCH;

        SharedPreferences sharedPreferences = getPreference(PREF_NAME_CONFIG);
        isAppFirstLaunch = sharedPreferences.getBoolean(CONFIG_APP_FIRST_LAUNCH, isAppFirstLaunch);
        return isAppFirstLaunch;
    }

    public static void setAppInstallDate(String installDate) {

        SharedPreferences sharedPreferences = getPreference(PREF_NAME_CONFIG);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString(CONFIG_APP_INSTALL_DATE, installDate);
        editor.apply();
    }

    /**
     * Returns null when no install date has been saved.
     */
    public static String getAppInstallDate() {
        String installDate = null;
        SharedPreferences sharedPreferences = getPreference(PREF_NAME_CONFIG);
        installDate = sharedPreferences.getString(CONFIG_APP_INSTALL_DATE, installDate);
        return installDate;
    }

    public static void setAppFirstLaunch(boolean firstLaunch) {
        boolean isAppFirstLaunch = firstLaunch;

        SharedPreferences sharedPreferences = getPreference(PREF_NAME_CONFIG);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putBoolean(CONFIG_APP_FIRST_LAUNCH, isAppFirstLaunch);
        editor.apply();
    }

    /**
     * Constant; CONFIG_RELATED_ARTICLE_ENABLED is not read.
     */
    public static boolean isRelatedArticleEnabled() {
        return DEFAULT_RELATED_ARTICLE_ENABLED;
    }

    /**
     * getResumingInterval depends on this result, so a change to these conditions also changes how
     * the resume counter wraps.
     */
    public static boolean isResumingEnabled() {
        return DEFAULT_RESUMING_ENABLED && AppContext.getInstance().showAds() && getAppAdsConfig() != null && getAppAdsConfig().canShowAds() && !TextUtils.isEmpty(getAppAdsConfig().getResuming());
    }

    /**
     * Returns null until setCustomizeApi stores a value.
     */
    public static String getCustomizeApi() {
        String customize_api = null;
        SharedPreferences sharedPreferences = getPreference(PREF_NAME_CONFIG);

        customize_api = sharedPreferences.getString(CONFIG_CUSTOMIZE_API, customize_api);

        return customize_api;
    }

    /**
     * Reads true until setNotFirstOpenAppAfterVersion2 writes false; nothing in this class sets it
     * back to true.
     */
    public static boolean isFirstOpenAppAfterVersion2() {
        return getPreference(PREF_NAME_CONFIG).getBoolean(CONFIG_FIRST_OPEN_APP_AFTER_2, true);
    }

    public static void setNotFirstOpenAppAfterVersion2() {
        getPreference(PREF_NAME_CONFIG).edit().putBoolean(CONFIG_FIRST_OPEN_APP_AFTER_2, false).apply();
    }

    public static void setNotFirstOpenTrackingTab() {
        getPreference(PREF_NAME_CONFIG).edit().putBoolean(CONFIG_FIRST_OPEN_TRACKING_TAB, false).apply();
    }

    /**
     * Reads true until setNotFirstOpenTrackingTab has run.
     */
    public static boolean isFirstOpenTrackingTab() {
        return getPreference(PREF_NAME_CONFIG).getBoolean(CONFIG_FIRST_OPEN_TRACKING_TAB, true);
    }

    /**
     * An unset id and an id saved as null both read as "", because saveLastNotificationUUID
     * converts null to "" before storing.
     */
    public static String getLastNotificationUUID() {
        return getPreference(PREF_NAME_CONFIG).getString(CONFIG_LAST_NOTIFICATION_ID, "");
    }

    public static void saveLastNotificationUUID(String uuid) {
        if (uuid == null) {
            uuid = "";
        }
        getPreference(PREF_NAME_CONFIG).edit().putString(CONFIG_LAST_NOTIFICATION_ID, uuid).apply();
    }


    /**
     * Both unread-dot flags read false until a setter stores true.
     */
    public static boolean isShowUnreadNotificationDot() {
        return getPreference(PREF_NAME_CONFIG).getBoolean(CONFIG_SHOW_NOTIFICATION_DOT, false);
    }

    public static void setShowUnreadNotificationDot(boolean show) {
        getPreference(PREF_NAME_CONFIG).edit().putBoolean(CONFIG_SHOW_NOTIFICATION_DOT, show).apply();
    }

    public static boolean isShowTrackingUnreadDot() {
        return getPreference(PREF_NAME_CONFIG).getBoolean(CONFIG_SHOW_TRACKING_UNREAD, false);
    }

    public static void setTrackingUnreadDot(boolean show) {
        getPreference(PREF_NAME_CONFIG).edit().putBoolean(CONFIG_SHOW_TRACKING_UNREAD, show).apply();
    }

    public static boolean getUpdateUserProfile() {
        return getPreference(PREF_NAME_CONFIG).getBoolean(CONFIG_UPDATE_USER_PROFILE, DEFAULT_UPDATE_USER_PROFILE);
    }

    public static void setUpdateUserProfile(boolean update) {
        getPreference(PREF_NAME_CONFIG).edit().putBoolean(CONFIG_UPDATE_USER_PROFILE, update).apply();
    }

    /**
     * Returns null whenever the stored string is empty, even if mAppAdsConfig is set. Otherwise
     * the first successful parse is reused, so changes to the stored JSON made without
     * setAppAdsConfig are not seen until the process restarts.
     */
    public static AppAdsConfig getAppAdsConfig() {
        String json = getPreference(PREF_NAME_CONFIG).getString(CONFIG_APP_ADS, "");
        if (!TextUtils.isEmpty(json)) {
            if (mAppAdsConfig == null) {
                mAppAdsConfig = GsonUtils.fromJson(json, AppAdsConfig.class);
            }
            return mAppAdsConfig;
        } else {
            return null;
        }
    }

    public static void setAppAdsConfig(AppAdsConfig appAdsConfig) {
        // The cache is updated before the write, so later getAppAdsConfig calls return this same
        // object instead of re-parsing it.
        mAppAdsConfig = appAdsConfig;
        getPreference(PREF_NAME_CONFIG).edit().putString(CONFIG_APP_ADS, GsonUtils.toJson(appAdsConfig)).apply();
    }

    /**
     * Parsed again from the stored JSON on every call, with no cache, unlike the ads config.
     */
    public static CheckUpdate getAppCheckUpdate() {
        return GsonUtils.fromJson(getPreference(PREF_NAME_CONFIG).getString(CONFIG_APP_UPDATE, null), CheckUpdate.class);
    }

    public static void setAppCheckUpdate(CheckUpdate checkUpdate) {
        getPreference(PREF_NAME_CONFIG).edit().putString(CONFIG_APP_UPDATE, GsonUtils.toJson(checkUpdate)).apply();
    }

    /**
     * Parsed again from the stored JSON on every call; an unset entry passes "" to the parser.
     */
    public static PushPreference getPushConfig() {
        return GsonUtils.fromJson(getPreference(PREF_NAME_CONFIG).getString(CONFIG_PUSH_SWITCH, ""), PushPreference.class);
    }

    public static void savePushConfig(PushPreference config) {
        getPreference(PREF_NAME_CONFIG).edit().putString(CONFIG_PUSH_SWITCH, GsonUtils.toJson(config)).apply();
    }

    /**
     * This key is a literal rather than a constant, so it must match the one in
     * showIfAfterInstalled exactly.
     */
    public static void changeAfterInstalledValue(boolean show) {
        getPreference(PREF_NAME_CONFIG).edit().putBoolean("config_launch_after_installed", show).apply();
    }

    /**
     * Reads true until changeAfterInstalledValue stores false.
     */
    public static boolean showIfAfterInstalled() {
        return getPreference(PREF_NAME_CONFIG).getBoolean("config_launch_after_installed", true);
    }

    /**
     * Reads true until setNotificationRemind(false) is saved.
     */
    public static boolean isNotificationRemind() {
        return getPreference(PREF_NAME_CONFIG).getBoolean(CONFIG_NOTIFICATION_REMIND, true);
    }


    public static void setNotificationRemind(boolean enabled) {
        getPreference(PREF_NAME_CONFIG).edit().putBoolean(CONFIG_NOTIFICATION_REMIND, enabled).apply();
    }

    /**
     * The no-update version and the next rating date both read null until they are first saved.
     */
    public static String getNoUpdateVersion() {
        return getPreference(PREF_NAME_CONFIG).getString(CONFIG_NO_UPDATE_VERSION, null);
    }

    public static void setNoUpdateVersion(String noUpdateVersion) {
        getPreference(PREF_NAME_CONFIG).edit().putString(CONFIG_NO_UPDATE_VERSION, noUpdateVersion).apply();
    }

    public static String getNextRatingDate() {
        return getPreference(PREF_NAME_CONFIG).getString(CONFIG_NEXT_RATING_DATE, null);
    }

    public static void setNextRatingDate(String rateDate) {
        getPreference(PREF_NAME_CONFIG).edit().putString(CONFIG_NEXT_RATING_DATE, rateDate).apply();
    }

    /**
     * Falls back to DEFAULT_APP_VERSION_NUMBER, which is 1, when nothing has been saved.
     */
    public static int getAppLastVersionNumber() {
        return getPreference(PREF_NAME_CONFIG).getInt(CONFIG_APP_VERSION_NUMBER, DEFAULT_APP_VERSION_NUMBER);
    }

    public static void setAppLastVersionNumber(int appVersionNumber) {
        getPreference(PREF_NAME_CONFIG).edit().putInt(CONFIG_APP_VERSION_NUMBER, appVersionNumber).apply();
    }

    public static void setCustomizeApi(String api) {
        getPreference(PREF_NAME_CONFIG).edit().putString(CONFIG_CUSTOMIZE_API, api).apply();
    }
}
