/*
 * Exposes the current user's bookshelf as RxJava streams and changes it in the local database and
 * on the server. Most reads query the shelf DAO with the user id taken when the method is called,
 * then map the rows through mapper objects. Adding a book chains a book load, a capacity check, a
 * local insert and a remote sync, in that order. Cloud pull and push turn server responses into
 * local writes, passing errors through SingleErrorResolver. Folder, progress and move changes each
 * run as one task object inside a database transaction.
 */
package com.elritix.data

import com.elritix.common.transform.SingleErrorResolver
import com.elritix.data.database.BookFolderUpdateTask
import com.elritix.data.database.FolderRenameTask
import com.elritix.data.database.ProgressUpdateTask
import com.elritix.data.database.ShelfFolderTask
import app.mapper.toEntries
import app.model.Book
import app.model.ExtendBookShelf
import app.model.ShelfGradeBook
import entity.BookWithDetailEntity
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class BookShelfDataRepository(val coreStore: CoreStore) {

    /**
     * Thirty minutes in milliseconds: 30 × 60 × 1000 = 1,800,000.
     */
    val cacheExpireMills: Long = 30 * 60 * 1000L

    fun loadBookShelf(bookId: Int, forceRefresh: Boolean): Single<Book> {
        // defer builds and runs GetBookCall only on subscription, so each subscriber triggers a
        // fresh call, and subscribeOn moves that work to the io scheduler.
        return Single.defer {
            GetBookCall(this, bookId, forceRefresh).call()
        }.subscribeOn(Schedulers.io())
    }

    fun getBookShelf(): Flowable<List<ExtendBookShelf>> {
        // The id is captured once, so the stream keeps following this user even if another user
        // signs in later.
        val userId = coreStore.userId
        return coreStore.databaseStore.db.database.bookShelfDao()
                .observeShelfBooks(userId)
                .map(ToExtendBookShelfList)
    }

    /**
     * The current user's shelf rows for one book, as addToDefaultLibrary stores them; empty while
     * the book is not in the library.
     */
    fun observeLibraryBook(bookId: Int): Flowable<List<BookWithDetailEntity>> {
        val userId = coreStore.userId
        // The whole shelf query is observed and filtered in memory, so every emission of that
        // query yields a list here, even when the change concerns other books.
        return coreStore.databaseStore.db.database.bookShelfDao().observeShelfBooks(userId)
                .map { books -> books.filter { it.book.bookId == bookId } }
    }

    fun getBookShelfAll(): Flowable<List<ExtendBookShelf>> {
        val userId = coreStore.userId
        return coreStore.databaseStore.db.database.bookShelfDao()
                .observeShelfAllBooks(userId)
                .map(ToExtendBookShelfListAll)
    }

    fun getFavoriteBookShelf(bookId: Int): Single<List<ExtendBookShelf>> {
        val userId = coreStore.userId
        // fromCallable delays the query until subscription; with no scheduler set, it runs on the
        // subscribing thread.
        return Single.fromCallable { coreStore.databaseStore.db.database.bookShelfDao()
                .getFavoriteShelves(userId, bookId) }
                .map(ToFavoriteBookShelfList)
    }


    fun getShelfGradeBook(): Single<Map<String, List<ShelfGradeBook>>> {
        // Each response entry is wrapped as a one-key map under "data" before conversion, and a
        // null conversion becomes an empty list, so every key of the response keeps an entry.
        return coreStore.networkStore.api.getGradeBooks(coreStore.cacheStore.getSection())
                .compose(SingleErrorResolver())
                .map { models -> models.mapValues { entry -> ToShelfGradeBookList(mapOf("data" to entry.value)).orEmpty() } }
    }

    fun markUnlikeRecommendBook(bookId: Int): Single<Boolean> {
        // Failures become errors in the transformer, so any answer left means success.
        return coreStore.networkStore.api.dislikeBookshelfGrade(bookId, coreStore.cacheStore.getSection())
                .compose(SingleErrorResolver())
                .map { true }
    }

    /**
     * The book is loaded without forcing a refresh, and the insert step has already run by the
     * time the remote sync starts.
     */
    fun addToDefaultLibrary(bookId: Int): Completable {
        // A full shelf fails the capacity check, so nothing is stored or pushed.
        return loadBookShelf(bookId, false)
                .flatMap { DefaultLibraryCapacityCheck(this).invoke(it) }
                .doOnSuccess(DefaultLibraryInsert(this))
                .flatMapCompletable(DefaultLibraryRemoteSync(this, bookId))
    }

    fun pullCloudBookShelfAllWithResponse(isLogged: Int, firstChapterId: String?): Completable {
        // Parsing runs before SingleErrorResolver, so ParseCloudBookData sees the raw response; a
        // null firstChapterId reaches the migration flow as an empty string.
        return coreStore.networkStore.api.pullBookshelf(isLogged, firstChapterId)
                .map(ParseCloudBookData(this))
                .compose(SingleErrorResolver())
                .flatMapCompletable(PullCloudMigrationFlow(this, firstChapterId.orEmpty()))
    }

    fun pushCloudBookShelfAllWithResponse(firstChapterId: String?): Completable {
        val userId = coreStore.userId
        // The key contains the user id, so each user has a separate migration flag, read once when
        // this method is called.
        val isMigrated = coreStore.cacheStore.getBoolean("uer_is_migration:$userId", false)
        // Single.just runs the DAO query and toEntries right away on the calling thread, not on
        // subscription; the pair's second part must be non-empty to reach the push step.
        return Single.just(coreStore.databaseStore.db.database.bookShelfDao()
                .getBookShelfByUser(coreStore.userId)
                .toEntries())
                .filter { it.second.isNotEmpty() }
                .flatMapSingle { PushCloudBookShelfAll(this, isMigrated, firstChapterId.orEmpty()).invoke(it) }
                .compose(SingleErrorResolver())
                // The server's shelf is written locally once the response arrives.
                .flatMapCompletable(PushCloudBookShelfSync(this))
    }

    fun updateBookProgress(progress: Float, tid: String, folderName: String, isStorePrgoress: Boolean) {
        val local = coreStore.databaseStore
        val userId = coreStore.userId
        local.db.database.runInTransaction(ProgressUpdateTask(isStorePrgoress, local, progress, tid, userId, folderName))
    }

    fun removeBooks(bookIds: Set<Int>) {
        val local = coreStore.databaseStore
        val userId = coreStore.userId
        // Wrapping the loop in one transaction makes every book's history record and shelf
        // deletion commit together.
        local.db.database.runInTransaction { bookIds.forEach { removeBook(it) } }
    }

    /**
     * Called alone, this writes the history row and the deletion without a surrounding
     * transaction.
     */
    fun removeBook(id: Int) {
        val local = coreStore.databaseStore
        val userId = coreStore.userId
        // A removal (op 1) is recorded for the next shelf sync.
        local.insertReadHistory(userId, id, 1)
        local.db.database.bookShelfDao().deleteBookShelf(userId, id)
    }

    fun addFolder(folderName: String) {
        val local = coreStore.databaseStore
        val userId = coreStore.userId
        local.db.database.runInTransaction(ShelfFolderTask(local, userId, folderName, 1))
    }

    fun renameFolder(folderName: String, oldFolderName: String) {
        val local = coreStore.databaseStore
        val userId = coreStore.userId
        local.db.database.runInTransaction(FolderRenameTask(local, folderName, oldFolderName, userId))
    }

    fun moveBooks(folderName: String, bookIds: Set<Int>, insertRecord: Boolean) {
        val local = coreStore.databaseStore
        val userId = coreStore.userId
        local.db.database.runInTransaction(BookFolderUpdateTask(local, userId, insertRecord, folderName, bookIds))
    }
}
