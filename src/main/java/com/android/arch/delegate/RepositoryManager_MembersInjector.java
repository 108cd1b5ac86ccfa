/*
 * Fills RepositoryManager's three injected fields from Dagger providers in injectMembers. The
 * Application and the cache factory are resolved with get() once per injection. For Retrofit, the
 * Provider itself is stored, so the instance obtains Retrofit only when it asks for it. The static
 * inject methods each set one field directly, which means those fields are reachable from this
 * package.
 */
package com.android.arch.delegate;

import android.app.Application;

import com.android.arch.cache.Cache;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@QualifierMetadata
@DaggerGenerated
public final class RepositoryManager_MembersInjector implements MembersInjector<RepositoryManager> {
  /**
   * One provider per injected field, fixed at construction and reused for every injectMembers
   * call.
   */
  private final Provider<Application> mApplicationProvider;

  private final Provider<Retrofit> mRetrofitProvider;

  private final Provider<Cache.Factory<String, Object>> mCacheFactoryProvider;

  public RepositoryManager_MembersInjector(Provider<Application> mApplicationProvider,
      Provider<Retrofit> mRetrofitProvider,
      Provider<Cache.Factory<String, Object>> mCacheFactoryProvider) {
    this.mApplicationProvider = mApplicationProvider;
    this.mRetrofitProvider = mRetrofitProvider;
    this.mCacheFactoryProvider = mCacheFactoryProvider;
  }

  /**
   * Static entry point that builds an injector bound to the three providers.
   */
  public static MembersInjector<RepositoryManager> create(
      Provider<Application> mApplicationProvider, Provider<Retrofit> mRetrofitProvider,
      Provider<Cache.Factory<String, Object>> mCacheFactoryProvider) {
    return new RepositoryManager_MembersInjector(mApplicationProvider, mRetrofitProvider, mCacheFactoryProvider);
  }

  @Override
  public void injectMembers(RepositoryManager instance) {
    injectMApplication(instance, mApplicationProvider.get());
    // Passes the provider rather than its value, so Retrofit is not created during injection.
    injectMRetrofit(instance, mRetrofitProvider);
    injectMCacheFactory(instance, mCacheFactoryProvider.get());
  }

  /**
   * The annotation names the exact field this method assigns.
   */
  @InjectedFieldSignature("com.android.arch.delegate.RepositoryManager.mApplication")
  public static void injectMApplication(RepositoryManager instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.android.arch.delegate.RepositoryManager.mRetrofit")
  public static void injectMRetrofit(RepositoryManager instance, Provider<Retrofit> mRetrofit) {
    // Stores the provider as is; each later get() on it is answered by Dagger's binding.
    instance.mRetrofit = mRetrofit;
  }

  @InjectedFieldSignature("com.android.arch.delegate.RepositoryManager.mCacheFactory")
  public static void injectMCacheFactory(RepositoryManager instance,
      Cache.Factory<String, Object> mCacheFactory) {
    instance.mCacheFactory = mCacheFactory;
  }
}
