/*
 * Runs an action behind a login check. Members run it at once; guests are sent to the login
 * screen, and when an owner is given, the action runs once the shared login state turns true. A
 * single pending action is kept in the file-level variable: a newer call replaces it, and it is
 * cleared after running or when its owner is destroyed.
 */
package com.norvolix.feature.util

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.norvolix.base.BaseApp
import com.norvolix.base.ext.util.LogUtils
import com.norvolix.feature.ServiceLocator
import com.norvolix.feature.manager.UserSessionManager
import com.norvolix.feature.ui.activity.user.LoginPasswordActivity

private var onLoginSuccess: (() -> Unit)? = null
fun setOnLoginSuccess(callback: (() -> Unit)?) {
    onLoginSuccess = callback
}

fun requireLogin(owner: LifecycleOwner? = null, onSuccess: (() -> Unit)? = null) {
    if (UserSessionManager.isGuest()) {
        // observe login event
        if (owner != null) {
            onLoginSuccess = onSuccess
            ServiceLocator.getEventViewModel().loginState.observe(owner, ::onLoginStateChanged)
            // clear the pending callback when the owner is destroyed
            owner.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        setOnLoginSuccess(null)
                    }
                }
            })
        }
        // A guest without an owner still gets the login screen, but onSuccess is neither stored
        // nor run.
        openLoginScreen()
    } else
        onSuccess?.invoke()
}

private fun onLoginStateChanged(loginStatus: Boolean?) {
    LogUtils.debug("login state : $loginStatus")
    if (loginStatus == true) {
        onLoginSuccess?.invoke()
        // Clearing makes the action run once, even though each requireLogin call adds another
        // observer.
        onLoginSuccess = null
    }
}

fun openLoginScreen() {
    val intentAction: (Intent) -> Unit = NoOpIntentAction
    val intent = Intent(BaseApp.instance, LoginPasswordActivity::class.java)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intentAction(intent)
    try {
        BaseApp.instance.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        e.message?.let { LogUtils.error(it) }
    }
}
