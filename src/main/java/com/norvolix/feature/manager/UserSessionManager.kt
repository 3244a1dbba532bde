package com.norvolix.feature.manager

import com.norvolix.feature.ServiceLocator
import com.norvolix.feature.repository.db.table.AnonUserEntity
import com.norvolix.feature.repository.db.table.UserEntity
import com.norvolix.feature.repository.model.bean.UserTokenBean
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * 用户会话：缓存 user / anon_user 表中的当前行。
 *
 * The rows are followed through the DAO flows on an unconfined scope, so a new row is cached on
 * Room's query thread a moment after its write commits, without the main looper. A row in user
 * means signed in; otherwise the anonymous user from init is the session.
 */
object UserSessionManager {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)

    @Volatile
    private var currentUser: UserEntity? = null

    @Volatile
    private var anonUser: AnonUserEntity? = null

    val userId: Int
        get() = getActiveUserId()

    /** A stored user means signed in: each change is told to the screens as the login event. */
    fun startObservingUser() = follow(ServiceLocator.getDatabase().userDao().observeUser()) {
        currentUser = it
        val loggedIn = it != null
        scope.launch(Dispatchers.Main) { ServiceLocator.getEventViewModel().loginState.setValue(loggedIn) }
    }

    fun startObservingAnonUser() = follow(ServiceLocator.getDatabase().anonUserDao().observeAnonUser()) { anonUser = it }

    /**
     * Waits (briefly) for the first row read, so the session is known when this returns.
     */
    private fun <T> follow(flow: Flow<T?>, update: (T?) -> Unit) {
        val first = CountDownLatch(1)
        scope.launch {
            flow.collect {
                update(it)
                first.countDown()
            }
        }
        first.await(3, TimeUnit.SECONDS)
    }

    fun isLoggedIn(): Boolean = currentUser != null

    fun isGuest(): Boolean = !isLoggedIn()

    fun getCurrentUser(): UserEntity? = currentUser

    /**
     * 1 for a signed-in user by default (UserEntity.userType); 0 for a guest.
     */
    fun getUserType(): Int = currentUser?.userType ?: 0

    fun getAnonUserId(): Int = anonUser?.userId ?: 0

    /**
     * The signed-in user's id, else the anonymous user's id, else 0.
     */
    fun getActiveUserId(): Int = currentUser?.userId ?: getAnonUserId()

    /**
     * "<scheme> <parameter>" of the signed-in user's token, else of the anonymous user's token;
     * empty when there is neither.
     */
    fun getAuthToken(): String {
        val token: UserTokenBean = currentUser?.tokenResult ?: anonUser?.tokenResult ?: return ""
        return "${token.scheme} ${token.parameter}"
    }
}
