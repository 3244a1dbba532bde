package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * This class should only be referenced by generated code! This class aggregates information across multiple compilations.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.norvolix.feature.viewmodel.AccountDeleteViewModel_HiltModules.KeyModule"
)
public class _com_norvolix_feature_viewmodel_AccountDeleteViewModel_HiltModules_KeyModule {
}
