/*
 * Builds a RepositoryManager with its no-argument constructor and then fills three members through
 * RepositoryManager_MembersInjector: a Retrofit provider, the Application and a String-keyed
 * Cache.Factory. The three providers are stored when this factory is constructed and are resolved
 * again on every get(), so each call yields a separate manager. create() is a static shortcut for
 * the constructor, used by wiring code.
 */
package com.android.arch.delegate;

import android.app.Application;

import com.android.arch.cache.Cache;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RepositoryManager_Factory implements Provider<RepositoryManager> {
  private final Provider<Retrofit> mRetrofitProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<Cache.Factory<String, Object>> mCacheFactoryProvider;

  public RepositoryManager_Factory(
      Provider<Retrofit> mRetrofitProvider,
      Provider<Application> mApplicationProvider,
      Provider<Cache.Factory<String, Object>> mCacheFactoryProvider) {
    this.mRetrofitProvider = mRetrofitProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mCacheFactoryProvider = mCacheFactoryProvider;
  }

  @Override
  public RepositoryManager get() {
    // The constructor runs first and injection follows, so the fields stay unset until all three
    // inject calls finish. newInstance() on its own returns a manager with nothing injected.
    RepositoryManager instance = newInstance();
    // Retrofit is handed over through DoubleCheck.provider rather than resolved with get() here, unlike the
    // application and cache factory below.
    RepositoryManager_MembersInjector.injectMRetrofit(instance, DoubleCheck.provider(mRetrofitProvider));
    RepositoryManager_MembersInjector.injectMApplication(
        instance, mApplicationProvider.get());
    RepositoryManager_MembersInjector.injectMCacheFactory(
        instance, mCacheFactoryProvider.get());
    return instance;
  }

  public static RepositoryManager_Factory create(
      Provider<Retrofit> mRetrofitProvider,
      Provider<Application> mApplicationProvider,
      Provider<Cache.Factory<String, Object>> mCacheFactoryProvider) {
    return new RepositoryManager_Factory(
        mRetrofitProvider, mApplicationProvider, mCacheFactoryProvider);
  }

  public static RepositoryManager newInstance() {
    return new RepositoryManager();
  }
}
