/*
 * Builds Gson, the OkHttpClient and Retrofit, applying fixed defaults first and then handing each
 * builder to the app's optional configuration hook from ConfigModule, so hooks run last and can
 * override or add to the defaults.
 */
package com.android.arch.di.module

import android.app.Application
import android.content.Context
import com.android.arch.network.callback.FileDownloadProgressInterceptor
import com.android.arch.network.gson.EncryptCallBack
import com.android.arch.network.gson.GsonEncryptConverterFactory
import com.android.arch.network.retry.RetryCallAdapterFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

@Module
class NetworkModule {
    interface RetrofitConfiguration {
        fun configRetrofit(context: Context, builder: Retrofit.Builder)
    }

    interface OkHttpConfiguration {
        fun configOkhttp(context: Context, builder: OkHttpClient.Builder)
    }

    interface GsonConfiguration {
        fun configGson(context: Context, builder: GsonBuilder)
    }

    /**
     * A null callback, or no configuration at all, leaves the Gson converter without an encrypt
     * callback.
     */
    interface EncryptConfiguration {
        fun configEncrypt(): EncryptCallBack?
    }

    @Singleton
    @Provides
    fun provideRetrofitBuilder(): Retrofit.Builder {
        return Retrofit.Builder()
    }

    @Singleton
    @Provides
    fun provideOkHttpClientBuilder(): OkHttpClient.Builder {
        return OkHttpClient.Builder()
    }

    /**
     * A null GsonConfiguration yields a Gson with default settings.
     */
    @Singleton
    @Provides
    fun provideGson(context: Application, config: GsonConfiguration?): Gson {
        val builder = GsonBuilder()
        config?.configGson(context, builder)
        return builder.create()
    }

    @Singleton
    @Provides
    fun provideOkHttpClient(
        context: Application,
        config: OkHttpConfiguration?,
        builder: OkHttpClient.Builder,
        listeners: ArrayList<Interceptor>?,
        fileDownloadInterceptor: FileDownloadProgressInterceptor
    ): OkHttpClient {
        var builder = builder
        // Retries on connection failure and follows HTTP and HTTPS redirects unless the hook later
        // turns these off.
        builder = builder.retryOnConnectionFailure(true)
            .followRedirects(true)
            .followSslRedirects(true)
        // Application interceptors run in the order added: the download progress interceptor
        // first, then the configured list, then any that the hook adds.
        builder.addInterceptor(fileDownloadInterceptor)
        if (listeners != null && listeners.isNotEmpty()) {
            for (interceptor in listeners) {
                builder.addInterceptor(interceptor)
            }
        }
        config?.configOkhttp(context, builder)
        return builder.build()
    }

    @Singleton
    @Provides
    fun provideRetrofit(
        context: Application,
        config: RetrofitConfiguration?,
        encryptConfiguration: EncryptConfiguration?,
        builder: Retrofit.Builder,
        okHttpClient: OkHttpClient,
        gson: Gson,
        httpUrl: HttpUrl
    ): Retrofit {
        var builder = builder
        builder = builder.baseUrl(httpUrl).client(okHttpClient)
        //请求失败重试
        builder.addCallAdapterFactory(RetryCallAdapterFactory.create(1))
        //支持转化成字符串
        builder.addConverterFactory(ScalarsConverterFactory.create())
        //加密解密
        val gsonConverterFactory = GsonEncryptConverterFactory.create(gson)
        // Null when no EncryptConfiguration is set or its method returns null.
        gsonConverterFactory.gsonEncryptCallback = encryptConfiguration?.configEncrypt()
        // Retrofit asks converter factories in the order added, so scalars handles String and
        // primitive bodies before Gson takes the rest; factories added by the hook come after
        // both.
        builder.addConverterFactory(gsonConverterFactory)
        //配置自定义
        config?.configRetrofit(context, builder)
        return builder.build()
    }
}
