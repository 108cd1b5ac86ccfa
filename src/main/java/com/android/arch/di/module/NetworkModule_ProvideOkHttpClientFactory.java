/*
 * Builds the OkHttpClient from five inputs pulled from their providers: the Application, the
 * OkHttpConfiguration, a client builder, a list of interceptors and the file-download progress
 * interceptor. It passes them to NetworkModule.provideOkHttpClient. The builder comes from
 * whatever provider is wired in, such as one backed by provideOkHttpClientBuilder. Each get()
 * resolves all five providers afresh and calls the module again, and the factory keeps no result.
 * The static provideOkHttpClient lets a caller that already holds the values skip the providers.
 */
package com.android.arch.di.module;

import android.app.Application;

import com.android.arch.network.callback.FileDownloadProgressInterceptor;

import dagger.internal.Preconditions;

import java.util.ArrayList;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Provider<OkHttpClient> {
    private final NetworkModule module;

    private final Provider<Application> contextProvider;

    private final Provider<NetworkModule.OkHttpConfiguration> configurationProvider;

    private final Provider<OkHttpClient.Builder> builderProvider;

    private final Provider<ArrayList<Interceptor>> interceptorsProvider;

    private final Provider<FileDownloadProgressInterceptor> fileDownloadInterceptorProvider;

    public NetworkModule_ProvideOkHttpClientFactory(NetworkModule module, Provider<Application> contextProvider, Provider<NetworkModule.OkHttpConfiguration> configurationProvider, Provider<OkHttpClient.Builder> builderProvider, Provider<ArrayList<Interceptor>> interceptorsProvider, Provider<FileDownloadProgressInterceptor> fileDownloadInterceptorProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.configurationProvider = configurationProvider;
        this.builderProvider = builderProvider;
        this.interceptorsProvider = interceptorsProvider;
        this.fileDownloadInterceptorProvider = fileDownloadInterceptorProvider;
    }

    @Override
    public OkHttpClient get() {
        // Java evaluates arguments left to right, so the providers run in declared order, and one
        // that throws leaves the later ones unasked.
        return provideOkHttpClient(this.module, this.contextProvider.get(), this.configurationProvider.get(), this.builderProvider.get(), this.interceptorsProvider.get(), this.fileDownloadInterceptorProvider.get());
    }

    public static NetworkModule_ProvideOkHttpClientFactory create(NetworkModule module, Provider<Application> contextProvider, Provider<NetworkModule.OkHttpConfiguration> configurationProvider, Provider<OkHttpClient.Builder> builderProvider, Provider<ArrayList<Interceptor>> interceptorsProvider, Provider<FileDownloadProgressInterceptor> fileDownloadInterceptorProvider) {
        return new NetworkModule_ProvideOkHttpClientFactory(module, contextProvider, configurationProvider, builderProvider, interceptorsProvider, fileDownloadInterceptorProvider);
    }

    public static OkHttpClient provideOkHttpClient(NetworkModule module, Application application, NetworkModule.OkHttpConfiguration configuration, OkHttpClient.Builder builder, ArrayList<Interceptor> list, FileDownloadProgressInterceptor interceptor) {
        // The null check turns a null client from the module into a NullPointerException at this
        // point.
        return Preconditions.checkNotNullFromProvides(module.provideOkHttpClient(application, configuration, builder, list, interceptor));
    }
}
