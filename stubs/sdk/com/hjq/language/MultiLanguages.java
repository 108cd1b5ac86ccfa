// Stand-in for MultiLanguages: keeps the app's chosen locale in preferences and applies it to contexts.
package com.hjq.language;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

@SuppressWarnings("deprecation")
public final class MultiLanguages {
    private static final String PREFS = "language_setting";
    private static Application sApplication;
    private static OnLanguageListener sListener;
    private static Locale sSystemLocale;

    private MultiLanguages() {
    }

    public static void init(Application application) {
        sApplication = application;
        sSystemLocale = systemLocale();
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                Locale oldLocale = sSystemLocale;
                sSystemLocale = systemLocale();
                if (!sSystemLocale.equals(oldLocale) && sListener != null) {
                    sListener.onSystemLocaleChange(oldLocale, sSystemLocale);
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    public static void setOnLanguageListener(OnLanguageListener listener) {
        sListener = listener;
    }

    public static Context attach(Context context) {
        Locale locale = getAppLanguage(context);
        if (locale.equals(context.getResources().getConfiguration().getLocales().get(0))) {
            return context;
        }
        return context.createConfigurationContext(withLocale(context, locale));
    }

    public static boolean setAppLanguage(Context context, Locale locale) {
        Locale oldLocale = getAppLanguage(context);
        prefs(context).edit().putString("language", locale.getLanguage()).putString("country", locale.getCountry()).apply();
        Locale.setDefault(locale);
        Resources resources = context.getApplicationContext().getResources();
        resources.updateConfiguration(withLocale(context, locale), resources.getDisplayMetrics());
        if (locale.equals(oldLocale)) {
            return false;
        }
        if (sListener != null) {
            sListener.onAppLocaleChange(oldLocale, locale);
        }
        return true;
    }

    /**
     * Unlike the library, this stub has no clearAppLanguage, so once setAppLanguage stores a
     * language here this stays false.
     */
    public static boolean isSystemLanguage() {
        return sApplication == null || !prefs(sApplication).contains("language");
    }

    public static Resources getLanguageResources(Context context, Locale locale) {
        return context.createConfigurationContext(withLocale(context, locale)).getResources();
    }

    /**
     * Private here, while the library offers the app's language publicly.
     */
    private static Locale getAppLanguage(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains("language")) {
            return systemLocale();
        }
        return new Locale(prefs.getString("language", ""), prefs.getString("country", ""));
    }

    private static Configuration withLocale(Context context, Locale locale) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return config;
    }

    private static Locale systemLocale() {
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    private static SharedPreferences prefs(Context context) {
        Context app = context.getApplicationContext();
        return (app != null ? app : context).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
