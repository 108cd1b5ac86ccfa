/*
 * Formats and parses local date-and-time text at whole-second precision through one shared
 * SimpleDateFormat. Every use of that formatter happens inside a block synchronized on it, because
 * a SimpleDateFormat keeps per-call state that concurrent calls could garble.
 */
package com.nortatra.android.commonsdk.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateTime extends BaseDate {
    //yyyy-MM-dd HH:mm:ss
    public static final SimpleDateFormat FORMATTER_YEAR_HOUR = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public DateTime(long millis) {
        super(millis);
    }

    public DateTime(java.util.Date date) {
        super(date.getTime());
    }

    public static String formatForYearHour(BaseDate timeStamp) {
        synchronized (FORMATTER_YEAR_HOUR) {
            return FORMATTER_YEAR_HOUR.format(timeStamp);
        }
    }

    /**
     * Round-trips now through the pattern to drop milliseconds, so 10:15:30.482 becomes
     * 10:15:30.000. The lock spans both calls, so no other thread uses the formatter in between.
     * On a failed parse, it logs and returns the current time untruncated.
     */
    public static DateTime newInstance() {
        synchronized (FORMATTER_YEAR_HOUR) {
            String dateStr = FORMATTER_YEAR_HOUR.format(new java.util.Date());
            try {
                java.util.Date date = FORMATTER_YEAR_HOUR.parse(dateStr);
                return new DateTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
                return new DateTime(System.currentTimeMillis());
            }
        }
    }

    /**
     * Only the parse needs the lock; the null check and wrapping run after the monitor is
     * released.
     */
    public static DateTime parseForYearHour(String str) throws ParseException {
        java.util.Date date;
        synchronized (FORMATTER_YEAR_HOUR) {
            date = FORMATTER_YEAR_HOUR.parse(str);
        }
        if (date == null) {
            throw new RuntimeException("date is null");
        }
        return new DateTime(date);
    }

}
