/*
 * Handles taps on notifications posted by FCMNotificationUtil: the tap fires this broadcast, and
 * the receiver turns the JSON payload back into a string map and hands it to FCMPushImpl with the
 * application context.
 */
package com.nortatra.news.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.gson.reflect.TypeToken
import com.nortatra.android.commonsdk.util.GsonUtils

class FCMPushBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // Null intents and any other action are ignored.
        if (intent != null
                && intent.action == "com.nortatra.news.fcm.ACTION"
        ) {
            val dataStr = intent.getStringExtra("payload")
            // Parses the JSON map written by FCMNotificationUtil.
            val payload = GsonUtils.fromJson<Map<String, String>>(
                    dataStr,
                    object : TypeToken<Map<String, String>>() {}.type
            )
            // If the payload is null or does not parse, the tap is dropped without handling.
            payload?.let {
                FCMPushImpl.handleFCMNotificationClick(
                        context.applicationContext,
                        it,
                        "push broadcast receiver"
                )
            }
        }
    }
}
