/*
 * Sets up the application process across two framework callbacks. `attachBaseContext` runs first:
 * it installs MultiDex, replaces Logger's adapters with one that passes only INFO and above, and
 * gives WebView a per-process data directory suffix. `onCreate` then registers the
 * foreground/background listener and toast style in every process. It runs Firebase remote config
 * and the SDK setup in `doAppInitial` only in the main process, then records the install date and
 * sets up app language handling. The `hadBecomeBackground` flag is the only state shared between
 * callbacks.
 */
package com.nortatra.news.app.configuration

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.webkit.WebView

import androidx.multidex.MultiDex

import com.facebook.FacebookSdk
import com.getkeepsafe.relinker.ReLinker
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.AdapterStatus
import com.hjq.language.MultiLanguages
import com.hjq.language.OnLanguageListener
import com.hjq.toast.ToastUtils
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.tencent.mmkv.MMKV
import com.nortatra.android.commonsdk.widget.loading.GLoadingDefaultAdapter
import com.nortatra.android.commonsdk.util.AppLanguage
import com.nortatra.android.commonsdk.util.AppLanguageHelper
import com.nortatra.news.R
import com.nortatra.news.app.AppPreference
import com.nortatra.news.app.FirebaseRemotrConfigHelper
import com.nortatra.news.app.FontCache
import com.nortatra.news.event.BusEvent
import com.nortatra.news.event.BusProvider
import com.nortatra.news.ui.CustomActivityOnCrash
import com.nortatra.news.util.GAHelper
import com.nortatra.news.util.HighRiskSDKInitUtil
import com.nortatra.news.util.retry.LoadingAndRetryManager
import com.twitter.sdk.android.core.TwitterAuthConfig
import com.twitter.sdk.android.core.TwitterCore

import io.fabric.sdk.android.Fabric
import com.android.arch.delegate.AppLifecycles
import io.galvafen.library.mvp.util.AppUtils
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import io.library.android.loading.Gloading

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Android Lifecycles.
 */

class AppLifecyclesImpl : AppLifecycles {

    /**
     * Starts false, so the first foreground event after launch posts no `AppComeToForeground`
     * event. Only a return from the background does.
     */
    private var hadBecomeBackground: Boolean = false


    /**
     * Note: MultiDex 处理
     */
    override fun attachBaseContext(base: Context) {
        // This is installed before anything else here so classes in secondary dex files can load
        // during the rest of startup.
        MultiDex.install(base)

        /**
         *  Clear all logging actions of logger, then add an adapter that only logs INFO and above.
         */
        Logger.clearLogAdapters()
        val formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  // whether to show thread info or not
                .methodCount(0)        // number of method's being logged
                .methodOffset(3)      // hiding internal method calls up to offset
                .tag("beldarix_log")   // custom tag for each log
                .build()

        // Because this is the only adapter left, `Logger.d` calls in this class, including the
        // MMKV and ads messages, produce no output; `Logger.e` still does.
        Logger.addLogAdapter(object : AndroidLogAdapter(formatStrategy) {
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return priority >= Log.INFO
            }

        })

