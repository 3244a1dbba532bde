/*
 * Stores UserEntity objects in the user table through Room, with a separate adapter for insert,
 * update and delete. Each adapter binds entity fields to the positional parameters of its SQL
 * statement. The entity's UserTokenBean is flattened into the scheme and parameter columns on
 * write and rebuilt from them on read. userName and email may be NULL, while userType is always
 * bound as an integer. Every write is a suspending call that opens its own transaction, commits
 * only if the adapter finishes without throwing, and rolls back otherwise. The only read is a Flow
 * that runs its query again whenever the user table changes.
 */
package com.norvolix.feature.repository.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvolix.feature.repository.db.table.UserEntity;
import com.norvolix.feature.repository.model.bean.UserTokenBean;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class UserDaoImpl implements UserDao {
    /**
     * All three adapters and the Flow query run against this one database.
     */
    private final RoomDatabase database;
    private final EntityDeletionOrUpdateAdapter<UserEntity> updateAdapter;
    private final EntityDeletionOrUpdateAdapter<UserEntity> deletionAdapter;
    private final EntityInsertionAdapter<UserEntity> insertionAdapter;

    public UserDaoImpl(@NonNull RoomDatabase db) {
        this.database = db;
        this.insertionAdapter = new EntityInsertionAdapter<UserEntity>(db) {

            @NonNull
            protected String createQuery() {
                // The bind order follows the column list: 1 userId, 2 userName, 3 email, 4
                // userType, 5 scheme, 6 parameter. OR REPLACE swaps out a conflicting row rather
                // than failing the insert.
                return "INSERT OR REPLACE INTO `user` (`userId`,`userName`,`email`,`userType`,`scheme`,`parameter`) VALUES (?,?,?,?,?,?)";
            }

            protected void bind(@NonNull SupportSQLiteStatement stmt, @NonNull UserEntity value) {
                stmt.bindLong(1, value.getUserId());
                if (value.getUserName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserName());
                }
                if (value.getEmail() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getEmail());
                }
                // userType is bound unconditionally, so it is never written as NULL, unlike the
                // string columns around it.
                stmt.bindLong(4, value.getUserType());
                // Writing a null token gives the same NULL pair as writing a token with both
                // fields null. The reader turns either case back into a null token.
                UserTokenBean it = value.getTokenResult();
                if (it != null) {
                    if (it.getScheme() == null) {
                        stmt.bindNull(5);
                    } else {
                        stmt.bindString(5, it.getScheme());
                    }
                    if (it.getParameter() == null) {
                        stmt.bindNull(6);
                    } else {
                        stmt.bindString(6, it.getParameter());
                    }
                } else {
                    stmt.bindNull(5);
                    stmt.bindNull(6);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<UserEntity>(db) {

            @NonNull
            protected String createQuery() {
                // Parameters 1 to 6 set the new values and parameter 7 selects the row. Both the
                // SET and WHERE userId come from getUserId, so the key itself never changes
                // through this statement.
                return "UPDATE OR REPLACE `user` SET `userId` = ?,`userName` = ?,`email` = ?,`userType` = ?,`scheme` = ?,`parameter` = ? WHERE `userId` = ?";
            }

            protected void bind(@NonNull SupportSQLiteStatement stmt, @NonNull UserEntity value) {
                stmt.bindLong(1, value.getUserId());
                if (value.getUserName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserName());
                }
                if (value.getEmail() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getEmail());
                }
                stmt.bindLong(4, value.getUserType());
                UserTokenBean it = value.getTokenResult();
                if (it != null) {
                    if (it.getScheme() == null) {
                        stmt.bindNull(5);
                    } else {
                        stmt.bindString(5, it.getScheme());
                    }
                    if (it.getParameter() == null) {
                        stmt.bindNull(6);
                    } else {
                        stmt.bindString(6, it.getParameter());
                    }
                } else {
                    stmt.bindNull(5);
                    stmt.bindNull(6);
                }
                // The WHERE key; an entity whose userId has no row leaves the table unchanged, and
                // handle returns 0.
                stmt.bindLong(7, value.getUserId());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<UserEntity>(db) {

            @NonNull
            protected String createQuery() {
                // Only userId is bound, so the other fields of the entity passed to deleteUser
                // play no part in choosing the row.
                return "DELETE FROM `user` WHERE `userId` = ?";
            }

            protected void bind(@NonNull SupportSQLiteStatement stmt, @NonNull UserEntity value) {
                stmt.bindLong(1, value.getUserId());
            }
        };
    }

    /**
     * Empty because every column is a plain int or String, so no type converters are needed.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Flow<UserEntity> observeUser() {
        // At most one row comes back; with several users stored, the query has no ORDER BY to
        // choose among them.
        final String _sql = "SELECT * FROM user limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

        // The "user" table array makes Room run the Callable again after each insert, update or
        // delete on that table, and each result is emitted in turn.
        return CoroutinesRoom.createFlow(
                this.database,
                false,
                new String[]{"user"},
                new Callable<UserEntity>() {
                    @Nullable
                    public UserEntity call() throws Exception {
                        UserEntity _result = null;
                        // Called once per emission with the same pooled statement, so the
                        // statement is released in finalize rather than here.
                        Cursor _cursor = DBUtil.query(UserDaoImpl.this.database, _statement, false, null);
                        try {
                            // Indexes are looked up by column name, so SELECT * does not depend on
                            // column order; an absent column throws.
                            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                            int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
                            int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                            int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
                            int _cursorIndexOfScheme = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme");
                            int _cursorIndexOfParameter = CursorUtil.getColumnIndexOrThrow(_cursor, "parameter");
                            // No row leaves _result null, so an empty table is emitted as null.
                            if (_cursor.moveToFirst()) {
                                int userId = _cursor.getInt(_cursorIndexOfUserId);
                                String userName;
                                if (_cursor.isNull(_cursorIndexOfUserName)) {
                                    userName = null;
                                } else {
                                    userName = _cursor.getString(_cursorIndexOfUserName);
                                }
                                String email;
                                if (_cursor.isNull(_cursorIndexOfEmail)) {
                                    email = null;
                                } else {
                                    email = _cursor.getString(_cursorIndexOfEmail);
                                }
                                // userType is read without a null check, matching the write side,
                                // which always binds a value.
                                int userType = _cursor.getInt(_cursorIndexOfUserType);
                                UserTokenBean tokenResult = null;
                                // The token is rebuilt when scheme or parameter is non-null. For
                                // example, NULL scheme with parameter "abc" gives a token with a
                                // null scheme, while two NULLs give a null token.
                                if (!_cursor.isNull(_cursorIndexOfScheme) || !_cursor.isNull(_cursorIndexOfParameter)) {
                                    tokenResult = new UserTokenBean();
                                    if (_cursor.isNull(_cursorIndexOfScheme)) {
                                        tokenResult.setScheme(null);
                                    } else {
                                        tokenResult.setScheme(_cursor.getString(_cursorIndexOfScheme));
                                    }
                                    if (_cursor.isNull(_cursorIndexOfParameter)) {
                                        tokenResult.setParameter(null);
                                    } else {
                                        tokenResult.setParameter(_cursor.getString(_cursorIndexOfParameter));
                                    }
                                }
                                _result = new UserEntity(userId, userName, email, userType, tokenResult);
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                        }
                    }

                    // Returns the statement to the pool only once the Callable is
                    // garbage-collected, since the Flow can keep calling it until then.
                    protected void finalize() {
                        _statement.release();
                    }
                });
    }

    @Override
    public Object deleteUser(final UserEntity user, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(
                this.database,
                true,
                new Callable<Unit>() {
                    public Unit call() throws Exception {
                        // The true flag passed to execute marks this block as transactional. The
                        // explicit begin, success and end calls make the delete commit only if
                        // handle completes.
                        UserDaoImpl.this.database.beginTransaction();
                        try {
                            // The affected-row count from handle is discarded; deleteUser returns
                            // Unit whether or not a row matched.
                            UserDaoImpl.this.deletionAdapter.handle(user);
                            UserDaoImpl.this.database.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            UserDaoImpl.this.database.endTransaction();
                        }
                    }
                },
                continuation);
    }

    @Override
    public Object insertUser(final UserEntity user, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(
                this.database,
                true,
                new Callable<Unit>() {
                    public Unit call() throws Exception {
                        // If the insert throws, setTransactionSuccessful never runs, so the
                        // finally block ends the transaction with a rollback.
                        UserDaoImpl.this.database.beginTransaction();
                        try {
                            UserDaoImpl.this.insertionAdapter.insert(user);
                            UserDaoImpl.this.database.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            UserDaoImpl.this.database.endTransaction();
                        }
                    }
                },
                continuation);
    }

    @Override
    public Object updateUser(final UserEntity user, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(
                this.database,
                true,
                new Callable<Integer>() {
                    @NonNull
                    public Integer call() throws Exception {
                        UserDaoImpl.this.database.beginTransaction();
                        try {
                            // The row count from handle is returned to the caller, where 0 signals
                            // that no user had this userId.
                            int _result = UserDaoImpl.this.updateAdapter.handle(user);
                            UserDaoImpl.this.database.setTransactionSuccessful();
                            return _result;
                        } finally {
                            UserDaoImpl.this.database.endTransaction();
                        }
                    }
                },
                continuation);
    }
}
