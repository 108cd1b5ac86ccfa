package com.android.arch.di.module;

import dagger.internal.b_2;

import javax.inject.Provider;

import okhttp3.HttpUrl;

public final class ConfigModule_ProvideRetrofitBaseUrlFactory implements Provider<HttpUrl> {
  private final ConfigModule module;

  public ConfigModule_ProvideRetrofitBaseUrlFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  public HttpUrl get() {
    return b_2.d(
        module.provideRetrofitBaseUrl());
  }

  public static ConfigModule_ProvideRetrofitBaseUrlFactory create(ConfigModule module) {
    return new ConfigModule_ProvideRetrofitBaseUrlFactory(module);
  }

  public static HttpUrl provideRetrofitBaseUrl(ConfigModule instance) {
    return b_2.d(instance.provideRetrofitBaseUrl());
  }
}
