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
import app.dao.PurchaseDao
import app.dao.ReadingStatDao
import app.dao.SearchHistoryDao
import app.dao.SubscribeDao
import app.dao.UserDao

/**
 * Room supplies the concrete subclass through Room.databaseBuilder in AppDatabaseHolder. Every DAO
 * returned here works against that one database, so callers mixing DAOs see the same tables.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun getChapterDao(): ChapterDao
    abstract fun getBookmarkDao(): BookmarkDao
    abstract fun getSearchHistoryDao(): SearchHistoryDao
    abstract fun getDownloadDao(): DownloadDao
    abstract fun getCommentDao(): CommentDao
    abstract fun getCategoryDao(): CategoryDao
    abstract fun getPurchaseDao(): PurchaseDao

    abstract fun getHistoryOpDao(): HistoryOpDao
    abstract fun getAutoSubscribeDao(): AutoSubscribeDao
    abstract fun getLibraryDao(): LibraryDao
    abstract fun getBookShelfDao(): BookShelfDao
    abstract fun getReadingStatDao(): ReadingStatDao
    abstract fun getSubscribeDao(): SubscribeDao
    abstract fun getUserDao(): UserDao
}
