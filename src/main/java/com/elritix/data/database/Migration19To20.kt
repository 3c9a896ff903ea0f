/*
 * Upgrades the schema from 19 to 20 in one migrate call. New columns with defaults go onto
 * ads_config, book and user. Then the book_shelf table is created, followed by the
 * extend_book_shelf view that left-joins it to library on book and user. Last, the favorite rows
 * of uid 0 in extend_book are copied into book_shelf. The view needs the table to exist first, and
 * the copy needs both the table and the old extend_book data.
 */
package com.elritix.data.database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration19To20 : Migration(19, 20) {
    @Suppress("LongMethod")
    override fun migrate(database: SupportSQLiteDatabase) {
        // Existing rows take the default given in each ALTER, which lets NOT NULL columns be added
        // to tables that already hold data.
        database.execSQL("ALTER table ads_config add column `totalNum` INTEGER NOT NULL default 0")

        database.execSQL("ALTER table book add column `authorHomeLink` TEXT NOT NULL default ''")

        database.execSQL("ALTER table user add column `followAuthorNumber` INTEGER NOT NULL DEFAULT 0")

        database.execSQL("ALTER table ads_config add column `versionId` INTEGER NOT NULL default 0")
        database.execSQL("ALTER table ads_config add column `pageId` INTEGER NOT NULL default 0")

        //书籍收藏 表
        database.execSQL("CREATE TABLE IF NOT EXISTS `book_shelf` (`userId` INTEGER NOT NULL, " +
                "`sectionId` INTEGER NOT NULL, `bookStatus` INTEGER NOT NULL, `bookUpdate` INTEGER NOT NULL, `bookChapters` INTEGER NOT NULL," +
                "`lastChapterId` INTEGER NOT NULL, `lastChapterTitle` TEXT NOT NULL, `isGive` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, " +
                "`bookName` TEXT NOT NULL, `subClassName` TEXT NOT NULL, `vert` TEXT, `badgeText` TEXT NOT NULL, `badgeColor` TEXT NOT NULL, " +
                "`tId` TEXT NOT NULL, `folderName` TEXT NOT NULL, `orderFile` REAL NOT NULL, `order` REAL NOT NULL, `top` INTEGER NOT NULL, " +
                "`createTime` INTEGER NOT NULL, `bookUpdateState` INTEGER NOT NULL, PRIMARY KEY(`tId`,`bookId`,`folderName`,`userId`))")
        // 表视图
        database.execSQL("CREATE VIEW `extend_book_shelf` AS select * from book_shelf left outer join library on book_shelf.bookId = library.bookId and book_shelf.userId = library.uid")
        // 旧数据迁移
        val cursor = database.query("select * from extend_book where favorite = 1 and uid = 0 order by readTime desc, favTime desc")
        // Rows arrive most recently read first, then most recently favorited. The loop turns that
        // position into the shelf order, and with no rows nothing is inserted before the cursor is
        // closed.
        if (cursor.count > 0) {
            while (cursor.moveToNext()) {
                val contentValues = ContentValues()
                // The query only selects uid 0, so every copied row gets userId 0.
                contentValues.put("userId", cursor.getInt(cursor.getColumnIndex("uid")))
                contentValues.put("sectionId", cursor.getInt(cursor.getColumnIndex("sectionId")))
                contentValues.put("bookStatus", cursor.getInt(cursor.getColumnIndex("status")))
                contentValues.put("bookUpdate", cursor.getLong(cursor.getColumnIndex("bookUpdateTime")))
                contentValues.put("bookChapters", cursor.getInt(cursor.getColumnIndex("chapterCount")))
                contentValues.put("lastChapterId", cursor.getInt(cursor.getColumnIndex("lastChapterId")))
                contentValues.put("lastChapterTitle", cursor.getString(cursor.getColumnIndex("lastChapterTitle")))
                contentValues.put("isGive", cursor.getInt(cursor.getColumnIndex("isGive")))
                contentValues.put("bookId", cursor.getInt(cursor.getColumnIndex("bookId")))
                contentValues.put("bookName", cursor.getString(cursor.getColumnIndex("name")))
                contentValues.put("subClassName", cursor.getString(cursor.getColumnIndex("subcategory")))
                // vert is the one nullable book_shelf column, so a null from the cursor is stored
                // as is.
                contentValues.put("vert", cursor.getString(cursor.getColumnIndex("vert")))
                contentValues.put("badgeText", cursor.getString(cursor.getColumnIndex("badgeText")))
                contentValues.put("badgeColor", cursor.getString(cursor.getColumnIndex("badgeColor")))
                // tId is the bookId as text, the same form addToBookShelf uses.
                contentValues.put("tId", cursor.getInt(cursor.getColumnIndex("bookId")).toString())
                contentValues.put("folderName", "")
                // position is 0 on the first row, so with 3 rows orderFile and order are 3, 2 and
                // 1, and the most recently read book gets the highest value.
                contentValues.put("orderFile", (cursor.count - cursor.position).toFloat())
                // order is an SQL keyword, so the column name is quoted
                contentValues.put("'order'", (cursor.count - cursor.position).toFloat())
                contentValues.put("top", 0)
                contentValues.put("createTime", cursor.getLong(cursor.getColumnIndex("favTime")))
                contentValues.put("bookUpdateState", cursor.getInt(cursor.getColumnIndex("bookUpdateState")))

                database.insert("book_shelf", SQLiteDatabase.CONFLICT_NONE, contentValues)
            }
        }
        cursor.close()
    }
}
