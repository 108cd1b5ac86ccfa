/*
 * Declares the app's Hilt component tree as abstract classes, each with a builder interface, plus
 * modules that pair each builder with its Hilt builder type. Parents create children through
 * builder accessors. The singleton component gives the retained and service builders, and the
 * retained component gives the activity builder. The activity component gives the fragment, view
 * and ViewModel builders, and the fragment component gives the view-with-fragment builder. The
 * singleton component also implements AppComponent and AppContext_GeneratedInjector, so the
 * app-wide component is the one that injects AppContext. Each builder needs its bound instance set
 * before build().
 */
package com.nortatra.news.app;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import com.android.arch.di.component.AppComponent;

import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory;

import java.util.Map;
import java.util.Set;

import javax.inject.Singleton;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;

/**
 * A class containing all components (along with their builders and modules, if any).
 */
public final class AppContext_HiltComponents {
  /**
   * The private constructor means this class is never instantiated; it only groups the nested
   * types.
   */
  private AppContext_HiltComponents() {
  }

  /**
   * A view-scoped component created under a fragment; its builder needs the View before build().
   */
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    interface Builder extends ViewWithFragmentComponentBuilder {
      ViewWithFragmentComponent build();

      ViewWithFragmentComponentBuilder view(View view);
    }
  }

  public abstract static class FragmentC implements FragmentComponent, GeneratedComponent {
    /**
     * Supplies the factory source for default ViewModel factories inside fragments.
     */
    public abstract InternalFactoryFactory getHiltInternalFactoryFactory();

    public abstract ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder();

    interface Builder extends FragmentComponentBuilder {
      FragmentComponent build();

      FragmentComponentBuilder fragment(Fragment fragment);
    }
  }

  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    interface Builder extends ViewComponentBuilder {
      ViewComponent build();

      ViewComponentBuilder view(View view);
    }
  }

  public abstract static class ViewModelC implements ViewModelComponent, GeneratedComponent {
    /**
     * The raw Map holds the ViewModel entries this component provides.
     */
    public abstract Map getHiltViewModelMap();

    interface Builder extends ViewModelComponentBuilder {
      ViewModelComponent build();

      /**
       * A ViewModel component needs both the SavedStateHandle and the ViewModelLifecycle set
       * before build().
       */
      ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle);

      ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle);
    }
  }

  public abstract static class ActivityC implements ActivityComponent, GeneratedComponent {
    public abstract FragmentComponentBuilder fragmentComponentBuilder();

    public abstract InternalFactoryFactory getHiltInternalFactoryFactory();

    public abstract ViewModelComponentBuilder getViewModelComponentBuilder();

    /**
     * The raw Set holds the keys of the ViewModels this activity's scope can create.
     */
    public abstract Set getViewModelKeys();

    public abstract ViewComponentBuilder viewComponentBuilder();

    interface Builder extends ActivityComponentBuilder {
      ActivityComponentBuilder activity(Activity activity);

      ActivityComponent build();
    }
  }

  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, GeneratedComponent {
    public abstract ActivityComponentBuilder activityComponentBuilder();

    /**
     * The retained lifecycle lives longer than a single activity instance, for example across
     * configuration changes.
     */
    public abstract ActivityRetainedLifecycle getActivityRetainedLifecycle();

    interface Builder extends ActivityRetainedComponentBuilder {
      ActivityRetainedComponent build();
    }
  }

  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    interface Builder extends ServiceComponentBuilder {
      ServiceComponent build();

      ServiceComponentBuilder service(Service service);
    }
  }

  @Singleton
  public abstract static class SingletonC implements AppComponent, AppContext_GeneratedInjector, GeneratedComponent {
    public abstract Set getDisableFragmentGetContextFix();

    public abstract ActivityRetainedComponentBuilder retainedComponentBuilder();

    public abstract ServiceComponentBuilder serviceComponentBuilder();
  }

  /**
   * Each module interface pairs a component's own Builder with the generic Hilt builder type that
   * its parent's accessor returns.
   */
  interface ViewWithFragmentCBuilderModule {
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  interface FragmentCBuilderModule {
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  interface ViewCBuilderModule {
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  interface ViewModelCBuilderModule {
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  interface ActivityCBuilderModule {
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  interface ActivityRetainedCBuilderModule {
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  interface ServiceCBuilderModule {
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
