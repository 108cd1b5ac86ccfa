/*
 * Puts text on the clipboard as plain text labelled "text", replacing the current clip; the
 * context comes from DFContextPotion.currentApplication, so callers pass none.
 */
package com.nortatra.android.commonsdk.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.android.arch.context.DFContextPotion

object ClipboardUtils {

    @JvmStatic
    fun copyText(text: CharSequence?) {
        val cm = DFContextPotion.currentApplication.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText("text", text))
    }
}
