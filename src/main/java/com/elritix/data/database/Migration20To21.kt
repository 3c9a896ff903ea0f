/*
 * Adds a non-null integer firstChapterId column to library, with 0 for every row already stored.
 */
package com.elritix.data.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration20To21 : Migration(20, 21) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER table library add column `firstChapterId` INTEGER NOT NULL default 0")
    }
}
