/*
 * Thin wrappers over one SharedPreferences file, named after the package plus "_preferences", the
 * same name the platform's default preferences use, so values are shared with them. Each call
 * looks the file up anew from the Context. Getters fall back to the given default, or to false and
 * null in the short forms.
 */
package com.landaria.ws.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences. Setters take the value before the key.
 */
public class UPersistent {

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(ctx.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static boolean contains(Context ctx, String key) {
        return prefs(ctx).contains(key);
    }

    public static void removeKeyValuePair(Context ctx, String key) {
        prefs(ctx).edit().remove(key).apply();
    }

    public static boolean getBoolean(Context ctx, String key) {
        return getBoolean(ctx, key, false);
    }

    public static boolean getBoolean(Context ctx, String key, boolean defValue) {
        return prefs(ctx).getBoolean(key, defValue);
    }

    public static void setBoolean(Context ctx, boolean value, String key) {
        // apply() changes the in-memory values at once and writes to disk in the background, so a
        // read right after sees the change even before the write ends; the other setters work the
        // same way.
        prefs(ctx).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context ctx, String key) {
        // Null when the key is missing.
        return getString(ctx, key, null);
    }

    public static String getString(Context ctx, String key, String defValue) {
        return prefs(ctx).getString(key, defValue);
    }

    public static void setString(Context ctx, String value, String key) {
        prefs(ctx).edit().putString(key, value).apply();
    }

    public static int getInt(Context ctx, String key, int defValue) {
        return prefs(ctx).getInt(key, defValue);
    }

    public static void setInt(Context ctx, int value, String key) {
        prefs(ctx).edit().putInt(key, value).apply();
    }

    public static long getLong(Context ctx, String key, long defValue) {
        return prefs(ctx).getLong(key, defValue);
    }

    public static void setLong(Context ctx, long value, String key) {
        prefs(ctx).edit().putLong(key, value).apply();
    }
}