        setWebViewSuffix(base)
    }

    /**
     * Runs from `attachBaseContext`, before any WebView exists in the process. On Android P and
     * later, every process other than the one named after the package gets its own WebView data
     * directory suffix.
     */
    private fun setWebViewSuffix(context: Context) {
        val appName = context.packageName
        if (appName.isNullOrEmpty()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName(context)
            if (processName != null && processName != appName) {
                WebView.setDataDirectorySuffix(processName)
            }
        }
    }

    /**
     * This finds the current process by matching its pid in `runningAppProcesses`. It returns null
     * when nothing matches or when any exception is thrown, including iterating a null list.
     */
    private fun getProcessName(context: Context?): String? {
        if (context == null) return null
        try {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (process in manager.runningAppProcesses) {
                if (process.pid == Process.myPid()) {
                    return process.processName
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return null
    }


    /**
     * Note: 在这里*Application*初始化各种三方SDK、Library等
     */
    override fun onCreate(application: Application) {
        registerActivityLifecycle(application)
        // Listener and toast setup come before the process check, so they happen in every process.
        initToast(application)

        // One exception here is logged and skips every later step in this block, including
        // language setup.
        try {
            // A null process name never equals the package name, so an unknown process skips
            // Firebase and SDK initialization.
            if (application.packageName == getProcessName(application)) {
                FirebaseRemotrConfigHelper.initFirebaseRemoteConfigOrNot(application)
                doAppInitial(application)
            }

            // The date is written only while the stored value is null or empty, so later launches
            // keep the first recorded date.
            if (TextUtils.isEmpty(AppPreference.getAppInstallDate())) {
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val currentDate = sdf.format(Date())
                AppPreference.setAppInstallDate(currentDate)
            }

            /**
             * Initial it for using.
             */
            MultiLanguages.init(application)

            /**
             * Set the default language for your app
             */
            MultiLanguages.setAppLanguage(application, AppLanguageHelper.getAppLanguageLocale())

            /**
             * Set up language switching listener
             */
            MultiLanguages.setOnLanguageListener(object :OnLanguageListener{
                override fun onAppLocaleChange(oldLocale: Locale, newLocale: Locale) {
                    Log.d("MultiLanguages", "监听到应用切换了语种，旧语种：$oldLocale，新语种：$newLocale")
                }

                // When the system locale changes, the app switches to it and saves a language
                // choice. zh with country CN saves `simplifiedChinese`; every other locale,
                // Chinese or not, saves `traditionalChinese`.
                override fun onSystemLocaleChange(oldLocale: Locale, newLocale: Locale) {
                    Log.d("MultiLanguages", "监听到系统切换了语种，旧语种：" + oldLocale + "，新语种：" + newLocale + "，是否跟随系统：" + MultiLanguages.isSystemLanguage())
                    MultiLanguages.setAppLanguage(application, newLocale)
                    if (newLocale.language == "zh") {
                        if (newLocale.country == "CN") {
                            AppLanguageHelper.saveAppLanguage(application, AppLanguage.simplifiedChinese)
                        } else {
                            AppLanguageHelper.saveAppLanguage(application, AppLanguage.traditionalChinese)
                        }
                    } else
                        AppLanguageHelper.saveAppLanguage(application, AppLanguage.traditionalChinese)
                }

            })
        } catch (ex: Exception) {
            Logger.e(ex, "")
        }
    }

    /**
     * The toast layout and centered gravity apply to all later `ToastUtils` toasts.
     */
    private fun initToast(application: Application) {
        ToastUtils.init(application)
        ToastUtils.setView(R.layout.com_view_custom_toast)
        ToastUtils.setGravity(Gravity.CENTER, 0, 0)
    }

    private fun registerActivityLifecycle(application: Application) {
        // Each foreground event is tracked. The bus event is posted only when `onBackground` has
        // set the flag since the last foreground event.
        AppUtils.registerAppStatusChangedListener("iFund", object : AppUtils.OnAppStatusChangedListener {
            override fun onForeground() {
                Logger.d("app comes to foreground")
                GAHelper.trackAppEventsAction("APP_DID_BECOME_ACTIVE", null, null, null)
                if (hadBecomeBackground) {
                    hadBecomeBackground = false
                    BusProvider.getInstance().post(BusEvent.AppComeToForeground())
                }
            }

            override fun onBackground() {
                hadBecomeBackground = true
                Logger.d("app comes to background")
                GAHelper.trackAppEventsAction("APP_DID_ENTER_BACKGROUND", null, null, null)
            }

        })

    }

    override fun onTerminate() {

    }

    override fun onLowMemory() {
    }

    override fun onTrimMemory(level: Int) {
    }

    /**
     * ViewPump is initialized first so the font-path interceptor applies to views inflated
     * afterwards. The crash handler, loading/empty layouts and Gloading adapter follow, then the
     * third-party SDKs.
     */
    private fun doAppInitial(context: Application) {
        /**
         * 替换字体
         */
        ViewPump.init(ViewPump.builder()
                .addInterceptor(CalligraphyInterceptor(
                        CalligraphyConfig.Builder()
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build())

        CustomActivityOnCrash.install(context)
        /**
         * 自定义全局Loading使用的 布局文件
         */
        LoadingAndRetryManager.BASE_LOADING_LAYOUT_ID = R.layout.com_view_big_loading

        /**
         * 自定义全局 Empty 使用的 布局文件
         */
        LoadingAndRetryManager.BASE_EMPTY_LAYOUT_ID = R.layout.com_view_big_empty

        /**
         * 关闭 Gloading 的 debug
         */
        Gloading.debug(false)
        /**
         * 初始化全局默认 Adapter
         */
        Gloading.initDefault(GLoadingDefaultAdapter())

        Fabric.with(context, TwitterCore(TwitterAuthConfig("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET")))

        FacebookSdk.sdkInitialize(context)

        // A font cache failure is logged and does not stop the rest of the initialization.
        try {
            FontCache.initFontCache()
        } catch (ex: Exception) {
            Logger.e(ex, "failed to initialize fonts from asset:")
        }

        /**
         * Google analytics
         */
        GAHelper.setUserIdToGAAndFabric()

        // MMKV loads its native library through ReLinker. A load failure is only logged at debug
        // level, which the INFO filter hides, and initialization continues.
        val mmkvRootDir = MMKV.initialize(context) { libName ->
            try {
                ReLinker.loadLibrary(context, libName)
            } catch (e: Exception) {
                Logger.d("Fail load MMKV .so")
            }
        }

        Logger.d("mmkvRootDir is $mmkvRootDir")
        /**
         * Initialize the Google Mobile Ads SDK.
         */
        MobileAds.initialize(context) { initializationStatus ->
            Logger.t("Ads").d("MobileAds initialize-->${printMapKeyValues(initializationStatus.adapterStatusMap)}")
        }

        //初始化某些敏感 SDK
        HighRiskSDKInitUtil.initSdkWhenApplicationCreated(context)

    }

    /**
     * This formats each entry as "[key=<name>,value=<description>] ". For example, one adapter "a"
     * described as "Ready" gives "[key=a,value=Ready] " with a trailing space, and an empty map
     * gives "".
     */
    private fun printMapKeyValues(adapterStatusMap: Map<String, AdapterStatus>): String {
        val sb: StringBuilder = StringBuilder()
        for ((key, value) in adapterStatusMap) {
            sb.append("[")
            sb.append("key=").append(key).append(",")
            sb.append("value=").append(value.description)
            sb.append("] ")
        }
        return sb.toString()
    }

}
