package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * This class should only be referenced by generated code! This class aggregates information across multiple compilations.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.norvolix.feature.ui.activity.user.DeleteAccountActivityInjector"
)
public class _com_norvolix_feature_ui_activity_user_DeleteAccountActivityInjector {
}
