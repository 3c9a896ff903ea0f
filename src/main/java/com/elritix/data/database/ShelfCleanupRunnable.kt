package com.elritix.data.database

/**
 * Renumbers a user's shelf once its sort values have grown large: the first entry gets the list
 * size times step and the last one step, on the shelf (order) and inside folders (orderFile).
 */
class ShelfCleanupRunnable(
    private val userId: Int,
    private val step: Int,
    private val provider: LocalProvider
) : Runnable {
    override fun run() {
        val dao = provider.db.database.bookShelfDao()
        val shelf = dao.getBookShelfByUser(userId)
        shelf.forEachIndexed { index, entity ->
            dao.updateOrderOnly(((shelf.size - index) * step).toFloat(), entity.tId, userId)
        }
        val files = dao.getBookShelfsOfUser(userId)
        files.forEachIndexed { index, entity ->
            dao.updateFolderByTid(((files.size - index) * step).toFloat(), userId, entity.tId, entity.folderName)
        }
    }
}
