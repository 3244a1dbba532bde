/*
 * Application base class that creates the app's Dagger component when first needed and injects App
 * once, before the superclass's onCreate runs. The component manager holds a supplier that builds
 * the component; generatedComponent delegates to the manager, and injectIfNecessary casts the
 * result to AppInjector to perform the injection.
 */
package com.norvolix.di;

import androidx.annotation.CallSuper;

import com.norvolix.feature.FeatApp;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base application class that builds the application component and injects {@link App} on creation.
 */
public abstract class Hilt_App extends FeatApp implements GeneratedComponentManagerHolder {
  private final ApplicationComponentManager
      componentManager =
          new ApplicationComponentManager(
              new ComponentSupplier() {
                @Override
                public Object get() {
                  // The ApplicationContextModule wraps this application instance, so
                  // application-context bindings resolve to it.
                  return DaggerAppComponent.builder()
                      .applicationContextModule(new ApplicationContextModule(Hilt_App.this))
                      .build();
                }
              });

  /**
   * Returns the application component held by the component manager.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  protected void injectIfNecessary() {
    // The flag is set before inject runs, so a nested call made during injection returns without
    // injecting again.
    if (!injected) {
      injected = true;
      ((AppInjector) generatedComponent()).inject((App) UnsafeCasts.unsafeCast(this));
    }
  }

  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    // Injection happens first, so the superclass's onCreate runs with App's members already set.
    injectIfNecessary();
    super.onCreate();
  }
}
