/*
 * Assembles a tree of Hilt components: the root singleton component creates activity-retained and
 * service components, retained components create activity components, and activity components
 * create fragment, view and view model components, with fragments creating view-with-fragment
 * components. Every child is made by a builder that receives its ancestors from the parent and one
 * or two required seed objects, null-checked when set and checked for presence on build.
 * Components keep references up the chain only. The sole bound view model, AccountDeleteViewModel,
 * is registered by class name in a key map on the activity side and a provider map on the view
 * model side, which must agree.
 */
package com.norvolix.di;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.norvolix.feature.ui.activity.user.DeleteAccountActivity;
import com.norvolix.feature.ui.dialog.ConfirmToUnregisterDialog;
import com.norvolix.feature.viewmodel.AccountDeleteViewModel;
import com.norvolix.feature.viewmodel.AccountDeleteViewModel_HiltModules;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import di.DatabaseModule;

@dagger.internal.DaggerGenerated
public final class DaggerAppComponent {
  private DaggerAppComponent() {
  }

  /**
   * Returns a fresh builder; its module setters store nothing, so the result of build is the same
   * whether or not they are called.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call creates a new, independent root, so code that needs one shared graph must keep and
   * reuse the returned instance.
   */
  public static Components.SingletonComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    /**
     * Accepted for compatibility only: the module is null-checked, which throws
     * NullPointerException on null, and then discarded.
     */
    @Deprecated
    public Builder applicationContextModule(dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule) {
      dagger.internal.Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Carries no state from the builder; every call yields a separate SingletonCImpl.
     */
    public Components.SingletonComponent build() {
      return new SingletonCImpl();
    }

    /**
     * Same contract as applicationContextModule: a null argument throws, anything else is ignored.
     */
    @Deprecated
    public Builder setDatabaseModule(DatabaseModule databaseModule) {
      dagger.internal.Preconditions.checkNotNull(databaseModule);
      return this;
    }
  }

  /**
   * Activity-level component that keeps its singleton and retained ancestors so it can hand them,
   * plus itself, to the fragment, view and view model builders it creates.
   */
  private static final class ActivityCImpl extends Components.ActivityComponent {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl self = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
      // Passing self lets the fragment component reach this activity component, for example to
      // reuse its view model factory.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, self);
    }

