/*
 * Turns ConfigModule.provideForegroundStateWidget into a Provider whose get() delegates to the
 * static method and returns the module's value unchecked. Null is allowed here, so any consumer of
 * this provider must accept a missing widget.
 */
package com.android.arch.di.module;

import javax.inject.Provider;

import org.jetbrains.annotations.Nullable;

public final class ConfigModule_ProvideForegroundStateWidgetFactory
    implements Provider<ConfigModule.ForegroundStateWidget> {
  private final ConfigModule module;

  public ConfigModule_ProvideForegroundStateWidgetFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  @Nullable
  public ConfigModule.ForegroundStateWidget get() {
    return provideForegroundStateWidget(module);
  }

  public static ConfigModule_ProvideForegroundStateWidgetFactory
      create(ConfigModule module) {
    return new ConfigModule_ProvideForegroundStateWidgetFactory(module);
  }

  @Nullable public static ConfigModule.ForegroundStateWidget provideForegroundStateWidget(
      ConfigModule instance) {
    return instance.provideForegroundStateWidget();
  }
}
