/*
 * Receives FCM messages and token refreshes and hands them to FCMPushImpl. Messages carrying
 * "af-uinstall-tracking" are ignored. Otherwise receipt is tracked, and a message with a
 * notification block is shown as a local notification with its data map attached.
 */
package com.nortatra.news.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.nortatra.news.extension.CacheExt
import com.nortatra.news.util.log.AppLogger

class FCMPushService : FirebaseMessagingService() {

    override fun onDeletedMessages() {
        super.onDeletedMessages()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // rule out message that is subscribed by appflyer
        if (remoteMessage.data.containsKey("af-uinstall-tracking")) {
            return
        }

        // Pushes without "beldarix_action" are dropped without tracking or display.
        if (FCMPushImpl.isBeldarixFCMPush(remoteMessage.data)) {
            val payloads = remoteMessage.data

            FCMPushImpl.handleFCMNotificationReceive(applicationContext, payloads)

            remoteMessage.notification?.let {
                AppLogger.tag("FCM_PUSH").e("receive FCM Notification, Title: ${it.title}, Body:${it.body}")
                val body = it.body ?: ""
                val title = it.title ?: ""
                // A body longer than 20 characters gets the drop-down style. A 21-character body
                // does; a 20-character body does not.
                if (body.length > 20) {
                    FCMNotificationUtil.sendTextNotificationWithDropDown(this, title, body, payloads)
                } else {
                    FCMNotificationUtil.sendTextNotification(this, title, body, payloads)
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        AppLogger.tag("FCM_PUSH").e("Firebase Token[$token]")
        // The token is cached before registerFCMToken runs, so getFCMToken returns this new token
        // rather than an older cached one.
        CacheExt.getAppCache().put("app_fcm_token", token)
        FCMPushImpl.registerFCMToken()
    }
}
