/*
 * Builds the application-wide object graph. The Builder takes an ApplicationContextModule and
 * creates SingletonCImpl, whose constructor wires providers in dependency order, each taking
 * earlier ones as inputs. Accessors return provider.get(), so the first call builds an object and
 * DoubleCheck keeps it for the component's lifetime. Below the singleton, the retained, activity,
 * fragment, view, view-model and service builders ignore their inputs or only check them for null,
 * and build components that provide nothing but the retained lifecycle, empty view-model maps and
 * further builders.
 */
package com.nortatra.news.app;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import com.android.arch.cache.Cache;
import com.android.arch.delegate.IRepositoryManager;
import com.android.arch.delegate.RepositoryManager_Factory;
import com.android.arch.di.module.ConfigModule;
import com.android.arch.di.module.ConfigModule_ProvideCacheFactoryFactory;
import com.android.arch.di.module.ConfigModule_ProvideEncryptConfigurationFactory;
import com.android.arch.di.module.ConfigModule_ProvideExecutorServiceFactory;
import com.android.arch.di.module.ConfigModule_ProvideExtrasCacheFactory;
import com.android.arch.di.module.ConfigModule_ProvideGsonConfigurationFactory;
import com.android.arch.di.module.ConfigModule_ProvideInterceptorsFactory;
import com.android.arch.di.module.ConfigModule_ProvideLoadingStateWidgetFactory;
import com.android.arch.di.module.ConfigModule_ProvideOkHttpConfigurationFactory;
import com.android.arch.di.module.ConfigModule_ProvideRetrofitBaseUrlFactory;
import com.android.arch.di.module.ConfigModule_ProvideRetrofitConfigurationFactory;
import com.android.arch.di.module.NetworkModule;
import com.android.arch.di.module.NetworkModule_ProvideGsonFactory;
import com.android.arch.di.module.NetworkModule_ProvideOkHttpClientBuilderFactory;
import com.android.arch.di.module.NetworkModule_ProvideOkHttpClientFactory;
import com.android.arch.di.module.NetworkModule_ProvideRetrofitBuilderFactory;
import com.android.arch.di.module.NetworkModule_ProvideRetrofitFactory;
import com.android.arch.network.callback.FileDownloadProgressInterceptor;
import com.android.arch.network.callback.FileDownloadProgressInterceptor_Factory;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The singleton component that Hilt_AppContext builds, written as Dagger generates it for
 * AppContext_HiltComponents.SingletonC: ConfigModule, NetworkModule and the @Inject classes of
 * com.android.arch, singletons held in DoubleCheck. No activity, fragment, view or service of the
 * app is an entry point, so their components hold no bindings.
 */
