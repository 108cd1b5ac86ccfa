/*
 * Backs the settings screen by building the notification toggle list from app config and stored
 * preferences, keeping it in observable state, and sending toggle values to the push provider as
 * tags and to Klaviyo as attributes. initSettings runs at construction and again whenever the
 * general push switch changes, and it rebuilds the whole list with the general switch first and
 * the tag toggles after it. onSwitchChanged updates one toggle, stores it under a prefixed key and
 * resends the tags; the general switch also flips the stored push flag and the provider
 * subscription. Menu item clicks are dispatched by type to in-app links, the browser, config
 * resets or logout.
 */
package com.landaria.ui.compose.fragments.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import com.google.firebase.messaging.FirebaseMessaging
import com.onesignal.OneSignal
import com.landaria.R
import com.landaria.config.entities.AppConfig
import com.landaria.config.entities.ConfSettingsMenu
import com.landaria.config.entities.ConfSettingsMenuItem
import com.landaria.config.entities.SettingsMenuType
import com.landaria.global.App
import com.landaria.helpers.HPush
import com.landaria.helpers.PushPermissionManager
import com.landaria.loginregister.HUser
import com.landaria.loginregister.ILoginStateChanged
import com.landaria.loginregister.MLogin
import com.landaria.push.PushProvider
import com.landaria.webview.cookies.HCookies
import com.landaria.ws.utils.UPersistent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

class SettingsViewModel : ViewModel() {

    /**
     * Holds the push on/off flag and the section title. initSettings replaces it wholesale, and
     * onSwitchChanged copies it with a new flag.
     */
    private val _uiState = MutableStateFlow(SettingUiState())
    val uiState: StateFlow<SettingUiState> = _uiState.asStateFlow()

    val settingsMenuConfig: ConfSettingsMenu = AppConfig.instance().settingsMenu

    /**
     * Compose state, so composition that reads switchState recomposes when the list is replaced.
     * Every list set here is built by initSettings or mapped from one, so index 0 stays the
     * general push toggle, and togglesStateToPair depends on that.
     */
    private val switchStateHolder = mutableStateOf<List<ToggleItem>>(emptyList())
    val switchState: List<ToggleItem>
        get() = switchStateHolder.value

    private fun setSwitchState(newSwitchState: List<ToggleItem>) {
        switchStateHolder.value = newSwitchState
    }

    init {
        // The application context keeps any Activity out of the view model. The first build runs
        // with no activity and sends no tags.
        val applicationContext = App.get()!!.applicationContext
        initSettings(context = applicationContext)
    }

