/*
 * String helpers: a log tag built from a class's simple name, and checks that strings are neither
 * null nor blank.
 */
package com.landaria.utils;

public class UString {

    public static String makeTag(Class<?> cls) {
        return cls.getSimpleName();
    }

    public static boolean stringExists(String s) {
        return s != null && !s.trim().isEmpty();
    }

    /**
     * Stops at the first null or blank string, so "a", "  " gives false. With no arguments the
     * result is true.
     */
    public static boolean stringsExist(String... strings) {
        for (String s : strings) {
            if (!stringExists(s)) {
                return false;
            }
        }
        return true;
    }
}
