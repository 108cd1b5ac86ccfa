/*
 * Handles Firebase messages for the Klaviyo push library, but only while the configured push
 * provider is Klaviyo. A new token reaches the Klaviyo base class only in that case. A message is
 * shown only if Klaviyo recognizes it and the stored all-notifications switch, which defaults to
 * true, is on. A shown message gets its tap URL from a JSON field and a tap intent carrying
 * Klaviyo extras, and is posted on a fixed channel.
 */
package com.landaria.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.klaviyo.pushFcm.KlaviyoPushService
import com.klaviyo.pushFcm.KlaviyoRemoteMessage
import com.landaria.ws.utils.UPersistent
import org.json.JSONObject

class MyKlaviyoPushService : KlaviyoPushService() {

    override fun onNewToken(newToken: String) {
        if (PushProvider.getPushProvider() == PushProvider.Klaviyo) {
            super.onNewToken(newToken)
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // If any check fails, the message is dropped. super.onMessageReceived is never called, so
        // the base class does not handle it either.
        if (KlaviyoRemoteMessage.isKlaviyoNotification(message) &&
            UPersistent.getBoolean(this, "switchForAllNotifications", true) &&
            PushProvider.getPushProvider() == PushProvider.Klaviyo
        ) {
            val keyValuePairs = message.data["key_value_pairs"]
            val action = if (keyValuePairs != null) {
                // key_value_pairs holds a JSON string. {"url":"x"} gives "x", and an object
                // without url gives null. Text that is not JSON is logged and also gives null.
                try {
                    val json = JSONObject(keyValuePairs)
                    json.optString("url", null)
                } catch (e: Exception) {
                    Log.e("KlaviyoPush", "Failed to parse key_value_pairs", e)
                    null
                }
            } else {
                null
            }
            showNotification(message.data["title"], message.data["body"], action, message)
        }
    }

    private fun showNotification(title: String?, body: String?, url: String?, message: RemoteMessage) {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        val intent = NotificationCommon.prepareNotificationIntent(url)
        intent.putExtra("com.klaviyo._k", "{\"Push Platform\": \"android\"}")
        intent.putExtra("com.klaviyo.body", body)
        intent.putExtra("com.klaviyo.title", title)

        // This url comes straight from the message data, separate from the one parsed out of
        // key_value_pairs.
        message.data["url"]?.let { url ->
            intent.putExtra("com.klaviyo.url", url)
        }

        // The request code here and the notification id below come from the millisecond clock cut
        // to Int. Notifications posted at different moments therefore neither replace each other
        // nor share a PendingIntent. FLAG_ONE_SHOT lets the tap fire only once.
        val pendingIntent = PendingIntent.getActivity(
            this,
            System.currentTimeMillis().toInt(),
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )

        val channel = NotificationChannel(
            "klaviyo_channel_id",
            "Klaviyo Channel",
            NotificationManager.IMPORTANCE_DEFAULT
        )
        notificationManager.createNotificationChannel(channel)

        val notification = NotificationCompat.Builder(this, "klaviyo_channel_id")
            .setContentTitle(title)
            .setContentText(body)
            .setSmallIcon(KlaviyoRemoteMessage.getSmallIcon(message))
            .setDefaults(Notification.DEFAULT_SOUND)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()

        notificationManager.notify(System.currentTimeMillis().toInt(), notification)
    }
}