public final class DaggerAppContext_HiltComponents_SingletonC {
  /**
   * Private, so instances come only through builder().
   */
  private DaggerAppContext_HiltComponents_SingletonC() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Required; build fails if it was never set.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // checkNotNull throws NullPointerException on null, so a null module fails here, not at
      // first use.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public AppContext_HiltComponents.SingletonC build() {
      // Throws IllegalStateException when applicationContextModule was never called.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // ConfigModule and NetworkModule are created here with no arguments, one of each per
      // component, and callers cannot supply their own.
      return new SingletonCImpl(applicationContextModule, new ConfigModule(), new NetworkModule());
    }
  }

  /**
   * Each field is a provider; apart from the application, each is wrapped in DoubleCheck, so one
   * instance serves the whole component.
   */
  private static final class SingletonCImpl extends AppContext_HiltComponents.SingletonC {
    private final Provider<Application> applicationProvider;
    private final Provider<Cache.Factory<String, Object>> cacheFactoryProvider;
    private final Provider<Cache<String, Object>> extrasCacheProvider;
    private final Provider<ExecutorService> executorServiceProvider;
    private final Provider<ConfigModule.LoadingStateWidget> loadingStateWidgetProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<FileDownloadProgressInterceptor> fileDownloadProgressInterceptorProvider;
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<Retrofit> retrofitProvider;
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    /**
     * Creating providers builds nothing; each object is built on its first get, and that pulls in
     * its inputs, for example the first repository() call builds the cache factory, Gson,
     * OkHttpClient and Retrofit.
     */
    @SuppressWarnings("unchecked")
    private SingletonCImpl(ApplicationContextModule applicationContextModule, ConfigModule configModule,
        NetworkModule networkModule) {
      // Comes first because most providers below take the application; it is the only one not
      // wrapped in DoubleCheck, so each get asks the module again.
      this.applicationProvider = ApplicationContextModule_ProvideApplicationFactory.create(applicationContextModule);
      // The cache factory is shared by the extras cache and the repository manager, so both use
      // the same factory instance.
      this.cacheFactoryProvider = DoubleCheck.provider(ConfigModule_ProvideCacheFactoryFactory.create(configModule, applicationProvider));
      this.extrasCacheProvider = DoubleCheck.provider(ConfigModule_ProvideExtrasCacheFactory.create(configModule, cacheFactoryProvider));
      this.executorServiceProvider = DoubleCheck.provider(ConfigModule_ProvideExecutorServiceFactory.create(configModule));
      this.loadingStateWidgetProvider = DoubleCheck.provider(ConfigModule_ProvideLoadingStateWidgetFactory.create(configModule));
      // Configuration providers held only in locals are inputs for other objects and have no
      // accessor; the providers that capture them keep them alive.
      Provider<NetworkModule.GsonConfiguration> gsonConfigurationProvider = DoubleCheck.provider(ConfigModule_ProvideGsonConfigurationFactory.create(configModule));
      this.gsonProvider = DoubleCheck.provider(NetworkModule_ProvideGsonFactory.create(networkModule, applicationProvider, gsonConfigurationProvider));
      // Takes no module input; since it is held once, the interceptor that
      // downloadProgressInterceptor() returns is the same one passed into the OkHttpClient.
      this.fileDownloadProgressInterceptorProvider = DoubleCheck.provider(FileDownloadProgressInterceptor_Factory.create());
      Provider<NetworkModule.OkHttpConfiguration> okHttpConfigurationProvider = DoubleCheck.provider(ConfigModule_ProvideOkHttpConfigurationFactory.create(configModule));
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientBuilderFactory.create(networkModule));
      Provider<ArrayList<Interceptor>> interceptorsProvider = DoubleCheck.provider(ConfigModule_ProvideInterceptorsFactory.create(configModule));
      // The client is built from the application, its configuration, a builder, the interceptor
      // list and the download interceptor.
      this.okHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(networkModule, applicationProvider,
          okHttpConfigurationProvider, okHttpClientBuilderProvider, interceptorsProvider, fileDownloadProgressInterceptorProvider));
      Provider<NetworkModule.RetrofitConfiguration> retrofitConfigurationProvider = DoubleCheck.provider(ConfigModule_ProvideRetrofitConfigurationFactory.create(configModule));
      Provider<NetworkModule.EncryptConfiguration> encryptConfigurationProvider = DoubleCheck.provider(ConfigModule_ProvideEncryptConfigurationFactory.create(configModule));
      Provider<Retrofit.Builder> retrofitBuilderProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitBuilderFactory.create(networkModule));
      Provider<HttpUrl> baseUrlProvider = DoubleCheck.provider(ConfigModule_ProvideRetrofitBaseUrlFactory.create(configModule));
      // Retrofit is built on the single OkHttpClient and Gson, with its base URL and encryption
      // settings from ConfigModule.
      this.retrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(networkModule, applicationProvider,
          retrofitConfigurationProvider, encryptConfigurationProvider, retrofitBuilderProvider, okHttpClientProvider, gsonProvider,
          baseUrlProvider));
      // The raw Provider cast lets the factory of the concrete manager serve as a
      // Provider<IRepositoryManager>; the unchecked warning is suppressed on the constructor.
      this.repositoryManagerProvider = (Provider) DoubleCheck.provider(RepositoryManager_Factory.create(retrofitProvider, applicationProvider, cacheFactoryProvider));
    }

    @Override
    public Application application() {
      return applicationProvider.get();
    }

    @Override
    public IRepositoryManager repository() {
      // The first call builds the whole network stack through the providers above; later calls
      // return the same manager.
      return repositoryManagerProvider.get();
    }

    @Override
    public Gson gson() {
      // The same Gson instance that Retrofit uses.
      return gsonProvider.get();
    }

    @Override
    public Cache<String, Object> extrasCache() {
      // Built from the shared cache factory on first call.
      return extrasCacheProvider.get();
    }

    @Override
    public Cache.Factory<String, Object> cacheFactory() {
      return cacheFactoryProvider.get();
    }

    @Override
    public ExecutorService executorService() {
      // One executor for the life of the component.
      return executorServiceProvider.get();
    }

    @Override
    public FileDownloadProgressInterceptor downloadProgressInterceptor() {
      return fileDownloadProgressInterceptorProvider.get();
    }

    @Override
    public ConfigModule.LoadingStateWidget loadingStateWidget() {
      return loadingStateWidgetProvider.get();
    }

    @Override
    public OkHttpClient okHttpClient() {
      // The same client instance that Retrofit sends its requests through.
      return okHttpClientProvider.get();
    }

    @Override
    public void injectAppContext(AppContext appContext) {
    }

    @Override
    public Set getDisableFragmentGetContextFix() {
      // Returns an immutable empty set.
      return Collections.emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a new builder, so each retained scope gets its own component.
      return new ActivityRetainedCBuilder();
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder();
    }
  }

  private static final class ActivityRetainedCBuilder implements AppContext_HiltComponents.ActivityRetainedC.Builder {
    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      // The holder is neither checked nor stored.
      return this;
    }

    @Override
    public AppContext_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl();
    }
  }

  private static final class ActivityRetainedCImpl extends AppContext_HiltComponents.ActivityRetainedC {
    /**
     * Held once per retained component, so repeated calls get the same lifecycle object.
     */
    private final Provider<ActivityRetainedLifecycle> lifecycleProvider = DoubleCheck.provider(
        ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder();
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return lifecycleProvider.get();
    }
  }

  private static final class ActivityCBuilder implements AppContext_HiltComponents.ActivityC.Builder {
    @Override
    public ActivityComponentBuilder activity(Activity activity) {
      // The activity is only checked for null, then dropped; the component keeps no reference to
      // it.
      Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public AppContext_HiltComponents.ActivityC build() {
      return new ActivityCImpl();
    }
  }

  private static final class ActivityCImpl extends AppContext_HiltComponents.ActivityC {
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder();
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // The map is empty, so no view model is bound here, and each call gets a new view-model
      // builder.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(Collections.emptyMap(), new ViewModelCBuilder());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder();
    }

    @Override
    public Set getViewModelKeys() {
      // Empty, matching the empty view-model map.
      return Collections.emptySet();
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder();
    }
  }

  private static final class FragmentCBuilder implements AppContext_HiltComponents.FragmentC.Builder {
    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
      // The fragment is only checked for null, then dropped.
      Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public AppContext_HiltComponents.FragmentC build() {
      return new FragmentCImpl();
    }
  }

  private static final class FragmentCImpl extends AppContext_HiltComponents.FragmentC {
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Same empty view-model factory as the activity component, created anew on each call.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(Collections.emptyMap(), new ViewModelCBuilder());
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder();
    }
  }

  private static final class ViewModelCBuilder implements AppContext_HiltComponents.ViewModelC.Builder {
    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
      // The handle is only checked for null; the built component does not use it.
      Preconditions.checkNotNull(savedStateHandle);
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // Checked for null only, then dropped like the handle.
      Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public AppContext_HiltComponents.ViewModelC build() {
      // Each build returns a new component whose view-model map is empty.
      return new AppContext_HiltComponents.ViewModelC() {
        @Override
        public Map getHiltViewModelMap() {
          return Collections.emptyMap();
        }
      };
    }
  }

  private static final class ViewCBuilder implements AppContext_HiltComponents.ViewC.Builder {
    @Override
    public ViewComponentBuilder view(View view) {
      // Checked for null only; the built view component provides nothing.
      Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public AppContext_HiltComponents.ViewC build() {
      return new AppContext_HiltComponents.ViewC() {
      };
    }
  }

  private static final class ViewWithFragmentCBuilder implements AppContext_HiltComponents.ViewWithFragmentC.Builder {
    @Override
    public ViewWithFragmentComponentBuilder view(View view) {
      // Checked for null only; the built component provides nothing.
      Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public AppContext_HiltComponents.ViewWithFragmentC build() {
      return new AppContext_HiltComponents.ViewWithFragmentC() {
      };
    }
  }

  private static final class ServiceCBuilder implements AppContext_HiltComponents.ServiceC.Builder {
    @Override
    public ServiceComponentBuilder service(Service service) {
      // Checked for null only; the service component built next provides nothing.
      Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public AppContext_HiltComponents.ServiceC build() {
      return new AppContext_HiltComponents.ServiceC() {
      };
    }
  }
}
