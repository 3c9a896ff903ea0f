/*
 * Serves book, chapter, reward, history, download and reading-time data by combining remote calls
 * through coreStore.networkStore with local state in coreStore.databaseStore and
 * coreStore.cacheStore. Most network reads pass the server reply through a mapper object, and many
 * also go through SingleErrorResolver or CompletableErrorResolver. Heavier flows are built as
 * callable or runnable objects that receive this repository, wrapped in Single.defer or
 * Completable.fromAction so nothing runs until subscription, and run on Schedulers.io(). Most
 * local rows are keyed by coreStore.userId. Downloaded chapter ids are kept as a JSON list under a
 * per-user, per-book cache key, written by saveDownloadChapters and read by getDownloadChapters.
 */
package com.elritix.data

import app.framework.common.DelegatingRunnable
import com.elritix.common.transform.*
import com.elritix.common.transform.RxStore
import com.elritix.data.cache.CacheClient
import com.elritix.data.database.ShelfSyncTask
import com.elritix.data.network.model.BookSubscriptionModel
import com.elritix.data.network.request.ChapterBatchModel
import com.elritix.data.network.request.HistoryCloudDelete
import com.elritix.data.network.request.HistoryCloudSave
import entity.BookFolderRef
import entity.BookLibraryEntity
import entity.DownloadEntity
import entity.HistoryOp as HistoryOpEntity
import entity.BookAuthor as ImageEntity
import entity.ReadingTimeEntity
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import com.squareup.moshi.Types
import app.mapper.fromBookModel
import app.model.Book
import app.model.Chapter
import app.model.ChapterDiscount
import app.model.Download
import app.model.HistoryOp
import app.model.ShareInfo2
import app.service.BookApi
import kotlin.math.min

class BookDataRepository(val coreStore: CoreStore) : BookApi {
    /**
     * Thirty minutes in milliseconds: 30 * 60 * 1000 = 1,800,000.
     */
    val cacheDurationMillis = 30 * 60 * 1000L
    /**
     * RxStore key under which getCachedChapterIds publishes its flowable; the key itself carries
     * no book id.
     */
    val cachedChapterIdsKey = "cached_chapter_ids"

    /**
     * A user id of zero or below gets an empty BookSubscriptionModel mapped locally, with no
     * network call; otherwise the server reply is written to the database before it is mapped.
     */
    override fun getSubscriptionChapterIds(bookId: Int) =
        if (coreStore.userId <= 0) {
            Single.just(ChapterDiscountMapper(BookSubscriptionModel()))
        } else {
            coreStore.networkStore.api.getOrderedChapters(bookId, true)
                .compose(SingleErrorResolver())
                .doOnSuccess { model ->
                    if (model.wholeSubscrpition) {
                        val userId = coreStore.userId
                        val dao = coreStore.databaseStore.db.database.subscribeDao()
                        // A whole-book subscription replaces the per-chapter records
                        dao.updateSubscription(userId, bookId)
                        // Written with chapter id 0 and the flag true, whereas
                        // saveSubscribedChapter writes per-chapter rows with false; rxSubscribeIds
                        // asks isSubscribed to choose between the two kinds.
                        dao.insert(BookFolderRef(bookId, 0, userId, true))
                    } else {
                        // The auto-buy flag is stored only when the book is not wholly subscribed.
                        coreStore.databaseStore.saveAutoBuy(coreStore.userId, bookId, model.autoBuy)
                    }
                }
                .map(ChapterDiscountMapper)
        }

    /** Turns auto-buy on for the book; chapters requested afterwards are then subscribed on their own. */
    fun autoSubscribe(bookId: Int): Completable =
        Completable.fromAction { coreStore.databaseStore.saveAutoBuy(coreStore.userId, bookId, true) }

    /**
     * Loads the book without the check flag, then BookAndExtensionLoader, given this repository,
     * adds the extension data.
     */
    override fun getBookAndExtension(bookId: Int) =
        getBookBase(bookId, false)
            .map(BookAndExtensionLoader(this, bookId))

