/*
 * Masks a password field with an asterisk for every character instead of the platform's default
 * dot. The view's text stays as typed. Only what is drawn comes from the wrapper, which keeps the
 * source's length so the cursor and selection line up with it.
 */
package com.nortatra.news.util;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {
    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // A fresh wrapper per call holds the source itself rather than a copy, so length() reads
        // the current text at each call.
        return new PasswordCharSequence(source);
    }

    /**
     * Every index reads as '*' while length follows the source, so the masked text is always as
     * long as the typed text.
     */
    private static class PasswordCharSequence implements CharSequence {
        private CharSequence mSource;

        public PasswordCharSequence(CharSequence source) {
            mSource = source; // Store char sequence
        }

        @Override
        public char charAt(int index) {
            return '*'; // This is the important part
        }

        @Override
        public int length() {
            return mSource.length(); // Return default
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return mSource.subSequence(start, end); // Return default
        }
    }
}
