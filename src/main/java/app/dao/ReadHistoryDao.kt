/*
 * Room DAO that adds ReadHistory rows to the shelf_op table and deletes all of one user's rows
 * from that same table.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import entity.ReadHistory

@Dao
interface ReadHistoryDao {
    @Insert
    fun insert(history: ReadHistory)

    @Query("delete from shelf_op where uid=:uid")
    fun deleteByUserId(uid: Int)
}
