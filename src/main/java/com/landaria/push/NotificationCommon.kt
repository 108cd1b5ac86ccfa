/*
 * Builds the intent a push notification opens. It aims the intent at the tabs screen or at the
 * launcher, depending on whether a config with a main page URL is already in memory, and adds the
 * extras those screens read.
 */
package com.landaria.push

import android.content.Intent
import com.landaria.config.entities.AppConfig
import com.landaria.global.App
import com.landaria.ui.activities.LauncherActivity
import com.landaria.ui.activities.MainActivity

object NotificationCommon {

    /**
     * Opens the pushed page (without a url, the alerts tab): in the running tabs screen, or, when
     * no config is loaded in this process yet, through the launcher, which hands the extras on.
     */
    @JvmStatic
    fun prepareNotificationIntent(url: String?): Intent {
        val configLoaded = AppConfig.instance().general.mainPageURL.isNotEmpty()
        val intent = Intent(App.get(), if (configLoaded) MainActivity::class.java else LauncherActivity::class.java)
        // SINGLE_TOP lets an instance already on top receive the intent, so a second copy is not
        // stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("fromNotification", true)
        if (url != null) {
            intent.putExtra("urlNotification", url)
        }
        return intent
    }
}
