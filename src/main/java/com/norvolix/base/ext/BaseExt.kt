package com.norvolix.base.ext

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.norvolix.base.activity.BaseVmActivity
import com.norvolix.base.ext.util.showToast
import com.norvolix.base.network.AppException
import com.norvolix.base.network.Error
import com.norvolix.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import network.ApiResult
import state.LiveDataUtil
import state.Resource
import java.io.IOException

/**
 * Runs [block] in the view model's scope and unwraps its answer: [success] gets the data of a
 * successful answer; a failed answer or a network error becomes an [AppException] for [error],
 * or, without [error], a message on the view model's message channel ([errorMsg] in place of the
 * server's text when given). [isShowDialog] shows the loading dialog while the request runs.
 */
fun <T> BaseViewModel.launchRequest(
    block: suspend () -> ApiResult<T>,
    success: suspend (T) -> Unit,
    error: ((AppException) -> Unit)? = null,
    isShowDialog: Boolean = false,
    errorMsg: String? = null
): Job = viewModelScope.launch {
    if (isShowDialog) loadingEvent.show.value = "Loading..."
    val result = try {
        val response = block()
        if (response.isSuccess()) Result.success(response.getResponseData())
        else Result.failure(AppException(response.getResponseCode(),
            response.getResponseMsg().ifEmpty { Error.UNKNOWN.value }))
    } catch (e: IOException) {
        Result.failure(AppException(Error.NETWORK_ERROR, e))
    } catch (e: retrofit2.HttpException) {
        Result.failure(AppException(Error.NETWORK_ERROR, e))
    } catch (e: com.google.gson.JsonParseException) {
        Result.failure(AppException(Error.DATA_ERROR, e))
    }
    if (isShowDialog) loadingEvent.dismiss.value = true
    result.onSuccess { success(it) }.onFailure {
        val exception = it as AppException
        if (error != null) {
            errorMsg?.let { message -> messageEvent.value = message }
            error(exception)
        } else {
            messageEvent.value = errorMsg ?: exception.errorMsg
        }
    }
}

/** Posts the outcome of [block] into [liveData] as a [Resource]. */
fun <T> BaseViewModel.launchLiveData(
    block: suspend () -> ApiResult<T>,
    liveData: MutableLiveData<Resource<T>>,
    isShowDialog: Boolean = false
): Job = launchRequest(block, { LiveDataUtil.setSuccess(liveData, it) },
    { LiveDataUtil.setError(liveData, it) }, isShowDialog)

/** Hands the data of a [Resource] to [onSuccess]; a failure goes to [onError], else to a toast. */
fun <T> parseState(
    resource: Resource<T>,
    onSuccess: (T) -> Unit,
    onError: ((AppException) -> Unit)? = null
) {
    when (resource) {
        is Resource.Success -> onSuccess(resource.data)
        is Resource.Error -> onError?.invoke(resource.exception) ?: showToast(resource.exception.errorMsg)
    }
}

/** [parseState] for a screen: a failure without [onError] is shown as the screen's message. */
fun <T> parseState(
    activity: BaseVmActivity,
    resource: Resource<T>,
    onSuccess: (T) -> Unit,
    onError: ((AppException) -> Unit)? = null
) = parseState(resource, onSuccess, onError ?: { activity.showMessage(it.errorMsg) })

/** A factory that builds [VM] with [args] for its constructor. */
inline fun <reified VM : ViewModel> provideFactory(vararg args: Any): ViewModelProvider.Factory =
    object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            VM::class.java.constructors.first { it.parameterCount == args.size }.newInstance(*args) as T
    }
