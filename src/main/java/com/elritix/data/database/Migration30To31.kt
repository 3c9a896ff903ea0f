/*
 * Upgrades schema version 30 to 31 by adding the same horz text column to book, book_shelf and
 * download.
 */
package com.elritix.data.database

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

class Migration30To31 : Migration(30, 31) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Without NOT NULL, horz stays nullable, and rows inserted without it get the default.
        database.execSQL("ALTER table book add column `horz` TEXT default ''")
        database.execSQL("ALTER table book_shelf add column `horz` TEXT default ''")
        database.execSQL("ALTER table download add column `horz` TEXT default ''")
    }
}
