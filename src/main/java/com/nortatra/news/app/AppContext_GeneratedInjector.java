/*
 * Gives the singleton component a method that injects fields into the AppContext application.
 */
package com.nortatra.news.app;

/**
 * A generated injector for the Application class.
 */
public interface AppContext_GeneratedInjector {
  void injectAppContext(AppContext appContext);
}
