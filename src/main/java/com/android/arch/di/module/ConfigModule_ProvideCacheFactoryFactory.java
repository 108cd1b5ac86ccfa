package com.android.arch.di.module;

import android.app.Application;

import com.android.arch.cache.Cache;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigModule_ProvideCacheFactoryFactory
    implements Provider<Cache.Factory<String, Object>> {
  private final ConfigModule module;

  private final Provider<Application> applicationProvider;

  public ConfigModule_ProvideCacheFactoryFactory(
      ConfigModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * The application is resolved and the module is called again on every get(). This class keeps no
   * factory itself, and the result passes through Preconditions.checkNotNullFromProvides.
   */
  @Override
  public Cache.Factory<String, Object> get() {
    return Preconditions.checkNotNullFromProvides(
        module.provideCacheFactory(applicationProvider.get()));
  }

  public static ConfigModule_ProvideCacheFactoryFactory create(
      ConfigModule module, Provider<Application> applicationProvider) {
    return new ConfigModule_ProvideCacheFactoryFactory(module, applicationProvider);
  }

  /**
   * Static form with the application already supplied. It applies the same Preconditions.checkNotNullFromProvides step.
   */
  public static Cache.Factory<String, Object> provideCacheFactory(
      ConfigModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideCacheFactory(application));
  }
}
