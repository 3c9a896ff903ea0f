package com.elritix.data

import com.elritix.common.transform.SingleErrorResolver as SingleExceptionTransformer
import com.elritix.data.database.BookFolderUpdateTask
import com.elritix.data.database.FolderRenameTask
import com.elritix.data.database.ProgressUpdateTask
import com.elritix.data.database.ShelfFolderTask
import app.mapper.toDomain
import app.mapper.toShelfSyncModels
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Reads shelf data from the local database and syncs it with the server through the shared
 * CoreStore. Every query is scoped to coreStore.userId, which is 0 when no user is set.
 */
class BookShelfDataRepository(val coreStore: CoreStore) {

    /**
     * Cache lifetime handed to GetBookCall: 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes.
     */
    private val cacheExpireMills: Long = 30 * 60 * 1000L

    fun loadBookShelf(forceCache: Int, isLogin: Boolean): Single<List<ShelfBookEntity>> {
        // defer builds a new GetBookCall for each subscription, so a resubscribe or retry rereads
        // current state instead of reusing one captured call.
        return Single.defer {
            GetBookCall(coreStore, forceCache, isLogin, cacheExpireMills).asSingle()
        }.subscribeOn(Schedulers.io())
    }

    fun getBookShelf(): Flowable<List<ShelfBookEntity>> {
        // userId is read once, here; the returned Flowable keeps querying this user even if the
        // login changes later.
        val userId = coreStore.userId
        return coreStore.databaseStore.db.database.bookshelfDao()
                .observeShelfBooks(userId)
                .map { it.map { it.toDomain() } }
    }

    fun getBookShelfAll(): Flowable<List<BookShelfEntity>> {
        val userId = coreStore.userId
        return coreStore.databaseStore.db.database.bookshelfDao()
                .observeShelfAllBooks(userId)
                .map { it.map { it.toDomain() } }
    }

    fun getFavoriteBookShelf(sortType: Int): Flowable<List<BookShelfGroupEntity>> {
        val userId = coreStore.userId
        return coreStore.databaseStore.db.database.bookshelfDao()
                .getFavoriteShelves(userId, sortType)
                .map { it.map { it.toDomain() } }
    }


    fun getShelfGradeBook(): Single<Map<String, List<ShelfGradeBook>>> {
        return coreStore.networkStore.api.getGradeBooks(coreStore.cacheStore.getReadPreference())
                .compose(SingleExceptionTransformer())
                .map { models -> models.mapValues { entry -> entry.value.map { it.toDomain() } } }
    }

    fun markUnlikeRecommendBook(bookId: Int): Single<Boolean> {
        return coreStore.networkStore.api.dislikeBookshelfGrade(bookId, coreStore.cacheStore.getReadPreference())
                .map { it.toDomain() }
    }

    fun addToDefaultLibrary(bookId: Int): Completable {
        return loadBookShelf(bookId, false).flatMap {
            // first throws NoSuchElementException when no shelf has type 0. Inside flatMap that
            // becomes an error, so nothing is stored or pushed.
            val defaultShelf = it.first {
                it.type == 0
            }
            Single.just(defaultShelf)
        }.doOnSuccess {
            coreStore.databaseStore.storeNewShelfBookInfo(it.name)
        }.flatMapCompletable {
            coreStore.networkStore.api.saveBookshelf(bookId, it.type)
        }
    }

    /**
     * The pulled response is written into local storage first. The push then sends the local shelf
     * as it stands after that write.
     */
    fun pullCloudBookShelfAllWithResponse(isLogged: Int, firstChapterId: String?): Completable {
        return coreStore.networkStore.api.pullBookshelf(isLogged, firstChapterId)
                .map {
                    coreStore.databaseStore.remoteData2BookShelfLocalData(it)
                }
                .compose(SingleExceptionTransformer())
                .flatMapCompletable {
                    pushCloudBookShelfAllWithResponse(firstChapterId)
                }
    }

    fun pushCloudBookShelfAllWithResponse(firstChapterId: String?): Completable {
        val userId = coreStore.userId
        // The migration flag is stored per user, keyed by userId.
        val isMigrated = coreStore.cacheStore.getBoolean("uer_is_migration:$userId", false)
        // Shelf books are read synchronously when this method is called, on the caller's thread,
        // not when the Completable is subscribed.
        return Single.just(coreStore.databaseStore.db.database.bookShelfDao()
                .getBookShelfByUser(coreStore.userId)
                .toShelfSyncModels())
                .filter { it.isNotEmpty() }
                .flatMapSingle {
                    coreStore.networkStore.api.syncBookshelfWithResponse(it, isMigrated, firstChapterId)
                }
                .compose(SingleExceptionTransformer())
                .flatMapCompletable {
                    // fromCallable delays the local write until the response arrives and turns a
                    // thrown exception into an error of the Completable.
                    Single.fromCallable { coreStore.databaseStore.remoteData2BookShelfLocalData(it) }
                            .ignoreElement()
                }
    }

    fun updateBookProgress(progress: Float, tid: String, folderName: String, isStorePrgoress: Boolean) {
        val local = coreStore.databaseStore
        val userId = coreStore.userId
        // The task's writes commit together or roll back together.
        local.db.database.runInTransaction(ProgressUpdateTask(isStorePrgoress, local, progress, tid, userId, folderName))
    }

    fun removeBooks(bookIds: Set<Int>) {
        val local = coreStore.databaseStore
        val userId = coreStore.userId
        local.db.database.runInTransaction(com.applovin.impl.sdk.utils.e0_2(userId, bookIds, local, 1))
    }

    fun removeBook(id: Int) {
        val local = coreStore.databaseStore
        val userId = coreStore.userId
        local.updateShelfBookState(userId, id, 1)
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
        // bookIds is a Set, so a duplicated id is moved only once.
        local.db.database.runInTransaction(BookFolderUpdateTask(local, userId, insertRecord, folderName, bookIds))
    }
}
