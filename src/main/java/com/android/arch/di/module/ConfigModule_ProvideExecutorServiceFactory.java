package com.android.arch.di.module;

import dagger.internal.b_2;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class ConfigModule_ProvideExecutorServiceFactory
    implements Provider<ExecutorService> {
  private final ConfigModule module;

  public ConfigModule_ProvideExecutorServiceFactory(ConfigModule module) {
    this.module = module;
  }

  /**
   * No instance is kept here, so each get() calls provideExecutorService again. The result passes
   * through b_2.d.
   */
  @Override
  public ExecutorService get() {
    return b_2.d(
        module.provideExecutorService());
  }

  public static ConfigModule_ProvideExecutorServiceFactory create(ConfigModule module) {
    return new ConfigModule_ProvideExecutorServiceFactory(module);
  }

  public static ExecutorService provideExecutorService(
      ConfigModule instance) {
    return b_2.d(instance.provideExecutorService());
  }
}
