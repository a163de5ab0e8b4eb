package app.data.db.user

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dratevan.data.entity.Country
import com.dratevan.data.entity.User

/**
 * The users and country tables. UserCountryDaoImpl implements it.
 */
@Dao
interface LocalDao {
    /** Inserts the user, or replaces the row with the same id; returns the row id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUser(user: User): Long

    /** Inserts the country, or replaces the row with the same id; returns the row id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCountry(country: Country): Long

    /** Removes every row of the users table (sign-out); the countries stay. */
    @Query("DELETE FROM USERS")
    suspend fun clearUsers()

    /** Every stored country. */
    @Query("Select *from country")
    suspend fun getCountries(): List<Country>
}
