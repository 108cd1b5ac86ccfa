/*
 * Turns push on from an activity, choosing the path by where it is blocked. If the system has
 * notifications off for the app, it goes to the runtime permission flow. Otherwise it checks the
 * in-app master switch: when that switch is off, it turns it and "receive_push_bool" on, then
 * re-subscribes with the active provider; when it is already on, it only shows a toast. The
 * permission flow asks for `POST_NOTIFICATIONS`, or opens app settings once the system will no
 * longer prompt. It tells those cases apart with a flag that only `markPermissionRequested` sets.
 */
package com.landaria.helpers

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessaging
import com.klaviyo.analytics.Klaviyo
import com.onesignal.OneSignal
import com.landaria.loginregister.HUser
import com.landaria.push.PushProvider
import com.landaria.ws.utils.UPersistent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object PushPermissionManager {

    fun requestPushPermission(activity: Activity) {
        val pushProvider = PushProvider.getPushProvider()
        val context = activity.applicationContext

        // This is false when the app's notifications are blocked at system level, whether by a
        // missing runtime permission or by the system settings.
        val systemPushAllowed = NotificationManagerCompat.from(context).areNotificationsEnabled()

        if (!systemPushAllowed) {
            // If push notifications are even disabled on a system level, let's move forward with prompting the native permissions
            promptNativePermission(activity, pushProvider)
        } else {
            // An unsaved switch counts as on, so a fresh install with system push allowed ends at
            // the "already enabled" toast.
            val isEnabledInApp = UPersistent.getBoolean(context, "switchForAllNotifications", true)

            if (!isEnabledInApp) {
                // Native push is allowed and app-level toggle hasn't been enabled
                // We will set this to enabled and toggle on push for the user
                UPersistent.setBoolean(context, true, "switchForAllNotifications")
                UPersistent.setBoolean(context, true, "receive_push_bool")

                when (pushProvider) {
                    PushProvider.OneSignal -> {
                        Log.d("hn794", "App-level toggle was OFF. Enabling OneSignal push.")
                        // The toast appears only if `optIn` returns without throwing; errors are
                        // only logged.
                        CoroutineScope(Dispatchers.Main).launch {
                            try {
                                OneSignal.User.pushSubscription.optIn()
                                Log.d("PushPermissionManager", "OneSignal push opt-in triggered successfully.")
                                Toast.makeText(activity, "Push notifications have been enabled.", Toast.LENGTH_SHORT).show()
                            } catch (e: Exception) {
                                Log.e("PushPermissionManager", "Error enabling OneSignal push: ${e.localizedMessage}")
                                e.printStackTrace()
                            }
                        }
                    }
                    PushProvider.Klaviyo -> {
                        // The FCM token arrives asynchronously, while the toast below shows at
                        // once. If the token task fails, nothing is stored and Klaviyo gets no
                        // token.
                        val pushToken = FirebaseMessaging.getInstance().token
                        pushToken.addOnSuccessListener { token ->
                            UPersistent.setString(context, token, HUser.SHARED_PREF_TOKEN_KLAVIYO)
                            Klaviyo.setPushToken(token)
                            Log.d("PushPermissionManager", "Klaviyo push token set: $token")
                        }
                        Toast.makeText(activity, "Push notifications have been enabled.", Toast.LENGTH_SHORT).show()
                    }
                    else -> {
                        // Other providers get only the two preference flags and the toast.
                        Toast.makeText(activity, "Push notifications have been enabled.", Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                // Push notifications have been enabled on a system level and app level
                Toast.makeText(activity, "Push notifications are already enabled", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Offers to open this package's app-details screen, where the user can enable notifications by
     * hand. Cancel just dismisses the dialog.
     */
    private fun showSettingsDialog(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle("Enable Push Notifications")
            .setMessage("To enable push notifications, you need to activate them manually in your system settings.")
            .setCancelable(true)
            .setNegativeButton("Cancel", null)
            .setPositiveButton("Open Settings") { _, _ ->
                // Take the user to App Settings
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", activity.packageName, null)
                }
                activity.startActivity(intent)
            }
            .show()
    }

    private fun promptNativePermission(activity: Activity, provider: PushProvider) {
        // Below API 33 there is no notification runtime permission, so this method shows nothing
        // at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permission = Manifest.permission.POST_NOTIFICATIONS
            val permissionGranted = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
            val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
            val hasRequestedBefore = wasPermissionPreviouslyRequested(activity)

            // The request uses code 9001, which is the code the activity's
            // `onRequestPermissionsResult` receives.
            when {
                permissionGranted -> {
                    // Already enabled
                    Toast.makeText(activity, "Push notifications already enabled.", Toast.LENGTH_SHORT).show()
                }

                // The rationale flag is false both before the first request and after a permanent
                // denial. The stored flag separates the two cases: if it is set, the settings
                // dialog opens; if it is unset, the permission is requested.
                !shouldShowRationale && hasRequestedBefore -> {
                    // Resolve by sending users to settings to manually toggle
                    showSettingsDialog(activity)
                }

                else -> {
                    // Request the permission
                    activity.requestPermissions(arrayOf(permission), 9001)
                }
            }
        }
    }

    /**
     * Records that the permission was asked, which is what lets a later call send the user to
     * settings. `apply` writes in the background.
     */
    fun markPermissionRequested(activity: Activity) {
        val prefs = activity.getSharedPreferences("push_prefs", Context.MODE_PRIVATE)
        prefs.edit().putBoolean("notif_permission_requested", true).apply()
    }

    /**
     * Returns false until `markPermissionRequested` has run at least once for this app.
     */
    private fun wasPermissionPreviouslyRequested(activity: Activity): Boolean {
        val prefs = activity.getSharedPreferences("push_prefs", Context.MODE_PRIVATE)
        return prefs.getBoolean("notif_permission_requested", false)
    }
}
