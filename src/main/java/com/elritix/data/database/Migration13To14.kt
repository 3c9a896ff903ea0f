/*
 * Migration 13 to 14 that adds badgeText and badgeColor to library, defaulting to empty text. It
 * then drops and recreates the extend_book view joining library with book on bookId.
 */
package com.elritix.data.database

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

class Migration13To14 : Migration(13, 14) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("alter table library add column `badgeText` TEXT NOT NULL default ''")
        database.execSQL("alter table library add column `badgeColor` TEXT NOT NULL default ''")
        database.execSQL("DROP VIEW `extend_book`" )
        database.execSQL("CREATE VIEW `extend_book` AS select * from library inner join book on library.bookId =book.bookId")

    }
}
