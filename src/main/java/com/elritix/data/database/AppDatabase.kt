/*
 * Declares the DAO accessors of the app's Room database, one abstract method per DAO, so callers
 * reach each table's queries through this class. The shelf sync code in this package uses
 * bookShelfDao and autoSubscribeDao, and wraps its multi-step writes in runInTransaction on the
 * same object.
 */
package com.elritix.data.database

import androidx.room.RoomDatabase
import app.dao.AutoSubscribeDao
import app.dao.BookShelfDao
import app.dao.BookmarkDao
import app.dao.CategoryDao
import app.dao.ChapterDao
import app.dao.CommentDao
import app.dao.DownloadDao
import app.dao.HistoryOpDao
import app.dao.LibraryDao
import app.dao.PopupActDao
import app.dao.PurchaseDao
import app.dao.ReadHistoryDao
import app.dao.ExtendBookDao
import app.dao.ReadingStatDao
import app.dao.ReadingTimeDao
import app.dao.SearchHistoryDao
import app.dao.SubscribeDao
import app.dao.UserDao

/**
 * AppDatabaseHolder builds instances of this class, registering migrations from version 5 to 32
 * with a destructive fallback.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun chapterDao(): ChapterDao
    abstract fun bookmarkDao(): BookmarkDao
    abstract fun searchHistoryDao(): SearchHistoryDao
    abstract fun downloadDao(): DownloadDao
    abstract fun commentDao(): CommentDao
    abstract fun categoryDao(): CategoryDao
    abstract fun purchaseDao(): PurchaseDao

    abstract fun historyOpDao(): HistoryOpDao
    abstract fun autoSubscribeDao(): AutoSubscribeDao
    abstract fun libraryDao(): LibraryDao
    abstract fun bookShelfDao(): BookShelfDao
    abstract fun readingStatDao(): ReadingStatDao
    abstract fun subscribeDao(): SubscribeDao
    abstract fun userDao(): UserDao
    abstract fun readHistoryDao(): ReadHistoryDao
    abstract fun extendBookDao(): ExtendBookDao
    abstract fun popupActDao(): PopupActDao
    abstract fun readingTimeDao(): ReadingTimeDao
}
