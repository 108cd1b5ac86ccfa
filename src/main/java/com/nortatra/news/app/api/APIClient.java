/*
 * Holds one lazily created instance that exposes two Retrofit service proxies, obtained once from
 * the application component's repository, and builds a separate download Retrofit on demand.
 * DFContextPotion.currentApplication must be set before the first getInstance call, because the
 * constructor reads it to find the component, and getPdfDownloadRetrofit reads it again on every
 * call.
 */
package com.nortatra.news.app.api;

import com.android.arch.context.DFContextPotion;
import com.android.arch.di.component.AppComponent;
import com.android.arch.network.gson.GsonEncryptConverterFactory;
import com.android.arch.util.ArchUtil;
import com.nortatra.news.app.api.service.ContentService;
import com.nortatra.news.app.api.service.UnauthorizationService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class APIClient {
    private static APIClient instance;
    private ContentService contentService;
    private UnauthorizationService unauthorizationService;

    private APIClient() {
        createService();
    }

    private void createService() {
        AppComponent component = ArchUtil.ofAppComponent(DFContextPotion.currentApplication);
        contentService = component.repository().ofRetrofit(ContentService.class);
        unauthorizationService =
                component.repository()
                .ofRetrofit(UnauthorizationService.class);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; every later call
     * returns that object with its same two services.
     */
    public static synchronized APIClient getInstance() {
        if (instance == null) {
            instance = new APIClient();
        }
        return instance;
    }

    public ContentService getContentService() {
        return contentService;
    }

    public Retrofit getPdfDownloadRetrofit() {
        // Each call builds a new client and Retrofit rather than reusing one; a read stalling over
        // 10 seconds or a connect over 9 seconds fails the request.
        OkHttpClient client = new OkHttpClient();
        OkHttpClient.Builder builder = client.newBuilder();
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.connectTimeout(9, TimeUnit.SECONDS);
        AppComponent component = ArchUtil.ofAppComponent(DFContextPotion.currentApplication);

        return new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonEncryptConverterFactory.create(component.gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build())
                .baseUrl("http://example.com/api/")
                .build();
    }

    public UnauthorizationService getUnauthorizationService() {
        return unauthorizationService;
    }
}
