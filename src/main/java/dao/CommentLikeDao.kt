/*
 * Room DAO that stores a comment-like record, replacing any conflicting row, and deletes a record
 * by id.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import entity.CommentLikeRequest

@Dao
interface CommentLikeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(request: CommentLikeRequest)

    @Query("DELETE FROM comment_like WHERE id = :id")
    fun delete(id: Int)
}
