/*
 * Sets up and tears down the app's push state for whichever push provider is configured. `init`
 * handles OneSignal first: it logs the OneSignal user in or out to match the app login, and it
 * tags the configuration id when a custom configuration URL is set. After that, for every
 * provider, it stores the config's local notification sequence and may arm its first reminder.
 * `clear` resets login-only tags, but only for a logged-out user. `sendTags` maps boolean flags to
 * "on"/"off" OneSignal tags, and `sendAttributesKlaviyo` maps them to "true"/"false" Klaviyo
 * profile attributes. Each of these acts only when its own provider is active.
 */
package com.landaria.helpers

import android.content.Context
import com.google.gson.Gson
import com.klaviyo.analytics.Klaviyo
import com.klaviyo.analytics.model.ProfileKey
import com.onesignal.OneSignal
import com.landaria.config.entities.AppConfig
import com.landaria.config.managers.MConfigSingletonBase
import com.landaria.global.App
import com.landaria.loginregister.HUser
import com.landaria.push.PushProvider
import com.landaria.push.ReminderBroadcast
import com.landaria.utils.UDebug
import com.landaria.utils.UString
import com.landaria.ws.entities.notifications.ENotificationItem
import com.landaria.ws.utils.UPersistent
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.exceptions.RealmMigrationNeededException

public object HPush {

    const val EXTRA_FROM_NOTIFICATION = "fromNotification"
    const val SHOULD_SHOW_BACK_BUTTON = "shouldShowBackButton"

    val TAG = UString.makeTag(HPush::class.java)

    /*
        init methods
     */
    @JvmStatic
    fun init(context: Context) {
        // send authorized or not autorized
        when(PushProvider.getPushProvider()) {
            PushProvider.OneSignal -> {
                App.timings.addSplit("enable pushes ")
                // The login state is read once here; `setAuthorizeTag` uses it to pick between
                // `OneSignal.login` with the stored identifier and `OneSignal.logout`.
                var isLoggedIn = HUser.instance().isLoggedIn
                setAuthorizeTag(context, isLoggedIn)
                App.timings.addSplit("send authorize and notification tags enabled ")

                // send configuration id
                try {
                    //True if user has selected a different configuration URL than default
                    val isCustomURLFlagSet =
                        MConfigSingletonBase.getLocalConfig(context).general.configurationSelectionURL
                    App.timings.addSplit("Get local config to send configuration id ")
                    // The tag is sent only when the local config's selection URL exists according
                    // to `UString.stringExists`, yet the id itself is read from `AppConfig`, not
                    // from the local config.
                    if (UString.stringExists(isCustomURLFlagSet)) {
                        val configurationId = AppConfig.instance().general.configurationId
                        OneSignal.User.addTag("configuration", configurationId)
                        App.timings.addSplit("send configuration id tag")
                    }
                } catch (e: Exception) {
                    // Any failure while reading the local config or adding the tag is printed and
                    // swallowed, so `startNotificationSequence` below still runs.
                    e.printStackTrace()
                }
            }
            else -> {
                //other push providers need no setup here
            }
        }
        // Runs for every provider, and only after the OneSignal setup above has finished or
        // thrown.
        startNotificationSequence(context)
    }

    /**
     * The config's local notification sequence, stored where ReminderBroadcast reads it. Its first
     * entry is armed once, while both notification switches are on; the receiver clears the two
     * flags when the first and the last entry fire, so a later start begins the sequence again.
     */
    private fun startNotificationSequence(context: Context) {
        // The sequence JSON is written on every call, even when scheduling is skipped below, so
        // `ReminderBroadcast` always reads the current config.
        val sequence = AppConfig.instance().notificationSequence
        context.getSharedPreferences("MySharedPreferencesForLocalNotifications", Context.MODE_PRIVATE)
            .edit().putString("notificationSequence", Gson().toJson(sequence)).apply()
        // Both switches count as on when they were never saved. `isScheduledNotifications` stops a
        // second start from arming the sequence again while it is running.
        if (!sequence.enableNotificationSequence || sequence.notifications.isEmpty()
            || !UPersistent.getBoolean(context, "switchForLocalNotifications", true)
            || !UPersistent.getBoolean(context, "switchForAllNotifications", true)
            || UPersistent.getBoolean(context, "isScheduledNotifications")) {
            return
        }
        // Both flags are set before scheduling, so a repeated `init` returns early at the check
        // above.
        UPersistent.setBoolean(context, true, "isScheduledFirstNotifications")
        UPersistent.setBoolean(context, true, "isScheduledNotifications")
        ReminderBroadcast().scheduleNotifications(context, -1)
    }

