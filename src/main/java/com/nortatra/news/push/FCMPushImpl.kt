/*
 * Gets, caches and uploads the device's Firebase Cloud Messaging token, and turns push data maps
 * into analytics events and screen launches. Token work runs from registerFCMToken into
 * getFCMToken, which reuses the token cached under "app_fcm_token" before asking
 * FirebaseMessaging. The result of the PushModule upload is stored under
 * "app_upload_fcm_token_success". Push data reaches the handlers either as a Map or as a JSON
 * string built by takeFCMPushExtraInfo and parsed back in handleFCMBackgroundPushNotification.
 * handleFCMNotificationReceive only logs and tracks, while handleFCMNotificationClick tracks and
 * then opens the screen chosen by the "beldarix_action" value.
 */
package com.nortatra.news.push

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.reflect.TypeToken
import com.nortatra.android.commonsdk.util.GsonUtils
import com.nortatra.news.app.AppContext
import com.nortatra.news.extension.CacheExt
import com.nortatra.news.module.PushModule
import com.nortatra.news.ui.article.AlbumArticleActivity
import com.nortatra.news.ui.article.ArticleContentActivity
import com.nortatra.news.ui.article.RelatedArticleListActivity
import com.nortatra.news.ui.article.VideoArticleActivity
import com.nortatra.news.ui.notification.NotificationListActivity
import com.nortatra.news.ui.salon.SalonDetailActivity
import com.nortatra.news.ui.web.WebBrowserActivity
import com.nortatra.news.util.GAHelper
import com.nortatra.news.util.rxjava.ApiObserver
import com.nortatra.news.util.rxjava.RetryWithDelay
import com.nortatra.news.util.log.AppLogger

object FCMPushImpl {
    /**
     * These are the "beldarix_action" values both handlers switch on. Any other action gets only
     * the generic receive or click event.
     */
    private const val FCM_EXTRA_ARTICLE = "article"
    private const val FCM_EXTRA_TAG_SLUG = "tag"
    private const val FCM_EXTRA_SALON = "salon"
    private const val FCM_EXTRA_NOTIFICATION = "notification"
    private const val FCM_EXTRA_CHANNEL = "channel"
    private const val FCM_EXTRA_WEB = "webBrowser"

