/*
 * Upgrades schema version 7 to 8 by adding favTime to library and rebuilding the extend_book view.
 */
package com.elritix.data.database

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

class Migration7To8 : Migration(7, 8) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("alter table library add column `favTime` INTEGER NOT NULL default 0")
        // DROP VIEW has no IF EXISTS, so this step requires extend_book to be present at version
        // 7.
        database.execSQL("DROP VIEW `extend_book`")
        // The inner join leaves out library rows that have no book with a matching bookId.
        database.execSQL(
                "CREATE VIEW `extend_book` AS select * from library inner join book on library.bookId =book.bookId"
        )
    }
}
