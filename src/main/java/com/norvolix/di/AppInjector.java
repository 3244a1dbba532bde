/*
 * Entry point installed in the singleton component; its inject method fills the injected members
 * of App.
 */
package com.norvolix.di;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@OriginatingElement(topLevelClass = App.class)
@InstallIn(SingletonComponent.class)
public interface AppInjector {
  void inject(App app);
}
