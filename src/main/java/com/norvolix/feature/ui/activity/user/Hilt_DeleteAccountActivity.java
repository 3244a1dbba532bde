/*
 * Hilt base for DeleteAccountActivity: it lazily creates one ActivityComponentManager per
 * activity, injects the activity's fields once when its context first becomes available, and
 * routes default view models through Hilt's factory. The saved-state holder is set up in onCreate
 * after injection and cleared in onDestroy, so view-model state follows the activity lifecycle.
 */
package com.norvolix.feature.ui.activity.user;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import com.norvolix.feature.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DeleteAccountActivity extends BaseActivity implements GeneratedComponentManagerHolder {
   private volatile ActivityComponentManager componentManager;
   private final Object componentLock = new Object();
   /**
    * Guards inject() so a repeated context-available dispatch does not inject fields a second
    * time.
    */
   private boolean injected = false;
   private SavedStateHandleHolder retainedLifecycle;

   /**
    * Registering here means injection runs when ComponentActivity dispatches context availability
    * at the start of onCreate, before subclass code reads injected fields.
    */
   Hilt_DeleteAccountActivity() {
      this.addContextAvailableListener();
   }

   private void addContextAvailableListener() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_DeleteAccountActivity.this.inject();
         }
      });
   }

   private void initRetainedLifecycle() {
      // The holder exists only when the Application hosts Hilt's component; an invalid holder gets
      // the default creation extras so SavedStateHandle-backed view models can be built.
      if (this.getApplication() instanceof GeneratedComponentManager) {
         this.retainedLifecycle = this.componentManager().getSavedStateHandleHolder();
         if (this.retainedLifecycle.isInvalid()) {
            this.retainedLifecycle.setExtras(this.getDefaultViewModelCreationExtras());
         }
      }

   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   @CallSuper
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.initRetainedLifecycle();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      SavedStateHandleHolder lifecycle = this.retainedLifecycle;
      if (lifecycle != null) {
         lifecycle.clear();
      }

   }

   @Override
   public final ActivityComponentManager componentManager() {
      // Double-checked locking: the volatile read skips the lock once the field is set, and the
      // second check inside the lock stops two threads from each creating a manager.
      if (this.componentManager == null) {
         synchronized (this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   protected ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
   }

   protected void inject() {
      if (!this.injected) {
         this.injected = true;
         ((DeleteAccountActivityInjector) this.generatedComponent()).inject((DeleteAccountActivity) UnsafeCasts.unsafeCast(this));
      }

   }
}