    fun initSettings(
        context: Context,
        activity: Activity? = null,
        sendTagsOnInit: Boolean = false
    ) {
        var isPushEnabled: Boolean
        var pushTitle = "Notifications"
        // A null config value counts as true. In that branch, reading the flag also writes the
        // default true on first run. Otherwise a missing flag is stored as false, so push stays
        // off until the user turns it on, while a flag that is already stored is still combined
        // with the OS permission.
        if (AppConfig.instance().appPermissions.enablePushNotificationOnStart ?: true) {
            isPushEnabled = isPushesEnabled(context)
        } else {
            //  fire it only when its doesnot have any value
            if (UPersistent.contains(context, SHARED_PREF_RECEIVE_PUSH_BOOL)) {
                isPushEnabled = isPushesEnabled(context)
            } else {
                isPushEnabled = false
                UPersistent.setBoolean(
                    context, isPushEnabled,
                    SHARED_PREF_RECEIVE_PUSH_BOOL
                )
            }
        }

        // Label of the general push switch
        var pushTitleFromRes = context.getString(R.string.receive_push_notifications)

        // Every tab is scanned, and the type match ignores case. If several Alerts tabs exist, the
        // last one with non-empty values sets each label.
        for (tabItems in AppConfig.instance().tab.items) {
            if (tabItems.tabType.equals("Alerts", true)) {
                if (!tabItems.tabSettingsTitle.isNullOrEmpty() &&
                    tabItems.tabSettingsTitle!!.isNotEmpty()
                ) {
                    pushTitle = tabItems.tabSettingsTitle!!
                }
                if (!tabItems.tabAlertsGeneralSwitchLabel.isNullOrEmpty() &&
                    tabItems.tabAlertsGeneralSwitchLabel!!.isNotEmpty()
                ) {
                    pushTitleFromRes = tabItems.tabAlertsGeneralSwitchLabel!!
                }
            }
        }

        // Update UI state
        _uiState.value =
            SettingUiState(
                isPushEnabled = isPushEnabled, pushTitle = pushTitle
            )

        // Update switch states based on preferences
        val toggleItemOne = ToggleItem(
            SHARED_PREF_RECEIVE_PUSH_BOOL,
            pushTitleFromRes,
            isPushEnabled
        )
        // With push off, every tag toggle is shown unchecked and disabled, but its stored value is
        // left as it is, so it comes back when push is turned on again. With push on, the stored
        // value is kept and the toggle is enabled.
        val pushAlertsSublist: List<ToggleItem> = getInitialStatesOfToggleItemsForTags(context)
        val updatedPushAlerts: MutableList<ToggleItem> = mutableListOf()
        if (!isPushEnabled) {
            for (index in pushAlertsSublist.indices) {
                val item = pushAlertsSublist[index]
                updatedPushAlerts += item.copy(isChecked = false, isEnabled = false)
            }
        } else {
            for (index in pushAlertsSublist.indices) {
                val item = pushAlertsSublist[index]
                updatedPushAlerts += item.copy(isChecked = item.isChecked, isEnabled = true)
            }
        }

        // The general switch goes first so later code can skip it by index.
        val updList = listOf(toggleItemOne) + updatedPushAlerts
        setSwitchState(updList)

        // Tags go to OneSignal here only when sendTagsOnInit is set, which happens when the
        // general switch changes. Any tag on the OneSignal user whose key is not a current toggle
        // id is then removed.
        if (PushProvider.getPushProvider() == PushProvider.OneSignal) {
            if (sendTagsOnInit) {
                val tagsState: List<Pair<String, Boolean>> =
                    togglesStateToPair(switchState)
                sendTags(tagsState)

                //Handling deleted/manipulated tags
                val copySwitchState = switchState.toList()
                // The user's current tags are wrapped in a JSONObject so that identifyTagsToDelete
                // can iterate their keys.
                val receivedTags = JSONObject(OneSignal.User.getTags())
                val tagsToDelete = identifyTagsToDelete(receivedTags, copySwitchState)
                deleteTags(tagsToDelete)
            }
        }

        // Always send all attributes, regardless of push state
        val attributes: List<Pair<String, Boolean>> = togglesStateToPair(switchState)
        // This runs on every call, including the first one from init, so Klaviyo gets the shown
        // tag values even when push is off, and then they are all false.
        HPush.sendAttributesKlaviyo(attributes)
    }

    /**
     * Called after the OS permission is granted. Every tag toggle is forced on, sent to OneSignal
     * and Klaviyo, shown checked and stored as true, while the general switch entry is left
     * unchanged. Nothing happens for other providers or when there are no tag toggles.
     */
    fun sendTagsFromPermissionGrant(context: Context) {
        Log.d("SettingsVM", "sendTagsFromPermissionGrant called")
        if (PushProvider.getPushProvider() == PushProvider.OneSignal) {
            // Get all current toggle states
            val tagsState: List<Pair<String, Boolean>> = togglesStateToPair(switchState)
            // Force all tag values to true for sending
            val forcedTags = tagsState.map { it.first to true }

            Log.d("SettingsVM", "Sending all tags as true: $forcedTags")

            // Always send tags when permission is granted
            if (tagsState.isNotEmpty()) {
                // Send tags to OneSignal via HPush
                sendTags(forcedTags)

                // Always send all attributes to Klaviyo when permission is granted
                HPush.sendAttributesKlaviyo(forcedTags)

                // Update the switch state in the UI to reflect the changes
                // Create a new list with all items set to true except the push notification toggle
                val updatedSwitchState = switchState.map { item ->
                    if (item.id != SHARED_PREF_RECEIVE_PUSH_BOOL) {
                        item.copy(isChecked = true)
                    } else {
                        item
                    }
                }
                setSwitchState(updatedSwitchState)

                // Save all tag states to SharedPreferences
                forcedTags.forEach { (id, _) ->
                    saveToggleState(context, id, true)
                }
            }
        }
    }

