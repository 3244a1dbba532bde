/*
 * Room access to the first row of anon_user. observeAnonUser emits it after each table change, or
 * null when empty.
 */
package com.norvolix.feature.repository.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.norvolix.feature.repository.db.table.AnonUserEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface AnonUserDao {
    @Query("SELECT * FROM anon_user limit 1")
    fun observeAnonUser(): Flow<AnonUserEntity?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAnonUser(anonUserEntity: AnonUserEntity)

    /**
     * Returns how many rows matched the entity's primary key, so 0 when none is stored.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateAnonUser(anonUserEntity: AnonUserEntity): Int

    @Query("SELECT * FROM anon_user limit 1")
    fun getAnonUser(): AnonUserEntity?
}
