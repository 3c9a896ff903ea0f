/*
 * Declares bookshelf reads, paging, additions, removals, sync and clearing. Only removeBook has a
 * typed result, a Message. The other calls return wildcard Singles, except getBookshelfPage, which
 * returns a Flowable.
 */
package app.service

import io.reactivex.Flowable
import io.reactivex.internal.operators.flowable.FlowableMap
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleMap
import app.model.Message

interface BookshelfApi {
    fun getBookshelf(): Single<*>
    fun getBookshelfPage(page: Int): Flowable<*>
    fun getBookDetail(bookId: Int): Single<*>
    fun removeBook(bookId: Int): Single<Message>
    fun removeBooks(bookIds: List<*>): Single<*>
    fun addBookByName(name: String): Single<*>
    fun syncBookshelf(shelfId: Int?): Single<*>
    fun clearBookshelf(): Single<*>
}
