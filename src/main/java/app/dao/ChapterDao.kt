package app.dao

import androidx.room.Dao
import androidx.room.Query
import entity.ChapterEntity

@Dao
interface ChapterDao {
    /**
     * Stores a freshly loaded catalog's size and last chapter on the cached book.
     */
    @Query("update book set chapterCount=:total, lastChapterId=:lastChapterId, lastChapterTitle=:lastChapterTitle, bookUpdateTime=:updateTime where bookId=:bookId")
    fun updateCatalog(bookId: Int, total: Int, lastChapterId: Int, lastChapterTitle: String, updateTime: Long)

    /**
     * The book's chapter row at position index, or null when none is stored.
     */
    @Query("select * from chapter where chapterIndex=:index and bookId=:bookId limit 1")
    fun load(index: Int, bookId: Int): ChapterEntity?

    /**
     * Every book the database holds a book or library row for, i.e. every book whose catalog and
     * chapters may have been cached.
     */
    @Query("select bookId from book union select bookId from library")
    fun bookIds(): List<Int>
}
