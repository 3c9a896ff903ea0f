package app.service

import app.model.Message
import io.reactivex.Single as RxSingle

interface ChapterApi {
    /**
     * feedContent and chapterErrorContent are plain strings sent with the issue report.
     */
    fun reportChapterIssues(
        bookId: Int,
        chapterId: Int,
        feedType: Int,
        feedContent: String,
        chapterErrorContent: String
    ): RxSingle<Message>
}
