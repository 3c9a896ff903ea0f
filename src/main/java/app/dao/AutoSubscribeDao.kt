/*
 * Declares the Room queries on the book table: look up one book or several by id, insert or
 * replace one or many books, and delete a book by id.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import entity.BookEntity

@Dao
interface AutoSubscribeDao {
    @Query("select * from book where bookId=:bookId limit 1")
    fun getBook(bookId: Int): BookEntity?

    @Query("select * from book where bookId in (:ids)")
    fun getBooks(ids: IntArray): List<BookEntity>

    /**
     * With REPLACE, a write whose row conflicts with an existing one swaps it out instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun update(book: BookEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateBooks(books: List<BookEntity>)

    @Query("delete from book where bookId=:bookId")
    fun delete(bookId: Int)
}
