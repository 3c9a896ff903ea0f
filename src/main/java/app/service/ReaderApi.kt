package app.service

import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleMap

interface ReaderApi {
    fun getChapterList(bookId: Int): Single<*>
    fun getChapterPage(chapterId: Int, page: Int): Single<*>
    /**
     * Reads one chapter between start and end, not by page number.
     */
    fun getChapterRange(chapterId: Int, start: Int, end: Int): Single<*>
    fun getChapterStatus(chapterId: Int): Single<*>
    fun getChapterPrice(chapterId: Int): Single<*>
}
