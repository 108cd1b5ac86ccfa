/*
 * Gathers device, app and push-subscription facts and bundles them into one JSON snapshot. The
 * hardware and OS fields are read once, when the object is first loaded. The push properties are
 * getters that query the current push provider each time they are read. DeviceInfo copies all of
 * these values when it is built, adds review-prompt values from persisted storage, and serializes
 * itself with Gson. Callers get a new snapshot through DeviceInfo.deviceInfo.
 */
package com.landaria.helpers

import android.content.Context
import android.os.Build

import androidx.core.app.NotificationManagerCompat

import com.google.gson.GsonBuilder
import com.klaviyo.analytics.Klaviyo
import com.onesignal.OneSignal
import com.landaria.global.App
import com.landaria.push.PushProvider
import com.landaria.ws.utils.UPersistent

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object HDeviceInfo {

    /**
     * Every OneSignal branch below also requires this id to be non-empty.
     */
    private const val ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID"

    /**
     * Falls back to "unknown" when the JVM reports no architecture.
     */
    val cpuArchitecture: String = System.getProperty("os.arch") ?: "unknown"
    val deviceModel: String = Build.MODEL
    val deviceManufacturer: String = Build.MANUFACTURER
    val deviceName: String = Build.DEVICE
    val deviceBrand: String = Build.BRAND
    val deviceOsVersion: String = Build.VERSION.RELEASE
    val timeZone = TimeZone.getDefault().id

    /**
     * Gives an empty string unless OneSignal is the selected provider.
     */
    val pushUserId: String
        get() = if (PushProvider.getPushProvider() == PushProvider.OneSignal && ONESIGNAL_APP_ID.isNotEmpty()) OneSignal.User.pushSubscription.id else ""

    val pushExternalId: String
        get() {
            return when {
                PushProvider.getPushProvider() == PushProvider.OneSignal && ONESIGNAL_APP_ID.isNotEmpty() -> {
                    OneSignal.User.externalId
                }

                // Klaviyo may have no external id yet, so null becomes an empty string.
                PushProvider.getPushProvider() == PushProvider.Klaviyo -> {
                    Klaviyo.externalId ?: ""
                }

                else -> ""
            }
        }

    val pushToken: String
        get() {
            return when {
                PushProvider.getPushProvider() == PushProvider.OneSignal && ONESIGNAL_APP_ID.isNotEmpty() -> {
                    OneSignal.User.pushSubscription.token
                }

                PushProvider.getPushProvider() == PushProvider.Klaviyo -> {
                    Klaviyo.pushToken ?: ""
                }

                else -> ""
            }
        }

    /**
     * A true result needs system-level notification permission plus a provider-specific check. For
     * OneSignal, the subscription must be opted in and the user switch on. For Klaviyo, only the
     * user switch counts. Any other provider gives false. Example: with Klaviyo, notifications
     * enabled and the switch missing from storage, the default true applies and the result is
     * true.
     */
    val pushSubscribed: Boolean
        get() {
            // Without an application context, nothing can be checked, so the result is false.
            val app = App.get() ?: return false
            val pushesAllowedInApp = NotificationManagerCompat.from(app).areNotificationsEnabled()
            val pushesAllowedUserSetting = UPersistent.getBoolean(
                app,
                "switchForAllNotifications",
                true
            )

            if (!pushesAllowedInApp) return false

            return when (PushProvider.getPushProvider()) {
                PushProvider.OneSignal -> ONESIGNAL_APP_ID.isNotEmpty() && OneSignal.User.pushSubscription.optedIn && pushesAllowedUserSetting
                PushProvider.Klaviyo -> pushesAllowedUserSetting
                else -> false
            }
        }

    /**
     * The private constructor makes the companion getter the only way to build one. Each field
     * captures the HDeviceInfo value at the moment of construction.
     */
    class DeviceInfo private constructor() {
        var pushUserId: String? = HDeviceInfo.pushUserId
        var pushExternalId: String? = HDeviceInfo.pushExternalId
        var pushToken: String? = HDeviceInfo.pushToken
        var pushSubscribed: Boolean = HDeviceInfo.pushSubscribed
        var platform: String = HDeviceInfo.platform
        var appId: String = HDeviceInfo.appId
        var appVersion: String = HDeviceInfo.appVersion
        var hardware: String = HDeviceInfo.cpuArchitecture
        var model: String = HDeviceInfo.deviceModel
        var manufacturer: String = HDeviceInfo.deviceManufacturer
        var name: String = HDeviceInfo.deviceName
        var brand: String = HDeviceInfo.deviceBrand
        var os: String = HDeviceInfo.deviceOs
        var osVersion: String = HDeviceInfo.deviceOsVersion
        var timeZone: String? = HDeviceInfo.timeZone

        var reviewFlowTriggerCount: Int = 0
        var lastReviewPromptDate: String? = null
        var appReviewAccepted: Boolean = false

        /**
         * The int and boolean reads are wrapped so a storage failure leaves the default. The long
         * read is not wrapped.
         */
        init {
            try {
                reviewFlowTriggerCount =
                    UPersistent.getInt(App.get(), "dialog_display_count", 0)
            } catch (_: Exception) {
            }

            // Last review prompt date (as ISO8601)
            val lastReviewPromptMillis =
                UPersistent.getLong(App.get(), "Last_Review_Prompt_Date", 0L)

            // A stored 0 (the default) means no prompt yet, and the date stays null. Any positive
            // millisecond count is formatted in UTC, for example 0-epoch-plus-one-day becomes
            // 1970-01-02T00:00:00Z.
            if (lastReviewPromptMillis > 0) {
                val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                formatter.timeZone = TimeZone.getTimeZone("UTC")
                lastReviewPromptDate = formatter.format(Date(lastReviewPromptMillis))
            }

            // App review accepted
            try {
                appReviewAccepted =
                    UPersistent.getBoolean(App.get(), "mlAppReviewAccepted", false)
            } catch (_: Exception) {
            }
        }

        fun toJsonString(): String {
            // serializeNulls keeps null fields such as lastReviewPromptDate in the JSON as
            // explicit nulls instead of dropping them.
            val gson = GsonBuilder().serializeNulls().create()
            return gson.toJson(this)
        }

        companion object {
            /**
             * Each read builds a new instance, so push state and stored review values are current
             * as of that call.
             */
            @JvmStatic
            val deviceInfo: DeviceInfo
                get() = DeviceInfo()
        }
    }

    const val appId = "com.example.newsapp"
    const val platform = "android"
    const val deviceOs = "android"
    const val appVersion = "3.4"
}
