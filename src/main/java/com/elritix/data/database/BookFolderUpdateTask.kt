/*
 * Runnable that moves a set of books into a named shelf folder, optionally inserting the folder's
 * own shelf row first. Each item gets an order above the user's current maximum.
 */
package com.elritix.data.database

import entity.BookShelfEntity

class BookFolderUpdateTask(
    val repository: LocalProvider,
    val bookId: Int,
    val updateRecord: Boolean,
    val folderName: String,
    val bookIds: Set<Int>
) : Runnable {
    override fun run() {
        val currentTime = bookId
        val updateRecord = updateRecord
        val folderName = folderName
        val repository = repository
        val bookIds = bookIds


        // The value held in bookId is used as the user id here and for every row below. Orders
        // count up from the user's highest existing order.
        var order = repository.db.database.bookShelfDao().getMaxOrder(currentTime)
        if (updateRecord) {
            order += 1f
            val bookShelfEntity = BookShelfEntity(
                userId = currentTime,
                order = order,
                createTime = System.currentTimeMillis() / 1000,
                tId = folderName,
                folderName = folderName
            )
            repository.db.database.bookShelfDao().insert(bookShelfEntity)
        }
        // Each book gets the next order. For example, with max 5.0 and a new folder, the folder
        // gets 6.0 and the books get 7.0 and 8.0. Book ids are passed as strings.
        bookIds.forEach {
            order += 1.0f
            repository.db.database.bookShelfDao()
                .updateOrderAndFolder(order, currentTime, folderName, it.toString())
        }
    }

}
