/*
 * Upgrades the Room database from schema version 27 to 28 by adding one column to book.
 */
package com.elritix.data.database

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

class Migration27To28 : Migration(27, 28) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Because the column is NOT NULL, the default 0 is what fills it in for existing rows.
        database.execSQL("ALTER table book add column `bookVip` INTEGER NOT NULL default 0")
    }
}
