/*
 * Maps two-letter icon-name prefixes to bundled font assets and loads each font's Typeface once,
 * on demand. Callers resolve a prefix with fromPrefix and read the cached face through
 * getTypeface. normalizePrefix rewrites an icon name so that every Pro style except brands shares
 * the fp prefix.
 */
package com.landaria.ui.fonts

import android.content.Context
import android.graphics.Typeface

enum class Font(private val path: String, val prefix: String) {

    DEFAULT_ANDROID("", ""),
    ICON_FONT_AWESOME_OLD("fonts/fontawesome_webfont.ttf", "fa"),
    ICON_FONT_AWESOME_REGULAR("fonts/fontawesome_pro_regular.otf", "fr"),
    ICON_FONT_AWESOME_LIGHT("fonts/fontawesome_pro_light.otf", "fl"),
    ICON_FONT_AWESOME_SOLID("fonts/fontawesome_pro_solid.otf", "fs"),
    ICON_FONT_AWESOME_THIN("fonts/fontawesome_pro_thin.otf", "ft"),
    ICON_FONT_AWESOME_DUOTONE("fonts/fontawesome_pro_duotone.otf", "fd"),
    ICON_FONT_AWESOME_BRANDS("fonts/fontawesome_pro_brands.otf", "fb"),
    MATERIAL_DESIGN("fonts/material_design_iconic_font.ttf", "md");

    companion object {
        private const val DEFAULT_FONT_AWESOME_PRO_PREFIX = "fp"
        
        fun fromPrefix(prefix: String): Font? {
            return values().find { it.prefix == prefix }
        }
        
        fun normalizePrefix(value: String): String {
            val cleaned = value.lowercase().replace("-", "")
            val incomingPrefix = cleaned.substring(0, 2)
            val icon = cleaned.substring(2)
            // Input 'FS-Home' is cleaned to 'fshome', which splits into prefix 'fs' and icon
            // 'home' and becomes 'fphome'; a prefix that matches no font returns the fixed name
            // fpcross.
            val font = fromPrefix(incomingPrefix) ?: return "fpcross"
            
            val prefix = when (font) {
                DEFAULT_ANDROID -> DEFAULT_ANDROID.prefix
                ICON_FONT_AWESOME_OLD -> ICON_FONT_AWESOME_OLD.prefix
                ICON_FONT_AWESOME_REGULAR, ICON_FONT_AWESOME_LIGHT, 
                ICON_FONT_AWESOME_SOLID, ICON_FONT_AWESOME_THIN, 
                ICON_FONT_AWESOME_DUOTONE -> DEFAULT_FONT_AWESOME_PRO_PREFIX
                ICON_FONT_AWESOME_BRANDS -> ICON_FONT_AWESOME_BRANDS.prefix
                MATERIAL_DESIGN -> MATERIAL_DESIGN.prefix
            }
            
            return "$prefix$icon"
        }
    }

    /**
     * Cached per enum constant and shared by all callers; it stays null until getTypeface first
     * runs with a context.
     */
    private var mTypeface: Typeface? = null

    fun getTypeface(ctx: Context?): Typeface? {
        // Without a context nothing can be loaded, so the cached value is returned, and it may
        // still be null.
        if (ctx == null) return mTypeface
        if (mTypeface == null) {
            mTypeface = if (path.isEmpty()) Typeface.DEFAULT else Typeface.createFromAsset(ctx.assets, path)
        }
        return mTypeface
    }
}
