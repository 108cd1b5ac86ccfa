/*
 * Makes ConfigModule.provideLoadingStateWidget available as a Provider, with get() delegating to
 * the static method. Its @Nullable result is returned without Preconditions checking, so null
 * reaches consumers as is.
 */
package com.android.arch.di.module;

import javax.inject.Provider;

import org.jetbrains.annotations.Nullable;

public final class ConfigModule_ProvideLoadingStateWidgetFactory
    implements Provider<ConfigModule.LoadingStateWidget> {
  private final ConfigModule module;

  public ConfigModule_ProvideLoadingStateWidgetFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  @Nullable
  public ConfigModule.LoadingStateWidget get() {
    return provideLoadingStateWidget(module);
  }

  public static ConfigModule_ProvideLoadingStateWidgetFactory create(
      ConfigModule module) {
    return new ConfigModule_ProvideLoadingStateWidgetFactory(module);
  }

  @Nullable public static ConfigModule.LoadingStateWidget provideLoadingStateWidget(ConfigModule instance) {
    return instance.provideLoadingStateWidget();
  }
}
