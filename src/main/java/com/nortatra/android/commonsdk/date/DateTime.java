/*
 * Converts between yyyy-MM-dd HH:mm:ss text and DateTime instants through one shared
 * SimpleDateFormat, which reads in the device's default time zone. Every use of the formatter
 * holds its lock, since SimpleDateFormat keeps mutable state between calls.
 */
package com.nortatra.android.commonsdk.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateTime extends BaseDate {
    final static public SimpleDateFormat FORMATTER_YEAR_HOUR = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public DateTime(long milli) {
        super(milli);
    }

    public DateTime(final java.util.Date date) {
        super(date.getTime());
    }

    public static DateTime parseForYearHour(String input) throws ParseException {
        final java.util.Date date;
        synchronized (FORMATTER_YEAR_HOUR) {
            date = FORMATTER_YEAR_HOUR.parse(input);
        }
        if (date != null) {
            return new DateTime(date);
        }
        throw new RuntimeException("date is null");
    }

    public static String formatForYearHour(BaseDate date) {
        synchronized (FORMATTER_YEAR_HOUR) {
            return FORMATTER_YEAR_HOUR.format(date);
        }
    }

    /**
     * The format-and-parse round trip drops milliseconds, so 12:00:05.789 becomes 12:00:05.000.
     * The fallback, outside the lock, keeps them.
     */
    public static DateTime newInstance() {
        synchronized (FORMATTER_YEAR_HOUR) {
            String nowString = FORMATTER_YEAR_HOUR.format(new java.util.Date());
            try {
                return new DateTime(FORMATTER_YEAR_HOUR.parse(nowString));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return new DateTime(System.currentTimeMillis());
    }
}
