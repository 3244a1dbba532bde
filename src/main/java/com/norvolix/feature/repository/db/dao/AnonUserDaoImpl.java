/*
 * Stores AnonUserEntity objects in the anon_user table through Room. The constructor builds an
 * insert adapter and an update adapter, and each one binds the entity's fields to the positional
 * parameters of its SQL statement. The nested UserTokenBean has no column of its own: it is split
 * into the scheme and parameter columns on write and rebuilt from them on read. Writes are
 * suspending calls, and each one runs inside its own database transaction. Reads come either as a
 * Flow that queries again whenever anon_user changes or as a blocking one-off lookup, and both
 * decode a row the same way.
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

import com.norvolix.feature.repository.db.table.AnonUserEntity;
import com.norvolix.feature.repository.model.bean.UserTokenBean;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class AnonUserDaoImpl implements AnonUserDao {
    /**
     * Shared by both adapters and every query; each adapter compiles its statement against this
     * database.
     */
    private final RoomDatabase database;
    private final EntityDeletionOrUpdateAdapter<AnonUserEntity> updateAdapter;
    private final EntityInsertionAdapter<AnonUserEntity> insertionAdapter;

    public AnonUserDaoImpl(@NonNull RoomDatabase db) {
        this.database = db;
        this.insertionAdapter = new EntityInsertionAdapter<AnonUserEntity>(db) {

            @NonNull
            protected String createQuery() {
                // The parameter order follows the column list: 1 userId, 2 userName, 3 scheme, 4
                // parameter. With OR REPLACE, a row that clashes with the new one on a key or
                // unique constraint is replaced instead of making the insert fail.
                return "INSERT OR REPLACE INTO `anon_user` (`userId`,`userName`,`scheme`,`parameter`) VALUES (?,?,?,?)";
            }

            protected void bind(@NonNull SupportSQLiteStatement stmt, @NonNull AnonUserEntity value) {
                stmt.bindLong(1, value.getUserId());
                if (value.getUserName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserName());
                }
                // A null token and a token whose scheme and parameter are both null write the same
                // two NULLs. On read these give back a null token, so the two cases cannot be told
                // apart afterwards.
                UserTokenBean it = value.getTokenResult();
                if (it != null) {
                    if (it.getScheme() == null) {
                        stmt.bindNull(3);
                    } else {
                        stmt.bindString(3, it.getScheme());
                    }
                    if (it.getParameter() == null) {
                        stmt.bindNull(4);
                    } else {
                        stmt.bindString(4, it.getParameter());
                    }
                } else {
                    stmt.bindNull(3);
                    stmt.bindNull(4);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<AnonUserEntity>(db) {

            @NonNull
            protected String createQuery() {
                // Parameters 1 to 4 carry the new values and parameter 5 is the WHERE key. Both
                // come from getUserId, so the row keeps its key. With OR REPLACE, a constraint
                // clash during the update removes the clashing row instead of aborting the update.
                return "UPDATE OR REPLACE `anon_user` SET `userId` = ?,`userName` = ?,`scheme` = ?,`parameter` = ? WHERE `userId` = ?";
            }

            protected void bind(@NonNull SupportSQLiteStatement stmt, @NonNull AnonUserEntity value) {
                stmt.bindLong(1, value.getUserId());
                if (value.getUserName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserName());
                }
                UserTokenBean it = value.getTokenResult();
                if (it != null) {
                    if (it.getScheme() == null) {
                        stmt.bindNull(3);
                    } else {
                        stmt.bindString(3, it.getScheme());
                    }
                    if (it.getParameter() == null) {
                        stmt.bindNull(4);
                    } else {
                        stmt.bindString(4, it.getParameter());
                    }
                } else {
                    stmt.bindNull(3);
                    stmt.bindNull(4);
                }
                // Binds the WHERE key; if no row has this userId, nothing changes and handle
                // reports 0 rows.
                stmt.bindLong(5, value.getUserId());
            }
        };
    }

    /**
     * The list is empty because every column maps straight to an int or a String, so this DAO
     * needs no type converters.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Flow<AnonUserEntity> observeAnonUser() {
        // LIMIT 1 without ORDER BY yields at most one row; if the table holds several rows, the
        // query does not decide which one comes back.
        final String _sql = "SELECT * FROM anon_user limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

        // false means the query is not wrapped in a transaction. The table array tells Room which
        // table's changes should run the Callable again, so every insert or update on anon_user
        // makes the Flow emit the current row again.
        return CoroutinesRoom.createFlow(
                this.database,
                false,
                new String[]{"anon_user"},
                new Callable<AnonUserEntity>() {
                    @Nullable
                    public AnonUserEntity call() throws Exception {
                        AnonUserEntity _result = null;
                        // This runs once per emission and reuses the same statement, so the
                        // statement cannot be released here.
                        Cursor _cursor = DBUtil.query(AnonUserDaoImpl.this.database, _statement, false, null);
                        try {
                            // Columns are found by name, so SELECT * works whatever the column
                            // order is; a missing column throws IllegalArgumentException.
                            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                            int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
                            int _cursorIndexOfScheme = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme");
                            int _cursorIndexOfParameter = CursorUtil.getColumnIndexOrThrow(_cursor, "parameter");
                            // An empty table leaves _result null, so the Flow emits null rather
                            // than skipping the emission.
                            if (_cursor.moveToFirst()) {
                                int userId = _cursor.getInt(_cursorIndexOfUserId);
                                String userName;
                                if (_cursor.isNull(_cursorIndexOfUserName)) {
                                    userName = null;
                                } else {
                                    userName = _cursor.getString(_cursorIndexOfUserName);
                                }
                                UserTokenBean tokenResult = null;
                                // A token object is built only if at least one of the two columns
                                // holds a value. For example, scheme "Bearer" with a NULL
                                // parameter gives a token with a null parameter, while two NULLs
                                // give a null token.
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
                                _result = new AnonUserEntity(userId, userName, tokenResult);
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                        }
                    }

                    // The pooled statement is handed back only when this Callable is
                    // garbage-collected, because the Flow may call it again at any time before
                    // then.
                    protected void finalize() {
                        _statement.release();
                    }
                });
    }

    @Override
    public Object insertAnonUser(final AnonUserEntity anonUserEntity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(
                this.database,
                true,
                new Callable<Unit>() {
                    public Unit call() throws Exception {
                        // If insert throws, setTransactionSuccessful is skipped, so endTransaction
                        // in the finally block rolls back instead of committing.
                        AnonUserDaoImpl.this.database.beginTransaction();
                        try {
                            AnonUserDaoImpl.this.insertionAdapter.insert(anonUserEntity);
                            AnonUserDaoImpl.this.database.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            AnonUserDaoImpl.this.database.endTransaction();
                        }
                    }
                },
                continuation);
    }

    @Override
    public Object updateAnonUser(final AnonUserEntity anonUserEntity, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(
                this.database,
                true,
                new Callable<Integer>() {
                    @NonNull
                    public Integer call() throws Exception {
                        AnonUserDaoImpl.this.database.beginTransaction();
                        try {
                            // handle returns the number of rows it changed, and that number
                            // becomes the result of the suspending call; 0 means no row matched
                            // this userId.
                            int _result = AnonUserDaoImpl.this.updateAdapter.handle(anonUserEntity);
                            AnonUserDaoImpl.this.database.setTransactionSuccessful();
                            return _result;
                        } finally {
                            AnonUserDaoImpl.this.database.endTransaction();
                        }
                    }
                },
                continuation);
    }

    @Override
    public AnonUserEntity getAnonUser() {
        // Unlike the Flow path, this statement is used exactly once and is released in the finally
        // block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM anon_user limit 1", 0);
        // Room's check that this blocking read is not made from inside a suspending transaction;
        // it throws if it is.
        this.database.assertNotSuspendingTransaction();
        AnonUserEntity _result = null;
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
            int _cursorIndexOfScheme = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme");
            int _cursorIndexOfParameter = CursorUtil.getColumnIndexOrThrow(_cursor, "parameter");
            // The decoding matches observeAnonUser: an empty table returns null, and the token
            // follows the same rule of at least one non-null column.
            if (_cursor.moveToFirst()) {
                int userId = _cursor.getInt(_cursorIndexOfUserId);
                String rawUserName = _cursor.isNull(_cursorIndexOfUserName) ? null : _cursor.getString(_cursorIndexOfUserName);
                UserTokenBean tokenResult = null;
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
                _result = new AnonUserEntity(userId, rawUserName, tokenResult);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
