/*
 * Adds a non-null `score` float column, defaulting to 0, to the book table, moving the schema from
 * version 10 to 11.
 */
package com.elritix.data.database

import androidx.sqlite.db.SupportSQLiteDatabase

class Migration10To11 : androidx.room.migration.Migration(10, 11) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("alter table book add column `score` FLOAT NOT NULL default '0'")
    }
}
