package com.elritix.data

import app.model.Bookmark
import entity.BookmarkEntity
import app.mapper.toBookmark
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
        // This update filters by the current user; getBookmarks and rxBookmarks by the user they
        // are given.
        coreStore.databaseStore.db.database.bookmarkDao().update(bookId, chapterId, position, coreStore.userId)
    }

    fun getBookmarks(chapterId: Int, bookId: Int, userId: Int): List<Bookmark> {
        // Argument order here is chapterId, bookId, userId, while rxBookmarks takes bookId first;
        // passing them swapped compiles without error.
        return coreStore.databaseStore.db.database.bookmarkDao().getBookmarks(chapterId, bookId, userId).map { it.toBookmark() }
    }

    fun getBookmarks(bookId: Int): List<Bookmark> {
        return coreStore.databaseStore.db.database.bookmarkDao().getBookBookmarks(bookId).map { it.toBookmark() }
    }

    /** The book's bookmarks stored under userId, as BookmarkInsertRunnable stores them. */
    fun rxBookmarks(bookId: Int, userId: Int): Flowable<List<Bookmark>> {
        return coreStore.databaseStore.db.database.bookmarkDao().observeBookmarks(bookId, userId).map { it.map { it.toBookmark() } }
    }
}
