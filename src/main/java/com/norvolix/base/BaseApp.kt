/*
 * Application base class that publishes itself as a process-wide singleton in onCreate and
 * registers a connectivity broadcast receiver, activity lifecycle callbacks and a process
 * lifecycle observer. It also hands out an application-scoped ViewModelProvider built over one
 * store and a cached factory. The companion's instance is backed by Delegates.notNull, so reading
 * it or calling getAppContext before onCreate has run throws IllegalStateException.
 */
package com.norvolix.base

import android.app.Application
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import android.content.Context
import com.norvolix.base.lifecycle.AppActivityLifecycleCallbacks
import com.norvolix.base.lifecycle.AppLifecycleObserver
import com.norvolix.base.network.NetworkStateReceiver
import kotlin.jvm.JvmStatic
import kotlin.properties.Delegates

@Suppress("MemberVisibilityCanBePrivate")
open class BaseApp : Application() {

    private var factory: ViewModelProvider.Factory? = null
    private lateinit var appViewModelStore: ViewModelStore
    private var networkStateReceiver: NetworkStateReceiver? = null

    override fun onCreate() {
        super.onCreate()
        // Set first so that instance and getAppContext work for everything registered below.
        instance = this
        initialized = true
        appViewModelStore = ViewModelStore()
        networkStateReceiver = NetworkStateReceiver()
        registerReceiver(networkStateReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        registerActivityLifecycleCallbacks(AppActivityLifecycleCallbacks())
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver())
    }

    open fun onAppLifecycleEvent(event: Lifecycle.Event) {

    }

    /**
     * A new provider is built on each access, but always over the same store and cached factory,
     * so asking twice for the same ViewModel class returns the same instance.
     */
    val appViewModelProvider: ViewModelProvider
        get() = ViewModelProvider(appViewModelStore, getViewModelFactory())

    /**
     * ViewModelProvider's factory
     *
     * @return ViewModelProvider.Factory
     */
    private fun getViewModelFactory(): ViewModelProvider.Factory {
        // Created on first use and then reused; the cast below cannot fail because the field was
        // filled just above.
        if (factory == null) {
            factory = ViewModelProvider.AndroidViewModelFactory.getInstance(this)
        }
        return factory as ViewModelProvider.Factory
    }

    companion object{
        /**
         * Becomes true in onCreate, so callers can check it before touching instance, which throws
         * until then.
         */
        var initialized = false

        @JvmStatic
        var instance: BaseApp by Delegates.notNull()
            private set

        @JvmStatic
        fun init()= Unit

        @JvmStatic
        fun getAppContext(): Context = instance.applicationContext
    }
}
