/*
 * Adds a non-null `bookTag` text column, defaulting to empty, to the book table, moving the schema
 * from version 11 to 12.
 */
package com.elritix.data.database

import androidx.sqlite.db.SupportSQLiteDatabase

class Migration11To12 : androidx.room.migration.Migration(11, 12) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("alter table book add column `bookTag` TEXT NOT NULL default ''")
    }
}
