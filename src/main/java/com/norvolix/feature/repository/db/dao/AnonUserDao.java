package com.norvolix.feature.repository.db.dao;

import annotations.NonNull2;
import annotations.Nullable2;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.norvolix.feature.repository.db.table.AnonUserEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@Dao
public interface AnonUserDao {
    /**
     * Reads at most one row. With no ORDER BY, which row is returned is not defined if the table
     * ever holds several.
     */
    @Query("SELECT * FROM anon_user limit 1")
    @NonNull2
    Flow<AnonUserEntity> observeAnonUser();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Nullable2
    Object insertAnonUser(@NonNull2 AnonUserEntity anonUserEntity, @NonNull2 Continuation<? super Unit> continuation);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    @Nullable2
    Object updateAnonUser(@NonNull2 AnonUserEntity anonUserEntity, @NonNull2 Continuation<? super Integer> continuation);

    /**
     * Blocking read. Returns null when the table is empty and must not be called inside a
     * suspending transaction.
     */
    @Query("SELECT * FROM anon_user limit 1")
    @Nullable2
    AnonUserEntity getAnonUser();
}
