/*
 * Runnable that handles two cases by type. For type 0 it passes the payload as a shelf entity list
 * to the shelf migration dispatcher; for any other type it deletes the user's folder named by the
 * payload.
 */
package com.elritix.data.database

import entity.BookShelfEntity

class ShelfFolderTask(
    val repository: LocalProvider,
    val userId: Int,
    val payload: Any,
    val type: Int
) : Runnable {
    override fun run() {
        val db = repository.db.database
        val userId = userId
        val folderName = payload
        val type = type
        val repository = repository
        val list = folderName
        when (type) {
            0 -> {
                LocalProviderBookShelfMigration.dispatchShelfMigration(repository, userId, list as List<BookShelfEntity>)
            }
            else -> {
                // A payload that is not a String fails the cast here.
                db.bookShelfDao().deleteFolder(userId, folderName as String)
            }
        }
    }

}
