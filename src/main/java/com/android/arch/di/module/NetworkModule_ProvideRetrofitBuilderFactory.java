/*
 * Exposes NetworkModule.provideRetrofitBuilder as a Provider with no dependencies; each get() asks
 * the module for a builder and rejects null.
 */
package com.android.arch.di.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitBuilderFactory implements Provider<Retrofit.Builder> {
    private final NetworkModule module;

    public NetworkModule_ProvideRetrofitBuilderFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public Retrofit.Builder get() {
        return provideRetrofitBuilder(this.module);
    }

    /**
     * Returns a new factory on every call, unlike factories that hand back one shared instance.
     */
    public static NetworkModule_ProvideRetrofitBuilderFactory create(NetworkModule module) {
        return new NetworkModule_ProvideRetrofitBuilderFactory(module);
    }

    public static Retrofit.Builder provideRetrofitBuilder(NetworkModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideRetrofitBuilder());
    }
}
