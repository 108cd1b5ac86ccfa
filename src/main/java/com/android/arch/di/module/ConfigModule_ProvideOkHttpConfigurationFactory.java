/*
 * Adapts ConfigModule.provideOkHttpConfiguration to a Provider, with get() calling the static
 * form. The module's answer is passed through unchecked, so get() returns null whenever the module
 * does, and users must treat null as a valid value.
 */
package com.android.arch.di.module;

import javax.inject.Provider;

import org.jetbrains.annotations.Nullable;

public final class ConfigModule_ProvideOkHttpConfigurationFactory
    implements Provider<NetworkModule.OkHttpConfiguration> {
  private final ConfigModule module;

  public ConfigModule_ProvideOkHttpConfigurationFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  @Nullable
  public NetworkModule.OkHttpConfiguration get() {
    return provideOkHttpConfiguration(module);
  }

  public static ConfigModule_ProvideOkHttpConfigurationFactory
      create(ConfigModule module) {
    return new ConfigModule_ProvideOkHttpConfigurationFactory(module);
  }

  @Nullable public static NetworkModule.OkHttpConfiguration provideOkHttpConfiguration(
      ConfigModule instance) {
    return instance.provideOkHttpConfiguration();
  }
}
