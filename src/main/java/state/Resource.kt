package state

import com.norvolix.base.network.AppException

/** The outcome of a request that a screen observes: its data, or the failure. */
sealed class Resource<out T> {
    data class Success<out T>(val data: T) : Resource<T>()
    data class Error(val exception: AppException) : Resource<Nothing>()
}
