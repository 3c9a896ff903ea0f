/*
 * Upgrades schema version 9 to 10 by adding dedicated_premium to user and creating the
 * user_action_show_time table keyed by id.
 */
package com.elritix.data.database

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

class Migration9To10 : Migration(9, 10) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Existing users receive 0 for the new NOT NULL column through the default.
        database.execSQL("alter table user add column `dedicated_premium` INTEGER NOT NULL default 0")
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `user_action_show_time` " +
                    "(`id` INTEGER NOT NULL, " +
                    "`showTime` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`id`))"
        )
    }
}
