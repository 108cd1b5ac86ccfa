/*
 * Sends app analytics to Firebase Analytics and copies the signed-in user's identity to Firebase
 * Crashlytics, all through static methods. Callers pass the string constants below as screen
 * names, actions or categories. The public track methods add a fixed group name and hand off to
 * private builders, which pack the strings into a Bundle and log it under one of three custom
 * event names. Every send goes through getFirebaseTracker, which lazily creates one shared
 * FirebaseAnalytics instance with collection switched on. setUserIdToGAAndFabric syncs user id and
 * user properties, and getFirebaseInstanceId caches an instance id in memory and in the app cache,
 * fetching it on the app executor when neither has it.
 */
package com.nortatra.news.util;

import android.os.Bundle;

import com.android.arch.context.DFContextPotion;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.app.AppEnv;
import com.nortatra.news.entity.User;
import com.nortatra.news.extension.CacheExt;

/**
 * Silences the PMD rules that would flag the long run of public constants and static methods; it
 * changes static analysis only, not runtime behaviour.
 */
@SuppressWarnings({"PMD.ExcessivePublicCount", "PMD.TooManyMethods"})
public class GAHelper {

    private static final String GAClientId = "&cid";
    private static final String GAUserId = "&uid";
    // Read once during class initialization, so setUserId sends the channel that was current when
    // GAHelper was first touched. If AppEnv.getAppChannelInfo throws here, the class fails to
    // initialize and every later use of GAHelper in the process throws NoClassDefFoundError.
    private static final String apkChannel = AppEnv.getAppChannelInfo();

    // In-memory cache for getFirebaseInstanceId, where the empty string means not known yet. It is
    // shared across threads without locking and is written both by the cache lookup and by the
    // background fetch task.
    private static String firebaseInstanceId = "";

    // Screen name
    public static final String SCREEN_HOME_MENU = "HOME_MENU";
    public static final String SCREEN_LOGIN = "LOGIN";
    public static final String SCREEN_PROFILE_CENTER = "PROFILE_CENTER";
    public static final String SCREEN_ACCOUNT_SETTING = "ACCOUNT_SETTING";
    public static final String SCREEN_TEXT_SETTING = "TEXT_SETTING";
    public static final String SCREEN_FAVORITE_ARTICLES = "FAVORITE_ARTICLES";
    public static final String SCREEN_COMMENT = "COMMENT";
    public static final String SCREEN_MY_COMMENTS = "MY_COMMENTS";
    public static final String SCREEN_MY_COMMENT_REPLIES = "MY_COMMENT_REPLIES";
    public static final String SCREEN_MY_SALON_COMMENTS = "MY_SALON_COMMENTS";
    public static final String SCREEN_SALON_DISCUSSION_REPLIES = "SALON_DISCUSSION_REPLIES";
    public static final String SCREEN_WRITE_COMMENT = "WRITE_COMMENT";
    public static final String SCREEN_COMMENT_INSTRUCTION = "COMMENT_INSTRUCTION";
    public static final String SCREEN_REGISTER = "REGISTER";
    public static final String SCREEN_FORGET_PASSWORD = "FORGET_PASSWORD";
    public static final String SCREEN_WEB_PAGE = "WEB_PAGE";
    public static final String SCREEN_WHATS_NEW = "WHATS_NEW";
    public static final String SCREEN_ABOUT = "ABOUT";
    public static final String SCREEN_WEB_PAGE_AD = "WEB_PAGE_AD";
    public static final String SCREEN_SUBSCRIBE = "SUBSCRIBE";
    public static final String SCREEN_SEARCH = "SEARCH";
    public static final String SCREEN_FEEDBACK = "FEEDBACK";
    public static final String SCREEN_NOTIFICATIONS = "NOTIFICATIONS";
    public static final String SCREEN_ADD_NICKNAME = "ADD_NICKNAME";
    public static final String SCREEN_ADD_SOCIAL_EMAIL = "ADD_SOCIAL_EMAIL";
    public static final String SCREEN_VERIFY_BIND_ACCOUNT = "VERIFY_BIND_ACCOUNT";
    public static final String SCREEN_DELETE_ACCOUNT = "DELETE_ACCOUNT";
    public static final String SCREEN_CHANGE_PASSWORD = "CHANGE_PASSWORD";
    public static final String SCREEN_CHANGE_EMAIL = "CHANGE_EMAIL";
    public static final String SCREEN_CHANGE_NICKNAME = "CHANGE_NICKNAME";
    public static final String SCREEN_FULLSCREEN_IMAGE_VIEWER = "FULLSCREEN_IMAGE_VIEWER";
    public static final String SCREEN_FULLSCREEN_VIDEO_PLAYER = "FULLSCREEN_VIDEO_PLAYER";
    public static final String SCREEN_PDF_VIEW = "PDF_VIEW";
    public static final String SCREEN_CHANNEL_CENTER = "CHANNEL_CENTER";
    public static final String SCREEN_MY_FOLLOWS = "MY_FOLLOWS";
    // The constant name and its string use different word orders. Reports show the string, so
    // search for FOLLOWS_DISCOVER there, and changing the string would split the recorded history
    // under two names.
    public static final String SCREEN_DISCOVER_FOLLOWS = "FOLLOWS_DISCOVER";
    public static final String SCREEN_FOLLOW_HOMEPAGE = "FOLLOWS_HOMEPAGE";
    public static final String SCREEN_SALON = "SALON";
    // The sent value SALONS does not match the constant name; keep the string as it is if the data
    // should stay comparable with earlier events.
    public static final String SCREEN_SALON_LIST = "SALONS";
    public static final String SCREEN_BELDARIX_MALL = "BELDARIX_MALL";

