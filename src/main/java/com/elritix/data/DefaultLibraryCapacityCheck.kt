/*
 * Checks the signed-in user's shelf count before a book is added. The book passes through
 * unchanged when there is room; otherwise the stream fails with the bookshelf-full error.
 */
package com.elritix.data

import app.model.Book
import com.elritix.common.exception.ResolvedErrorException
import io.reactivex.Single
import io.reactivex.SingleSource

internal class DefaultLibraryCapacityCheck(
    private val repository: BookShelfDataRepository
) : (Book) -> SingleSource<out Book> {
    override fun invoke(it: Book): SingleSource<out Book> {
        with(repository.coreStore) {
            // The count query runs as soon as invoke is called, not when the result is subscribed.
            // A null count counts as zero. For example, 99 lets the book through and 100 fails.
            val count = databaseStore.db.database.bookShelfDao().getShelfCount(userId) ?: 0
            // The shelf holds at most 100 books
            return if (count >= 100) {
                Single.error(ResolvedErrorException(ResolvedErrorException.ERROR_BOOKSHELF_FULL, "ERROR_BOOKSHELF_FULL"))
            } else {
                Single.just(it)
            }
        }
    }
}
