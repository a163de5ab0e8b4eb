/*
 * Room access to the local users and country tables, exposed as Kotlin suspend calls through
 * Continuation parameters. The constructor builds two insert-or-replace adapters and one shared
 * delete statement against the given RoomDatabase, and every later call reuses them, so they must
 * exist before any method runs. Writes run inside a transaction on Room's coroutine executor and
 * hand back the new row id or Unit. getCountries reads every country row into a list, running
 * inline when a transaction is already open and through Room's executor otherwise.
 */
package app.data.db.user;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.dratevan.data.entity.Country;
import com.dratevan.data.entity.User;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Each method returns Object because a Kotlin suspend function compiled to Java returns either its
 * result or a suspension marker, and the real result arrives through the Continuation.
 */
@SuppressWarnings("unchecked")
public final class UserCountryDaoImpl implements LocalDao {
  public final RoomDatabase database;

  /**
   * Built once and reused by every insertUser call; Room compiles the text from createQuery and
   * fills it through bind for each entity.
   */
  public final EntityInsertionAdapter<User> userInsertAdapter;

  public final EntityInsertionAdapter<Country> countryInsertAdapter;

  /**
   * One compiled DELETE shared between clearUsers calls; acquire hands it out and release returns
   * it, so the two must always be paired.
   */
  public final SharedSQLiteStatement clearUsersStatement;

