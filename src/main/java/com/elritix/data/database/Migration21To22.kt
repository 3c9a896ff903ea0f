/*
 * Creates the download table, with one row per book and user through the composite key on bookId
 * and userId. vert is its only nullable column, and IF NOT EXISTS leaves an existing table
 * untouched.
 */
package com.elritix.data.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration21To22 : Migration(21, 22) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `download` (`userId` INTEGER NOT NULL, " +
                "`bookId` INTEGER NOT NULL, " +
                "`bookName` TEXT NOT NULL, " +
                "`subClassName` TEXT NOT NULL, " +
                "`vert` TEXT, " +
                "`downloadState` INTEGER NOT NULL, " +
                "`downloadedChapterNum` INTEGER NOT NULL, " +
                "`chapterId` INTEGER NOT NULL, " +
                "`updateTime` INTEGER NOT NULL, " +
                "PRIMARY KEY(`bookId`,'userId'))")
    }
}
