package com.elritix.data.database

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

class Migration15To16 : Migration(15, 16) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // SQLite needs a default to add a NOT NULL column; existing rows get 0 or ''.
        database.execSQL("ALTER table book add column `createTime` INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER table book add column `copyright` TEXT NOT NULL default ''")
        database.execSQL("ALTER table book add column `isOriginal` INTEGER NOT NULL DEFAULT 0")

    }
}
