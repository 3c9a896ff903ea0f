package app.service

import app.model.Message
import io.reactivex.Single as RxSingle

interface ChapterApi {
    /**
     * fingerprint and format are plain strings sent with every page request.
     */
    fun getChapterContent(
        bookId: Int,
        chapterId: Int,
        page: Int,
        fingerprint: String,
        format: String
    ): RxSingle<Message>
}
