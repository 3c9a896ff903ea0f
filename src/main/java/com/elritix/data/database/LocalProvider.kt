/*
 * Reads and writes the app's local Room data. Each method takes the DAO it needs from db.database
 * and runs its queries on the calling thread. bookShelfMigration and updateBookShelfInfo instead
 * hand their last step to a Single subscribed on the io scheduler, and rxUserIdChanged streams the
 * stored user's id. Most user methods follow one pattern: load the single stored user, change a
 * few fields and write it back, doing nothing when no user is stored. Shelf entries are looked up
 * by the book id as text, and reading position is kept in the library table.
 */
package com.elritix.data.database

import com.elritix.data.network.model.UserVipOwnerModel
import entity.BookEntity
import entity.BookFolderRef
import entity.BookLibraryEntity
import entity.BookShelfEntity
import entity.ExtendBookEntity
import entity.HistoryOp
import entity.ReadHistory
import entity.UserEntity
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

class LocalProvider(
    val db: AppDatabaseHolder
) {
    fun insertReadHistory(uid: Int, bookId: Int, sectionId: Int) {
        db.database.readHistoryDao().insert(ReadHistory(null, bookId, uid, sectionId))
    }

    /**
     * Reads the shelf row for this user and book, plus the user's highest orderFile and order,
     * before deciding. Only one of the two branches below can run, since one needs the row and the
     * other its absence, so an existing row is never changed here and folderName only matters for
     * a new one.
     */
    fun addToBookShelf(book: BookEntity, uid: Int, folderName: String) {
        val tId = book.id.toString()
        val bookId = book.id
        val bookShelf = db.database.bookShelfDao().findBookShelf(uid, tId)

        val badgeCount = db.database.bookShelfDao().getMaxOrderFile(uid)
        val pvCount = db.database.bookShelfDao().getMaxOrder(uid)


        // When the book is already shelved and either maximum has reached 10000,
        // ShelfCleanupRunnable runs inside one database transaction with uid, 1 and this provider.
        if (bookShelf != null && (pvCount >= 10000 || badgeCount >= 10000)) {
            db.database.runInTransaction(ShelfCleanupRunnable(uid, 1, this))
        }

        if (bookShelf == null) {
            db.database.bookShelfDao().insert(
                    BookShelfEntity().apply {
                        userId = uid
                        sectionId = book.sectionId
                        bookStatus = book.status
                        bookUpdate = book.latestChapterUpdate
                        bookChapters = book.chapterCount
                        lastChapterId = book.lastChapterId
                        lastChapterTitle = book.lastChapterTitle
                        this.bookId = bookId
                        bookName = book.name
                        subClassName = book.subclassName
                        cover = book.cover
                        this.tId = tId
                        this.folderName = folderName
                        // A new book goes after the current maxima in both orders: with a highest
                        // orderFile of 7 and order of 41 it gets 8 and 42; createTime is in
                        // seconds.
                        orderFile = (badgeCount + 1).toFloat()
                        order = (pvCount + 1).toFloat()
                        top = 0
                        createTime = System.currentTimeMillis() / 1000
                        bookUpdateState = false
                    })
        }
    }

    /**
     * Merges the user's local books with cloudShelf by bookId into one list. Local books not in
     * the cloud come first, then cloud-only entries as given, then books in both, rebuilt from
     * local data. With local ids 1 and 2 and cloud ids 2 and 3, the result is 1, 3, 2. The nested
     * loops compare every pair of books.
     */
    @Suppress("LongMethod")
    fun bookShelfMigration(uid: Int, cloudShelf: ArrayList<BookShelfEntity>): Single<List<BookShelfEntity>> {
        val allBooks = db.database.extendBookDao().getExtendBooks(uid)
        // 判断是否在 cloudShelf里面
        val sharedBooks = ArrayList<BookShelfEntity>()
        val intersectList = ArrayList<ExtendBookEntity>()

        // The break keeps a local book from being added twice when cloudShelf lists its bookId
        // more than once.
        for (s in allBooks) {
            for (b in cloudShelf) {
                if (s.bookId == b.bookId) {
                    intersectList.add(s)
                    break
                }
            }
        }

        // Books in both lists are rebuilt from local data, not from the cloudShelf copy, with
        // orderFile, order and top set to 0.
        for (k in intersectList) {
            sharedBooks.add(BookShelfEntity(
                    uid,
                    k.book.sectionId,
                    k.book.status,
                    k.book.latestChapterUpdate,
                    k.book.chapterCount,
                    k.book.lastChapterId,
                    k.book.lastChapterTitle,
                    k.isGive, k.bookId,
                    k.book.name,
                    k.book.subclassName,
                    k.book.cover,
                    k.badgeText,
                    k.badgeColor,
                    k.bookId.toString(),
                    "",
                    0f,
                    0f,
                    0,
                    k.favTime,
                    k.book.bookUpdateState))
        }

        // Entries in cloudShelf with no matching local bookId are kept exactly as given.
        val cloudOnlyBooks = ArrayList<BookShelfEntity>()

        for (l in cloudShelf) {
            var inside = false
            for (w in allBooks) {
                if (w.bookId == l.bookId) {
                    inside = true
                    break
                }
            }
            if (!inside) {
                cloudOnlyBooks.add(l)
            }
        }

        val list = ArrayList<ExtendBookEntity>()

        // Local books absent from cloudShelf get the same conversion as the shared ones, so every
        // local book in the result has an empty folderName and zero orderFile, order and top.
        for (e in allBooks) {
            var inTable = false
            for (m in cloudShelf) {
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
                    book.book.status,
                    book.book.latestChapterUpdate,
                    book.book.chapterCount,
                    book.book.lastChapterId,
                    book.book.lastChapterTitle,
                    book.isGive,
                    book.bookId,
                    book.book.name,
                    book.book.subclassName,
                    book.book.cover,
                    book.badgeText,
                    book.badgeColor,
                    book.bookId.toString(),
                    "",
                    0f,
                    0f,
                    0,
                    book.favTime,
                    book.book.bookUpdateState))
        }

        entities.addAll(cloudOnlyBooks)
        entities.addAll(sharedBooks)

        // This count is read on the calling thread when the method is called, not when the Single
        // is subscribed; a null count becomes 0.
        val badgeCount: Int = db.database.bookShelfDao().getShelfCount(uid) ?: 0

        // Nothing is emitted until subscription. The LocalProviderBookShelfMigration step gets the
        // same list that is emitted and runs on the io scheduler.
        return Single.just<List<BookShelfEntity>>(entities).doOnSuccess(LocalProviderBookShelfMigration(badgeCount, this@LocalProvider, uid, entities)).subscribeOn(Schedulers.io())
    }

    fun recordPurchase(skuId: String, channel: String) {
        db.database.purchaseDao().insertPurchase(skuId, channel)
    }

    fun getReadingProgress(uid: Int, bookId: Int): BookLibraryEntity {
        // With no stored row, a fresh entity carrying only this bookId is returned and nothing is
        // written.
        return db.database.libraryDao().findLibrary(uid, bookId) ?: BookLibraryEntity(bookId = bookId)
    }

    fun getFolderName(bookId: Int): String {
        return db.database.bookShelfDao().findFolderName(bookId) ?: ""
    }

    /**
     * Each emitted user becomes its userId as a Long; distinctUntilChanged drops repeats, so
     * subscribers only see a new id.
     */
    fun rxUserIdChanged(): Flowable<Long> {
        return db.database.userDao().observeUser()
            .map(Function { it.userId.toLong() })
            .distinctUntilChanged()
    }

    /**
     * The user row is written first. Then the library, read history, download and bookmark rows
     * for that same user id are deleted, in separate DAO calls with no transaction around them.
     */
    fun saveUser(user: UserEntity) {
        db.database.userDao().insertUser(user)
        db.database.run {
            libraryDao().deleteByUserId(user.userId)
            readHistoryDao().deleteByUserId(user.userId)
            downloadDao().deleteByUserId(user.userId)
            bookmarkDao().deleteByUserId(user.userId)
        }
    }

    /**
     * When autoSubscribeDao has no copy of the book, the book is passed to update with
     * latestChapterUpdate set to now in seconds. The incoming book is then returned without that
     * new stamp.
     */
    fun updateBook(book: BookEntity): BookEntity {
        val localBook = db.database.autoSubscribeDao().getBook(book.id)
            ?: run {
                db.database.autoSubscribeDao().update(book.copy(latestChapterUpdate = System.currentTimeMillis() / 1000))
                return book
            }
        // A book counts as changed when updateTime or status differ. Once isNew is true it stays
        // true; otherwise it turns true only when the incoming updateTime is newer and
        // lastChapterId differs.
        return if (book.updateTime != localBook.updateTime || book.status != localBook.status
        ) {
            // Because && binds before ||, a stored flag that is already true stays true.
            // Otherwise, stored updateTime 100 and lastChapterId 5 against incoming 120 and 6
            // gives true. Incoming 120 with chapter 5 gives false, though the row is still
            // rewritten.
            val result = book.copy(
                latestChapterUpdate = System.currentTimeMillis() / 1000,
                createTime = localBook.createTime,
                bookUpdateState = book.updateTime > localBook.updateTime && book.lastChapterId != localBook.lastChapterId || localBook.bookUpdateState
            )
            db.database.autoSubscribeDao().update(result)
            result
        } else {
            // With no change, the stored creation time and update flag are kept, the timestamp is
            // refreshed and the stored book is returned.
            db.database.autoSubscribeDao().update(book.copy(latestChapterUpdate = System.currentTimeMillis() / 1000, createTime = localBook.createTime, bookUpdateState = localBook.bookUpdateState))
            localBook
        }
    }

    fun updateBooks(books: List<BookEntity>, isUpdateWeight: Boolean) {
        db.database.autoSubscribeDao().updateBooks(books)
    }

    /**
     * One ref per id, in array order and with false as the last field, goes to a single insertAll
     * call. Duplicate ids give duplicate refs, and an empty array sends an empty list.
     */
    fun addBooksToFolder(folderId: Int, uid: Int, ids: IntArray) {
        val list = ArrayList<BookFolderRef>(ids.size)
        ids.forEach { bookId ->
            list.add(BookFolderRef(uid, bookId, folderId, false))
        }
        db.database.subscribeDao().insertAll(list)
    }

    /**
     * The Boolean comes from LocalProviderUpdateBookShelfInfo applied to cloudShelf. No work
     * happens until subscription, which runs it on the io scheduler.
     */
    fun updateBookShelfInfo(uid: Int, cloudShelf: ArrayList<BookShelfEntity>): Single<Boolean> {
        return Single.just<List<BookShelfEntity>>(cloudShelf).map(LocalProviderUpdateBookShelfInfo(this@LocalProvider, uid, cloudShelf)).subscribeOn(Schedulers.io())
    }

    /**
     * Only acts when a row exists, and both new values use the stored downloaded count. With
     * stored 30, downloadNum 10 and totalNum 100, it writes 40 and 70. A totalNum of 0, or one at
     * most 30, keeps the stored downloadingChapterNum. The time here is in milliseconds, unlike
     * the second-based times elsewhere in this class.
     */
    fun updateReadingStat(uid: Int, bookId: Int, chapterId: Int, downloadNum: Int, totalNum: Int) {
        db.database.readingStatDao().findDownload(uid, bookId)?.let {
            val count = it.downloadedChapterNum + downloadNum
            db.database.readingStatDao().updateDownloadProgress(uid, bookId, chapterId, count, System.currentTimeMillis(), if (
                totalNum == 0 || totalNum - it.downloadedChapterNum <= 0
            ) it.downloadingChapterNum else totalNum - it.downloadedChapterNum)
        }
    }

    fun syncUserInfo(user: UserEntity) {
        // Keeps the stored consecutiveDays, totalDays and vipLevel over the incoming ones, and the
        // sign-in (token, login type and time) the server's user info doesn't carry; does nothing
        // without a stored user.
        val userInfo = db.database.userDao().findUser()
        if (userInfo != null) {
            user.run {
                consecutiveDays = userInfo.consecutiveDays
                totalDays = userInfo.totalDays
                vipLevel = userInfo.vipLevel
                token = userInfo.token
                lastLoginType = userInfo.lastLoginType
                lastLoginTime = userInfo.lastLoginTime
            }
            db.database.userDao().updateUser(user)
        }
    }

    fun updateVipInfo(userVipOwner: UserVipOwnerModel) {
        val user = db.database.userDao().findUser()
        if (user != null) {
            user.apply {
                vipExpiry = userVipOwner.expiryTime
                vipState = userVipOwner.opening
            }
            db.database.userDao().updateUser(user)
        }
    }

    /**
     * Stores the balance from the server on the signed-in user's row; no row, no change.
     */
    fun updateUserBalance(coin: Int, premium: Int, dedicatedPremium: Int) {
        val user = db.database.userDao().findUser()
        if (user != null) {
            user.apply {
                this.coin = coin
                this.premium = premium
                this.dedicatedPremium = dedicatedPremium
            }
            db.database.userDao().updateUser(user)
        }
    }

    fun updateUserCounts(bookShelfNum: Int, authorFollowNum: Int, commentNum: Int) {
        val user = db.database.userDao().findUser()
        if (user != null) {
            user.apply {
                bookCount = bookShelfNum
                followAuthorNumber = authorFollowNum
                this.commentCount = commentNum
            }
            db.database.userDao().updateUser(user)
        }
    }

    fun updateUserNick(nick: String) {
        val user = db.database.userDao().findUser()
        if (user != null) {
            user.userNick = nick
            db.database.userDao().updateUser(user)
        }
    }

    /**
     * Moves the book's reading position to the chapter and place given and logs the step for the
     * cloud history.
     */
    fun saveHistory(bookId: Int, uid: Int, chapterId: Int, readTime: Int, position: Int, index: Int) {
        // A missing library row starts from an entity with just bookId and uid. copy keeps every
        // other stored field and changes only the position fields and readTime, which is widened
        // to Long.
        val libraryDao = db.database.libraryDao()
        val library = libraryDao.findLibrary(uid, bookId) ?: BookLibraryEntity(bookId = bookId, uid = uid)
        libraryDao.insertLibrary(library.copy(chapterId = chapterId, chapterPosition = position, indexPosition = index, readTime = readTime.toLong()))
        db.database.historyOpDao().insert(HistoryOp(null, uid, bookId, chapterId, readTime))
    }

    fun saveAutoBuy(uid: Int, bookId: Int, autoBuy: Boolean) {
        db.database.libraryDao().updateAutoSubscribe(uid, bookId, autoBuy)
    }

    fun clearAuth() {
        db.database.userDao().deleteAll()
    }

    fun markUserSigned() {
        val user = db.database.userDao().findUser()
        if (user != null) {
            user.signIn = true
            db.database.userDao().updateUser(user)
        }
    }
}
