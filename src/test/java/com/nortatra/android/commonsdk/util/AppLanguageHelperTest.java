/*
 * Registers the config and MultiLanguages on the test application and saves simplified Chinese. It
 * then checks that a context attached afterwards, the API language parameter and the stored locale
 * all reflect that choice.
 */
package com.nortatra.android.commonsdk.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.hjq.language.MultiLanguages;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.nortatra.news.host.NewsAppRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(NewsAppRunner.class)
public class AppLanguageHelperTest {

    @Test
    public void switchingToSimplifiedChineseAppliesTheLocaleAndKeepsTheChoice() {
        Application app = RuntimeEnvironment.getApplication();
        Config.register(app, "Beldarix");
        MultiLanguages.init(app);

        AppLanguageHelper.saveAppLanguage(app, AppLanguage.simplifiedChinese);

        // The context is attached after saving, so its configuration must carry the new locale as
        // its first entry.
        Context screen = MultiLanguages.attach(app.getBaseContext());
        assertEquals(Locale.CHINA, screen.getResources().getConfiguration().getLocales().get(0));
        assertEquals("zh-hans", AppLanguageHelper.getApiLangParam());
        assertEquals(Locale.CHINA, AppLanguageHelper.getAppLanguageLocale());
    }
}