    /**
     * The fetched books are written to the database before being reduced to ids, so a subscriber
     * that receives the ids can already read them locally; the resolver is composed last, so it
     * also sees errors from the save and the mapping.
     */
    override fun getBookBatchShelf(bookIds: IntArray, updateCheck: Boolean): Single<List<Int>> {
        return coreStore.networkStore.getBooksByIds(bookIds)
            .doOnSuccess {
                coreStore.databaseStore.updateBooks(it.map { book -> book.fromBookModel() }, updateCheck)
            }.map {
                it.map { book -> book.id }
            }.compose(SingleErrorResolver())
    }

    override fun postBookScore(bookId: Int, score: Int) =
        coreStore.networkStore.api.postScore(bookId, 0, score)
            .map(BookScoreMessageMapper)

    override fun getBookRewardRanking(bookId: Int) =
        coreStore.networkStore.api.getRewardRanking(bookId, 20)
            .map(BookRewardRankingMapper)

    override fun getReadLog(bookId: Int) =
        coreStore.networkStore.api.getReadLog(bookId)
            .compose(SingleErrorResolver())
            .map(ReadLogMapper)

    /**
     * IdsUpdateRunnable runs only after the batch request completes, so a failed request leaves
     * local ids untouched; the resolver then handles errors from both steps.
     */
    override fun getBookStream(bookId: Int, ids: IntArray): Completable =
        coreStore.networkStore.api.subscribeChapterBatch2(ChapterBatchModel(bookId, ids, true, 1))
            .ignoreElement()
            .doOnComplete(IdsUpdateRunnable(this, bookId, ids))
            .compose(CompletableErrorResolver())

    /**
     * BookFetchCallable with mode 0 yields a Book, while getBookDetail passes mode 1 and expects a
     * List<Chapter>; if the callable returns the other type, the cast fails with a
     * ClassCastException inside the Single.
     */
    override fun getBookBase(bookId: Int, check: Boolean) =
        Single.defer(BookFetchCallable(bookId, 0, this, check)).map { it as Book }
            .subscribeOn(Schedulers.io())

