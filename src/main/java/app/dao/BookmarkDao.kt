/*
 * Declares the Room queries on the bookmark table: saving, deleting by row id or by user, moving a
 * chapter's bookmarks to a new position, and reading them back sorted by chapter and position.
 * Reads other than getBookBookmarks are limited to one userId.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import entity.BookmarkEntity
import io.reactivex.Flowable

@Dao
interface BookmarkDao {
    @Query("delete from bookmark where userId=:uid")
    fun deleteByUserId(uid: Int)

    /**
     * A bookmark at the same book, chapter, position and user replaces the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(bookmark: BookmarkEntity)

    @Query("delete from bookmark where id=:id")
    fun delete(id: Int)

    /**
     * Sets the same position on every matching row; when nothing matches, nothing changes.
     */
    @Query("update bookmark set chapterPosition=:position where bookId=:bookId and chapterId=:chapterId and userId=:uid")
    fun update(bookId: Int, chapterId: Int, position: Int, uid: Int)

    @Query("select * from bookmark where chapterId=:chapterId and bookId=:bookId and userId=:uid order by chapterPosition")
    fun getBookmarks(chapterId: Int, bookId: Int, uid: Int): List<BookmarkEntity>

    /**
     * Not filtered by user, so bookmarks of every user on the book are returned.
     */
    @Query("select * from bookmark where bookId=:bookId order by chapterId, chapterPosition")
    fun getBookBookmarks(bookId: Int): List<BookmarkEntity>

    /**
     * Emits a fresh list each time the bookmark table changes, not only when this book's rows do.
     */
    @Query("select * from bookmark where bookId=:bookId and userId=:uid order by chapterId, chapterPosition")
    fun observeBookmarks(bookId: Int, uid: Int): Flowable<List<BookmarkEntity>>
}
