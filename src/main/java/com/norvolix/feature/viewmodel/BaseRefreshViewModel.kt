/*
 * Gives subclasses a shared, lazily created UnPeekLiveData for publishing refresh ViewFlags.
 */
package com.norvolix.feature.viewmodel

import app.settings.ViewFlags
import com.norvolix.base.viewmodel.BaseViewModel
import com.kunminx.architecture.ui.callback.UnPeekLiveData

open class BaseRefreshViewModel : BaseViewModel() {
    val refreshLiveData by lazy { UnPeekLiveData<ViewFlags>() }
}
