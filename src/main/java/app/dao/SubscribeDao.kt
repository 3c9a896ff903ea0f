/*
 * Room DAO over subscribe rows, picked by user id and book id. It inserts one row or many with
 * REPLACE, deletes a book's rows for a user, and reads chapter ids, the entire flag or whole rows.
 * The three Flowable reads emit again whenever the subscribe table changes.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import entity.BookFolderRef
import io.reactivex.Flowable

@Dao
interface SubscribeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(subscribe: BookFolderRef)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(subscribes: ArrayList<BookFolderRef>)

    /**
     * Clears the per-chapter rows of a book before its whole-book row is written.
     */
    @Query("delete from subscribe where userId=:userId and bookId=:bookId")
    fun updateSubscription(userId: Int, bookId: Int)

    @Query("select chapterId from subscribe where userId=:userId and bookId=:bookId")
    fun observeChapterIds(userId: Int, bookId: Int): Flowable<List<Int>>

    @Query("select entire from subscribe where userId=:userId and bookId=:bookId")
    fun observeEntire(userId: Int, bookId: Int): Flowable<Boolean>

    @Query("select * from subscribe where userId=:userId and bookId=:bookId")
    fun rxWholeBook(userId: Int, bookId: Int): Flowable<List<BookFolderRef>>

    /**
     * Blocking read of the entire flag for one matching row; limit 1 with no order keeps whichever
     * row SQLite returns first.
     */
    @Query("select entire from subscribe where userId=:userId and bookId=:bookId limit 1")
    fun isSubscribed(userId: Int, bookId: Int): Boolean
}
