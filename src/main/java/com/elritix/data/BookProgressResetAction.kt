package com.elritix.data

import entity.LastReadEntity

class BookProgressResetAction(
    val repository: BookDataRepository,
    val bookId: Int
) : io.reactivex.functions.Action {
    override fun run() {
        with(repository) {
            coreStore.cancelBalanceRefresh()
            val userId = coreStore.userId
            val lastReadDao = coreStore.databaseStore.db.database.lastReadDao()
            lastReadDao.delete(bookId, userId)
            lastReadDao.insert(
                LastReadEntity(bookId, 0, userId, true)
            )
        }
    }
}
