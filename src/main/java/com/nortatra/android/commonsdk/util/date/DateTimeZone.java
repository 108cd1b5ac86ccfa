/*
 * Formats and parses UTC timestamps that carry a fraction after the seconds and end in a literal
 * Z. The static block fixes the shared formatter to UTC. parseForUTC trims the fraction before
 * parsing, so the formatter reads it as milliseconds.
 */
package com.nortatra.android.commonsdk.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class DateTimeZone extends BaseDate {
    //yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'
    public static final SimpleDateFormat FORMATTER_UTC = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'");

    static {
        FORMATTER_UTC.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public DateTimeZone(long millis) {
        super(millis);
    }

    public DateTimeZone(java.util.Date date) {
        super(date.getTime());
    }


    public static String formatForUTC(BaseDate timeStamp) {
        return FORMATTER_UTC.format(timeStamp);
    }

    /**
     * Builds a DateTime from now after a round trip through the UTC pattern. The millisecond count
     * survives because it is printed and read back as the same number.
     */
    public static DateTime newInstance() {
        String dateStr = FORMATTER_UTC.format(new java.util.Date());
        try {
            java.util.Date date = FORMATTER_UTC.parse(dateStr);
            return new DateTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return new DateTime(System.currentTimeMillis());
        }
    }

    public static DateTimeZone parseForUTC(String str) throws ParseException {
        // Cuts a fraction of four or more digits to its first three, because the S field reads the
        // whole digit run as milliseconds. For example, :05.123456Z becomes :05.123Z and reads as
        // 123 ms, whereas untrimmed it would add 123456 ms, about two minutes. Fractions of three
        // or fewer digits are left as they are.
        java.util.Date date = FORMATTER_UTC.parse(str.replaceFirst("(\\.\\d{3})\\d+Z$", "$1Z"));
        if (date == null) {
            throw new RuntimeException("date is null");
        }
        return new DateTimeZone(date);
    }
}
