/*
 * Exposes ConfigModule.provideInterceptors through a Provider, with get() forwarding to the static
 * method and no null check. The result may therefore be null rather than an empty ArrayList, so
 * code that iterates it must guard against null.
 */
package com.android.arch.di.module;

import java.util.ArrayList;

import javax.inject.Provider;

import okhttp3.Interceptor;

import org.jetbrains.annotations.Nullable;

public final class ConfigModule_ProvideInterceptorsFactory
    implements Provider<ArrayList<Interceptor>> {
  private final ConfigModule module;

  public ConfigModule_ProvideInterceptorsFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  @Nullable
  public ArrayList<Interceptor> get() {
    return provideInterceptors(module);
  }

  public static ConfigModule_ProvideInterceptorsFactory create(
      ConfigModule module) {
    return new ConfigModule_ProvideInterceptorsFactory(module);
  }

  @Nullable public static ArrayList<Interceptor> provideInterceptors(ConfigModule instance) {
    return instance.provideInterceptors();
  }
}
