/*
 * Produces a context whose resources use a chosen locale, after first recording that locale on
 * AppContext; wrap is the entry point and returns the wrapped context.
 */
package com.nortatra.news;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

public class LanguageContextWrapper extends ContextWrapper {
    public LanguageContextWrapper(Context base) {
        super(base);
    }

    /**
     * Wrap context, set language
     */
    public static LanguageContextWrapper wrap(Context context, Locale newLanguage) {
        AppContext.getInstance().setLanguage(newLanguage);
        Configuration config = context.getResources().getConfiguration();
        Context newBase = context;
        // From Android N onward, a new configuration context carries the locale. Older versions
        // instead change the existing resources' configuration in place and wrap the original
        // context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config = context.getResources().getConfiguration();
            config.setLocale(newLanguage);
            newBase = context.createConfigurationContext(config);
        } else {
            config.locale = newLanguage;
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        }
        return new LanguageContextWrapper(newBase);
    }
}
