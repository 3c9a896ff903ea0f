/*
 * Room migration from schema 12 to 13 that scopes data per user. It adds uid columns, rebuilds
 * library with uid in its primary key, and creates the bookmark table.
 */
package com.elritix.data.database

import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

class Migration12To13 : Migration(12, 13) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // NOT NULL columns added by ALTER need a default, so existing rows get uid 0.
        database.execSQL("alter table shelf_op add column `uid` INTEGER NOT NULL default 0")
        database.execSQL("alter table history_op add column `uid` INTEGER NOT NULL default 0")
        // SQLite cannot change a primary key with ALTER, so library is renamed, recreated and
        // refilled.
        database.execSQL("alter table library RENAME TO temp_library")
        //add uid as primary key
        database.execSQL("CREATE TABLE IF NOT EXISTS `library` (`bookId` INTEGER NOT NULL,`chapterId` INTEGER NOT NULL,`chapterPosition` INTEGER NOT NULL,`indexPosition` INTEGER NOT NULL,`chapterTitle` TEXT NOT NULL,`readTime` INTEGER NOT NULL,`favorite` INTEGER NOT NULL,`autoSubscribe` INTEGER NOT NULL,`favTime` INTEGER NOT NULL,`isGive` INTEGER NOT NULL,`uid` INTEGER NOT NULL DEFAULT 0,PRIMARY KEY(`bookId`,'uid'))")
        // Only the row count is used, to choose how rows are copied.
        val cursor: Cursor = database.query("select * from user order by lastLoginTime desc")
        if (cursor.count > 0) {
            // The cross join with user copies every old row once per user uid. For example, 2
            // library rows and 3 users give 6 rows.
            database.execSQL("insert or replace into library select bookId,chapterId,chapterPosition, indexPosition, chapterTitle, readTime, favorite,autoSubscribe, favTime, isGive, uid  from temp_library,(select uid from user)")

        } else {
            // With no users, uid is omitted from the column list and takes its default of 0.
            database.execSQL("insert or replace into library (bookId,chapterId,chapterPosition, indexPosition, chapterTitle, readTime, favorite,autoSubscribe, favTime, isGive) select bookId,chapterId,chapterPosition, indexPosition, chapterTitle, readTime, favorite,autoSubscribe, favTime, isGive from temp_library")
        }
        cursor.close()
        database.execSQL("DROP TABLE temp_library")
        database.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`id` INTEGER NOT NULL ,`bookId` INTEGER NOT NULL,`chapterId` INTEGER NOT NULL,`chapterPosition` INTEGER NOT NULL,`indexPosition` INTEGER NOT NULL,`chapterTitle` TEXT NOT NULL,`markDesc` TEXT NOT NULL,`createTime` INTEGER NOT NULL,`userId` INTEGER NOT NULL,PRIMARY KEY(`id`))")
        // Allows at most one bookmark per book, chapter, position and user.
        database.execSQL("CREATE UNIQUE INDEX bookmarkIndex on bookmark (bookId, chapterId, chapterPosition, userId)")
    }

}
