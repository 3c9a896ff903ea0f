/*
 * Declares shelf management: moving books between shelves, adding, deleting and renaming shelves,
 * and streaming a shelf's books. position is nullable in every call that takes it, and all results
 * are untyped.
 */
package app.service

import io.reactivex.Flowable
import io.reactivex.internal.operators.flowable.FlowableMap
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleMap

interface ShelfApi {
    fun moveShelfBook(bookId: Int, targetShelfId: Int, sourceShelfId: Int?, position: Int?): Single<*>
    fun addShelf(name: String, position: Int?): Single<*>
    fun getShelfBooks(shelfId: Int?): Flowable<*>
    fun deleteShelf(shelfId: Int, position: Int?): Single<*>
    fun renameShelf(name: String, shelfId: Int?, position: Int?): Single<*>
}
