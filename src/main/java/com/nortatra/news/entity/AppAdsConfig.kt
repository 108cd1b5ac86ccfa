/*
 * Ad placement settings with a validity window given as UTC date strings. canShowAds reports
 * whether the current time falls inside that window.
 */
package com.nortatra.news.entity

import com.nortatra.android.commonsdk.util.date.Date

data class AppAdsConfig(var interstitial: String?,
                        var article_footer: String?,
                        var article_inline: String?,
                        var instream: String?,
                        var inStream_secondary: String?,
                        var resuming: String?,
                        var splash: String?,
                        var top_banner: String?,
                        var url: String?,
                        var start_date: String?,
                        var end_date: String?) {
    val startDateMillis: Long
        get() {
            return try {
                Date.parseForUTC(start_date).time
            } catch (e: Exception) {
                // A start date that fails to parse becomes 0, which puts it before any current
                // time.
                0
            }
        }
    val endDateMillis: Long
        get() {
            return try {
                Date.parseForUTC(end_date).time
            } catch (e: Exception) {
                0
            }
        }

    fun canShowAds(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        // Both bounds are inclusive. If end_date fails to parse, endDateMillis is 0 and ads never
        // show. If only start_date fails, the end date alone decides.
        return startDateMillis <= currentTimeMillis && currentTimeMillis <= endDateMillis
    }
}
