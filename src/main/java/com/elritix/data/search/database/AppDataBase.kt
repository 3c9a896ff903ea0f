/*
 * Room database that declares one DAO, for search history records.
 */
package com.elritix.data.search.database

import androidx.room.RoomDatabase
import dao.SearchHistoryDao

abstract class AppDataBase : RoomDatabase() {
    abstract fun searchHistoryDao(): SearchHistoryDao
}
