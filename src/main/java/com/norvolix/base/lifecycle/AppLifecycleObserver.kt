package com.norvolix.base.lifecycle

import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import com.norvolix.base.BaseApp

/** Passes the process lifecycle (app to foreground / background) to [BaseApp.onAppLifecycleEvent]. */
class AppLifecycleObserver : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        BaseApp.instance.onAppLifecycleEvent(event)
    }
}