    // These three end in a slash, unlike the plain screen names above, so they read as the first
    // part of a path-style name. GAHelper passes whatever name it gets to trackScreen unchanged
    // and adds nothing to it.
    public static final String SCREEN_ARTICLE = "article/";
    public static final String SCREEN_CHANNEL = "channel/";
    public static final String SCREEN_AUTHOR = "author/";

    // Event action
    public static final String ACTION_COPY_TEXT = "COPY_TEXT";
    public static final String ACTION_SELECT_TEXT = "SELECT_TEXT";
    public static final String ACTION_SHARE_TEXT = "SHARE_TEXT";
    public static final String ACTION_TAP_LOGIN_PAGE = "TAP_LOGIN_PAGE";
    public static final String ACTION_TAP_EMAIL_LOGIN = "TAP_EMAIL_LOGIN";
    public static final String ACTION_TAP_SOCIAL_LOGIN = "TAP_SOCIAL_LOGIN";
    public static final String ACTION_TAP_CHANNEL_FOLLOWS = "TAP_CHANNEL_FOLLOWS";
    // The string sent, TAP_OPEN_FOLLOWS_PAGE, contains a word the constant name does not, so look
    // for that value when querying the data.
    public static final String ACTION_TAP_FOLLOWS_PAGE = "TAP_OPEN_FOLLOWS_PAGE";
    public static final String ACTION_TAP_FOLLOWS = "TAP_FOLLOWS";

