/*
 * Room access to the first row of user, which UserSessionManager follows as the signed-in state.
 */
package com.norvolix.feature.repository.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.norvolix.feature.repository.db.table.UserEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface UserDao {
    @Query("SELECT * FROM user limit 1")
    fun observeUser(): Flow<UserEntity?>

    /**
     * Removes the row by its primary key, after which observeUser emits null.
     */
    @Delete
    suspend fun deleteUser(userEntity: UserEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUser(userEntity: UserEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateUser(userEntity: UserEntity): Int
}
