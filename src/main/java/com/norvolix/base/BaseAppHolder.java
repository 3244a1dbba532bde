package com.norvolix.base;

import nullness.NonNull2;

import android.app.Application;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Resolves the application instance lazily, on the first getApplication call.
 */
public final class BaseAppHolder {
    @NonNull2
   private static final Lazy applicationLazy =
          LazyKt.lazy(BaseAppHolder::createBaseApp);

   private static BaseApp createBaseApp() {
       return BaseApp.Companion.getInstance();
   }

    @NonNull2
   public static Application getApplication() {
       // The cast fails with ClassCastException unless BaseApp is an Application.
       return (Application) applicationLazy.getValue();
    }
 }
