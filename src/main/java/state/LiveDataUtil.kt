/*
 * Sets a Resource value synchronously, so callers must be on the main thread.
 */
package state

import androidx.lifecycle.MutableLiveData
import com.norvolix.base.network.AppException

object LiveDataUtil {

    fun <T> setSuccess(liveData: MutableLiveData<Resource<T>>, data: T) {
        liveData.value = Resource.Success(data)
    }

    fun <T> setError(liveData: MutableLiveData<Resource<T>>, exception: AppException) {
        liveData.value = Resource.Error(exception)
    }
}
