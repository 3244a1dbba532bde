/*
 * Hilt's view-model factory reads both halves: the key set in the activity-retained component
 * tells it the class is one Hilt supplies, and the ViewModelComponent map then yields the
 * instance. Both modules are needed for the view model to be created.
 */
package com.norvolix.feature.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt's modules for the @HiltViewModel AccountDeleteViewModel: BindsModule puts the view model in
 * the ViewModelComponent's map and KeyModule marks its class as a key for the activity-retained
 * component.
 */
@OriginatingElement(
   topLevelClass = AccountDeleteViewModel.class
)
public final class AccountDeleteViewModel_HiltModules {
   private AccountDeleteViewModel_HiltModules() {
   }

   @Module
   @InstallIn(ViewModelComponent.class)
   public abstract static class BindsModule {
      private BindsModule() {
      }

      @Binds
      @IntoMap
      @LazyClassKey(AccountDeleteViewModel.class)
      @HiltViewModelMap
      public abstract ViewModel binds(AccountDeleteViewModel vm);
   }

   @Module
   @InstallIn(ActivityRetainedComponent.class)
   public static final class KeyModule {
      private KeyModule() {
      }

      /**
       * Only the key's presence in the key set is used; the true value carries nothing.
       */
      @Provides
      @IntoMap
      @LazyClassKey(AccountDeleteViewModel.class)
      @HiltViewModelMap.KeySet
      public static boolean provide() {
         return true;
      }
   }
}
