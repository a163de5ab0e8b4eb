package com.dratevan.data.local.database;

import android.content.Context;

import app.data.db.user.LocalDao;
import app.data.db.user.UserCountryDaoImpl;

import f.v.g_2;
import f.v.l_2;
import f.v.n_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Room-style database with the `users` and `country` tables; its single LocalDao is created on
 * first use by database().
 */
public final class DatabaseManager_Impl extends DatabaseManager {
  /**
   * Volatile so that a thread taking the unlocked fast path in database() sees a fully constructed
   * DAO.
   */
  public volatile LocalDao userDaoImpl;

  @Override
  public Map<Class<?>, List<Class<?>>> e() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // LocalDao is registered with an empty list, so no extra types are attached to it.
    _typeConvertersMap.put(LocalDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public l_2 c() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables and no views, so both maps start empty; these table names must match the
    // ones created and dropped below.
    return new l_2(this, _shadowTablesMap, _viewTables, "users","country");
  }

  @Override
  public f.x.a.c d(g_2 _configuration) {
    final n_2 _openCallback = new n_2(_configuration, new n_2.a(1) {
      // Creates the tables and the master table holding the identity hash
      @Override
      public void a(f.x.a.b _db) {
        // The NOT NULL columns here must agree with the `true` flags in g(), or the schema check
        // reports a mismatch.
        _db.C("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `profileImage` TEXT, `first_name` TEXT, `last_name` TEXT, `phone_number` TEXT, `mobileCountryCode` TEXT, `email` TEXT, `password` TEXT, `gender` TEXT, `dob` TEXT, `country_id` TEXT, `country` TEXT, `socialType` TEXT NOT NULL, `socialId` TEXT, `user_profile_thumb` TEXT NOT NULL, `user_profile_big` TEXT NOT NULL, `followers_counter` INTEGER NOT NULL, `following_counter` INTEGER NOT NULL, `is_email_verified` INTEGER NOT NULL, `is_mobile_verified` INTEGER NOT NULL, `about_me` TEXT, `userIsFollow` INTEGER NOT NULL, `userIsBlock` INTEGER NOT NULL, `messageChannelId` INTEGER NOT NULL, `isPasswordSet` INTEGER NOT NULL)");
        _db.C("CREATE TABLE IF NOT EXISTS `country` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `phoneCode` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.C("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash is the same string as the first hash argument passed below; change both
        // together when the schema changes.
        _db.C("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ae3b1eda22873807b84f3108a1301b18')");
      }

      // Drops all tables
      @Override
      public void b(f.x.a.b _db) {
        // Tables are dropped before the entries of h_4 are checked, so a null entry throws
        // NullPointerException only after the drop.
        _db.C("DROP TABLE IF EXISTS `users`");
        _db.C("DROP TABLE IF EXISTS `country`");
        if (DatabaseManager_Impl.this.h_4 != null) {
          for (int _i = 0, _size = DatabaseManager_Impl.this.h_4.size(); _i < _size; _i++) {
            Objects.requireNonNull(DatabaseManager_Impl.this.h_4.get(_i));
          }
        }
      }

      // Checks that no registered callback is null
      @Override
      public void c(f.x.a.b _db) {
        if (DatabaseManager_Impl.this.h_4 != null) {
          for (int _i = 0, _size = DatabaseManager_Impl.this.h_4.size(); _i < _size; _i++) {
            Objects.requireNonNull(DatabaseManager_Impl.this.h_4.get(_i));
          }
        }
      }

      // Keeps the opened database and notifies the registered callbacks
      @Override
      public void d(f.x.a.b _db) {
        // a_4 is set before i(_db) and the callbacks run, so they can already rely on it.
        // Callbacks then run in list order, all with the same _db.
        DatabaseManager_Impl.this.a_4 = _db;
        DatabaseManager_Impl.this.i(_db);
        if (DatabaseManager_Impl.this.h_4 != null) {
          for (int _i = 0, _size = DatabaseManager_Impl.this.h_4.size(); _i < _size; _i++) {
            DatabaseManager_Impl.this.h_4.get(_i).a(_db);
          }
        }
      }

      @Override
      public void f(f.x.a.b _db) {
        f.v.u.b.a(_db);
      }

      @Override
      public void e(f.x.a.b _db) {
      }

      // Compares the schema found in the database with the expected one
      @Override
      public n_2.b g(f.x.a.b _db) {
        // Capacity 25 matches the 25 columns in the `users` CREATE statement.
        final HashMap<String, f.v.u.c.a> _columnsUsers = new HashMap<String, f.v.u.c.a>(25);
        // The boolean is true exactly for columns declared NOT NULL, and the 1 appears only on the
        // primary key `id`.
        _columnsUsers.put("id", new f.v.u.c.a("id", "INTEGER", true, 1, null, 1));
        _columnsUsers.put("profileImage", new f.v.u.c.a("profileImage", "TEXT", false, 0, null, 1));
        _columnsUsers.put("first_name", new f.v.u.c.a("first_name", "TEXT", false, 0, null, 1));
        _columnsUsers.put("last_name", new f.v.u.c.a("last_name", "TEXT", false, 0, null, 1));
        _columnsUsers.put("phone_number", new f.v.u.c.a("phone_number", "TEXT", false, 0, null, 1));
        _columnsUsers.put("mobileCountryCode", new f.v.u.c.a("mobileCountryCode", "TEXT", false, 0, null, 1));
        _columnsUsers.put("email", new f.v.u.c.a("email", "TEXT", false, 0, null, 1));
        _columnsUsers.put("password", new f.v.u.c.a("password", "TEXT", false, 0, null, 1));
        _columnsUsers.put("gender", new f.v.u.c.a("gender", "TEXT", false, 0, null, 1));
        _columnsUsers.put("dob", new f.v.u.c.a("dob", "TEXT", false, 0, null, 1));
        _columnsUsers.put("country_id", new f.v.u.c.a("country_id", "TEXT", false, 0, null, 1));
        _columnsUsers.put("country", new f.v.u.c.a("country", "TEXT", false, 0, null, 1));
        _columnsUsers.put("socialType", new f.v.u.c.a("socialType", "TEXT", true, 0, null, 1));
        _columnsUsers.put("socialId", new f.v.u.c.a("socialId", "TEXT", false, 0, null, 1));
        _columnsUsers.put("user_profile_thumb", new f.v.u.c.a("user_profile_thumb", "TEXT", true, 0, null, 1));
        _columnsUsers.put("user_profile_big", new f.v.u.c.a("user_profile_big", "TEXT", true, 0, null, 1));
        _columnsUsers.put("followers_counter", new f.v.u.c.a("followers_counter", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("following_counter", new f.v.u.c.a("following_counter", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("is_email_verified", new f.v.u.c.a("is_email_verified", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("is_mobile_verified", new f.v.u.c.a("is_mobile_verified", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("about_me", new f.v.u.c.a("about_me", "TEXT", false, 0, null, 1));
        _columnsUsers.put("userIsFollow", new f.v.u.c.a("userIsFollow", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("userIsBlock", new f.v.u.c.a("userIsBlock", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("messageChannelId", new f.v.u.c.a("messageChannelId", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("isPasswordSet", new f.v.u.c.a("isPasswordSet", "INTEGER", true, 0, null, 1));
        final HashSet<f.v.u.c.b> _foreignKeysUsers = new HashSet<f.v.u.c.b>(0);
        final HashSet<f.v.u.c.d_2> _indicesUsers = new HashSet<f.v.u.c.d_2>(0);
        final f.v.u.c _infoUsers = new f.v.u.c("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final f.v.u.c _existingUsers = f.v.u.c.a(_db, "users");
        // The first mismatch returns at once, so `country` is not checked when `users` differs.
        // The message shows the expected schema, then the one found.
        if (!_infoUsers.equals(_existingUsers)) {
          return new n_2.b(false, "users(com.dratevan.data.entity.User).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        // Capacity 4 matches the four `country` columns.
        final HashMap<String, f.v.u.c.a> _columnsCountry = new HashMap<String, f.v.u.c.a>(4);
        _columnsCountry.put("id", new f.v.u.c.a("id", "INTEGER", true, 1, null, 1));
        _columnsCountry.put("name", new f.v.u.c.a("name", "TEXT", true, 0, null, 1));
        _columnsCountry.put("phoneCode", new f.v.u.c.a("phoneCode", "TEXT", true, 0, null, 1));
        _columnsCountry.put("status", new f.v.u.c.a("status", "TEXT", true, 0, null, 1));
        final HashSet<f.v.u.c.b> _foreignKeysCountry = new HashSet<f.v.u.c.b>(0);
        final HashSet<f.v.u.c.d_2> _indicesCountry = new HashSet<f.v.u.c.d_2>(0);
        final f.v.u.c _infoCountry = new f.v.u.c("country", _columnsCountry, _foreignKeysCountry, _indicesCountry);
        final f.v.u.c _existingCountry = f.v.u.c.a(_db, "country");
        if (!_infoCountry.equals(_existingCountry)) {
          return new n_2.b(false, "country(com.dratevan.data.entity.Country).\n"
                  + " Expected:\n" + _infoCountry + "\n"
                  + " Found:\n" + _existingCountry);
        }
        // Reached only when both tables match.
        return new n_2.b(true, null);
      }
    }, "ae3b1eda22873807b84f3108a1301b18", "0b78edf4415686a501e92b1c7cc26f5e");
    final Context _context = _configuration.b;
    final String _name = _configuration.c;
    // A null context throws IllegalArgumentException before any helper is created.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final f.x.a.c.b _sqliteConfig = new f.x.a.c.b(_context, _name, _openCallback, false);
    final f.x.a.c _helper = _configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public LocalDao database() {
    // Double-checked locking: a cheap read first, then a second check under the lock so that two
    // racing threads still create only one DAO.
    if (userDaoImpl != null) {
      return userDaoImpl;
    } else {
      synchronized(this) {
        if(userDaoImpl == null) {
          userDaoImpl = new UserCountryDaoImpl(this);
        }
        return userDaoImpl;
      }
    }
  }
}