  public UserCountryDaoImpl(RoomDatabase database) {
    this.database = database;
    this.userInsertAdapter = new EntityInsertionAdapter<User>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL, so a new User with id 0 is inserted without an
        // explicit id, while id 42 is written as 42; OR REPLACE replaces a row that clashes on a
        // key instead of failing.
        return "INSERT OR REPLACE INTO `users` (`id`,`profileImage`,`first_name`,`last_name`,`phone_number`,`mobileCountryCode`,`email`,`password`,`gender`,`dob`,`country_id`,`country`,`socialType`,`socialId`,`user_profile_thumb`,`user_profile_big`,`followers_counter`,`following_counter`,`is_email_verified`,`is_mobile_verified`,`about_me`,`userIsFollow`,`userIsBlock`,`messageChannelId`,`isPasswordSet`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, User entity) {
        // Indexes are 1-based and follow the column list in the query above, so adding a column
        // means shifting every later index in both the query and this method.
        statement.bindLong(1, entity.getId());
        // Each nullable text field takes the bindNull branch when it is null, since bindString
        // rejects null values.
        if (entity.getProfileImage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getProfileImage());
        }
        if (entity.getFirstName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFirstName());
        }
        if (entity.getLastName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLastName());
        }
        if (entity.getPhoneNumber() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPhoneNumber());
        }
        if (entity.getMobileCountryCode() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getMobileCountryCode());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getEmail());
        }
        if (entity.getPassword() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPassword());
        }
        if (entity.getGender() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getGender());
        }
        if (entity.getDob() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getDob());
        }
        if (entity.getCountryId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getCountryId());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getCountry());
        }
        if (entity.getSocialType() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getSocialType());
        }
        if (entity.getSocialId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getSocialId());
        }
        if (entity.getUserProfileThumb() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getUserProfileThumb());
        }
        if (entity.getUserProfileBig() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getUserProfileBig());
        }
        statement.bindLong(17, entity.getFollowersCounter());
        statement.bindLong(18, entity.getFollowingCounter());
        statement.bindLong(19, entity.isEmailVerify());
        statement.bindLong(20, entity.isMobileVerify());
        if (entity.getAboutMe() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getAboutMe());
        }
        statement.bindLong(22, entity.getUserIsFollow());
        statement.bindLong(23, entity.getUserIsBlock());
        statement.bindLong(24, entity.getMessageChannelId());
        statement.bindLong(25, entity.isPasswordSet());
      }
    };
    this.countryInsertAdapter = new EntityInsertionAdapter<Country>(database) {
      @Override
      public String createQuery() {
        // Unlike the user query, the id is bound as given, so a Country with id 0 is written with
        // id 0.
        return "INSERT OR REPLACE INTO `country` (`id`,`name`,`phoneCode`,`status`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Country entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getPhoneCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPhoneCode());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getStatus());
        }
      }
    };
    this.clearUsersStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM USERS";
      }
    };
  }

  /**
   * Inserts or replaces one user and resumes the caller with the row id from insertAndReturnId.
   */
  @Override
  public Object insertUser(final User user, Continuation<? super Long> $completion) {
    // true makes Room run the callable on its transaction executor, off the caller's thread.
    return androidx.room.CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // Room's check that this blocking work is not running on a thread that inherited a
        // suspending transaction it does not hold.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
          long _result = userInsertAdapter.insertAndReturnId(user);
          // Marked successful only after the insert returns; if the insert throws, endTransaction
          // in the finally block rolls it back and the exception reaches the caller.
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Follows the same transaction steps as insertUser, writes one country and returns its row id.
   */
  @Override
  public Object insertCountry(final Country country, Continuation<? super Long> $completion) {
    return androidx.room.CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
          long _result = countryInsertAdapter.insertAndReturnId(country);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Deletes every user in one transaction and resumes with Unit when done.
   */
  @Override
  public Object clearUsers(Continuation<? super Unit> $completion) {
    return androidx.room.CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction opens and released on both the success and the failure
        // path, so the next clearUsers call can take it again.
        final SupportSQLiteStatement _stmt = clearUsersStatement.acquire();
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
        } catch (Throwable e) {
          // Ending without setTransactionSuccessful rolls the delete back before the error is
          // rethrown.
          database.endTransaction();
          clearUsersStatement.release(_stmt);
          throw e;
        }
        database.endTransaction();
        // Frees the shared statement again if it is the one handed out above.
        clearUsersStatement.release(_stmt);
        return Unit.INSTANCE;
      }
    }, $completion);
  }

  /**
   * Resumes with every country row as a Country, in the order SQLite returns them; an empty table
   * gives an empty list.
   */
  @Override
  public Object getCountries(Continuation<? super List<Country>> $completion) {
    try {
      // Zero arguments; the query object goes back to Room's pool in the finally block below,
      // after the cursor closes.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select *from country", 0);
      // Lets Room cancel the query if the calling coroutine is cancelled; the inline path below
      // does not use it.
      final CancellationSignal _cancellationSignal = new CancellationSignal();
      final Callable<List<Country>> _callable = new Callable<List<Country>>() {
        @Override
        public List<Country> call() throws Exception {
          // false reads the cursor in place without copying it first, and null means this read
          // carries no cancellation signal of its own.
          final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
          try {
            // Each lookup throws if the column is absent from the result, so a renamed column
            // fails here instead of filling the wrong field.
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPhoneCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "phoneCode");
            final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            // Sized to the row count up front; a table with no rows still returns an empty,
            // non-null list.
            final List<Country> _result = new ArrayList<Country>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final Country _item;
              _item = new Country();
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              _item.setId(_tmpId);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              _item.setName(_tmpName);
              final String _tmpPhoneCode;
              if (_cursor.isNull(_cursorIndexOfPhoneCode)) {
                _tmpPhoneCode = null;
              } else {
                _tmpPhoneCode = _cursor.getString(_cursorIndexOfPhoneCode);
              }
              _item.setPhoneCode(_tmpPhoneCode);
              final String _tmpStatus;
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmpStatus = null;
              } else {
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
              }
              _item.setStatus(_tmpStatus);
              _result.add(_item);
            }
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        }
      };
      // Runs the query directly when already inside an open transaction.
      if (database.isOpen() && database.inTransaction()) {
        return _callable.call();
      }
      // false: a single read needs no transaction, but Room still moves it off the calling thread
      // and links the cancellation signal.
      return androidx.room.CoroutinesRoom.execute(database, false, _cancellationSignal, _callable, $completion);
    } catch (Throwable e) {
      // Failures from the inline call or from starting execute leave this method unchanged, and
      // checked exceptions are not wrapped.
      throw sneakyThrow(e);
    }
  }

  // Rethrows any throwable unchanged without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
