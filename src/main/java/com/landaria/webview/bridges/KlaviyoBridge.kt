package com.landaria.webview.bridges

import android.app.Activity
import android.webkit.JavascriptInterface
import com.landaria.helpers.KlaviyoHelper

/**
 * Wraps an optional activity; JS event calls either go to the helper or, for one reserved name,
 * vibrate the device through that activity.
 */
class KlaviyoBridge(private val activity: Activity?) {

    /**
     * Tracks a Klaviyo custom event from JS,
     * or triggers haptic feedback via 'hapticFeedback'.
     */
    @JavascriptInterface
    fun __bridgeKlaviyoEvent(eventName: String, paramsJson: String) {
        // The "hapticFeedback" name never reaches the helper, and its params are ignored.
        if (eventName == "hapticFeedback") {
            triggerHapticFeedback()
            return
        }

        KlaviyoHelper.trackCustomEvent(eventName, paramsJson)
    }

    private fun triggerHapticFeedback() {
        try {
            // With no activity, or one that is finishing, haptics are skipped without error.
            val safeActivity = activity ?: return
            if (safeActivity.isFinishing) return

            // The safe cast gives null instead of throwing, and devices without a vibrator are
            // skipped.
            val vibrator = safeActivity.getSystemService(Activity.VIBRATOR_SERVICE) as? android.os.Vibrator
            if (vibrator != null && vibrator.hasVibrator()) {
                // One 50 ms pulse at the default strength.
                val effect = android.os.VibrationEffect.createOneShot(50, android.os.VibrationEffect.DEFAULT_AMPLITUDE)
                vibrator.vibrate(effect)
                android.util.Log.d("HAPTIC", "Vibration triggered safely")
            }
        } catch (e: Exception) {
            // Exceptions are logged and swallowed, so the JS call still returns normally.
            android.util.Log.e("HAPTIC", "Error during hapticFeedback", e)
        }
    }
}
