/*
 * Syncs one user's local shelf to a cloud shelf list. invoke collects stored books that are absent
 * from the cloud list and reads the shelf count and both order maxima. It then runs
 * dispatchShelfUpdate in one transaction: local books and folders the cloud no longer lists are
 * deleted, the leftover books are reassigned to the user, and each cloud entry is inserted or
 * rewritten. The maxima are read before the transaction and passed in by value, so every new
 * position continues from them.
 */
package com.elritix.data.database

import entity.BookShelfEntity

/**
 * Rewrites the user's shelf to match cloudShelf. Returns true when any stored book is absent from
 * cloudShelf and so needs migrating.
 */
internal class LocalProviderUpdateBookShelfInfo(
    private val provider: LocalProvider, private val userId: Int, private val cloudShelf: List<BookShelfEntity>
) : (List<BookShelfEntity>) -> Boolean {
    override fun invoke(list: List<BookShelfEntity>): Boolean {
        // getAll is not filtered by user, so a book from any owner that is missing from cloudShelf
        // is counted for migration.
        val oldBooks = provider.db.database.bookShelfDao().getAll()
        val needMigrateBook =
            oldBooks.filterNot { old -> cloudShelf.any { it.bookId == old.bookId } }

        // A null count becomes 0, which lets the sync proceed.
        val shelfCount =
            provider.db.database.bookShelfDao().getShelfCount(userId) ?: 0

        // These values are read outside the transaction; dispatchShelfUpdate increments its own
        // copies.
        var maxOrderFile = provider.db.database.bookShelfDao().getMaxOrderFile(userId)
        var maxOrder = provider.db.database.bookShelfDao().getMaxOrder(userId)


        provider.db.database.runInTransaction(
            Runnable {
                dispatchShelfUpdate(
                    shelfCount, provider, userId, needMigrateBook, cloudShelf, maxOrder, maxOrderFile
                )
            }
        )
        // This is returned even when the dispatch did nothing because the count was above 100.
        return needMigrateBook.isNotEmpty()
    }

    companion object {
        fun dispatchShelfUpdate(
            shelfCount: Int,
            provider: LocalProvider,
            userId: Int,
            needMigrateBook: List<BookShelfEntity>,
            cloudShelf: List<BookShelfEntity>,
            maxOrder: Float,
            maxOrderFile: Float
        ) {
            var maxOrder = maxOrder
            var maxOrderFile = maxOrderFile
            // With more than 100 shelves nothing is changed; a count of exactly 100 still syncs.
            if (shelfCount <= 100) {
                val shelfDao = provider.db.database.bookShelfDao()

                //region 执行删除
                shelfDao.getBookShelfByUser(userId).forEach { local ->
                    when {
                        // Book rows (bookId > 0) with no matching bookId in cloudShelf are marked
                        // removed.
                        local.bookId > 0 -> {
                            val newShelf = cloudShelf.firstOrNull { it.bookId == local.bookId }
                            if (newShelf == null) {
                                shelfDao.deleteBookShelf(userId, local.bookId)
                            }
                        }

                        // A folder row (bookId 0) is deleted only when it has a name, its top is
                        // below 2, and no cloud entry's tId equals that name. A row with a
                        // negative bookId matches neither branch and is kept.
                        local.bookId == 0 -> {
                            if (local.folderName.isNotEmpty() && local.top < 2) {
                                val newShelf = cloudShelf.firstOrNull { it.tId == local.folderName }
                                if (newShelf == null) {
                                    shelfDao.deleteFolder(userId, local.folderName)
                                }
                            }
                        }
                    }
                }

                //endregion

                //region 执行书籍迁移
                if (needMigrateBook.isNotEmpty()) {
                    // Each leftover book gets the next pair of counters: with maxOrder 7, two
                    // books become 8 and 9.
                    needMigrateBook.forEach { book ->
                        shelfDao.updateOwner(userId, ++maxOrder, ++maxOrderFile, book.bookId)
                    }
                }
                // Folder update and purge run between the deletion and reassignment pass and the
                // insert/update pass.
                provider.db.database.bookShelfDao().updateFolders(userId)
                //endregion

                provider.db.database.bookShelfDao().purge()

                //region 执行插入/更新
                // 倒序处理
                val myShelf = if (cloudShelf.size <= 1) {
                    cloudShelf.toList()
                } else {
                    cloudShelf.reversed()
                }
                myShelf.forEach { book ->

                    if (book.bookId > 0) {//书籍
                        // The book lookup passes bookId as a string.
                        val local = shelfDao.findBookShelf(userId, book.bookId.toString())
                        if (local == null) {
                            // A new book gets tId set to its bookId string and takes fresh counter
                            // values rather than the cloud order. Its folder falls back to the
                            // provider's folder name when the cloud folder name is empty, and
                            // createTime is in Unix seconds.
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
                                    cover = book.cover,
                                    badgeText = book.badgeText,
                                    badgeColor = book.badgeColor,
                                    tId = book.bookId.toString(),
                                    folderName = if (book.folderName.isEmpty()) provider.getFolderName(userId) else book.folderName,
                                    orderFile = ++maxOrderFile,
                                    order = ++maxOrder,
                                    top = book.top,
                                    createTime = System.currentTimeMillis() / 1000
                                )
                            )
                        } else {
                            // A book counts as updated when it has a newer bookUpdate together
                            // with a different last chapter, when its flag is already set locally,
                            // or when the cloud has more chapters (local 50 against cloud 52 is
                            // enough).
                            val upStatus = (book.bookUpdate > local.bookUpdate && book.lastChapterId != local.lastChapterId) ||
                                    local.bookUpdateState || (local.bookChapters < book.bookChapters)

                            // Any difference in these fields triggers a rewrite; bookStatus is
                            // copied on a rewrite but never compared.
                            val unchanged = local.isGive == book.isGive &&
                                    local.bookName == book.bookName &&
                                    local.lastChapterTitle == book.lastChapterTitle &&
                                    local.lastChapterId == book.lastChapterId &&
                                    local.bookUpdate == book.bookUpdate &&
                                    local.cover == book.cover &&
                                    local.top == book.top &&
                                    local.order == book.order &&
                                    local.orderFile == book.orderFile &&
                                    local.folderName == book.folderName &&
                                    local.badgeColor == book.badgeColor &&
                                    local.badgeColor == book.badgeColor &&
                                    local.badgeText == book.badgeText &&
                                    local.bookChapters == book.bookChapters

                            if (!unchanged) {
                                // The old row is deleted, and the same object, now carrying the
                                // cloud values including the cloud order and orderFile, is
                                // reinserted below.
                                shelfDao.deleteBookShelf(userId, local.bookId)
                                local.tId = book.tId
                                local.bookId = book.bookId
                                local.order = book.order
                                local.folderName = book.folderName
                                local.orderFile = book.orderFile
                                local.lastChapterId = book.lastChapterId
                                local.lastChapterTitle = book.lastChapterTitle
                                local.bookUpdate = book.bookUpdate
                                local.top = book.top
                                local.bookName = book.bookName
                                local.cover = book.cover
                                local.userId = userId
                                local.isGive = book.isGive
                                local.badgeText = book.badgeText
                                local.badgeColor = book.badgeColor
                                local.bookChapters = book.bookChapters
                                local.bookStatus = book.bookStatus
                            }
                            // A detected update removes any cached auto-subscribe entry for the
                            // book, which is looked up by bookId and deleted by its own id.
                            if (upStatus) {
                                val bookDao = provider.db.database.autoSubscribeDao()
                                val cached = bookDao.getBook(book.bookId)
                                if (cached != null) {
                                    bookDao.delete(cached.id)
                                }
                            }
                            // The flag is written and the row reinserted on every pass, including
                            // for unchanged rows.
                            local.bookUpdateState = upStatus
                            shelfDao.insert(local)
                        }
                    } else {//文件夹
                        // Folders are matched by the cloud tId. A new folder uses tId as its name,
                        // takes only the next order (orderFile keeps the entity default), and gets
                        // a createTime in seconds.
                        val local = shelfDao.findFolder(
                            userId, book.tId
                        )
                        if (local == null) {
                            shelfDao.insert(
                                BookShelfEntity(
                                    userId,
                                    tId = book.tId,
                                    folderName = book.tId,
                                    order = ++maxOrder,
                                    top = book.top,
                                    createTime = System.currentTimeMillis() / 1000
                                )
                            )
                        } else {
                            // An existing folder takes only order and top from the cloud; its name
                            // and orderFile stay as they were.
                            local.order = book.order
                            local.top = book.top
                            shelfDao.insert(local)
                        }
                    }
                }
            }
            //endregion
        }
    }
}
