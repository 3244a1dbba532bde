/*
 * Declares the fragment-scoped entry point that Hilt_ConfirmToUnregisterDialog casts its component
 * to, so that it can inject a ConfirmToUnregisterDialog's fields through inject.
 */
package com.norvolix.feature.ui.dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(
   topLevelClass = ConfirmToUnregisterDialog.class
)
@GeneratedEntryPoint
public interface ConfirmToUnregisterDialogInjector {
   void inject(ConfirmToUnregisterDialog dialog);
}
