/*
 * Loads one book either from the local database row or from the book-detail API, and both paths
 * end in BookRecordMapper. When the remote call fails, BookOrFallback gets the cached row, which
 * may be null.
 */
package com.elritix.data

import app.model.Book
import com.elritix.common.transform.ResolvedErrors
import io.reactivex.internal.operators.single.SingleResumeNext
import java.util.concurrent.Callable

class GetBookCall(
    val repository: BookShelfDataRepository,
    val bookId: Int,
    val forceRefresh: Boolean
) : Callable<io.reactivex.Single<Book>> {
    override fun call(): io.reactivex.Single<Book> {
        val bookDao = repository.coreStore.databaseStore.db.database.autoSubscribeDao()
        val book = bookDao.getBook(bookId)
        // The update time is in seconds and is scaled to milliseconds. The cached book is used
        // only when fresh, not forced and not flagged as updated.
        return if (book != null && System.currentTimeMillis() - book.latestChapterUpdate * 1000L <= repository.cacheExpireMills && !forceRefresh && !book.bookUpdateState) {
            // With cacheExpireMills of 3,600,000 and latestChapterUpdate 1,000 seconds ago, the
            // age is 1,000,000 ms, which is within the limit, so this branch is taken.
            val cached = io.reactivex.Single.just(book)
            val toDomain = BookRecordMapper
            io.reactivex.internal.operators.single.SingleMap(cached) { toDomain.invoke(it) }
        } else {
            val remote = ResolvedErrors.resolving(
                repository.coreStore.networkStore.api.getBookDetail(bookId)
            )
            val toBook = GetBookToEntity(repository)
            val mapped = io.reactivex.internal.operators.single.SingleMap(remote) { toBook.invoke(it) }
            val fallback = BookOrFallback(book)
            // Any upstream error is replaced by the Single that BookOrFallback builds from the
            // cached row.
            val next = SingleResumeNext(mapped) { fallback.invoke(it) }
            val toDomain = BookRecordMapper
            io.reactivex.internal.operators.single.SingleMap(next) { toDomain.invoke(it) }
        }
    }
}
