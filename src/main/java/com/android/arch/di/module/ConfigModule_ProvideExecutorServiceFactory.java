/*
 * Adapts ConfigModule.provideExecutorService to a Provider, with get() and the static
 * provideExecutorService applying the same non-null check. A null from the module makes
 * Preconditions.checkNotNullFromProvides throw NullPointerException, so a null is never handed to
 * consumers. The static form serves callers that already hold the module.
 */
package com.android.arch.di.module;

import dagger.internal.Preconditions;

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
   * through Preconditions.checkNotNullFromProvides.
   */
  @Override
  public ExecutorService get() {
    return Preconditions.checkNotNullFromProvides(
        module.provideExecutorService());
  }

  public static ConfigModule_ProvideExecutorServiceFactory create(ConfigModule module) {
    return new ConfigModule_ProvideExecutorServiceFactory(module);
  }

  public static ExecutorService provideExecutorService(
      ConfigModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideExecutorService());
  }
}
