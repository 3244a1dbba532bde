/*
 * Logs one debug line for each activity event it receives, made of the activity's simple class
 * name and the event, such as "MainActivity resumed". Created, started, resumed, paused, stopped
 * and destroyed are logged; saving instance state is not.
 */
package com.norvolix.base.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.norvolix.base.ext.util.logDebug

/** Logs each activity's lifecycle. */
class AppActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = log(activity, "created")
    override fun onActivityStarted(activity: Activity) = log(activity, "started")
    override fun onActivityResumed(activity: Activity) = log(activity, "resumed")
    override fun onActivityPaused(activity: Activity) = log(activity, "paused")
    override fun onActivityStopped(activity: Activity) = log(activity, "stopped")
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = log(activity, "destroyed")

    private fun log(activity: Activity, state: String) = "${activity.javaClass.simpleName} $state".logDebug()
}
