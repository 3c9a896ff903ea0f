package app.dao

import androidx.room.Dao
import androidx.room.Query
import entity.ExtendBookEntity
import io.reactivex.Flowable

@Dao
interface ExtendBookDao {
    @Query("select * from extend_book where uid=:uid and favorite=1 order by readTime desc, favTime desc")
    fun getExtendBooks(uid: Int): List<ExtendBookEntity>

    /**
     * The books the user has a reading record of, latest read first; emits again on changes.
     */
    @Query("select * from extend_book where uid=:uid order by readTime desc")
    fun rxHistory(uid: Int): Flowable<List<ExtendBookEntity>>
}
