package com.norvolix.di;

import androidx.annotation.CallSuper;

import com.norvolix.feature.FeatApp;

/**
 * Base application class that builds the application component and injects {@link App} on creation.
 */
public abstract class Hilt_App extends FeatApp implements u1.d {
  private final dagger.hilt.android.internal.managers.d
      componentManager =
          new dagger.hilt.android.internal.managers.d(
              new dagger.hilt.android.internal.managers.f() {
                @Override
                public Object get() {
                  return DaggerAppComponent.builder()
                      .applicationContextModule(new dagger.hilt.android.internal.modules.c_2(Hilt_App.this))
                      .build();
                }
              });

  /**
   * Returns the application component held by the component manager.
   */
  @Override
  public final Object a() {
    return c().a();
  }

  @Override
  public final dagger.hilt.android.internal.managers.d c() {
    return componentManager;
  }

  /**
   * The flag makes injection run at most once, even if this is called again.
   */
  protected void injectIfNecessary() {
    if (!injected) {
      injected = true;
      ((AppInjector) a()).inject((App) u1.i_2.a(this));
    }
  }

  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    // Injection runs before super.onCreate so that injected members are set before the superclass
    // startup code runs.
    injectIfNecessary();
    super.onCreate();
  }
}
