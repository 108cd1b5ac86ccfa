package com.nortatra.android.commonsdk.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateTimeZone extends BaseDate {
    /**
     * S counts milliseconds, so six digits are read as a millisecond number: ".000500" adds 500
     * ms, and parseForUTC first cuts a longer fraction to its three millisecond digits. Formatting
     * pads, so 123 ms prints as "000123". The zone is set to UTC, so the device zone does not apply.
     */
    final static public SimpleDateFormat FORMATTER_UTC = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'");

    static {
        FORMATTER_UTC.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
    }

    public DateTimeZone(long milli) {
        super(milli);
    }

    public DateTimeZone(final java.util.Date date) {
        super(date.getTime());
    }

    public static DateTimeZone parseForUTC(String input) throws ParseException {
        final java.util.Date date = FORMATTER_UTC.parse(input.replaceFirst("(\\.\\d{3})\\d+Z$", "$1Z"));
        if (date != null) {
            return new DateTimeZone(date);
        }
        throw new RuntimeException("date is null");
    }

    public static String formatForUTC(BaseDate date) {
        return FORMATTER_UTC.format(date);
    }

    /**
     * Format and parse share one zone and keep milliseconds, so the round trip yields the current
     * instant.
     */
    public static DateTime newInstance() {
        String nowString = FORMATTER_UTC.format(new java.util.Date());
        try {
            return new DateTime(FORMATTER_UTC.parse(nowString));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new DateTime(System.currentTimeMillis());
    }
}
