package com.android.arch.di.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;

/**
 * Supplies the Retrofit base HttpUrl from ConfigModule.provideRetrofitBaseUrl, and both get() and
 * the static form run Preconditions.checkNotNullFromProvides. A null base URL therefore throws
 * NullPointerException as soon as it is first requested.
 */
public final class ConfigModule_ProvideRetrofitBaseUrlFactory implements Provider<HttpUrl> {
  private final ConfigModule module;

  public ConfigModule_ProvideRetrofitBaseUrlFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  public HttpUrl get() {
    return Preconditions.checkNotNullFromProvides(
        module.provideRetrofitBaseUrl());
  }

  public static ConfigModule_ProvideRetrofitBaseUrlFactory create(ConfigModule module) {
    return new ConfigModule_ProvideRetrofitBaseUrlFactory(module);
  }

  public static HttpUrl provideRetrofitBaseUrl(ConfigModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitBaseUrl());
  }
}
