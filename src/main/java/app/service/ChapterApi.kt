package app.service

import app.model.Message
import io.reactivex.Single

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
    ): Single<Message>
}
