/*
 * Supplies Room with the concrete database behind AppDatabase: it creates, validates and drops the
 * user and anon_user tables, tracks changes to them and hands out one DAO of each kind.
 * createOpenHelper wraps a RoomOpenHelper delegate whose callbacks run on create, open and
 * migration. The expected columns in onValidateSchema must match the CREATE statements column for
 * column, or every open fails validation.
 */
package com.norvolix.feature.repository.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.norvolix.feature.repository.db.dao.AnonUserDao;
import com.norvolix.feature.repository.db.dao.AnonUserDaoImpl;
import com.norvolix.feature.repository.db.dao.UserDao;
import com.norvolix.feature.repository.db.dao.UserDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room loads this class by name for AppDatabase. The tables follow UserEntity and AnonUserEntity
 * (the embedded token gives the parameter and scheme columns); the identity hash is the MD5 of the
 * two CREATE TABLE statements, so a schema change must change both.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // userId and userType are the NOT NULL columns, matching the notNull flags in
    // onValidateSchema; the other four may be null.
    private static final String CREATE_USER = "CREATE TABLE IF NOT EXISTS `user` (`userId` INTEGER NOT NULL, `userName` TEXT, `email` TEXT, `userType` INTEGER NOT NULL, `parameter` TEXT, `scheme` TEXT, PRIMARY KEY(`userId`))";
    private static final String CREATE_ANON_USER = "CREATE TABLE IF NOT EXISTS `anon_user` (`userId` INTEGER NOT NULL, `userName` TEXT, `parameter` TEXT, `scheme` TEXT, PRIMARY KEY(`userId`))";
    // Stored in room_master_table at creation and given to RoomOpenHelper, which compares it with
    // the stored value when an existing file is opened.
    private static final String IDENTITY_HASH = "cefde05f8e1c9a34ca91ccbf399eb332";

    // Volatile, so a DAO created under the lock in userDao or anonUserDao is seen fully built by
    // threads that take the unlocked fast path.
    private volatile UserDao _userDao;
    private volatile AnonUserDao _anonUserDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // Schema version 1. RoomOpenHelper compares it with the file's version and, on a mismatch,
        // runs the migrations in config or, where allowed, a destructive recreate through
        // dropAllTables.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                db.execSQL(CREATE_USER);
                db.execSQL(CREATE_ANON_USER);
                // room_master_table holds the identity hash in one fixed row; INSERT OR REPLACE
                // keeps it to that single row.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `user`");
                db.execSQL("DROP TABLE IF EXISTS `anon_user`");
                // mCallbacks is null when no RoomDatabase.Callback was added to the builder, hence
                // the check before each loop.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // mDatabase is set and the invalidation tracker is initialised on this connection
                // before any callback runs, so a callback's queries see a ready database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                // Capacity 6 matches the six columns of CREATE_USER. Each Column gives the name,
                // SQL type, NOT NULL flag and primary-key position: 1 for userId and 0 for the
                // rest.
                final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(6);
                _columnsUser.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("userType", new TableInfo.Column("userType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("parameter", new TableInfo.Column("parameter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("scheme", new TableInfo.Column("scheme", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoUser = new TableInfo("user", _columnsUser, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // TableInfo.read reads the table's actual columns, keys and indices from the open
                // file, and equals compares them with the expected set, so a missing, extra or
                // retyped column fails.
                final TableInfo _existingUser = TableInfo.read(db, "user");
                if (!_infoUser.equals(_existingUser)) {
                    // An invalid result makes RoomOpenHelper stop the open with an exception
                    // carrying this Expected/Found text.
                    return new RoomOpenHelper.ValidationResult(false, "user(com.norvolix.feature.repository.db.table.UserEntity).\n"
                            + " Expected:\n" + _infoUser + "\n"
                            + " Found:\n" + _existingUser);
                }
                final HashMap<String, TableInfo.Column> _columnsAnonUser = new HashMap<String, TableInfo.Column>(4);
                _columnsAnonUser.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAnonUser.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAnonUser.put("parameter", new TableInfo.Column("parameter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAnonUser.put("scheme", new TableInfo.Column("scheme", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoAnonUser = new TableInfo("anon_user", _columnsAnonUser, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingAnonUser = TableInfo.read(db, "anon_user");
                if (!_infoAnonUser.equals(_existingAnonUser)) {
                    return new RoomOpenHelper.ValidationResult(false, "anon_user(com.norvolix.feature.repository.db.table.AnonUserEntity).\n"
                            + " Expected:\n" + _infoAnonUser + "\n"
                            + " Found:\n" + _existingAnonUser);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Listing user and anon_user lets Room notify observers when either table changes, which
        // makes Flow queries such as observeAnonUser emit again after a write; a new table must be
        // added here to be observed.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user", "anon_user");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries, since the
        // deletes and VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction: if either throws, setTransactionSuccessful is
            // skipped and endTransaction rolls both back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `user`");
            _db.execSQL("DELETE FROM `anon_user`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even after a failed delete; the full checkpoint copies the write-ahead log into
            // the main file so VACUUM can shrink it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when a caller's own
            // transaction is still open around this call.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Room checks these lists against the converters given to the builder and reports any that
        // are missing.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(UserDao.class, UserDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(AnonUserDao.class, AnonUserDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // There are no auto-migration specs or auto-migrations, so version changes rely on
        // migrations passed in config.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<Migration>();
    }

    @Override
    public UserDao userDao() {
        // Double-checked locking: the unlocked check returns an existing DAO cheaply, and the
        // second check under the lock stops two racing threads from each creating one.
        if (_userDao != null) {
            return _userDao;
        } else {
            synchronized (this) {
                if (_userDao == null) {
                    _userDao = new UserDaoImpl(this);
                }
                return _userDao;
            }
        }
    }

    @Override
    public AnonUserDao anonUserDao() {
        // Same double-checked locking as userDao, sharing the lock on this database object.
        if (_anonUserDao != null) {
            return _anonUserDao;
        } else {
            synchronized (this) {
                if (_anonUserDao == null) {
                    _anonUserDao = new AnonUserDaoImpl(this);
                }
                return _anonUserDao;
            }
        }
    }
}
