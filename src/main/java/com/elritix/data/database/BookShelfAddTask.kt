/*
 * Runnable that marks each listed book as a favorite in the user's library and records a
 * read-history entry for it.
 */
package com.elritix.data.database

import entity.BookLibraryEntity

class BookShelfAddTask(val repository: LocalProvider, val userId: Int, val bookIds: List<Int>) :
    Runnable {
    override fun run() {
        val bookIds = bookIds
        val repository = repository
        bookIds.forEachIndexed { index, it ->
            val favTime = bookIds.size - index
            val db = repository.db.database
            val bookLibrary = db.libraryDao().findLibrary(userId, it)
            if (bookLibrary == null) {
                val bookLibrary = BookLibraryEntity().apply {
                    uid = this@BookShelfAddTask.userId
                    bookId = it
                    favorite = true
                    this.favTime = favTime.toLong()
                }
                db.libraryDao().insertLibrary(bookLibrary)
            } else {
                db.libraryDao().updateFavTime(
                    userId, System.currentTimeMillis() / 1000, it
                )
            }
            // Runs for every book, new or existing, with 0 as the third argument.
            repository.insertReadHistory(userId, it, 0)
        }
    }
}
