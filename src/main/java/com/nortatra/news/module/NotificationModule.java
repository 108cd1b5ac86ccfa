/*
 * Lists, counts, reads and deletes the user's notifications through the content service, and each
 * call passes through RxUtils.networkRequest. The list call is paged, with string page values and
 * the API language. The read and delete calls take a notification id directly. The nested enum
 * maps each notification verb string to the drawable shown for it, so the server's type text can
 * be matched against getType to choose an icon.
 */
package com.nortatra.news.module;

import com.nortatra.android.commonsdk.util.AppLanguageHelper;
import com.nortatra.news.R;
import com.nortatra.news.app.api.APIClient;
import com.nortatra.news.dto.MultiDataDTO;
import com.nortatra.news.entity.NotificationItem;
import com.nortatra.news.entity.UnreadNotification;
import com.nortatra.news.util.rxjava.RxUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * RxJava Helper - Notification Module
 */
public class NotificationModule {

    /**
     * Page values are sent as decimal strings, for example page 1 becomes "1", with no range
     * check.
     */
    public static Observable<MultiDataDTO<NotificationItem>> getNotificationList(int page, int page_size) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("page_size", "" + page_size);
        params.put("language",AppLanguageHelper.getApiLangParam());
        return APIClient.getInstance().getContentService().getUrlNotificationList(params).compose(RxUtils.networkRequest());
    }

    public static Observable<UnreadNotification> getUnreadNotification() {
        return APIClient.getInstance().getContentService().getUrlNotificationUnreadCount().compose(RxUtils.networkRequest());
    }

    /**
     * Marks every notification read in one call, without any id.
     */
    public static Observable<String> markAllNotificationRead() {
        return APIClient.getInstance().getContentService().getUrlNotificationMarkAsread().compose(RxUtils.networkRequest());
    }

    public static Observable<String> postDeleteNotification(String notificationId) {
        return APIClient.getInstance().getContentService().getUrlNotificationDelete(notificationId).compose(RxUtils.networkRequest());
    }

    /**
     * Marks one notification read by id; markAllNotificationRead is the bulk form.
     */
    public static Observable<String> setNotificationRead(String notificationId) {
        return APIClient.getInstance().getContentService().getUrlNotificationRead(notificationId).compose(RxUtils.networkRequest());
    }

    /**
     * Each constant's type text equals its own name, and several verbs share an icon. Both
     * announcement verbs, membership and article publish use the announcement drawable, and all
     * four comment vote verbs use the salon upvote drawable.
     */
    public enum NotificationVerbType {
        NOTIFICATION_ANNOUNCEMENT_URL("NOTIFICATION_ANNOUNCEMENT_URL", R.drawable.ic_notification_announcement_url),
        NOTIFICATION_ANNOUNCEMENT_HTML("NOTIFICATION_ANNOUNCEMENT_HTML", R.drawable.ic_notification_announcement_url),
        NOTIFICATION_MEMBERSHIP("NOTIFICATION_MEMBERSHIP", R.drawable.ic_notification_announcement_url),
        NOTIFICATION_SALON_COMMENT_UPVOTE("NOTIFICATION_SALON_COMMENT_UPVOTE", R.drawable.ic_notification_salon_comment_upvote),
        NOTIFICATION_SALON_COMMENT_DOWNVOTE("NOTIFICATION_SALON_COMMENT_DOWNVOTE", R.drawable.ic_notification_salon_comment_upvote),
        NOTIFICATION_SALON_COMMENT_REPLY("NOTIFICATION_SALON_COMMENT_REPLY", R.drawable.ic_notification_salon_comment_reply),
        NOTIFICATION_ARTICLE_COMMENT_UPVOTE("NOTIFICATION_ARTICLE_COMMENT_UPVOTE", R.drawable.ic_notification_salon_comment_upvote),
        NOTIFICATION_ARTICLE_COMMENT_DOWNVOTE("NOTIFICATION_ARTICLE_COMMENT_DOWNVOTE", R.drawable.ic_notification_salon_comment_upvote),
        NOTIFICATION_FAVORITE("NOTIFICATION_FAVORITE", R.drawable.ic_notification_favorite),
        NOTIFICATION_ARTICLE_PUBLISH("NOTIFICATION_ARTICLE_PUBLISH", R.drawable.ic_notification_announcement_url),
        NOTIFICATION_SUBSCRIPTION("NOTIFICATION_SUBSCRIPTION", R.drawable.ic_notification_subscription);

        /**
         * These fields are package-visible and not final, so their values can be changed after the
         * constants are created.
         */
        String type;
        int resourceId;

        NotificationVerbType(String type, int resourceId) {
            this.type = type;
            this.resourceId = resourceId;
        }

        public int getResourceId() {
            return resourceId;
        }

        public String getType() {
            return type;
        }

        /**
         * Each enum constant exists once per process, so changing the icon here changes it for
         * every caller that uses this constant afterwards.
         */
        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }

        /**
         * Changing the type text affects any lookup that matches server strings against getType
         * for this constant.
         */
        public void setType(String type) {
            this.type = type;
        }
    }
}
