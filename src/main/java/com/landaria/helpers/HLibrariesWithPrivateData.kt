/*
 * Sets up and tears down the crash handler, Firebase, analytics and push libraries. initLibraries
 * runs the startup steps in a fixed order and records a timing split after each one.
 * configureOneSignal, configureKlaviyo and klaviyoSetPush each act only when their provider is
 * selected. The Klaviyo methods fetch the Firebase messaging token asynchronously, persist it and
 * pass it to Klaviyo. clearLibraries undoes analytics and push state on logout, depending on a
 * config flag.
 */
package com.landaria.helpers

import android.content.Context
import android.content.Intent

import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.klaviyo.analytics.Klaviyo
import com.onesignal.OneSignal
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickListener
import com.landaria.config.entities.AppConfig
import com.landaria.global.App
import com.landaria.global.GlobalExceptionHandler
import com.landaria.loginregister.HUser
import com.landaria.push.NotificationCommon
import com.landaria.push.PushProvider
import com.landaria.ws.utils.UPersistent

import org.json.JSONObject

object HLibrariesWithPrivateData {

    private const val ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID"

    @JvmStatic
    fun configureOneSignal(context: Context?) {

        // Both guards return before context is dereferenced, so a null context is tolerated only
        // in these cases.
        if (PushProvider.getPushProvider() != PushProvider.OneSignal) return  // OneSignal not used
        if (ONESIGNAL_APP_ID.isEmpty()) return  // OneSignal app id not specified

        // OneSignal Initialization
        OneSignal.initWithContext(context!!, ONESIGNAL_APP_ID)

        // On a tap, the optional "url" field of the notification's extra data is read. A missing
        // or unreadable value passes null to the intent builder, and the result is started from
        // the context given at configuration.
        OneSignal.Notifications.addClickListener(object : INotificationClickListener {
            override fun onClick(event: INotificationClickEvent) {
                val url = getJsonString(event.notification.additionalData, "url")
                val nextIntent: Intent = NotificationCommon.prepareNotificationIntent(url)
                context.startActivity(nextIntent)
            }
        })
    }

    @JvmStatic
    fun configureKlaviyo(context: Context?) {
        // After initializing, the token step runs only while the user's notification switch is on;
        // the switch defaults to true when never stored.
        if (PushProvider.getPushProvider() == PushProvider.Klaviyo) {
            Klaviyo.initialize("", context!!) // initialize klaviyo library
            val pushesAllowedInApp = UPersistent.getBoolean(
                context,
                "switchForAllNotifications",
                true
            )
            if (pushesAllowedInApp) {
                // The token arrives later on success; failures are not handled, so nothing is
                // stored or set in that case.
                FirebaseMessaging.getInstance().token
                    .addOnSuccessListener { token ->
                        UPersistent.setString(
                            context,
                            token,
                            HUser.SHARED_PREF_TOKEN_KLAVIYO
                        )
                        Klaviyo.setPushToken(token)
                    }
            }
        }
    }

    @JvmStatic
    fun klaviyoSetPush(context: Context?) {
        // Repeats the token step of configureKlaviyo without initializing Klaviyo itself.
        if (PushProvider.getPushProvider() == PushProvider.Klaviyo) {
            val pushesAllowedInApp = UPersistent.getBoolean(
                context!!,
                "switchForAllNotifications",
                true
            )
            if (pushesAllowedInApp) {
                FirebaseMessaging.getInstance().token
                    .addOnSuccessListener { token ->
                        UPersistent.setString(
                            context,
                            token,
                            HUser.SHARED_PREF_TOKEN_KLAVIYO
                        )
                        Klaviyo.setPushToken(token)
                    }
            }
        }
    }

    // Call this method to initialize the crash handler, analytics and push systems
    @JvmStatic
    fun initLibraries(context: Context?) {
        // The crash handler is installed first and wraps the previous default handler, so failures
        // in the later steps reach it.
        Thread.setDefaultUncaughtExceptionHandler(
            GlobalExceptionHandler(
                App.get(),
                Thread.getDefaultUncaughtExceptionHandler()
            )
        )

        FirebaseApp.initializeApp(context!!)
        App.timings.addSplit("initialize Crashlytics ")

        // Initialize Analytics system
        HAnalytics.instance().initialSetup(App.get())
        App.timings.addSplit("initialize Analytics ")

        // Initialize Push system
        HPush.init(context)

        //Clear all cached pushes from the database
        HPush.clearAllPushItemsInDb(context)
        App.timings.addSplit("Clear the cached list of push notifications ")
        // Runs after every split so the log holds the full startup breakdown.
        App.timings.dumpToLog()
    }

    @JvmStatic
    fun clearLibraries(ctx: Context?) {
        // The config flag controls whether analytics is cleared and is also passed to HPush.clear.
        // The cached push items are removed either way.
        val hardLogout = AppConfig.instance().login.clearLibrariesOnLogout

        if (hardLogout) {
            // Clear analytics
            HAnalytics.instance().clear(ctx)
        }

        // Clear push notifications
        HPush.clear(ctx, hardLogout)

        //Clear all cached pushes from the database
        HPush.clearAllPushItemsInDb(ctx)
    }

    /**
     * Returns null when json is null, when the key is absent, or when getString throws; the
     * exception is only printed.
     */
    private fun getJsonString(json: JSONObject?, key: String): String? {
        try {
            if (json != null && json.has(key)) {
                return json.getString(key)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
