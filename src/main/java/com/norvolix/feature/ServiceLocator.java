/*
 * Gives static, lazily created access to one database and two view models shared across the app.
 * Each getter reads a Kotlin Lazy whose creator runs only on first access and whose result is
 * cached afterward; LazyKt.lazy synchronizes that first run. The creators fetch the application
 * object from FeatApp's companion, and the view models come from its app-wide ViewModelProvider,
 * so every caller gets the same instance.
 */
package com.norvolix.feature;

import androidx.annotation.NonNull;

import com.norvolix.feature.repository.db.AppDatabase;
import com.norvolix.feature.viewmodel.AppViewModel;
import com.norvolix.feature.viewmodel.EventViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ServiceLocator {

    @NonNull
    public final static AppDatabase getDatabase() {
        return databaseLazy.getValue();
    }

    @NonNull
    public final static AppViewModel getAppViewModel() {
        return appViewModelLazy.getValue();
    }

    @NonNull
    public final static EventViewModel getEventViewModel() {
        return eventViewModelLazy.getValue();
    }

    private final static AppDatabase createDatabase() {
        return AppDatabase.Companion.getInstance(FeatApp.Companion.getInstance());
    }

    private final static AppViewModel createAppViewModel() {
        return FeatApp.Companion.getInstance().getAppViewModelProvider().get(AppViewModel.class);
    }

    private final static EventViewModel createEventViewModel() {
        return FeatApp.Companion.getInstance().getAppViewModelProvider().get(EventViewModel.class);
    }

    /**
     * Static fields initialize in textual order during class setup, and that setup finishes before
     * any getter can run, so the getters declared above them are fine.
     */
    @NonNull
    private static final Lazy<AppViewModel> appViewModelLazy = LazyKt.lazy(ServiceLocator::createAppViewModel);
    @NonNull
    private final static Lazy<EventViewModel> eventViewModelLazy = LazyKt.lazy(ServiceLocator::createEventViewModel);

    @NonNull
    private final static Lazy<AppDatabase> databaseLazy = LazyKt.lazy(ServiceLocator::createDatabase);
}
