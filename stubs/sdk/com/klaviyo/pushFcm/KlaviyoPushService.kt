// Stand-in for Klaviyo's FCM push service: hands a new token to the Klaviyo stand-in.
package com.klaviyo.pushFcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.klaviyo.analytics.Klaviyo

open class KlaviyoPushService : FirebaseMessagingService() {
    override fun onNewToken(newToken: String) {
        Klaviyo.setPushToken(newToken)
    }

    /**
     * This stub does nothing, while Klaviyo's service shows the notification for a Klaviyo push.
     */
    override fun onMessageReceived(message: RemoteMessage) {
    }
}
