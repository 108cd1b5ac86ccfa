/*
 * Assembles the Retrofit instance by pulling seven inputs from providers and passing them to
 * NetworkModule.provideRetrofit. The inputs are the Application, RetrofitConfiguration,
 * EncryptConfiguration, a Retrofit builder, the OkHttpClient, the Gson instance and the base
 * HttpUrl. Its client and Gson inputs have the same types as the outputs of the OkHttpClient and
 * Gson factories. When wired to those factories, one get() therefore also builds a fresh client
 * and a fresh Gson. Nothing is kept between calls.
 */
package com.android.arch.di.module;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory implements Provider<Retrofit> {
    private final NetworkModule module;

    private final Provider<Application> contextProvider;

    private final Provider<NetworkModule.RetrofitConfiguration> configurationProvider;

    /**
     * Passed through to the module unchanged; this factory does not inspect it.
     */
    private final Provider<NetworkModule.EncryptConfiguration> encryptConfigurationProvider;

    private final Provider<Retrofit.Builder> builderProvider;

    private final Provider<OkHttpClient> okHttpClientProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<HttpUrl> httpUrlProvider;

    public NetworkModule_ProvideRetrofitFactory(NetworkModule module, Provider<Application> contextProvider, Provider<NetworkModule.RetrofitConfiguration> configurationProvider, Provider<NetworkModule.EncryptConfiguration> encryptConfigurationProvider, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider, Provider<HttpUrl> httpUrlProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.configurationProvider = configurationProvider;
        this.encryptConfigurationProvider = encryptConfigurationProvider;
        this.builderProvider = builderProvider;
        this.okHttpClientProvider = okHttpClientProvider;
        this.gsonProvider = gsonProvider;
        this.httpUrlProvider = httpUrlProvider;
    }

    @Override
    public Retrofit get() {
        // Arguments are evaluated left to right, so the providers run in declared order. An
        // exception in one, such as a failed null check inside the client factory, leaves the
        // later ones unasked.
        return provideRetrofit(this.module, this.contextProvider.get(), this.configurationProvider.get(), this.encryptConfigurationProvider.get(), this.builderProvider.get(), this.okHttpClientProvider.get(), this.gsonProvider.get(), this.httpUrlProvider.get());
    }

    public static NetworkModule_ProvideRetrofitFactory create(NetworkModule module, Provider<Application> contextProvider, Provider<NetworkModule.RetrofitConfiguration> configurationProvider, Provider<NetworkModule.EncryptConfiguration> encryptConfigurationProvider, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider, Provider<HttpUrl> httpUrlProvider) {
        return new NetworkModule_ProvideRetrofitFactory(module, contextProvider, configurationProvider, encryptConfigurationProvider, builderProvider, okHttpClientProvider, gsonProvider, httpUrlProvider);
    }

    public static Retrofit provideRetrofit(NetworkModule module, Application application, NetworkModule.RetrofitConfiguration configuration, NetworkModule.EncryptConfiguration encryptConfiguration, Retrofit.Builder builder, OkHttpClient client, Gson gson, HttpUrl url) {
        // A null Retrofit from the module raises NullPointerException here instead of being
        // returned to the caller.
        return Preconditions.checkNotNullFromProvides(module.provideRetrofit(application, configuration, encryptConfiguration, builder, client, gson, url));
    }
}
