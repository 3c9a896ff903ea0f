package app.dao

import androidx.room.Dao
import androidx.room.Query

@Dao
interface ChapterDao {
    /**
     * Stores a freshly loaded catalog's size and last chapter on the cached book.
     */
    @Query("update book set chapterCount=:total, lastChapterId=:lastChapterId, lastChapterTitle=:lastChapterTitle, bookUpdateTime=:updateTime where bookId=:bookId")
    fun updateCatalog(bookId: Int, total: Int, lastChapterId: Int, lastChapterTitle: String, updateTime: Long)
}
