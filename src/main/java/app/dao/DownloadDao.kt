/*
 * Declares Room access to the download table, keyed by book and user. It offers a replacing
 * insert, deletes per book and per user, and two Flowables: one for a single book and one for all
 * of a user's downloads, newest updateTime first.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import entity.DownloadEntity
import io.reactivex.Flowable

@Dao
interface DownloadDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(download: DownloadEntity)

    @Query("select * from download where bookId=:bookId and userId=:uid")
    fun rxGet(bookId: Int, uid: Int): Flowable<DownloadEntity>

    @Query("select * from download where userId=:uid order by updateTime desc")
    fun rxAll(uid: Int): Flowable<List<DownloadEntity>>

    @Query("delete from download where bookId=:bookId and userId=:uid")
    fun delete(bookId: Int, uid: Int)

    @Query("delete from download where userId=:uid")
    fun deleteByUserId(uid: Int)
}
