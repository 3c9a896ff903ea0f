/*
 * Declares Room access to the library table, where every query but deleteAll selects rows by uid
 * and bookId. insertLibrary replaces a conflicting row, and findLibrary returns null when the pair
 * has no row. updateFavTime also sets favorite to 1, while updateFavorite changes only the flag.
 * The deletes remove one pair, all rows of one uid, or the whole table.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import entity.BookLibraryEntity

@Dao
interface LibraryDao {
    @Query("select * from library where uid=:uid and bookId=:bookId limit 1")
    fun findLibrary(uid: Int, bookId: Int): BookLibraryEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLibrary(library: BookLibraryEntity)

    @Query("update library set favorite=1, favTime=:favTime where uid=:uid and bookId=:bookId")
    fun updateFavTime(uid: Int, favTime: Long, bookId: Int)

    @Query("update library set favorite=:favorite where uid=:uid and bookId=:bookId")
    fun updateFavorite(uid: Int, bookId: Int, favorite: Boolean)

    @Query("update library set firstChapterId=:firstChapterId where uid=:uid and bookId=:bookId")
    fun updateFirstChapter(uid: Int, firstChapterId: Int, bookId: Int)

    @Query("update library set autoSubscribe=:autoSubscribe where uid=:uid and bookId=:bookId")
    fun updateAutoSubscribe(uid: Int, bookId: Int, autoSubscribe: Boolean)

    @Query("delete from library where uid=:uid and bookId=:bookId")
    fun delete(uid: Int, bookId: Int)

    @Query("delete from library where uid=:uid")
    fun deleteByUserId(uid: Int)

    @Query("delete from library")
    fun deleteAll()
}
