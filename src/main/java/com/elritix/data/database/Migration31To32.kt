package com.elritix.data.database

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

class Migration31To32 : Migration(31, 32) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The chapter table is new; existing rows of the other tables stay as they are.
        database.execSQL("CREATE TABLE IF NOT EXISTS `chapter` (`bookId` INTEGER NOT NULL, `chapterIndex` INTEGER NOT NULL, `index` INTEGER NOT NULL, PRIMARY KEY(`bookId`, `chapterIndex`))")
    }
}
