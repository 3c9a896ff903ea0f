package com.elritix.data

import app.model.Bookmark
import entity.BookmarkEntity
import app.mapper.toAuthorRecord
import io.reactivex.Flowable

class BookmarkDataRepository(private val coreStore: CoreStore) {
    fun saveBookmark(bookmark: Bookmark) {
        // The row keeps bookmark.userId as given, not coreStore.userId.
        coreStore.databaseStore.db.database.bookmarkDao()
                .save(
                        BookmarkEntity(
                                bookId = bookmark.bookId,
                                chapterId = bookmark.chapterId,
                                chapterPosition = bookmark.chapterPosition,
                                indexPosition = bookmark.indexPosition,
                                chapterTitle = bookmark.chapterTitle,
                                markDesc = bookmark.markDesc,
                                createTime = bookmark.createTime,
                                userId = bookmark.userId
                        ).apply { reserved = bookmark.id ?: 0 }
                )
    }

    fun deleteBookmark(id: Int) {
        coreStore.databaseStore.db.database.bookmarkDao().delete(id)
    }

    fun updateBookmark(bookId: Int, chapterId: Int, position: Int) {
        // This update filters by the current user; getBookmarks by the user it is given, and
        // rxBookmarks by book and chapter alone.
        coreStore.databaseStore.db.database.bookmarkDao().update(bookId, chapterId, position, coreStore.userId)
    }

    fun getBookmarks(chapterId: Int, bookId: Int, userId: Int): List<Bookmark> {
        // Argument order here is chapterId, bookId, userId, while rxBookmarks takes bookId first;
        // passing them swapped compiles without error.
        return coreStore.databaseStore.db.database.bookmarkDao().getBookmarks(chapterId, bookId, userId).map { it.toAuthorRecord() }
    }

    fun getBookmarks(bookId: Int): List<Bookmark> {
        return coreStore.databaseStore.db.database.bookmarkDao().getBookBookmarks(bookId).map { it.toAuthorRecord() }
    }

    fun rxBookmarks(bookId: Int, chapterId: Int): Flowable<List<Bookmark>> {
        return coreStore.databaseStore.db.database.bookmarkDao().observeBookmarks(bookId, chapterId).map { it.map { it.toAuthorRecord() } }
    }
}
