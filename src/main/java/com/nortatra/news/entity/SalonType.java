/*
 * Two salon kinds, each carrying an int code that here equals its ordinal; size() returns the
 * number of constants, currently 2.
 */
package com.nortatra.news.entity;

public enum SalonType {
    /**
     * Normal Salon
     */
    SALON_NORMAL(0),
    /**
     * Scoop Salon
     */
    SALON_SCOOP(1);

    private int intValue;

    private SalonType(int value) {
        intValue = value;
    }

    public static int size() {
        return values().length;
    }

    public int getIntValue() {
        return intValue;
    }
}
