/*
 * Converts between timestamps and strings in several fixed patterns. Each pattern is held in one
 * static SimpleDateFormat that every caller shares. Each formatForX method renders a BaseDate
 * through its pattern. Each parseForX method reads a string through the same pattern and wraps the
 * resulting instant in a new Date. newInstance yields the start of the current day. All patterns
 * except the UTC one use the default time zone.
 */
package com.nortatra.android.commonsdk.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class Date extends BaseDate {
    //yyyy-MM-dd
    public static final SimpleDateFormat FORMATTER_YEAR = new SimpleDateFormat("yyyy-MM-dd");
    //yyyy年MM月dd日
    public static final SimpleDateFormat FORMATTER_YEAR_CN = new SimpleDateFormat("yyyy年MM月dd日");
    //yyyy-MM-dd HH:mm:ss
    public static final SimpleDateFormat FORMATTER_YEAR_HOUR = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    //yyyy年MM月dd日 HH:mm:ss
    public static final SimpleDateFormat FORMATTER_YEAR_HOUR_CN = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
    //yyyy.MM.dd
    public static final SimpleDateFormat FORMATTER_YEAR_HOUR_PAYWALL = new SimpleDateFormat("yyyy.MM.dd");
    //HH:mm
    public static final SimpleDateFormat FORMATTER_HOUR = new SimpleDateFormat("HH:mm");
    //yyyy-MM-dd'T'HH:mm:ss'Z'
    public static final SimpleDateFormat FORMATTER_UTC = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

    static {
        // The pattern's Z is a quoted literal, not a zone field, so the formatter itself must work
        // in UTC. Without this line it would print and read local wall time followed by a Z.
        FORMATTER_UTC.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public Date(long millis) {
        super(millis);
    }

    public Date(java.util.Date date) {
        // The instant is copied as a millisecond count, so later changes to the passed date do not
        // reach this object; a null date throws NullPointerException here.
        super(date.getTime());
    }

    /**
     * Gives only hour and minute in the default zone, such as 09:05; the day is dropped.
     */
    public static String formatForHour(BaseDate timeStamp) {
        return FORMATTER_HOUR.format(timeStamp);
    }

    /**
     * Prints UTC wall time with no fraction, so milliseconds are lost: an instant at 12:00:00.750
     * UTC ends in T12:00:00Z.
     */
    public static String formatForUTC(BaseDate timeStamp) {
        return FORMATTER_UTC.format(timeStamp);
    }

    public static String formatForYear(BaseDate timeStamp) {
        return FORMATTER_YEAR.format(timeStamp);
    }

    public static String formatForYearCN(BaseDate timeStamp) {
        return FORMATTER_YEAR_CN.format(timeStamp);
    }

    public static String formatForYearHour(BaseDate timeStamp) {
        return FORMATTER_YEAR_HOUR.format(timeStamp);
    }

    public static String formatForYearHourCN(BaseDate timeStamp) {
        return FORMATTER_YEAR_HOUR_CN.format(timeStamp);
    }

    public static String formatForYearHourPaywall(BaseDate timeStamp) {
        return FORMATTER_YEAR_HOUR_PAYWALL.format(timeStamp);
    }

    /**
     * Truncates now to local midnight by printing only year, month and day and parsing that text
     * back. If the parse fails, it logs the exception and falls back to the current instant with
     * its time of day intact.
     */
    public static Date newInstance() {
        String dateStr = FORMATTER_YEAR.format(new java.util.Date());
        try {
            java.util.Date date = FORMATTER_YEAR.parse(dateStr);
            return new Date(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date(System.currentTimeMillis());
        }
    }

    /**
     * Only hour and minute are read, so the other fields take DateFormat's defaults: 09:05 yields
     * 09:05 local time on the epoch's calendar day.
     */
    public static Date parseForHour(String str) throws ParseException {
        java.util.Date date = FORMATTER_HOUR.parse(str);
        if (date == null) {
            throw new RuntimeException("date is null");
        }
        return new Date(date);
    }

    /**
     * The text must match the pattern from its start, or ParseException is thrown;
     * DateFormat.parse ignores anything left after the matched part.
     */
    public static Date parseForUTC(String str) throws ParseException {
        java.util.Date date = FORMATTER_UTC.parse(str);
        if (date == null) {
            throw new RuntimeException("date is null");
        }
        return new Date(date);
    }

    /**
     * Reads a plain day; the result is that day's local midnight, the same shape newInstance
     * returns.
     */
    public static Date parseForYear(String str) throws ParseException {
        java.util.Date date = FORMATTER_YEAR.parse(str);
        if (date == null) {
            throw new RuntimeException("date is null");
        }
        return new Date(date);
    }

    public static Date parseForYearCN(String str) throws ParseException {
        java.util.Date date = FORMATTER_YEAR_CN.parse(str);
        if (date == null) {
            throw new RuntimeException("date is null");
        }
        return new Date(date);
    }

    public static Date parseForYearHour(String str) throws ParseException {
        java.util.Date date = FORMATTER_YEAR_HOUR.parse(str);
        if (date == null) {
            throw new RuntimeException("date is null");
        }
        return new Date(date);
    }

    public static Date parseForYearHourCN(String str) throws ParseException {
        java.util.Date date = FORMATTER_YEAR_HOUR_CN.parse(str);
        if (date == null) {
            throw new RuntimeException("date is null");
        }
        return new Date(date);
    }

    public static Date parseForYearHourPaywall(String str) throws ParseException {
        java.util.Date date = FORMATTER_YEAR_HOUR_PAYWALL.parse(str);
        if (date == null) {
            throw new RuntimeException("date is null");
        }
        return new Date(date);
    }
}
