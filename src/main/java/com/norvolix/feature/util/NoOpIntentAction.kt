/*
 * Intent hook that leaves the intent unchanged; openLoginScreen applies it before starting.
 */
package com.norvolix.feature.util

import android.content.Intent

object NoOpIntentAction : (Intent) -> Unit {
    override fun invoke(intent: Intent) = Unit
}