    public static final String ACTION_TAP_CHANNEL_MY_FOLLOWS = "TAP_CHANNEL_MY_FOLLOWS";
    public static final String ACTION_TAP_CHANNEL_ARTICLE = "TAP_CHANNEL_ARTICLE";
    public static final String ACTION_TAP_CHANNEL_LABEL = "TAP_CHANNEL_LABEL";
    public static final String ACTION_TAP_CHANNEL_GALLERY = "TAP_CHANNEL_GALLERY";
    public static final String ACTION_TAP_ADD_FAVORITE = "TAP_ADD_FAVORITE";
    public static final String ACTION_TAP_REMOVE_FAVORITE = "TAP_REMOVE_FAVORITE";
    public static final String ACTION_TAP_INSTREAM_SECONDARY_AD = "TAP_INSTREAM_SECONDARY_AD";
    public static final String ACTION_TAP_INSTREAM = "TAP_INSTREAM";
    public static final String ACTION_TAP_SHARE_ARTICLE = "TAP_SHARE_ARTICLE";
    public static final String ACTION_TAP_SHARE_ARTICLE_BANNER = "TAP_SHARE_ARTICLE_BANNER";
    public static final String ACTION_TAP_SUBSCRIBE_ARTICLE_BANNER = "TAP_SUBSCRIBE_ARTICLE_BANNER";
    public static final String ACTION_TAP_ARTICLE_TAG = "TAP_ARTICLE_TAG";
    public static final String ACTION_TAP_ARTICLE_ALBUM_IMAGE = "TAP_ARTICLE_ALBUM_IMAGE";
    public static final String ACTION_TAP_IMAGE = "TAP_IMAGE";
    public static final String ACTION_TAP_LINK = "TAP_LINK";
    public static final String ACTION_TAP_TEXT_SETTING = "TAP_TEXT_SETTING";
    public static final String ACTION_TAP_TEXT_SETTING_PAGE = "TAP_TEXT_SETTING_PAGE";
    public static final String ACTION_TAP_ARTICLE = "TAP_ARTICLE";
    public static final String ACTION_TAP_ARTICLE_FOOTER = "TAP_ARTICLE_FOOTER";
    public static final String ACTION_TAP_ARTICLE_INLINE = "TAP_ARTICLE_INLINE";
    public static final String ACTION_TAP_PLAY_AUDIO = "TAP_PLAY_AUDIO";
    public static final String ACTION_TAP_PLAY_VIDEO = "TAP_PLAY_VIDEO";
    // The recorded value is TAP_DOWNLOAD_PDF, without the VIEW suffix of the constant name.
    public static final String ACTION_TAP_DOWNLOAD_PDF_VIEW = "TAP_DOWNLOAD_PDF";
    public static final String ACTION_TAP_ADD_NICKNAME = "TAP_ADD_NICKNAME";
    public static final String ACTION_TAP_ADD_SOCIAL_ACCOUNT_TYPE = "TAP_ADD_SOCIAL_ACCOUNT_TYPE";
    public static final String ACTION_TAP_REMOVE_SOCIAL_ACCOUNT = "TAP_REMOVE_SOCIAL_ACCOUNT";
    public static final String ACTION_TAP_DELETE_ACCOUNT = "TAP_DELETE_ACCOUNT";
    public static final String ACTION_TAP_HOME = "TAP_HOME";
    public static final String ACTION_TAP_WHATS_NEW_PAGE = "TAP_WHATS_NEW_PAGE";
    public static final String ACTION_TAP_CLEAR_CACHE = "TAP_CLEAR_CACHE";
    // Deprecated but still public, so existing callers still compile, with a warning, and still
    // send the same string.
    @Deprecated
    public static final String ACTION_TAP_HOME_LOGO_BACK = "TAP_HOME_LOGO_BACK";
    public static final String ACTION_TAP_ABOUT_PAGE = "TAP_ABOUT_PAGE";
    public static final String ACTION_TAP_FAVORITES_PAGE = "TAP_FAVORITES_PAGE";
    public static final String ACTION_TAP_WRITE_COMMENT = "TAP_WRITE_COMMENT";
    public static final String ACTION_TAP_SUBMIT_COMMENT = "TAP_SUBMIT_COMMENT";
    public static final String ACTION_TAP_CLOSE_WRITE_COMMENT = "TAP_CLOSE_WRITE_COMMENT";
    public static final String ACTION_TAP_VIEW_COMMENT_INSTRUCTION = "TAP_VIEW_COMMENT_INSTRUCTION";
    public static final String ACTION_TAP_VIEW_ALL_COMMENTS = "TAP_VIEW_ALL_COMMENTS";
    public static final String ACTION_TAP_COMMENTS_PAGE = "TAP_COMMENTS_PAGE";
    public static final String ACTION_TAP_LOGOUT = "TAP_LOGOUT";
    public static final String ACTION_TAP_REGISTER_PAGE = "TAP_REGISTER_PAGE";
    public static final String ACTION_TAP_REGISTER = "TAP_REGISTER";
    public static final String ACTION_TAP_NO_NEED_REGISTER = "TAP_NO_NEED_REGISTER";
    public static final String ACTION_TAP_JOIN_MEMBER = "TAP_JOIN_MEMBER";
    public static final String ACTION_TAP_FORGET_PASSWORD_PAGE = "TAP_FORGET_PASSWORD_PAGE";
    public static final String ACTION_TAP_RESET_PASSWORD = "TAP_RESET_PASSWORD";
    public static final String ACTION_TAP_CHANGE_PASSWORD_PAGE = "TAP_CHANGE_PASSWORD_PAGE";
    public static final String ACTION_TAP_CHANGE_EMAIL_PAGE = "TAP_CHANGE_EMAIL_PAGE";
    public static final String ACTION_TAP_CHANGE_NICKNAME_PAGE = "TAP_CHANGE_NICKNAME_PAGE";
    public static final String ACTION_TAP_ACCOUNT_SETTING_PAGE = "TAP_ACCOUNT_SETTING_PAGE";
    public static final String ACTION_TAP_SEARCH = "TAP_SEARCH";
    public static final String ACTION_SEARCH_ARTICLE = "SEARCH_ARTICLE";
    public static final String ACTION_TAP_SEARCHED_ARTICLE = "TAP_SEARCHED_ARTICLE";
    public static final String ACTION_TAP_SEARCHED_SALON = "TAP_SEARCHED_SALON";
    public static final String ACTION_SEARCH_TAP_CLOSE = "SEARCH_TAP_CLOSE";
    public static final String ACTION_CHANNEL_SWIPE_LEFT = "CHANNEL_SWIPE_LEFT";
    public static final String ACTION_CHANNEL_SWIPE_RIGHT = "CHANNEL_SWIPE_RIGHT";
    public static final String ACTION_CHANNEL_PULL_TO_REFRESH = "CHANNEL_PULL_TO_REFRESH";
    public static final String ACTION_CHANNEL_PULL_TO_LOAD_MORE = "CHANNEL_PULL_TO_LOAD_MORE";
    public static final String ACTION_ARTICLE_SWIPE_LEFT = "ARTICLE_SWIPE_LEFT";
    public static final String ACTION_ARTICLE_SWIPE_RIGHT = "ARTICLE_SWIPE_RIGHT";
    public static final String ACTION_ARTICLE_START_READING = "ARTICLE_START_READING";
    public static final String ACTION_ARTICLE_END_READING = "ARTICLE_END_READING";
    public static final String ACTION_ARTICLE_ALBUM_SWIPE_LEFT = "ARTICLE_ALBUM_SWIPE_LEFT";
    public static final String ACTION_ARTICLE_ALBUM_SWIPE_RIGHT = "ARTICLE_ALBUM_SWIPE_RIGHT";
    // The constant says PARSER while the sent value says PARSE; queries must use the string value.
    public static final String ACTION_ARTICLE_PARSER_ERROR = "ARTICLE_PARSE_ERROR";
    public static final String ACTION_TAP_FEEDBACK_PAGE = "TAP_FEEDBACK_PAGE";
    public static final String ACTION_TAP_UNFOLLOW_CHANNEL_ARTICLE = "TAP_UNFOLLOW_CHANNEL_ARTICLE";
    public static final String ACTION_TAP_FOLLOW_CHANNEL_ARTICLE = "TAP_FOLLOW_CHANNEL_ARTICLE";
    public static final String ACTION_TAP_FOLLOW_CHANNEL_PAGE = "TAP_FOLLOW_CHANNEL_PAGE";
    public static final String ACTION_TAP_UNFOLLOW_CHANNEL_PAGE = "TAP_UNFOLLOW_CHANNEL_PAGE";
    public static final String ACTION_TAP_UNFOLLOW_CHANNEL_MY_FOLLOWS = "TAP_UNFOLLOW_CHANNEL_MY_FOLLOWS";
    public static final String ACTION_TAP_FOLLOW_CHANNEL_DISCOVER = "TAP_FOLLOW_CHANNEL_DISCOVER";
    public static final String ACTION_TAP_HOT_TOPIC = "TAP_HOT_TOPIC";
    public static final String ACTION_TAP_RELATED_ARTICLE = "TAP_RELATED_ARTICLE";
    public static final String ACTION_TAP_RECOMMEND_ARTICLE = "TAP_RECOMMEND_ARTICLE";
    public static final String ACTION_DISPLAY_APP_RATING = "DISPLAY_APP_RATING";
    public static final String ACTION_APP_RATING_TAP_FEEDBACK = "APP_RATING_TAP_FEEDBACK";
    public static final String ACTION_APP_RATING_TAP_RATE = "APP_RATING_TAP_RATE";
    public static final String ACTION_APP_RATING_TAP_SHARE = "APP_RATING_TAP_SHARE";
    public static final String ACTION_APP_RATING_TAP_UNLIKE = "APP_RATING_TAP_UNLIKE";
    public static final String ACTION_APP_RATING_TAP_LIKE = "APP_RATING_TAP_LIKE";
    public static final String ACTION_LOGIN_SOCIAL_TAP_RESET_PASSWORD = "LOGIN_SOCIAL_TAP_RESET_PASSWORD";
    public static final String ACTION_LOGIN_TAP_CONFIRM_ADD_NICKNAME = "LOGIN_TAP_CONFIRM_ADD_NICKNAME";
    public static final String ACTION_LOGIN_TAP_CONFIRM_ADD_SOCIAL_EMAIL = "LOGIN_TAP_CONFIRM_ADD_SOCIAL_EMAIL";
    public static final String ACTION_LOGIN_TAP_CONFIRM_BIND_ACCOUNT = "LOGIN_TAP_CONFIRM_BIND_ACCOUNT";
    public static final String ACTION_TAP_NOTIFICATION_LIST_PAGE = "TAP_NOTIFICATION_LIST_PAGE";
    public static final String ACTION_TAP_NOTIFICATION_LIST_ITEM = "TAP_NOTIFICATION_LIST_ITEM";
    public static final String ACTION_DELETE_NOTIFICATION_LIST_ITEM = "DELETE_NOTIFICATION_LIST_ITEM";
    public static final String ACTION_TURN_ON_NOTIFICATION = "TURN_ON_NOTIFICATION";
    public static final String ACTION_IMAGE_VIEWER_SWIPE_LEFT = "IMAGE_VIEWER_SWIPE_LEFT";
    public static final String ACTION_IMAGE_VIEWER_SWIPE_RIGHT = "IMAGE_VIEWER_SWIPE_RIGHT";
    public static final String ACTION_IMAGE_VIEWER_TAP_SAVE_IMAGE = "IMAGE_VIEWER_TAP_SAVE_IMAGE";
    public static final String ACTION_MEDIA_ARTICLE_SWIPE_LEFT = "MEDIA_ARTICLE_SWIPE_LEFT";
    public static final String ACTION_MEDIA_ARTICLE_SWIPE_RIGHT = "MEDIA_ARTICLE_SWIPE_RIGHT";
    public static final String ACTION_MEDIA_ARTICLE_TAP_SAVE_IMAGE = "MEDIA_ARTICLE_TAP_SAVE_IMAGE";
    public static final String ACTION_TURN_OFF_NOTIFICATION = "TURN_OFF_NOTIFICATION";
    public static final String ACTION_NOTIFICATION_LIST_PULL_TO_REFRESH = "NOTIFICATION_LIST_PULL_TO_REFRESH";
    // Still usable despite the annotation; the deprecation affects compile-time warnings only, not
    // what gets logged.
    @Deprecated
    public static final String ACTION_CHANNEL_CENTER_TAP_INVITE_FRIEND = "CHANNEL_CENTER_TAP_INVITE_FRIEND";
    @Deprecated
    public static final String ACTION_CHANNEL_CENTER_TAP_CLOSE = "CHANNEL_CENTER_TAP_CLOSE";
    public static final String ACTION_COMMENT_PULL_TO_REFRESH = "COMMENT_PULL_TO_REFRESH";
    public static final String ACTION_COMMENT_TAP_WRITE_COMMENT = "COMMENT_TAP_WRITE_COMMENT";
    public static final String ACTION_TAP_SALON = "TAP_SALON";
    public static final String ACTION_SALON_PULL_TO_REFRESH = "SALON_PULL_TO_REFRESH";
    public static final String ACTION_SALON_START_READING = "SALON_START_READING";
    public static final String ACTION_SALON_END_READING = "SALON_END_READING";
    public static final String ACTION_SALON_TAP_TAG = "SALON_TAP_TAG";
    public static final String ACTION_SALON_TAP_EXPAND = "SALON_TAP_EXPAND";
    public static final String ACTION_SALON_TAP_COLLAPSE = "SALON_TAP_COLLAPSE";
    public static final String ACTION_SALON_TAP_SHARE = "SALON_TAP_SHARE";
    public static final String ACTION_SALON_TAP_TEXT_SETTING = "SALON_TAP_TEXT_SETTING";
    public static final String ACTION_SALON_COMMENT_TAP_COMMENT = "SALON_COMMENT_TAP_COMMENT";
    public static final String ACTION_SALON_COMMENT_TAP_EXPAND = "SALON_COMMENT_TAP_EXPAND";
    public static final String ACTION_SALON_COMMENT_TAP_UPVOTE = "SALON_COMMENT_TAP_UPVOTE";
    public static final String ACTION_SALON_COMMENT_TAP_DOWNVOTE = "SALON_COMMENT_TAP_DOWNVOTE";
    public static final String ACTION_SALON_COMMENT_BOX_ACTIVE = "SALON_COMMENT_BOX_ACTIVE";
    public static final String ACTION_SALON_COMMENT_BOX_DISMISS = "SALON_COMMENT_BOX_DISMISS";
    public static final String ACTION_SALON_DISCUSSION_COMMENT_BOX_ACTIVE = "SALON_DISCUSSION_COMMENT_BOX_ACTIVE";
    public static final String ACTION_SALON_DISCUSSION_COMMENT_BOX_DISMISS = "SALON_DISCUSSION_COMMENT_BOX_DISMISS";
    public static final String ACTION_TAP_UNFOLLOW_CHANNEL_HOME = "TAP_UNFOLLOW_CHANNEL_HOME";
    public static final String ACTION_TAP_FOLLOW_CHANNEL_HOME = "TAP_FOLLOW_CHANNEL_HOME";
    public static final String ACTION_TAP_FOLLOW_AUTHOR_PAGE = "TAP_FOLLOW_AUTHOR_PAGE";
    public static final String ACTION_TAP_FOLLOW_AUTHOR_ARTICLE = "TAP_FOLLOW_AUTHOR_ARTICLE";
    public static final String ACTION_TAP_UNFOLLOW_AUTHOR_PAGE = "TAP_UNFOLLOW_AUTHOR_PAGE";
    public static final String ACTION_TAP_UNFOLLOW_AUTHOR_ARTICLE = "TAP_UNFOLLOW_AUTHOR_ARTICLE";
    public static final String ACTION_TAP_AUTHOR_FOLLOWS = "TAP_AUTHOR_FOLLOWS";
    public static final String ACTION_TAP_AUTHOR_ARTICLE = "TAP_AUTHOR_ARTICLE";

