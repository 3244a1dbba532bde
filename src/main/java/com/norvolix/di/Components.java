/*
 * Defines the app's dependency-injection component tree as nested classes, with SingletonComponent
 * as the only root @Component and every other component as a @Subcomponent. A parent reaches a
 * child through a builder module listed in the parent's modules: Singleton holds ActivityRetained
 * and Service, ActivityRetained holds Activity and ViewModel, Activity holds Fragment and View,
 * and Fragment holds ViewWithFragment. Each builder module binds the nested Subcomponent.Builder
 * to the matching Hilt builder interface, so code that asks for the generic builder type receives
 * this tree's builder. The entry-point interfaces each component implements are what Hilt's
 * managers cast the component to in order to reach the next builder or an injector.
 */
package com.norvolix.di;

import com.norvolix.feature.ui.activity.user.DeleteAccountActivityInjector;
import com.norvolix.feature.ui.dialog.ConfirmToUnregisterDialogInjector;
import com.norvolix.feature.viewmodel.AccountDeleteViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import javax.inject.Singleton;

public final class Components {
  /**
   * The holder is never instantiated; only its nested types are used.
   */
  private Components() {
  }

  /**
   * Has no modules of its own, and the only interfaces it adds are the public ServiceComponent and
   * the GeneratedComponent marker, so it holds no injector methods in this tree.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceComponent implements dagger.hilt.android.components.ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface ServiceComponentBuilder extends dagger.hilt.android.internal.builders.ServiceComponentBuilder {
    }
  }

  /**
   * ViewWithFragmentBuilderModule appears only in this component's modules, so
   * ViewWithFragmentComponent is named as a subcomponent from here rather than from SingletonComponent.
   */
  @Subcomponent(modules = ViewWithFragmentBuilderModule.class)
  @FragmentScoped
  public abstract static class FragmentComponent implements ConfirmToUnregisterDialogInjector, dagger.hilt.android.components.FragmentComponent,
      dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.android.internal.managers.ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    /**
     * Built from ActivityComponent through FragmentBuilderModule; because the class implements
     * ConfirmToUnregisterDialogInjector, that dialog's injection method lives on this component.
     */
    @Subcomponent.Builder
    interface FragmentComponentBuilder extends dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentComponent implements dagger.hilt.android.components.ViewWithFragmentComponent, GeneratedComponent {
    /**
     * Reached only through ViewWithFragmentBuilderModule, which only FragmentComponent lists.
     */
    @Subcomponent.Builder
    interface ViewWithFragmentComponentBuilder extends dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * BindsModule belongs to this component and KeyModule to ActivityRetainedComponent, so the two
   * AccountDeleteViewModel_HiltModules parts are split across them.
   */
  @Subcomponent(modules = {AccountDeleteViewModel_HiltModules.BindsModule.class, dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule.class})
  @ViewModelScoped
  public abstract static class ViewModelComponent
      implements dagger.hilt.android.components.ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Built from ActivityRetainedComponent through ViewModelBuilderModule; HiltViewModelFactory
    // reaches the bindings of BindsModule and ViewModelModule through the
    // ViewModelFactoriesEntryPoint this class implements.
    @Subcomponent.Builder
    interface ViewModelComponentBuilder extends dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    }
  }

  /**
   * Child of ActivityComponent through ViewBuilderModule, for views with no fragment above them.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewComponent implements dagger.hilt.android.components.ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface ViewComponentBuilder extends dagger.hilt.android.internal.builders.ViewComponentBuilder {
    }
  }

  /**
   * FragmentBuilderModule and ViewBuilderModule here make Fragment and View components its
   * children, and implementing DeleteAccountActivityInjector puts that activity's injection method
   * on this component.
   */
  @Subcomponent(
      modules = {
          FragmentBuilderModule.class,
          ViewBuilderModule.class,
          dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule.class,
          dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      })
  @ActivityScoped
  public abstract static class ActivityComponent implements DeleteAccountActivityInjector, dagger.hilt.android.components.ActivityComponent,
      dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface ActivityComponentBuilder extends dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    }
  }

  /**
   * KeyModule sits here rather than in ViewModelComponent, and ActivityBuilderModule plus
   * ViewModelBuilderModule make Activity and ViewModel components children of this one.
   */
  @Subcomponent(
      modules = {
          AccountDeleteViewModel_HiltModules.KeyModule.class,
          ActivityBuilderModule.class,
          ViewModelBuilderModule.class,
          dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule.class
      })
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedComponent
      implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface ActivityRetainedComponentBuilder extends dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    }
  }

  /**
   * ServiceBuilderModule sits here at the top, not in FragmentComponent. Implementing
   * AppInjector is what lets the cast in Hilt_App succeed when its component is this one.
   */
  @Component(
      modules = {
          ActivityRetainedBuilderModule.class,
          ServiceBuilderModule.class,
          dagger.hilt.android.internal.modules.ApplicationContextModule.class,
          di.DatabaseModule.class,
          dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
      })
  @Singleton
  public abstract static class SingletonComponent
      implements AppInjector, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint, dagger.hilt.components.SingletonComponent, GeneratedComponent {
  }

  @Module(subcomponents = ServiceComponent.class)
  @DisableInstallInCheck
  interface ServiceBuilderModule {
    @Binds
    dagger.hilt.android.internal.builders.ServiceComponentBuilder bind(ServiceComponent.ServiceComponentBuilder builder);
  }

  /**
   * Listed by ActivityComponent, so fragment components are created from an activity component.
   */
  @Module(subcomponents = FragmentComponent.class)
  @DisableInstallInCheck
  interface FragmentBuilderModule {
    @Binds
    dagger.hilt.android.internal.builders.FragmentComponentBuilder bind(FragmentComponent.FragmentComponentBuilder builder);
  }

  /**
   * Listed by ActivityComponent, making ViewComponent its child.
   */
  @Module(subcomponents = ViewComponent.class)
  @DisableInstallInCheck
  interface ViewBuilderModule {
    @Binds
    dagger.hilt.android.internal.builders.ViewComponentBuilder bind(ViewComponent.ViewComponentBuilder builder);
  }

  /**
   * Listed by ActivityRetainedComponent, so view model components outlive a single activity
   * component.
   */
  @Module(subcomponents = ViewModelComponent.class)
  @DisableInstallInCheck
  interface ViewModelBuilderModule {
    @Binds
    dagger.hilt.android.internal.builders.ViewModelComponentBuilder bind(ViewModelComponent.ViewModelComponentBuilder builder);
  }

  /**
   * Listed by ActivityRetainedComponent, so each activity component is created from a retained
   * component.
   */
  @Module(subcomponents = ActivityComponent.class)
  @DisableInstallInCheck
  interface ActivityBuilderModule {
    @Binds
    dagger.hilt.android.internal.builders.ActivityComponentBuilder bind(ActivityComponent.ActivityComponentBuilder builder);
  }

  /**
   * Listed by SingletonComponent, which makes ActivityRetainedComponent the first level below the
   * root.
   */
  @Module(subcomponents = ActivityRetainedComponent.class)
  @DisableInstallInCheck
  interface ActivityRetainedBuilderModule {
    @Binds
    dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder bind(
        ActivityRetainedComponent.ActivityRetainedComponentBuilder builder);
  }

  /**
   * Listed only by FragmentComponent, which is why ViewWithFragmentComponent needs a fragment
   * component as its parent.
   */
  @Module(subcomponents = ViewWithFragmentComponent.class)
  @DisableInstallInCheck
  interface ViewWithFragmentBuilderModule {
    @Binds
    dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder bind(
        ViewWithFragmentComponent.ViewWithFragmentComponentBuilder builder);
  }
}
