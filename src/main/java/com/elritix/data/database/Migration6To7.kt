/*
 * Upgrades schema version 6 to 7 by creating the PopupActEntity table, whose columns must match
 * what Room validates for version 7.
 */
package com.elritix.data.database

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

class Migration6To7 : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // IF NOT EXISTS lets the statement succeed when the table already exists. cancelRectF and
        // confirmRectF are stored as TEXT, so any writer must turn those values into strings.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `PopupActEntity` " +
                    "(`id` INTEGER NOT NULL, " +
                    "`popPosition` INTEGER NOT NULL, " +
                    "`title` TEXT NOT NULL, " +
                    "`desc` TEXT NOT NULL, " +
                    "`image` TEXT NOT NULL, " +
                    "`url` TEXT NOT NULL, " +
                    "`startTime` INTEGER NOT NULL, " +
                    "`endTime` INTEGER NOT NULL, " +
                    "`icon` TEXT NOT NULL, " +
                    "`cancelRectF` TEXT NOT NULL, " +
                    "`confirmRectF` TEXT NOT NULL, " +
                    "`displayTime` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`id`))"
        )
    }
}
