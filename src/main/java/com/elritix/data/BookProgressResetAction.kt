/*
 * When run, calls cancelBalanceRefresh, then through the subscribe DAO updates the subscription
 * for the current user and bookId and inserts a BookFolderRef built from bookId, 0, that user id
 * and true.
 */
package com.elritix.data

import entity.BookFolderRef as LastReadEntity

class BookProgressResetAction(
    val repository: BookDataRepository,
    val bookId: Int
) : io.reactivex.functions.Action {
    override fun run() {
        with(repository) {
            coreStore.cancelBalanceRefresh()
            val userId = coreStore.userId
            val lastReadDao = coreStore.databaseStore.db.database.subscribeDao()
            lastReadDao.updateSubscription(userId, bookId)
            lastReadDao.insert(
                LastReadEntity(bookId, 0, userId, true)
            )
        }
    }
}
