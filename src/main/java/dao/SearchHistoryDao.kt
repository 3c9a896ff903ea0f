package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import entity.SearchHistory
import io.reactivex.Flowable

@Dao
interface SearchHistoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(history: SearchHistory)

    @Query("delete from search_history where keyword=:keyword")
    fun deleteByKeyword(keyword: String)

    /**
     * The latest keywords first, at most limit of them; emits again when the table changes.
     */
    @Query("select keyword from search_history order by id desc limit :limit")
    fun getKeywords(limit: Int): Flowable<List<String>>

    @Query("delete from search_history")
    fun deleteAll()
}