    public static final String ACTION_TAP_AUTHOR_MY_FOLLOWS = "TAP_AUTHOR_MY_FOLLOWS";
    public static final String ACTION_TAP_UNFOLLOW_AUTHOR_MY_FOLLOWS = "TAP_UNFOLLOW_AUTHOR_MY_FOLLOWS";

    public static final String ACTION_TAP_USER_WALLET = "TAP_USER_WALLET";
    public static final String ACTION_TAP_USER_PAYMENTS = "TAP_USER_PAYMENTS";
    public static final String ACTION_TAP_USER_FOLLOWS = "TAP_USER_FOLLOWS";

    public static final String ACTION_TAP_BELDARIX_MALL = "TAP_BELDARIX_MALL";
    public static final String ACTION_TAP_MEMBER_BENEFITS = "TAP_MEMBER_BENEFITS";
    public static final String ACTION_TAP_PROFILE_CENTER = "TAP_PROFILE_CENTER";

    public static final String ACTION_TAP_VIEW_FOLLOWS_CHANNEL_ARTICLES = "TAP_VIEW_FOLLOWS_CHANNEL_ARTICLES";
    public static final String ACTION_TAP_VIEW_FOLLOWS_AUTHOR_ARTICLES = "TAP_VIEW_FOLLOWS_AUTHOR_ARTICLES";

