// Stand-in for the Klaviyo analytics SDK: no Klaviyo server is reached; the push token is kept and
// events and profile attributes go nowhere.
package com.klaviyo.analytics

import android.content.Context
import android.content.Intent
import com.klaviyo.analytics.model.Event
import com.klaviyo.analytics.model.ProfileKey

object Klaviyo {
    internal var context: Context? = null

    val externalId: String? = null

    var pushToken: String? = null
        private set

    fun initialize(apiKey: String, applicationContext: Context): Klaviyo = apply {
        context = applicationContext.applicationContext
    }

    fun setPushToken(pushToken: String): Klaviyo = apply { this.pushToken = pushToken }

    fun setProfileAttribute(propertyKey: ProfileKey, value: String): Klaviyo = this

    /**
     * This stub drops events, while the Klaviyo SDK queues them for upload.
     */
    fun createEvent(event: Event): Klaviyo = this

    fun handlePush(intent: Intent?): Klaviyo = this
}
