/*
 * Declares the activity-scoped entry point that Hilt_DeleteAccountActivity casts its component to,
 * so that it can inject a DeleteAccountActivity's fields through inject.
 */
package com.norvolix.feature.ui.activity.user;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(
   topLevelClass = DeleteAccountActivity.class
)
@GeneratedEntryPoint
public interface DeleteAccountActivityInjector {
   void inject(DeleteAccountActivity activity);
}
