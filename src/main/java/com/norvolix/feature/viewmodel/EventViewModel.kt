/*
 * Declares two observable event holders, a login flag and an IndexRange, and sets neither of them
 * here.
 */
package com.norvolix.feature.viewmodel

import app.settings.IndexRange
import com.norvolix.base.viewmodel.BaseViewModel
import com.kunminx.architecture.ui.callback.UnPeekLiveData

class EventViewModel : BaseViewModel() {
    val loginState = UnPeekLiveData<Boolean>()
    val sectionSheetEvent = UnPeekLiveData<IndexRange>()
}
