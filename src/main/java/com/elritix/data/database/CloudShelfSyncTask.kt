/*
 * Runnable that merges the cloud bookshelf into the local library and book tables for one user.
 * For each cloud entry it creates or refreshes the favorite library row, then refreshes the
 * matching book record's metadata and update flag. Book ids with no local book record are
 * collected into the caller's rest set instead.
 */
package com.elritix.data.database

import entity.BookEntity
import entity.BookLibraryEntity
import entity.CloudShelfEntity

class CloudShelfSyncTask(
    val repository: LocalProvider,
    val cloudShelf: List<CloudShelfEntity>,
    val userId: Int,
    val rest: MutableSet<Int>
) : Runnable {
    override fun run() {
        val userId = userId
        val db = repository.db.database
        val cloudShelf = cloudShelf
        val rest = rest
        val autoSubscribeDao = db.autoSubscribeDao()
        val libraryDao = db.libraryDao()

        cloudShelf.forEachIndexed { index, it ->
            val bookLibraryEntity = libraryDao.findLibrary(userId, it.bookId)
            if (bookLibraryEntity == null) {
                // readTime is the current epoch seconds minus the list index. Entry 0 gets now and
                // entry 2 gets now minus 2, so sorting by readTime keeps the cloud order.
                val bookLibrary = BookLibraryEntity(
                    bookId = it.bookId,
                    favorite = true,
                    favTime = it.favTime,
                    isGive = it.isGive,
                    readTime = System.currentTimeMillis() / 1000 - index,
                    uid = userId,
                    badgeText = it.badgeText,
                    badgeColor = it.badgeColor
                )
                libraryDao.insertLibrary(bookLibrary)
            } else {
                val currentIsGive = bookLibraryEntity.isGive
                val currentBadgeText = bookLibraryEntity.badgeText
                val currentBadgeColor = bookLibraryEntity.badgeColor
                val currentFavTime = bookLibraryEntity.favTime
                // The row is rewritten only when isGive, favTime, badgeColor or badgeText differ.
                // Rows where all four match are left untouched, including their favorite flag.
                if (!(currentIsGive == it.isGive && currentFavTime == it.favTime && currentBadgeColor == it.badgeColor && currentBadgeText == it.badgeText)) {
                    bookLibraryEntity.isGive = it.isGive
                    bookLibraryEntity.favorite = true
                    bookLibraryEntity.favTime = it.favTime
                    bookLibraryEntity.uid = userId
                    bookLibraryEntity.badgeText = it.badgeText
                    bookLibraryEntity.badgeColor = it.badgeColor
                    libraryDao.insertLibrary(bookLibraryEntity)
                }

            }
            val currentBook = autoSubscribeDao.getBook(it.bookId)
            if (currentBook != null) {
                // A book is flagged as updated only when the cloud update time is newer and the
                // last chapter id changed. Otherwise the stored state is kept, so an earlier true
                // flag is not cleared here.
                val isUpdate = if (it.bookUpdate > currentBook.updateTime && it.lastChapterId != currentBook.lastChapterId) {
                    true
                } else {
                    currentBook.bookUpdateState
                }
                autoSubscribeDao.update(
                    currentBook.copy(
                        name = it.bookName,
                        chapterCount = it.bookChapterCounts,
                        cover = it.cover,
                        lastChapterId = it.lastChapterId,
                        lastChapterTitle = it.lastChapterTitle,
                        updateTime = it.bookUpdate,
                        latestChapterUpdate = System.currentTimeMillis() / 1000,
                        bookUpdateState = isUpdate
                    )
                )
            } else {
                // Books missing locally get no metadata update here. Their ids go into rest for
                // the caller.
                rest.add(it.bookId)
            }
        }
    }
}
