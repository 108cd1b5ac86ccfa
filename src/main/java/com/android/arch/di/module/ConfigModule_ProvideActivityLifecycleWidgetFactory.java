package com.android.arch.di.module;

import android.app.Application;

import javax.inject.Provider;

import org.jetbrains.annotations.Nullable;

public final class ConfigModule_ProvideActivityLifecycleWidgetFactory
    implements Provider<Application.ActivityLifecycleCallbacks> {
  private final ConfigModule module;

  public ConfigModule_ProvideActivityLifecycleWidgetFactory(ConfigModule module) {
    this.module = module;
  }

  /**
   * Returns the module's value unchanged, with no Preconditions.checkNotNullFromProvides step. It may be null, so anything
   * consuming these callbacks must handle null.
   */
  @Override
  @Nullable
  public Application.ActivityLifecycleCallbacks get() {
    return provideActivityLifecycleWidget(module);
  }

  public static ConfigModule_ProvideActivityLifecycleWidgetFactory
      create(ConfigModule module) {
    return new ConfigModule_ProvideActivityLifecycleWidgetFactory(module);
  }

  @Nullable public static Application.ActivityLifecycleCallbacks provideActivityLifecycleWidget(
      ConfigModule instance) {
    return instance.provideActivityLifecycleWidget();
  }
}
