/*
 * Room DAO over the download table, where rows are picked by user id and book id. It reads one row
 * or all of a user's rows, updates progress or state alone, and deletes a row. Note that delete
 * and updateState take bookId before uid, while the other methods take uid first.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Query
import entity.DownloadEntity

@Dao
interface ReadingStatDao {
    /**
     * limit 1 keeps at most one row, and the nullable return type yields null when no row matches.
     */
    @Query("select * from download where userId=:uid and bookId=:bookId limit 1")
    fun findDownload(uid: Int, bookId: Int): DownloadEntity?

    /** state is the download's state (0 done, 1 failed, 2 running), as the download worker reports it. */
    @Query("update download set downloadState=:state, downloadedChapterNum=:count, updateTime=:updateTime, downloadingChapterNum=:downloading where userId=:uid and bookId=:bookId")
    fun updateDownloadProgress(uid: Int, bookId: Int, state: Int, count: Int, updateTime: Long, downloading: Int)

    @Query("select * from download where userId=:uid")
    fun getByUser(uid: Int): List<DownloadEntity>

    @Query("delete from download where bookId=:bookId and userId=:uid")
    fun delete(bookId: Int, uid: Int)

    @Query("update download set downloadState=:state where bookId=:bookId and userId=:uid")
    fun updateState(bookId: Int, uid: Int, state: Int)
}
