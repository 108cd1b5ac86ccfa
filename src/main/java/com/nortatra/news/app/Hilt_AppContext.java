/*
 * Base application class that creates the Hilt singleton component on first request and injects
 * AppContext's fields before the parent onCreate runs.
 */
package com.nortatra.news.app;

import com.android.arch.base.ArchBaseApplication;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_AppContext extends ArchBaseApplication implements GeneratedComponentManager {
  /**
   * The supplier runs only when the component is first requested, and it binds this application
   * instance as the application context.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerAppContext_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_AppContext.this)).build();
    }
  });

  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Guards hiltInternalInject so that a repeated call does not inject the fields a second time.
   */
  private boolean injected = false;

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((AppContext_GeneratedInjector) generatedComponent()).injectAppContext(UnsafeCasts.<AppContext>unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Injection comes before super.onCreate so that injected fields are already set during the
    // base class's startup work.
    hiltInternalInject();
    super.onCreate();
  }
}
