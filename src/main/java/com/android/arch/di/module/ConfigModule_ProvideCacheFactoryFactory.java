package com.android.arch.di.module;

import android.app.Application;

import com.android.arch.cache.Cache;

import dagger.internal.b_2;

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
   * factory itself, and the result passes through b_2.d.
   */
  @Override
  public Cache.Factory<String, Object> get() {
    return b_2.d(
        module.provideCacheFactory(applicationProvider.get()));
  }

  public static ConfigModule_ProvideCacheFactoryFactory create(
      ConfigModule module, Provider<Application> applicationProvider) {
    return new ConfigModule_ProvideCacheFactoryFactory(module, applicationProvider);
  }

  /**
   * Static form with the application already supplied. It applies the same b_2.d step.
   */
  public static Cache.Factory<String, Object> provideCacheFactory(
      ConfigModule instance, Application application) {
    return b_2.d(instance.provideCacheFactory(application));
  }
}
