/*
 * Checks the Room schema of AppDatabase through its DAOs. Each test gets a fresh in-memory
 * database built in open and closed in close, so no rows carry over between tests. The version-31
 * test leaves that database unused. Instead it works on the app's file database through
 * AppDatabaseHolder, on a worker thread, to check that an older schema still opens.
 */
package com.elritix.data.database

import android.app.Application
import androidx.room.Room
import entity.BookAuthor
import entity.BookEntity
import entity.BookLibraryEntity
import entity.BookShelfEntity
import entity.UserEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/** The main database stores and reads back rows through the DAOs the shelf and history jobs use. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {
    private lateinit var db: AppDatabase

    @Before
    fun open() {
        // allowMainThreadQueries lets the DAO calls run on the JUnit thread; without it Room
        // throws on each query.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun close() = db.close()

    @Test
    fun shelfRowsRoundTrip() {
        val dao = db.bookShelfDao()
        dao.insert(BookShelfEntity(userId = 7, bookId = 11, bookName = "A", tId = "11", order = 2f, orderFile = 3f, cover = BookAuthor("v", "h")))
        dao.insert(BookShelfEntity(userId = 7, bookId = 12, bookName = "B", tId = "12", order = 5f))
        assertEquals("A", dao.findBookShelf(7, "11")!!.bookName)
        assertEquals(BookAuthor("v", "h"), dao.findBookShelf(7, "11")!!.cover)
        // Of orders 2 and 5 stored for user 7, the maximum is 5.
        assertEquals(5f, dao.getMaxOrder(7))
        assertEquals(2, dao.getShelfCount(7))
        dao.updateOrderByTid(9f, "11", 7)
        // Book 11 now has order 9 and book 12 has order 5, and the expected list puts 11 first.
        assertEquals(listOf(11, 12), dao.getBookShelfByUser(7).map { it.bookId })
        dao.deleteBookShelf(7, 11)
        assertNull(dao.findBookShelf(7, "11"))
    }

    @Test
    fun libraryAndBooksMeetInTheView() {
        db.libraryDao().insertLibrary(BookLibraryEntity(bookId = 3, chapterId = 30, chapterTitle = "c", favorite = true, uid = 1))
        db.autoSubscribeDao().update(BookEntity(id = 3, name = "Three", chapterCount = 12, totalPv = null))
        assertEquals(30, db.libraryDao().findLibrary(1, 3)!!.chapterId)
        // Id 4 has no row, so only book 3 comes back.
        assertEquals(listOf("Three"), db.autoSubscribeDao().getBooks(intArrayOf(3, 4)).map { it.name })
        val extended = db.extendBookDao().getExtendBooks(1)
        assertEquals(1, extended.size)
        assertEquals(12, extended[0].book.chapterCount)
        // The book was saved with a null totalPv, yet the row read through the view holds "0".
        assertEquals("0", extended[0].book.totalPv)
    }

    /** A database installed before the chapter table (version 31) opens with its account kept. */
    @Test
    fun version31DatabaseKeepsItsAccount() {
        val context = RuntimeEnvironment.getApplication()
        // Room keeps the app's own database off the main thread, where the test runs.
        Executors.newSingleThreadExecutor().submit(Runnable {
            val old = AppDatabaseHolder(context).database
            old.userDao().insertUser(UserEntity(userId = 5, userNick = "n", token = "t", lastLoginTime = 10))
            // Dropping the chapter table and setting the version to 31 makes the file look like an
            // older install, so the next open must migrate it.
            old.openHelper.writableDatabase.execSQL("DROP TABLE `chapter`")
            old.openHelper.writableDatabase.version = 31
            old.close()
            val upgraded = AppDatabaseHolder(context).database
            assertEquals("t", upgraded.userDao().findUser()!!.token)
            // A query on a missing table would throw, so a null result shows that the chapter
            // table exists again and is empty.
            assertNull(upgraded.chapterDao().load(0, 1))
            upgraded.close()
        }).get()
    }

    @Test
    fun userIsStoredAndUpdated() {
        db.userDao().insertUser(UserEntity(userId = 5, userNick = "n", token = "t", lastLoginTime = 10))
        val user = db.userDao().findUser()!!
        user.signIn = true
        db.userDao().updateUser(user)
        assertEquals(true, db.userDao().findUser()!!.signIn)
        // user() emits lists of users; blockingFirst waits for the first one.
        assertEquals("t", db.userDao().user().blockingFirst().first().token)
    }
}
