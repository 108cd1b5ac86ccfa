/*
 * Wraps NetworkModule.provideOkHttpClientBuilder as a Provider with no dependencies, so get() just
 * asks the module each time and rejects a null builder.
 */
package com.android.arch.di.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientBuilderFactory implements Provider<OkHttpClient.Builder> {
    private final NetworkModule module;

    public NetworkModule_ProvideOkHttpClientBuilderFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public OkHttpClient.Builder get() {
        return provideOkHttpClientBuilder(this.module);
    }

    public static NetworkModule_ProvideOkHttpClientBuilderFactory create(NetworkModule module) {
        return new NetworkModule_ProvideOkHttpClientBuilderFactory(module);
    }

    public static OkHttpClient.Builder provideOkHttpClientBuilder(NetworkModule module) {
        // A null builder from the module raises NullPointerException here rather than reaching
        // whoever consumes this provider.
        return Preconditions.checkNotNullFromProvides(module.provideOkHttpClientBuilder());
    }
}
