/*
 * Adapts the module's Gson provision to a Provider. Each get() pulls the current Application and
 * GsonConfiguration from their providers, hands them to NetworkModule.provideGson and returns the
 * result after a non-null check. Nothing is cached here, so every get() calls the module again.
 */
package com.android.arch.di.module;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideGsonFactory implements Provider<Gson> {
    private final NetworkModule module;

    private final Provider<Application> contextProvider;

    private final Provider<NetworkModule.GsonConfiguration> configurationProvider;

    public NetworkModule_ProvideGsonFactory(NetworkModule module, Provider<Application> contextProvider, Provider<NetworkModule.GsonConfiguration> configurationProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public Gson get() {
        return provideGson(this.module, this.contextProvider.get(), this.configurationProvider.get());
    }

    public static NetworkModule_ProvideGsonFactory create(NetworkModule module, Provider<Application> contextProvider, Provider<NetworkModule.GsonConfiguration> configurationProvider) {
        return new NetworkModule_ProvideGsonFactory(module, contextProvider, configurationProvider);
    }

    public static Gson provideGson(NetworkModule module, Application application, NetworkModule.GsonConfiguration configuration) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null, so
        // callers never receive a null Gson.
        return Preconditions.checkNotNullFromProvides(module.provideGson(application, configuration));
    }
}