    public static final String ACTION_TAP_HOME_LOGO = "TAP_HOME_LOGO";
    public static final String ACTION_TAP_HOME_MENU = "TAP_HOME_MENU";
    public static final String ACTION_TAP_PRIMARY_CHANNEL_HOME_MENU = "TAP_PRIMARY_CHANNEL_HOME_MENU";
    public static final String ACTION_TAP_HOT_CHANNEL_HOME = "TAP_HOT_CHANNEL_HOME";
    public static final String ACTION_TAP_HOT_CHANNEL_MORE_HOME = "TAP_HOT_CHANNEL_MORE_HOME";
    public static final String ACTION_TAP_HOT_CHANNEL_HOME_MENU = "TAP_HOT_CHANNEL_HOME_MENU";
    public static final String ACTION_TAP_HOT_CHANNEL_MORE_HOME_MENU = "TAP_HOT_CHANNEL_MORE_HOME_MENU";
    public static final String ACTION_TAP_SPECIAL_HOME = "TAP_SPECIAL_HOME";
    public static final String ACTION_TAP_SPECIAL_TAB = "TAP_SPECIAL_TAB";
    public static final String ACTION_TAP_SPECIAL_MORE_HOME = "TAP_SPECIAL_MORE_HOME";
    public static final String ACTION_TAP_SPECIAL_HOME_MENU = "TAP_SPECIAL_HOME_MENU";
    public static final String ACTION_TAP_SPECIAL_MORE_HOME_MENU = "TAP_SPECIAL_MORE_HOME_MENU";
    public static final String ACTION_TAP_LOCALIZATION_HOME_MENU = "TAP_LOCALIZATION_HOME_MENU";

    public static final String ACTION_TAP_ADD_SOCIAL_ACCOUNT = "TAP_ADD_SOCIAL_ACCOUNT";
    public static final String ACTION_TAP_TOP_BANNER_AD = "TAP_TOP_BANNER_AD";

    public static final String ACTION_TAP_PAYWALL_JOIN = "TAP_PAYWALL_JOIN";
    public static final String ACTION_TAP_PAYWALL_LEARN_MORE = "TAP_PAYWALL_LEARN_MORE";
    public static final String ACTION_TAP_PAYWALL_LOGIN = "TAP_PAYWALL_LOGIN";

    public static final String ACTION_TAP_SPLASH_AD = "TAP_SPLASH_AD";
    public static final String ACTION_TAP_CLOSE_SPLASH_AD = "TAP_CLOSE_SPLASH_AD";
    public static final String ACTION_TAP_RESUMING_AD = "TAP_RESUMING_AD";
    public static final String ACTION_TAP_CLOSE_RESUMING_AD = "TAP_CLOSE_RESUMING_AD";
    public static final String ACTION_TAP_CLOSE_TOP_BANNER_AD = "TAP_CLOSE_TOP_BANNER_AD";

    public static final String ACTION_TAP_BUTTON_JOIN = "TAP_BUTTON_JOIN";

    //FIREBASE SHARING EVENT
    public static final String ACTION_TAP_SHARE_PLATFORM = "TAP_SHARE_PLATFORM";

    //FIREBASE INVITE FRIENDS
    @Deprecated
    public static final String ACTION_TAP_INVITE_FRIEND_PLATFORM = "TAP_INVITE_FRIEND_PLATFORM";
    public static final String ACTION_TAP_INVITE_FRIEND = "TAP_INVITE_FRIEND";