    /**
     * Returns each received key that matches no toggle id, using exact string comparison. For
     * example, received keys {news, old} with toggles [receive_push_bool, news] give [old].
     */
    fun identifyTagsToDelete(
        receivedTags: JSONObject,
        switchState: List<ToggleItem>
    ): List<String> {
        val tagsToDelete = mutableListOf<String>()
        val iterator = receivedTags.keys() // Iterator over JSON keys
        while (iterator.hasNext()) {
            val tagKey = iterator.next() // Get the current key
            if (switchState.none { it.id == tagKey }) {
                tagsToDelete.add(tagKey)
            }
        }

        return tagsToDelete
    }

    /**
     * Removal only happens for OneSignal and a non-empty list.
     */
    fun deleteTags(tagsToDelete: List<String>) {
        if (PushProvider.getPushProvider() == PushProvider.OneSignal) {
            if (tagsToDelete.isNotEmpty()) {
                for (tag in tagsToDelete) {
                    OneSignal.User.removeTags(tagsToDelete)
                }
            }
        }
    }


    /*****************************PUSH************************************************/
    /**
     * Push
     */
    companion object {

        const val appVersion: String = "3.4"

        /**
         * Read once when the companion object is first loaded; a null config value counts as
         * false.
         */
        val shouldShowPoweredByMobiloud: Boolean =
            AppConfig.instance().general.poweredByMobiLoud ?: false
        /**
         * The key of the general push flag in UPersistent, and also the id of the general toggle,
         * which is how onSwitchChanged tells that toggle apart from tag toggles.
         */
        private const val SHARED_PREF_RECEIVE_PUSH_BOOL: String = "receive_push_bool"
        /**
         * Tag toggle states are stored under this prefix followed by the tag id, for example
         * tag_news.
         */
        private const val SHARED_PREF_TAG_PREFIX = "tag_"
        private const val DEFAULT_RECEIVE_PUSH: Boolean = true
        /**
         * Push counts as enabled only when the stored flag and the OS notification permission are
         * both true. A missing flag is first written as true through setPushesEnabled, which also
         * runs its enable path.
         */
        private fun isPushesEnabled(context: Context): Boolean {
            val upboolean: Boolean
            if (!UPersistent.contains(context, SHARED_PREF_RECEIVE_PUSH_BOOL)) {
                upboolean = DEFAULT_RECEIVE_PUSH
                setPushesEnabled(context, DEFAULT_RECEIVE_PUSH)
            } else {
                upboolean = UPersistent.getBoolean(context, SHARED_PREF_RECEIVE_PUSH_BOOL)
            }
            val osBoolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
            return upboolean && osBoolean
        }

        /**
         * Stores the flag, then on enable initialises push and asks for permission. OneSignal opts
         * in and requests permission on the main thread, while other providers need an activity to
         * show the request. On disable, tokens are cleared and OneSignal opts out.
         */
        private fun setPushesEnabled(
            context: Context,
            isChecked: Boolean,
            activity: Activity? = null
        ) {
            UPersistent.setBoolean(context, isChecked, SHARED_PREF_RECEIVE_PUSH_BOOL)

            if (isChecked) {
                HPush.init(context)

                if (PushProvider.getPushProvider() == PushProvider.OneSignal) {
                    // The scope is created here and not tied to the view model, so the launched
                    // work continues even if the screen goes away.
                    CoroutineScope(Dispatchers.Main).launch {
                        OneSignal.User.pushSubscription.optIn()
                        OneSignal.Notifications.requestPermission(true)
                    }
                } else {
                    if (activity != null) {
                        PushPermissionManager.requestPushPermission(activity)
                    }
                }
            } else {
                // Always clear tokens even if push provider is null
                HPush.clear(context, true)
                if (PushProvider.getPushProvider() == PushProvider.OneSignal) {
                    OneSignal.User.pushSubscription.optOut()
                }
            }
        }

        private fun sendTags(tagsState: List<Pair<String, Boolean>>) {
            Log.d("hn794", "sendTags called with $tagsState")
            HPush.sendTags(tagsState)
        }
    }
    /*****************************END PUSH********************************************/


