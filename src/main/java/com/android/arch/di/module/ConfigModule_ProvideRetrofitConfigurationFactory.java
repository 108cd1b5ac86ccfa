package com.android.arch.di.module;

import javax.inject.Provider;

import org.jetbrains.annotations.Nullable;

/**
 * Exposes ConfigModule.provideRetrofitConfiguration as a Provider whose get() delegates to the
 * static method. Unlike the base URL factory, the result is not null-checked, so get() may return
 * null and anything depending on it must tolerate null.
 */
public final class ConfigModule_ProvideRetrofitConfigurationFactory
    implements Provider<NetworkModule.RetrofitConfiguration> {
  private final ConfigModule module;

  public ConfigModule_ProvideRetrofitConfigurationFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  @Nullable
  public NetworkModule.RetrofitConfiguration get() {
    return provideRetrofitConfiguration(module);
  }

  public static ConfigModule_ProvideRetrofitConfigurationFactory
      create(ConfigModule module) {
    return new ConfigModule_ProvideRetrofitConfigurationFactory(module);
  }

  @Nullable public static NetworkModule.RetrofitConfiguration provideRetrofitConfiguration(
      ConfigModule instance) {
    return instance.provideRetrofitConfiguration();
  }
}
