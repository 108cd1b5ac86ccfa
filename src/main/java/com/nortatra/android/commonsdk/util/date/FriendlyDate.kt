/*
 * Turns one stored timestamp into display text, either relative to the current clock or as an
 * absolute date.
 */
package com.nortatra.android.commonsdk.util.date

import android.content.Context
import android.text.format.DateUtils

/** A point in time, told relative to now ("5 minutes ago"), or as a date when it is older than a week. */
class FriendlyDate(private val millis: Long) {

    fun toFriendlyDate(context: Context, showTime: Boolean): String {
        val now = System.currentTimeMillis()
        // A future time gives a negative difference and falls outside the range, so it is printed
        // as a date; the minute resolution means times under a minute are never given in seconds.
        if (now - millis in 0 until DateUtils.WEEK_IN_MILLIS) {
            return DateUtils.getRelativeTimeSpanString(millis, now, DateUtils.MINUTE_IN_MILLIS).toString()
        }
        // The date always includes the year; the time is added only when showTime is true.
        var flags = DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
        if (showTime) flags = flags or DateUtils.FORMAT_SHOW_TIME
        return DateUtils.formatDateTime(context, millis, flags)
    }
}
