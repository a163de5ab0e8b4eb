/*
 * Defines the concrete database: an open helper whose delegate creates, drops, validates and opens
 * a schema of two tables, `users` and `country`, plus the master table that holds an identity
 * hash. createOpenHelper() builds that delegate and passes it, with the configuration's context
 * and name, to the configured SQLite helper factory; the delegate's hooks then run when the
 * database is first created or opened. onOpen stores the database in mDatabase and starts the
 * invalidation tracker, which createInvalidationTracker() limits to the same two tables.
 * clearAllTables() empties both tables and compacts the file, and localDao() lazily builds one
 * shared DAO bound to this instance.
 */
package com.dratevan.data.local.database;

import android.content.Context;

import app.data.db.user.LocalDao;
import app.data.db.user.UserCountryDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Room-style database with the `users` and `country` tables; its single LocalDao is created on
 * first use by localDao().
 */
public final class DatabaseManager_Impl extends DatabaseManager {
  /**
   * Volatile so that a thread taking the unlocked fast path in localDao() sees a fully constructed
   * DAO.
   */
  public volatile LocalDao userDaoImpl;

  /**
   * LocalDao uses no type converters, so it maps to an empty list.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LocalDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  /** No auto-migrations: the schema has a single version. */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  /**
   * Empty, which matches the empty spec set returned above.
   */
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  /** Deletes every row of both tables in one transaction, then compacts the file. */
  @Override
  public void clearAllTables() {
    // The deletes and VACUUM block, so Room's check throws when this is called on the main thread,
    // unless main-thread queries were allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so a failure in either one leaves both tables
      // untouched; no foreign keys link the tables, so the order of the deletes does not matter.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `users`");
      _db.execSQL("DELETE FROM `country`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even if a delete threw; the FULL checkpoint first copies write-ahead log pages into
      // the main file so that VACUUM can shrink it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so compaction is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no shadow (FTS) tables and no views to map onto
    // tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these two names are tracked, matching the two data tables created in createAllTables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "users","country");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration _configuration) {
    // Schema version 1; changing the CREATE statements without raising this number and adding a
    // migration makes opening an existing database fail.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(_configuration, new RoomOpenHelper.Delegate(1) {
      // Creates the tables and the master table holding the identity hash
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The NOT NULL columns here must agree with the `true` flags in onValidateSchema(), or the
        // schema check reports a mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `profileImage` TEXT, `first_name` TEXT, `last_name` TEXT, `phone_number` TEXT, `mobileCountryCode` TEXT, `email` TEXT, `password` TEXT, `gender` TEXT, `dob` TEXT, `country_id` TEXT, `country` TEXT, `socialType` TEXT NOT NULL, `socialId` TEXT, `user_profile_thumb` TEXT NOT NULL, `user_profile_big` TEXT NOT NULL, `followers_counter` INTEGER NOT NULL, `following_counter` INTEGER NOT NULL, `is_email_verified` INTEGER NOT NULL, `is_mobile_verified` INTEGER NOT NULL, `about_me` TEXT, `userIsFollow` INTEGER NOT NULL, `userIsBlock` INTEGER NOT NULL, `messageChannelId` INTEGER NOT NULL, `isPasswordSet` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `country` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `phoneCode` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The single row with id 42 is replaced on each create; if the stored hash matches neither
        // of the two hashes passed to RoomOpenHelper below, opening fails its identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ae3b1eda22873807b84f3108a1301b18')");
      }

      // Drops all tables
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Tables are dropped before the entries of mCallbacks are checked, so a null entry throws
        // NullPointerException only after the drop.
        _db.execSQL("DROP TABLE IF EXISTS `users`");
        _db.execSQL("DROP TABLE IF EXISTS `country`");
        // mCallbacks is null when no callbacks were registered, and then the loop is skipped.
        if (DatabaseManager_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DatabaseManager_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(DatabaseManager_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      // Checks that no registered callback is null
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (DatabaseManager_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DatabaseManager_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(DatabaseManager_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      // Keeps the opened database and notifies the registered callbacks
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before internalInitInvalidationTracker(_db) and the callbacks run, so they can already rely on it.
        // Callbacks then run in list order, all with the same _db.
        DatabaseManager_Impl.this.mDatabase = _db;
        // Links the tracker to this connection so that changes to `users` and `country` can be
        // reported to observers.
        DatabaseManager_Impl.this.internalInitInvalidationTracker(_db);
        if (DatabaseManager_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DatabaseManager_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            DatabaseManager_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares the schema found in the database with the expected one
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 25 equals the number of columns in `users`.
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(25);
        // The arguments are name, declared type, NOT NULL flag and primary-key position (1 means
        // first key column, 0 means not in the key), then the default value; here only `id` has
        // position 1.
        _columnsUsers.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsUsers.put("profileImage", new TableInfo.Column("profileImage", "TEXT", false, 0, null, 1));
        _columnsUsers.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, 1));
        _columnsUsers.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, 1));
        _columnsUsers.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0, null, 1));
        _columnsUsers.put("mobileCountryCode", new TableInfo.Column("mobileCountryCode", "TEXT", false, 0, null, 1));
        _columnsUsers.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsUsers.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, 1));
        _columnsUsers.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, 1));
        _columnsUsers.put("dob", new TableInfo.Column("dob", "TEXT", false, 0, null, 1));
        _columnsUsers.put("country_id", new TableInfo.Column("country_id", "TEXT", false, 0, null, 1));
        _columnsUsers.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
        _columnsUsers.put("socialType", new TableInfo.Column("socialType", "TEXT", true, 0, null, 1));
        _columnsUsers.put("socialId", new TableInfo.Column("socialId", "TEXT", false, 0, null, 1));
        _columnsUsers.put("user_profile_thumb", new TableInfo.Column("user_profile_thumb", "TEXT", true, 0, null, 1));
        _columnsUsers.put("user_profile_big", new TableInfo.Column("user_profile_big", "TEXT", true, 0, null, 1));
        _columnsUsers.put("followers_counter", new TableInfo.Column("followers_counter", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("following_counter", new TableInfo.Column("following_counter", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("is_email_verified", new TableInfo.Column("is_email_verified", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("is_mobile_verified", new TableInfo.Column("is_mobile_verified", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("about_me", new TableInfo.Column("about_me", "TEXT", false, 0, null, 1));
        _columnsUsers.put("userIsFollow", new TableInfo.Column("userIsFollow", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("userIsBlock", new TableInfo.Column("userIsBlock", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("messageChannelId", new TableInfo.Column("messageChannelId", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("isPasswordSet", new TableInfo.Column("isPasswordSet", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        // Reads the columns, foreign keys and indices that actually exist in the database file.
        final TableInfo _existingUsers = TableInfo.read(_db, "users");
        // Any difference in a column's name, type, NOT NULL flag or key position fails the check.
        // Checking stops at the first failing table, so `country` is only checked once `users`
        // matches.
        if (!_infoUsers.equals(_existingUsers)) {
          // The message names the table and entity and dumps both schemas; RoomOpenHelper turns
          // this false result into an exception when the database opens.
          return new RoomOpenHelper.ValidationResult(false, "users(com.dratevan.data.entity.User).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        // The same check for `country`, whose four columns are all NOT NULL and keyed on `id`.
        final HashMap<String, TableInfo.Column> _columnsCountry = new HashMap<String, TableInfo.Column>(4);
        _columnsCountry.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCountry.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsCountry.put("phoneCode", new TableInfo.Column("phoneCode", "TEXT", true, 0, null, 1));
        _columnsCountry.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCountry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCountry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCountry = new TableInfo("country", _columnsCountry, _foreignKeysCountry, _indicesCountry);
        final TableInfo _existingCountry = TableInfo.read(_db, "country");
        if (!_infoCountry.equals(_existingCountry)) {
          return new RoomOpenHelper.ValidationResult(false, "country(com.dratevan.data.entity.Country).\n"
                  + " Expected:\n" + _infoCountry + "\n"
                  + " Found:\n" + _existingCountry);
        }
        // Reached only when both tables match; a valid result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ae3b1eda22873807b84f3108a1301b18", "0b78edf4415686a501e92b1c7cc26f5e");
    final Context _context = _configuration.context;
    final String _name = _configuration.name;
    // The context is checked only after the delegate is built, but before any helper exists, so a
    // missing context leaves nothing created.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The open callback wraps the delegate, so the create, validate and open hooks run when the
    // helper first opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
    // The configuration's factory chooses the SQLite implementation; creating the helper does not
    // yet open the database.
    final SupportSQLiteOpenHelper _helper = _configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public LocalDao localDao() {
    // Once the DAO is set, it is returned without locking, and every later call gets the same
    // instance.
    if (userDaoImpl != null) {
      return userDaoImpl;
    } else {
      synchronized(this) {
        // Checked again under the lock, so two threads that both saw null before locking create
        // only one DAO.
        if(userDaoImpl == null) {
          // The DAO is bound to this database and reused for its whole lifetime.
          userDaoImpl = new UserCountryDaoImpl(this);
        }
        return userDaoImpl;
      }
    }
  }
}