    @Override
    public dagger.hilt.android.internal.builders.ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, self);
    }

    @Override
    public dagger.hilt.android.internal.builders.ViewModelComponentBuilder getViewModelComponentBuilder() {
      // View model builders receive only the singleton and retained ancestors, so a view model
      // component cannot reach an activity instance.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory(
        ) {
      // Pairs the key map with a new view model builder on each call; the factory can then build a
      // ViewModelCImpl once it supplies a SavedStateHandle and ViewModelLifecycle.
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
          getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * The body is empty, so no fields of the activity are set by this component.
     */
    @Override
    public void inject(DeleteAccountActivity deleteAccountActivity) {
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Holds exactly one entry, keyed by the class name string below; a view model class absent
      // from this map gets no entry here.
      return dagger.internal.LazyClassKeyMap.of(Collections.singletonMap(LazyClassKeyProvider.viewModelClassName, AccountDeleteViewModel_HiltModules.KeyModule.provide()));
    }

    @dagger.internal.IdentifierNameString
    private static final class LazyClassKeyProvider {
      static String viewModelClassName = "com.norvolix.feature.viewmodel.AccountDeleteViewModel";

      @dagger.internal.KeepFieldType
      AccountDeleteViewModel accountDeleteViewModel;
    }
  }

  /**
   * Builder for the retained component; savedStateHandleHolder must be called before build,
   * otherwise build throws as documented below.
   */
  private static final class ActivityRetainedCBuilder implements Components.ActivityRetainedComponent.ActivityRetainedComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder) {
      // Rejects null at the setter, so the failure points at the caller rather than at build.
      this.savedStateHandleHolder = dagger.internal.Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    /**
     * Throws IllegalStateException if savedStateHandleHolder was never called.
     */
    @Override
    public Components.ActivityRetainedComponent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(savedStateHandleHolder, dagger.hilt.android.internal.managers.SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Retained component that owns the lifecycle provider and creates activity builders bound to
   * itself.
   */
  private static final class ActivityRetainedCImpl extends Components.ActivityRetainedComponent {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl self = this;

    private dagger.internal.Provider<dagger.hilt.android.ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      // Must run in the constructor: getActivityRetainedLifecycle dereferences the provider, which
      // stays null until initialize assigns it.
      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck caches the first value, so every getActivityRetainedLifecycle call on this
      // component returns the same lifecycle object, while a different retained component gets its
      // own.
      this.activityRetainedLifecycleProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<dagger.hilt.android.ActivityRetainedLifecycle>(singletonCImpl, self, 0));
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, self);
    }

    @Override
    public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle(
        ) {
      return activityRetainedLifecycleProvider.get();
    }

    /**
     * Single provider class that selects the binding by switchingId; this component creates it
     * only with id 0.
     */
    private static final class SwitchingProvider<T> implements dagger.internal.Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int switchingId;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int switchingId) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.switchingId = switchingId;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Example: a provider built with id 0 returns the retained lifecycle; one built with id 1
        // throws AssertionError(1) on get.
        switch (switchingId) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          return (T) dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(switchingId);
        }
      }
    }
  }

  /**
   * Builder for activity components; activity must be set before build.
   */
  private static final class ActivityCBuilder implements Components.ActivityComponent.ActivityComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = dagger.internal.Preconditions.checkNotNull(activity);
      return this;
    }

    /**
     * Throws IllegalStateException if activity was never called.
     */
    @Override
    public Components.ActivityComponent build() {
      // Fails with IllegalStateException when activity was never set, before any component is
      // created.
      dagger.internal.Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Builder for fragment components, pre-filled with the ancestors of the activity component that
   * created it.
   */
  private static final class FragmentCBuilder implements Components.FragmentComponent.FragmentComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragmentParam) {
      this.fragment = dagger.internal.Preconditions.checkNotNull(fragmentParam);
      return this;
    }

    /**
     * Throws IllegalStateException if fragment was never called.
     */
    @Override
    public Components.FragmentComponent build() {
      // A fragment set earlier satisfies this check; none set means IllegalStateException.
      dagger.internal.Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Builder for activity-scoped view components; view must be set before build.
   */
  private static final class ViewCBuilder implements Components.ViewComponent.ViewComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = dagger.internal.Preconditions.checkNotNull(view);
      return this;
    }

    /**
     * Throws IllegalStateException if view was never called.
     */
    @Override
    public Components.ViewComponent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Builder for view model components; both setters are required and may be called in either
   * order.
   */
  private static final class ViewModelCBuilder implements Components.ViewModelComponent.ViewModelComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private dagger.hilt.android.ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = dagger.internal.Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(
        dagger.hilt.android.ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = dagger.internal.Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public Components.ViewModelComponent build() {
      // The handle is checked first, so if both values are missing the exception names
      // SavedStateHandle.
      dagger.internal.Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      dagger.internal.Preconditions.checkBuilderRequirement(viewModelLifecycle, dagger.hilt.android.ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Stores its ancestors only and exposes no bindings of its own.
   */
  private static final class ViewCImpl extends Components.ViewComponent {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl self = this;

    private ViewCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Builder for views attached to a fragment, carrying the full ancestor chain down to the
   * creating fragment component.
   */
  private static final class ViewFragmentCBuilder implements Components.ViewWithFragmentComponent.ViewWithFragmentComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewFragmentCBuilder view(View view) {
      this.view = dagger.internal.Preconditions.checkNotNull(view);
      return this;
    }

    /**
     * Throws IllegalStateException if view was never called. The resulting component is tied to
     * the fragment this builder was created from.
     */
    @Override
    public Components.ViewWithFragmentComponent build() {
      // No view set means IllegalStateException before the component is constructed.
      dagger.internal.Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Fragment component that delegates view model creation to its activity and creates view
   * builders bound to itself.
   */
  private static final class FragmentCImpl extends Components.FragmentComponent {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl self = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, self);
    }

    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory(
        ) {
      // Delegating keeps fragment and activity on the same key map; each call still builds a new
      // factory.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Empty body: the dialog receives nothing from this component.
     */
    @Override
    public void inject(ConfirmToUnregisterDialog confirmToUnregisterDialog) {
    }
  }

  /**
   * Stores the four ancestors and exposes no bindings.
   */
  private static final class ViewFragmentCImpl extends Components.ViewWithFragmentComponent {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewFragmentCImpl self = this;

    private ViewFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * View model component holding the provider used to construct AccountDeleteViewModel.
   */
  private static final class ViewModelCImpl extends Components.ViewModelComponent {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl self = this;

    private dagger.internal.Provider<AccountDeleteViewModel> accountDeleteViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        dagger.hilt.android.ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      // Must precede any getHiltViewModelMap call, since that map wraps the provider assigned
      // here.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final dagger.hilt.android.ViewModelLifecycle viewModelLifecycleParam) {
      // The provider is not wrapped in DoubleCheck, so each get constructs a new
      // AccountDeleteViewModel.
      this.accountDeleteViewModelProvider = new SwitchingProvider<AccountDeleteViewModel>(singletonCImpl, activityRetainedCImpl, self, 0);
    }

    /**
     * The key set must match ActivityCImpl.getViewModelKeys. A class listed there but missing
     * here cannot be resolved from this map.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap(
        ) {
      // The raw Provider cast lets a Provider<AccountDeleteViewModel> sit where the map expects
      // Provider<ViewModel>.
      return dagger.internal.LazyClassKeyMap.of(Collections.singletonMap(LazyClassKeyProvider.viewModelClassName, ((dagger.internal.Provider) (accountDeleteViewModelProvider))));
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap(
        ) {
      // No view model here takes assisted arguments, so this map is always empty.
      return Collections.<Class<?>, Object>emptyMap();
    }

    @dagger.internal.IdentifierNameString
    private static final class LazyClassKeyProvider {
      /**
       * Must stay identical to the name in ActivityCImpl.LazyClassKeyProvider, or the two maps
       * fall out of step.
       */
      static String viewModelClassName = "com.norvolix.feature.viewmodel.AccountDeleteViewModel";

      @dagger.internal.KeepFieldType
      AccountDeleteViewModel accountDeleteViewModel;
    }

    /**
     * Selects the view model binding by switchingId; only id 0 is created in this component.
     */
    private static final class SwitchingProvider<T> implements dagger.internal.Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int switchingId;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int switchingId) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.switchingId = switchingId;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (switchingId) {
          case 0: // com.norvolix.feature.viewmodel.AccountDeleteViewModel
          // Uses the no-argument constructor, so the view model gets nothing from the handle or
          // lifecycle passed to this component.
          return (T) new AccountDeleteViewModel();

          // Any id other than 0 is a programming error and throws AssertionError with that id.
          default: throw new AssertionError(switchingId);
        }
      }
    }
  }

  /**
   * Root component with no state besides itself; all descendants reference it.
   */
  private static final class SingletonCImpl extends Components.SingletonComponent {
    private final SingletonCImpl self = this;

    private SingletonCImpl() {


    }

    /**
     * Empty body: App receives no fields from this component.
     */
    @Override
    public void inject(App app) {
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a new builder bound to this root, so each retained component shares the
      // root but not its lifecycle.
      return new ActivityRetainedCBuilder(self);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Returns an empty set on every call.
      return Collections.<Boolean>emptySet();
    }

    @Override
    public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
      // Each call returns a new service builder bound to this root.
      return new ServiceCBuilder(self);
    }
  }

  /**
   * Builder for service components; service must be set before build.
   */
  private static final class ServiceCBuilder implements Components.ServiceComponent.ServiceComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = dagger.internal.Preconditions.checkNotNull(service);
      return this;
    }

    /**
     * Throws IllegalStateException if service was never called.
     */
    @Override
    public Components.ServiceComponent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Service component that stores only the root and exposes no bindings.
   */
  private static final class ServiceCImpl extends Components.ServiceComponent {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl self = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }
}
