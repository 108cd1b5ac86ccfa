/*
 * Converts between text and millisecond instants held in BaseDate subclasses, using one shared
 * static SimpleDateFormat per pattern. Each parseForX method reads text with its formatter and
 * wraps the result in a new Date, and the matching formatForX method writes a BaseDate with the
 * same pattern. All formatters except FORMATTER_UTC use the device's default time zone.
 */
package com.nortatra.android.commonsdk.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class Date extends BaseDate {
    final static public SimpleDateFormat FORMATTER_YEAR = new SimpleDateFormat("yyyy-MM-dd");
    final static public SimpleDateFormat FORMATTER_YEAR_CN = new SimpleDateFormat("yyyy年MM月dd日");
    final static public SimpleDateFormat FORMATTER_YEAR_HOUR = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    final static public SimpleDateFormat FORMATTER_YEAR_HOUR_CN = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
    /**
     * Holds only day fields separated by dots, with no time fields despite the name, so parsed
     * values fall at local midnight.
     */
    final static public SimpleDateFormat FORMATTER_YEAR_HOUR_PAYWALL = new SimpleDateFormat("yyyy.MM.dd");
    final static public SimpleDateFormat FORMATTER_HOUR = new SimpleDateFormat("HH:mm");
    /**
     * The Z is a quoted literal, not a zone field, so the offset comes only from the UTC zone set
     * below.
     */
    final static public SimpleDateFormat FORMATTER_UTC = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

    static {
        // Without this, the same text would be read and written in the device zone, shifting the
        // instant by the local offset.
        FORMATTER_UTC.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public Date(long milli) {
        super(milli);
    }

    public Date(final java.util.Date date) {
        super(date.getTime());
    }

    /**
     * Parsing starts at the first character and may stop before the end, so trailing text is
     * ignored. Text whose start does not match throws ParseException. The null branch turns a
     * missing result into an unchecked exception.
     */
    public static Date parseForYear(String input) throws ParseException {
        final java.util.Date date = FORMATTER_YEAR.parse(input);
        if (date != null) {
            return new Date(date);
        }
        throw new RuntimeException("date is null");
    }

    public static String formatForYear(BaseDate date) {
        return FORMATTER_YEAR.format(date);
    }

    public static Date parseForUTC(String input) throws ParseException {
        final java.util.Date date = FORMATTER_UTC.parse(input);
        if (date != null) {
            return new Date(date);
        }
        throw new RuntimeException("date is null");
    }

    public static String formatForUTC(BaseDate date) {
        return FORMATTER_UTC.format(date);
    }

    public static Date parseForYearHour(String input) throws ParseException {
        final java.util.Date date = FORMATTER_YEAR_HOUR.parse(input);
        if (date != null) {
            return new Date(date);
        }
        throw new RuntimeException("date is null");
    }

    public static String formatForYearHour(BaseDate date) {
        return FORMATTER_YEAR_HOUR.format(date);
    }

    public static Date parseForYearCN(String input) throws ParseException {
        final java.util.Date date = FORMATTER_YEAR_CN.parse(input);
        if (date != null) {
            return new Date(date);
        }
        throw new RuntimeException("date is null");
    }

    public static String formatForYearCN(BaseDate date) {
        return FORMATTER_YEAR_CN.format(date);
    }

    public static Date parseForYearHourCN(String input) throws ParseException {
        final java.util.Date date = FORMATTER_YEAR_HOUR_CN.parse(input);
        if (date != null) {
            return new Date(date);
        }
        throw new RuntimeException("date is null");
    }

    public static String formatForYearHourCN(BaseDate date) {
        return FORMATTER_YEAR_HOUR_CN.format(date);
    }

    public static Date parseForYearHourPaywall(String input) throws ParseException {
        final java.util.Date date = FORMATTER_YEAR_HOUR_PAYWALL.parse(input);
        if (date != null) {
            return new Date(date);
        }
        throw new RuntimeException("date is null");
    }

    public static String formatForYearHourPaywall(BaseDate date) {
        return FORMATTER_YEAR_HOUR_PAYWALL.format(date);
    }

    /**
     * Only hour and minute are read, so the result lies on the epoch day in the device zone. For
     * example, "08:30" becomes 8:30 on that day, not on today.
     */
    public static Date parseForHour(String input) throws ParseException {
        final java.util.Date date = FORMATTER_HOUR.parse(input);
        if (date != null) {
            return new Date(date);
        }
        throw new RuntimeException("date is null");
    }

    public static String formatForHour(BaseDate date) {
        return FORMATTER_HOUR.format(date);
    }

    /**
     * Formatting now as yyyy-MM-dd and parsing it back drops the time of day, so a call at 15:42
     * yields 00:00 of the same local day. The fallback is reached only if that round trip fails,
     * and it keeps the current time.
     */
    public static Date newInstance() {
        String nowString = FORMATTER_YEAR.format(new java.util.Date());
        try {
            return new Date(FORMATTER_YEAR.parse(nowString));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date(System.currentTimeMillis());
    }
}
