/*
 * Copies a given shelf list into the local shelf table for one user, then hands every other stored
 * book to that user and tidies folders, all inside one transaction. New rows are placed after the
 * user's current highest order and orderFile values, and the reassignment loop keeps incrementing
 * the same counters, so positions keep rising across both loops. The whole step is skipped when
 * the shelf count passed in is above 100.
 */
package com.elritix.data.database

import entity.BookShelfEntity

internal class LocalProviderBookShelfMigration(
    private val shelfCount: Int,
    private val provider: LocalProvider, private val userId: Int, private val newBookShelfList: List<BookShelfEntity>
) : (List<BookShelfEntity>) -> Unit {
    override fun invoke(list: List<BookShelfEntity>) {
        // A count of 101 or more skips all work; exactly 100 still runs.
        if (shelfCount > 100) {
            return
        }
        // Inserts, reassignments, folder updates and purge commit together, or roll back together
        // if any of them throws.
        provider.db.database.runInTransaction(
            Runnable { dispatchShelfMigration(provider, userId, newBookShelfList) }
        )
    }

    companion object {
        //执行数据迁移
        internal fun dispatchShelfMigration(
            provider: LocalProvider, userId: Int, newBookShelfList: List<BookShelfEntity>
        ) {
            // Both maxima are read once and pre-incremented per row: with maxOrder 3 and two books
            // in the list, they get order 4 and 5.
            var maxOrderFile = provider.db.database.bookShelfDao().getMaxOrderFile(userId)
            var maxOrder = provider.db.database.bookShelfDao().getMaxOrder(userId)//maxOrder
            val shelfDao = provider.db.database.bookShelfDao()
            for (book in newBookShelfList) {
                shelfDao.insert(
                    BookShelfEntity(
                        userId,
                        book.sectionId,
                        book.bookStatus,
                        book.bookUpdate,
                        book.bookChapters,
                        book.lastChapterId,
                        book.lastChapterTitle,
                        book.isGive,
                        book.bookId,
                        book.bookName,
                        book.subClassName,
                        book.cover,
                        book.badgeText,
                        book.badgeColor,
                        book.tId,
                        provider.getFolderName(userId),
                        ++maxOrderFile,
                        ++maxOrder,
                        book.top,
                        book.createTime,
                        book.bookUpdateState
                    )
                )
            }

            val books = provider.db.database.bookShelfDao().getAll()
            if (books != null && books.isNotEmpty()) {
                // getAll is not filtered by user, so a stored book of any owner that is missing
                // from the new list is moved to userId, and its order numbering continues after
                // the inserts (6 after the example's 5).
                val leftoverBooks = books.filter { old ->
                    newBookShelfList.none { book -> (book.bookId == old.bookId) }
                }

                for (book in leftoverBooks) {
                    shelfDao.updateOwner(userId, ++maxOrder, ++maxOrderFile, book.bookId)
                }
            }
            // These run once, after every insert and reassignment in this transaction.
            provider.db.database.bookShelfDao().updateFolders(userId)
            provider.db.database.bookShelfDao().purge()
        }
    }
}
