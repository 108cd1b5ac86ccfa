/*
 * Supplies the app's global network setup to the framework that loads ConfigModule
 * implementations, and registers app and activity lifecycle callbacks. In the main process,
 * applyOptions points RetrofitUrlManager and the builder at the same API base URL. It then sets a
 * cached thread pool, the data path, silent HTTP logging, the auth token interceptor, Gson,
 * RxCache, the Retrofit converter and the OkHttp timeouts. Other processes leave the builder
 * unchanged.
 */
package com.nortatra.news.app.configuration

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentManager
import com.nortatra.news.app.AppEnv
import com.nortatra.news.app.api.interceptor.AuthTokenInterceptor
import io.galvafen.library.mvp.http.converter.APIResponseDataConverter
import io.galvafen.library.mvp.http.interceptor.RequestInterceptor
import com.android.arch.delegate.AppLifecycles
import io.galvafen.library.mvp.ui.mvp.di.module.GlobalConfigModule
import com.android.arch.di.module.ConfigModule
import io.galvafen.library.mvp.util.CBaseUtils
import com.nortatra.android.commonsdk.util.GsonUtils
import io.rx_cache2.internal.RxCache
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import retrofit2.Retrofit

class GlobalConfiguration: ConfigModule{
    override fun applyOptions(context: Context, builder: GlobalConfigModule.Builder) {
        // Runs in every process, before the main-process check.
        AppEnv.printEnv()
        try {
            // Builder settings are applied only in the main process, and any other process gets
            // none of them.
            if (CBaseUtils.isMainProcess(context)) {
                //1.build RetrofitUrlManager for url domain replace
                RetrofitUrlManager.getInstance().startAdvancedModel("https://api.news-app.example/api/v2/")
                // Registers the same base URL under the domain name API_BASE_URL, so that name can
                // be remapped later through putDomain.
                RetrofitUrlManager.getInstance().putDomain("API_BASE_URL", "https://api.news-app.example/api/v2/")

                //2.apply custom configuration
                builder.executorService(Executors.newCachedThreadPool())
                    .baseurl("https://api.news-app.example/api/v2/")
                    .appDataPath("NewsApp")
                    .printHttpLogLevel(RequestInterceptor.Level.NONE)
                    .addInterceptor(AuthTokenInterceptor())
                    .gsonConfiguration { _, t -> t.serializeNulls().enableComplexMapKeySerialization() }
                    .rxCacheConfiguration { _: Context, t: RxCache.Builder ->
                        //fall back to expired data when the loader is not available
                        t.useExpiredDataIfLoaderNotAvailable(true)
                        // The lambda ends with null rather than the builder, so its only effect is
                        // the setting made on t in place.
                        null
                    }
                    .retrofitConfiguration { _: Context, t: Retrofit.Builder ->
                        t.addConverterFactory(
                            APIResponseDataConverter.create(
                                GsonUtils.getGson(true),
                                null,
                                null
                            )
                        )
                    }
                    .okhttpConfiguration { _, t ->
                        t.writeTimeout(30, TimeUnit.SECONDS)
                        t.connectTimeout(30, TimeUnit.SECONDS)
                        // Write, connect and read are each limited to 30 seconds on their own.
                        t.readTimeout(30, TimeUnit.SECONDS)
                        //let RetrofitUrlManager hook into the OkHttp client
                        RetrofitUrlManager.getInstance().with(t)
                    }
            }
        }catch (e: Exception){
            // An exception here is printed and dropped, so startup goes on with whatever builder
            // settings were applied before the failure.
            e.printStackTrace()
        }
    }

    override fun injectAppLifecycle(context: Context, lifecycles: MutableList<AppLifecycles>) {
        // AppLifecycles 在 Application 的生命周期中容器会回调 AppLifecycles 的对应的各个方法，在这里做的是
        // 自行初始化自动注入的组件
        lifecycles.add(AppLifecyclesImpl())
    }

    override fun injectActivityLifecycle(context: Context, lifecycles: MutableList<Application.ActivityLifecycleCallbacks>) {
        lifecycles.add(ActivityLifecyclesImpl())
    }

    /**
     * Left empty, so no fragment lifecycle callbacks are registered.
     */
    override fun injectFragmentLifecycle(context: Context, lifecycles: MutableList<FragmentManager.FragmentLifecycleCallbacks>) {

    }

    /**
     * Reports a fixed priority of 1 to the code that gathers ConfigModule instances.
     */
    override fun priority(): Int {
        return 1
    }
}
