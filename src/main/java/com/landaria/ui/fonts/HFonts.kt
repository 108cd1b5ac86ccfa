/*
 * Applies a Font's typeface to a TextView, choosing the font from the first two characters of an
 * icon string after lowercasing it and removing hyphens.
 */
package com.landaria.ui.fonts

import android.widget.TextView
import com.landaria.utils.UString

object HFonts {

    @JvmStatic
    fun setFont(textview: TextView?, font: Font?) {
        // DEFAULT_ANDROID is the fallback for missing or unmatched strings, so for it the view's
        // current typeface is left unchanged.
        if (textview != null && font != null && font != Font.DEFAULT_ANDROID) {
            val typeface = font.getTypeface(textview.context)
            textview.typeface = typeface
        }
    }

    @JvmStatic
    fun setFont(textview: TextView?, types: String?) {
        setFont(textview, getFontTypeFromString(types))
    }

    @JvmStatic
    private fun getFontTypeFromString(types: String?): Font {
        if (UString.stringExists(types)) {
            val icon = types!!.lowercase().replace("-", "")
            val match = icon.substring(0, 2)
            val font = Font.fromPrefix(match)
            return font ?: Font.DEFAULT_ANDROID
        }
        return Font.DEFAULT_ANDROID
    }
}
