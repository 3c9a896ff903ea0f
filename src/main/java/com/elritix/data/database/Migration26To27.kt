/*
 * Adds two non-null integer columns to ads_config with one ALTER each, since SQLite adds one
 * column per statement; existing rows get 0 in both.
 */
package com.elritix.data.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration26To27 : Migration(26, 27) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER table ads_config add column `advertisType` INTEGER NOT NULL default 0")
        database.execSQL("ALTER table ads_config add column `nextAdIntervalTime` INTEGER NOT NULL default 0")
    }
}
