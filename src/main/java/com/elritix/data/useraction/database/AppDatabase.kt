/*
 * Room database declaration that exposes a single DAO for user-action show times.
 */
package com.elritix.data.useraction.database

import androidx.room.RoomDatabase
import app.reader.UserActionDao

abstract class AppDatabase : RoomDatabase() {

    abstract fun userActionDao(): UserActionDao
}
