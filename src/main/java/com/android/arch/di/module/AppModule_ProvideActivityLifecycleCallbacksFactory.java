/*
 * Supplies the ActivityLifecycleAdapter by passing the Application, a
 * ConfigModule.ForegroundStateWidget and outer Application.ActivityLifecycleCallbacks to
 * AppModule.provideActivityLifecycleCallbacks. The three inputs come from providers that are
 * resolved on every get(), and the module method is called again each time, so this class holds no
 * instance. The module's return value goes through Preconditions.checkNotNullFromProvides, which
 * throws NullPointerException when it is null.
 */
package com.android.arch.di.module;

import android.app.Application;

import com.android.arch.delegate.ActivityLifecycleAdapter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideActivityLifecycleCallbacksFactory
    implements Provider<ActivityLifecycleAdapter> {
  private final AppModule module;

  private final Provider<Application> contextProvider;

  /**
   * Neither this widget nor the outer callbacks are null-checked before they reach the module.
   * Only the module's result is checked.
   */
  private final Provider<ConfigModule.ForegroundStateWidget> foregroundStateWidgetProvider;

  private final
      Provider<Application.ActivityLifecycleCallbacks> outerLifecycleWidgetProvider;

  public AppModule_ProvideActivityLifecycleCallbacksFactory(
      AppModule module,
      Provider<Application> contextProvider,
      Provider<ConfigModule.ForegroundStateWidget> foregroundStateWidgetProvider,
      Provider<Application.ActivityLifecycleCallbacks> outerLifecycleWidgetProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.foregroundStateWidgetProvider = foregroundStateWidgetProvider;
    this.outerLifecycleWidgetProvider = outerLifecycleWidgetProvider;
  }

  @Override
  public ActivityLifecycleAdapter get() {
    // The dependencies are resolved in argument order: the application, then the foreground
    // widget, then the outer callbacks.
    return Preconditions.checkNotNullFromProvides(
        module.provideActivityLifecycleCallbacks(
            contextProvider.get(),
            foregroundStateWidgetProvider.get(),
            outerLifecycleWidgetProvider.get()));
  }

  public static AppModule_ProvideActivityLifecycleCallbacksFactory
      create(
          AppModule module,
          Provider<Application> contextProvider,
          Provider<ConfigModule.ForegroundStateWidget> foregroundStateWidgetProvider,
          Provider<Application.ActivityLifecycleCallbacks> outerLifecycleWidgetProvider) {
    return new AppModule_ProvideActivityLifecycleCallbacksFactory(
        module, contextProvider, foregroundStateWidgetProvider, outerLifecycleWidgetProvider);
  }

  /**
   * Static form for callers that already hold the arguments. It applies the same Preconditions.checkNotNullFromProvides step as
   * get().
   */
  public static ActivityLifecycleAdapter provideActivityLifecycleCallbacks(
      AppModule instance,
      Application application,
      ConfigModule.ForegroundStateWidget foregroundStateWidget,
      Application.ActivityLifecycleCallbacks outerLifecycleWidget) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideActivityLifecycleCallbacks(
            application, foregroundStateWidget, outerLifecycleWidget));
  }
}
