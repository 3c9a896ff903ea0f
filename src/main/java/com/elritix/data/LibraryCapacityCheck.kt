/*
 * Checks the current user's shelf count before a book is added. The book passes through when there
 * is room; otherwise the stream fails with the bookshelf-full error.
 */
package com.elritix.data

import app.model.Book
import com.elritix.common.exception.ResolvedErrorException
import io.reactivex.Single
import io.reactivex.SingleSource

internal class LibraryCapacityCheck(
    private val repository: BookShelfDataRepository
) : (Book) -> (SingleSource<out Book>) {
    override fun invoke(it: Book):SingleSource<out Book> {
        // The query runs when invoke is called. A null count counts as an empty shelf, so for
        // example 0 or 99 pass and 100 fails.
        val totalBooks =
            repository.coreStore.databaseStore.db.database.bookShelfDao().getShelfCount(repository.coreStore.userId)
                ?: 0
        // The shelf holds at most 100 books
        return if (totalBooks >= 100) {
            Single.error(ResolvedErrorException(ResolvedErrorException.ERROR_BOOKSHELF_FULL, "ERROR_BOOKSHELF_FULL"))
        } else {
            Single.just(it)
        }

    }
}
