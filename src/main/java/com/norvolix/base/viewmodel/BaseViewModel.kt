package com.norvolix.base.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Base of every view model: one loading channel and one message channel, which the base
 * activity, fragment and dialogs observe.
 */
open class BaseViewModel : ViewModel() {

    /** The loading channel: [show] carries the dialog's message, [dismiss] hides it. */
    class LoadingEvent {
        val show = MutableLiveData<String>()
        val dismiss = MutableLiveData<Boolean>()
    }

    val loadingEvent = LoadingEvent()

    /** The message channel: a String, or an Int string resource. */
    val messageEvent = MutableLiveData<Any>()
}
