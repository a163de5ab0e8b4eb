package app.data.db.user;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.dratevan.data.entity.Country;
import com.dratevan.data.entity.User;

import d.a.g_2;
import d.a.o0;
import d.a.v;
import d.a.v0;

import f.v.i_2;
import f.v.m_2;
import f.v.o_2;
import f.v.q_2;
import f.v.r;
import f.x.a.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import k.a.a.e.l_2;

import kotlin.Unit;

import n.c.d_2;
import n.c.j.a.c;

/**
 * Reads and writes the users and country tables. The insert and delete statements are built once
 * here and reused on every call.
 */
@SuppressWarnings("unchecked")
public final class UserCountryDaoImpl implements LocalDao {
  public final m_2 database;

  public final i_2<User> userInsertAdapter;

  public final i_2<Country> countryInsertAdapter;

  public final q_2 clearUsersStatement;

  public UserCountryDaoImpl(m_2 database) {
    this.database = database;
    this.userInsertAdapter = new i_2<User>(database) {
      @Override
      public String c() {
        // A user id of 0 is sent as NULL through nullif, so the row is inserted without a given id
        // rather than with id 0. Any other id replaces an existing row that has the same key.
        return "INSERT OR REPLACE INTO `users` (`id`,`profileImage`,`first_name`,`last_name`,`phone_number`,`mobileCountryCode`,`email`,`password`,`gender`,`dob`,`country_id`,`country`,`socialType`,`socialId`,`user_profile_thumb`,`user_profile_big`,`followers_counter`,`following_counter`,`is_email_verified`,`is_mobile_verified`,`about_me`,`userIsFollow`,`userIsBlock`,`messageChannelId`,`isPasswordSet`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void e(f_2 statement, User entity) {
        // Placeholder indexes start at 1 and follow the column list in the statement text. With 25
        // columns, isPasswordSet is index 25. Adding or moving a column means renumbering every
        // later index.
        statement.m(1, entity.getId());
        // Each nullable text field is checked first. A null value takes the branch that passes
        // only the index.
        if (entity.getProfileImage() == null) {
          statement.t(2);
        } else {
          statement.g(2, entity.getProfileImage());
        }
        if (entity.getFirstName() == null) {
          statement.t(3);
        } else {
          statement.g(3, entity.getFirstName());
        }
        if (entity.getLastName() == null) {
          statement.t(4);
        } else {
          statement.g(4, entity.getLastName());
        }
        if (entity.getPhoneNumber() == null) {
          statement.t(5);
        } else {
          statement.g(5, entity.getPhoneNumber());
        }
        if (entity.getMobileCountryCode() == null) {
          statement.t(6);
        } else {
          statement.g(6, entity.getMobileCountryCode());
        }
        if (entity.getEmail() == null) {
          statement.t(7);
        } else {
          statement.g(7, entity.getEmail());
        }
        if (entity.getPassword() == null) {
          statement.t(8);
        } else {
          statement.g(8, entity.getPassword());
        }
        if (entity.getGender() == null) {
          statement.t(9);
        } else {
          statement.g(9, entity.getGender());
        }
        if (entity.getDob() == null) {
          statement.t(10);
        } else {
          statement.g(10, entity.getDob());
        }
        if (entity.getCountryId() == null) {
          statement.t(11);
        } else {
          statement.g(11, entity.getCountryId());
        }
        if (entity.getCountry() == null) {
          statement.t(12);
        } else {
          statement.g(12, entity.getCountry());
        }
        if (entity.getSocialType() == null) {
          statement.t(13);
        } else {
          statement.g(13, entity.getSocialType());
        }
        if (entity.getSocialId() == null) {
          statement.t(14);
        } else {
          statement.g(14, entity.getSocialId());
        }
        if (entity.getUserProfileThumb() == null) {
          statement.t(15);
        } else {
          statement.g(15, entity.getUserProfileThumb());
        }
        if (entity.getUserProfileBig() == null) {
          statement.t(16);
        } else {
          statement.g(16, entity.getUserProfileBig());
        }
        // These values are passed without a null check, unlike the text fields.
        statement.m(17, entity.getFollowersCounter());
        statement.m(18, entity.getFollowingCounter());
        statement.m(19, entity.isEmailVerify());
        statement.m(20, entity.isMobileVerify());
        if (entity.getAboutMe() == null) {
          statement.t(21);
        } else {
          statement.g(21, entity.getAboutMe());
        }
        statement.m(22, entity.getUserIsFollow());
        statement.m(23, entity.getUserIsBlock());
        statement.m(24, entity.getMessageChannelId());
        statement.m(25, entity.isPasswordSet());
      }
    };
    this.countryInsertAdapter = new i_2<Country>(database) {
      @Override
      public String c() {
        // Unlike the user insert, a country id of 0 is stored as 0 and is not turned into NULL.
        return "INSERT OR REPLACE INTO `country` (`id`,`name`,`phoneCode`,`status`) VALUES (?,?,?,?)";
      }

      @Override
      public void e(f_2 statement, Country entity) {
        statement.m(1, entity.getId());
        if (entity.getName() == null) {
          statement.t(2);
        } else {
          statement.g(2, entity.getName());
        }
        if (entity.getPhoneCode() == null) {
          statement.t(3);
        } else {
          statement.g(3, entity.getPhoneCode());
        }
        if (entity.getStatus() == null) {
          statement.t(4);
        } else {
          statement.g(4, entity.getStatus());
        }
      }
    };
    this.clearUsersStatement = new q_2(database) {
      @Override
      public String c() {
        // Removes every user row and leaves country rows in place.
        return "DELETE FROM USERS";
      }
    };
  }

