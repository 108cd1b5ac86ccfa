/*
 * Robolectric runner for the news app: as Android does when it starts an app's process, the
 * content providers of the manifest (DFContextPotion among them) are created before
 * Application.onCreate. Robolectric leaves that step out for tests unless told. Robolectric also
 * keeps one class loader for many tests, so the app's statics that hold an earlier start's state
 * are cleared before each start, as a new process has them.
 */
package com.nortatra.news.host;

import com.nortatra.news.app.AppContext;
import com.nortatra.news.app.AppPreference;
import com.nortatra.news.app.api.APIClient;
import com.nortatra.news.database.AppDataBase;
import com.nortatra.news.ui.splash.StartActivity;

import androidx.room.RoomDatabase;

import javax.inject.Named;

import kotlin.Lazy;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.internal.AndroidTestEnvironment;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.manifest.AndroidManifest;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.pluginapi.config.ConfigurationStrategy;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.inject.Injector;

public class NewsAppRunner extends RobolectricTestRunner {
    /**
     * One injector for every runner instance: the default bindings, with the test environment
     * replaced by Environment, so Robolectric builds each sandbox with this class.
     */
    private static final Injector INJECTOR = defaultInjector()
            .bind(AndroidSandbox.TestEnvironmentSpec.class, new AndroidSandbox.TestEnvironmentSpec(Environment.class))
            .build();

    public NewsAppRunner(Class<?> testClass) throws InitializationError {
        super(testClass, INJECTOR);
    }

    public static class Environment extends AndroidTestEnvironment {
        public Environment(@Named("runtimeSdk") Sdk runtimeSdk, @Named("compileSdk") Sdk compileSdk,
                ShadowProvider[] shadowProviders, TestEnvironmentLifecyclePlugin[] lifecyclePlugins) {
            super(runtimeSdk, compileSdk, shadowProviders, lifecyclePlugins);
            // Makes Robolectric create the manifest's content providers during application setup,
            // ahead of Application.onCreate.
            setInstallContentProviders(true);
        }

        @Override
        public void setUpApplicationState(String tmpDirName, ConfigurationStrategy.Configuration configuration, AndroidManifest appManifest) {
            // Private statics are nulled by reflection, so nothing from an earlier test's start is
            // reused.
            ReflectionHelpers.setStaticField(AppPreference.class, "preferences", null);
            ReflectionHelpers.setStaticField(AppPreference.class, "mAppAdsConfig", null);
            ReflectionHelpers.setStaticField(APIClient.class, "instance", null);
            ReflectionHelpers.setStaticField(StartActivity.class, "privacyDialogShown", false);
            AppContext.readArticleOrSalonTag = null;
            AppContext.delayLoadHomepageData = false;
            AppContext.mGlobalBreakingNews = null;
            AppContext.showBreakingNewBarInArticle = true;
            AppContext.relatedArticleList = null;
            // Empties the in-memory MMKV stores; handles already handed out stay usable.
            ShadowMMKV.reset();
            // The Room databases sit behind Kotlin lazy delegates. Only those opened in an earlier
            // test are cleared, because calling getValue on an unopened one would create the
            // database.
            for (String database : new String[] {"roomHansDB$delegate", "roomHantDB$delegate"}) {
                Lazy<?> opened = ReflectionHelpers.getStaticField(AppDataBase.class, database);
                if (opened.isInitialized()) {
                    ((RoomDatabase) opened.getValue()).clearAllTables();
                }
            }
            // Runs last, so the Application and its providers start from the cleared state.
            super.setUpApplicationState(tmpDirName, configuration, appManifest);
        }
    }
}
