package app.dao

import androidx.room.Dao
import androidx.room.Query
import entity.DownloadEntity

@Dao
interface ReadingStatDao {
    @Query("select * from download where userId=:uid and bookId=:bookId limit 1")
    fun findDownload(uid: Int, bookId: Int): DownloadEntity?

    @Query("update download set chapterId=:chapterId, downloadedChapterNum=:count, updateTime=:updateTime, downloadingChapterNum=:downloading where userId=:uid and bookId=:bookId")
    fun updateDownloadProgress(uid: Int, bookId: Int, chapterId: Int, count: Int, updateTime: Long, downloading: Int)
}