    // Event category and actions
    public static final String APP_DID_FINISH_LAUNCH = "APP_DID_FINISH_LAUNCH";
    // Like every constant here these are plain strings. The track helpers take any String and
    // never check it against this list, so a misspelled literal would be logged as a separate
    // value.
    public static final String APP_DID_BECOME_ACTIVE = "APP_DID_BECOME_ACTIVE";
    public static final String APP_DID_ENTER_BACKGROUND = "APP_DID_ENTER_BACKGROUND";
    public static final String APP_DID_RECEIVE_MEMORY_WARNING = "APP_DID_RECEIVE_MEMORY_WARNING";
    public static final String APP_DID_CRASH_LAST_TIME = "APP_DID_CRASH_LAST_TIME";
    public static final String APP_UPGRADED = "APP_UPGRADED";
    public static final String APP_FIRST_LAUNCH = "APP_FIRST_LAUNCH";

    public static final String DEEP_LINK_DETECTED = "DEEP_LINK_DETECTED";
    public static final String DEEP_LINK_OPEN_ARTICLE = "DEEP_LINK_OPEN_ARTICLE";
    public static final String DEEP_LINK_OPEN_CHANNEL = "DEEP_LINK_OPEN_CHANNEL";

    // The ADVERTISEMENT_ prefix exists only in the constant names; the strings actually sent start
    // with DISPLAY_.
    public static final String ADVERTISEMENT_DISPLAY_ARTICLE_INLINE = "DISPLAY_ARTICLE_INLINE";
    public static final String ADVERTISEMENT_DISPLAY_ARTICLE_FOOTER = "DISPLAY_ARTICLE_FOOTER";
    public static final String ADVERTISEMENT_DISPLAY_INSTREAM = "DISPLAY_INSTREAM";
    public static final String ADVERTISEMENT_DISPLAY_INSTREAM_SECONDARY = "DISPLAY_INSTREAM_SECONDARY";
    public static final String ADVERTISEMENT_DISPLAY_SPLASH_AD = "DISPLAY_SPLASH_AD";
    public static final String ADVERTISEMENT_DISPLAY_RESUMING_AD = "DISPLAY_RESUMING_AD";
    public static final String ADVERTISEMENT_DISPLAY_TOP_BANNER = "DISPLAY_TOP_BANNER";

    // As with the advertisement group, the NOTIFICATION_ prefix is not part of the sent values,
    // which start with RECEIVE_ or PUSH_.
    public static final String NOTIFICATION_RECEIVE_PUSH_NOTIFICATION = "RECEIVE_PUSH_NOTIFICATION";
    public static final String NOTIFICATION_PUSH_NOTIFICATION_CLICK = "PUSH_NOTIFICATION_CLICK";
    public static final String NOTIFICATION_RECEIVE_PUSH_ARTICLE = "RECEIVE_PUSH_ARTICLE";
    public static final String NOTIFICATION_PUSH_OPEN_ARTICLE = "PUSH_OPEN_ARTICLE";
    public static final String NOTIFICATION_RECEIVE_PUSH_CHANNEL = "RECEIVE_PUSH_CHANNEL";
    public static final String NOTIFICATION_PUSH_OPEN_CHANNEL = "PUSH_OPEN_CHANNEL";
    public static final String NOTIFICATION_RECEIVE_PUSH_SALON = "RECEIVE_PUSH_SALON";
    public static final String NOTIFICATION_PUSH_OPEN_SALON = "PUSH_OPEN_SALON";
    public static final String NOTIFICATION_RECEIVE_PUSH_NOTIFICATION_LIST = "RECEIVE_PUSH_NOTIFICATION_LIST";
    public static final String NOTIFICATION_PUSH_OPEN_NOTIFICATION_LIST = "PUSH_OPEN_NOTIFICATION_LIST";
    public static final String NOTIFICATION_RECEIVE_PUSH_TAG = "RECEIVE_PUSH_TAG";
    public static final String NOTIFICATION_PUSH_OPEN_TAG = "PUSH_OPEN_TAG";
    public static final String NOTIFICATION_RECEIVE_PUSH_WEB = "RECEIVE_PUSH_WEB";
    public static final String NOTIFICATION_PUSH_OPEN_WEB = "PUSH_OPEN_WEB";

    // Unlike the advertisement and notification groups, these keep their TAP_SHORTCUTS_ prefix in
    // the sent value.
    public static final String TAP_SHORTCUTS_CHANNEL_CENTER = "TAP_SHORTCUTS_CHANNEL_CENTER";
    public static final String TAP_SHORTCUTS_FEEDBACK_PAGE = "TAP_SHORTCUTS_FEEDBACK_PAGE";
    public static final String TAP_SHORTCUTS_FAVORITES_PAGE = "TAP_SHORTCUTS_FAVORITES_PAGE";
    public static final String TAP_SHORTCUTS_INVITE_FRIEND = "TAP_SHORTCUTS_INVITE_FRIEND";

    // Firebase event name
    private static final class FIRCustomEvent {
        /**
         * Event name used by trackEventWithFirebase for every track*Action helper. Firebase
         * accepts only letters, digits and underscores in event names, starting with a letter, so
         * any renamed or added event name must follow that.
         */
        static final String event = "BELDARIX_EVENT";
        /**
         * Event name used only by trackScreenWithFirebase, so screen views and other events stay
         * in separate event streams.
         */
        static final String screen = "BELDARIX_SCREEN";
        /**
         * Event name used only by trackSharingWithFirebase; sharing calls never reach the general
         * event name above.
         */
        static final String sharing = "BELDARIX_SHARING";
    }

    // Firebase event parameter
    private static final class FIREventCustomParam {
        /**
         * Category and action keys are filled by the event and sharing builders only; the screen
         * builder uses name and title instead.
         */
        static final String category = "beldarix_category";
        static final String action = "beldarix_action";
        static final String label = "beldarix_label";
        static final String value = "beldarix_value";
        /**
         * name and title are written only by trackScreenWithFirebase.
         */
        static final String name = "beldarix_name";
        static final String title = "beldarix_title";
        /**
         * The uuid key appears in all three builders, and each passes its value through
         * getNonNullString first.
         */
        static final String uuid = "beldarix_uuid";
        /**
         * userType serves both as an event parameter in every builder and as a user property in
         * setUserId. channel and userId below are used only as user property names, which Firebase
         * limits to 24 characters; all three keys fit within that limit.
         */
        static final String userType = "beldarix_user_type";
        static final String channel = "beldarix_channel";
        static final String userId = "beldarix_user_id";
    }

