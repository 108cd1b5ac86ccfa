/*
 * Provides the extras Cache by resolving a Cache.Factory from its provider and passing it to
 * ConfigModule.provideExtrasCache. The factory provider is called on every get(), and this class
 * keeps no cache of its own. A null result fails Preconditions.checkNotNullFromProvides with a
 * NullPointerException.
 */
package com.android.arch.di.module;

import com.android.arch.cache.Cache;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigModule_ProvideExtrasCacheFactory
    implements Provider<Cache<String, Object>> {
  private final ConfigModule module;

  private final Provider<Cache.Factory<String, Object>> cacheFactoryProvider;

  public ConfigModule_ProvideExtrasCacheFactory(
      ConfigModule module, Provider<Cache.Factory<String, Object>> cacheFactoryProvider) {
    this.module = module;
    this.cacheFactoryProvider = cacheFactoryProvider;
  }

  @Override
  public Cache<String, Object> get() {
    // The factory provider is called before the module, so a failure while resolving it surfaces
    // before provideExtrasCache runs.
    return Preconditions.checkNotNullFromProvides(
        module.provideExtrasCache(cacheFactoryProvider.get()));
  }

  public static ConfigModule_ProvideExtrasCacheFactory create(
      ConfigModule module, Provider<Cache.Factory<String, Object>> cacheFactoryProvider) {
    return new ConfigModule_ProvideExtrasCacheFactory(module, cacheFactoryProvider);
  }

  /**
   * Static form taking an already resolved factory, with the same Preconditions.checkNotNullFromProvides step.
   */
  public static Cache<String, Object> provideExtrasCache(
      ConfigModule instance, Cache.Factory<String, Object> cacheFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideExtrasCache(cacheFactory));
  }
}
