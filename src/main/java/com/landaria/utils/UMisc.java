/*
 * Static helpers: an MD5 hex digest of a string, a test of whether a colour is light or dark, and
 * hiding the soft keyboard.
 */
package com.landaria.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UMisc {

    /**
     * Hashes the UTF-8 bytes. %032x left-pads with zeros because BigInteger drops leading zero
     * bytes, so the digest is always 32 hex digits. If MD5 is unavailable, the result is the
     * string's hashCode in hex, at most 8 digits.
     */
    public static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(s.hashCode());
        }
    }

    /**
     * Weights the channels by perceived brightness on a 0 to 1 scale, ignoring alpha. White gives
     * 1.0 and is light. Pure red gives 0.299 and is dark. Pure green gives 0.587 and is light.
     */
    public static boolean isColorLight(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5;
    }

    /**
     * Does nothing for a non-Activity context or when no view has focus, because the window token
     * comes from the focused view.
     */
    public static void hideSoftKeyboard(Context ctx) {
        if (!(ctx instanceof Activity)) {
            return;
        }
        View focus = ((Activity) ctx).getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
