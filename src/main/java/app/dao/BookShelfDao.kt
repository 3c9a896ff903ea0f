/*
 * Declares the Room queries over the book_shelf table and the extend_book_shelf rows, which carry
 * each shelf entry together with its library details. Most methods filter on a userId; insert,
 * findFolderName, getAll, updateOwner and purge do not. Rows with bookId 0 act as folders, as
 * findFolder and updateFolders select them. Rows with userId 0 are the ones purge removes, so
 * updateFolders has to run before purge for unowned folders to survive.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import entity.BookShelfEntity
import entity.BookWithDetailEntity
import io.reactivex.Flowable

@Dao
interface BookShelfDao {
    /**
     * REPLACE means an insert that clashes on a unique key deletes the old row and writes the new
     * one, so re-inserting an entity overwrites every column instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bookShelf: BookShelfEntity)

    @Query("select * from book_shelf where userId=:uid and tId=:tId limit 1")
    fun findBookShelf(uid: Int, tId: String): BookShelfEntity?

    @Query("select ifnull(max(orderFile), 0) from book_shelf where userId=:uid")
    fun getMaxOrderFile(uid: Int): Float

    /**
     * ifnull turns the null max of an empty set into 0: a user with no rows gets 0, and one with
     * orders 1.0 and 3.5 gets 3.5.
     */
    @Query("select ifnull(max(`order`), 0) from book_shelf where userId=:uid")
    fun getMaxOrder(uid: Int): Float

    /**
     * count(*) always yields exactly one non-null row, so despite the nullable type this returns
     * 0, not null, for a user with no rows.
     */
    @Query("select count(*) from book_shelf where userId=:uid")
    fun getShelfCount(uid: Int): Int?

    @Query("select folderName from book_shelf where bookId=:bookId limit 1")
    fun findFolderName(bookId: Int): String?

    @Query("select * from book_shelf")
    fun getAll(): List<BookShelfEntity>

    /**
     * Deletes every row of the user whose folderName matches, whatever its bookId.
     */
    @Query("delete from book_shelf where userId=:uid and folderName=:folderName")
    fun deleteFolder(uid: Int, folderName: String)

    @Query("update book_shelf set `order`=:progress where tId=:tid and userId=:uid")
    fun updateOrderByTid(progress: Float, tid: String, uid: Int)

    /**
     * folderName is part of the match, so a row with that tId that is filed under another folder
     * keeps its orderFile.
     */
    @Query("update book_shelf set orderFile=:progress where userId=:uid and tId=:tid and folderName=:folderName")
    fun updateFolderByTid(progress: Float, uid: Int, tid: String, folderName: String)

    @Query("select * from book_shelf where userId=:uid order by `order` desc")
    fun getBookShelfByUser(uid: Int): List<BookShelfEntity>

    @Query("update book_shelf set `order`=:order where tId=:tid and userId=:uid")
    fun updateOrderOnly(order: Float, tid: String, uid: Int)

    @Query("select * from book_shelf where userId=:uid order by orderFile desc")
    fun getBookShelfsOfUser(uid: Int): List<BookShelfEntity>

    @Query("delete from book_shelf where userId=:uid and bookId=:bookId")
    fun deleteBookShelf(uid: Int, bookId: Int)

    /**
     * bookId=0 limits the match to the folder row, so a book row sharing the tId is never
     * returned.
     */
    @Query("select * from book_shelf where userId=:uid and tId=:tId and bookId=0 limit 1")
    fun findFolder(uid: Int, tId: String): BookShelfEntity?

    @Query("update book_shelf set userId=:uid, `order`=:order, orderFile=:orderFile where bookId=:bookId")
    fun updateOwner(uid: Int, order: Float, orderFile: Float, bookId: Int)

    @Query("update book_shelf set userId=:uid where bookId=0 and userId=0")
    fun updateFolders(uid: Int)

    @Query("delete from book_shelf where userId=0")
    fun purge()

    @Query("update book_shelf set orderFile=:order, folderName=:folderName where userId=:uid and tId=:tid")
    fun updateOrderAndFolder(order: Float, uid: Int, folderName: String, tid: String)

    @Query("select ifnull(max(top), 0) from book_shelf where userId=:uid")
    fun getMaxTop(uid: Int): Int

    @Query("update book_shelf set folderName=:folderName where userId=:uid and folderName=:oldFolderName")
    fun renameFolder(uid: Int, folderName: String, oldFolderName: String)

    /**
     * The user's shelf books (folder rows left out) with their reading state, latest order first;
     * emits again when the shelf or the library changes.
     */
    @Query("select * from extend_book_shelf where userId=:uid and bookId>0 order by `order` desc")
    fun observeShelfBooks(uid: Int): Flowable<List<BookWithDetailEntity>>

    /**
     * Every shelf row of the user, folder rows included, pinned ones first.
     */
    @Query("select * from extend_book_shelf where userId=:uid order by top desc, `order` desc")
    fun observeShelfAllBooks(uid: Int): Flowable<List<BookWithDetailEntity>>

    /**
     * Read once on the calling thread and not observed; returns an empty list when the user has no
     * row for the book.
     */
    @Query("select * from extend_book_shelf where userId=:uid and bookId=:bookId")
    fun getFavoriteShelves(uid: Int, bookId: Int): List<BookWithDetailEntity>
}
