/*
 * Room DAO over reading_time rows, picked by user id and time. It looks up one row, inserts with
 * replace, updates a whole row, and zeroes a row's dailyReadTime while keeping its totalReadTime.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import entity.ReadingTimeEntity

@Dao
interface ReadingTimeDao {
    /**
     * Returns null when no row has that user id and time.
     */
    @Query("select * from reading_time where userId=:userId and time=:time limit 1")
    fun get(userId: Int, time: Int): ReadingTimeEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(record: ReadingTimeEntity)

    @Update
    fun update(record: ReadingTimeEntity)

    /**
     * The day's time has been reported: nothing of it is left to report.
     */
    @Query("update reading_time set dailyReadTime=0 where userId=:userId and time=:time")
    fun markReported(userId: Int, time: Int)
}
