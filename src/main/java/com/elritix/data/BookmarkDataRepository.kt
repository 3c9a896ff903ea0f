package com.elritix.data

import app.model.Bookmark
import entity.BookmarkEntity
import app.mapper.toAuthorRecord
import io.reactivex.Flowable

class BookmarkDataRepository(private val coreStore: CoreStore) {
    fun saveBookmark(bookmark: Bookmark) {
        // The row keeps bookmark.userId as given, not coreStore.userId.
        coreStore.databaseStore.db.database.pageMarkDao()
                .save(
                        BookmarkEntity(
                                bookId = bookmark.bookId,
                                chapterId = bookmark.chapterId,
                                position = bookmark.chapterPosition,
                                index = bookmark.indexPosition,
                                chapterName = bookmark.chapterTitle,
                                bracketCount = bookmark.markDesc,
                                createdAt = bookmark.createTime,
                                userId = bookmark.userId
                        )
                )
    }

    fun deleteBookmark(id: Int) {
        coreStore.databaseStore.db.database.pageMarkDao().delete(id)
    }

    fun updateBookmark(bookId: Int, chapterId: Int, position: Int) {
        // Only this update filters by the current user. The reads below match on book and chapter
        // alone.
        coreStore.databaseStore.db.database.pageMarkDao().update(bookId, chapterId, position, coreStore.userId)
    }

    fun getBookmarks(chapterId: Int, bookId: Int, index: Int): List<Bookmark> {
        // Argument order here is chapterId, bookId, index, while rxBookmarks takes bookId first;
        // passing them swapped compiles without error.
        return coreStore.databaseStore.db.database.pageMarkDao().getBookmarks(chapterId, bookId, index).map { it.toAuthorRecord() }
    }

    fun rxBookmarks(bookId: Int, chapterId: Int): Flowable<List<Bookmark>> {
        return coreStore.databaseStore.db.database.pageMarkDao().observeBookmarks(bookId, chapterId).map { it.map { it.toAuthorRecord() } }
    }
}