    // Firebase custom dimension
    private static final class GACustomDimension {
        public static final int uuid = 1;
        static final int clientId = 2;
        static final int userId = 3;
        static final int timestamp = 4;
        static final int userType = 5;
    }

    // Package-private setter. The background task in getFirebaseInstanceId calls it before writing
    // the same field to the app cache, so the cache receives whatever the field holds once this
    // call returns.
    static void setFirebaseInstanceId(String instanceId) {
        firebaseInstanceId = instanceId;
    }

    // Looks in three places in order: the in-memory field, then the app cache under
    // app_firebase_instance_id, then a fetch scheduled on the app executor. On a fresh install the
    // first call returns the empty string right away while the fetch runs, and a later call finds
    // the id in memory. Any exception, from the cache, the app component or the executor, makes it
    // return the empty string, so callers must treat empty as not available yet.
    public static String getFirebaseInstanceId() {
        try {
            if (!firebaseInstanceId.isEmpty()) {
                return firebaseInstanceId;
            }
            // Assigns the cached value to the field, so after one hit every later call returns at
            // the first check without reading the cache again.
            firebaseInstanceId = CacheExt.getAppCache().getString("app_firebase_instance_id", "");
            if (!firebaseInstanceId.isEmpty()) {
                return firebaseInstanceId;
            }
            // The fetch runs on the executor so the caller does not wait on FirebaseAnalytics.
            // Each call that arrives while the field is still empty submits another task, and all
            // of them write the same key.
            if (firebaseInstanceId.isEmpty()) {
                // Fetch the id in the background and cache it for later calls
                AppContext.getInstance().getAppComponent().executorService().execute(new Runnable() {

                    @Override
                    public void run() {
                        // The inner getFirebaseInstanceId call is made on the FirebaseAnalytics
                        // instance, not on GAHelper, so it does not recurse into this method. Its
                        // String result goes through the setter before the cache put below.
                        setFirebaseInstanceId(GAHelper.getFirebaseAnalyticsTracker().getFirebaseInstanceId());
                        // Storing the id in the app cache lets the next process start find it at
                        // the second check instead of fetching again.
                        CacheExt.getAppCache().put("app_firebase_instance_id", firebaseInstanceId);

                    }
                });
            }
            // Reached only after scheduling the fetch. It returns whatever the field holds now,
            // which is the empty string unless the background task has already finished.
            return firebaseInstanceId;
        } catch (final Exception ex) {
            return "";
        }
    }

    // Package-private route to the shared tracker for other code in this package; it returns the
    // same instance that every track method uses.
    static FirebaseAnalytics getFirebaseAnalyticsTracker() {
        return getFirebaseTracker();
    }

    // volatile is what makes the double-checked locking in getFirebaseTracker work. Without it,
    // another thread could see a non-null reference before the object it points to was fully
    // published.
    private static volatile FirebaseAnalytics firebaseTracker;

    // Creates the tracker at most once per process from DFContextPotion.currentApplication and
    // enables collection right after creation. The outer null check skips the lock once the
    // tracker exists, and the inner check keeps two threads that both saw null from creating and
    // configuring it twice.
    private static FirebaseAnalytics getFirebaseTracker() {
        if (firebaseTracker == null) {
            synchronized (GAHelper.class) {
                if (firebaseTracker == null) {
                    firebaseTracker = FirebaseAnalytics.getInstance(DFContextPotion.currentApplication);
                    firebaseTracker.setAnalyticsCollectionEnabled(true);
                }
            }
        }
        return firebaseTracker;
    }

    // Reads the login state at call time, so it has to run again whenever that state changes for
    // Firebase to follow it. When logged in, the user's uuid becomes the Firebase user id and user
    // property as well as the Crashlytics user id, and email, nickname and user type go to
    // Crashlytics as custom keys. When logged out, only the Firebase fields are cleared; nothing
    // here resets the Crashlytics id or keys.
    public static void setUserIdToGAAndFabric() {
        if (AppContext.getInstance().isLogined()) {
            // A logged-in user is expected to have a profile, because getProfile().getNickname()
            // is called below without a null check.
            User currentUser = AppContext.getInstance().getUser_2();
            setUserId(currentUser.getUuid());
            FirebaseCrashlytics.getInstance().setUserId(currentUser.getUuid());
            // setCustomKeys writes all three keys in one call; a key whose value is the same as
            // before is simply overwritten.
            FirebaseCrashlytics.getInstance().setCustomKeys(new CustomKeysAndValues.Builder()
                    .putString("user_email", currentUser.getEmail())
                    .putString("user_nickname", currentUser.getProfile().getNickname())
                    .putString("user_type", AppContext.getInstance().getUserType()).build());
        } else {
            // Passing null through setUserId removes the Firebase user id and the user id
            // property, while channel and user type are still refreshed.
            setUserId(null);
        }
    }

    // Channel and user type are written on every call, logged in or not, so they always follow the
    // current state. A null userId clears both the Firebase user id and the beldarix_user_id
    // property, because Firebase treats null as removal.
    private static void setUserId(String userId) {
        getFirebaseTracker().setUserProperty(FIREventCustomParam.channel, apkChannel);
        getFirebaseTracker().setUserProperty(FIREventCustomParam.userType, AppContext.getInstance().getUserType());
        getFirebaseTracker().setUserProperty(FIREventCustomParam.userId, userId);
        // This sets the id that Firebase attaches to events logged from now on; the user property
        // written just above is a separate copy of the same value.
        getFirebaseTracker().setUserId(userId);
    }

