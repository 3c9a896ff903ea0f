package app.service

import io.reactivex.internal.operators.flowable.r_2
import io.reactivex.internal.operators.single.j_2

interface ShelfApi {
    /**
     * sourceShelfId and position are nullable; bookId and targetShelfId are required.
     */
    fun moveShelfBook(bookId: Int, targetShelfId: Int, sourceShelfId: Int?, position: Int?): j_2<*>
    fun addShelf(name: String, position: Int?): j_2<*>
    fun getShelfBooks(shelfId: Int?): r_2<*>
    fun deleteShelf(shelfId: Int, position: Int?): j_2<*>
    fun renameShelf(name: String, shelfId: Int?, position: Int?): j_2<*>
}
