/*
 * Upgrades schema version 5 to 6 by adding userId and indexPosition to library and creating the
 * history_op table if it is absent.
 */
package com.elritix.data.database

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

class Migration5To6 : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("alter table library add column `userId` INTEGER NOT NULL default 0")
        database.execSQL("alter table library add column `indexPosition` INTEGER NOT NULL default 0")
        // id is an INTEGER PRIMARY KEY without NOT NULL, so in SQLite it aliases the rowid and
        // gets a value automatically when inserted as null.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `history_op` " +
                    "(`id` INTEGER, " +
                    "`bookId` INTEGER NOT NULL, " +
                    "`chapterId` INTEGER NOT NULL," +
                    "`readTime` INTEGER NOT NULL," +
                    "PRIMARY KEY(`id`))"
        )
    }
}
