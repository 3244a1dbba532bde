/*
 * Adapts a plain function into a LiveData Observer, forwarding each changed value.
 */
package com.norvolix.feature.ui.activity.user

import androidx.lifecycle.Observer

class FunctionObserver<T : Any>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(t: T) = function(t)
}
