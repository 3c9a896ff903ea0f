package app.dao

import androidx.room.Dao
import androidx.room.Query

@Dao
interface BookmarkDao {
    @Query("delete from bookmark where userId=:uid")
    fun deleteByUserId(uid: Int)
}
