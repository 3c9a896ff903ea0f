/*
 * Adds a non-null integer vipBookLabel column to book, with 0 for rows already stored.
 */
package com.elritix.data.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration25To26 : Migration(25, 26) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER table book add column `vipBookLabel` INTEGER NOT NULL default 0")
    }
}
