package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import entity.DownloadEntity

@Dao
interface DownloadDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(download: DownloadEntity)

    @Query("delete from download where bookId=:bookId and userId=:uid")
    fun delete(bookId: Int, uid: Int)

    @Query("delete from download where userId=:uid")
    fun deleteByUserId(uid: Int)
}