    /**
     * Calls completion once: at once with the cached token if one is stored, otherwise after the
     * Firebase token task finishes, possibly after this method has returned. A failed task and an
     * empty token both yield "", so callers must treat an empty string as no token.
     */
    @JvmStatic
    fun getFCMToken(completion: (String) -> Unit) {
        val cacheToken = CacheExt.getAppCache().getString("app_fcm_token")
        if (cacheToken.isNotEmpty()) {
            completion.invoke(cacheToken)
        } else {
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val token = task.result
                    AppLogger.tag("FCM_PUSH").e("Fetching FCM registration token = ", token)
                    if (!token.isNullOrEmpty()) {
                        // Only a non-empty token is cached, so an empty result never hides a later
                        // fetch.
                        CacheExt.getAppCache().put("app_fcm_token", token)
                        completion.invoke(token)
                    } else {
                        completion.invoke("")
                    }
                } else {
                    AppLogger.tag("FCM_PUSH").i(task.exception, "Fetching FCM registration token failed :")
                    completion.invoke("")
                }
            }
        }
    }

    /**
     * 处理应用在后台情况下的消息
     */
    @JvmStatic
    fun handleFCMBackgroundPushNotification(context: Context, extra: String?) {
        // Cheap substring test before parsing. It matches "beldarix_action" anywhere in the string,
        // including inside a value.
        if (!FCMPushImpl.isBeldarixFCMPush(extra)) return

        // A null parse result is logged and ends handling before the flag is set or anything is
        // tracked.
        val payloads = GsonUtils.fromJson<Map<String, String>>(extra, object : TypeToken<Map<String, String>>() {}.type)
        if (payloads == null) {
            AppLogger.d("FCM PUSH Extra INFO ERROR!!!, extra=[%s]", extra)
            return
        }

        // This is set only after the payload has parsed, and before the receive and click handlers
        // run.
        AppContext.delayLoadHomepageData = true

        // Both events come from the one parsed map: receipt first, then the click tagged
        // "background push".
        handleFCMNotificationReceive(context, payloads)

        handleFCMNotificationClick(context, payloads, "background push")
    }

    @JvmStatic
    fun isBeldarixFCMPush(extra: String?): Boolean {
        return extra?.contains("beldarix_action") ?: false
    }

    /**
     * FCM token 注册
     */
    @JvmStatic
    fun registerFCMToken() {
        getFCMToken { token ->
            AppLogger.tag("FCM_PUSH").e("registerFCMToken, fcmToken = ", token)
            // An empty token uploads nothing and leaves the upload-success flag unchanged.
            if (token.isNotEmpty()) {
                AppContext.getInstance().deviceInfoVO.fcmToken = token
                PushModule.postPushRegister()
                    .retryWhen(RetryWithDelay(3, 1000))
                    .subscribe(object : ApiObserver<String>() {
                        override fun onError(throwable: Throwable) {
                            super.onError(throwable)
                            // The flag holds the outcome of the latest upload attempt: false here,
                            // true in success.
                            CacheExt.getAppCache().put("app_upload_fcm_token_success", false)
                        }

                        override fun success(result: String) {
                            AppLogger.tag("FCM_PUSH").e("upload device id result: $result")
                            CacheExt.getAppCache().put("app_upload_fcm_token_success", true)
                        }
                    })
            } else {
                AppLogger.tag("FCM_PUSH").e("upload device id result: ERROR, fcmToken is null")
            }
        }
    }

    @JvmStatic
    fun registerNotificationChannel(context: Context) {
        FCMNotificationUtil.createNotificationChannel(context)
    }

    private fun subscribeTopicListener(task: Task<Void?>) {
        if (task.isSuccessful) {
            AppLogger.tag("FCM_PUSH").e("Firebase subscribe topic success")
        } else {
            AppLogger.tag("FCM_PUSH").i(task.exception, "Firebase subscribe topic ERROR")
        }
    }

    /**
     * Flattens every Bundle entry into a JSON object of strings, so
     * handleFCMBackgroundPushNotification can parse it back as Map<String, String>. A null Bundle
     * gives "", which isBeldarixFCMPush(String) rejects.
     */
    @JvmStatic
    fun takeFCMPushExtraInfo(extras: Bundle?): String {
        if (extras == null) {
            return ""
        }
        val map = mutableMapOf<String, String>()
        val iterator = extras.keySet().iterator()
        while (iterator.hasNext()) {
            val key = iterator.next()
            // Non-string values are stringified and null values become "". For example, an Int 5
            // is stored as "5".
            val value = extras.get(key)?.toString() ?: ""
            map[key] = value
        }
        return GsonUtils.toJson(map)
    }

    /**
     * 点击push后的路由
     */
    fun handleFCMNotificationClick(context: Context, payloads: Map<String, String>, tagPrefix: String) {
        // The whole payload is logged first. A missing or empty action then returns before any
        // tracking or navigation.
        AppLogger.tag("FCM_PUSH").e("click fcm push at $tagPrefix, extra= $payloads")
        val beldarixAction = payloads["beldarix_action"]
        if (beldarixAction.isNullOrEmpty()) {
            return
        }

        // The payload is sent as "key=value" pairs joined by ", ". For example,
        // {beldarix_action=tag, beldarix_slug=tech} becomes "beldarix_action=tag,
        // beldarix_slug=tech".
        GAHelper.trackNotification(
            "PUSH_NOTIFICATION_CLICK",
            beldarixAction,
            payloads.map { "${it.key}=${it.value}" }.joinToString(), null
        )

        // Each branch tracks its open event even when the field it needs is missing and no screen
        // starts.
        when (beldarixAction) {
            FCM_EXTRA_ARTICLE -> {
                val uuid = payloads["beldarix_uuid"]
                val articleType = payloads["beldarix_article_type"]
                val slug = payloads["beldarix_slug"]
                // A missing or unrecognised article type opens nothing, but PUSH_OPEN_ARTICLE is
                // still tracked, and uuid is passed as is, even if null.
                if (!articleType.isNullOrEmpty()) {
                    if (articleType == "html") {
                        // Every launch sets FLAG_ACTIVITY_NEW_TASK, which Android requires when an
                        // activity is started from a non-Activity Context.
                        context.startActivity(Intent(context, ArticleContentActivity::class.java).putExtra("articleUuid", uuid).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    } else if (articleType == "album") {
                        context.startActivity(Intent(context, AlbumArticleActivity::class.java).putExtra("articleUuid", uuid).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    } else if (articleType == "video") {
                        context.startActivity(Intent(context, VideoArticleActivity::class.java).putExtra("articleUuid", uuid).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    } else if (articleType == "web") {
                        // The "web" article type passes the uuid as "articleUuid", unlike the
                        // webBrowser action, which passes a "url".
                        context.startActivity(Intent(context, WebBrowserActivity::class.java).putExtra("articleUuid", uuid).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                }
                GAHelper.trackNotification("PUSH_OPEN_ARTICLE", slug, null, uuid)
            }

            FCM_EXTRA_TAG_SLUG -> {
                val slug = payloads["beldarix_slug"]
                if (!slug.isNullOrEmpty()) {
                    // Tags and channels share RelatedArticleListActivity. The extra key tells them
                    // apart: "tagSlug" here, "channelUuid" in the channel branch.
                    context.startActivity(Intent(context, RelatedArticleListActivity::class.java).putExtra("tagSlug", slug).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                GAHelper.trackNotification("PUSH_OPEN_TAG", slug, null, null)
            }

            FCM_EXTRA_SALON -> {
                val uuid = payloads["beldarix_uuid"]
                val slug = payloads["beldarix_slug"]
                if (!uuid.isNullOrEmpty()) {
                    context.startActivity(Intent(context, SalonDetailActivity::class.java).putExtra("salonUuid", uuid).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                GAHelper.trackNotification("PUSH_OPEN_SALON", slug, null, uuid)
            }

            FCM_EXTRA_NOTIFICATION -> {
                // The list always opens. "new_notification_id" is null when beldarix_id is absent.
                val uuid = payloads["beldarix_id"]
                context.startActivity(Intent(context, NotificationListActivity::class.java).putExtra("new_notification_id", uuid).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                GAHelper.trackNotification("PUSH_OPEN_NOTIFICATION_LIST", null, null, uuid)
            }

            FCM_EXTRA_CHANNEL -> {
                val uuid = payloads["beldarix_uuid"]
                val slug = payloads["beldarix_slug"]
                if (!uuid.isNullOrEmpty()) {
                    context.startActivity(Intent(context, RelatedArticleListActivity::class.java).putExtra("channelUuid", uuid).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                GAHelper.trackNotification("PUSH_OPEN_CHANNEL", slug, null, uuid)
            }

            FCM_EXTRA_WEB -> {
                val url = payloads["beldarix_link"]
                if (!url.isNullOrEmpty()) {
                    // The tracked label for this event is the URL itself.
                    context.startActivity(Intent(context, WebBrowserActivity::class.java).putExtra("url", url).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                GAHelper.trackNotification("PUSH_OPEN_WEB", url, null, null)
            }
        }
    }

    fun handleFCMNotificationReceive(context: Context, payloads: Map<String, String>) {
        // Logs and tracks only; it starts no activity.
        AppLogger.tag("FCM_PUSH").e("receive FCM Message, payloads=[${payloads.map { "${it.key}=${it.value}" }.joinToString()}]")

        val beldarixAction = payloads["beldarix_action"]
        if (beldarixAction.isNullOrEmpty()) {
            return
        }

        GAHelper.trackNotification(
            "RECEIVE_PUSH_NOTIFICATION",
            beldarixAction,
            payloads.map { "${it.key}=${it.value}" }.joinToString(), null
        )

        // Uses the same action values as the click handler, mapped to RECEIVE_* events with the
        // same slug and uuid arguments.
        when (beldarixAction) {
            FCM_EXTRA_ARTICLE -> {
                val uuid = payloads["beldarix_uuid"]
                val articleType = payloads["beldarix_article_type"]
                val slug = payloads["beldarix_slug"]

                GAHelper.trackNotification("RECEIVE_PUSH_ARTICLE", slug, null, uuid)
            }
            FCM_EXTRA_TAG_SLUG -> {
                val slug = payloads["beldarix_slug"]
                GAHelper.trackNotification("RECEIVE_PUSH_TAG", slug, null, null)
            }

            FCM_EXTRA_SALON -> {
                val uuid = payloads["beldarix_uuid"]
                val slug = payloads["beldarix_slug"]
                GAHelper.trackNotification("RECEIVE_PUSH_SALON", slug, null, uuid)
            }

            FCM_EXTRA_NOTIFICATION -> {
                val uuid = payloads["beldarix_id"]
                GAHelper.trackNotification("RECEIVE_PUSH_NOTIFICATION_LIST", null, null, uuid)
            }

            FCM_EXTRA_CHANNEL -> {
                val uuid = payloads["beldarix_uuid"]
                val slug = payloads["beldarix_slug"]
                GAHelper.trackNotification("RECEIVE_PUSH_CHANNEL", slug, null, uuid)
            }

            FCM_EXTRA_WEB -> {
                val url = payloads["beldarix_link"]
                GAHelper.trackNotification("RECEIVE_PUSH_WEB", url, null, null)
            }
        }
    }

    /**
     * Checks for the key itself, unlike the String overload, which tests only for the substring.
     */
    @JvmStatic
    fun isBeldarixFCMPush(payloads: Map<String, String>?): Boolean {
        return payloads?.containsKey("beldarix_action") ?: false
    }
}
