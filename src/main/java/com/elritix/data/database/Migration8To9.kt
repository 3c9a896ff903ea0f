/*
 * Upgrades schema version 8 to 9 by adding the non-null isGive integer column to library,
 * defaulting to 0.
 */
package com.elritix.data.database

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

class Migration8To9 : Migration(8, 9) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("alter table library add column `isGive` INTEGER NOT NULL default 0")
    }
}
