package com.elritix.data.database

import com.elritix.data.network.model.UserVipOwnerModel
import entity.Book
import entity.BookFolderRef
import entity.BookLibraryEntity
import entity.BookShelfEntity
import entity.ExtendBookEntity
import entity.ReadHistory
import entity.UserEntity
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

/**
 * Local store access; every call goes through db.getDatabase().
 */
class LocalProvider(
    val db: AppDatabaseHolder
) {
    fun insertReadHistory(uid: Int, bookId: Int, sectionId: Int) {
        db.getDatabase().readHistoryDao.insert(ReadHistory(null, bookId, uid, sectionId))
    }

    /**
     * Inserts only when uid has no row for this tId; an existing entry is left unchanged.
     */
    fun addToBookShelf(book: Book, uid: Int, folderName: String) {
        val tId = book.bookId.toString()
        val bookId = book.bookId
        val bookShelf = db.getDatabase().bookShelfDao.findBookShelf(uid, tId)

        val badgeCount = db.getDatabase().bookShelfDao.sumReadingTime(uid)
        val pvCount = db.getDatabase().bookShelfDao.sumPv(uid)


        // Cleanup runs only when the book is already shelved and either sum has reached 10000.
        if (bookShelf != null && (pvCount >= 10000 || badgeCount >= 10000)) {
            db.getDatabase().runInTransaction(ShelfCleanupRunnable(uid, 1, this))
        }

        if (bookShelf == null) {
            db.getDatabase().bookShelfDao.insert(
                    BookShelfEntity().apply {
                        userId = uid
                        sectionId = book.sectionId
                        bookStatus = book.bookStatus
                        bookUpdate = book.bookUpdate
                        bookChapters = book.bookChapters
                        lastChapterId = book.lastChapterId
                        lastChapterTitle = book.lastChapterTitle
                        this.bookId = bookId
                        bookName = book.bookName
                        subClassName = book.subClassName
                        cover = book.cover
                        this.tId = tId
                        this.folderName = folderName
                        // New entries take one above the current sum. Example: a sum of 41 gives
                        // 42.0.
                        orderFile = (badgeCount + 1).toFloat()
                        order = (pvCount + 1).toFloat()
                        top = 0
                        // Stored in seconds, not milliseconds.
                        createTime = System.currentTimeMillis() / 1000
                        bookUpdateState = false
                    })
        }
    }

    @Suppress("LongMethod")
    fun bookShelfMigration(uid: Int, could: ArrayList<BookShelfEntity>): Single<List<BookShelfEntity>> {
        val allBooks = db.getDatabase().extendBookDao.getExtendBooks(uid)
        // 判断是否在 could里面
        val couldE = ArrayList<BookShelfEntity>()
        val intersectList = ArrayList<ExtendBookEntity>()

        for (s in allBooks) {
            for (b in could) {
                if (s.bookId == b.bookId) {
                    intersectList.add(s)
                    break
                }
            }
        }

        // Books in both lists are rebuilt from local data, not from the could copy, with
        // orderFile, order and top set to 0.
        for (k in intersectList) {
            couldE.add(BookShelfEntity(
                    uid,
                    k.book.sectionId,
                    k.book.bookStatus,
                    k.book.bookUpdate,
                    k.book.bookChapters,
                    k.book.lastChapterId,
                    k.book.lastChapterTitle,
                    k.isGive, k.bookId,
                    k.book.bookName,
                    k.book.subClassName,
                    k.book.cover,
                    k.badgeText,
                    k.badgeColor,
                    k.bookId.toString(),
                    "",
                    0f,
                    0f,
                    0,
                    k.favTime,
                    k.book.isNew))
        }

        // Entries in could with no matching local bookId are kept exactly as given.
        val newCould = ArrayList<BookShelfEntity>()

        for (l in could) {
            var inside = false
            for (w in allBooks) {
                if (w.bookId == l.bookId) {
                    inside = true
                    break
                }
            }
            if (!inside) {
                newCould.add(l)
            }
        }

        val list = ArrayList<ExtendBookEntity>()

        for (e in allBooks) {
            var inTable = false
            for (m in could) {
                if (e.bookId == m.bookId) {
                    inTable = true
                    break
                }
            }
            if (!inTable) {
                list.add(e)
            }
        }

        val entities = ArrayList<BookShelfEntity>()

        for (book in list) {
            entities.add(BookShelfEntity(uid,
                    book.book.sectionId,
                    book.book.bookStatus,
                    book.book.bookUpdate,
                    book.book.bookChapters,
                    book.book.lastChapterId,
                    book.book.lastChapterTitle,
                    book.isGive,
                    book.bookId,
                    book.book.bookName,
                    book.book.subClassName,
                    book.book.cover,
                    book.badgeText,
                    book.badgeColor,
                    book.bookId.toString(),
                    "",
                    0f,
                    0f,
                    0,
                    book.favTime,
                    book.book.isNew))
        }

        entities.addAll(newCould)
        entities.addAll(couldE)

        // A null count is treated as 0.
        val badgeCount: Int = db.getDatabase().bookShelfDao.getBookShelfCount(uid) ?: 0

        // The entity list and database reads above happen on the calling thread; the doOnSuccess
        // writes run on the io scheduler only once subscribed.
        return Single.just(entities).doOnSuccess(BookShelfMigrationFunction(badgeCount, this@LocalProvider, uid, entities)).subscribeOn(Schedulers.io())
    }

    fun recordPurchase(skuId: String, channel: String) {
        db.getDatabase().purchaseRecordDao.insertPurchase(skuId, channel)
    }

    fun getReadingProgress(uid: Int, bookId: Int): BookLibraryEntity {
        return db.getDatabase().libraryDao.findBookLibrary(uid, bookId) ?: BookLibraryEntity(bookId = bookId)
    }

    fun getFolderName(bookId: Int): String {
        return db.getDatabase().bookShelfDao.findFolderName(bookId) ?: ""
    }

    /**
     * Emits the user id as a Long and skips repeats, so only real changes reach subscribers.
     */
    fun rxUserIdChanged(): Flowable<Long> {
        return db.getDatabase().userDao.observeUser()
            .map(Function { it.userId.toLong() })
            .distinctUntilChanged()
    }

    /**
     * Stores the user, then clears library, reading history, downloads and bookmarks.
     */
    fun saveUser(user: UserEntity) {
        db.getDatabase().userDao.insertUser(user)
        db.getDatabase().run {
            libraryDao.deleteByUserId(user.userId)
            libraryDao.deleteAll()
            readHistoryDao.deleteByUserId(user.userId)
            downloadDao.deleteByUserId(user.userId)
            bookmarkDao.deleteByUserId(user.userId)
        }
    }

    fun updateBook(book: Book): Book {
        val localBook = db.getDatabase().autoSubscribeDao.getBook(book.bookId)
            ?: run {
                db.getDatabase().autoSubscribeDao.update(book.copy(bookUpdate = System.currentTimeMillis() / 1000))
                return book
            }
        // A book counts as changed when updateTime or extra differ. Once isNew is true it stays
        // true; otherwise it turns true only when the incoming updateTime is newer and
        // lastChapterId differs.
        return if (book.updateTime != localBook.updateTime || book.extra != localBook.extra
        ) {
            val result = book.copy(
                bookUpdate = System.currentTimeMillis() / 1000,
                createTime = localBook.createTime,
                isNew = book.updateTime > localBook.updateTime && book.lastChapterId != localBook.lastChapterId || localBook.isNew
            )
            db.getDatabase().autoSubscribeDao.update(result)
            result
        } else {
            // With no change, only the timestamp is refreshed and the stored book is returned.
            db.getDatabase().autoSubscribeDao.update(book.copy(bookUpdate = System.currentTimeMillis() / 1000))
            localBook
        }
    }

    fun updateBooks(books: ArrayList<Book>, isUpdateWeight: Boolean) {
        db.getDatabase().autoSubscribeDao.updateBooks(books, isUpdateWeight)
    }

    fun addBooksToFolder(folderId: Int, uid: Int, ids: IntArray) {
        val list = ArrayList<BookFolderRef>(ids.size)
        // Every reference is created with the flag set to false.
        ids.forEach { bookId ->
            list.add(BookFolderRef(uid, bookId, folderId, false))
        }
        db.getDatabase().bookFolderRefDao.insertAll(list)
    }

    fun updateBookShelfInfo(uid: Int, couldShelf: ArrayList<BookShelfEntity>): Single<List<BookShelfEntity>> {
        // The update runs inside map on the io scheduler, only after subscription.
        return Single.just(couldShelf).map(BookShelfUpdateFunction(this@LocalProvider, uid, couldShelf)).subscribeOn(Schedulers.io())
    }

    fun updateReadingStat(uid: Int, bookId: Int, chapterId: Int, downloadNum: Int, totalNum: Int) {
        // Does nothing when there is no row for uid and bookId.
        db.getDatabase().readingStatDao.findDownload(uid, bookId)?.let {
            val count = it.downloadedChapterNum + downloadNum
            // Remaining is totalNum minus the previously downloaded count. Example: total 50,
            // downloaded 20 gives 30. When totalNum is 0 or nothing remains, the stored
            // downloadingChapterNum is kept.
            db.getDatabase().readingStatDao.updateDownloadProgress(uid, bookId, chapterId, count, System.currentTimeMillis(), if (
                totalNum == 0 || totalNum - it.downloadedChapterNum <= 0
            ) it.downloadingChapterNum else totalNum - it.downloadedChapterNum)
        }
    }

    fun syncUserInfo(user: UserEntity) {
        // Keeps the stored consecutiveDays, totalDays and vipLevel over the incoming ones; does
        // nothing without a stored user.
        val userInfo = db.getDatabase().userDao.findUser()
        if (userInfo != null) {
            user.run {
                consecutiveDays = userInfo.consecutiveDays
                totalDays = userInfo.totalDays
                vipLevel = userInfo.vipLevel
            }
            db.getDatabase().userDao.updateUser(user)
        }
    }

    fun updateVipInfo(userVipOwner: UserVipOwnerModel) {
        val user = db.getDatabase().userDao.findUser()
        if (user != null) {
            user.apply {
                expiryTime = userVipOwner.expiryTime
                isOpen = userVipOwner.isOpen
            }
            db.getDatabase().userDao.updateUser(user)
        }
    }

    fun updateUserCounts(bookShelfNum: Int, authorFollowNum: Int, commentNum: Int) {
        val user = db.getDatabase().userDao.findUser()
        if (user != null) {
            user.apply {
                bookCount = bookShelfNum
                followCount = authorFollowNum
                this.commentCount = commentNum
            }
            db.getDatabase().userDao.updateUser(user)
        }
    }

    fun markUserSigned() {
        val user = db.getDatabase().userDao.findUser()
        if (user != null) {
            user.isSigned = true
            db.getDatabase().userDao.updateUser(user)
        }
    }
}
