// Stand-in for Klaviyo's event model: an event metric with its properties, and the custom keys.
package com.klaviyo.analytics.model

class Event(val metric: EventMetric) {
    private val properties = mutableMapOf<EventKey, String>()

    fun setProperty(key: EventKey, value: String): Event = apply { properties[key] = value }
}

sealed class EventMetric(val name: String) {
    class CUSTOM(name: String) : EventMetric(name)
}

sealed class EventKey(val name: String) {
    class CUSTOM(name: String) : EventKey(name)
}

sealed class ProfileKey(val name: String) {
    class CUSTOM(name: String) : ProfileKey(name)
}
