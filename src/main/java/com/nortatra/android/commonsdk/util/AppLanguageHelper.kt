/*
 * Keeps the chosen app language as a raw string under one Config key and reads it back as that
 * string, a Locale or an AppLanguage. Each read passes traditional Chinese as the fallback. Saving
 * asks MultiLanguages to switch the app locale first and writes the string only when that call
 * returns true.
 */
package com.nortatra.android.commonsdk.util

import android.content.Context

import com.hjq.language.MultiLanguages

import java.util.Locale

object AppLanguageHelper {

    const val config_FontLanguage = "config_font_language"

    /**
     * @return zh-hant or zh-hans
     */
    @JvmStatic
    fun getApiLangParam(): String {
        return getAppLanguageValue()
    }

    @JvmStatic
    fun getAppLanguageLocale(): Locale {
        // Any stored value other than the two raw values maps to Locale.TAIWAN, the same as the
        // default.
        val languageValue = Config.getString(config_FontLanguage, AppLanguage.traditionalChinese.rawValue)
        return if (languageValue == AppLanguage.traditionalChinese.rawValue) {
            Locale.TAIWAN
        } else if (languageValue == AppLanguage.simplifiedChinese.rawValue) {
            Locale.CHINA
        } else {
            Locale.TAIWAN
        }
    }

    @JvmStatic
    fun getAppLanguageValue(): String {
        // Returns the stored string as it is, with no check against the enum, so an unknown value
        // is passed straight on to API callers; the elvis only covers a null from Config.
        return Config.getString(config_FontLanguage, AppLanguage.traditionalChinese.rawValue) ?: AppLanguage.traditionalChinese.rawValue
    }

    @JvmStatic
    fun getCurrentAppLanguageEnum(): AppLanguage {
        val languageValue = Config.getString(config_FontLanguage, AppLanguage.traditionalChinese.rawValue)
        // Mirrors the Locale mapping above, so the enum and the locale always agree for the same
        // stored value.
        return if (languageValue == AppLanguage.traditionalChinese.rawValue) {
            AppLanguage.traditionalChinese
        } else if (languageValue == AppLanguage.simplifiedChinese.rawValue) {
            AppLanguage.simplifiedChinese
        } else {
            AppLanguage.traditionalChinese
        }
    }

    @JvmStatic
    fun getDefaultAppLanguage(): AppLanguage {
        return AppLanguage.traditionalChinese
    }

    @JvmStatic
    fun saveAppLanguage(context: Context, appLanguage: AppLanguage) {
        saveAppLanguage(context, appLanguage.rawValue)
    }

    @JvmStatic
    fun saveAppLanguage(context: Context, appLanguage: String) {
        // Stays false for any string other than the two raw values, so such strings never reach
        // Config.
        var switchSuccess = false
        if (appLanguage == AppLanguage.traditionalChinese.rawValue) {
            switchSuccess = MultiLanguages.setAppLanguage(context, Locale.TAIWAN)
        } else if (appLanguage == AppLanguage.simplifiedChinese.rawValue) {
            switchSuccess = MultiLanguages.setAppLanguage(context, Locale.CHINA)
        }

        if (switchSuccess) {
            Config.putString(config_FontLanguage, appLanguage)
        }
    }
}
