package app.service

import com.elritix.data.BookDataRepository
import io.reactivex.internal.operators.completable.CompletableSubscribeOn
import io.reactivex.internal.operators.completable.g_2
import io.reactivex.internal.operators.flowable.FlowableSubscribeOn
import io.reactivex.internal.operators.flowable.r_2
import io.reactivex.internal.operators.single.SingleSubscribeOn
import io.reactivex.internal.operators.single.j_2
import app.model.BatchSubscribeInfo
import app.model.ChapterDiscount
import app.model.PromptInfo
import rx.RxCompletable
import rx.RxSingle

interface BookApi {
    fun getBookList(limit: Int, cursor: String?, filter: String?): j_2<*>
    fun markChapterRead(bookId: Int, chapterId: Int): g_2
    fun refreshBooks()
    fun getBookCover(bookId: Int): j_2<*>
    fun getBookChapters(bookId: Int, refresh: Boolean): SingleSubscribeOn<*>
    fun getBookInfo(bookId: Int): j_2<*>
    fun getBookBatchInfo(bookId: Int, chapterIds: IntArray): RxSingle<BatchSubscribeInfo>
    fun getBookAuthor(bookId: Int): j_2<*>
    fun getBookSeries(bookId: Int): j_2<*>
    fun getBookReviews(bookId: Int, page: Int): j_2<*>
    fun getBookRating(bookId: Int): RxSingle<PromptInfo>
    fun getBookUpdates(bookId: Int, page: Int): j_2<*>
    fun getBookHistory(bookId: Int): j_2<*>
    fun getBookFree(bookId: Int): j_2<*>
    fun getBookNew(category: Int): j_2<*>
    fun getBookHot(category: Int, page: Int): j_2<*>
    fun getBookComplete(category: Int): j_2<*>
    fun clearBookCache(bookId: Int): CompletableSubscribeOn
    fun updateBookData(data: Map<*, *>, bookId: Int, chapterId: Int): CompletableSubscribeOn
    fun getBookCounts(bookId: Int, chapterId: Int): RxSingle<Map<String, Int>>
    fun getBookTags(bookId: Int): j_2<*>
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
    fun getRecentBooks(): r_2<*>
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
