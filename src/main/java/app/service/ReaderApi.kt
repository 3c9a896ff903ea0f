package app.service

import io.reactivex.internal.operators.single.j_2

interface ReaderApi {
    fun getChapterList(bookId: Int): j_2<*>
    fun getChapterPage(chapterId: Int, page: Int): j_2<*>
    /**
     * Reads one chapter between start and end, not by page number.
     */
    fun getChapterRange(chapterId: Int, start: Int, end: Int): j_2<*>
    fun getChapterStatus(chapterId: Int): j_2<*>
    fun getChapterPrice(chapterId: Int): j_2<*>
}
