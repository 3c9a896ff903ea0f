package app.dao

import androidx.room.Dao
import androidx.room.Query
import entity.ExtendBookEntity

@Dao
interface ExtendBookDao {
    @Query("select * from extend_book where uid=:uid and favorite=1 order by readTime desc, favTime desc")
    fun getExtendBooks(uid: Int): List<ExtendBookEntity>
}
