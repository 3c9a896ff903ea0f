package com.elritix.data

import io.reactivex.internal.operators.single.SingleResumeNext
import java.util.concurrent.Callable

class GetBookCall(
    val repository: BookShelfDataRepository,
    val bookId: Int,
    val forceRefresh: Boolean
) : Callable<Any> {
    override fun call(): io.reactivex.Single<*> {
        val bookDao = repository.coreStore.databaseStore.db.database.bookDao()
        val book = bookDao.getBook(bookId)
        // cacheTime is in seconds and is scaled to milliseconds. The cached book is used only when
        // fresh, not forced and not flagged needRefresh.
        return if (book != null && System.currentTimeMillis() - book.cacheTime * 1000L <= repository.cacheExpireMillis && !forceRefresh && !book.needRefresh) {
            val cached = io.reactivex.Single.just(book)
            val toDomain = `BookShelfDataRepository$getBook$1$4`.INSTANCE
            io.reactivex.internal.operators.single.SingleMap(cached) { toDomain.invoke(it) }
        } else {
            val remote = android.support.v4.media.session.a_2.g(
                repository.coreStore.networkStore.api.getBookDetail(bookId)
            )
            val toBook = `BookShelfDataRepository$getBook$1$1`(repository)
            val mapped = io.reactivex.internal.operators.single.SingleMap(remote, MapPredicate(7, toBook))
            // On a network error the fallback receives the stale book, which may be null.
            val fallback = `BookShelfDataRepository$getBook$1$2`(book)
            val next = SingleResumeNext(mapped) { fallback.invoke(it) }
            val toDomain = `BookShelfDataRepository$getBook$1$3`.INSTANCE
            io.reactivex.internal.operators.single.SingleMap(next) { toDomain.invoke(it) }
        }
    }
}
