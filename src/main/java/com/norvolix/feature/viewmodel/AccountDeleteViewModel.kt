/*
 * Drives account deletion. It loads the deletion reasons, then sends the chosen reason with the
 * password encrypted by RsaHelper, and after a successful deletion logs the session out. Each
 * request runs through launchRequest with isShowDialog set, and results reach observers only
 * through read-only copies of the private mutable LiveData fields. Logout is started only from the
 * deletion success callback.
 */
package com.norvolix.feature.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.ApiClient
import app.util2.RsaHelper
import com.norvolix.base.ext.launchRequest
import com.norvolix.base.ext.util.getStringRes
import com.norvolix.base.ext.util.showToast
import com.norvolix.base.viewmodel.BaseViewModel
import com.norvolix.feature.R
import com.norvolix.feature.ServiceLocator
import com.norvolix.feature.ext.copyLiveData
import com.norvolix.feature.manager.UserSessionManager
import com.norvolix.feature.repository.model.bean.DeleteReasonBean
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@HiltViewModel
class AccountDeleteViewModel @Inject constructor() : BaseViewModel() {
    private val reasonsMutable: MutableLiveData<MutableList<DeleteReasonBean>?> =
        MutableLiveData()
    /**
     * Stays empty until loadUnregisterReasons succeeds; it then holds a new mutable list built
     * from the server's reasons.
     */
    val reasons: LiveData<MutableList<DeleteReasonBean>?> = reasonsMutable.copyLiveData()
    private val deleteResultMutable = MutableLiveData<Boolean>()
    val deleteResult = deleteResultMutable.copyLiveData()
    private val loggedOutMutable = MutableLiveData<Boolean>()
    val loggedOut = loggedOutMutable.copyLiveData()


    fun loadUnregisterReasons() {
        launchRequest(
            {
                ApiClient.service.getUnregisterReasons()
            },
            {
                reasonsMutable.setValue(it.reasons.toMutableList())
            },
            isShowDialog = true)
    }


    fun deleteAccount(reason: Int, password: String) {
        launchRequest(
            {
                // The password goes into the request map only as the result of
                // RsaHelper.encryptWithPublicKey.
                ApiClient.service
                    .deleteAccount(
                        hashMapOf(
                            "reasonCategory" to reason,
                            "password" to RsaHelper.encryptWithPublicKey(password)
                        )
                    )
            },
            {
                showToast(it.msg)
                // Whenever this callback runs, deleteResult is set, to false as well as true,
                // after the server message is shown.
                deleteResultMutable.value = it.isSuccess()
                if (it.isSuccess()) {
                    logoutAfterDelete()
                }
            },
            isShowDialog = true)
    }

    /**
     * On success, the local user row is removed before loggedOut is set, so observers never see a
     * stale stored user. If the request fails, the user_exit_error text is used instead.
     */
    private fun logoutAfterDelete() {
        launchRequest(
            {
                // Logout identifies the session by UserSessionManager.getAnonUserId().
                ApiClient.service.logout(UserSessionManager.getAnonUserId())
            },
            {
                // The database delete runs on Dispatchers.IO, and withContext returns to the
                // original context before loggedOut is set.
                withContext(Dispatchers.IO) {
                    // With no current user, no row is deleted and loggedOut is still set.
                    UserSessionManager.getCurrentUser()?.also { user ->
                        ServiceLocator.getDatabase()
                            .userDao().deleteUser(user)
                    }
                }
                loggedOutMutable.value = true
                showToast(it.message)
            },
            isShowDialog = true,
            errorMsg = getStringRes(R.string.user_exit_error))
    }

}
