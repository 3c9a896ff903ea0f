package app.service

import io.reactivex.internal.operators.flowable.r_2
import io.reactivex.internal.operators.single.j_2
import app.model.Message
import rx.RxSingle

interface BookshelfApi {
    fun getBookshelf(): j_2<*>
    fun getBookshelfPage(page: Int): r_2<*>
    fun getBookDetail(bookId: Int): j_2<*>
    fun removeBook(bookId: Int): RxSingle<Message>
    /**
     * Takes an untyped List.
     */
    fun removeBooks(bookIds: List<*>): j_2<*>
    fun addBookByName(name: String): j_2<*>
    /**
     * shelfId is nullable, so a sync may name no shelf.
     */
    fun syncBookshelf(shelfId: Int?): j_2<*>
    fun clearBookshelf(): j_2<*>
}
