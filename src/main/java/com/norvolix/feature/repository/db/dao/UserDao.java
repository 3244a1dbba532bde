package com.norvolix.feature.repository.db.dao;

import annotations.NonNull2;
import annotations.Nullable2;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.norvolix.feature.repository.db.table.UserEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@Dao
public interface UserDao {
    /**
     * Reads at most one row and emits null when the table is empty. Without ORDER BY, the row
     * chosen among several is not defined.
     */
    @Query("SELECT * FROM user limit 1")
    @NonNull2
    Flow<UserEntity> observeUser();

    /**
     * Matches by userId alone; the other fields of the passed entity are ignored.
     */
    @Nullable2
    @Delete
    Object deleteUser(@NonNull2 UserEntity userEntity, @NonNull2 Continuation<? super Unit> continuation);

    @Nullable2
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertUser(@NonNull2 UserEntity userEntity, @NonNull2 Continuation<? super Unit> continuation);

    /**
     * Resolves to the number of rows changed, which is 0 when no row has this userId.
     */
    @Nullable2
    @Update(onConflict = OnConflictStrategy.REPLACE)
    Object updateUser(@NonNull2 UserEntity userEntity, @NonNull2 Continuation<? super Integer> continuation);
}
