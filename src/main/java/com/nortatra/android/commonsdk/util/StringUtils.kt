/*
 * Null-tolerant text checks and helpers for Kotlin and Java callers; a null argument counts as
 * empty or unequal, and no method throws on it.
 */
package com.nortatra.android.commonsdk.util

import android.util.Patterns

object StringUtils {

    @JvmStatic
    fun isEmpty(s: CharSequence?): Boolean = s == null || s.isEmpty()

    @JvmStatic
    fun isNotEmpty(s: CharSequence?): Boolean = !isEmpty(s)

    /** Text that holds more than white space. */
    @JvmStatic
    fun isTextValid(s: CharSequence?): Boolean = s != null && s.isNotBlank()

    /**
     * The same instance, including two nulls, is equal; otherwise the contents are compared as
     * strings, so a StringBuilder and a String with the same characters match.
     */
    @JvmStatic
    fun equals(a: CharSequence?, b: CharSequence?): Boolean {
        if (a === b) return true
        if (a == null || b == null) return false
        return a.toString() == b.toString()
    }

    @JvmStatic
    fun getNonNullString(s: String?): String = s ?: ""

    @JvmStatic
    fun isEmail(s: CharSequence?): Boolean = s != null && Patterns.EMAIL_ADDRESS.matcher(s).matches()
}
