/*
 * Room DAO for history_op rows: insert, list one uid's rows newest id first, delete them, or move
 * rows with uid ≤ 0 onto a given uid.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import entity.HistoryOp

@Dao
interface HistoryOpDao {
    @Insert
    fun insert(logs: HistoryOp)

    @Query("delete from `history_op` where uid=:uid")
    fun deleteByUid(uid: Int)

    @Query("update history_op set uid=:uid where uid<=0")
    fun updateUid(uid: Int)

    @Query("select * from `history_op` where uid=:uid order by id desc")
    fun getHistory(uid: Int): List<HistoryOp>
}
