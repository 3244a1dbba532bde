/*
 * Exposes the account page's options as a state flow and deletes the signed-in user's stored row
 * through the DAO, off the main thread.
 */
package com.norvolix.feature.repository

import app.settings.PageInfo
import com.norvolix.feature.R
import com.norvolix.feature.manager.UserSessionManager
import com.norvolix.feature.repository.db.dao.UserDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class AccountRepository(private val userDao: UserDao) {

    /**
     * Starts with one page entry, id 1, labelled by the delete-account string.
     */
    private val _accountOptions = MutableStateFlow(arrayListOf(
        PageInfo(1, R.string.delete_account)
    ))

    val options = _accountOptions

    suspend fun deleteCurrentUser() {
        withContext(Dispatchers.IO) {
            // When no user is signed in, nothing is deleted.
            UserSessionManager.getCurrentUser()?.also {
                userDao.deleteUser(it)
            }
        }
    }
}
