/*
 * Room access to the user_action_show_time table, whose rows hold an id and a showTime. It can
 * watch one row, insert a row without overwriting an existing one, update a show time, and delete
 * either all rows or only those with an older show time.
 */
package app.reader

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.elritix.data.useraction.database.entity.UserActionDialogTimeEntity
import io.reactivex.Flowable

@Dao
interface UserActionDao {
    @Query("SELECT * FROM user_action_show_time WHERE id = :id")
    fun getShowTime(id: Int): Flowable<UserActionDialogTimeEntity>

    /**
     * Returns -1 when a row with this id already exists.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(entity: UserActionDialogTimeEntity): Long

    @Query("UPDATE user_action_show_time SET showTime = :showTime WHERE id = :id")
    fun updateShowTime(id: Int, showTime: Int)

    @Query("DELETE FROM user_action_show_time")
    fun clearAll()

    /**
     * The comparison is strict: a row whose showTime equals timestamp is kept.
     */
    @Query("DELETE FROM user_action_show_time WHERE showTime < :timestamp")
    fun deleteBefore(timestamp: Int)
}
