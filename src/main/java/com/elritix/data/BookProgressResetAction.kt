package com.elritix.data

import entity.LastReadEntity

class BookProgressResetAction(
    val repository: BookDataRepository,
    val bookId: Int
) : me.a_2 {
    override fun run() {
        with(repository) {
            coreStore.cancelBalanceRefresh()
            val userId = coreStore.getUserId()
            val lastReadDao = coreStore.databaseStore.database.db.lastReadDao()
            lastReadDao.delete(bookId, userId)
            lastReadDao.insert(
                LastReadEntity(bookId, 0, userId, true)
            )
        }
    }
}
