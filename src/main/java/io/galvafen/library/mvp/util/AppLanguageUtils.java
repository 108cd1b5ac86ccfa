/*
 * Switches an Android app to one of a registered set of languages. Callers first fill a static map
 * from language key to Locale with putSupportLanguages. The apply methods then turn a key into a
 * Locale through that map, falling back to the device default or Traditional Chinese, and set it
 * on a Configuration. On API 24 and above a new configuration context is returned, while older
 * versions update the existing Resources in place.
 */
package io.galvafen.library.mvp.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Pair;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 语言工具类
 *
 */
public class AppLanguageUtils {
    /**
     * Keys are the language strings callers pass in. Until putSupportLanguages runs the map is
     * empty, so every lookup takes the fallback path.
     */
    private static HashMap<String, Locale> mAllLanguages = new HashMap<>(7);

    /**
     * Applies the given language to the base context
     *
     * @param newBase  Context
     * @param language language
     * @return Context
     */
    public static Context attachBaseContext(Context newBase, String language) {
        // On Android 7.0 and above the locale is applied through a new context, so callers must
        // use the returned value rather than newBase.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createConfigurationResources(newBase, language);
        } else {
            Configuration config = newBase.getResources().getConfiguration();
            // Before API 24 only the single locale field exists, and updateConfiguration changes
            // newBase's own resources, so the same context is returned.
            config.locale = AppLanguageUtils.getLocaleByLanguage(language);
            newBase.getResources().updateConfiguration(config, newBase.getResources().getDisplayMetrics());
            return newBase;
        }
    }


    /**
     * change To new Language
     */
    @SuppressLint("NewApi")
    public static void changeAppLanguage(Context context, String language) {
        final Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        Locale locale = getLocaleByLanguage(language);
        config.setLocale(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Also replaces the locale list with a one-entry list holding just this locale.
            config.setLocales(new LocaleList(locale));
        }
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * android 7.0 (API 24) and up
     *
     * @param context  Context
     * @param language language
     * @return Context
     */
    @SuppressLint("NewApi")
    public static Context createConfigurationResources(Context context, String language) {
        final Resources resources = context.getResources();
        Locale locale = getLocaleByLanguage(language);
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocales(new LocaleList(locale));
        }
        // No updateConfiguration call is made here, so only the returned context carries the new
        // locale.
        context = context.createConfigurationContext(config);
        return context;
    }

    /**
     * Gets locale.
     *
     * @param language 语言
     * @return the locale
     */
    private static Locale getLocaleByLanguage(String language) {
        // A registered key returns its mapped Locale as is.
        if (isSupportLanguage(language)) {
            return mAllLanguages.get(language);
        }
        //set default languages.
        Locale locale = Locale.getDefault();
        // The device default is kept, country included, when its language matches any registered
        // locale's language. For example, if "en" maps to English, a device default of en_GB
        // returns en_GB. With no match the result is Traditional Chinese.
        for (String supportLanguage : mAllLanguages.keySet()) {
            if (TextUtils.equals(mAllLanguages.get(supportLanguage).getLanguage(), locale.getLanguage())) {
                return locale;
            }
        }
        return Locale.TRADITIONAL_CHINESE;
    }

    /**
     * 获取系统语言
     *
     * @return {@code Pair}: (country, language)
     */
    public static Pair<String, String> getLocaleCountryAndLanguage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = LocaleList.getDefault();
            // Uses the first entry of the preferred-locale list. The pair holds country first,
            // then language.
            return Pair.create(localeList.get(0).getCountry(), localeList.get(0).getLanguage());
        } else {
            Locale locale = Locale.getDefault();
            return Pair.create(locale.getCountry(), locale.getLanguage());
        }
    }

    /**
     * 获取当前支持的语言
     *
     * @param language 当前设备的语言
     * @return 支持时返回该语言，否则返回 null
     */
    public static String getSupportLanguage(String language) {
        if (isSupportLanguage(language)) {
            return language;
        }
        // Null means the key is unregistered, so callers must check for it.
        return null;
    }

    /**
     * 判断是否支持当前的系统语言语言
     *
     * @param language 当前设备的语言
     * @return 是否支持该语言
     */
    private static boolean isSupportLanguage(String language) {
        return mAllLanguages.containsKey(language);
    }


    /**
     * 缓存app支持的语言
     */
    public static void putSupportLanguages(Map<String, Locale> languages) {
        if (languages == null) {
            return;
        }
        // A new map replaces the old entries rather than merging with them, while a null map
        // leaves the previous entries in place.
        mAllLanguages.clear();
        for (Map.Entry<String, Locale> entry : languages.entrySet()) {
            mAllLanguages.put(entry.getKey(), entry.getValue());
        }
    }
}
