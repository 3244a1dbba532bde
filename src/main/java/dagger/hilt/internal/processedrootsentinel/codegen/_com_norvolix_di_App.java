/*
 * Marks com.norvolix.di.App as a Hilt root already processed.
 */
package dagger.hilt.internal.processedrootsentinel.codegen;

import dagger.hilt.internal.processedrootsentinel.ProcessedRootSentinel;

@ProcessedRootSentinel(roots = { "com.norvolix.di.App" })
public final class _com_norvolix_di_App {
}