    // Each public helper puts a fixed group name in the category slot and moves every caller
    // argument one slot to the right. For example, trackUserAction("A", "B", "C", "D") logs
    // beldarix_category USER_ACTION, beldarix_action A, beldarix_label B, beldarix_value C and
    // beldarix_uuid D. A new helper should keep this mapping, or it will store the same inputs
    // under different keys than the existing ones.
    public static void trackAPPRatingAction(final String category, final String action, final String label, final String value) {
        trackEventWithFirebase("APP_RATING", category, action, label, value);
    }

    public static void trackAdvertisementAction(final String category, final String action, final String label, final String value) {
        trackEventWithFirebase("ADVERTISEMENT", category, action, label, value);
    }

    public static void trackAppEventsAction(final String category, final String action, final String label, final String value) {
        trackEventWithFirebase("APP_EVENTS", category, action, label, value);
    }

    public static void trackDeepLinkAction(final String category, final String action, final String label, final String value) {
        trackEventWithFirebase("DEEP_LINK", category, action, label, value);
    }

    public static void trackUserAction(final String category, final String action, final String label, final String value) {
        trackEventWithFirebase("USER_ACTION", category, action, label, value);
    }

    public static void trackNotification(final String category, final String action, final String label, final String value) {
        trackEventWithFirebase("PUSH_NOTIFICATION", category, action, label, value);
    }

    // Shared builder for BELDARIX_EVENT. Label, value and uuid go through
    // StringUtils.getNonNullString. Category and action are stored exactly as passed, so a null
    // action reaches the bundle as null. User type is read at send time, so an event fired right
    // after login or logout carries the type current at that moment.
    private static void trackEventWithFirebase(final String category, final String action, final String label, final String value, final String uuid) {
        // Every builder fetches the tracker through getFirebaseTracker, so the first event logged
        // in a process also creates the instance and turns collection on.
        final FirebaseAnalytics mFirebaseAnalytics = getFirebaseTracker();
        if (mFirebaseAnalytics == null) return;
        // A new Bundle for each call, so no parameter from an earlier event can carry over into
        // this one.
        Bundle params = new Bundle();
        params.putString(FIREventCustomParam.category, category);
        params.putString(FIREventCustomParam.action, action);
        params.putString(FIREventCustomParam.label, StringUtils.getNonNullString(label));
        params.putString(FIREventCustomParam.value, StringUtils.getNonNullString(value));
        params.putString(FIREventCustomParam.uuid, StringUtils.getNonNullString(uuid));
        params.putString(FIREventCustomParam.userType, AppContext.getInstance().getUserType());
        // logEvent returns nothing and Firebase uploads events later on its own schedule, so a
        // delivery failure never reaches the caller here.
        mFirebaseAnalytics.logEvent(FIRCustomEvent.event, params);
    }

    // Screen views are logged as custom BELDARIX_SCREEN events, not as Firebase's built-in screen
    // tracking. Title and uuid are made non-null, and name is passed as given.
    public static void trackScreen(final String name, final String title, final String uuid) {
        trackScreenWithFirebase(name, title, uuid);
    }

    // Same pattern as the event builder but with name and title in place of category, action,
    // label and value. Its userType is also read at send time, so a screen logged right after
    // logout shows the new type.
    private static void trackScreenWithFirebase(final String name, final String title, final String uuid) {
        final FirebaseAnalytics mFirebaseAnalytics = getFirebaseTracker();
        if (mFirebaseAnalytics == null) return;
        Bundle params = new Bundle();
        params.putString(FIREventCustomParam.name, name);
        params.putString(FIREventCustomParam.title, StringUtils.getNonNullString(title));
        params.putString(FIREventCustomParam.uuid, StringUtils.getNonNullString(uuid));
        params.putString(FIREventCustomParam.userType, AppContext.getInstance().getUserType());
        // Logged under the screen event name rather than through any built-in Firebase screen
        // tracking.
        mFirebaseAnalytics.logEvent(FIRCustomEvent.screen, params);
    }

    // Uses the same argument shift as the track*Action helpers, with category always USER_ACTION.
    // It logs under BELDARIX_SHARING instead of BELDARIX_EVENT, so shares and other user actions are
    // recorded as separate events.
    public static void trackSharing(final String category, final String action, final String label, final String value) {
        trackSharingWithFirebase("USER_ACTION", category, action, label, value);
    }

    // Builds exactly the same bundle as trackEventWithFirebase; only the event name differs. A
    // parameter added to or removed from one builder should be mirrored in the other, or sharing
    // events and other user actions will no longer line up when compared.
    private static void trackSharingWithFirebase(final String category, final String action, final String label, final String value, final String uuid) {
        final FirebaseAnalytics mFirebaseAnalytics = getFirebaseTracker();
        if (mFirebaseAnalytics == null) return;
        Bundle params = new Bundle();
        params.putString(FIREventCustomParam.category, category);
        params.putString(FIREventCustomParam.action, action);
        params.putString(FIREventCustomParam.label, StringUtils.getNonNullString(label));
        params.putString(FIREventCustomParam.value, StringUtils.getNonNullString(value));
        params.putString(FIREventCustomParam.uuid, StringUtils.getNonNullString(uuid));
        params.putString(FIREventCustomParam.userType, AppContext.getInstance().getUserType());
        // Sharing events always carry USER_ACTION as their category, as set by trackSharing, but
        // they are counted under their own event name.
        mFirebaseAnalytics.logEvent(FIRCustomEvent.sharing, params);
    }

}
