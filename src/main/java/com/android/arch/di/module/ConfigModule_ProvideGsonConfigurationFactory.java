/*
 * Wraps ConfigModule.provideGsonConfiguration as a Provider, and get() simply forwards to the
 * static method. Unlike the checked factories, the value is not null-checked, so get() may return
 * null and dependents must allow for it.
 */
package com.android.arch.di.module;

import javax.inject.Provider;

import org.jetbrains.annotations.Nullable;

public final class ConfigModule_ProvideGsonConfigurationFactory
    implements Provider<NetworkModule.GsonConfiguration> {
  private final ConfigModule module;

  public ConfigModule_ProvideGsonConfigurationFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  @Nullable
  public NetworkModule.GsonConfiguration get() {
    return provideGsonConfiguration(module);
  }

  public static ConfigModule_ProvideGsonConfigurationFactory create(
      ConfigModule module) {
    return new ConfigModule_ProvideGsonConfigurationFactory(module);
  }

  @Nullable public static NetworkModule.GsonConfiguration provideGsonConfiguration(ConfigModule instance) {
    return instance.provideGsonConfiguration();
  }
}