    /**
     * Returns at once without waiting; ChapterSaveTask does its work on an io thread, and the
     * caller gets no result.
     */
    override fun reportReading(bookId: Int?, chapterTitle: String, chapterId: Int, position: Int, readTime: Int) {
        Completable.fromAction(ChapterSaveTask(this, chapterId, position, chapterTitle, readTime, bookId))
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    override fun getBookRewardList(bookId: Int, type: Int) =
        coreStore.networkStore.api.getRewardHistory(bookId, 1, 15, type)
            .map(BookRewardListMapper)

    /**
     * Copying with coreStore.userId makes the row belong to the signed-in user whatever user id
     * the caller set; a missing cover becomes a null image entity.
     */
    fun saveDownload(download: Download) {
        val local = coreStore.databaseStore
        val record = download.copy(userId = coreStore.userId)
        val cover = record.cover?.let { ImageEntity(it.vert, it.horz) }
        val entity = DownloadEntity(
            record.userId,
            record.bookId,
            record.bookName,
            record.subClassName,
            cover,
            record.downloadState,
            record.downloadedChapterNum,
            record.chapterId,
            record.updateTime,
            record.downloadingChapterNum
        )
        local.db.database.downloadDao().insert(entity)
    }

    /**
     * The list is converted to an array because the request body takes one.
     */
    fun deleteCloudHistory(books: ArrayList<String>) =
        coreStore.networkStore.api
            .deleteReadLog(HistoryCloudDelete(books.toTypedArray()))
            .map(DeleteCloudHistoryMapper)

    fun getCachedChapterIds(bookId: Int) =
        RxStore.createFlowable(cachedChapterIdsKey) { getDownloadChapters(bookId) }

    /**
     * Forwards to the five-argument overload with useDiscount and isPreview both false.
     */
    fun getChapterContent(
        bookId: Int,
        chapterId: Int,
        checkVip: Boolean,
        autoBuy: Boolean
    ) = getChapterContent(bookId, chapterId, checkVip, false, false)

    /**
     * Note the order: ChapterDetailCallable takes isPreview before useDiscount, the reverse of
     * this method's parameters.
     */
    fun getChapterContent(
        bookId: Int,
        chapterId: Int,
        checkVip: Boolean,
        useDiscount: Boolean,
        isPreview: Boolean
    ) = Single.defer(
        ChapterDetailCallable(
            this,
            bookId,
            chapterId,
            checkVip,
            isPreview,
            useDiscount
        )
    )
        .subscribeOn(Schedulers.io())
        .compose(SingleErrorResolver())

    /**
     * Reads the JSON list written by saveDownloadChapters, e.g. user 7 and book 42 use key
     * "download_chapters:7_42".
     */
    fun getDownloadChapters(bookId: Int): List<Int> {
        val cache = coreStore.cacheStore
        val userId = coreStore.userId
        val json = cache.getString("download_chapters:" + userId + "_" + bookId, "")
        // A missing entry arrives as the default "" and yields an empty list without parsing.
        if (json.isBlank()) {
            return emptyList()
        }
        // Int::class.javaObjectType gives the boxed Integer, so Moshi builds an adapter for
        // List<Integer>; JSON that fails to parse throws from fromJson, and a literal null gives
        // an empty list.
        val chapters = cache.client.moshi().adapter<List<Int>>(Types.newParameterizedType(List::class.java, Int::class.javaObjectType)).fromJson(json)
        return chapters?.map { it } ?: emptyList()
    }

    /**
     * distinctBy keeps only the first op per book in the order the DAO returns them; a row without
     * an id is reported with id 0.
     */
    fun getHistoryOps(): List<HistoryOp> =
        coreStore.databaseStore.db.database.historyOpDao().getHistory(coreStore.userId)
            .distinctBy { it.bookId }
            .map {
                HistoryOp(
                    it.id ?: 0L,
                    it.bookId,
                    it.chapterId,
                    it.readTime
                )
            }

    fun getListChapterDownload(bookId: Int, position: Int?) =
        coreStore.networkStore.api.getDownloadChapterList(bookId, position)
            .map(ListChapterDownloadMapper)

    /**
     * The local save in doOnSuccess runs only after the server accepts the report, and
     * saveReadingTime caps the seconds again by the time actually elapsed since time.
     */
    fun reportReadingTime(time: Int, seconds: Int, check: Boolean) =
        Single.defer(ReadingTimeCallable(time, seconds, this, check))
            .subscribeOn(Schedulers.io())
            .compose(SingleErrorResolver())
            .doOnSuccess { saveReadingTime(time, seconds) }
            .map(FinishNoticeMapper)

    /**
     * Reports the user's not yet reported reading time of the day starting at date; once the
     * server has it, the day is marked reported.
     */
    fun reportReading(userId: Int, date: Int, check: Boolean) =
        Single.defer {
            // The stored daily total for that user and day is what gets reported; with no row, 0
            // seconds are sent.
            ReadingTimeCallable(date, coreStore.databaseStore.db.database.readingTimeDao()
                .get(userId, date)?.dailyReadTime ?: 0, this, check).call()
        }
            .subscribeOn(Schedulers.io())
            .compose(SingleErrorResolver())
            .doOnSuccess(ReadingReportHandler(this, userId, date))

    /**
     * Stamps now, in seconds, as the book's last read time in the user's library row; a book with
     * no row is left alone.
     */
    fun updateReadTime(bookId: Int): Completable = Completable.fromAction {
        val dao = coreStore.databaseStore.db.database.libraryDao()
        dao.findLibrary(coreStore.userId, bookId)?.let {
            dao.insertLibrary(it.copy(readTime = System.currentTimeMillis() / 1000))
        }
    }.subscribeOn(Schedulers.io())

    /**
     * The book's subscribed chapters as the server has them now; each call asks again.
     */
    fun observeSubscribeIds(bookId: Int): Flowable<ChapterDiscount> =
        getSubscriptionChapterIds(bookId).toFlowable()

    fun rxDownloadBookInfo(bookId: Int) =
        coreStore.databaseStore.db.database.downloadDao().rxGet(bookId, coreStore.userId)
            .map(DownloadEntityMapper)

    fun rxDownloadList() =
        coreStore.databaseStore.db.database.downloadDao().rxAll(coreStore.userId)
            .map(DownloadListMapper)

    fun saveCloudHistory(books: ArrayList<String>) = coreStore.networkStore.api
        .saveReadLogBatch(HistoryCloudSave(books.toTypedArray()))
        .doOnSuccess {
            books.forEach {
                if (it != "") {
                    it.split("_")[0].toLong()
                }
            }
        }.map(CloudHistorySaveMapper)

    /**
     * Same key format as getDownloadChapters; an empty list is stored as "[]", which is not blank
     * and so reads back, after parsing, as an empty list.
     */
    fun saveDownloadChapters(bookId: Int, chapters: List<Int>) {
        val cache = coreStore.cacheStore
        val userId = coreStore.userId
        val moshi = cache.client.moshi()
        val json = moshi.adapter<List<Int>>(Types.newParameterizedType(List::class.java, Int::class.javaObjectType)).toJson(chapters.map { it })
        cache.putString("download_chapters:" + userId + "_" + bookId, json)
    }

    /**
     * time is a start instant in epoch seconds. The user comes from userDao rather than
     * coreStore.userId, and no stored user means id 0.
     */
    fun saveReadingTime(time: Int, maxSeconds: Int) {
        val db = coreStore.databaseStore.db.database
        val userId = db.userDao().findUser()?.userId ?: 0
        // Never count more than the time that actually passed since the start
        val seconds = min(maxSeconds, (System.currentTimeMillis() / 1000 - time).toInt())
        val dao = db.readingTimeDao()
        // Rows are keyed by user and start time; a new row starts both its total and daily
        // counters at the same seconds.
        val record = dao.get(userId, time)
        if (record == null) {
            dao.insert(ReadingTimeEntity(time, userId, seconds, seconds))
        } else {
            dao.update(
                record.copy(
                    totalReadTime = record.totalReadTime + seconds,
                    dailyReadTime = record.dailyReadTime + seconds
                )
            )
        }
    }

    /**
     * ShelfSyncTask runs inside one database transaction, so its writes take effect together or
     * not at all.
     */
    fun syncShelf() {
        val local = coreStore.databaseStore
        local.db.database.runInTransaction(ShelfSyncTask(local, coreStore.userId))
    }

    /**
     * The balance refresh is cancelled only when the reward request completes; the doOnComplete
     * comes after the resolver, so it never runs on an error.
     */
    override fun rewardBook(bookId: Int, amount: Int): Completable {
        return coreStore.networkStore.api.postBookReward(bookId, amount)
            .ignoreElement()
            .compose(CompletableErrorResolver())
            .doOnComplete { coreStore.cancelBalanceRefresh() }
    }

    fun updateChapterProgress(bookId: Int, state: Int, downloadedNum: Int, totalNum: Int) {
        coreStore.databaseStore.updateReadingStat(coreStore.userId, bookId, state, downloadedNum, totalNum)
    }

    /**
     * index defaults to 0 when the caller has none.
     */
    fun saveReadPosition(
        bookId: Int,
        chapterId: Int,
        readTime: Int,
        position: Int,
        index: Int = 0
    ) {
        coreStore.databaseStore.saveHistory(bookId, coreStore.userId, chapterId, readTime, position, index)
    }

    override fun getLasePageBookInfo(bookId: Int) = coreStore.networkStore.getLastPageBookInfo(bookId)
        .compose(SingleErrorResolver())
        .map(LastPageBookInfoMapper)

    /**
     * Removes every pending history op of the current user, including the deletions queued by
     * deleteBookHistory.
     */
    override fun clearHistoryOps() {
        coreStore.databaseStore.db.database.historyOpDao().deleteByUid(coreStore.userId)
    }

    override fun searchBookScore(bookId: Int) = coreStore.networkStore.api.getUserScore(bookId)
        .map(ScoreMapper)

    /**
     * The API takes start, count, end in that order, unlike this method's parameters.
     */
    override fun pullCloudHistory(count: Int, start: String?, end: String?) =
        coreStore.networkStore.api.pullReadLog(start, count, end)
            .compose(SingleErrorResolver())
            .map(ReadLogPaginationMapper)

    override fun rewardTopThree(bookId: Int) = coreStore.networkStore.api.getRewardRank(bookId)
        .map(RewardTopThreeMapper)

    override fun getDedicatedCouponPrize(bookId: Int, couponId: Int) =
        coreStore.networkStore.api.getLastPagePremiumPrize(bookId, couponId)
            .compose(SingleErrorResolver())
            .map(DedicatedCouponPrizeMapper)

    /**
     * First queues a history op for the book with -1 in both last fields, which getHistoryOps
     * later returns, then deletes the library row.
     */
    override fun deleteBookHistory(bookId: Int) {
        val db = coreStore.databaseStore.db.database
        val userId = coreStore.userId
        db.historyOpDao().insert(HistoryOpEntity(null, userId, bookId, -1, -1))
        db.libraryDao().delete(userId, bookId)
    }

    /**
     * The mapper runs before the resolver, so errors from mapping are resolved too.
     */
    override fun getBookFreeInfo(bookId: Int) = coreStore.networkStore.api.getBookFreeInfo(bookId)
        .map(BookFreeInfoMapper)
        .compose(SingleErrorResolver())

    /**
     * Clears both the catalog store and the chapter store kept for this book.
     */
    override fun clearBookCache(bookId: Int) {
        CacheClient.getCatalogStore(bookId).clearAll()
        CacheClient.getChapterStore(bookId).clearAll()
    }

    override fun getReportInfo(bookId: Int) = coreStore.networkStore.api.getTortBookInfo(bookId)
        .map(ReportInfoMapper)

    /**
     * TryUnlockChapterCall takes its flags in a different order from these parameters:
     * useDiscount, checkVip, autoBuy, isPreview.
     */
    override fun loadChapter(
        bookId: Int,
        chapterId: Int,
        checkVip: Boolean,
        useDiscount: Boolean,
        isPreview: Boolean,
        autoBuy: Boolean
    ) = Single.defer(TryUnlockChapterCall(this, bookId, chapterId, useDiscount, checkVip, autoBuy, isPreview))
        .subscribeOn(Schedulers.io())
        .compose(SingleErrorResolver())

    /**
     * The whole-book check runs once, when the stream is subscribed; if the subscription state
     * changes later, the stream keeps the branch it chose until it is subscribed again.
     */
    override fun rxSubscribeIds(bookId: Int) = Flowable.defer {
        val wholeBook = coreStore.databaseStore.db.database.subscribeDao()
            .isSubscribed(coreStore.userId, bookId)
        if (wholeBook) {
            coreStore.databaseStore.db.database.subscribeDao().rxWholeBook(coreStore.userId, bookId)
                .map { list -> list.map { it.chapterId } }
        } else {
            coreStore.databaseStore.db.database.subscribeDao().observeChapterIds(coreStore.userId, bookId)
        }
    }.subscribeOn(Schedulers.io())

    /**
     * An existing library row has only its favorite flag changed; without a row, a new entity is
     * inserted with just the book id, flag and user id set.
     */
    override fun updateBookFavorite(bookId: Int, favorite: Boolean) {
        val userId = coreStore.userId
        val dao = coreStore.databaseStore.db.database.libraryDao()
        dao.findLibrary(userId, bookId)?.let {
            dao.updateFavorite(userId, bookId, favorite)
        } ?: dao.insertLibrary(BookLibraryEntity(bookId = bookId, favorite = favorite, uid = userId))
    }

    /**
     * The mapper runs before the resolver, so errors from mapping are resolved too.
     */
    override fun getBatchSubscribeInfo(bookId: Int, chapterIds: IntArray) =
        coreStore.networkStore.api.getBatchTips(ChapterBatchModel(bookId, chapterIds))
            .map(BatchSubscribeInfoMapper)
            .compose(SingleErrorResolver())

    override fun getBookHistorys() =
        coreStore.databaseStore.db.database.extendBookDao().rxHistory(coreStore.userId)
            .map(BookHistoryMapper)

    override fun saveSubscribedChapter(bookId: Int, chapterId: Int) {
        coreStore.databaseStore.db.database.subscribeDao()
            .insert(BookFolderRef(bookId, chapterId, coreStore.userId, false))
    }

    override fun getBookCounts(bookId: Int, type: Int): Single<Map<String, Int>> {
        return Single.defer(ParagraphCommentsCall(this, bookId, type))
            .subscribeOn(Schedulers.io())
            .compose(SingleErrorResolver())
    }

    /**
     * Same extension endpoint as getBookExtension; only the mapper differs.
     */
    override fun isNewBook2(bookId: Int) = coreStore.networkStore.api.getBookExtension(bookId)
        .map(IsNewBookMapper)

    fun getBookExtension(bookId: Int) = coreStore.networkStore.api.getBookExtension(bookId)
        .map(NewBookMapper)

    override fun getDedicatedCouponInfo(bookId: Int) = coreStore.networkStore
        .getDedicatedCouponInfo(bookId)
        .map(DedicatedCouponInfoMapper)

    /**
     * The cached chapter list is overwritten with an empty one before the download row is deleted,
     * so getDownloadChapters returns nothing for the book afterwards.
     */
    override fun deleteDownloadBook(bookId: Int) {
        saveDownloadChapters(bookId, emptyList())
        coreStore.databaseStore.db.database.downloadDao().delete(bookId, coreStore.userId)
    }

    /**
     * UserDataSaveTask receives the whole map and runs on an io thread when subscribed.
     */
    override fun saveBookData(
        data: Map<String, Int>,
        bookId: Int,
        chapterId: Int
    ): Completable = Completable.fromAction(UserDataSaveTask(this, bookId, chapterId, data))
        .subscribeOn(Schedulers.io())

    /**
     * BookProgressResetAction runs only after the batch request completes.
     */
    override fun preloadBook(bookId: Int): Completable =
        coreStore.networkStore.api.subscribeChapterBatch2(ChapterBatchModel(bookId, intArrayOf(1), true))
            .ignoreElement()
            .doOnComplete(BookProgressResetAction(this, bookId))
            .compose(CompletableErrorResolver())

    override fun deleteReadRecord(bookId: Int) {
        coreStore.databaseStore.db.database.libraryDao().delete(coreStore.userId, bookId)
    }

    /**
     * Mode 1 of BookFetchCallable, cast to a chapter list; see getBookBase for mode 0.
     */
    override fun getBookDetail(bookId: Int, check: Boolean) =
        Single.defer(BookFetchCallable(bookId, 1, this, check)).map { it as List<Chapter> }
            .subscribeOn(Schedulers.io())

    override fun cleanBook(bookId: Int): Completable =
        Completable.fromAction(DelegatingRunnable(bookId, 2, this))
            .subscribeOn(Schedulers.io())

    /**
     * Share type 1 is a book; the target is its id.
     */
    override fun shareBook(bookId: Int) = coreStore.networkStore.api.getShareInfo(1, bookId)
        .map { ShareInfo2(content = it.content, img = it.img, link = it.link, title = it.title) }
        .compose(SingleErrorResolver())
}
