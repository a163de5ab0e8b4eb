package com.dratevan.data.local.database

import app.data.db.user.LocalDao
import f.v.m_2

abstract class DatabaseManager: m_2() {
    abstract fun database(): LocalDao

    companion object{
        @Volatile private var instance: DatabaseManager? = null
        }
    }
