package com.elritix.data.database

import entity.BookShelfEntity

internal class LocalProviderBookShelfMigration(
    private val shelfCount: Int,
    private val provider: LocalProvider, private val userId: Int, private val newBookShelfList: List<BookShelfEntity>
) : (List<BookShelfEntity>) -> Unit {
    override fun invoke(list: List<BookShelfEntity>) {
        // A shelf with more than 100 entries is left untouched and nothing is migrated.
        if (shelfCount > 100) {
            return
        }
        provider.db.database.p(
            Runnable { dispatchShelfMigration(provider, userId, newBookShelfList) }
        )
    }

    companion object {
        //执行数据迁移
        private fun dispatchShelfMigration(
            provider: LocalProvider, userId: Int, newBookShelfList: List<BookShelfEntity>
        ) {
            // New entries are numbered after the user's current maxima. With maxOrder 4, three
            // books get order 5, 6 and 7, and orderFile advances the same way.
            var maxOrderFile = provider.db.database.getBookShelfDao().getMaxOrderFile(userId)
            var maxOrder = provider.db.database.getBookShelfDao().getMaxOrder(userId)//maxOrder
            val shelfDao = provider.db.database.getBookShelfDao()
            for (book in newBookShelfList) {
                shelfDao.insert(
                    BookShelfEntity(
                        userId,
                        book.readChapterId,
                        book.bookStatus,
                        book.lastChapterTime,
                        book.chapterCount,
                        book.lastChapterId,
                        book.lastChapterTitle,
                        book.wordCount,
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
                        book.type,
                        book.createTime,
                        book.hasNew
                    )
                )
            }

            // getAll is not limited to userId. Every stored book whose bookId is absent from
            // newBookShelfList is moved to userId and numbered after the inserted ones.
            val books = provider.db.database.getBookShelfDao().getAll()
            if (books != null && books.isNotEmpty()) {
                val books1 = books.filter { old ->
                    newBookShelfList.none { book -> (book.bookId == old.bookId) }
                }

                for (book in books1) {
                    shelfDao.updateOwner(userId, ++maxOrder, ++maxOrderFile, book.bookId)
                }
            }
            provider.db.database.getBookShelfDao().updateFolders(userId)
            provider.db.database.getBookShelfDao().purge()
        }
    }
}
