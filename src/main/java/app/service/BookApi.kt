/*
 * Declares the book service: metadata, chapters and their unlocking, reading history, rewards,
 * coupons, scores and cache cleanup. Most calls return RxJava Singles, while some return
 * Completable or Flowable. Calls such as clearBookCache, deleteDownloadBook and reportReading
 * return nothing to subscribe to. The nested BookApiDefaults object fills in fixed arguments for a
 * repository chapter call and for pullCloudHistory.
 */
package app.service

import com.elritix.data.BookDataRepository
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import app.model.*

interface BookApi {
    fun getSubscriptionChapterIds(bookId: Int): Single<ChapterDiscount>
    fun getBookAndExtension(bookId: Int): Single<BookAndExtension>
    fun getBookBatchShelf(bookIds: IntArray, updateCheck: Boolean): Single<List<Int>>
    fun postBookScore(bookId: Int, score: Int): Single<Message>
    fun getBookRewardRanking(bookId: Int): Single<FanRanksList>
    fun getReadLog(bookId: Int): Single<ReadLog>
    // The ids are sent as an array in one call. The Completable only reports success or failure
    // and carries no book data back.
    fun getBookStream(bookId: Int, ids: IntArray): Completable
    fun getBookBase(bookId: Int, check: Boolean): Single<Book>
    /**
     * bookId may be null; the title and the other values may not.
     */
    fun reportReading(bookId: Int?, chapterTitle: String, chapterId: Int, position: Int, readTime: Int)
    fun getBookRewardList(bookId: Int, type: Int): Single<List<BookReward>>
    fun rewardBook(bookId: Int, amount: Int): Completable
    fun getLasePageBookInfo(bookId: Int): Single<LastPageBookInfo>
    fun clearHistoryOps()
    fun searchBookScore(bookId: Int): Single<Score>
    fun pullCloudHistory(count: Int, start: String?, end: String?): Single<Pagination<ReadLogItem>>
    fun rewardTopThree(bookId: Int): Single<RewardTopThree>
    fun getDedicatedCouponPrize(bookId: Int, couponId: Int): Single<Message>
    fun deleteBookHistory(bookId: Int)
    fun getBookFreeInfo(bookId: Int): Single<PromptInfo>
    fun clearBookCache(bookId: Int)
    fun getReportInfo(bookId: Int): Single<List<TortBookInfo>>
    // The four flags are Booleans passed by position, so call sites must keep the order checkVip,
    // useDiscount, isPreview, autoBuy. Swapping two of them still compiles.
    fun loadChapter(
        bookId: Int,
        chapterId: Int,
        checkVip: Boolean,
        useDiscount: Boolean,
        isPreview: Boolean,
        autoBuy: Boolean
    ): Single<ChapterUnlock>
    // Unlike the Single from getSubscriptionChapterIds, this Flowable can emit the id list more
    // than once.
    fun rxSubscribeIds(bookId: Int): Flowable<List<Int>>
    fun updateBookFavorite(bookId: Int, favorite: Boolean)
    fun getBatchSubscribeInfo(bookId: Int, chapterIds: IntArray): Single<BatchSubscribeInfo>
    fun getBookHistorys(): Flowable<List<BookAndExtension>>
    fun saveSubscribedChapter(bookId: Int, chapterId: Int)
    fun getBookCounts(bookId: Int, type: Int): Single<Map<String, Int>>
    fun isNewBook2(bookId: Int): Single<Boolean>
    fun getDedicatedCouponInfo(bookId: Int): Single<DedicatedData>
    fun deleteDownloadBook(bookId: Int)
    // data maps String keys to Int values for one book and chapter. The Completable only signals
    // that the save finished.
    fun saveBookData(data: Map<String, Int>, bookId: Int, chapterId: Int): Completable
    fun preloadBook(bookId: Int): Completable
    fun deleteReadRecord(bookId: Int)
    fun getBookDetail(bookId: Int, check: Boolean): Single<List<Chapter>>
    fun cleanBook(bookId: Int): Completable
    fun shareBook(bookId: Int): Single<ShareInfo2>

    // The helpers are static, so they can be used without a BookApi instance.
    // fetchBookStatusWithDefaults passes bookId and chapterId unchanged and always passes false as
    // the fourth argument. refresh becomes false when mask contains 8 and is passed through
    // otherwise. For example, mask 8 or mask 9 with refresh true gives false, and mask 0 with
    // refresh true gives true.
    object BookApiDefaults {
        // Bit 8 of mask leaves refresh at its default value.
        @JvmStatic
        fun fetchBookStatusWithDefaults(
            repository: BookDataRepository,
            bookId: Int,
            chapterId: Int,
            refresh: Boolean,
            mask: Int
        ): Single<*> =
            repository.getChapterContent(bookId, chapterId, if ((mask and 8) != 0) false else refresh, false)

        // Calls pullCloudHistory with count 50, start "0" and end null, so callers of this helper
        // cannot change those values.
        @JvmStatic
        fun getBookListWithDefaults(api: BookApi): Single<*> = api.pullCloudHistory(50, "0", null)
    }
}
