// Stand-in for Klaviyo's push message helpers: tells Klaviyo messages by their "_k" data key and
// gives the app's icon for their notification.
package com.klaviyo.pushFcm

import com.google.firebase.messaging.RemoteMessage
import com.klaviyo.analytics.Klaviyo

object KlaviyoRemoteMessage {
    fun isKlaviyoNotification(message: RemoteMessage): Boolean = message.data.containsKey("_k")

    fun getSmallIcon(message: RemoteMessage): Int =
        Klaviyo.context?.applicationInfo?.icon?.takeIf { it != 0 } ?: android.R.drawable.sym_def_app_icon
}
