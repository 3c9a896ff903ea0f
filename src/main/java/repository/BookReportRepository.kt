package repository

import app.model.ComplaintChapter
import app.model.Message
import io.reactivex.Single

/**
 * Reports on books and comments, and blocking a user; BookReportDataRepository implements it.
 */
interface BookReportRepository {
    fun reportBook(bookId: Int, type: String): Single<Message>

    fun blockUser(blockUserId: String): Single<Message>

    fun reportComment(commentId: Int, reason: Int): Single<ComplaintChapter>
}
