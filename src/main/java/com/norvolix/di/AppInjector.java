package com.norvolix.di;

@u1.e_2
@s1.a_2(topLevelClass = App.class)
@dagger.hilt.e_2(t1.a_2.class)
public interface AppInjector {
  /**
   * Hilt_App.injectIfNecessary casts its component to this interface and calls this once.
   */
  void inject(App app);
}
