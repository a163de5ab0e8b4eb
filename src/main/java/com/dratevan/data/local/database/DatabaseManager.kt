/*
 * Declares the Room database with User and Country tables, exposing LocalDao for access.
 */
package com.dratevan.data.local.database

import androidx.room.Database
import androidx.room.RoomDatabase
import app.data.db.user.LocalDao
import com.dratevan.data.entity.Country
import com.dratevan.data.entity.User

@Database(entities = [User::class, Country::class], version = 1, exportSchema = false)
abstract class DatabaseManager: RoomDatabase() {
    abstract fun localDao(): LocalDao

    companion object{
        @Volatile var instance: DatabaseManager? = null
        }
    }
