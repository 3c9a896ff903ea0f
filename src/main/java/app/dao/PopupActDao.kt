/*
 * Room DAO for popup entries: single or batch inserts replace on conflict, clearAll empties the
 * table, and queryPopupActs streams the entries for one popPosition.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import entity.PopupActEntity
import io.reactivex.Flowable

@Dao
interface PopupActDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(act: PopupActEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(acts: List<PopupActEntity>)

    @Query("delete from PopupActEntity")
    fun clearAll()

    @Query("select * from PopupActEntity where popPosition=:position")
    fun queryPopupActs(position: Int): Flowable<List<PopupActEntity>>
}
