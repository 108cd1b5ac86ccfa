package com.landaria.helpers

import android.util.Log
import com.klaviyo.analytics.Klaviyo
import com.klaviyo.analytics.model.Event
import com.klaviyo.analytics.model.EventKey
import com.klaviyo.analytics.model.EventMetric

/**
 * Thin wrapper that sends custom events to Klaviyo.
 */
object KlaviyoHelper {

    /**
     * Tracks a custom event in Klaviyo.
     *
     * @param eventName The name of the custom event.
     * @param paramsJson The serialized JSON representation of the event parameters (optional).
     */
    @JvmStatic
    fun trackCustomEvent(eventName: String, paramsJson: String?) {
        // Create the base event
        val event = Event(EventMetric.CUSTOM(eventName))

        // Send params as a single serialized JSON string
        if (paramsJson.isNullOrBlank() || paramsJson == "undefined") {
            Log.d("Klaviyo", "No parameters — tracking without properties.")
        } else {
            // The JSON is not parsed. The whole string becomes one property keyed by the event
            // name itself. Null, blank or the literal "undefined" sends the event with no
            // properties.
            event.setProperty(EventKey.CUSTOM(eventName), paramsJson)
            Log.d("Klaviyo", "Sent raw JSON payload as single string for event: $eventName")
        }

        Klaviyo.createEvent(event)
    }
}
