/*
 * Wraps a millisecond timestamp as a Date with two fixed display patterns, each formatted in the
 * default zone.
 */
package com.nortatra.android.commonsdk.util.date;

import java.text.SimpleDateFormat;

/**
 * A point in time that the date classes parse and format; shown in the device's zone.
 */
public class BaseDate extends java.util.Date {

    public BaseDate(long millis) {
        super(millis);
    }

    /** e.g. 2024年03月05日 */
    public String toDateCN() {
        // A new formatter on each call means no formatter state is shared between callers or
        // threads.
        return new SimpleDateFormat("yyyy年MM月dd日").format(this);
    }

    /** e.g. 2024-03-05 18:30 */
    public String toDateTimeHour() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(this);
    }
}
