/*
 * Encodes bytes to Base64 text on one line, with no line breaks (NO_WRAP).
 */
package com.nortatra.android.commonsdk.util

import android.util.Base64

object Base64Util {

    @JvmStatic
    fun encode(data: ByteArray): String = Base64.encodeToString(data, Base64.NO_WRAP)
}