    fun onSwitchChanged(
        context: Context,
        isChecked: Boolean,
        id: String,
        activity: Activity? = null
    ) {
        // Rebuilds the list with only the matching id changed. The local sequence toggle also
        // copies its value into switchForLocalNotifications.
        val updatedSwitchState = switchState.map { item ->
            if (item.id == id) {
                if (item.id.contentEquals("Local_Notification_Sequence_Toggle_Label")) {
                    UPersistent.setBoolean(
                        context,
                        isChecked,
                        "switchForLocalNotifications"
                    )
                    item.copy(isChecked = isChecked)

                } else {
                    item.copy(isChecked = isChecked)
                }

            } else item
        }

        setSwitchState(updatedSwitchState)

        when (id) {
            SHARED_PREF_RECEIVE_PUSH_BOOL -> {
                // For the general switch, the ui state is set first, then the flag and the
                // subscription. After that, initSettings rebuilds everything from the stored flag
                // and the OS permission, so the shown value can differ from isChecked when
                // permission is denied.
                _uiState.value = _uiState.value.copy(isPushEnabled = isChecked)

                setPushesEnabled(context, isChecked, activity)
                UPersistent.setBoolean(
                    context,
                    isChecked,
                    "switchForAllNotifications"
                )
                initSettings(context, activity, sendTagsOnInit = true)
                // For Klaviyo, turning push off deletes the Firebase token. Turning it on stores
                // the current token under the Klaviyo key once the fetch succeeds.
                if (PushProvider.getPushProvider() == PushProvider.Klaviyo) {
                    if (!isChecked) {
                        klaviyoUnregisterClientFromPush(context = context)
                    } else {
                        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
                            UPersistent.setString(context, token, HUser.SHARED_PREF_TOKEN_KLAVIYO)
                        }
                    }
                }
            }

            else -> {
                // A tag toggle is stored under its prefixed key, and then all tag values are sent,
                // not only the one that changed.
                saveToggleState(context, id, isChecked)
                // Always send all attributes
                val tagsState: List<Pair<String, Boolean>> = togglesStateToPair(updatedSwitchState)
                sendTags(tagsState)
                // Always send all attributes to Klaviyo, regardless of push state
                val attributes: List<Pair<String, Boolean>> = togglesStateToPair(switchState)
                HPush.sendAttributesKlaviyo(attributes)
            }
        }
    }

    /**
     * When the token is deleted, the stored Klaviyo token is blanked and the system notification
     * settings are opened. A failure only prints a message.
     */
    private fun klaviyoUnregisterClientFromPush(
        context: Context
    ) {
        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    UPersistent.setString(context, "", HUser.SHARED_PREF_TOKEN_KLAVIYO)
                    openNotificationSettings(context)
                    println("Token deleted, notifications disabled.")
                } else {
                    println("Failed to delete token.")
                }
            }
    }

    /**
     * Skips index 0, the general push toggle, and pairs each remaining id with its checked value.
     * For example, [push, news=true, sport=false] gives [(news,true),(sport,false)].
     */
    private fun togglesStateToPair(
        switches: List<ToggleItem>
    ): List<Pair<String, Boolean>> {
        return (1 until switchState.size).map {
            switches[it].let { item ->
                Pair(first = item.id, second = item.isChecked)
            }
        }
    }

    /*
     * Helper method to save toggle state
     */
    private fun saveToggleState(context: Context, id: String, tag: Boolean) {
        UPersistent.setBoolean(context, tag, "$SHARED_PREF_TAG_PREFIX$id")
    }

    /**
     * Helper method to retrieve the toggle state from UPersistent.
     */
    private fun getToggleState(context: Context, id: String): Boolean {
        // A tag with no stored value counts as checked.
        return UPersistent.getBoolean(context, "$SHARED_PREF_TAG_PREFIX$id", true)
    }

    private fun getInitialStatesOfToggleItemsForTags(
        context: Context
    ): List<ToggleItem> {
        // One toggle per configured tag, in config order, each with its stored or default state.
        var pushAlertsSublist = AppConfig.instance().pushNotifications.tags.map {
            ToggleItem(
                id = it.id,
                title = it.label,
                isChecked = getToggleState(context = context, id = it.id)
            )
        }
        val mPushAlertsSublist = pushAlertsSublist.toMutableList()

        //  Local push content
        val notificationSequence =
            AppConfig.instance().notificationSequence

        // The sequence toggle is added only when both config flags are true. It uses a fixed id,
        // which onSwitchChanged matches to copy its value into preferences.
        if (notificationSequence.notificationSequenceToggle!! && notificationSequence?.enableNotificationSequence!!) {
            // Add sequence notifications toggles
            notificationSequence.notificationSequenceToggleLabel!!.let {

                val notifItem = ToggleItem(
                    id = "Local_Notification_Sequence_Toggle_Label",
                    title = it,
                    isChecked = getToggleState(
                        context = context,
                        id = "Local_Notification_Sequence_Toggle_Label"
                    )
                )

                // Add the item to the mutable list
                mPushAlertsSublist.add(notifItem)

                // Every rebuild also stores the sequence toggle's value and the combined push
                // state under the two switch keys, so those keys follow the current state.
                val listOfNotificationSequence =
                    listOf(
                        getToggleState(
                            context = context,
                            id = "Local_Notification_Sequence_Toggle_Label"
                        ), isPushesEnabled(context = context)
                    )

                UPersistent.setBoolean(
                    context,
                    listOfNotificationSequence[0],
                    "switchForLocalNotifications"
                )
                UPersistent.setBoolean(
                    context,
                    listOfNotificationSequence[1],
                    "switchForAllNotifications"
                )
            }
        }
        return mPushAlertsSublist
    }

    /****Logout */
    private fun onLogout(
        context: Context,
        loginStateChangedCallback: ILoginStateChanged? = null
    ) {
        // Runs the login module's override logout, then clears the stored user data and the
        // WebView cookies.
        MLogin.performOverrideLogout(context, loginStateChangedCallback)
        HUser.instance().purge(context)
        HCookies.clearAll()
    }

    fun onSettingsMenuItemClicked(
        context: Context,
        item: ConfSettingsMenuItem,
        loginStateChangedCallback: ILoginStateChanged?,
        openLink: ((String) -> Boolean)?,
        resetMulticonfig: (() -> Unit)?
    ) {
        // Types not listed here do nothing. For INTERNAL, whatever openLink returns is ignored.
        when (item.type) {
            SettingsMenuType.INTERNAL -> openLink?.invoke(item.link)
            SettingsMenuType.EXTERNAL -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(item.link))
                context.startActivity(intent)
            }
            // Runs only when a reset callback is given. A logged-in user is logged out first,
            // without the login callback, while the variant without clearing just resets.
            SettingsMenuType.RESET_CONFIG -> {
                resetMulticonfig?.let { onReset ->
                    if (HUser.instance().isLoggedIn) {
                        onLogout(context)
                    }
                    onReset.invoke()
                }
            }
            SettingsMenuType.RESET_CONFIG_WITHOUT_CLEARING -> {
                resetMulticonfig?.invoke()
            }
            SettingsMenuType.LOGOUT -> {
                onLogout(context, loginStateChangedCallback)
            }
            else -> {}
        }
    }

    private fun openNotificationSettings(context: Context) {
        // Opens this app's notification settings. If that intent cannot be started, it falls back
        // to the app details screen for the same package.
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
            putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        }
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            // Fallback to app settings if notification settings unavailable
            val fallback = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", context.packageName, null)
            }
            context.startActivity(fallback)
        }
    }
}
