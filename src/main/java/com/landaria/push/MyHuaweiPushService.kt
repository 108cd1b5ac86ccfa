/*
 * Receives Huawei push callbacks, logs each new token and each incoming message's data map, and
 * passes both on to OneSignal's HMS event bridge with this service as context.
 */
package com.landaria.push

import android.util.Log
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.onesignal.notifications.bridges.OneSignalHmsEventBridge

class MyHuaweiPushService : HmsMessageService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.i("HuaweiPush", "Received HMS token: $token")
        OneSignalHmsEventBridge.onNewToken(this, token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.i("HuaweiPush", "Message received: ${remoteMessage.dataOfMap}")
        OneSignalHmsEventBridge.onMessageReceived(this, remoteMessage)
    }
}
