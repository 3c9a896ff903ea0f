/*
 * Upgrades schema version 28 to 29 by adding two non-null columns to ads_config.
 */
package com.elritix.data.database

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

class Migration28To29 : Migration(28, 29) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // SQLite requires a default when it adds a NOT NULL column, so existing rows take the
        // declared defaults.
        database.execSQL("ALTER table ads_config add column `loopUnit` TEXT NOT NULL default ''")
        database.execSQL("ALTER table ads_config add column `loopNum` INTEGER NOT NULL default 0")
    }
}
