/*
 * Open base repository that saves a UserEntity by passing it to UserDao.insertUser;
 * SettingsRepository and UserRepositoryImpl extend it.
 */
package com.norvolix.feature.repository

import com.norvolix.feature.repository.db.dao.UserDao
import com.norvolix.feature.repository.db.table.UserEntity

open class UserRepository(private val userDao: UserDao) {

    suspend fun saveUser(user: UserEntity) {
        userDao.insertUser(user)
    }
}
