package com.norvolix.base.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Base of every view model: one loading channel and one message channel, which the base
 * activity, fragment and dialogs read under the names each of them uses.
 */
open class BaseViewModel : ViewModel() {

    /** The loading channel: [show] carries the dialog's message, [dismiss] hides it. */
    class LoadingEvent {
        val show = MutableLiveData<String>()
        val dismiss = MutableLiveData<Boolean>()

        fun showDialog(): LiveData<String> = show
        fun dismissDialog(): LiveData<Boolean> = dismiss
        fun loadingMessage(): LiveData<String> = show
        fun dismissLoading(): LiveData<Boolean> = dismiss
    }

    val loadingEvent = LoadingEvent()

    /** The message channel: a String, or an Int string resource. */
    val messageEvent = MutableLiveData<Any>()

    @Suppress("UNCHECKED_CAST")
    val messageRes: MutableLiveData<Int>
        get() = messageEvent as MutableLiveData<Int>

    @Suppress("UNCHECKED_CAST")
    fun messageEvent(): MutableLiveData<Any?> = messageEvent as MutableLiveData<Any?>

    fun toastMessage(): LiveData<Any> = messageEvent

    fun loadingState(): LoadingEvent = loadingEvent

    fun loadingChange(): LoadingEvent = loadingEvent

    /** The loading channel as a flag: true shows the dialog, false hides it. */
    fun loadingLiveData(): MutableLiveData<Boolean> = object : MutableLiveData<Boolean>() {
        override fun setValue(value: Boolean?) {
            if (value == true) loadingEvent.show.value = "Loading..." else loadingEvent.dismiss.value = true
        }
    }
}
