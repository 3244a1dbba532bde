/*
 * Concrete subclass that adds nothing and only hands its UserDao to UserRepository.
 */
package com.norvolix.feature.repository

import com.norvolix.feature.repository.db.dao.UserDao

class UserRepositoryImpl(userDao: UserDao) : UserRepository(userDao) {
}
