/*
 * Room DAO over the user table. It inserts with replace, updates, and deletes every row. It reads
 * users newest login first, either only the latest one or all of them, as a blocking call or as
 * Flowables.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import entity.UserEntity
import io.reactivex.Flowable

@Dao
interface UserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUser(user: UserEntity)

    /**
     * Returns the row with the highest lastLoginTime, or null when the table is empty.
     */
    @Query("select * from user order by lastLoginTime desc limit 1")
    fun findUser(): UserEntity?

    @Update
    fun updateUser(user: UserEntity)

    @Query("select * from user order by lastLoginTime desc limit 1")
    fun observeUser(): Flowable<UserEntity>

    @Query("select * from user order by lastLoginTime desc")
    fun user(): Flowable<List<UserEntity>>

    @Query("delete from user")
    fun deleteAll()
}
