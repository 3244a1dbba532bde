/*
 * Exposes the BaseApp singleton as an Application through a Kotlin lazy, so
 * BaseApp.Companion.getInstance runs on the first getApplication call and its result is reused
 * afterwards.
 */
package com.norvolix.base;

import androidx.annotation.NonNull;

import android.app.Application;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class BaseAppHolder {
    @NonNull
   private static final Lazy<BaseApp> applicationLazy =
          LazyKt.lazy(BaseAppHolder::createBaseApp);

   private static BaseApp createBaseApp() {
       return BaseApp.Companion.getInstance();
   }

    @NonNull
   public static Application getApplication() {
       return applicationLazy.getValue();
    }
 }
