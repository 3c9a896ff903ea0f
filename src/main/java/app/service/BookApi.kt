package app.service

import com.elritix.data.BookDataRepository
import io.reactivex.internal.operators.completable.CompletableSubscribeOn
import io.reactivex.Completable
import io.reactivex.internal.operators.flowable.FlowableSubscribeOn
import io.reactivex.Flowable
import io.reactivex.internal.operators.flowable.FlowableMap
import io.reactivex.internal.operators.single.SingleSubscribeOn
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleMap
import app.model.BatchSubscribeInfo
import app.model.ChapterDiscount
import app.model.PromptInfo
import io.reactivex.Completable as RxCompletable
import io.reactivex.Single as RxSingle

interface BookApi {
    fun getBookList(limit: Int, cursor: String?, filter: String?): Single<*>
    fun markChapterRead(bookId: Int, chapterId: Int): Completable
    fun refreshBooks()
    fun getBookCover(bookId: Int): Single<*>
    fun getBookChapters(bookId: Int, refresh: Boolean): SingleSubscribeOn<*>
    fun getBookInfo(bookId: Int): Single<*>
    fun getBookBatchInfo(bookId: Int, chapterIds: IntArray): RxSingle<BatchSubscribeInfo>
    fun getBookAuthor(bookId: Int): Single<*>
    fun getBookSeries(bookId: Int): Single<*>
    fun getBookReviews(bookId: Int, page: Int): Single<*>
    fun getBookRating(bookId: Int): RxSingle<PromptInfo>
    fun getBookUpdates(bookId: Int, page: Int): Single<*>
    fun getBookHistory(bookId: Int): Single<*>
    fun getBookFree(bookId: Int): Single<*>
    fun getBookNew(category: Int): Single<*>
    fun getBookHot(category: Int, page: Int): Single<*>
    fun getBookComplete(category: Int): Single<*>
    fun clearBookCache(bookId: Int): CompletableSubscribeOn
    fun updateBookData(data: Map<*, *>, bookId: Int, chapterId: Int): CompletableSubscribeOn
    fun getBookCounts(bookId: Int, chapterId: Int): RxSingle<Map<String, Int>>
    fun getBookTags(bookId: Int): Single<*>
    fun submitBookOrder(bookId: Int, chapterIds: IntArray): RxCompletable
    fun downloadBook(bookId: Int): RxCompletable
    /**
     * userId may be null; source, ids and progress may not.
     */
    fun reportReading(userId: Int?, source: String, bookId: Int, chapterId: Int, progress: Int)
    fun setBookProgress(bookId: Int, progress: Int)
    fun subscribeBook(bookId: Int)
    fun unsubscribeBook(bookId: Int)
    fun setBookFavorite(bookId: Int, favorite: Boolean)
    fun getRecentBooks(): Flowable<*>
    fun getBookmarks(bookId: Int, refresh: Boolean): SingleSubscribeOn<*>
    fun getChapterDetail(chapterId: Int): RxSingle<ChapterDiscount>
    /**
     * The helper below calls the repository with four arguments and never calls this method.
     */
    fun getBookStatus(
        bookId: Int,
        chapterId: Int,
        refresh: Boolean,
        autoSubscribe: Boolean,
        preload: Boolean,
        fromCache: Boolean
    ): RxSingle<*>
    fun deleteBook(bookId: Int)
    fun getBooksBatch(bookIds: IntArray, refresh: Boolean): RxSingle<List<Int>>
    fun shareBook(bookId: Int)
    fun getBookStream(bookId: Int): FlowableSubscribeOn<*>

    object BookApiDefaults {
        // Bit 8 of mask leaves refresh at its default value.
        @JvmStatic
        fun fetchBookStatusWithDefaults(
            repository: BookDataRepository,
            bookId: Int,
            chapterId: Int,
            refresh: Boolean,
            mask: Int
        ): RxSingle<*> =
            repository.fetchBookStatus(bookId, chapterId, if ((mask and 8) != 0) false else refresh, false)

        @JvmStatic
        fun getBookListWithDefaults(api: BookApi): RxSingle<*> = api.getBookList(50, "0", null)
    }
}
