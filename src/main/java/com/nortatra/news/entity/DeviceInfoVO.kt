/*
 * Mutable holder for deviceInstanceId and fcmToken, both starting empty.
 */
package com.nortatra.news.entity

data class DeviceInfoVO(
    var deviceInstanceId: String = "",
    var fcmToken: String = "")
