package com.landaria.push

import android.content.Intent
import com.landaria.global.App
import com.landaria.ui.activities.MainActivity

object NotificationCommon {

    /**
     * Opens the tabs screen on the pushed page; without a url, MainActivity shows the alerts tab.
     */
    @JvmStatic
    fun prepareNotificationIntent(url: String?): Intent {
        val intent = Intent(App.get(), MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("fromNotification", true)
        if (url != null) {
            intent.putExtra("urlNotification", url)
        }
        return intent
    }
}