  @Override
  public Object d(final User user, d_2<? super Long> $completion) {
    return f.v.f_2.a(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.a();
        database.g();
        try {
          // The call after the insert is reached only when the insert did not throw. The finally
          // step runs in both cases, so the order of these three calls must stay as it is.
          long _result = userInsertAdapter.g(user);
          database.l();
          return _result;
        } finally {
          database.h();
        }
      }
    }, $completion);
  }

  @Override
  public Object c(final Country country, d_2<? super Long> $completion) {
    return f.v.f_2.a(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.a();
        database.g();
        try {
          // Same sequence as the user write, using the country statement.
          long _result = countryInsertAdapter.g(country);
          database.l();
          return _result;
        } finally {
          database.h();
        }
      }
    }, $completion);
  }

  @Override
  public Object b(d_2<? super Unit> $completion) {
    return f.v.f_2.a(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is taken before the try so that both the failure path and the success path
        // can hand it back.
        final f_2 _stmt = clearUsersStatement.a();
        database.a();
        database.g();
        try {
          _stmt.E();
          database.l();
        } catch (Throwable e) {
          // On failure the end step still runs and the statement is passed back before the
          // throwable is rethrown unchanged.
          database.h();
          clearUsersStatement.d(_stmt);
          throw e;
        }
        database.h();
        // Frees the shared statement again if it is the one handed out above.
        if (_stmt == clearUsersStatement.c) {
          clearUsersStatement.a_4.set(false);
        }
        return Unit.INSTANCE;
      }
    }, $completion);
  }

  @Override
  public Object a(d_2<? super List<Country>> $completion) {
    try {
      // The query takes no arguments, hence the count of 0.
      final o_2 _statement = o_2.d("Select *from country", 0);
      final CancellationSignal _cancellationSignal = new CancellationSignal();
      final Callable<List<Country>> _callable = new Callable<List<Country>>() {
        @Override
        public List<Country> call() throws Exception {
          final Cursor _cursor = f.v.u.b.b(database, _statement, false, null);
          try {
            // Column positions are looked up once by name before the loop, not once per row.
            final int _cursorIndexOfId = f.q.f0.a.k(_cursor, "id");
            final int _cursorIndexOfName = f.q.f0.a.k(_cursor, "name");
            final int _cursorIndexOfPhoneCode = f.q.f0.a.k(_cursor, "phoneCode");
            final int _cursorIndexOfStatus = f.q.f0.a.k(_cursor, "status");
            // Sized to the row count. An empty table gives an empty list, never null.
            final List<Country> _result = new ArrayList<Country>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final Country _item;
              _item = new Country();
              final int _tmpId;
              // The id is read without a null check. Each text column below keeps a NULL as null.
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
            // Runs on every exit, including when mapping a row throws, so the cursor is closed and
            // the statement released.
            _cursor.close();
            _statement.release();
          }
        }
      };
      // Runs the query directly when already inside an open transaction.
      if (database.j() && database.f()) {
        return _callable.call();
      }
      // The looked-up element is not used further.
      r transactionElement = ((c) $completion).c_3.get(r.a_4);
      v dispatcher = f.q.f0.a.p(database);
      g_2 continuation = new g_2<>(l_2.B($completion), 1);
      continuation.q();
      v0 job = l_2.G(o0.a, dispatcher, null,
          new f.v.c(continuation, null, dispatcher, _callable, _cancellationSignal), 2, null);
      continuation.n(new f.v.d_2(job, dispatcher, _callable, _cancellationSignal));
      return continuation.m();
    } catch (Throwable e) {
      // Any throwable, checked ones from the callable included, leaves this method unchanged and
      // undeclared.
      throw sneakyThrow(e);
    }
  }

  // Rethrows any throwable unchanged without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
