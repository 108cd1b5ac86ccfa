/*
 * Exposes ConfigModule.provideEncryptConfiguration as a Provider whose get() delegates to the
 * static form. No Preconditions check is applied, so get() may return null, as @Nullable marks,
 * and every consumer must handle that case.
 */
package com.android.arch.di.module;

import javax.inject.Provider;

import org.jetbrains.annotations.Nullable;

public final class ConfigModule_ProvideEncryptConfigurationFactory
    implements Provider<NetworkModule.EncryptConfiguration> {
  private final ConfigModule module;

  public ConfigModule_ProvideEncryptConfigurationFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  @Nullable
  public NetworkModule.EncryptConfiguration get() {
    return provideEncryptConfiguration(module);
  }

  public static ConfigModule_ProvideEncryptConfigurationFactory
      create(ConfigModule module) {
    return new ConfigModule_ProvideEncryptConfigurationFactory(module);
  }

  @Nullable public static NetworkModule.EncryptConfiguration provideEncryptConfiguration(
      ConfigModule instance) {
    return instance.provideEncryptConfiguration();
  }
}
