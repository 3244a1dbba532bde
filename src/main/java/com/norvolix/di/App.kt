package com.norvolix.di

import com.norvolix.feature.FeatApp
import dagger.hilt.android.HiltAndroidApp

/**
 * The application class named in the manifest. No annotation processor runs here, so it extends the
 * checked-in Hilt_App directly (the form Hilt takes without its Gradle plugin): Hilt_App builds the
 * component and injects this class, then FeatApp and BaseApp do the start-up work.
 */
@HiltAndroidApp(FeatApp::class)
class App : Hilt_App()