    @JvmStatic
    fun clear(context: Context?, clearLibraries: Boolean) {
        // A null context makes the call a silent no-op.
        if(context == null) {
            return
        }
        when(PushProvider.getPushProvider()) {
            PushProvider.OneSignal -> {
                // A logged-in user keeps their tags and delivered notifications; only a logged-out
                // state resets them.
                if(!HUser.instance().isLoggedIn) {
                    setAuthorizeTag(context, false)
                    val tags = AppConfig.instance().pushNotifications.tags
                    // Example: config tags `a` (`requiresLogin`) and `b` (not) produce `[("a",
                    // false)]`, which `sendTags` sends as `a="off"`, leaving `b` untouched.
                    val params = tags
                        .filter { it.requiresLogin }
                        .map { tag -> tag.id to false }
                    sendTags(params)
                    OneSignal.Notifications.clearAllNotifications()
                }
            }
            else -> {
                //other push providers have nothing to clear
            }
        }
    }

    /**
     * Deletes every stored `ENotificationItem` in the default Realm within one transaction. A null
     * context is only logged.
     */
    fun clearAllPushItemsInDb(ctx: Context?) {
        if (ctx == null) {
            UDebug.log("ERROR :: Failed for clearAllPushItemsInDb because context was null")
            return
        }

        val config = RealmConfiguration.Builder().build()
        val realm: Realm = try {
            Realm.getInstance(config)
        } catch (e: RealmMigrationNeededException) {
            // If the schema needs migration, the whole default Realm file is deleted and reopened.
            // In that case all data in it is lost, not just notification items.
            Realm.deleteRealm(config)
            Realm.getInstance(config)
        }
        realm.beginTransaction()
        realm.where(ENotificationItem::class.java).findAll().deleteAllFromRealm()
        realm.commitTransaction()
    }

    /**
     * Example: `[("news", true), ("promo", false)]` becomes `{news=on, promo=off}`, and with
     * `sendAllAsOff` both become "off". A repeated key keeps the last pair's value because the map
     * entry is overwritten.
     */
    @JvmStatic
    @JvmOverloads
    fun sendTags(tags: List<Pair<String, Boolean>>, sendAllAsOff: Boolean = false) {
        when(PushProvider.getPushProvider()) {
            PushProvider.OneSignal -> {
                val oneSignalParams = mutableMapOf<String, String>()
                tags.forEach {
                    oneSignalParams[it.first] = if (it.second && !sendAllAsOff) {
                        "on"
                    } else {
                        "off"
                    }
                }
                // All tags go to OneSignal in a single `addTags` call.
                OneSignal.User.addTags(oneSignalParams)
            }
            else -> {
                //tags are only sent to OneSignal
            }
        }
    }

    /**
     * Same mapping as `sendTags`, but it makes one `setProfileAttribute` call per pair, using
     * custom keys and the strings "true"/"false". `sendAllAsOff` forces every value to "false".
     */
    @JvmStatic
    @JvmOverloads
    fun sendAttributesKlaviyo(attributes: List<Pair<String, Boolean>>, sendAllAsOff: Boolean = false) {
        when(PushProvider.getPushProvider()) {
            PushProvider.Klaviyo -> {
                attributes.forEach {
                    val attributeName = it.first
                    val attributeValue = if (it.second && !sendAllAsOff) "true" else "false"
                    Klaviyo.setProfileAttribute(ProfileKey.CUSTOM(attributeName), attributeValue)
                }
            }
            else -> {
                //attributes are only sent to Klaviyo
            }
        }
    }

    private fun removeAuthorizeTag() {
        when(PushProvider.getPushProvider()) {
            PushProvider.OneSignal -> {
                val _user = OneSignal.User
                _user.getTags()
                // Drops the "username" tag so that a stale identity tag never outlives a login
                // change.
                _user.removeTag("username")
            }
            else -> {
                //only OneSignal uses the authorize tag
            }
        }
    }

    /**
     * Always clears the "username" tag first. A logged-in user is then logged into OneSignal with
     * the identifier from preferences, and that identifier is saved under
     * `SHARED_PREF_EXTERNAL_USER_ID`. A logged-out user is logged out of OneSignal, and an empty
     * string is saved instead.
     */
    private fun setAuthorizeTag(context: Context, isMlPluginLoggedIn: Boolean) {
        when(PushProvider.getPushProvider()) {
            PushProvider.OneSignal -> {
                removeAuthorizeTag()
                if (isMlPluginLoggedIn) {
                    val userIdentifier = HUser.instance().getOneSignalUserIdentifierFromPref(context)
                    OneSignal.login(userIdentifier)
                    // The identifier is read from preferences a second time, and a null value is
                    // stored as an empty string.
                    UPersistent.setString(context, HUser.instance().getOneSignalUserIdentifierFromPref(context) ?: "", HUser.SHARED_PREF_EXTERNAL_USER_ID)
                } else {
                    OneSignal.logout()
                    UPersistent.setString(context, "", HUser.SHARED_PREF_EXTERNAL_USER_ID)
                }
            }
            else -> {
                //only OneSignal uses the authorize tag
            }
        }
    }
}
